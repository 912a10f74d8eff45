/*
 * Maps the ticket-details card's 48 id-tagged views into slots 1 to 48 and passes them, cast, to
 * AbstractSerpBinding's constructor in its parameter order. One shared click listener goes on
 * three of the base class's views; it is attached in setUtils. Every other hook is inert:
 * setViewModel only stores, setVariable accepts no id and no rebind is ever pending. Clicks on
 * those three views go to whichever ClickHandler sits in utils at the moment of the click.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.app.abhibus.R;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.ConfirmationViewModel;

/**
 * Binding the data-binding mapper builds for confirm_ticket_details_layout, included by the confirmation screen (ConfirmBookingBinding).
 * It finds the views of AbstractSerpBinding by id and keeps the variables it is handed; the layout binds
 * no expression of its own.
 */
public class ConfirmTicketDetailsLayoutBinding extends AbstractSerpBinding {
  /**
   * Slot numbers must equal the indexes the private constructor casts. For example,
   * downloadTicketImageView is put at 15 and read as bindings[15], and shareTicketImageView at 35
   * as bindings[35].
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.textView1, 1);
    sViewsWithIds.put(R.id.linearLayout1, 2);
    sViewsWithIds.put(R.id.textView2, 3);
    sViewsWithIds.put(R.id.textView3, 4);
    sViewsWithIds.put(R.id.textView4, 5);
    sViewsWithIds.put(R.id.textView5, 6);
    sViewsWithIds.put(R.id.textView6, 7);
    sViewsWithIds.put(R.id.textView7, 8);
    sViewsWithIds.put(R.id.textView8, 9);
    sViewsWithIds.put(R.id.textView9, 10);
    sViewsWithIds.put(R.id.textView10, 11);
    sViewsWithIds.put(R.id.imageView1, 12);
    sViewsWithIds.put(R.id.relativeLayout1, 13);
    sViewsWithIds.put(R.id.relativeLayout2, 14);
    sViewsWithIds.put(R.id.downloadTicketImageView, 15);
    sViewsWithIds.put(R.id.textView11, 16);
    sViewsWithIds.put(R.id.linearLayout2, 17);
    sViewsWithIds.put(R.id.textView12, 18);
    sViewsWithIds.put(R.id.textView13, 19);
    sViewsWithIds.put(R.id.textView14, 20);
    sViewsWithIds.put(R.id.textView15, 21);
    sViewsWithIds.put(R.id.linearLayout3, 22);
    sViewsWithIds.put(R.id.textView16, 23);
    sViewsWithIds.put(R.id.textView17, 24);
    sViewsWithIds.put(R.id.topAndBottomImageview, 25);
    sViewsWithIds.put(R.id.textView18, 26);
    sViewsWithIds.put(R.id.textView19, 27);
    sViewsWithIds.put(R.id.linearLayout4, 28);
    sViewsWithIds.put(R.id.imageView4, 29);
    sViewsWithIds.put(R.id.textView20, 30);
    sViewsWithIds.put(R.id.textView21, 31);
    sViewsWithIds.put(R.id.linearLayout5, 32);
    sViewsWithIds.put(R.id.textView22, 33);
    sViewsWithIds.put(R.id.textView23, 34);
    sViewsWithIds.put(R.id.shareTicketImageView, 35);
    sViewsWithIds.put(R.id.textView24, 36);
    sViewsWithIds.put(R.id.linearLayout6, 37);
    sViewsWithIds.put(R.id.imageView6, 38);
    sViewsWithIds.put(R.id.textView25, 39);
    sViewsWithIds.put(R.id.linearLayout7, 40);
    sViewsWithIds.put(R.id.textView26, 41);
    sViewsWithIds.put(R.id.textView27, 42);
    sViewsWithIds.put(R.id.relativeLayout3, 43);
    sViewsWithIds.put(R.id.textView28, 44);
    sViewsWithIds.put(R.id.textView29, 45);
    sViewsWithIds.put(R.id.textView30, 46);
    sViewsWithIds.put(R.id.textView31, 47);
    sViewsWithIds.put(R.id.textView32, 48);
  }

  public ConfirmTicketDetailsLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 49 slots: slot 0 for the root and slots 1 to 48 for the mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 49, null, sViewsWithIds));
  }

  private ConfirmTicketDetailsLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow AbstractSerpBinding's parameter order. If the view in a slot has another
    // class in the inflated layout, its cast throws ClassCastException and construction fails.
    super(bindingComponent, root, 0
        , (ABCustomTextView) bindings[1]
        , (LinearLayout) bindings[2]
        , (ABCustomTextView) bindings[3]
        , (ABCustomTextView) bindings[4]
        , (ABCustomTextView) bindings[5]
        , (ABCustomTextView) bindings[6]
        , (ABCustomTextView) bindings[7]
        , (ABCustomTextView) bindings[8]
        , (ABCustomTextView) bindings[9]
        , (ABCustomTextView) bindings[10]
        , (ABCustomTextView) bindings[11]
        , (ImageView) bindings[12]
        , (RelativeLayout) bindings[13]
        , (RelativeLayout) bindings[14]
        , (ImageView) bindings[15]
        , (ABCustomTextView) bindings[16]
        , (LinearLayout) bindings[17]
        , (ABCustomTextView) bindings[18]
        , (ABCustomTextView) bindings[19]
        , (ABCustomTextView) bindings[20]
        , (ABCustomTextView) bindings[21]
        , (LinearLayout) bindings[22]
        , (ABCustomTextView) bindings[23]
        , (ABCustomTextView) bindings[24]
        , (ImageView) bindings[25]
        , (ABCustomTextView) bindings[26]
        , (ABCustomTextView) bindings[27]
        , (LinearLayout) bindings[28]
        , (ImageView) bindings[29]
        , (ABCustomTextView) bindings[30]
        , (ABCustomTextView) bindings[31]
        , (LinearLayout) bindings[32]
        , (ABCustomTextView) bindings[33]
        , (ABCustomTextView) bindings[34]
        , (ImageView) bindings[35]
        , (ABCustomTextView) bindings[36]
        , (LinearLayout) bindings[37]
        , (ImageView) bindings[38]
        , (ABCustomTextView) bindings[39]
        , (LinearLayout) bindings[40]
        , (ABCustomTextView) bindings[41]
        , (ABCustomTextView) bindings[42]
        , (RelativeLayout) bindings[43]
        , (ABCustomTextView) bindings[44]
        , (ABCustomTextView) bindings[45]
        , (ABCustomTextView) bindings[46]
        , (ABCustomTextView) bindings[47]
        , (ABCustomTextView) bindings[48]
    );
    // No invalidateAll follows, since nothing here binds; setRootTag is enough to let the binding
    // be found from its root.
    setRootTag(root);
  }

  @Override
  public void setUtils(@Nullable ClickHandler value) {
    // utils is stored before the listeners go on, and the listener checks utils on each click
    // rather than capturing the value. So setUtils(null) leaves the listeners attached but makes
    // taps do nothing, and a later setUtils(handler) takes effect at once.
    this.utils = value;
    // The download, share and details-arrow icons hand their clicks to the click handler, as the layout's
    // onClick bindings do (the screen tells them apart by id).
    View.OnClickListener click = v -> { if (utils != null) utils.onClick(v); };
    // A view holds a single OnClickListener, so each call replaces the previous one. Calling
    // setUtils twice leaves one listener per view, not two.
    imageView2.setOnClickListener(click);
    imageView3.setOnClickListener(click);
    imageView5.setOnClickListener(click);
  }

  @Override
  public void setViewModel(@Nullable ConfirmationViewModel value) {
    // Stored only; nothing in this class reads the view model or rebinds when it changes.
    this.viewModel = value;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // False for every id, so a generic setVariable from an including binding changes nothing; only
    // setUtils and setViewModel reach the variables.
    return false;
  }

  @Override
  protected void executeBindings() {}

  /**
   * Skips requestRebind, so invalidating schedules no work.
   */
  @Override
  public void invalidateAll() {}

  @Override
  public boolean hasPendingBindings() {
    // Always false, because invalidateAll never marks anything dirty.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the super call passes 0).
    return false;
  }
}
