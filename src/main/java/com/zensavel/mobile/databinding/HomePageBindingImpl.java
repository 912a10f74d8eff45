/*
 * Connects one home-screen layout to a view model and to a nested source/destination binding,
 * keeping one bitmask of pending work. Static tables map view ids and one included layout to fixed
 * slots in an 81-entry array. The constructor fills that array, passes the typed views to the
 * superclass, and wraps any included views found. A rebind is scheduled through invalidateAll,
 * reported by hasPendingBindings and carried out in executeBindings. All three also forward to the
 * nested binding, so it is invalidated, checked and executed with this one. Field changes reported
 * by the nested binding set bit 0x1 in the mask. Every read and write of the mask holds this
 * object's monitor.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel;
import com.app.abhibus.R;

/**
 * Everything passed to the superclass constructor is fixed by slot number, so the slot tables
 * below and the cast list in the private constructor must be kept in step.
 */
public class HomePageBindingImpl extends ABMainFragmentBinding {

    /**
     * Describes the included layout, which slot hosts it and which slot receives its binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array; views listed here are found by id while
     * mapBindings walks the tree.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * The three IncludedViewBinding fields may be null because each is built only when its slot
     * was filled while mapping.
     */
    @Nullable
    private final IncludedViewBinding mboundView5;
    @Nullable
    private final IncludedViewBinding mboundView6;
    @Nullable
    private final IncludedViewBinding mboundView7;
    /**
     * Bitmask of pending work; zero means this binding itself has nothing to execute.
     */
    private long mDirtyFlags;

