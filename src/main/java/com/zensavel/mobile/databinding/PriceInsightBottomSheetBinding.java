/*
 * Binds a bottom sheet whose body includes the same item layout three times, each held as its own
 * nested binding. The sheet sets no view values itself: executeBindings clears its flag and then
 * runs whatever is pending in the three items. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each carry the call on to all three items. The other views (two Lottie
 * animations, images, title parts and a close image) go to the base class through the constructor.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.abhibus.R;

public class PriceInsightBottomSheetBinding extends BottomSheetBaseBinding {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  private static final android.util.SparseIntArray sViewsWithIds;

  static  {
    // Eleven slots in all. The three includes sit inside the view in slot 1 and land in slots 2, 3
    // and 4, each inflated from the same item layout resource.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(1, 
            new String[] {"price_insight_bottomsheet_item", "price_insight_bottomsheet_item", "price_insight_bottomsheet_item"},
            new int[] {2, 3, 4},
            new int[] {R.layout.price_insight_bottomsheet_item,
                R.layout.price_insight_bottomsheet_item,
                R.layout.price_insight_bottomsheet_item});
    sViewsWithIds = new android.util.SparseIntArray();
    // View ids map to slots 5 to 10 of the array that mapBindings fills.
    sViewsWithIds.put(R.id.titleParent, 5);
    sViewsWithIds.put(R.id.bottomSheetLottieView, 6);
    sViewsWithIds.put(R.id.titleTextLayout, 7);
    sViewsWithIds.put(R.id.subTitleImage, 8);
    sViewsWithIds.put(R.id.subTitleLottie, 9);
    sViewsWithIds.put(R.id.closeImageView, 10);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;
  @Nullable
  private final com.zensavel.mobile.databinding.PriceInsightBottomsheetItemBinding priceInsightItem1;
  @Nullable
  private final com.zensavel.mobile.databinding.PriceInsightBottomsheetItemBinding priceInsightItem2;
  @Nullable
  private final com.zensavel.mobile.databinding.PriceInsightBottomsheetItemBinding priceInsightItem3;

  @Override
  protected void executeBindings() {
    // No view of its own is updated. After clearing the flag, the pass consists of running each
    // item's pending work through executeBindingsOn.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(priceInsightItem1);
    executeBindingsOn(priceInsightItem2);
    executeBindingsOn(priceInsightItem3);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  public PriceInsightBottomSheetBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private PriceInsightBottomSheetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1, the LinearLayout that hosts the includes, goes to the base class along with slots 5
    // to 10, while the item bindings in slots 2 to 4 stay in this class.
    super(bindingComponent, root, 0
        , (com.airbnb.lottie.LottieAnimationView) bindings[6]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.ImageView) bindings[8]
        , (com.airbnb.lottie.LottieAnimationView) bindings[9]
        , (android.widget.LinearLayout) bindings[5]
        , (com.zensavel.mobile.utils.ABCustomTextView) bindings[7]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.priceInsightItem1 = (com.zensavel.mobile.databinding.PriceInsightBottomsheetItemBinding) bindings[2];
    // Links the item to this binding, so a rebind the item requests is routed through this one.
    setContainedBinding(this.priceInsightItem1);
    this.priceInsightItem2 = (com.zensavel.mobile.databinding.PriceInsightBottomsheetItemBinding) bindings[3];
    setContainedBinding(this.priceInsightItem2);
    this.priceInsightItem3 = (com.zensavel.mobile.databinding.PriceInsightBottomsheetItemBinding) bindings[4];
    setContainedBinding(this.priceInsightItem3);
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Items are invalidated before requestRebind, so the single pass that follows refreshes them
    // along with the sheet.
    priceInsightItem1.invalidateAll();
    priceInsightItem2.invalidateAll();
    priceInsightItem3.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Own flags are checked first, then the items in order; the first item with pending work
    // decides the answer.
    if (priceInsightItem1.hasPendingBindings()) {
        return true;
    }
    if (priceInsightItem2.hasPendingBindings()) {
        return true;
    }
    if (priceInsightItem3.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Keeps no variable here: whatever id and value arrive, nothing is stored and the result is
      // true.
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    // The base class is updated first, then each item, so all three observe LiveData against the
    // same owner as the sheet.
    super.setLifecycleOwner(lifecycleOwner);
    priceInsightItem1.setLifecycleOwner(lifecycleOwner);
    priceInsightItem2.setLifecycleOwner(lifecycleOwner);
    priceInsightItem3.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
