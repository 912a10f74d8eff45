/*
 * Holds a final reference to each view of the home page layout, plus a nested binding and the
 * bindable view model. The constructor fills the first group of fields from its arguments, in
 * declaration order. It fills the second group by searching the inflated root for each id, so
 * every field is set once construction returns and never changes after. The view model is the only
 * mutable state: a subclass stores it through setViewModel, and getViewModel returns whatever is
 * stored.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel;
import com.app.abhibus.R;

/**
 * Abstract binding for the fragment_abmain layout (the home page). HomePageBindingImpl hands the
 * views it maps over in the fixed order of the constructor; the views of the page that the
 * implementation does not map are looked up by id under the root here.
 */
public abstract class ABMainFragmentBinding extends ViewDataBinding {
  /**
   * First of the views passed in. The order of this group's declarations, the constructor's
   * parameters and its assignments all agree, down to viewPagerParentLayout.
   */
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView travelStoriesHeading;

  /**
   * Has the same type as travelStoriesHeading above. A caller that swaps the two arguments still
   * compiles, but binds each field to the other's view.
   */
  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView userManualHeading;

  /**
   * A plain Button, like removegeofencesbutton further down; the constructor tells the two apart
   * only by position.
   */
  @NonNull
  public final android.widget.Button addgeofencesbutton;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarLayout;

  @NonNull
  public final android.widget.LinearLayout bannerLayout;

  /**
   * Like the four other RecyclerViews in this binding, it shows no items until an adapter and a
   * layout manager are attached.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView bannerRecyclerView;

  @NonNull
  public final android.widget.ImageView bottomSearchCenterImage;

  /**
   * Typed as plain View, like resumeBookingBuffer, resumeBookingDivider and bannerDragHandle, so
   * only View methods are available without a cast.
   */
  @NonNull
  public final android.view.View buffer;

  @NonNull
  public final android.widget.FrameLayout businessOptionsLayout;

  /**
   * A ComposeView draws nothing until Compose content is set on it, and this binding sets none.
   */
  @NonNull
  public final androidx.compose.ui.platform.ComposeView dateComposeView;

  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

  @NonNull
  public final android.widget.RelativeLayout coordinatorLayoutTopper;

  /**
   * Right comes before left here, with leftDanceImage next. Both are ImageViews, so only the
   * argument order keeps them apart.
   */
  @NonNull
  public final android.widget.ImageView rightDanceImage;

  @NonNull
  public final android.widget.ImageView leftDanceImage;

  /**
   * The TabLayout, title and pager of this group are passed in consecutively. Nothing in this
   * binding links the tabs to the pager.
   */
  @NonNull
  public final com.google.android.material.tabs.TabLayout shareItGamesIndicator;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView shareItGamesTitle;

  /**
   * A pager type from this app's viewpager package; the binding starts no scrolling on it.
   */
  @NonNull
  public final com.zensavel.mobile.viewpager.AutoScrollViewPager shareItGamesPager;

  @NonNull
  public final android.widget.RelativeLayout shareItGamesLayout;

  @NonNull
  public final android.widget.ImageView gamificationBanner;

  @NonNull
  public final android.widget.LinearLayout gamificationLayout;

  /**
   * The first of seven ShimmerFrameLayouts in this binding. Each one animates only while its
   * shimmer is started, and the constructor starts none.
   */
  @NonNull
  public final com.facebook.shimmer.ShimmerFrameLayout gamificationShimmerLayout;

  @NonNull
  public final android.widget.LinearLayout homePaeBannerLinearLayout;

  @NonNull
  public final com.facebook.shimmer.ShimmerFrameLayout homePaeBannerShimmerLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView homePageActionRecyclerView;

  @NonNull
  public final android.widget.ImageView homePageBanner;

  @NonNull
  public final android.widget.LinearLayout homepageTopBannerParent;

  @NonNull
  public final android.widget.ImageView imageHomepageTopBanner;

  /**
   * This is not a view but the binding of an included layout, so its views are reached through
   * this object's own fields.
   */
  @NonNull
  public final com.zensavel.mobile.databinding.SourceDestinationMainLayoutBinding sourceDestinationMainLayout;

