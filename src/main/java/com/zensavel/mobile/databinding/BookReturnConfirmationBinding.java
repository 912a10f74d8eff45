/*
 * Holds the views of the book-return card together with its click handler and view model
 * variables. Construction maps the eight id-tagged views into fields, wires the Book return tap to
 * the click handler, and schedules one binding pass. The listener reads the handler only when the
 * tap happens. The variables arrive through setVariable or the typed setters, which only store
 * them. Because executeBindings writes nothing, the views are filled through the public fields.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.app.abhibus.R;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.ConfirmationViewModel;

/**
 * Data binding of book_return_confirmation: the book-return card, which shows an unlocked offer in place of the booking prompt when there is one.
 */
public class BookReturnConfirmationBinding extends ViewDataBinding {
  @NonNull
  public final View offerDivider;

  @NonNull
  public final TextView unlockOfferLabel;

  @NonNull
  public final LinearLayout bookReturnLayout;

  @NonNull
  public final LinearLayout unlockOfferCard;

  @NonNull
  public final TextView offerExpiryTextView;

  @NonNull
  public final TextView offerTitleTextView;

  @NonNull
  public final TextView offerSubTitleTextView;

  @NonNull
  public final View progressBarView;

  @Bindable
  protected ClickHandler clickHandler;

  @Bindable
  protected ConfirmationViewModel viewModel;

  /**
   * Maps each view id to its slot in the array mapBindings fills. Slot 0 is not used by any id
   * here, so the eight views take slots 1 to 8.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.offerDivider, 1);
    sViewsWithIds.put(R.id.unlockOfferLabel, 2);
    sViewsWithIds.put(R.id.bookReturnLayout, 3);
    sViewsWithIds.put(R.id.unlockOfferCard, 4);
    sViewsWithIds.put(R.id.offerExpiryTextView, 5);
    sViewsWithIds.put(R.id.offerTitleTextView, 6);
    sViewsWithIds.put(R.id.offerSubTitleTextView, 7);
    sViewsWithIds.put(R.id.progressBarView, 8);
  }

  /**
   * Starts with every bit set so the binding counts as dirty. The constructor's invalidateAll then
   * narrows it to 1.
   */
  private long mDirtyFlags = -1L;

  public BookReturnConfirmationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 is the length of the bindings array, covering slots 0 to 8. No included layouts are
    // passed.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private BookReturnConfirmationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.offerDivider = (View) bindings[1];
    this.unlockOfferLabel = (TextView) bindings[2];
    this.bookReturnLayout = (LinearLayout) bindings[3];
    this.unlockOfferCard = (LinearLayout) bindings[4];
    this.offerExpiryTextView = (TextView) bindings[5];
    this.offerTitleTextView = (TextView) bindings[6];
    this.offerSubTitleTextView = (TextView) bindings[7];
    this.progressBarView = (View) bindings[8];
    // The card's Book return hands its click to the click handler, as the layout's onClick binding does.
    root.findViewById(R.id.bookReturnTextView).setOnClickListener(v -> { if (clickHandler != null) clickHandler.onClick(v); });
    // setRootTag stores this binding on the root so DataBindingUtil can find it from that view
    // later.
    setRootTag(root);
    // Marks the binding dirty and schedules the first, empty, binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Synchronized with hasPendingBindings and executeBindings, which read and clear the same
    // flags.
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Stays true from construction until the next executeBindings, because neither setter raises
      // the flags again.
      return mDirtyFlags != 0L;
    }
  }

  // 12 and 14 are the variable ids of the click handler and the view model, as in the other bindings.
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (12 == variableId) {
      setClickHandler((ClickHandler) variable);
    } else if (14 == variableId) {
      setViewModel((ConfirmationViewModel) variable);
    } else {
      return false;
    }
    return true;
  }

  /**
   * Only stores the handler and requests no rebind. The Book return listener reads this field on
   * each tap, so a tap with no handler set does nothing.
   */
  public void setClickHandler(@Nullable ClickHandler clickHandler) {
    this.clickHandler = clickHandler;
  }

  /**
   * Only stores the model; nothing in this binding reads it.
   */
  public void setViewModel(@Nullable ConfirmationViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (local field count 0), so no change is ever reported.
    return false;
  }

  // The layout binds no expressions; the screen sets the views itself.
  @Override
  protected void executeBindings() {
    // Clearing the flags is the whole pass, so hasPendingBindings turns false after it.
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }
}
