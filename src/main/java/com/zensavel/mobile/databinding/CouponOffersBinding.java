/*
 * Finds the views of a coupon and offers layout inside an already inflated root and keeps them in
 * final fields for typed access. The static bind method looks up seventeen child views by resource
 * id in a fixed order. It stops at the first absent one and throws with that id's resource name.
 * Only when every lookup succeeds does it call the private constructor, which just stores the
 * views, and getRoot then returns the LinearLayout that bind was given.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

/**
 * A view binding class for the coupon_offers layout
 * ensuring type-safe access to views.
 */
public final class CouponOffersBinding implements ViewBinding {

    /**
     * Private, so outside code reaches the root only through getRoot; it is the same view passed
     * to bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ABCustomTextView applyCouponCodeText;

    @NonNull
    public final LinearLayout bottomOfferLayout;

    @NonNull
    public final LinearLayout couponAppliedStatusLayout;

    @NonNull
    public final LinearLayout couponBorderLayout;

    @NonNull
    public final EditText couponCodeEdit;

    @NonNull
    public final ABCustomTextView couponCodeStatusFailText;

    @NonNull
    public final ABCustomTextView errorApplyCouponText;

    @NonNull
    public final ImageView expandIcon;

    @NonNull
    public final LinearLayout moreOffersDataLayout;

    @NonNull
    public final LinearLayout moreOffersLayout;

    @NonNull
    public final LinearLayout moreOffersLinearLayout;

    @NonNull
    public final RecyclerView offerListRecycler;

    @NonNull
    public final ABCustomTextView offerSubHeadingText;

    @NonNull
    public final LinearLayout offersHeaderLayout;

    @NonNull
    public final ImageView offersStatusIcon;

    @NonNull
    public final LinearLayout spaceOfferLayout;

    @NonNull
    public final LinearLayout topOfferEditTextLayout;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null; the constructor itself does no checks and only assigns.
     */
    private CouponOffersBinding(@NonNull LinearLayout rootView,
        @NonNull ABCustomTextView applyCouponCodeText, @NonNull LinearLayout bottomOfferLayout,
        @NonNull LinearLayout couponAppliedStatusLayout, @NonNull LinearLayout couponBorderLayout,
        @NonNull EditText couponCodeEdit, @NonNull ABCustomTextView couponCodeStatusFailText,
        @NonNull ABCustomTextView errorApplyCouponText, @NonNull ImageView expandIcon,
        @NonNull LinearLayout moreOffersDataLayout, @NonNull LinearLayout moreOffersLayout,
        @NonNull LinearLayout moreOffersLinearLayout, @NonNull RecyclerView offerListRecycler,
        @NonNull ABCustomTextView offerSubHeadingText, @NonNull LinearLayout offersHeaderLayout,
        @NonNull ImageView offersStatusIcon, @NonNull LinearLayout spaceOfferLayout,
        @NonNull LinearLayout topOfferEditTextLayout) {
        this.rootView = rootView;
        this.applyCouponCodeText = applyCouponCodeText;
        this.bottomOfferLayout = bottomOfferLayout;
        this.couponAppliedStatusLayout = couponAppliedStatusLayout;
        this.couponBorderLayout = couponBorderLayout;
        this.couponCodeEdit = couponCodeEdit;
        this.couponCodeStatusFailText = couponCodeStatusFailText;
        this.errorApplyCouponText = errorApplyCouponText;
        this.expandIcon = expandIcon;
        this.moreOffersDataLayout = moreOffersDataLayout;
        this.moreOffersLayout = moreOffersLayout;
        this.moreOffersLinearLayout = moreOffersLinearLayout;
        this.offerListRecycler = offerListRecycler;
        this.offerSubHeadingText = offerSubHeadingText;
        this.offersHeaderLayout = offersHeaderLayout;
        this.offersStatusIcon = offersStatusIcon;
        this.spaceOfferLayout = spaceOfferLayout;
        this.topOfferEditTextLayout = topOfferEditTextLayout;
    }

