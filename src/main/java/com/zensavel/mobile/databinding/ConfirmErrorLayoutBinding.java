/*
 * Binds the booking failure panel's views to fields and sends three of its clicks to a click
 * handler. The public constructor has mapBindings collect the 20 id-tagged views into a 21-slot
 * array. The private constructor then casts each slot into its field, wires the listeners and
 * schedules a first bind. Rebinding only tracks a dirty flag: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reports it. The listeners read the click
 * handler when a click arrives, while the view model is only stored.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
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
 * Data binding of confirm_error_layout: the booking failure panel (failure texts, refund status, retry button, error help).
 */
public class ConfirmErrorLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout failureContent;

  @NonNull
  public final ImageView failureImage;

  @NonNull
  public final ImageView failureBanner;

  @NonNull
  public final TextView failureTitle;

  @NonNull
  public final TextView failureMessage;

  @NonNull
  public final LinearLayout errorListLayout;

  @NonNull
  public final TextView autoRefundRefundPop;

  @NonNull
  public final TextView autoRefundRefundStatus;

  @NonNull
  public final LinearLayout refundInfoLayout;

  @NonNull
  public final TextView retryButton;

  @NonNull
  public final LinearLayout defaultFailureLayout;

  @NonNull
  public final TextView transactionNumberText;

  @NonNull
  public final TextView sourceNameText;

  @NonNull
  public final TextView destinationNameText;

  @NonNull
  public final TextView journeyDateText;

  @NonNull
  public final TextView travelsNameText;

  @NonNull
  public final LinearLayout errorHelpLayout;

  @NonNull
  public final TextView errorHelpMessage1;

  @NonNull
  public final TextView errorHelpMessage2;

  @NonNull
  public final ImageView errorHelpImage;

  @Bindable
  protected ClickHandler clickHandler;

  @Bindable
  protected ConfirmationViewModel viewModel;

  /**
   * Maps each view id to its slot in the array that mapBindings returns. The slot numbers must
   * equal the indexes the private constructor reads; for example, retryButton is put at 10 and
   * cast from bindings[10].
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.failureContent, 1);
    sViewsWithIds.put(R.id.failureImage, 2);
    sViewsWithIds.put(R.id.failureBanner, 3);
    sViewsWithIds.put(R.id.failureTitle, 4);
    sViewsWithIds.put(R.id.failureMessage, 5);
    sViewsWithIds.put(R.id.errorListLayout, 6);
    sViewsWithIds.put(R.id.autoRefundRefundPop, 7);
    sViewsWithIds.put(R.id.autoRefundRefundStatus, 8);
    sViewsWithIds.put(R.id.refundInfoLayout, 9);
    sViewsWithIds.put(R.id.retryButton, 10);
    sViewsWithIds.put(R.id.defaultFailureLayout, 11);
    sViewsWithIds.put(R.id.transactionNumberText, 12);
    sViewsWithIds.put(R.id.sourceNameText, 13);
    sViewsWithIds.put(R.id.destinationNameText, 14);
    sViewsWithIds.put(R.id.journeyDateText, 15);
    sViewsWithIds.put(R.id.travelsNameText, 16);
    sViewsWithIds.put(R.id.errorHelpLayout, 17);
    sViewsWithIds.put(R.id.errorHelpMessage1, 18);
    sViewsWithIds.put(R.id.errorHelpMessage2, 19);
    sViewsWithIds.put(R.id.errorHelpImage, 20);
  }

  /**
   * Starts with every bit set, so the binding counts as pending even before the constructor's
   * invalidateAll narrows the flag to 1. Any nonzero value means a bind is due.
   */
  private long mDirtyFlags = -1L;

  /**
   * The 21 is the array size: the 20 ids in sViewsWithIds take slots 1 to 20, and slot 0 is kept
   * for the root.
   */
  public ConfirmErrorLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
  }

  private ConfirmErrorLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast must match the class of the view in the inflated layout, or construction fails
    // with a ClassCastException.
    this.failureContent = (LinearLayout) bindings[1];
    this.failureImage = (ImageView) bindings[2];
    this.failureBanner = (ImageView) bindings[3];
    this.failureTitle = (TextView) bindings[4];
    this.failureMessage = (TextView) bindings[5];
    this.errorListLayout = (LinearLayout) bindings[6];
    this.autoRefundRefundPop = (TextView) bindings[7];
    this.autoRefundRefundStatus = (TextView) bindings[8];
    this.refundInfoLayout = (LinearLayout) bindings[9];
    this.retryButton = (TextView) bindings[10];
    this.defaultFailureLayout = (LinearLayout) bindings[11];
    this.transactionNumberText = (TextView) bindings[12];
    this.sourceNameText = (TextView) bindings[13];
    this.destinationNameText = (TextView) bindings[14];
    this.journeyDateText = (TextView) bindings[15];
    this.travelsNameText = (TextView) bindings[16];
    this.errorHelpLayout = (LinearLayout) bindings[17];
    this.errorHelpMessage1 = (TextView) bindings[18];
    this.errorHelpMessage2 = (TextView) bindings[19];
    this.errorHelpImage = (ImageView) bindings[20];
    // View Status, Chat with us and Retry hand their clicks to the click handler, as the layout's onClick bindings do.
    for (int id : new int[] {R.id.viewStatusLayout, R.id.chatWithUsButton, R.id.retryButton}) {
      // The lambda reads clickHandler at click time. A handler set after construction is therefore
      // used, and while the handler is null the click does nothing.
      root.findViewById(id).setOnClickListener(v -> { if (clickHandler != null) clickHandler.onClick(v); });
    }
    // Attaches this binding to the root view, so the binding can later be looked up from that
    // view.
    setRootTag(root);
    // Marks the binding dirty and requests a rebind, so executeBindings runs once after
    // construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The flag is read and written under this object's lock. That way invalidateAll,
    // hasPendingBindings and executeBindings see one consistent value whichever thread calls them.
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
    // A recognised id stores the value and returns true, telling the caller it was taken. Any
    // other id returns false and leaves both fields unchanged.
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
   * Stores the handler without requesting a rebind; the click listeners pick it up on the next
   * click.
   */
  public void setClickHandler(@Nullable ClickHandler clickHandler) {
    this.clickHandler = clickHandler;
  }

  /**
   * Only kept here: nothing in this class reads the view model.
   */
  public void setViewModel(@Nullable ConfirmationViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The super call registers 0 observable fields, so there is never a field change to react to
    // and no rebind starts from here.
    return false;
  }

  // The layout binds no expressions; the screen sets the views itself.
  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing to 0 makes hasPendingBindings false until the next invalidateAll.
      mDirtyFlags = 0L;
    }
  }
}
