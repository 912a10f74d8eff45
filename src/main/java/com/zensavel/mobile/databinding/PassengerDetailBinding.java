/*
 * Binds one passenger form row to a passenger detail object in both directions. executeBindings
 * copies the detail's age, full name and concession id proof into three text fields, and three
 * inverse listeners write edits to those fields back through the matching setters. Dirty bit 0
 * marks a new detail and bit 1 a full invalidate. Either bit refreshes the texts, but only bit 1,
 * set in the constructor through invalidateAll, attaches the text watchers. The detail is not
 * observed for changes, so new values appear only after setDetail or invalidateAll.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PassengerDetailBinding extends PassengerDetailBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps 23 ids to slots 4 through 26 of the 27-entry bindings array. Slots 0 to 3 are not
        // listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.app.abhibus.R.id.selectedSeatView, 4);
        sViewsWithIds.put(com.app.abhibus.R.id.selectedSeatTextVIew, 5);
        sViewsWithIds.put(com.app.abhibus.R.id.fullnameTextInputLayout, 6);
        sViewsWithIds.put(com.app.abhibus.R.id.ageTextInputLayout, 7);
        sViewsWithIds.put(com.app.abhibus.R.id.genderMainLayout, 8);
        sViewsWithIds.put(com.app.abhibus.R.id.genderLayout, 9);
        sViewsWithIds.put(com.app.abhibus.R.id.maleImageView, 10);
        sViewsWithIds.put(com.app.abhibus.R.id.genderView, 11);
        sViewsWithIds.put(com.app.abhibus.R.id.femaleImageView, 12);
        sViewsWithIds.put(com.app.abhibus.R.id.deleteImageView, 13);
        sViewsWithIds.put(com.app.abhibus.R.id.errorLayout, 14);
        sViewsWithIds.put(com.app.abhibus.R.id.multiConcessionParent, 15);
        sViewsWithIds.put(com.app.abhibus.R.id.concessionTypeTitlew, 16);
        sViewsWithIds.put(com.app.abhibus.R.id.multiConcessionSpinnerParent, 17);
        sViewsWithIds.put(com.app.abhibus.R.id.multiConcessionSpinner, 18);
        sViewsWithIds.put(com.app.abhibus.R.id.concessionErrorView, 19);
        sViewsWithIds.put(com.app.abhibus.R.id.idProofConcessionTextInputLayout, 20);
        sViewsWithIds.put(com.app.abhibus.R.id.concessionIdErrorView, 21);
        sViewsWithIds.put(com.app.abhibus.R.id.idProofForTirupatiDarshanLayout, 22);
        sViewsWithIds.put(com.app.abhibus.R.id.selectedIdProofTextView, 23);
        sViewsWithIds.put(com.app.abhibus.R.id.enteredIdProofNumberTextView, 24);
        sViewsWithIds.put(com.app.abhibus.R.id.male_female_restriction, 25);
        sViewsWithIds.put(com.app.abhibus.R.id.restriction_msg, 26);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener ageInverseListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            //         is detail.setAge((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(ageEditText);
            // detail != null
            boolean detailJavaLangObjectNull = false;
            // detail
            com.zensavel.mobile.datamodel.ABPassengerDetail detail = PassengerDetailBinding.this.detail;



            detailJavaLangObjectNull = (detail) != (null);
            if (detailJavaLangObjectNull) {



                detail.setAge(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Follows the same pattern for the full name field, writing its text through setFullname and
     * skipping the write while detail is null.
     */
    private androidx.databinding.InverseBindingListener fullnameInverseListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            //         is detail.setFullname((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(fullNameEditText);
            // detail != null
            boolean detailJavaLangObjectNull = false;
            // detail
            com.zensavel.mobile.datamodel.ABPassengerDetail detail = PassengerDetailBinding.this.detail;



            detailJavaLangObjectNull = (detail) != (null);
            if (detailJavaLangObjectNull) {



                detail.setFullname(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes the id proof field's text into the detail through setConcessionIdProof, and does
     * nothing while detail is null.
     */
    private androidx.databinding.InverseBindingListener concessionIdProofTextViewconcessionIdProofAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            //         is detail.setConcessionIdProof((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(idProofConcessionEditText);
            // detail != null
            boolean detailJavaLangObjectNull = false;
            // detail
            com.zensavel.mobile.datamodel.ABPassengerDetail detail = PassengerDetailBinding.this.detail;



            detailJavaLangObjectNull = (detail) != (null);
            if (detailJavaLangObjectNull) {



                detail.setConcessionIdProof(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public PassengerDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private PassengerDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, so onFieldChange has
        // nothing to handle and returns false.
        super(bindingComponent, root, 0
            , (android.widget.AutoCompleteTextView) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[21]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[16]
            , (android.widget.ImageView) bindings[13]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[24]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[14]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[12]
            , (android.widget.AutoCompleteTextView) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.view.View) bindings[11]
            , (android.widget.EditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[25]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[10]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.Spinner) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[26]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[23]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            );
        // The three two-way fields and the root have their tags cleared here. The listener fields
        // used by the first bind are already initialised, because instance initialisers run right
        // after the super call and before this part of the constructor.
        this.ageEditText.setTag(null);
        this.fullNameEditText.setTag(null);
        this.idProofConcessionEditText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 44 is the variable id for the passenger detail. Other ids store nothing and return
        // false.
        if (44 == variableId) {
            setDetail((com.zensavel.mobile.datamodel.ABPassengerDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setDetail(@Nullable com.zensavel.mobile.datamodel.ABPassengerDetail Detail) {
        this.detail = Detail;
        synchronized(this) {
                // Bit 0 makes the next executeBindings copy the new detail's values into the
                // fields. The watchers stay as they are because they read the detail field at
                // change time.
                mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals default to null, so with a null detail the three fields are set to null text
        // and end up empty.
        java.lang.String detailConcessionIdProof = null;
        java.lang.String androidComAbhibusMobileDatamodelABPassengerDetailGetAge = null;
        java.lang.String detailFullname = null;
        com.zensavel.mobile.datamodel.ABPassengerDetail detail = this.detail;

        // 0x3 tests bits 0 and 1 together, so either a new detail or a full invalidate refreshes
        // the texts. Example: after setDetail alone the flags are 0x1; 0x1 & 0x3 is nonzero, so
        // the values are read and set, while 0x1 & 0x2 is zero, so the watcher step below is
        // skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            if (detail != null) {
                androidComAbhibusMobileDatamodelABPassengerDetailGetAge = detail.getAge();
                detailConcessionIdProof = detail.getConcessionIdProof();
                detailFullname = detail.getFullname();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Texts are set before the watchers are attached, so on the first pass the initial
            // values are not sent back into the detail by the inverse listeners.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ageEditText, androidComAbhibusMobileDatamodelABPassengerDetailGetAge);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fullNameEditText, detailFullname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idProofConcessionEditText, detailConcessionIdProof);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Watchers are attached only on a full invalidate. The inverse listener is passed as
            // the final argument, so edits to the field call it.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ageEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, ageInverseListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fullNameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fullnameInverseListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.idProofConcessionEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, concessionIdProofTextViewconcessionIdProofAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detail
        flag 1 (0x2L): null
    flag mapping end*/
}