    /**
     * Returns the LinearLayout type in place of ViewBinding's View return type, so callers need no
     * cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Expects a root that has already been inflated; nothing is inflated here. It builds a new
     * binding on each call, and instead of returning null it throws NullPointerException naming
     * the first missing id.
     */
    @NonNull
    public static CouponOffersBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, so a missing one can be reported below.
        int id;
        // Every failed lookup uses break to jump to the error code just after this labeled block,
        // while success leaves through the return inside it, so the throw is reached only when a
        // view is missing.
        missingId: {
            // The order of these lookups decides which id is reported when several views are
            // missing: if both couponCodeEditText and expandIcon were absent, the break at
            // couponCodeEditText fires first, and only that id reaches the message.
            id = R.id.applyCouponCodeTextView;
            ABCustomTextView applyCouponCodeText = ViewBindings.findChildViewById(rootView, id);
            if (applyCouponCodeText == null) {
                break missingId;
            }

            id = R.id.bottomOfferLayout;
            LinearLayout bottomOfferLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomOfferLayout == null) {
                break missingId;
            }

            id = R.id.couponAppliedStatusLayout;
            LinearLayout couponAppliedStatusLayout = ViewBindings.findChildViewById(rootView, id);
            if (couponAppliedStatusLayout == null) {
                break missingId;
            }

            id = R.id.couponBorderLayout;
            LinearLayout couponBorderLayout = ViewBindings.findChildViewById(rootView, id);
            if (couponBorderLayout == null) {
                break missingId;
            }

            // findChildViewById is generic, so the assignment sets the result's type; a view with
            // this id but of another class would fail with ClassCastException, not with the
            // missing-view error.
            id = R.id.couponCodeEditText;
            EditText couponCodeEdit = ViewBindings.findChildViewById(rootView, id);
            if (couponCodeEdit == null) {
                break missingId;
            }

            id = R.id.couponCodeStatusTextFail;
            ABCustomTextView couponCodeStatusFailText = ViewBindings.findChildViewById(rootView, id);
            if (couponCodeStatusFailText == null) {
                break missingId;
            }

            id = R.id.errorApplyCouponCodeTextView;
            ABCustomTextView errorApplyCouponText = ViewBindings.findChildViewById(rootView, id);
            if (errorApplyCouponText == null) {
                break missingId;
            }

            id = R.id.expandIcon;
            ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
            if (expandIcon == null) {
                break missingId;
            }

            id = R.id.moreOffersDataLayout;
            LinearLayout moreOffersDataLayout = ViewBindings.findChildViewById(rootView, id);
            if (moreOffersDataLayout == null) {
                break missingId;
            }

            id = R.id.moreOffersLayout;
            LinearLayout moreOffersLayout = ViewBindings.findChildViewById(rootView, id);
            if (moreOffersLayout == null) {
                break missingId;
            }

            id = R.id.moreOffersLinearLayout;
            LinearLayout moreOffersLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (moreOffersLinearLayout == null) {
                break missingId;
            }

            // The RecyclerView is only stored here; bind sets no adapter or layout manager on it.
            id = R.id.offerListRecyclerView;
            RecyclerView offerListRecycler = ViewBindings.findChildViewById(rootView, id);
            if (offerListRecycler == null) {
                break missingId;
            }

            id = R.id.offerSubHeadingText;
            ABCustomTextView offerSubHeadingText = ViewBindings.findChildViewById(rootView, id);
            if (offerSubHeadingText == null) {
                break missingId;
            }

            id = R.id.offersHeaderLayout;
            LinearLayout offersHeaderLayout = ViewBindings.findChildViewById(rootView, id);
            if (offersHeaderLayout == null) {
                break missingId;
            }

            id = R.id.offersStatusIcon;
            ImageView offersStatusIcon = ViewBindings.findChildViewById(rootView, id);
            if (offersStatusIcon == null) {
                break missingId;
            }

            id = R.id.spaceOfferLayout;
            LinearLayout spaceOfferLayout = ViewBindings.findChildViewById(rootView, id);
            if (spaceOfferLayout == null) {
                break missingId;
            }

            id = R.id.topOfferEditTextLayout;
            LinearLayout topOfferEditTextLayout = ViewBindings.findChildViewById(rootView, id);
            if (topOfferEditTextLayout == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups found a view. The root must itself be a
            // LinearLayout, or this cast throws ClassCastException even though every child was
            // found.
            return new CouponOffersBinding((LinearLayout) rootView, applyCouponCodeText,
                bottomOfferLayout, couponAppliedStatusLayout, couponBorderLayout, couponCodeEdit,
                couponCodeStatusFailText, errorApplyCouponText, expandIcon, moreOffersDataLayout,
                moreOffersLayout, moreOffersLinearLayout, offerListRecycler, offerSubHeadingText,
                offersHeaderLayout, offersStatusIcon, spaceOfferLayout, topOfferEditTextLayout);
        }
        // getResourceName turns the numeric id into its full name in the form package:id/entry, so
        // the message names the view instead of giving a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
