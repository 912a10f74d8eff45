/*
 * Gives one passenger row's views as typed final fields and creates the row through two inflate
 * overloads that both end in PassengerDetailBinding. The shorter overload passes the default
 * binding component to the longer one, which inflates passenger_detail, attaches it when asked and
 * wraps it. The bound passenger detail lives in the protected detail field: the subclass's
 * setDetail stores it and getDetail reads it back, so it stays null until setDetail is called.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.zensavel.mobile.datamodel.ABPassengerDetail;
import com.zensavel.mobile.utils.ABCustomTextView;

/**
 * Binding of layout passenger_detail (one passenger row): the views PassengerAdapter reads, and the
 * bound detail (variable passengerDetails). PassengerDetailBinding fills it.
 */
public abstract class PassengerDetailBase extends ViewDataBinding {
    /**
     * Each field is final and assigned only in the constructor, in the same order as its parameter
     * list, so adding a view means adding a field, a parameter and an assignment together and
     * updating the subclass's call.
     */
    @NonNull public final AutoCompleteTextView ageEditText;
    @NonNull public final TextInputLayout ageTextInputLayout;
    @NonNull public final View concessionErrorView;
    @NonNull public final View idProofErrorView;
    @NonNull public final ABCustomTextView concessionTypeTitlew;
    @NonNull public final ImageView deleteImageView;
    @NonNull public final ABCustomTextView ttdIdProofNumberTextView;
    @NonNull public final ABCustomTextView genderErrorView;
    @NonNull public final ABCustomTextView femaleTextView;
    @NonNull public final AutoCompleteTextView fullNameEditText;
    @NonNull public final TextInputLayout fullnameTextInputLayout;
    @NonNull public final LinearLayout genderLayout;
    @NonNull public final LinearLayout genderMainLayout;
    @NonNull public final View genderUnselectedView;
    @NonNull public final EditText idProofConcessionEditText;
    @NonNull public final TextInputLayout idProofConcessionLayout;
    @NonNull public final LinearLayout ttdIdProofLayout;
    @NonNull public final LinearLayout mandatoryGenderLayout;
    @NonNull public final ABCustomTextView maleTextView;
    @NonNull public final LinearLayout concessionLayout;
    @NonNull public final Spinner concessionSpinner;
    @NonNull public final LinearLayout concessionSpinnerLayout;
    @NonNull public final ABCustomTextView mandatoryGenderTextView;
    @NonNull public final ABCustomTextView ttdCategoryTextView;
    @NonNull public final TextView seatNumberTextView;
    @NonNull public final LinearLayout seatNumberLayout;

    /**
     * Bindable field written by the subclass's setDetail; it is null until that runs, and
     * getDetail returns it as is.
     */
    @Bindable
    protected ABPassengerDetail detail;

    /**
     * Each argument is kept exactly as given; the local field count is forwarded to
     * ViewDataBinding, which sizes its tracking of observed fields with it.
     */
    protected PassengerDetailBase(Object _bindingComponent, View _root, int _localFieldCount,
            AutoCompleteTextView ageEditText, TextInputLayout ageTextInputLayout, View concessionErrorView,
            View idProofErrorView, ABCustomTextView concessionTypeTitlew, ImageView deleteImageView,
            ABCustomTextView ttdIdProofNumberTextView, ABCustomTextView genderErrorView, ABCustomTextView femaleTextView,
            AutoCompleteTextView fullNameEditText, TextInputLayout fullnameTextInputLayout, LinearLayout genderLayout,
            LinearLayout genderMainLayout, View genderUnselectedView, EditText idProofConcessionEditText,
            TextInputLayout idProofConcessionLayout, LinearLayout ttdIdProofLayout, LinearLayout mandatoryGenderLayout,
            ABCustomTextView maleTextView, LinearLayout concessionLayout, Spinner concessionSpinner,
            LinearLayout concessionSpinnerLayout, ABCustomTextView mandatoryGenderTextView,
            ABCustomTextView ttdCategoryTextView, TextView seatNumberTextView, LinearLayout seatNumberLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ageEditText = ageEditText;
        this.ageTextInputLayout = ageTextInputLayout;
        this.concessionErrorView = concessionErrorView;
        this.idProofErrorView = idProofErrorView;
        this.concessionTypeTitlew = concessionTypeTitlew;
        this.deleteImageView = deleteImageView;
        this.ttdIdProofNumberTextView = ttdIdProofNumberTextView;
        this.genderErrorView = genderErrorView;
        this.femaleTextView = femaleTextView;
        this.fullNameEditText = fullNameEditText;
        this.fullnameTextInputLayout = fullnameTextInputLayout;
        this.genderLayout = genderLayout;
        this.genderMainLayout = genderMainLayout;
        this.genderUnselectedView = genderUnselectedView;
        this.idProofConcessionEditText = idProofConcessionEditText;
        this.idProofConcessionLayout = idProofConcessionLayout;
        this.ttdIdProofLayout = ttdIdProofLayout;
        this.mandatoryGenderLayout = mandatoryGenderLayout;
        this.maleTextView = maleTextView;
        this.concessionLayout = concessionLayout;
        this.concessionSpinner = concessionSpinner;
        this.concessionSpinnerLayout = concessionSpinnerLayout;
        this.mandatoryGenderTextView = mandatoryGenderTextView;
        this.ttdCategoryTextView = ttdCategoryTextView;
        this.seatNumberTextView = seatNumberTextView;
        this.seatNumberLayout = seatNumberLayout;
    }

    /**
     * Abstract, so how a new detail reaches the views is decided by the subclass; getDetail only
     * returns whatever value was stored.
     */
    public abstract void setDetail(@Nullable ABPassengerDetail detail);

    @Nullable
    public ABPassengerDetail getDetail() {
        return detail;
    }

    @NonNull
    public static PassengerDetailBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, so both overloads produce the same
        // PassengerDetailBinding type.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PassengerDetailBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // Inflates with attachToRoot false so the inflater only takes layout parameters from root;
        // attaching is done below by hand.
        View view = inflater.inflate(com.app.abhibus.R.layout.passenger_detail, root, false);
        // With a null root nothing is attached even when attachToRoot is true, and no error is
        // raised; the caller then has to add the returned root itself.
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        // The component may be null; it is passed on unchanged to the binding's constructor.
        return new PassengerDetailBinding(component, view);
    }
}
