/*
 * Binds the passenger dialog to a ListViewModel in both directions. setViewModel, invalidateAll
 * and LiveData changes reported through onFieldChange set bits in mDirtyFlags and request a
 * rebind; executeBindings then clears the flags, registers the model's name, age and gender
 * LiveData and copies their values into the two text fields and the two gender buttons. In the
 * other direction, an InverseText watcher on each field writes the typed text back to the matching
 * LiveData. Both directions skip writes when the value is unchanged, which keeps a change from
 * bouncing back and forth between field and model.
 */
package com.zensavel.mobile.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.zensavel.mobile.viewmodels.ListViewModel;
import com.app.abhibus.R;

public class PassengerDialogBindingImpl extends PassengerDialogBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // The numbers are slots in the bindings array that mapBindings fills; slot 0 is the root,
        // hence the array size of 9 below.
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.titleText, 1);
        viewIdMap.put(R.id.nameEdit, 2);
        viewIdMap.put(R.id.ageEdit, 3);
        viewIdMap.put(R.id.maleButton, 4);
        viewIdMap.put(R.id.femaleButton, 5);
        viewIdMap.put(R.id.genderError, 6);
        viewIdMap.put(R.id.actionButton, 7);
        viewIdMap.put(R.id.saveLayout, 8);
    }

    public PassengerDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }
    private PassengerDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed fields: the view model's name (0), age (1) and gender (2).
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[1]
            , (EditText) bindings[2]
            , (EditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , PassengerSaveButtonBinding.bind((View) bindings[8])
            );
        // Clears the tag mapBindings read from the root before setRootTag stores this binding on
        // it.
        root.setTag(null);
        setRootTag(root);
        // The inverse bindings: what the user types goes to the view model's name and age.
        nameEdit.addTextChangedListener(new InverseText(nameEdit, 0));
        ageEdit.addTextChangedListener(new InverseText(ageEdit, 1));
        // Replaces the initial all-ones flags with 0x10 and schedules the first bind.
        invalidateAll();
    }

    private final class InverseText implements TextWatcher {
        private final EditText edit;
        private final int field;

        InverseText(EditText edit, int field) {
            this.edit = edit;
            this.field = field;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            ListViewModel model = viewModel;
            if (model == null) {
                return;
            }
            // Field 0 writes to the name and any other field value writes to the age.
            MutableLiveData<String> target = field == 0 ? model.getName() : model.getAge();
            String text = s.toString();
            // Example: executeBindings sets the text to "30" from an age of "30"; this watcher
            // then sees "30" equal to the LiveData value and does not set it again, so no further
            // rebind follows.
            if (!text.equals(target.getValue())) {
                target.setValue(text);
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // 75 is the viewModel id, as in the other bindings.
        boolean variableSet = true;
        if (75 == variableId) {
            setViewModel((ListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 marks a new model; executeBindings checks no particular bit, so any set bit
            // just means a rebind is due.
            mDirtyFlags |= 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized(this) {
            // A localFieldId of 0, 1 or 2 sets bit 0x1, 0x2 or 0x4; returning true tells
            // ViewDataBinding to request a rebind.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the model is read, so a change arriving during the bind
            // sets them again and is bound on the next pass.
            mDirtyFlags = 0;
        }
        ListViewModel model = viewModel;
        String name = null;
        String age = null;
        Boolean male = null;
        // With no model, both fields are cleared to empty text and neither gender button is
        // selected.
        if (model != null) {
            updateLiveDataRegistration(0, model.getName());
            updateLiveDataRegistration(1, model.getAge());
            updateLiveDataRegistration(2, model.getGender());
            name = model.getName().getValue();
            age = model.getAge().getValue();
            male = model.getGender().getValue();
        }
        setIfChanged(nameEdit, name);
        setIfChanged(ageEdit, age);
        // True selects male, false selects female, and null selects neither.
        maleButton.setSelected(Boolean.TRUE.equals(male));
        femaleButton.setSelected(Boolean.FALSE.equals(male));
    }

    private static void setIfChanged(EditText edit, String value) {
        // Null is shown as empty text; setting only on a difference avoids firing the watchers and
        // resetting the cursor when nothing changed.
        String text = value == null ? "" : value;
        if (!text.equals(edit.getText().toString())) {
            edit.setText(text);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
