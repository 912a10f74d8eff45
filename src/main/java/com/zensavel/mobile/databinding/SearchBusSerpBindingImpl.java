package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.app.abhibus.R;

/**
 * Data binding for the bus search results screen. It observes one nested binding, rescheduleLayout,
 * and forwards two clicks to the view model.
 */
public class SearchBusSerpBindingImpl extends SearchBusActivityBinding implements com.zensavel.mobile.generated.callback.OnClickCallback.ClickCallbackListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 73 is the size of the bindings array that mapBindings fills, so valid slots are 0 to 72.
        // Any slot added to either table must stay inside this range.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(73);
        // The layout included inside the view in slot 2 is bound into slot 14. The constructor
        // casts that slot straight to RescheduleInfoBinding.
        sIncludes.setIncludes(2, 
            new String[] {"include_reschedule_info_across"},
            new int[] {14},
            new int[] {R.layout.include_reschedule_info_across});
        // Views found by resource id are placed at fixed slots: 8 to 13 and 15 to 72. Slot 14
        // comes from the include above. Slots 0 to 7 are filled from layout tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.resetSelectedFilters, 8);
        sViewsWithIds.put(R.id.stagged_recyclerview_serp, 9);
        sViewsWithIds.put(R.id.common_error_screen, 10);
        sViewsWithIds.put(R.id.serp_quick_filter_layout, 11);
        sViewsWithIds.put(R.id.toolTipLayout, 12);
        sViewsWithIds.put(R.id.include_rightfragment_navigation_drawer_kt, 13);
        sViewsWithIds.put(R.id.drawer_layout, 15);
        sViewsWithIds.put(R.id.mainLayout, 16);
        sViewsWithIds.put(R.id.appBar, 17);
        sViewsWithIds.put(R.id.minMaxFilterLayout, 18);
        sViewsWithIds.put(R.id.appBar_compose_srp, 19);
        sViewsWithIds.put(R.id.onwardJourneyDetailsCardViewLayout, 20);
        sViewsWithIds.put(R.id.onwardJourneyDetailsLayout, 21);
        sViewsWithIds.put(R.id.onwardTextView, 22);
        sViewsWithIds.put(R.id.onwardJourneyTravelsTextView, 23);
        sViewsWithIds.put(R.id.onwardAmountTextView, 24);
        sViewsWithIds.put(R.id.selectedSeatsCountTextView, 25);
        sViewsWithIds.put(R.id.extraSpaceAboveBanner, 26);
        sViewsWithIds.put(R.id.bannersLayout, 27);
        sViewsWithIds.put(R.id.closeExpandedLayout, 28);
        sViewsWithIds.put(R.id.rtcLogoImageView, 29);
        sViewsWithIds.put(R.id.rtc_main_layout, 30);
        sViewsWithIds.put(R.id.linearLayout5, 31);
        sViewsWithIds.put(R.id.topHeadingLayout, 32);
        sViewsWithIds.put(R.id.apsrtcHeaderTextView, 33);
        sViewsWithIds.put(R.id.apsrtcHeaderDescTextView, 34);
        sViewsWithIds.put(R.id.seat_time_layout, 35);
        sViewsWithIds.put(R.id.busCountTextView, 36);
        sViewsWithIds.put(R.id.busCountTitleTextView, 37);
        sViewsWithIds.put(R.id.seatCountTextView, 38);
        sViewsWithIds.put(R.id.seatCountTitleTextView, 39);
        sViewsWithIds.put(R.id.priceRatingLayout, 40);
        sViewsWithIds.put(R.id.ratingLayout, 41);
        sViewsWithIds.put(R.id.ratingCard, 42);
        sViewsWithIds.put(R.id.ratingTextView, 43);
        sViewsWithIds.put(R.id.ratingImageView, 44);
        sViewsWithIds.put(R.id.reviewLayout, 45);
        sViewsWithIds.put(R.id.personImageView, 46);
        sViewsWithIds.put(R.id.noofratingsTextView, 47);
        sViewsWithIds.put(R.id.priceTextView, 48);
        sViewsWithIds.put(R.id.bannersRecyclerView, 49);
        sViewsWithIds.put(R.id.extraSpaceBelowBanner, 50);
        sViewsWithIds.put(R.id.selectedFiltersLayout, 51);
        sViewsWithIds.put(R.id.selectedFiltersRC, 52);
        sViewsWithIds.put(R.id.filterHeaderTextView, 53);
        sViewsWithIds.put(R.id.busDetailsRVLayout, 54);
        sViewsWithIds.put(R.id.recycleViewsParent, 55);
        sViewsWithIds.put(R.id.recycleViewsParentForDetailedView, 56);
        sViewsWithIds.put(R.id.noResultsErrorLayout, 57);
        sViewsWithIds.put(R.id.noResultsErrorView, 58);
        sViewsWithIds.put(R.id.tooltipProgressLayout, 59);
        sViewsWithIds.put(R.id.tooltipProgressComposeLayout, 60);
        sViewsWithIds.put(R.id.mainBannerImageView, 61);
        sViewsWithIds.put(R.id.flashCardsLayout, 62);
        sViewsWithIds.put(R.id.flashMiniCardLottie, 63);
        sViewsWithIds.put(R.id.flashMiniCardCloseImage, 64);
        sViewsWithIds.put(R.id.datePopupLayout, 65);
        sViewsWithIds.put(R.id.datesListGridView, 66);
        sViewsWithIds.put(R.id.returnDateChangedTextView, 67);
        sViewsWithIds.put(R.id.busDetailsBottomsheet, 68);
        sViewsWithIds.put(R.id.mainLoadingRelativeLayout, 69);
        sViewsWithIds.put(R.id.loading_compose_view, 70);
        sViewsWithIds.put(R.id.compose_view_topsheet, 71);
        sViewsWithIds.put(R.id.bottomSheetCalendarSerp, 72);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public SearchBusSerpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 73, sIncludes, sViewsWithIds));
    }
    private SearchBusSerpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which is rescheduleLayout only. It must
        // match the ids handled in onFieldChange. Each cast below must match the superclass
        // parameter at the same position; a slot with the wrong type throws ClassCastException.
        // Included layouts bound through bind(...) get null when their slot is empty, so those
        // fields can be null.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.material.appbar.AppBarLayout) bindings[17]
            , (androidx.compose.ui.platform.ComposeView) bindings[19]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[33]
            , (android.widget.LinearLayout) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[49]
            , (androidx.compose.ui.platform.ComposeView) bindings[72]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (androidx.compose.ui.platform.ComposeView) bindings[68]
            , (android.widget.LinearLayout) bindings[54]
            , (android.widget.RelativeLayout) bindings[28]
            , bindings[10] != null ? CommonErrorScreenBinding.bind((android.view.View) bindings[10]) : null
            , (androidx.compose.ui.platform.ComposeView) bindings[71]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[65]
            , (android.widget.GridView) bindings[66]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[50]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[53]
            , (android.widget.RelativeLayout) bindings[62]
            , (android.widget.ImageView) bindings[64]
            , (com.airbnb.lottie.LottieAnimationView) bindings[63]
            , (com.zensavel.mobile.databinding.RescheduleInfoBinding) bindings[14]
            , bindings[13] != null ? IncludedHeaderBinding2.bind((android.view.View) bindings[13]) : null
            , (android.widget.RelativeLayout) bindings[31]
            , (androidx.compose.ui.platform.ComposeView) bindings[70]
            , (android.widget.ImageView) bindings[61]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[69]
            , (com.airbnb.lottie.LottieAnimationView) bindings[18]
            , (android.widget.LinearLayout) bindings[57]
            , (androidx.compose.ui.platform.ComposeView) bindings[58]
            , (android.widget.TextView) bindings[47]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[24]
            , (androidx.cardview.widget.CardView) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[23]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[22]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.TextView) bindings[48]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.ImageView) bindings[44]
            , (androidx.cardview.widget.CardView) bindings[41]
            , (android.widget.TextView) bindings[43]
            , (androidx.recyclerview.widget.RecyclerView) bindings[55]
            , (androidx.recyclerview.widget.RecyclerView) bindings[56]
            , bindings[8] != null ? IncludedFooterBinding.bind((android.view.View) bindings[8]) : null
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[67]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[51]
            , (androidx.recyclerview.widget.RecyclerView) bindings[52]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[25]
            , bindings[11] != null ? IncludedNavBinding.bind((android.view.View) bindings[11]) : null
            , bindings[9] != null ? OperatorListBinding.bind((android.view.View) bindings[9]) : null
            , bindings[12] != null ? IncludedDialogBinding.bind((android.view.View) bindings[12]) : null
            , (androidx.compose.ui.platform.ComposeView) bindings[60]
            , (android.widget.RelativeLayout) bindings[59]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[2]
            );
        // Clearing the tags that data binding used to find these views leaves them free for app
        // use.
        this.appBarLayout.setTag(null);
        this.datePopupCloseLayout.setTag(null);
        this.rootLayout.setTag(null);
        // Registers the nested binding so its changes arrive through onFieldChange with local
        // field id 0.
        setContainedBinding(this.rescheduleLayout);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // This field is named for view 2 but is read from slot 3. Slot 2 goes to the superclass as
        // the include's container. executeBindings attaches mCallback1 to this view.
        this.mboundView2 = (android.widget.LinearLayout) bindings[3];
        this.mboundView2.setTag(null);
        // This view keeps the layout's tag value instead of having it cleared like the others, so
        // code reading its tag sees "Right".
        this.serpContentLayout.setTag("Right");
        this.serpCouponLayout.setTag(null);
        this.rescheduleContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.zensavel.mobile.generated.callback.OnClickCallback(this, 1);
        mCallback2 = new com.zensavel.mobile.generated.callback.OnClickCallback(this, 2);
        // Sets flag 0x4 so the first executeBindings attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so it drops any pending 0x1 or 0x2 flags. That
                // loses nothing, because executeBindings acts only on 0x4.
                mDirtyFlags = 0x4L;
        }
        rescheduleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding also counts as pending for this one.
        if (rescheduleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 52 is the variable id this binding accepts, and it is used again in
        // notifyPropertyChanged. Any other id returns false. A value of the wrong type throws
        // ClassCastException.
        if (52 == variableId) {
            setViewModel((com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt ViewModel) {
        // The listeners read searchViewModel at click time. Swapping the model therefore takes effect
        // on the next click without re-attaching listeners.
        this.searchViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding needs the same owner to observe lifecycle-aware data.
        rescheduleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is rescheduleLayout, the only observed field.
        switch (localFieldId) {
            case 0 :
                return onChangeRescheduleInfo((com.zensavel.mobile.databinding.RescheduleInfoBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRescheduleInfo(com.zensavel.mobile.databinding.RescheduleInfoBinding RescheduleLayout, int fieldId) {
        // Only field id 0, the catch-all change, marks it dirty. Other field ids report no change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means flags set while bindings run are kept for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners are fixed objects, so they are attached only on a full invalidation, not
        // when the view model changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.datePopupCloseLayout.setOnClickListener(mCallback2);
            this.mboundView2.setOnClickListener(mCallback1);
        }
        // The nested binding runs after this one's own bindings.
        executeBindingsOn(rescheduleLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // viewModel
                com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt viewModel = searchViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.applyStickyFilters();
                }
                break;
            }
            case 2: {
                // viewModel
                com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt viewModel = searchViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.hideDatePopup();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rescheduleLayout
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