    static {
        // The size 81 covers slots 0 through 80, the highest slot used below.
        sIncludes = new ViewDataBinding.IncludedLayouts(81);
        // The include inside the view in slot 1 is bound into slot 8, which the constructor passes
        // on as the SourceDestinationMainLayoutBinding.
        sIncludes.setIncludes(1, new String[]{"include_source_destination_main_layout"}, new int[]{8}, new int[]{R.layout.include_source_destination_main_layout});
        sViewsWithIds = new SparseIntArray();
        // Slots 9 through 80 are filled from these ids; slots 0 to 8 come from the root, tagged
        // views and the include.
        sViewsWithIds.put(R.id.homepageTopBannerParent, 9);
        sViewsWithIds.put(R.id.lottieHomepageTopBanner, 10);
        sViewsWithIds.put(R.id.imageHomepageTopBanner, 11);
        sViewsWithIds.put(R.id.coordinatorLayoutTopper, 12);
        sViewsWithIds.put(R.id.coordinatorLayout, 13);
        sViewsWithIds.put(R.id.appBarLayout, 14);
        sViewsWithIds.put(R.id.topOptionsCompose, 15);
        sViewsWithIds.put(R.id.showOnScroll, 16);
        sViewsWithIds.put(R.id.mainContainerLayout, 17);
        sViewsWithIds.put(R.id.sourceDestinationCompleteLayout, 18);
        sViewsWithIds.put(R.id.menuLeftImageView, 19);
        sViewsWithIds.put(R.id.menuRightImageView, 20);
        sViewsWithIds.put(R.id.searchBusImageView, 21);
        sViewsWithIds.put(R.id.composeBusSearchUI, 22);
        sViewsWithIds.put(R.id.businessOptionLayout, 23);
        sViewsWithIds.put(R.id.optionMainLayout, 24);
        sViewsWithIds.put(R.id.optionLayout, 25);
        sViewsWithIds.put(R.id.optionMainTextView, 26);
        sViewsWithIds.put(R.id.danceLeftImageView, 27);
        sViewsWithIds.put(R.id.bottomSearchImageView, 28);
        sViewsWithIds.put(R.id.danceLeft2ImageView, 29);
        sViewsWithIds.put(R.id.homePaeBannerLinearLayout, 30);
        sViewsWithIds.put(R.id.homePaeBannerShimmerLayout, 31);
        sViewsWithIds.put(R.id.homePageBanner, 32);
        sViewsWithIds.put(R.id.gamificationLinearLayout, 33);
        sViewsWithIds.put(R.id.gamificationShimmerLayout, 34);
        sViewsWithIds.put(R.id.gamificationBanner, 35);
        sViewsWithIds.put(R.id.lottieHomePageBannerAnimationView, 36);
        sViewsWithIds.put(R.id.lottieHomePagePromotionBannerAnimationView, 37);
        sViewsWithIds.put(R.id.homePageActionRecyclerView, 38);
        sViewsWithIds.put(R.id.preferredBookingLayout, 39);
        sViewsWithIds.put(R.id.resumeBookingLayout, 40);
        sViewsWithIds.put(R.id.resumeBookingClose, 41);
        sViewsWithIds.put(R.id.resumeBookingCardLayout, 42);
        sViewsWithIds.put(R.id.resumeBookingDay, 43);
        sViewsWithIds.put(R.id.resumeBookingMonthAndYear, 44);
        sViewsWithIds.put(R.id.resumeBookingDetailsLayout, 45);
        sViewsWithIds.put(R.id.resumeBookingSourceDestination, 46);
        sViewsWithIds.put(R.id.resumeBookingOperator, 47);
        sViewsWithIds.put(R.id.resumeBookingWeekAndTime, 48);
        sViewsWithIds.put(R.id.resumeBookingBusType, 49);
        sViewsWithIds.put(R.id.resumeBookingTimer, 50);
        sViewsWithIds.put(R.id.addgeofencesbutton, 51);
        sViewsWithIds.put(R.id.removegeofencesbutton, 52);
        sViewsWithIds.put(R.id.recentTripsLayout, 53);
        sViewsWithIds.put(R.id.recentTripsTextView, 54);
        sViewsWithIds.put(R.id.tripsCardRecyclerView, 55);
        sViewsWithIds.put(R.id.viewPagerParentLayout, 56);
        sViewsWithIds.put(R.id.offersTextViewLayout, 57);
        sViewsWithIds.put(R.id.offersTextView, 58);
        sViewsWithIds.put(R.id.viewOffersLinearLayout, 59);
        sViewsWithIds.put(R.id.viewOffersTextView, 60);
        sViewsWithIds.put(R.id.bannersLayout, 61);
        sViewsWithIds.put(R.id.bannersRecyclerView, 62);
        sViewsWithIds.put(R.id.userManualLayout, 63);
        sViewsWithIds.put(R.id.abhibusUserManualTextView, 64);
        sViewsWithIds.put(R.id.userManualRecyclerView, 65);
        sViewsWithIds.put(R.id.travelStoriesLayout, 66);
        sViewsWithIds.put(R.id.abhibusTravelStoriesTextView, 67);
        sViewsWithIds.put(R.id.travelStoriesRecyclerView, 68);
        sViewsWithIds.put(R.id.gamesViewPagerParentLayout, 69);
        sViewsWithIds.put(R.id.gamesTextView, 70);
        sViewsWithIds.put(R.id.gamesViewPager, 71);
        sViewsWithIds.put(R.id.gamesTabDots, 72);
        sViewsWithIds.put(R.id.resumeBookingBuffer, 73);
        sViewsWithIds.put(R.id.buffer, 74);
        sViewsWithIds.put(R.id.tripJiveParent, 75);
        sViewsWithIds.put(R.id.tripJiveUtilScreen, 76);
        sViewsWithIds.put(R.id.offerAppliedGreenTick, 77);
        sViewsWithIds.put(R.id.shimmerView, 78);
        sViewsWithIds.put(R.id.resumeBookingParent, 79);
        sViewsWithIds.put(R.id.resumeBookingUtilScreen, 80);
    }

