/*
 * Binds a home banner layout to a HomePageBanner and shows either a Lottie animation or a static
 * image. setBanner stores the banner, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2 instead. executeBindings takes and clears the flags under the
 * binding's lock, then reads the image URL, the isLottie flag and the lottie URL from the banner.
 * It makes exactly one of the two views visible and hands each view its URL through the static
 * binders on TripCancelBottomSheetViewModel and MenuViewModel.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.datamodel.HomePageBanner;
import com.zensavel.mobile.viewmodels.MenuViewModel;
import com.zensavel.mobile.viewmodels.TripCancelBottomSheetViewModel;
import com.app.abhibus.R;

public class HomeBannerBinding extends AbstractBannerBinding {
  /**
   * Null because the layout includes no other layouts, so mapBindings creates no nested bindings.
   */
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes ;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds ;
  static {
    sIncludes = null;
    // Maps view ids to slots in the six-entry array that mapBindings fills; slots 3 to 5 are found
    // by id, and slots 0 to 2 are filled without this map.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.leftMargin, 3);
    sViewsWithIds.put(R.id.rootLayout, 4);
    sViewsWithIds.put(R.id.rightMargin, 5);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;
  /**
   * Starts with every bit set, so the binding counts as pending until a pass clears it. The
   * constructor's invalidateAll narrows it to 0x2 first.
   */
  private long mDirtyFlags = -1L;

  public HomeBannerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private HomeBannerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The RelativeLayout whose id is rootLayout (slot 4) goes to the base class. It is a different
    // view from this class's rootLayout field, which is the LinearLayout in slot 0.
    super(bindingComponent, root, 0 ,(com.airbnb.lottie.LottieAnimationView) bindings[2]
        , (android.view.View) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.view.View) bindings[5]
        , (android.widget.RelativeLayout) bindings[4]
        );
    // Views that mapBindings found by tag get the tag cleared, so the tag does not stay attached
    // to them after binding.
    this.bannerLottie.setTag(null);
    this.bannerImage.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);

    // Tags the root with this binding, so it can later be looked up from the view.
    setRootTag(root);

    // Queues the first pass, so views reflect a null banner until setBanner is called.
    invalidateAll();
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 27 is handled, and it routes to setBanner; any other id returns false so
    // the caller knows nothing was set.
    if (27 == variableId) {
      setBanner((com.zensavel.mobile.datamodel.HomePageBanner) variable);
      variableSet = true;
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBanner(@Nullable HomePageBanner Banner) {
    this.mBanner = Banner;
    // The bit is set under the lock before requestRebind, so the pass that follows is sure to see
    // the change.
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(27);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot-and-clear under the lock: a setBanner arriving mid-pass sets a fresh bit for the
    // next pass instead of being wiped by this one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.zensavel.mobile.datamodel.HomePageBanner banner = mBanner;
    java.lang.String bannerImageUrl = null;
    boolean bannerIsLottie = false;
    int androidxDatabindingViewDataBindingSafeUnboxBannerIsLottieViewVISIBLEViewGONE = 0;
    java.lang.String bannerImageImage = null;
    java.lang.String bannerLottieLottieBannerUrl = null;
    java.lang.String bannerLottieLoadUrlBannerLottieLottieBannerUrl = null;
    int bannerIsLottieBannerImageGoneBannerLottieVisible = 0;
    boolean bannerImageUrlMissing = false;
    boolean bannerLottieUrlMissing = false;

    // Mask 0x3 covers both the banner bit and the invalidateAll bit, so either kind of change
    // recomputes everything below.
    if ((dirtyFlags & 0x3L) != 0) {

        // With a null banner, both URLs stay null and isLottie stays false, so the image view is
        // shown and the animation is hidden.
        if (banner != null) {
            // read banner.image
            bannerImageUrl = banner.getImage();
            // read banner.isLottie
            bannerIsLottie = banner.isLottie();
            // read banner.lottieBannerUrl
            bannerLottieLottieBannerUrl = banner.getLottieBannerUrl();
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(bannerIsLottie) {
                    dirtyFlags |= 0x8L;
                dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x4L;
                dirtyFlags |= 0x100L;
            }
        }

        bannerImageUrlMissing = bannerImageUrl == null;
        // The two visibilities are computed as opposites of isLottie. For example, isLottie true
        // gives the animation VISIBLE and the image GONE; false gives the reverse.
        androidxDatabindingViewDataBindingSafeUnboxBannerIsLottieViewVISIBLEViewGONE = ((bannerIsLottie) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        bannerIsLottieBannerImageGoneBannerLottieVisible = ((bannerIsLottie) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        bannerLottieUrlMissing = bannerLottieLottieBannerUrl == null;

        if ((dirtyFlags & 0x3L) != 0) {
            dirtyFlags |= bannerImageUrlMissing ? 0x80L : 0x40L;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            dirtyFlags |= bannerLottieUrlMissing ? 0x20L : 0x10L;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // a missing url falls back to a fixed placeholder value
        bannerLottieLoadUrlBannerLottieLottieBannerUrl = bannerLottieUrlMissing ? "loadUrl" : bannerLottieLottieBannerUrl;
        bannerImageImage = bannerImageUrlMissing ? "imageUrl" : bannerImageUrl;
    }
    // Example: a banner with isLottie true, a lottie URL "a" and a null image URL gets
    // bindLottieUrl with "a" and bindImageUrl with the literal "imageUrl". The image view still
    // receives its URL even while it is GONE.
    if ((dirtyFlags & 0x3L) != 0) {
        this.bannerLottie.setVisibility(androidxDatabindingViewDataBindingSafeUnboxBannerIsLottieViewVISIBLEViewGONE);
        TripCancelBottomSheetViewModel.bindLottieUrl(this.bannerLottie, bannerLottieLoadUrlBannerLottieLottieBannerUrl);
        this.bannerImage.setVisibility(bannerIsLottieBannerImageGoneBannerLottieVisible);
        // A fresh drawable is loaded from the image view's context on every pass and is passed as
        // the binder's third argument.
        MenuViewModel.bindImageUrl(this.bannerImage, bannerImageImage,
            AppCompatResources.getDrawable(this.bannerImage.getContext(), R.drawable.offer_home_loader));
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // Any nonzero flag, including the all-ones start value, means a pass is still owed.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites the flags with just 0x2 rather than OR-ing it in; the 0x3 mask in
      // executeBindings still covers any banner change that was pending.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The super constructor was given a local field count of 0, so no observable fields are
    // registered and there is nothing to react to here.
    return false;
  }
}
