/*
 * Binds a passenger form to a PassengerDetailsViewModel in both directions. Six text fields show
 * the view model's six text LiveData values, and an inverse listener pushes each edit back into
 * the matching LiveData. Two ObservableBoolean values drive bottomLayout's visibility,
 * buttonLayout's visibility and the arrow image; clicks on the arrow call onToggleClick. Change
 * notices reach onFieldChange, which sets one mDirtyFlags bit per observed value. requestRebind
 * later runs executeBindings, which re-reads only the values whose own bit, the view-model bit
 * 0x80 or the full-rebind bit 0x200 is set. Until setViewModel is called, the bound texts are null
 * and edits and clicks are ignored.
 */
package com.zensavel.mobile.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.zensavel.mobile.generated.callback.OnClickCallback;
import com.zensavel.mobile.viewmodels.PassengerDetailsViewModel;
import com.app.abhibus.R;

public class PassengerDetailsBinding extends FormLayoutBinding implements OnClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that have an id but no binding expression get slots 11 to 30, after the bound
        // views that mapBindings finds by tag in slots 0 to 10.
        sViewsWithIds = new SparseIntArray();
        // Slot 11 is an included layout; the constructor wraps it with CommonButtonBinding.bind,
        // or passes null if the view is absent.
        sViewsWithIds.put(R.id.continue_button, 11);
        sViewsWithIds.put(R.id.toolbar, 12);
        sViewsWithIds.put(R.id.scrollLayout, 13);
        sViewsWithIds.put(R.id.nameLayout, 14);
        sViewsWithIds.put(R.id.nameTextInputLayout, 15);
        sViewsWithIds.put(R.id.locationcheckParent, 16);
        sViewsWithIds.put(R.id.billingAddressImage, 17);
        sViewsWithIds.put(R.id.billingAddressTextView, 18);
        sViewsWithIds.put(R.id.billingAddressCurrentLocation, 19);
        sViewsWithIds.put(R.id.detailsLayout, 20);
        sViewsWithIds.put(R.id.viewBillingDetailsLayout, 21);
        sViewsWithIds.put(R.id.postalAddressTextInputLayout, 22);
        sViewsWithIds.put(R.id.pinCodeTextInputLayout, 23);
        sViewsWithIds.put(R.id.cityTextInputLayout, 24);
        sViewsWithIds.put(R.id.stateListParent, 25);
        sViewsWithIds.put(R.id.stateTextInputLayout, 26);
        sViewsWithIds.put(R.id.stateAutoEditTextImage, 27);
        sViewsWithIds.put(R.id.gstinTextInputLayout, 28);
        sViewsWithIds.put(R.id.errorTextView, 29);
        sViewsWithIds.put(R.id.passengerInfoButton, 30);
    }
    // views
    @NonNull
    private final LinearLayout mboundView10;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback3;
    // Inverse Binding Event Handlers
    private InverseBindingListener primaryTextWatcher = new InverseBindingListener() {
        // Runs after each edit of firstEditText and copies its text into getPrimaryText(). If the
        // view model or its LiveData is null, the edit stays only in the view.
        @Override
        public void onChange() {
            // Inverse of viewModel.getPrimaryText().getValue()
            //         is viewModel.getPrimaryText().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(firstEditText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getPrimaryText() != null
            boolean viewModelPrimaryTextJavaLangObjectNull = false;
            // viewModel
            PassengerDetailsViewModel viewModel = mViewModel;
            // viewModel.getPrimaryText()
            MutableLiveData<java.lang.String> viewModelPrimaryText = null;


            // Works on a local copy of mViewModel, so a concurrent setViewModel cannot swap it
            // between the null check and the write.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPrimaryText = viewModel.getPrimaryText();

                viewModelPrimaryTextJavaLangObjectNull = (viewModelPrimaryText) != (null);
                if (viewModelPrimaryTextJavaLangObjectNull) {




                    // The write reaches the LiveData observer in slot 1, which sets bit 0x2, and
                    // the rebind calls setText on firstEditText. TextViewBindingAdapter.setText
                    // leaves a view alone when its text is already equal, so the round trip stops
                    // there. setValue must run on the main thread, which is where text watchers
                    // fire.
                    viewModelPrimaryText.setValue((java.lang.String) callbackArg_0);
                }
            }
        }
    };
    /**
     * Writes reach observer slot 8, which sets bit 0x100 and re-runs the 0x380 block.
     */
    private InverseBindingListener secondaryTextWatcher = new InverseBindingListener() {
        // Same as primaryTextWatcher, for secondEditText and getSecondaryText().
        @Override
        public void onChange() {
            // Inverse of viewModel.getSecondaryText().getValue()
            //         is viewModel.getSecondaryText().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(secondEditText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getSecondaryText() != null
            boolean viewModelSecondaryTextJavaLangObjectNull = false;
            // viewModel
            PassengerDetailsViewModel viewModel = mViewModel;
            // viewModel.getSecondaryText()
            MutableLiveData<java.lang.String> viewModelSecondaryText = null;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSecondaryText = viewModel.getSecondaryText();

                viewModelSecondaryTextJavaLangObjectNull = (viewModelSecondaryText) != (null);
                if (viewModelSecondaryTextJavaLangObjectNull) {




                    // The null checks mirror primaryTextWatcher: with no view model or no
                    // LiveData, nothing is written.
                    viewModelSecondaryText.setValue((java.lang.String) callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies thirdEditText into getThirdText(). Its observer slot is 6 and its dirty bit is 0x40;
     * the null handling is the same as primaryTextWatcher.
     */
    private InverseBindingListener thirdTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getThirdText().getValue()
            //         is viewModel.getThirdText().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(thirdEditText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getThirdText() != null
            boolean viewModelThirdTextJavaLangObjectNull = false;
            // viewModel
            PassengerDetailsViewModel viewModel = mViewModel;
            // viewModel.getThirdText()
            MutableLiveData<java.lang.String> viewModelThirdText = null;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelThirdText = viewModel.getThirdText();

                viewModelThirdTextJavaLangObjectNull = (viewModelThirdText) != (null);
                if (viewModelThirdTextJavaLangObjectNull) {




                    viewModelThirdText.setValue((java.lang.String) callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies fourthEditText into getFourthText(). Its observer slot is 5 and its dirty bit is
     * 0x20; the null handling is the same as primaryTextWatcher.
     */
    private InverseBindingListener fourthTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getFourthText().getValue()
            //         is viewModel.getFourthText().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(fourthEditText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getFourthText() != null
            boolean viewModelFourthTextJavaLangObjectNull = false;
            // viewModel
            PassengerDetailsViewModel viewModel = mViewModel;
            // viewModel.getFourthText()
            MutableLiveData<java.lang.String> viewModelFourthText = null;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelFourthText = viewModel.getFourthText();

                viewModelFourthTextJavaLangObjectNull = (viewModelFourthText) != (null);
                if (viewModelFourthTextJavaLangObjectNull) {




                    viewModelFourthText.setValue((java.lang.String) callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies fifthEditText into getFifthText(). Its observer slot is 0, which onFieldChange hands
     * to onChangeViewModelCity, and that handler sets bit 0x1.
     */
    private InverseBindingListener fifthTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getFifthText().getValue()
            //         is viewModel.getFifthText().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(fifthEditText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getFifthText() != null
            boolean viewModelFifthTextJavaLangObjectNull = false;
            // viewModel
            PassengerDetailsViewModel viewModel = mViewModel;
            // viewModel.getFifthText()
            MutableLiveData<java.lang.String> viewModelFifthText = null;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelFifthText = viewModel.getFifthText();

                viewModelFifthTextJavaLangObjectNull = (viewModelFifthText) != (null);
                if (viewModelFifthTextJavaLangObjectNull) {



                    viewModelFifthText.setValue((java.lang.String) callbackArg_0);
                }
            }
        }
    };
    /**
     * dropdownText is an AutoCompleteTextView, so picking a suggestion also replaces its text and
     * fires this listener. Its observer slot is 3 and its dirty bit is 0x8.
     */
    private InverseBindingListener sixthTextWatcher = new InverseBindingListener() {
        // Same as primaryTextWatcher, for dropdownText and getSixthText().
        @Override
        public void onChange() {
            // Inverse of viewModel.getSixthText().getValue()
            //         is viewModel.getSixthText().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(dropdownText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getSixthText() != null
            boolean viewModelSixthTextJavaLangObjectNull = false;
            // viewModel
            PassengerDetailsViewModel viewModel = mViewModel;
            // viewModel.getSixthText()
            MutableLiveData<java.lang.String> viewModelSixthText = null;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSixthText = viewModel.getSixthText();

                viewModelSixthTextJavaLangObjectNull = (viewModelSixthText) != (null);
                if (viewModelSixthTextJavaLangObjectNull) {




                    viewModelSixthText.setValue((java.lang.String) callbackArg_0);
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = -1L;

    public PassengerDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 31 slots: bound views in slots 0 to 10 and id-only views in slots 11
        // to 30.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private PassengerDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observed-value slots (0 to 8), which matches the cases in
        // onFieldChange.
        super(bindingComponent, root, 9
            , (android.widget.Button) bindings[19]
            , (android.widget.ImageView) bindings[17]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[18]
            , (android.widget.EditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[24]
            , bindings[11] != null ? CommonButtonBinding.bind((View) bindings[11]) : null
            , (androidx.cardview.widget.CardView) bindings[20]
            , (android.widget.TextView) bindings[29]
            , (android.widget.EditText) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.EditText) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.EditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[23]
            , (android.widget.EditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[22]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ScrollView) bindings[13]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.AutoCompleteTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[25]
            , (com.google.android.material.textfield.TextInputLayout) bindings[26]
            , (androidx.appcompat.widget.Toolbar) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[21]
            );
        // Clears the tags that mapBindings used to find the bound views.
        this.firstEditText.setTag(null);
        this.secondEditText.setTag(null);
        this.secondCard.setTag(null);
        // Slot 10 is held in this class's own field and is only de-tagged here.
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.thirdEditText.setTag(null);
        this.fourthEditText.setTag(null);
        this.fifthEditText.setTag(null);
        this.arrowImage.setTag(null);
        this.buttonLayout.setTag(null);
        this.dropdownText.setTag(null);
        this.bottomLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickCallback(this, 1);
        // Starts with only bit 0x200 set, so the first pass reads every value and attaches the
        // watchers and the click listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any set bit counts, including the all-ones start value before invalidateAll.
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every block mask in executeBindings includes 0x200, so this one bit re-reads all
                // values. It also reattaches the watchers.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 4 is accepted. Any other id returns false, so callers can tell that the variable
        // is not declared here.
        if (4 == variableId) {
            setViewModel((com.zensavel.mobile.viewmodels.PassengerDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration in
        // executeBindings, and fieldId is the property that changed. A true result makes the base
        // class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                // Slot 0 is registered with getFifthText() in executeBindings.
                return onChangeViewModelCity((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                // Slot 1 holds getPrimaryText().
                return onChangeViewModelPrimaryText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                // Slot 2 holds getCheckboxVisible().
                return onChangeViewModelCheckedC((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                // Slot 3 holds getSixthText().
                return onChangeViewModelPinCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                // Slot 4 holds getToggleChecked().
                return onChangeViewModelToggleAndroidxDatabindingObservableFieldBoolean((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                // Slot 5 holds getFourthText().
                return onChangeViewModelState((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                // Slot 6 holds getThirdText().
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                // Slot 7 holds the view model itself, registered in setViewModel.
                return onChangeViewModel((com.zensavel.mobile.viewmodels.PassengerDetailsViewModel) object, fieldId);
            case 8 :
                // Slot 8 holds getSecondaryText().
                return onChangeViewModelSecondaryText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * A LiveData change arrives with fieldId 0. Any other id returns false and causes no rebind.
     */
    private boolean onChangeViewModelCity(MutableLiveData<String> ViewModelCity, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelPrimaryText(MutableLiveData<String> ViewModelPrimaryText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * An ObservableBoolean set notifies with fieldId 0, which marks bit 0x4 for the bottomLayout
     * visibility.
     */
    private boolean onChangeViewModelCheckedC(ObservableBoolean ViewModelCheckedC, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelPinCode(MutableLiveData<String> ViewModelPinCode, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelToggleAndroidxDatabindingObservableFieldBoolean(ObservableBoolean ViewModelToggleAndroidxDatabindingObservableFieldBoolean, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelState(MutableLiveData<String> ViewModelState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelTitle(MutableLiveData<String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * fieldId 0 means the whole view model changed and sets 0x80, which is in every block mask.
     * Each other listed property id marks one value's bit. For example, 33 marks 0x40, so only the
     * third-text block and thirdEditText refresh. Unlisted ids return false.
     */
    private boolean onChangeViewModel(PassengerDetailsViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case 33: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 47: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 48: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 11: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // Id 62 marks 0x8, the getSixthText() bit, so only dropdownText refreshes.
            case 62: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // Id 23 marks 0x100, the getSecondaryText() bit.
            case 23: {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 8 maps to bit 0x100, which is part of the 0x380 mask that refreshes secondEditText.
     */
    private boolean onChangeViewModelSecondaryText(MutableLiveData<String> ViewModelSecondaryText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable PassengerDetailsViewModel ViewModel) {
        // Moves the slot 7 observer to the new view model before storing it; passing null only
        // drops the old registration.
        updateRegistration(7, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 is in every block mask, so the next pass re-reads and re-registers all
            // eight LiveData and ObservableBoolean values.
            mDirtyFlags |= 0x80L;
        }
        // Notifies listeners of this binding that variable id 4 changed; this is the id
        // setVariable accepts.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Takes and clears the bits under the lock. Changes that land while views are updated
            // set new bits and schedule another pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPrimaryTextGetValue = null;
        java.lang.String viewModelSecondaryTextGetValue = null;
        java.lang.String viewModelThirdTextGetValue = null;
        java.lang.String viewModelFourthTextGetValue = null;
        java.lang.String viewModelFifthTextGetValue = null;
        java.lang.String viewModelSixthTextGetValue = null;
        MutableLiveData<java.lang.String> viewModelPrimaryText = null;
        MutableLiveData<java.lang.String> viewModelSecondaryText = null;
        MutableLiveData<java.lang.String> viewModelThirdText = null;
        MutableLiveData<java.lang.String> viewModelFourthText = null;
        MutableLiveData<java.lang.String> viewModelFifthText = null;
        MutableLiveData<java.lang.String> viewModelSixthText = null;
        int viewModelCheckboxVisibility = 0;
        ObservableBoolean viewModelCheckedC = null;
        boolean viewModelCheckedCGet = false;
        ObservableBoolean viewModelToggleAndroidxDatabindingObservableFieldBoolean = null;
        boolean viewModelToggleAndroidxDatabindingObservableFieldBooleanGet = false;
        Drawable viewModelToggleAndroidxDatabindingObservableFieldDrawable = null;
        int viewModelToggleAndroidxDatabindingObservableFieldBooleanViewModelCheckboxVisibilityViewVISIBLEViewGONE = 0;
        // Reads the view model once, so every block in this pass sees the same instance.
        com.zensavel.mobile.viewmodels.PassengerDetailsViewModel viewModel = mViewModel;

        // 0x3ff covers bits 0 to 9. If none are set, no value is read, and no view is touched,
        // because every view update below tests a subset of these bits.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // 0x281 combines the fifth-text bit 0x1 with 0x80 and 0x200. For example, after
            // setValue on getFifthText() only 0x1 is set, so this block and the fifthEditText
            // update run and the other fields are left alone.
            if ((dirtyFlags & 0x281L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getFifthText()
                    viewModelFifthText = viewModel.getFifthText();
                }

                // Re-points slot 0 at the current LiveData and drops any earlier one. With null it
                // only drops the old observer. LiveData slots are observed only once a lifecycle
                // owner is set on the binding.
                updateLiveDataRegistration(0, viewModelFifthText);


                if (viewModelFifthText != null) {
                    // read viewModel.getFifthText().getValue()
                    viewModelFifthTextGetValue = viewModelFifthText.getValue();
                }
            }
            // 0x282 combines the primary-text bit 0x2 with 0x80 and 0x200.
            if ((dirtyFlags & 0x282L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getPrimaryText()
                    viewModelPrimaryText = viewModel.getPrimaryText();
                }

                updateLiveDataRegistration(1, viewModelPrimaryText);


                if (viewModelPrimaryText != null) {
                    // read viewModel.getPrimaryText().getValue()
                    viewModelPrimaryTextGetValue = viewModelPrimaryText.getValue();
                }
            }
            // 0x284 combines the getCheckboxVisible() bit 0x4 with 0x80 and 0x200.
            if ((dirtyFlags & 0x284L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getCheckboxVisible()
                    viewModelCheckedC = viewModel.getCheckboxVisible();
                }

                // An ObservableBoolean uses updateRegistration rather than the LiveData form; a
                // null value leaves the visibility at GONE.
                updateRegistration(2, viewModelCheckedC);


                if (viewModelCheckedC != null) {
                    // read viewModel.getCheckboxVisible().get()
                    viewModelCheckedCGet = viewModelCheckedC.get();
                }
                if((dirtyFlags & 0x284L) != 0) {
                    if(viewModelCheckedCGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // Checked shows bottomLayout; unchecked uses GONE, which removes it from layout
                // rather than hiding it in place.
                if(viewModelCheckedCGet) {
                    viewModelCheckboxVisibility = android.view.View.VISIBLE;
                }
                else {
                    viewModelCheckboxVisibility = android.view.View.GONE;
                }
            }
            // 0x288 combines the sixth-text bit 0x8 with 0x80 and 0x200.
            if ((dirtyFlags & 0x288L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getSixthText()
                    viewModelSixthText = viewModel.getSixthText();
                }

                updateLiveDataRegistration(3, viewModelSixthText);


                if (viewModelSixthText != null) {
                    // read viewModel.getSixthText().getValue()
                    viewModelSixthTextGetValue = viewModelSixthText.getValue();
                }
            }
            // 0x290 combines the toggle bit 0x10 with 0x80 and 0x200. One get() result picks both
            // the arrow drawable and the buttonLayout visibility, so the two always agree within a
            // pass.
            if ((dirtyFlags & 0x290L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getToggleChecked()
                    viewModelToggleAndroidxDatabindingObservableFieldBoolean = viewModel.getToggleChecked();
                }

                // With no view model the toggle reads as false, which gives the false-branch
                // drawable and GONE.
                updateRegistration(4, viewModelToggleAndroidxDatabindingObservableFieldBoolean);


                if (viewModelToggleAndroidxDatabindingObservableFieldBoolean != null) {
                    // read viewModel.getToggleChecked().get()
                    viewModelToggleAndroidxDatabindingObservableFieldBooleanGet = viewModelToggleAndroidxDatabindingObservableFieldBoolean.get();
                }
                if((dirtyFlags & 0x290L) != 0) {
                    if(viewModelToggleAndroidxDatabindingObservableFieldBooleanGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                if (viewModelToggleAndroidxDatabindingObservableFieldBooleanGet) {
                    // Picks one of two drawable resource ids by the toggle state, resolved against
                    // arrowImage's context.
                    viewModelToggleAndroidxDatabindingObservableFieldDrawable = AppCompatResources.getDrawable(arrowImage.getContext(), 2131232296);
                }
                else {
                    viewModelToggleAndroidxDatabindingObservableFieldDrawable = AppCompatResources.getDrawable(arrowImage.getContext(), 2131231958);
                }

                if((dirtyFlags & 0x290L) != 0) {
                    if(viewModelToggleAndroidxDatabindingObservableFieldBooleanGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                // read viewModel.getToggleChecked().get() ? View.VISIBLE : View.GONE
                viewModelToggleAndroidxDatabindingObservableFieldBooleanViewModelCheckboxVisibilityViewVISIBLEViewGONE = ((viewModelToggleAndroidxDatabindingObservableFieldBooleanGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x2a0 combines the fourth-text bit 0x20 with 0x80 and 0x200.
            if ((dirtyFlags & 0x2a0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getFourthText()
                    viewModelFourthText = viewModel.getFourthText();
                }

                updateLiveDataRegistration(5, viewModelFourthText);


                if (viewModelFourthText != null) {
                    // read viewModel.getFourthText().getValue()
                    viewModelFourthTextGetValue = viewModelFourthText.getValue();
                }
            }
            // 0x2c0 combines the third-text bit 0x40 with 0x80 and 0x200.
            if ((dirtyFlags & 0x2c0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getThirdText()
                    viewModelThirdText = viewModel.getThirdText();
                }

                updateLiveDataRegistration(6, viewModelThirdText);


                if (viewModelThirdText != null) {
                    // read viewModel.getThirdText().getValue()
                    viewModelThirdTextGetValue = viewModelThirdText.getValue();
                }
            }
            // 0x380 combines the secondary-text bit 0x100 with 0x80 and 0x200.
            if ((dirtyFlags & 0x380L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getSecondaryText()
                    viewModelSecondaryText = viewModel.getSecondaryText();
                }

                updateLiveDataRegistration(8, viewModelSecondaryText);


                if (viewModelSecondaryText != null) {
                    // read viewModel.getSecondaryText().getValue()
                    viewModelSecondaryTextGetValue = viewModelSecondaryText.getValue();
                }
            }
        }
        // Uses the same mask as the read block at 0x282, so firstEditText only gets a value read
        // in this pass; the value is null when the view model or its LiveData is null.
        if ((dirtyFlags & 0x282L) != 0) {

            TextViewBindingAdapter.setText(this.firstEditText, viewModelPrimaryTextGetValue);
        }
        // Runs only on a full invalidation. The watchers and the click callback read mViewModel
        // when they fire, so a later setViewModel needs no reattachment.
        if ((dirtyFlags & 0x200L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.firstEditText, null, null, null, primaryTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.secondEditText, null, null, null, secondaryTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.thirdEditText, null, null, null, thirdTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.fourthEditText, null, null, null, fourthTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.fifthEditText, null, null, null, fifthTextWatcher);
            // Clicks on arrowImage go through mCallback3 to _internalCallbackOnClick.
            this.arrowImage.setOnClickListener(mCallback3);
            TextViewBindingAdapter.setTextWatcher(this.dropdownText, null, null, null, sixthTextWatcher);
        }
        // Each text view below is updated under the same mask that read its value, so no view is
        // given a value skipped in this pass.
        if ((dirtyFlags & 0x380L) != 0) {

            TextViewBindingAdapter.setText(this.secondEditText, viewModelSecondaryTextGetValue);
        }
        if ((dirtyFlags & 0x2c0L) != 0) {

            TextViewBindingAdapter.setText(this.thirdEditText, viewModelThirdTextGetValue);
        }
        if ((dirtyFlags & 0x2a0L) != 0) {

            TextViewBindingAdapter.setText(this.fourthEditText, viewModelFourthTextGetValue);
        }
        // fifthEditText refreshes on bit 0x1, which slot 0 sets.
        if ((dirtyFlags & 0x281L) != 0) {

            TextViewBindingAdapter.setText(this.fifthEditText, viewModelFifthTextGetValue);
        }
        if ((dirtyFlags & 0x290L) != 0) {

            // Applies the drawable picked in the 0x290 block.
            ImageViewBindingAdapter.setImageDrawable(this.arrowImage, viewModelToggleAndroidxDatabindingObservableFieldDrawable);
            // buttonLayout follows the toggle value, not getCheckboxVisible(); checked gives
            // VISIBLE.
            this.buttonLayout.setVisibility(viewModelToggleAndroidxDatabindingObservableFieldBooleanViewModelCheckboxVisibilityViewVISIBLEViewGONE);
        }
        // dropdownText refreshes on the sixth-text bit 0x8.
        if ((dirtyFlags & 0x288L) != 0) {

            TextViewBindingAdapter.setText(this.dropdownText, viewModelSixthTextGetValue);
        }
        if ((dirtyFlags & 0x284L) != 0) {

            // bottomLayout follows getCheckboxVisible(), using the visibility worked out above.
            this.bottomLayout.setVisibility(viewModelCheckboxVisibility);
        }
    }

    /**
     * Only arrowImage uses mCallback3, so sourceId is not checked. Clicks before a view model is
     * set are ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.zensavel.mobile.viewmodels.PassengerDetailsViewModel viewModel = mViewModel;



        // Works on a local copy of mViewModel for the same reason as the inverse listeners.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // If the view model then updates getToggleChecked(), slot 4 marks 0x10, and the arrow
            // and buttonLayout refresh on the next pass.
            viewModel.onToggleClick();
        }
    }
    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): viewModel.getFifthText()
        flag 1 (0x2L): viewModel.getPrimaryText()
        flag 2 (0x4L): viewModel.getCheckboxVisible()
        flag 3 (0x8L): viewModel.getSixthText()
        flag 4 (0x10L): viewModel.getToggleChecked()
        flag 5 (0x20L): viewModel.getFourthText()
        flag 6 (0x40L): viewModel.getThirdText()
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): viewModel.getSecondaryText()
        flag 9 (0x200L): null
        flag 10 (0x400L): viewModel.getCheckboxVisible().get() is false
        flag 11 (0x800L): viewModel.getCheckboxVisible().get() is true
        flag 12 (0x1000L): viewModel.getToggleChecked().get() is false
        flag 13 (0x2000L): viewModel.getToggleChecked().get() is true
        flag 14 (0x4000L): viewModel.getToggleChecked().get() is false
        flag 15 (0x8000L): viewModel.getToggleChecked().get() is true
    flag mapping end*/
}
