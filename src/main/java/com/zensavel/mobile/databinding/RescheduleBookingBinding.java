/*
 * Abstract holder for two LinearLayouts of an included row; a subclass finds them and passes them
 * to the constructor, and this class adds no binding logic of its own.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of include_reschedule_booking_at_zero: the reschedule offer row of a booked ticket.
 */
public abstract class RescheduleBookingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rescheduleLayout;

  @NonNull
  public final LinearLayout rescheduleInfoLayout;

  /**
   * Both layouts share a type, so the subclass must keep this argument order or the fields get
   * each other's view.
   */
  protected RescheduleBookingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rescheduleLayout,
      LinearLayout rescheduleInfoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rescheduleLayout = rescheduleLayout;
    this.rescheduleInfoLayout = rescheduleInfoLayout;
  }
}