  /**
   * Three LottieAnimationViews are passed in a row. They share a type, so their positions in the
   * argument list are what keep them apart.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieBannerView;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView bannerAnimationView;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieHomepageTopBanner;

  /**
   * The ScrollView is handed in like the rest of this group and is not looked up by id.
   */
  @NonNull
  public final android.widget.ScrollView scrollView;

  /**
   * Here left comes before right, the reverse of the two dance images above.
   */
  @NonNull
  public final android.widget.ImageView leftMenuImage;

  @NonNull
  public final android.widget.ImageView rightMenuImage;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView offerAppliedGreenTick;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView offersTextView;

  @NonNull
  public final android.widget.LinearLayout offersTextViewLayout;

  @NonNull
  public final android.widget.LinearLayout optionLayout;

  @NonNull
  public final android.widget.LinearLayout optionMainLayout;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView optionMainTextView;

  @NonNull
  public final android.widget.LinearLayout preferredBookingLayout;

  @NonNull
  public final android.widget.LinearLayout tripsSection;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView recentTripsTextView;

  /**
   * Takes the position after recentTripsTextView; swapping it with addgeofencesbutton at the
   * caller would still compile.
   */
  @NonNull
  public final android.widget.Button removegeofencesbutton;

  @NonNull
  public final android.view.View resumeBookingBuffer;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView resumeBusTypeText;

  @NonNull
  public final android.widget.LinearLayout resumeBookingCard;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView resumeBookingClose;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView resumeDayText;

  @NonNull
  public final android.widget.LinearLayout resumeBookingBody;

  @NonNull
  public final android.widget.LinearLayout resumeBookingContainer;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView resumeMonthYearText;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView resumeOperatorText;

  @NonNull
  public final android.widget.RelativeLayout resumeBookingParent;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView resumeRouteText;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView resumeBookingTimer;

  /**
   * The second of the four ComposeViews and, like the others, empty until content is set.
   */
  @NonNull
  public final androidx.compose.ui.platform.ComposeView resumeBookingComposeView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView resumeDayTimeText;

  @NonNull
  public final android.widget.ImageView splashBusImage;

  /**
   * The first, second and third shimmer layouts arrive consecutively, so the caller must keep that
   * order for each field to get its intended view.
   */
  @NonNull
  public final com.facebook.shimmer.ShimmerFrameLayout firstShimmerLayout;

  @NonNull
  public final com.facebook.shimmer.ShimmerFrameLayout secondShimmerLayout;

  @NonNull
  public final com.facebook.shimmer.ShimmerFrameLayout thirdShimmerLayout;

  /**
   * ShimmerView comes from this app's utils package and is a different class from the
   * ShimmerFrameLayouts around it.
   */
  @NonNull
  public final com.zensavel.mobile.utils.ShimmerView shimmerView;

  @NonNull
  public final androidx.compose.ui.platform.ComposeView searchSummaryComposeView;

  @NonNull
  public final android.widget.LinearLayout searchView;

  /**
   * The fourth ComposeView, after dateComposeView, resumeBookingComposeView and
   * searchSummaryComposeView.
   */
  @NonNull
  public final androidx.compose.ui.platform.ComposeView topMenuComposeView;

  @NonNull
  public final android.widget.LinearLayout travelStoriesLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView travelStoriesRecyclerView;

  @NonNull
  public final android.widget.RelativeLayout tripModeBanner;

  @NonNull
  public final android.widget.LinearLayout tripModeButton;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView tripsRecycler;

  @NonNull
  public final android.widget.LinearLayout userManualLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView userManualRecyclerView;

  @NonNull
  public final android.widget.LinearLayout offersButton;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView viewOffersTextView;

  /**
   * The last view taken from the constructor; every field after it is found by id instead.
   */
  @NonNull
  public final android.widget.RelativeLayout viewPagerParentLayout;

  /**
   * From here on, each field is filled by _root.findViewById using the id of the same name. A
   * field holds null if the inflated layout has no view with that id.
   */
  @NonNull
  public final android.widget.TextView travelStoriesPlaceholder;

  @NonNull
  public final android.widget.TextView userManualPlaceholder;

  @NonNull
  public final android.widget.LinearLayout noBannerLayout;

  /**
   * englishBannerLabel and hindiBannerLabel are separate TextView lookups, and the binding sets no
   * text on either.
   */
  @NonNull
  public final android.widget.TextView englishBannerLabel;

