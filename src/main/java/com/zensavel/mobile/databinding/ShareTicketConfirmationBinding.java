/*
 * Data binding for a share form whose views are located by id and exposed as fields, with a click
 * handler and a view model set from outside. Its only binding work is wiring the header and the
 * send button so they forward clicks to the current click handler. A single dirty bit drives that
 * work: invalidateAll sets it in the constructor and executeBindings clears it.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Data binding of share_ticket_confirmation: the form that resends the ticket by email, SMS or WhatsApp, and the summary shown once it is sent.
 */
public class ShareTicketConfirmationBinding extends ViewDataBinding {
  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final EditText mobileEditText;

  @NonNull
  public final LinearLayout shareHeaderLayout;

  @NonNull
  public final ImageView shareArrowImageView;

  @NonNull
  public final LinearLayout shareContentLayout;

  @NonNull
  public final ImageView shareWhatsAppCheckbox;

  @NonNull
  public final LinearLayout sentDetailsLayout;

  @NonNull
  public final TextView sentDetailsTextView;

  @NonNull
  public final TextView sentEmailTextView;

  @NonNull
  public final TextView sentMobileTextView;

  @NonNull
  public final View sentSeparatorView;

  @NonNull
  public final ImageView sentSingleIconView;

  @NonNull
  public final View shareButton;

  @Bindable
  protected ClickHandler clickHandler;

  @Bindable
  protected ConfirmationViewModel viewModel;

  /**
   * Slot numbers for the views with ids. Slot 0 is the root, so with 13 views mapBindings is asked
   * for 14 slots.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.emailEditText, 1);
    sViewsWithIds.put(R.id.mobileEditText, 2);
    sViewsWithIds.put(R.id.shareHeaderLayout, 3);
    sViewsWithIds.put(R.id.shareArrowImageView, 4);
    sViewsWithIds.put(R.id.shareContentLayout, 5);
    sViewsWithIds.put(R.id.shareWhatsAppCheckbox, 6);
    sViewsWithIds.put(R.id.sentDetailsLayout, 7);
    sViewsWithIds.put(R.id.sentDetailsTextView, 8);
    sViewsWithIds.put(R.id.sentEmailTextView, 9);
    sViewsWithIds.put(R.id.sentMobileTextView, 10);
    sViewsWithIds.put(R.id.sentSeparatorView, 11);
    sViewsWithIds.put(R.id.sentSingleIconView, 12);
    sViewsWithIds.put(R.id.shareButton, 13);
  }

  /**
   * All bits are set before the constructor body runs; invalidateAll then narrows the flags to bit
   * 1, the only bit this class reads.
   */
  private long mDirtyFlags = -1L;

  public ShareTicketConfirmationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
  }

  /**
   * Each view must come from the slot the id table gave it; slot 0, the root, is not kept as a
   * field.
   */
  private ShareTicketConfirmationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.emailEditText = (EditText) bindings[1];
    this.mobileEditText = (EditText) bindings[2];
    this.shareHeaderLayout = (LinearLayout) bindings[3];
    this.shareArrowImageView = (ImageView) bindings[4];
    this.shareContentLayout = (LinearLayout) bindings[5];
    this.shareWhatsAppCheckbox = (ImageView) bindings[6];
    this.sentDetailsLayout = (LinearLayout) bindings[7];
    this.sentDetailsTextView = (TextView) bindings[8];
    this.sentEmailTextView = (TextView) bindings[9];
    this.sentMobileTextView = (TextView) bindings[10];
    this.sentSeparatorView = (View) bindings[11];
    this.sentSingleIconView = (ImageView) bindings[12];
    this.shareButton = (View) bindings[13];
    setRootTag(root);
    // Forces a first rebind so the click listeners are attached even if no variable is ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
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
   * Marks nothing dirty. The listeners read clickHandler only when a click happens, so a handler
   * set after the first rebind still receives clicks.
   */
  public void setClickHandler(@Nullable ClickHandler clickHandler) {
    this.clickHandler = clickHandler;
  }

  public void setViewModel(@Nullable ConfirmationViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  // The layout binds no expressions; the screen sets the views itself. The share header (open/close) and the
  // send button hand their clicks to the click handler, as the layout's onClick bindings do.
  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    // Only invalidateAll sets this bit, so the listeners are reattached after an invalidation, not
    // after each variable change.
    if ((dirtyFlags & 1L) != 0L) {
      // With a null handler a click does nothing instead of throwing.
      shareHeaderLayout.setOnClickListener(v -> { if (clickHandler != null) clickHandler.onClick(v); });
      shareButton.setOnClickListener(v -> { if (clickHandler != null) clickHandler.onClick(v); });
    }
  }
}
