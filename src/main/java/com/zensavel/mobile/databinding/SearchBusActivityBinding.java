/*
 * Declares typed handles for the views of the activity_absearch_kt layout: plain views, Compose
 * hosts, Lottie views, lists, a grid, a drawer and the bindings of its included layouts, all
 * public final. The class is abstract, so inflate goes through ViewDataBinding.inflateInternal,
 * which builds the concrete binding for that layout. Because the protected constructor is the only
 * one, that binding must pass every view and include binding to it in parameter order. After
 * construction, callers reach views and included layouts through these fields. searchViewModel is
 * the only bindable variable declared in this class.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class SearchBusActivityBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Its scroll flags take effect only when it is a direct child of a CoordinatorLayout.
     */
    @NonNull
    public final AppBarLayout appBarLayout;
    /**
     * A ComposeView hosts Compose UI inside this view tree and shows nothing until content is set
     * on it. The same holds for calendarComposeView through composeView7.
     */
    @NonNull
    public final ComposeView travelInfoComposeView;
    @NonNull
    public final TextView tvFullName;
    @NonNull
    public final TextView tvFilterName;
    @NonNull
    public final LinearLayout bannersLayout;
    /**
     * A RecyclerView lays out no items until it has both an adapter and a layout manager; the same
     * holds for recycleViewsParent, recyclerView3 and selectedFiltersRC.
     */
    @NonNull
    public final RecyclerView bannersRecyclerView;
    @NonNull
    public final ComposeView calendarComposeView;
    @NonNull
    public final TextView tvServiceCount;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final ComposeView busInfoComposeView;
    @NonNull
    public final LinearLayout busDetailsRVLayout;
    @NonNull
    public final RelativeLayout relativeLayout;
    /**
     * This is the binding of an included layout rather than a view, and so are rescheduleLayout,
     * headerBinding, footerBinding, navBinding, includedSection and includedPanel. Their
     * roots sit inside this hierarchy, so reach the included views through each binding's own
     * fields.
     */
    @NonNull
    public final CommonErrorScreenBinding toolbarBinding;
    @NonNull
    public final ComposeView topSheetComposeView;
    @NonNull
    public final LinearLayout datePopupCloseLayout;
    @NonNull
    public final LinearLayout datePopupLayout;
    /**
     * A GridView draws its cells from the ListAdapter given to setAdapter and stays empty without
     * one.
     */
    @NonNull
    public final GridView dateGridView;
    /**
     * Drawers inside it are opened and closed with openDrawer and closeDrawer, either by gravity
     * or by passing the drawer view.
     */
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final LinearLayout serpContentLayout;
    /**
     * Typed as plain View, as is extraSpaceBelowBanner, so only View members such as setVisibility
     * are reachable without a cast.
     */
    @NonNull
    public final View extraSpaceAboveBanner;
    @NonNull
    public final View extraSpaceBelowBanner;
    @NonNull
    public final ABCustomTextView customTextView;
    @NonNull
    public final RelativeLayout flashCardsLayout;
    @NonNull
    public final ImageView ivClose;
    /**
     * ivCart and minMaxFilterLayout are separate Lottie views. Starting or stopping the animation
     * on one leaves the other as it is.
     */
    @NonNull
    public final LottieAnimationView ivCart;
    @NonNull
    public final RescheduleInfoBinding rescheduleLayout;
    @NonNull
    public final IncludedHeaderBinding2 headerBinding;
    @NonNull
    public final RelativeLayout relativeLayout3;
    @NonNull
    public final ComposeView loadingComposeView;
    @NonNull
    public final ImageView mainBannerImageView;
    @NonNull
    public final RelativeLayout relativeLayout4;
    @NonNull
    public final RelativeLayout loadingLayout;
    @NonNull
    public final LottieAnimationView minMaxFilterLayout;
    @NonNull
    public final LinearLayout noResultsErrorLayout;
    @NonNull
    public final ComposeView composeView6;
    @NonNull
    public final TextView tvRatingsCount;
    @NonNull
    public final ABCustomTextView customTextView2;
    /**
     * A CardView, as is ratingLayout, so card calls such as setCardBackgroundColor and
     * setCardElevation apply to both.
     */
    @NonNull
    public final CardView cardView;
    @NonNull
    public final LinearLayout linearLayout7;
    @NonNull
    public final ABCustomTextView customTextView3;
    @NonNull
    public final ABCustomTextView customTextView4;
    @NonNull
    public final ImageView imageView3;
    @NonNull
    public final LinearLayout linearLayout8;
    @NonNull
    public final TextView tvPrice;
    /**
     * Typed as LinearLayout, so any background change goes through View calls such as
     * setBackgroundResource.
     */
    @NonNull
    public final LinearLayout ratingBackground;
    @NonNull
    public final ImageView imageView4;
    @NonNull
    public final CardView ratingLayout;
    @NonNull
    public final TextView tvRating;
    @NonNull
    public final RecyclerView recycleViewsParent;
    @NonNull
    public final RecyclerView recyclerView3;
    @NonNull
    public final IncludedFooterBinding footerBinding;
    @NonNull
    public final ABCustomTextView customTextView5;
    @NonNull
    public final LinearLayout ratingsCountLayout;
    @NonNull
    public final LinearLayout serpCouponLayout;
    /**
     * CoordinatorLayout applies behaviours, such as AppBarLayout scrolling, only to its direct
     * children.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final ImageView ivServiceLogo;
    @NonNull
    public final LinearLayout serviceInfoLayout;
    @NonNull
    public final TextView tvAvailableSeats;
    @NonNull
    public final TextView textView9;
    @NonNull
    public final LinearLayout linearLayout13;
    @NonNull
    public final LinearLayout selectedFiltersLayout;
    @NonNull
    public final RecyclerView selectedFiltersRC;
    @NonNull
    public final ABCustomTextView customTextView6;
    @NonNull
    public final IncludedNavBinding navBinding;
    @NonNull
    public final OperatorListBinding includedSection;
    @NonNull
    public final IncludedDialogBinding includedPanel;
    @NonNull
    public final ComposeView composeView7;
    @NonNull
    public final RelativeLayout relativeLayout6;
    @NonNull
    public final LinearLayout linearLayout15;
    @NonNull
    public final LinearLayout rescheduleContainer;
    /**
     * Binding of the include_filter_layout include; reach its views through its own fields.
     */
    @NonNull
    public final FilterLayoutBinding filterLayout;
    /**
     * Binding of the include_top_sticky_section include; reach its views through its own fields.
     */
    @NonNull
    public final TopStickySectionBinding topStickySection;
    /**
     * Binding of the include_filter_drawer_actions include; reach its views through its own fields.
     */
    @NonNull
    public final FilterDrawerBinding filterDrawer;
    /**
     * Binding of the include_flash_banner_layout include; reach its views through its own fields.
     */
    @NonNull
    public final FlashBannerLayoutBinding flashBannerLayout;
    /**
     * Binding of the include_search_header_layout include; reach its views through its own fields.
     */
    @NonNull
    public final SearchHeaderLayoutBinding searchHeaderLayout;
    /**
     * Binding of the include_header_layout include; reach its views through its own fields.
     */
    @NonNull
    public final HeaderLayoutBinding headerLayout;
    @Bindable
    protected ABSearchBusViewModelKt searchViewModel;

    /**
     * Parameter order is the contract with the concrete subclass. Long runs of neighbours share a
     * type (datePopupCloseLayout and datePopupLayout, tvAvailableSeats and textView9, recycleViewsParent and
     * recyclerView3), so swapping two still compiles and silently binds the wrong view.
     * _localFieldCount goes straight to ViewDataBinding as the number of observable fields it
     * tracks.
     */
    protected SearchBusActivityBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            LinearLayout rootLayout,
            AppBarLayout appBarLayout,
            ComposeView travelInfoComposeView,
            TextView tvFullName,
            TextView tvFilterName,
            LinearLayout bannersLayout,
            RecyclerView bannersRecyclerView,
            ComposeView calendarComposeView,
            TextView tvServiceCount,
            TextView textView4,
            ComposeView busInfoComposeView,
            LinearLayout busDetailsRVLayout,
            RelativeLayout relativeLayout,
            CommonErrorScreenBinding toolbarBinding,
            ComposeView topSheetComposeView,
            LinearLayout datePopupCloseLayout,
            LinearLayout datePopupLayout,
            GridView dateGridView,
            DrawerLayout drawerLayout,
            LinearLayout serpContentLayout,
            View extraSpaceAboveBanner,
            View extraSpaceBelowBanner,
            ABCustomTextView customTextView,
            RelativeLayout flashCardsLayout,
            ImageView ivClose,
            LottieAnimationView ivCart,
            RescheduleInfoBinding rescheduleLayout,
            IncludedHeaderBinding2 headerBinding,
            RelativeLayout relativeLayout3,
            ComposeView loadingComposeView,
            ImageView mainBannerImageView,
            RelativeLayout relativeLayout4,
            RelativeLayout loadingLayout,
            LottieAnimationView minMaxFilterLayout,
            LinearLayout noResultsErrorLayout,
            ComposeView composeView6,
            TextView tvRatingsCount,
            ABCustomTextView customTextView2,
            CardView cardView,
            LinearLayout linearLayout7,
            ABCustomTextView customTextView3,
            ABCustomTextView customTextView4,
            ImageView imageView3,
            LinearLayout linearLayout8,
            TextView tvPrice,
            LinearLayout ratingBackground,
            ImageView imageView4,
            CardView ratingLayout,
            TextView tvRating,
            RecyclerView recycleViewsParent,
            RecyclerView recyclerView3,
            IncludedFooterBinding footerBinding,
            ABCustomTextView customTextView5,
            LinearLayout ratingsCountLayout,
            LinearLayout serpCouponLayout,
            CoordinatorLayout coordinatorLayout,
            ImageView ivServiceLogo,
            LinearLayout serviceInfoLayout,
            TextView tvAvailableSeats,
            TextView textView9,
            LinearLayout linearLayout13,
            LinearLayout selectedFiltersLayout,
            RecyclerView selectedFiltersRC,
            ABCustomTextView customTextView6,
            IncludedNavBinding navBinding,
            OperatorListBinding includedSection,
            IncludedDialogBinding includedPanel,
            ComposeView composeView7,
            RelativeLayout relativeLayout6,
            LinearLayout linearLayout15,
            LinearLayout rescheduleContainer
    ,
            FilterLayoutBinding filterLayout,
            TopStickySectionBinding topStickySection,
            FilterDrawerBinding filterDrawer,
            FlashBannerLayoutBinding flashBannerLayout,
            SearchHeaderLayoutBinding searchHeaderLayout,
            HeaderLayoutBinding headerLayout) {
        // ViewDataBinding records the root and the component here and sets up tracking for
        // _localFieldCount observable fields before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        // The assignments only copy references; no view is changed here, and the order of
        // statements in this body has no effect.
        this.rootLayout = rootLayout;
        this.appBarLayout = appBarLayout;
        this.travelInfoComposeView = travelInfoComposeView;
        this.tvFullName = tvFullName;
        this.tvFilterName = tvFilterName;
        this.bannersLayout = bannersLayout;
        this.bannersRecyclerView = bannersRecyclerView;
        this.calendarComposeView = calendarComposeView;
        this.tvServiceCount = tvServiceCount;
        this.textView4 = textView4;
        this.busInfoComposeView = busInfoComposeView;
        this.busDetailsRVLayout = busDetailsRVLayout;
        this.relativeLayout = relativeLayout;
        this.toolbarBinding = toolbarBinding;
        this.topSheetComposeView = topSheetComposeView;
        this.datePopupCloseLayout = datePopupCloseLayout;
        this.datePopupLayout = datePopupLayout;
        this.dateGridView = dateGridView;
        this.drawerLayout = drawerLayout;
        this.serpContentLayout = serpContentLayout;
        this.extraSpaceAboveBanner = extraSpaceAboveBanner;
        this.extraSpaceBelowBanner = extraSpaceBelowBanner;
        this.customTextView = customTextView;
        this.flashCardsLayout = flashCardsLayout;
        this.ivClose = ivClose;
        this.ivCart = ivCart;
        this.rescheduleLayout = rescheduleLayout;
        this.headerBinding = headerBinding;
        this.relativeLayout3 = relativeLayout3;
        this.loadingComposeView = loadingComposeView;
        this.mainBannerImageView = mainBannerImageView;
        this.relativeLayout4 = relativeLayout4;
        this.loadingLayout = loadingLayout;
        this.minMaxFilterLayout = minMaxFilterLayout;
        this.noResultsErrorLayout = noResultsErrorLayout;
        this.composeView6 = composeView6;
        this.tvRatingsCount = tvRatingsCount;
        this.customTextView2 = customTextView2;
        this.cardView = cardView;
        this.linearLayout7 = linearLayout7;
        this.customTextView3 = customTextView3;
        this.customTextView4 = customTextView4;
        this.imageView3 = imageView3;
        this.linearLayout8 = linearLayout8;
        this.tvPrice = tvPrice;
        this.ratingBackground = ratingBackground;
        this.imageView4 = imageView4;
        this.ratingLayout = ratingLayout;
        this.tvRating = tvRating;
        this.recycleViewsParent = recycleViewsParent;
        this.recyclerView3 = recyclerView3;
        this.footerBinding = footerBinding;
        this.customTextView5 = customTextView5;
        this.ratingsCountLayout = ratingsCountLayout;
        this.serpCouponLayout = serpCouponLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.ivServiceLogo = ivServiceLogo;
        this.serviceInfoLayout = serviceInfoLayout;
        this.tvAvailableSeats = tvAvailableSeats;
        this.textView9 = textView9;
        this.linearLayout13 = linearLayout13;
        this.selectedFiltersLayout = selectedFiltersLayout;
        this.selectedFiltersRC = selectedFiltersRC;
        this.customTextView6 = customTextView6;
        this.navBinding = navBinding;
        this.includedSection = includedSection;
        this.includedPanel = includedPanel;
        this.composeView7 = composeView7;
        this.relativeLayout6 = relativeLayout6;
        this.linearLayout15 = linearLayout15;
        this.rescheduleContainer = rescheduleContainer;
        // The six include bindings are the last parameters, after all the plain views; each one
        // carries its own root and child views.
        this.filterLayout = filterLayout;
        this.topStickySection = topStickySection;
        this.filterDrawer = filterDrawer;
        this.flashBannerLayout = flashBannerLayout;
        this.searchHeaderLayout = searchHeaderLayout;
        this.headerLayout = headerLayout;
    }

    /**
     * Each call inflates a fresh view tree and returns a new binding for it.
     */
    @NonNull
    public static SearchBusActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component from DataBindingUtil, which is null unless one was set for
        // the app.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is handed unchanged to inflateInternal and kept by the new binding.
     */
    @NonNull
    @Deprecated
    public static SearchBusActivityBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToParent false, the root comes back detached and its
        // layout_ attributes are not resolved against any parent. The caller must attach getRoot()
        // itself, for example with setContentView.
        return ViewDataBinding.<SearchBusActivityBinding>inflateInternal(inflater, com.app.abhibus.R.layout.activity_absearch_kt, null, false, component);
    }

}