  @NonNull
  public final android.widget.TextView hindiBannerLabel;

  /**
   * headerTitle and headerSubtitle are found by id, and their text stays as the layout gives it.
   */
  @NonNull
  public final android.widget.TextView headerTitle;

  @NonNull
  public final android.widget.TextView headerSubtitle;

  /**
   * hotelsTab, trainsTab, hireBusTab and rentalsTab are plain TextViews looked up one by one;
   * nothing here groups them or sets click handling.
   */
  @NonNull
  public final android.widget.TextView hotelsTab;

  @NonNull
  public final android.widget.TextView trainsTab;

  @NonNull
  public final android.widget.TextView hireBusTab;

  @NonNull
  public final android.widget.TextView rentalsTab;

  @NonNull
  public final android.widget.LinearLayout menuLayout;

  /**
   * An androidx ViewPager found by id, a different class from the AutoScrollViewPager passed in as
   * shareItGamesPager.
   */
  @NonNull
  public final androidx.viewpager.widget.ViewPager offersPager;

  @NonNull
  public final android.widget.LinearLayout otherOptionsLayout;

  @NonNull
  public final android.widget.LinearLayout popularCitiesLayout;

  @NonNull
  public final android.widget.LinearLayout recentSearchLayout;

  @NonNull
  public final android.widget.TextView resumeBookingHeader;

  /**
   * The new and old resume-booking headers and layouts are looked up as separate pairs; the
   * binding does not choose between them.
   */
  @NonNull
  public final android.widget.TextView resumeBookingNewHeader;

  @NonNull
  public final android.widget.LinearLayout resumeBookingNewLayout;

  @NonNull
  public final android.widget.TextView resumeBookingOldHeader;

  @NonNull
  public final android.widget.LinearLayout resumeBookingOldLayout;

  @NonNull
  public final android.widget.LinearLayout resumeBookingFooter;

  @NonNull
  public final android.widget.LinearLayout resumeBookingPlaceholder;

  /**
   * A ProgressBar found by id; its visibility and progress stay as the layout declares them.
   */
  @NonNull
  public final android.widget.ProgressBar resumeBookingProgress;

  /**
   * Typed as plain View, so no cast to a narrower class happens for this id.
   */
  @NonNull
  public final android.view.View resumeBookingDivider;

  /**
   * A FrameLayout found once at construction; views added inside it later do not become fields of
   * this binding.
   */
  @NonNull
  public final android.widget.FrameLayout fragmentContainer;

  /**
   * footerLayout, trailingLayout and weightedLayout are matched by their own ids, so their order
   * among the lookups has no effect. This differs from the constructor group, where position
   * decides.
   */
  @NonNull
  public final android.widget.LinearLayout footerLayout;

  @NonNull
  public final android.widget.LinearLayout trailingLayout;

  @NonNull
  public final android.widget.LinearLayout weightedLayout;

  /**
   * Another ShimmerFrameLayout, but looked up by id rather than passed in like the earlier ones.
   */
  @NonNull
  public final com.facebook.shimmer.ShimmerFrameLayout tripModeShimmer;

  @NonNull
  public final com.facebook.shimmer.ShimmerFrameLayout topBarOverlay;

  /**
   * A fourth LottieAnimationView; unlike the three passed in above, this one comes from a lookup.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView loadingAnimation;

  @NonNull
  public final android.widget.FrameLayout topBannerFrame;

  /**
   * The last field. Like every view field here it is final, so it can be assigned only in this
   * constructor.
   */
  @NonNull
  public final android.view.View bannerDragHandle;