    public HomePageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the filled slot array, which the
        // private constructor then reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 81, sIncludes, sViewsWithIds));
    }

    private HomePageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type actually in that slot of the layout, or construction
        // fails with ClassCastException.
        super(bindingComponent, root, 1,
                (com.zensavel.mobile.utils.ABCustomTextView) bindings[67],
                (com.zensavel.mobile.utils.ABCustomTextView) bindings[64],
                (android.widget.Button) bindings[51],
                (com.google.android.material.appbar.AppBarLayout) bindings[14],
                (android.widget.LinearLayout) bindings[61],
                (androidx.recyclerview.widget.RecyclerView) bindings[62],
                (android.widget.ImageView) bindings[28],
                (android.view.View) bindings[74],
                (android.widget.FrameLayout) bindings[23],
                (androidx.compose.ui.platform.ComposeView) bindings[22],
                (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[13],
                (android.widget.RelativeLayout) bindings[12],
                (android.widget.ImageView) bindings[29],
                (android.widget.ImageView) bindings[27],
                (com.google.android.material.tabs.TabLayout) bindings[72],
                (com.zensavel.mobile.utils.ABCustomTextView) bindings[70],
                (com.zensavel.mobile.viewpager.AutoScrollViewPager) bindings[71],
                (android.widget.RelativeLayout) bindings[69],
                (android.widget.ImageView) bindings[35],
                (android.widget.LinearLayout) bindings[33],
                (com.facebook.shimmer.ShimmerFrameLayout) bindings[34],
                (android.widget.LinearLayout) bindings[30],
                (com.facebook.shimmer.ShimmerFrameLayout) bindings[31],
                (androidx.recyclerview.widget.RecyclerView) bindings[38],
                (android.widget.ImageView) bindings[32],
                (android.widget.LinearLayout) bindings[9],
                (android.widget.ImageView) bindings[11],
                (com.zensavel.mobile.databinding.SourceDestinationMainLayoutBinding) bindings[8],
                (com.airbnb.lottie.LottieAnimationView) bindings[36],
                (com.airbnb.lottie.LottieAnimationView) bindings[37],
                (com.airbnb.lottie.LottieAnimationView) bindings[10],
                (android.widget.ScrollView) bindings[17],
                (android.widget.ImageView) bindings[19],
                (android.widget.ImageView) bindings[20],
                (com.airbnb.lottie.LottieAnimationView) bindings[77],
                (com.zensavel.mobile.utils.ABCustomTextView) bindings[58],
                (android.widget.LinearLayout) bindings[57],
                (android.widget.LinearLayout) bindings[25],
                (android.widget.LinearLayout) bindings[24],
                (com.zensavel.mobile.utils.ABCustomTextView) bindings[26],
                (android.widget.LinearLayout) bindings[39],
                (android.widget.LinearLayout) bindings[53],
                (com.zensavel.mobile.utils.ABCustomTextView) bindings[54],
                (android.widget.Button) bindings[52],
                (android.view.View) bindings[73],
                (com.zensavel.mobile.utils.ABCustomTextView) bindings[49],
                (android.widget.LinearLayout) bindings[42],
                (com.zensavel.mobile.utils.ABCustomTextView) bindings[41],
                (com.zensavel.mobile.utils.ABCustomTextView) bindings[43],
                (android.widget.LinearLayout) bindings[45],
                (android.widget.LinearLayout) bindings[40],
                (com.zensavel.mobile.utils.ABCustomTextView) bindings[44],
                (com.zensavel.mobile.utils.ABCustomTextView) bindings[47],
                (android.widget.RelativeLayout) bindings[79],
                (com.zensavel.mobile.utils.ABCustomTextView) bindings[46],
                (com.zensavel.mobile.utils.ABCustomTextView) bindings[50],
                (androidx.compose.ui.platform.ComposeView) bindings[80],
                (com.zensavel.mobile.utils.ABCustomTextView) bindings[48],
                (android.widget.ImageView) bindings[21],
                (com.facebook.shimmer.ShimmerFrameLayout) bindings[2],
                (com.facebook.shimmer.ShimmerFrameLayout) bindings[4],
                (com.facebook.shimmer.ShimmerFrameLayout) bindings[3],
                (com.zensavel.mobile.utils.ShimmerView) bindings[78],
                (androidx.compose.ui.platform.ComposeView) bindings[16],
                (android.widget.LinearLayout) bindings[18],
                (androidx.compose.ui.platform.ComposeView) bindings[15],
                (android.widget.LinearLayout) bindings[66],
                (androidx.recyclerview.widget.RecyclerView) bindings[68],
                (android.widget.RelativeLayout) bindings[75],
                (android.widget.LinearLayout) bindings[76],
                (androidx.recyclerview.widget.RecyclerView) bindings[55],
                (android.widget.LinearLayout) bindings[63],
                (androidx.recyclerview.widget.RecyclerView) bindings[65],
                (android.widget.LinearLayout) bindings[59],
                (com.zensavel.mobile.utils.ABCustomTextView) bindings[60],
                (android.widget.RelativeLayout) bindings[56]);
        // -1L sets every bit, so hasPendingBindings is true from this point even before
        // invalidateAll lowers the value to 4.
        this.mDirtyFlags = -1L;
        // Registers the nested binding as a child of this one, so changes it reports come back
        // through onFieldChange.
        setContainedBinding(this.sourceDestinationMainLayout);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag on views that only served to place them in the slot array, so the tag is
        // free for other uses.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // A slot left empty while mapping gives null here instead of an exception, so later code
        // must check these fields for null.
        this.mboundView5 = bindings[5] != null ? IncludedViewBinding.bind((View) bindings[5]) : null;
        this.mboundView6 = bindings[6] != null ? IncludedViewBinding.bind((View) bindings[6]) : null;
        this.mboundView7 = bindings[7] != null ? IncludedViewBinding.bind((View) bindings[7]) : null;
        // The three shimmer layouts from slots 2, 3 and 4 have their tags cleared the same way as
        // slots 0 and 1.
        this.firstShimmerLayout.setTag(null);
        this.secondShimmerLayout.setTag(null);
        this.thirdShimmerLayout.setTag(null);
        // Attaches this binding to the root view so it can later be found again from that view.
        setRootTag(root);
        // Called last, once every field is assigned, because invalidateAll touches the nested
        // binding and requests a rebind.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the mask, so any earlier bits are dropped and only the
            // value 4 remains.
            mDirtyFlags = 4;
        }
        // Invalidates the nested binding too, so a full refresh of this screen also refreshes the
        // included layout.
        sourceDestinationMainLayout.invalidateAll();
        // Only schedules a rebind; the actual work happens later in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks its own flags first under the lock, then the nested binding outside it, so
            // either side being dirty makes this true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (sourceDestinationMainLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 75 is accepted; any other id returns false so the caller knows this
        // layout has no such variable.
        if (75 == variableId) {
            setViewModel((ABMainFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ABMainFragmentViewModel ViewModel) {
        // Only stores the reference; no dirty bit is set and no rebind is requested, so assigning
        // it alone schedules nothing.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner to the nested binding as well, so both follow the same lifecycle.
        sourceDestinationMainLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the nested source/destination binding registered in the constructor;
        // any other id is ignored and returns false.
        switch (localFieldId) {
            case 0:
                return onSourceDestinationChanged((SourceDestinationMainLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onSourceDestinationChanged(SourceDestinationMainLayoutBinding SourceDestination, int fieldId) {
        // Only field id 0 marks this binding dirty: a mask of 0 becomes 0 | 0x1 = 1, and
        // hasPendingBindings then returns true. Other field ids return false and change nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The mask is cleared before any work is done, so a change reported while binding sets
            // a fresh bit instead of being lost.
            mDirtyFlags = 0;
        }
        // Executes the nested binding's pending work right away, so the included layout is up to
        // date when this call returns.
        ViewDataBinding.executeBindingsOn(sourceDestinationMainLayout);
    }
}
