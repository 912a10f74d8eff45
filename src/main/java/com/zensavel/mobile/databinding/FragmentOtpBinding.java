/*
 * Connects the OTP entry screen to an OTPViewModel in both directions. The constructor finds
 * twenty views and groups the six digit boxes in the order of otpDigit1 to otpDigit6. It then
 * installs watchers and click listeners that write into the model or call it. setViewModel marks
 * the binding dirty and requests a rebind. executeBindings copies ten LiveData values into the
 * boxes, the number, error and timer texts and the resend button's enabled state, registering each
 * in its own slot so any later change triggers another full pass.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import androidx.lifecycle.MutableLiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.zensavel.mobile.viewmodels.OTPViewModel;
import com.app.abhibus.R;

/**
 * Binding of layout fragment_otp (ABOTPFragment) with its variable viewModel: the six digit boxes are bound both
 * ways to otpDigit1..6, the number, error and countdown texts and the resend button follow the view model, and the
 * buttons call validateAndSubmit(), resendOtp() and requestOtpCall().
 */
public class FragmentOtpBinding extends ViewDataBinding {
    @NonNull public final ImageView backButton;
    @NonNull public final TextView mobileNumberTextView;
    @NonNull public final TextView changeMobileButton;
    @NonNull public final LinearLayout otpInputLayout;
    @NonNull public final EditText otpEdit1;
    @NonNull public final EditText otpEdit2;
    @NonNull public final EditText otpEdit3;
    @NonNull public final EditText otpEdit4;
    @NonNull public final EditText otpEdit5;
    @NonNull public final EditText otpEdit6;
    @NonNull public final TextView otpErrorTextView;
    @NonNull public final Button submitOtpButton;
    @NonNull public final LinearLayout otpTimerLayout;
    @NonNull public final TextView timerTextView;
    @NonNull public final LinearLayout resendOtpLayout;
    @NonNull public final TextView resendOtpButton;
    @NonNull public final TextView otpOnCallButton;
    @NonNull public final LinearLayout successLayout;
    @NonNull public final LottieAnimationView successAnimationView;
    @NonNull public final TextView successMessageText;

    /**
     * Index i holds otpEdit(i+1). The watchers and executeBindings pair it by index with the array
     * from digits().
     */
    private final EditText[] digitBoxes;
    @Nullable private OTPViewModel mViewModel;
    /**
     * Starts true so a pass is reported pending before the first one runs.
     */
    private boolean dirty = true;

    protected FragmentOtpBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Ten observed slots: 0 to 5 hold the digits, and 6 to 9 hold the mobile number, error,
        // timer text and resend state.
        super(component, root, 10);
        backButton = root.findViewById(R.id.backButton);
        mobileNumberTextView = root.findViewById(R.id.mobileNumberTextView);
        changeMobileButton = root.findViewById(R.id.changeMobileButton);
        otpInputLayout = root.findViewById(R.id.otpInputLayout);
        otpEdit1 = root.findViewById(R.id.otpEdit1);
        otpEdit2 = root.findViewById(R.id.otpEdit2);
        otpEdit3 = root.findViewById(R.id.otpEdit3);
        otpEdit4 = root.findViewById(R.id.otpEdit4);
        otpEdit5 = root.findViewById(R.id.otpEdit5);
        otpEdit6 = root.findViewById(R.id.otpEdit6);
        otpErrorTextView = root.findViewById(R.id.otpErrorTextView);
        submitOtpButton = root.findViewById(R.id.submitOtpButton);
        otpTimerLayout = root.findViewById(R.id.otpTimerLayout);
        timerTextView = root.findViewById(R.id.timerTextView);
        resendOtpLayout = root.findViewById(R.id.resendOtpLayout);
        resendOtpButton = root.findViewById(R.id.resendOtpButton);
        otpOnCallButton = root.findViewById(R.id.otpOnCallButton);
        successLayout = root.findViewById(R.id.successLayout);
        successAnimationView = root.findViewById(R.id.successAnimationView);
        successMessageText = root.findViewById(R.id.successMessageText);
        digitBoxes = new EditText[] {otpEdit1, otpEdit2, otpEdit3, otpEdit4, otpEdit5, otpEdit6};
        for (int i = 0; i < digitBoxes.length; i++) {
            // Copied to a final local so each lambda captures its own box index.
            final int index = i;
            TextViewBindingAdapter.setTextWatcher(digitBoxes[i], null, null, null, () -> {
                // Typing in box 3 (index 2) stores its whole text in getOtpDigit3. digits() is
                // rebuilt on each keystroke, so the model current at that moment is the one
                // written.
                if (mViewModel != null) digits(mViewModel)[index].setValue(digitBoxes[index].getText().toString());
            });
        }
        submitOtpButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.validateAndSubmit();
        });
        resendOtpButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.resendOtp();
        });
        otpOnCallButton.setOnClickListener(v -> {
            if (mViewModel != null) mViewModel.requestOtpCall();
        });
        setRootTag(root);
    }

    /**
     * Returns a fresh six-element array on every call: element 0 is otpDigit1 and element 5 is
     * otpDigit6.
     */
    private static MutableLiveData<String>[] digits(OTPViewModel vm) {
        @SuppressWarnings("unchecked")
        MutableLiveData<String>[] digits = new MutableLiveData[] {vm.getOtpDigit1(), vm.getOtpDigit2(), vm.getOtpDigit3(),
                vm.getOtpDigit4(), vm.getOtpDigit5(), vm.getOtpDigit6()};
        return digits;
    }

    @Nullable
    public OTPViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable OTPViewModel viewModel) {
        mViewModel = viewModel;
        // Forces a full pass so every slot moves onto the new model's LiveData.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the type decides: any id is accepted for an OTPViewModel, and null returns false.
        if (!(variable instanceof OTPViewModel)) return false;
        setViewModel((OTPViewModel) variable);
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
        // True makes the base class request a rebind, so one change, such as a new timer text,
        // refreshes every bound view in one pass.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the reads, so a change during the pass leaves the binding dirty
            // again.
            dirty = false;
        }
        OTPViewModel vm = mViewModel;
        // Without a model nothing is written, and the views keep their current contents.
        if (vm == null) return;
        MutableLiveData<String>[] digits = digits(vm);
        for (int i = 0; i < digits.length; i++) {
            // setText skips a box whose text already matches, so the box's watcher does not store
            // the same digit again.
            TextViewBindingAdapter.setText(digitBoxes[i], value(i, digits[i]));
        }
        TextViewBindingAdapter.setText(mobileNumberTextView, value(6, vm.getMobileNumber()));
        TextViewBindingAdapter.setText(otpErrorTextView, value(7, vm.getOtpError()));
        TextViewBindingAdapter.setText(timerTextView, value(8, vm.getTimerText()));
        // A null getResendButtonEnabled counts as false and disables the button.
        resendOtpButton.setEnabled(Boolean.TRUE.equals(value(9, vm.getResendButtonEnabled())));
    }

    /** Observes the LiveData in the given slot and reads its value. */
    private <T> T value(int slot, LiveData<T> liveData) {
        // The slot is registered before getValue, so the binding observes the same LiveData whose
        // value it shows.
        updateLiveDataRegistration(slot, liveData);
        return liveData.getValue();
    }

    @NonNull
    public static FragmentOtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added afterwards, and only when a parent is given.
        View root = inflater.inflate(R.layout.fragment_otp, parent, false);
        if (attachToParent && parent != null) parent.addView(root);
        return new FragmentOtpBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static FragmentOtpBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives a root with no parent, which the caller must attach.
        return inflate(inflater, null, false);
    }
}
