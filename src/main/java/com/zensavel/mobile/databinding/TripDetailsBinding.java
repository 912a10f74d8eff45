package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.datamodel.TripDetailsClickVariable;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;

/**
 * Abstract holder for the trip details screen. A concrete subclass resolves every view and hands
 * it to the constructor, so each field is final and set once.
 */
public abstract class TripDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final CardView cardPrimary;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CardView cardSecondary;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CommonButtonBinding viewUtils;

  @NonNull
  public final CardView cardTertiary;

  @NonNull
  public final CardView cardQuaternary;

  @NonNull
  public final TextView textValue1;

  @NonNull
  public final LinearLayout layoutBlock1;

  @NonNull
  public final CardView cardQuinary;

  @NonNull
  public final LinearLayout layoutBlock2;

  @NonNull
  public final CardView cardSenary;

  @NonNull
  public final LinearLayout layoutBlock3;

  @NonNull
  public final TextView textValue2;

  @NonNull
  public final CardView cardSeptenary;

  @NonNull
  public final LinearLayout layoutBlock4;

  @NonNull
  public final LinearLayout layoutBlock5;

  @NonNull
  public final CardView cardOctonary;

  @NonNull
  public final LinearLayout layoutBlock6;

  /**
   * Fields typed as a Binding class come from included layouts. Their inner views are reached
   * through those bindings, not as fields of this class.
   */
  @NonNull
  public final FareDetailsBinding fareDetails;

  @NonNull
  public final LinearLayout layoutBlock7;

  @NonNull
  public final HeaderLayoutBinding headerLayout;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final LinearLayout layoutBlock8;

  @NonNull
  public final LinearLayout layoutBlock9;

  @NonNull
  public final TextView textValue3;

  @NonNull
  public final ABCustomTextView valueText;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final LinearLayout layoutRow1;

  @NonNull
  public final RowLayoutBinding rowBinding;

  @NonNull
  public final LinearLayout layoutRow2;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final TextView textLabel1;

  @NonNull
  public final CardView cardNonary;

  @NonNull
  public final LinearLayout layoutRow3;

  @NonNull
  public final ImageView imageExtra1;

  @NonNull
  public final SeatInfoBinding seatInfo;

  @NonNull
  public final CardView cardDenary;

  @NonNull
  public final LinearLayout layoutRow4;

  @NonNull
  public final TextView textLabel2;

  @NonNull
  public final LinearLayout layoutRow5;

  @NonNull
  public final ImageView imageExtra2;

  @NonNull
  public final TextView textLabel3;

  @NonNull
  public final TextView textLabel4;

  @NonNull
  public final TextView textLabel5;

  @NonNull
  public final LinearLayout layoutRow6;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final ABCustomTextView valueText2;

  @NonNull
  public final CardView cardEleven;

  /**
   * mainLayout is both the field name and its type's simple name. The constructor spells the type
   * out in full.
   */
  @NonNull
  public final mainLayout mainLayout;

  @NonNull
  public final CardView cardTwelve;

  @NonNull
  public final LinearLayout layoutRow7;

  @NonNull
  public final LinearLayout layoutRow8;

  @NonNull
  public final LinearLayout layoutRow9;

  @NonNull
  public final CardView cardThirteen;

  @NonNull
  public final CardView cardFourteen;

  @NonNull
  public final CardView cardFifteen;

  @NonNull
  public final CardView cardSixteen;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final TicketDetailsBinding ticketDetails;

  @NonNull
  public final CardView cardSeventeen;

  @NonNull
  public final LinearLayout layoutRow10;

  @NonNull
  public final TextView textValue4;

  @NonNull
  public final ABCustomTextView valueText3;

  @NonNull
  public final ImageView imageExtra3;

  @NonNull
  public final LinearLayout layoutRow11;

  @NonNull
  public final TextView textValue5;

  @NonNull
  public final TextView textValue6;

  @NonNull
  public final dropZoomIcon dropZoomIcon;

  @NonNull
  public final CardView cardEighteen;

  @NonNull
  public final RescheduleBookingBinding rescheduleBooking;

  @NonNull
  public final CardView cardNineteen;

  @NonNull
  public final LinearLayout layoutRow12;

  @NonNull
  public final TextView textValue7;

  @NonNull
  public final InfoBlockBinding infoBlock;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout layoutRow13;

  @NonNull
  public final TextView textValue8;

  /**
   * Like composeView, this only hosts Compose UI. Its content has to be set from code with
   * setContent.
   */
  @NonNull
  public final ComposeView composeFooter;

  @NonNull
  public final slideAnimation slideAnimation;

  @NonNull
  public final LinearLayout layoutRow14;

  @NonNull
  public final FilterFareBinding filterFare;

  @NonNull
  public final TextView textValue9;

  @NonNull
  public final TextView textValue10;

  @NonNull
  public final seatErrorTitle seatErrorTitle;

  @NonNull
  public final boardingDetailsLayout boardingDetailsLayout;

  @NonNull
  public final TextView textValue11;

  @NonNull
  public final LinearLayout layoutRow15;

  @NonNull
  public final CommonButtonBinding boardingOptions;

  @Bindable
  protected TripDetailsClickVariable mClickVariable;

  @Bindable
  protected ClickHandler mClickHandler;

  @Bindable
  protected TripDetailsViewModel mTripDetailsViewModel;

  /**
   * Arguments are positional, and dozens share a type such as CardView, LinearLayout or TextView.
   * Swapping two of them in the subclass call still compiles but wires fields to the wrong views.
   */
  protected TripDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeView, CardView cardPrimary, TextView titleText, CardView cardSecondary,
      TextView subtitleText, LinearLayout contentLayout, CommonButtonBinding viewUtils, CardView cardTertiary,
      CardView cardQuaternary, TextView textValue1, LinearLayout layoutBlock1, CardView cardQuinary,
      LinearLayout layoutBlock2, CardView cardSenary, LinearLayout layoutBlock3,
      TextView textValue2, CardView cardSeptenary, LinearLayout layoutBlock4,
      LinearLayout layoutBlock5, CardView cardOctonary, LinearLayout layoutBlock6,
      FareDetailsBinding fareDetails, LinearLayout layoutBlock7, HeaderLayoutBinding headerLayout,
      ImageView imageIcon, LinearLayout layoutBlock8, LinearLayout layoutBlock9,
      TextView textValue3, ABCustomTextView valueText, ImageView imageArrow,
      LinearLayout layoutRow1, RowLayoutBinding rowBinding, LinearLayout layoutRow2, View dividerView,
      ImageView imageLogo, TextView textLabel1, CardView cardNonary, LinearLayout layoutRow3,
      ImageView imageExtra1, SeatInfoBinding seatInfo, CardView cardDenary, LinearLayout layoutRow4,
      TextView textLabel2, LinearLayout layoutRow5, ImageView imageExtra2, TextView textLabel3,
      TextView textLabel4, TextView textLabel5, LinearLayout layoutRow6,
      RelativeLayout relativeLayout1, ABCustomTextView valueText2, CardView cardEleven,
      com.zensavel.mobile.databinding.mainLayout mainLayout, CardView cardTwelve,
      LinearLayout layoutRow7, LinearLayout layoutRow8, LinearLayout layoutRow9,
      CardView cardThirteen, CardView cardFourteen, CardView cardFifteen, CardView cardSixteen,
      RelativeLayout relativeLayout2, TicketDetailsBinding ticketDetails, CardView cardSeventeen,
      LinearLayout layoutRow10, TextView textValue4, ABCustomTextView valueText3,
      ImageView imageExtra3, LinearLayout layoutRow11, TextView textValue5, TextView textValue6,
      dropZoomIcon dropZoomIcon, CardView cardEighteen, RescheduleBookingBinding rescheduleBooking,
      CardView cardNineteen, LinearLayout layoutRow12, TextView textValue7, InfoBlockBinding infoBlock,
      ScrollView scrollView, LinearLayout layoutRow13, TextView textValue8, ComposeView composeFooter,
      slideAnimation slideAnimation, LinearLayout layoutRow14, FilterFareBinding filterFare,
      TextView textValue9, TextView textValue10, seatErrorTitle seatErrorTitle,
      boardingDetailsLayout boardingDetailsLayout, TextView textValue11, LinearLayout layoutRow15,
      CommonButtonBinding boardingOptions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
    this.cardPrimary = cardPrimary;
    this.titleText = titleText;
    this.cardSecondary = cardSecondary;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
    this.viewUtils = viewUtils;
    this.cardTertiary = cardTertiary;
    this.cardQuaternary = cardQuaternary;
    this.textValue1 = textValue1;
    this.layoutBlock1 = layoutBlock1;
    this.cardQuinary = cardQuinary;
    this.layoutBlock2 = layoutBlock2;
    this.cardSenary = cardSenary;
    this.layoutBlock3 = layoutBlock3;
    this.textValue2 = textValue2;
    this.cardSeptenary = cardSeptenary;
    this.layoutBlock4 = layoutBlock4;
    this.layoutBlock5 = layoutBlock5;
    this.cardOctonary = cardOctonary;
    this.layoutBlock6 = layoutBlock6;
    this.fareDetails = fareDetails;
    this.layoutBlock7 = layoutBlock7;
    this.headerLayout = headerLayout;
    this.imageIcon = imageIcon;
    this.layoutBlock8 = layoutBlock8;
    this.layoutBlock9 = layoutBlock9;
    this.textValue3 = textValue3;
    this.valueText = valueText;
    this.imageArrow = imageArrow;
    this.layoutRow1 = layoutRow1;
    this.rowBinding = rowBinding;
    this.layoutRow2 = layoutRow2;
    this.dividerView = dividerView;
    this.imageLogo = imageLogo;
    this.textLabel1 = textLabel1;
    this.cardNonary = cardNonary;
    this.layoutRow3 = layoutRow3;
    this.imageExtra1 = imageExtra1;
    this.seatInfo = seatInfo;
    this.cardDenary = cardDenary;
    this.layoutRow4 = layoutRow4;
    this.textLabel2 = textLabel2;
    this.layoutRow5 = layoutRow5;
    this.imageExtra2 = imageExtra2;
    this.textLabel3 = textLabel3;
    this.textLabel4 = textLabel4;
    this.textLabel5 = textLabel5;
    this.layoutRow6 = layoutRow6;
    this.relativeLayout1 = relativeLayout1;
    this.valueText2 = valueText2;
    this.cardEleven = cardEleven;
    this.mainLayout = mainLayout;
    this.cardTwelve = cardTwelve;
    this.layoutRow7 = layoutRow7;
    this.layoutRow8 = layoutRow8;
    this.layoutRow9 = layoutRow9;
    this.cardThirteen = cardThirteen;
    this.cardFourteen = cardFourteen;
    this.cardFifteen = cardFifteen;
    this.cardSixteen = cardSixteen;
    this.relativeLayout2 = relativeLayout2;
    this.ticketDetails = ticketDetails;
    this.cardSeventeen = cardSeventeen;
    this.layoutRow10 = layoutRow10;
    this.textValue4 = textValue4;
    this.valueText3 = valueText3;
    this.imageExtra3 = imageExtra3;
    this.layoutRow11 = layoutRow11;
    this.textValue5 = textValue5;
    this.textValue6 = textValue6;
    this.dropZoomIcon = dropZoomIcon;
    this.cardEighteen = cardEighteen;
    this.rescheduleBooking = rescheduleBooking;
    this.cardNineteen = cardNineteen;
    this.layoutRow12 = layoutRow12;
    this.textValue7 = textValue7;
    this.infoBlock = infoBlock;
    this.scrollView = scrollView;
    this.layoutRow13 = layoutRow13;
    this.textValue8 = textValue8;
    this.composeFooter = composeFooter;
    this.slideAnimation = slideAnimation;
    this.layoutRow14 = layoutRow14;
    this.filterFare = filterFare;
    this.textValue9 = textValue9;
    this.textValue10 = textValue10;
    this.seatErrorTitle = seatErrorTitle;
    this.boardingDetailsLayout = boardingDetailsLayout;
    this.textValue11 = textValue11;
    this.layoutRow15 = layoutRow15;
    this.boardingOptions = boardingOptions;
  }

  /**
   * Accepts null. The subclass decides how the value is stored and when the views rebind.
   */
  public abstract void setClickVariable(@Nullable TripDetailsClickVariable clickVariable);

  /**
   * Same contract as setClickVariable: null is accepted and the subclass owns storage and
   * rebinding.
   */
  public abstract void setClickHandler(@Nullable ClickHandler clickHandler);
}
