/*
 * Connects the login screen's views to a LoginViewModel in both directions. The constructor finds
 * thirteen views and installs listeners that write edits, the referral check and login taps into
 * the model. setViewModel marks the binding dirty and asks for a rebind, and executeBindings then
 * copies nine LiveData values into text, check state and visibility. Each read also registers that
 * LiveData in a numbered slot, so a later change reaches onFieldChange and triggers another full
 * pass.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.zensavel.mobile.viewmodels.LoginViewModel;
import com.app.abhibus.R;

/**
 * Binding of layout fragment_login (ABLoginFragmentNew) with its variable viewModel: the mobile number and the
 * referral code are bound both ways, the title, referral and error views follow the view model's LiveData, and the
 * login button calls onLoginClick().
 */
public class FragmentLoginBinding extends ViewDataBinding {
    @NonNull public final ImageView loginBannerImageView;
    @NonNull public final ImageView closeButton;
    @NonNull public final TextView titleTextView;
    @NonNull public final EditText loginWithMobileEditText;
    @NonNull public final TextView mobileErrorTextView;
    @NonNull public final LinearLayout referralLayout;
    @NonNull public final CheckBox referralCheckBox;
    @NonNull public final EditText referralCodeEditText;
    @NonNull public final Button loginButton;
    @NonNull public final Button googleLoginButton;
    @NonNull public final TextView skipButton;
    @NonNull public final TextView termsTextView;
    @NonNull public final TextView privacyPolicyTextView;

    @Nullable private LoginViewModel mViewModel;
    /**
     * Starts true so hasPendingBindings reports work before the first pass.
     */
    private boolean dirty = true;

    protected FragmentLoginBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // 9 is the count of observed slots and must stay equal to the slots value() is called
        // with, 0 to 8.
        super(component, root, 9);
        loginBannerImageView = root.findViewById(R.id.loginBannerImageView);
        closeButton = root.findViewById(R.id.closeButton);
        titleTextView = root.findViewById(R.id.titleTextView);
        loginWithMobileEditText = root.findViewById(R.id.loginWithMobileEditText);
        mobileErrorTextView = root.findViewById(R.id.mobileErrorTextView);
        referralLayout = root.findViewById(R.id.referralLayout);
        referralCheckBox = root.findViewById(R.id.referralCheckBox);
        referralCodeEditText = root.findViewById(R.id.referralCodeEditText);
        loginButton = root.findViewById(R.id.loginButton);
        googleLoginButton = root.findViewById(R.id.googleLoginButton);
        skipButton = root.findViewById(R.id.skipButton);
        termsTextView = root.findViewById(R.id.termsTextView);
        privacyPolicyTextView = root.findViewById(R.id.privacyPolicyTextView);
        // The lambda is the inverse listener, run on each text change, and it pushes the whole
        // text into getMobileNumber. Anything typed while no model is set is not stored.
        TextViewBindingAdapter.setTextWatcher(loginWithMobileEditText, null, null, null, () -> {
            if (mViewModel != null) mViewModel.getMobileNumber().setValue(loginWithMobileEditText.getText().toString());
        });
        TextViewBindingAdapter.setTextWatcher(referralCodeEditText, null, null, null, () -> {
            if (mViewModel != null) mViewModel.getReferenceCode().setValue(referralCodeEditText.getText().toString());
        });
        // Writes the new state into getCheckRide, which the next pass uses to show or hide the
        // code field.
        referralCheckBox.setOnCheckedChangeListener((button, checked) -> {
            if (mViewModel != null) mViewModel.getCheckRide().setValue(checked);
        });
        loginButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.onLoginClick();
        });
        setRootTag(root);
    }

    @Nullable
    public LoginViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable LoginViewModel viewModel) {
        // Replacing the model forces a full pass, which moves every slot onto the new model's
        // LiveData.
        mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The id is not checked: a LoginViewModel is taken under any id, while null and other
        // types return false.
        if (!(variable instanceof LoginViewModel)) return false;
        setViewModel((LoginViewModel) variable);
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        // Returning true makes the base class request a rebind, so a change in any one slot
        // refreshes every bound view.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the reads, so a change that arrives during the pass marks the binding
            // dirty again instead of being lost.
            dirty = false;
        }
        LoginViewModel vm = mViewModel;
        if (vm == null) return;
        TextViewBindingAdapter.setText(titleTextView, value(0, vm.getTitle()));
        // setText leaves the box alone when its text already matches, so the watcher does not echo
        // the value back into the model in a loop.
        TextViewBindingAdapter.setText(loginWithMobileEditText, value(1, vm.getMobileNumber()));
        TextViewBindingAdapter.setText(referralCodeEditText, value(2, vm.getReferenceCode()));
        boolean checkRide = Boolean.TRUE.equals(value(3, vm.getCheckRide()));
        // The states are compared first, so setChecked and the listener that writes back to
        // getCheckRide run only on a real change. A null getCheckRide counts as unchecked and
        // hides the code field.
        if (referralCheckBox.isChecked() != checkRide) referralCheckBox.setChecked(checkRide);
        referralCodeEditText.setVisibility(checkRide ? View.VISIBLE : View.GONE);
        String referTitle = value(4, vm.getReferTitle());
        // A null title keeps the checkbox's previous text.
        if (referTitle != null) referralCheckBox.setText(referTitle);
        referralLayout.setVisibility(Boolean.TRUE.equals(value(5, vm.getShowReferral())) ? View.VISIBLE : View.GONE);
        googleLoginButton.setVisibility(Boolean.TRUE.equals(value(6, vm.getShowGoogleLogin())) ? View.VISIBLE : View.GONE);
        mobileErrorTextView.setVisibility(Boolean.TRUE.equals(value(7, vm.getShowMobileError())) ? View.VISIBLE : View.GONE);
        // Unlike the other flags this tests for FALSE: the banner shows only when getHideBanner
        // holds false, so both true and null hide it.
        loginBannerImageView.setVisibility(Boolean.FALSE.equals(value(8, vm.getHideBanner())) ? View.VISIBLE : View.GONE);
    }

    /** Observes the LiveData in the given slot and reads its value. */
    private <T> T value(int slot, LiveData<T> liveData) {
        // Registering before getValue makes the slot watch the same LiveData whose value is shown.
        // Passing a different LiveData to a slot replaces the one it watched.
        updateLiveDataRegistration(slot, liveData);
        return liveData.getValue();
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the root takes layout params from parent, then added by hand.
        // With a null parent the root stays detached whatever attachToParent says.
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        if (attachToParent && parent != null) parent.addView(root);
        return new FragmentLoginBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
