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

/**
 * Holds typed references to the views of the activity_absearch_kt layout. Instances come from
 * inflate below. Every field is final and assigned once through the constructor, so each is
 * non-null once the object exists. A view this layout lacks cannot be declared here without
 * breaking that rule.
 */
public abstract class SearchBusActivityBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final AppBarLayout appBarLayout;
    /**
     * A ComposeView hosts Compose UI inside this view tree and shows nothing until content is set
     * on it. The same holds for composeView2 through composeView7.
     */
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ComposeView composeView2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final ComposeView composeView3;
    @NonNull
    public final LinearLayout linearLayout2;
    @NonNull
    public final RelativeLayout relativeLayout;
    /**
     * This is the binding of an included layout rather than a view, and so are bottomsheetCare,
     * layoutCoupon, bottomsheetFare, includedLayout, includedSection and includedPanel. Their
     * roots sit inside this hierarchy, so reach the included views through each binding's own
     * fields.
     */
    @NonNull
    public final RootLayout111Binding rootLayout2;
    @NonNull
    public final ComposeView composeView4;
    @NonNull
    public final LinearLayout linearLayout3;
    @NonNull
    public final LinearLayout linearLayout4;
    @NonNull
    public final GridView gridView;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final LinearLayout linearLayout5;
    @NonNull
    public final View separatorView;
    @NonNull
    public final View separatorView2;
    @NonNull
    public final ABCustomTextView customTextView;
    @NonNull
    public final RelativeLayout relativeLayout2;
    @NonNull
    public final ImageView imageView;
    /**
     * loadingImage and loadingImage2 are separate Lottie views. Starting or stopping the animation
     * on one leaves the other as it is.
     */
    @NonNull
    public final LottieAnimationView loadingImage;
    @NonNull
    public final IncludedBottomSheetBinding bottomsheetCare;
    @NonNull
    public final ViewCouponBinding2 layoutCoupon;
    @NonNull
    public final RelativeLayout relativeLayout3;
    @NonNull
    public final ComposeView composeView5;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final RelativeLayout relativeLayout4;
    @NonNull
    public final RelativeLayout relativeLayout5;
    @NonNull
    public final LottieAnimationView loadingImage2;
    @NonNull
    public final LinearLayout linearLayout6;
    @NonNull
    public final ComposeView composeView6;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final ABCustomTextView customTextView2;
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
    public final TextView textView6;
    @NonNull
    public final LinearLayout linearLayout9;
    @NonNull
    public final ImageView imageView4;
    @NonNull
    public final CardView cardView2;
    @NonNull
    public final TextView textView7;
    @NonNull
    public final RecyclerView recyclerView2;
    @NonNull
    public final RecyclerView recyclerView3;
    @NonNull
    public final IncludedBottomSheetBinding3 bottomsheetFare;
    @NonNull
    public final ABCustomTextView customTextView5;
    @NonNull
    public final LinearLayout linearLayout10;
    @NonNull
    public final LinearLayout linearLayout11;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final ImageView imageView5;
    @NonNull
    public final LinearLayout linearLayout12;
    @NonNull
    public final TextView textView8;
    @NonNull
    public final TextView textView9;
    @NonNull
    public final LinearLayout linearLayout13;
    @NonNull
    public final LinearLayout linearLayout14;
    @NonNull
    public final RecyclerView recyclerView4;
    @NonNull
    public final ABCustomTextView customTextView6;
    @NonNull
    public final IncludedLayoutBinding includedLayout;
    @NonNull
    public final IncludedSectionBinding includedSection;
    @NonNull
    public final IncludedPanelBinding includedPanel;
    @NonNull
    public final ComposeView composeView7;
    @NonNull
    public final RelativeLayout relativeLayout6;
    @NonNull
    public final LinearLayout linearLayout15;
    @NonNull
    public final LinearLayout linearLayout16;
    @Bindable
    protected ABSearchBusViewModelKt searchViewModel;

    /**
     * Parameter order is the contract with the concrete subclass. Long runs of neighbours share a
     * type (linearLayout3 and linearLayout4, textView8 and textView9, recyclerView2 and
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
            ComposeView composeView,
            TextView textView,
            TextView textView2,
            LinearLayout linearLayout,
            RecyclerView recyclerView,
            ComposeView composeView2,
            TextView textView3,
            TextView textView4,
            ComposeView composeView3,
            LinearLayout linearLayout2,
            RelativeLayout relativeLayout,
            RootLayout111Binding rootLayout2,
            ComposeView composeView4,
            LinearLayout linearLayout3,
            LinearLayout linearLayout4,
            GridView gridView,
            DrawerLayout drawerLayout,
            LinearLayout linearLayout5,
            View separatorView,
            View separatorView2,
            ABCustomTextView customTextView,
            RelativeLayout relativeLayout2,
            ImageView imageView,
            LottieAnimationView loadingImage,
            IncludedBottomSheetBinding bottomsheetCare,
            ViewCouponBinding2 layoutCoupon,
            RelativeLayout relativeLayout3,
            ComposeView composeView5,
            ImageView imageView2,
            RelativeLayout relativeLayout4,
            RelativeLayout relativeLayout5,
            LottieAnimationView loadingImage2,
            LinearLayout linearLayout6,
            ComposeView composeView6,
            TextView textView5,
            ABCustomTextView customTextView2,
            CardView cardView,
            LinearLayout linearLayout7,
            ABCustomTextView customTextView3,
            ABCustomTextView customTextView4,
            ImageView imageView3,
            LinearLayout linearLayout8,
            TextView textView6,
            LinearLayout linearLayout9,
            ImageView imageView4,
            CardView cardView2,
            TextView textView7,
            RecyclerView recyclerView2,
            RecyclerView recyclerView3,
            IncludedBottomSheetBinding3 bottomsheetFare,
            ABCustomTextView customTextView5,
            LinearLayout linearLayout10,
            LinearLayout linearLayout11,
            CoordinatorLayout coordinatorLayout,
            ImageView imageView5,
            LinearLayout linearLayout12,
            TextView textView8,
            TextView textView9,
            LinearLayout linearLayout13,
            LinearLayout linearLayout14,
            RecyclerView recyclerView4,
            ABCustomTextView customTextView6,
            IncludedLayoutBinding includedLayout,
            IncludedSectionBinding includedSection,
            IncludedPanelBinding includedPanel,
            ComposeView composeView7,
            RelativeLayout relativeLayout6,
            LinearLayout linearLayout15,
            LinearLayout linearLayout16
    ) {
        // The superclass keeps the root and the component. The fields below are final, so each is
        // set exactly once, here.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.appBarLayout = appBarLayout;
        this.composeView = composeView;
        this.textView = textView;
        this.textView2 = textView2;
        this.linearLayout = linearLayout;
        this.recyclerView = recyclerView;
        this.composeView2 = composeView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.composeView3 = composeView3;
        this.linearLayout2 = linearLayout2;
        this.relativeLayout = relativeLayout;
        this.rootLayout2 = rootLayout2;
        this.composeView4 = composeView4;
        this.linearLayout3 = linearLayout3;
        this.linearLayout4 = linearLayout4;
        this.gridView = gridView;
        this.drawerLayout = drawerLayout;
        this.linearLayout5 = linearLayout5;
        this.separatorView = separatorView;
        this.separatorView2 = separatorView2;
        this.customTextView = customTextView;
        this.relativeLayout2 = relativeLayout2;
        this.imageView = imageView;
        this.loadingImage = loadingImage;
        this.bottomsheetCare = bottomsheetCare;
        this.layoutCoupon = layoutCoupon;
        this.relativeLayout3 = relativeLayout3;
        this.composeView5 = composeView5;
        this.imageView2 = imageView2;
        this.relativeLayout4 = relativeLayout4;
        this.relativeLayout5 = relativeLayout5;
        this.loadingImage2 = loadingImage2;
        this.linearLayout6 = linearLayout6;
        this.composeView6 = composeView6;
        this.textView5 = textView5;
        this.customTextView2 = customTextView2;
        this.cardView = cardView;
        this.linearLayout7 = linearLayout7;
        this.customTextView3 = customTextView3;
        this.customTextView4 = customTextView4;
        this.imageView3 = imageView3;
        this.linearLayout8 = linearLayout8;
        this.textView6 = textView6;
        this.linearLayout9 = linearLayout9;
        this.imageView4 = imageView4;
        this.cardView2 = cardView2;
        this.textView7 = textView7;
        this.recyclerView2 = recyclerView2;
        this.recyclerView3 = recyclerView3;
        this.bottomsheetFare = bottomsheetFare;
        this.customTextView5 = customTextView5;
        this.linearLayout10 = linearLayout10;
        this.linearLayout11 = linearLayout11;
        this.coordinatorLayout = coordinatorLayout;
        this.imageView5 = imageView5;
        this.linearLayout12 = linearLayout12;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.linearLayout13 = linearLayout13;
        this.linearLayout14 = linearLayout14;
        this.recyclerView4 = recyclerView4;
        this.customTextView6 = customTextView6;
        this.includedLayout = includedLayout;
        this.includedSection = includedSection;
        this.includedPanel = includedPanel;
        this.composeView7 = composeView7;
        this.relativeLayout6 = relativeLayout6;
        this.linearLayout15 = linearLayout15;
        this.linearLayout16 = linearLayout16;
    }

    /**
     * Uses the app-wide default DataBindingComponent. That is null unless one was registered
     * through DataBindingUtil.setDefaultComponent.
     */
    @NonNull
    public static SearchBusActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Kept for callers that pass their own component. It is also the only place that names the
     * layout resource.
     */
    @NonNull
    @Deprecated
    public static SearchBusActivityBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The parent is null and attachToRoot is false, so the root's layout_ attributes are not
        // resolved against any parent. The caller must attach getRoot() itself, for example with
        // setContentView.
        return ViewDataBinding.<SearchBusActivityBinding>inflateInternal(inflater, com.app.abhibus.R.layout.activity_absearch_kt, null, false, component);
    }

}