  @Bindable
  protected ABMainFragmentViewModel mViewModel;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding. The 76
   * parameters after them, all views except sourceDestinationMainLayout, must arrive in exactly
   * this order.
   */
  protected ABMainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.zensavel.mobile.utils.ABCustomTextView travelStoriesHeading,
      com.zensavel.mobile.utils.ABCustomTextView userManualHeading,
      android.widget.Button addgeofencesbutton,
      com.google.android.material.appbar.AppBarLayout appBarLayout,
      android.widget.LinearLayout bannerLayout,
      androidx.recyclerview.widget.RecyclerView bannerRecyclerView,
      android.widget.ImageView bottomSearchCenterImage,
      android.view.View buffer,
      android.widget.FrameLayout businessOptionsLayout,
      androidx.compose.ui.platform.ComposeView dateComposeView,
      androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout,
      android.widget.RelativeLayout coordinatorLayoutTopper,
      android.widget.ImageView rightDanceImage,
      android.widget.ImageView leftDanceImage,
      com.google.android.material.tabs.TabLayout shareItGamesIndicator,
      com.zensavel.mobile.utils.ABCustomTextView shareItGamesTitle,
      com.zensavel.mobile.viewpager.AutoScrollViewPager shareItGamesPager,
      android.widget.RelativeLayout shareItGamesLayout,
      android.widget.ImageView gamificationBanner,
      android.widget.LinearLayout gamificationLayout,
      com.facebook.shimmer.ShimmerFrameLayout gamificationShimmerLayout,
      android.widget.LinearLayout homePaeBannerLinearLayout,
      com.facebook.shimmer.ShimmerFrameLayout homePaeBannerShimmerLayout,
      androidx.recyclerview.widget.RecyclerView homePageActionRecyclerView,
      android.widget.ImageView homePageBanner,
      android.widget.LinearLayout homepageTopBannerParent,
      android.widget.ImageView imageHomepageTopBanner,
      com.zensavel.mobile.databinding.SourceDestinationMainLayoutBinding sourceDestinationMainLayout,
      com.airbnb.lottie.LottieAnimationView lottieBannerView,
      com.airbnb.lottie.LottieAnimationView bannerAnimationView,
      com.airbnb.lottie.LottieAnimationView lottieHomepageTopBanner,
      android.widget.ScrollView scrollView,
      android.widget.ImageView leftMenuImage,
      android.widget.ImageView rightMenuImage,
      com.airbnb.lottie.LottieAnimationView offerAppliedGreenTick,
      com.zensavel.mobile.utils.ABCustomTextView offersTextView,
      android.widget.LinearLayout offersTextViewLayout,
      android.widget.LinearLayout optionLayout,
      android.widget.LinearLayout optionMainLayout,
      com.zensavel.mobile.utils.ABCustomTextView optionMainTextView,
      android.widget.LinearLayout preferredBookingLayout,
      android.widget.LinearLayout tripsSection,
      com.zensavel.mobile.utils.ABCustomTextView recentTripsTextView,
      android.widget.Button removegeofencesbutton,
      android.view.View resumeBookingBuffer,
      com.zensavel.mobile.utils.ABCustomTextView resumeBusTypeText,
      android.widget.LinearLayout resumeBookingCard,
      com.zensavel.mobile.utils.ABCustomTextView resumeBookingClose,
      com.zensavel.mobile.utils.ABCustomTextView resumeDayText,
      android.widget.LinearLayout resumeBookingBody,
      android.widget.LinearLayout resumeBookingContainer,
      com.zensavel.mobile.utils.ABCustomTextView resumeMonthYearText,
      com.zensavel.mobile.utils.ABCustomTextView resumeOperatorText,
      android.widget.RelativeLayout resumeBookingParent,
      com.zensavel.mobile.utils.ABCustomTextView resumeRouteText,
      com.zensavel.mobile.utils.ABCustomTextView resumeBookingTimer,
      androidx.compose.ui.platform.ComposeView resumeBookingComposeView,
      com.zensavel.mobile.utils.ABCustomTextView resumeDayTimeText,
      android.widget.ImageView splashBusImage,
      com.facebook.shimmer.ShimmerFrameLayout firstShimmerLayout,
      com.facebook.shimmer.ShimmerFrameLayout secondShimmerLayout,
      com.facebook.shimmer.ShimmerFrameLayout thirdShimmerLayout,
      com.zensavel.mobile.utils.ShimmerView shimmerView,
      androidx.compose.ui.platform.ComposeView searchSummaryComposeView,
      android.widget.LinearLayout searchView,
      androidx.compose.ui.platform.ComposeView topMenuComposeView,
      android.widget.LinearLayout travelStoriesLayout,
      androidx.recyclerview.widget.RecyclerView travelStoriesRecyclerView,
      android.widget.RelativeLayout tripModeBanner,
      android.widget.LinearLayout tripModeButton,
      androidx.recyclerview.widget.RecyclerView tripsRecycler,
      android.widget.LinearLayout userManualLayout,
      androidx.recyclerview.widget.RecyclerView userManualRecyclerView,
      android.widget.LinearLayout offersButton,
      com.zensavel.mobile.utils.ABCustomTextView viewOffersTextView,
      android.widget.RelativeLayout viewPagerParentLayout) {
    // Java requires this call first. Every lookup below then searches under _root, so _root must
    // be the inflated home page layout.
    super(_bindingComponent, _root, _localFieldCount);
    // These lines copy the arguments in parameter order with no null check, so a null argument
    // leaves its field null.
    this.travelStoriesHeading = travelStoriesHeading;
    this.userManualHeading = userManualHeading;
    this.addgeofencesbutton = addgeofencesbutton;
    this.appBarLayout = appBarLayout;
    this.bannerLayout = bannerLayout;
    this.bannerRecyclerView = bannerRecyclerView;
    this.bottomSearchCenterImage = bottomSearchCenterImage;
    this.buffer = buffer;
    this.businessOptionsLayout = businessOptionsLayout;
    this.dateComposeView = dateComposeView;
    this.coordinatorLayout = coordinatorLayout;
    this.coordinatorLayoutTopper = coordinatorLayoutTopper;
    this.rightDanceImage = rightDanceImage;
    this.leftDanceImage = leftDanceImage;
    this.shareItGamesIndicator = shareItGamesIndicator;
    this.shareItGamesTitle = shareItGamesTitle;
    this.shareItGamesPager = shareItGamesPager;
    this.shareItGamesLayout = shareItGamesLayout;
    this.gamificationBanner = gamificationBanner;
    this.gamificationLayout = gamificationLayout;
    this.gamificationShimmerLayout = gamificationShimmerLayout;
    this.homePaeBannerLinearLayout = homePaeBannerLinearLayout;
    this.homePaeBannerShimmerLayout = homePaeBannerShimmerLayout;
    this.homePageActionRecyclerView = homePageActionRecyclerView;
    this.homePageBanner = homePageBanner;
    this.homepageTopBannerParent = homepageTopBannerParent;
    this.imageHomepageTopBanner = imageHomepageTopBanner;
    this.sourceDestinationMainLayout = sourceDestinationMainLayout;
    this.lottieBannerView = lottieBannerView;
    this.bannerAnimationView = bannerAnimationView;
    this.lottieHomepageTopBanner = lottieHomepageTopBanner;
    this.scrollView = scrollView;
    this.leftMenuImage = leftMenuImage;
    this.rightMenuImage = rightMenuImage;
    this.offerAppliedGreenTick = offerAppliedGreenTick;
    this.offersTextView = offersTextView;
    this.offersTextViewLayout = offersTextViewLayout;
    this.optionLayout = optionLayout;
    this.optionMainLayout = optionMainLayout;
    this.optionMainTextView = optionMainTextView;
    this.preferredBookingLayout = preferredBookingLayout;
    this.tripsSection = tripsSection;
    this.recentTripsTextView = recentTripsTextView;
    this.removegeofencesbutton = removegeofencesbutton;
    this.resumeBookingBuffer = resumeBookingBuffer;
    this.resumeBusTypeText = resumeBusTypeText;
    this.resumeBookingCard = resumeBookingCard;
    this.resumeBookingClose = resumeBookingClose;
    this.resumeDayText = resumeDayText;
    this.resumeBookingBody = resumeBookingBody;
    this.resumeBookingContainer = resumeBookingContainer;
    this.resumeMonthYearText = resumeMonthYearText;
    this.resumeOperatorText = resumeOperatorText;
    this.resumeBookingParent = resumeBookingParent;
    this.resumeRouteText = resumeRouteText;
    this.resumeBookingTimer = resumeBookingTimer;
    this.resumeBookingComposeView = resumeBookingComposeView;
    this.resumeDayTimeText = resumeDayTimeText;
    this.splashBusImage = splashBusImage;
    this.firstShimmerLayout = firstShimmerLayout;
    this.secondShimmerLayout = secondShimmerLayout;
    this.thirdShimmerLayout = thirdShimmerLayout;
    this.shimmerView = shimmerView;
    this.searchSummaryComposeView = searchSummaryComposeView;
    this.searchView = searchView;
    this.topMenuComposeView = topMenuComposeView;
    this.travelStoriesLayout = travelStoriesLayout;
    this.travelStoriesRecyclerView = travelStoriesRecyclerView;
    this.tripModeBanner = tripModeBanner;
    this.tripModeButton = tripModeButton;
    this.tripsRecycler = tripsRecycler;
    this.userManualLayout = userManualLayout;
    this.userManualRecyclerView = userManualRecyclerView;
    this.offersButton = offersButton;
    this.viewOffersTextView = viewOffersTextView;
    this.viewPagerParentLayout = viewPagerParentLayout;
    // Each lookup searches the whole view tree under _root and returns the first match for the id.
    // The result is cast to the field's type, so a view of another class under that id throws
    // ClassCastException while the binding is built.
    this.travelStoriesPlaceholder = _root.findViewById(R.id.travelStoriesPlaceholder);
    this.userManualPlaceholder = _root.findViewById(R.id.userManualPlaceholder);
    this.noBannerLayout = _root.findViewById(R.id.noBannerLayout);
    this.englishBannerLabel = _root.findViewById(R.id.englishBannerLabel);
    this.hindiBannerLabel = _root.findViewById(R.id.hindiBannerLabel);
    this.headerTitle = _root.findViewById(R.id.headerTitle);
    this.headerSubtitle = _root.findViewById(R.id.headerSubtitle);
    this.hotelsTab = _root.findViewById(R.id.hotelsTab);
    this.trainsTab = _root.findViewById(R.id.trainsTab);
    this.hireBusTab = _root.findViewById(R.id.hireBusTab);
    this.rentalsTab = _root.findViewById(R.id.rentalsTab);
    this.menuLayout = _root.findViewById(R.id.menuLayout);
    this.offersPager = _root.findViewById(R.id.offersPager);
    this.otherOptionsLayout = _root.findViewById(R.id.otherOptionsLayout);
    this.popularCitiesLayout = _root.findViewById(R.id.popularCitiesLayout);
    this.recentSearchLayout = _root.findViewById(R.id.recentSearchLayout);
    this.resumeBookingHeader = _root.findViewById(R.id.resumeBookingHeader);
    this.resumeBookingNewHeader = _root.findViewById(R.id.resumeBookingNewHeader);
    this.resumeBookingNewLayout = _root.findViewById(R.id.resumeBookingNewLayout);
    this.resumeBookingOldHeader = _root.findViewById(R.id.resumeBookingOldHeader);
    this.resumeBookingOldLayout = _root.findViewById(R.id.resumeBookingOldLayout);
    this.resumeBookingFooter = _root.findViewById(R.id.resumeBookingFooter);
    this.resumeBookingPlaceholder = _root.findViewById(R.id.resumeBookingPlaceholder);
    this.resumeBookingProgress = _root.findViewById(R.id.resumeBookingProgress);
    this.resumeBookingDivider = _root.findViewById(R.id.resumeBookingDivider);
    this.fragmentContainer = _root.findViewById(R.id.fragmentContainer);
    this.footerLayout = _root.findViewById(R.id.footerLayout);
    this.trailingLayout = _root.findViewById(R.id.trailingLayout);
    this.weightedLayout = _root.findViewById(R.id.weightedLayout);
    this.tripModeShimmer = _root.findViewById(R.id.tripModeShimmer);
    this.topBarOverlay = _root.findViewById(R.id.topBarOverlay);
    this.loadingAnimation = _root.findViewById(R.id.loadingAnimation);
    this.topBannerFrame = _root.findViewById(R.id.topBannerFrame);
    // Last lookup; after it, every final field of this class has been assigned.
    this.bannerDragHandle = _root.findViewById(R.id.bannerDragHandle);
  }

  /**
   * Null until the subclass's setViewModel stores a view model.
   */
  @Nullable
  public ABMainFragmentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implemented by the subclass. getViewModel reads mViewModel, so an implementation that never
   * assigns it leaves getViewModel returning null.
   */
  public abstract void setViewModel(@Nullable ABMainFragmentViewModel viewModel);
}
