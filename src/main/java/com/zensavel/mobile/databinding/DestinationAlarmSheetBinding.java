/*
 * Holds the nine views of the destination alarm sheet in public final fields for the sheet's code
 * to use. A subclass locates the views and passes them to the protected constructor in parameter
 * order.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the destination alarm sheet (layout destination_alarm_bottom_sheet): the picture,
 * title and text of the current step and its buttons. DestinationAlarmBottomSheetBinding supplies
 * the views.
 */
public abstract class DestinationAlarmSheetBinding extends ViewDataBinding {

  @NonNull
  public final ImageView alarmImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView detailsText;

  @NonNull
  public final TextView batteryOptimizationInfo;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final Button setAlarmButton;

  @NonNull
  public final Button batterySettingsButton;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final Button okButton;

  /**
   * _localFieldCount goes unchanged to ViewDataBinding; DestinationAlarmBottomSheetBinding passes
   * 0. The five Buttons share one type, so passing them in another order still compiles but mixes
   * up, for example, skipButton and okButton.
   */
  protected DestinationAlarmSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView alarmImage, TextView titleText, TextView detailsText, TextView batteryOptimizationInfo,
      Button skipButton, Button setAlarmButton, Button batterySettingsButton, Button doneButton,
      Button okButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmImage = alarmImage;
    this.titleText = titleText;
    this.detailsText = detailsText;
    this.batteryOptimizationInfo = batteryOptimizationInfo;
    this.skipButton = skipButton;
    this.setAlarmButton = setAlarmButton;
    this.batterySettingsButton = batterySettingsButton;
    this.doneButton = doneButton;
    this.okButton = okButton;
  }
}
