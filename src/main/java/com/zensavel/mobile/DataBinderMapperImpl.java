/*
 * Maps the app's layout resources to data binding objects, for use by the androidx data binding
 * library. In the forward direction, a static table turns each R.layout id into a private code
 * from 1 to 75. getDataBinder switches on that code, checks the root view's tag against one
 * expected string and constructs the matching binding class. getLayoutId runs the other way, from
 * a tag string back to the R.layout id, through a separate map. A second lazily filled table gives
 * each bindable property's name by numeric id. The code table, the switch and the tag map must all
 * list the same 75 layouts with the same tag strings, or one direction of lookup stops working for
 * the layout that is missing.
 */
package com.zensavel.mobile;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.databinding.ActivityAbreferLandingLayoutBinding;
import com.zensavel.mobile.databinding.ActivityAlarmBinding;
import com.zensavel.mobile.databinding.ActivityPassengersBinding;
import com.zensavel.mobile.databinding.BottomAbloginFragmentBinding;
import com.zensavel.mobile.databinding.BottomProfileBinding;
import com.zensavel.mobile.databinding.BookReturnConfirmationBinding;
import com.zensavel.mobile.databinding.BusCrewItemViewBinding;
import com.zensavel.mobile.databinding.CancellationRefundBottomsheetBinding;
import com.zensavel.mobile.databinding.CancelledFareBreakupBinding;
import com.zensavel.mobile.databinding.CardInfoBinding;
import com.zensavel.mobile.databinding.ClickableCardBinding;
import com.zensavel.mobile.databinding.CommonAppBarLayoutBinding;
import com.zensavel.mobile.databinding.ConfirmBookingBinding;
import com.zensavel.mobile.databinding.ConfirmErrorLayoutBinding;
import com.zensavel.mobile.databinding.ConfirmFailureDetailsLayoutBinding;
import com.zensavel.mobile.databinding.ConfirmOtpBottomBinding;
import com.zensavel.mobile.databinding.ConfirmTicketDetailsLayoutBinding;
import com.zensavel.mobile.databinding.ConfirmTtdLayoutBinding;
import com.zensavel.mobile.databinding.DestinationAlarmBottomSheetBinding;
import com.zensavel.mobile.databinding.ExceptionBottomSheetLayoutBinding;
import com.zensavel.mobile.databinding.FailureFareBreakupBinding;
import com.zensavel.mobile.databinding.FragmentAbaboutBinding;
import com.zensavel.mobile.databinding.FragmentAbcancelTicketBinding;
import com.zensavel.mobile.databinding.FragmentAbfaqBinding;
import com.zensavel.mobile.databinding.FragmentAbmenuBinding2;
import com.zensavel.mobile.databinding.FragmentAbrouletteBinding;
import com.zensavel.mobile.databinding.FragmentAbtermsBinding;
import com.zensavel.mobile.databinding.FragmentAbwriteFeedbackBinding;
import com.zensavel.mobile.databinding.FragmentAddPassengerBinding;
import com.zensavel.mobile.databinding.FragmentPassengerInfoBinding;
import com.zensavel.mobile.databinding.FragmentProfileBinding;
import com.zensavel.mobile.databinding.FragmentSavedcardsListBinding;
import com.zensavel.mobile.databinding.HomeBannerBinding;
import com.zensavel.mobile.databinding.HomePageBindingImpl;
import com.zensavel.mobile.databinding.IncludeAssuredBenefitsBottomsheetBinding;
import com.zensavel.mobile.databinding.IncludeJourneyDatePickerBottomsheetBinding;
import com.zensavel.mobile.databinding.IncludePassengerSelectionBottomSheetLayoutBinding;
import com.zensavel.mobile.databinding.IncludeRescheduleBookingAtZeroBinding;
import com.zensavel.mobile.databinding.IncludeRescheduleExampleTableBinding;
import com.zensavel.mobile.databinding.IncludeRescheduleTermsAcrossBinding;
import com.zensavel.mobile.databinding.IncludeRescheduleTermsLayoutBinding;
import com.zensavel.mobile.databinding.IncludeSourceDestinationMainLayoutBinding;
import com.zensavel.mobile.databinding.IncludeTtcTcBottomsheetBinding;
import com.zensavel.mobile.databinding.MoreDiscountBottonSheetBinding;
import com.zensavel.mobile.databinding.OfferAvailBottomsheetBinding;
import com.zensavel.mobile.databinding.OffersLayoutBinding;
import com.zensavel.mobile.databinding.PassengerDetailsBinding;
import com.zensavel.mobile.databinding.PassengerDetailsLayoutBinding;
import com.zensavel.mobile.databinding.PermissionFragmentBindingImpl;
import com.zensavel.mobile.databinding.PreCancellationFareBreakupBinding;
import com.zensavel.mobile.databinding.PriceInsightBottomSheetBinding;
import com.zensavel.mobile.databinding.PriceInsightBottomsheetItemBindingImpl;
import com.zensavel.mobile.databinding.PrimeErrorScreenBinding2;
import com.zensavel.mobile.databinding.RatingViewBinding;
import com.zensavel.mobile.databinding.RefundOptionsLayoutBinding;
import com.zensavel.mobile.databinding.RescheduleInfoBinding;
import com.zensavel.mobile.databinding.RescheduleInfoBinding2;
import com.zensavel.mobile.databinding.ResendTicketLayoutBinding;
import com.zensavel.mobile.databinding.RowAddPassengerinfoBinding;
import com.zensavel.mobile.databinding.RowDescriptionlineBinding;
import com.zensavel.mobile.databinding.RowItemOfferBinding;
import com.zensavel.mobile.databinding.RowPassengerlistBinding;
import com.zensavel.mobile.databinding.SaveCardBinding;
import com.zensavel.mobile.databinding.SearchBusSerpBindingImpl;
import com.zensavel.mobile.databinding.ShareTicketConfirmationBinding;
import com.zensavel.mobile.databinding.TicketCancellationPolicyBinding;
import com.zensavel.mobile.databinding.TicketDetailsBindingImpl;
import com.zensavel.mobile.databinding.TicketDetailsBuspartnerHelplineBinding;
import com.zensavel.mobile.databinding.TicketDetailsInfoBinding;
import com.zensavel.mobile.databinding.TicketPassengerDetailsBinding;
import com.zensavel.mobile.databinding.TripCancelBottomSheetBinding2;
import com.zensavel.mobile.databinding.TripDetailsBusTrackingBinding;
import com.zensavel.mobile.databinding.TtdTicketDetailsBinding;
import com.zensavel.mobile.databinding.UpcomingFareBreakupsBinding;
import com.zensavel.mobile.databinding.UpiVerifyLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields: every table it reads is static and filled once during class
 * initialization, so any number of instances behave identically and share the same data.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Codes start at 1 rather than 0 because SparseIntArray.get returns 0 for a key that was never
   * put, and getDataBinder treats 0 as an unknown layout. Numbering from 0 would make
   * action_item_layout indistinguishable from an unknown id, so it could never be bound.
   */
  private static final int LAYOUT_ACTIONITEMLAYOUT = 1;

  /**
   * Codes rise by one in alphabetical order of the layout name. The only rule the code depends on
   * is that each code is positive and distinct: two layouts sharing a value would produce
   * duplicate case labels in the switch, which Java rejects at build time.
   */
  private static final int LAYOUT_ACTIVITYABREFERLANDINGLAYOUT = 2;

  private static final int LAYOUT_ACTIVITYABSEARCHKT = 3;

  private static final int LAYOUT_ACTIVITYALARM = 4;

  private static final int LAYOUT_ACTIVITYCONFIRMATIONTICKET = 5;

  private static final int LAYOUT_ACTIVITYPASSENGERS = 6;

  private static final int LAYOUT_ACTIVITYTRIPSDETAILS = 7;

  private static final int LAYOUT_BOOKRETURNCONFIRMATION = 8;

  private static final int LAYOUT_BOTTOMABLOGINFRAGMENT = 9;

  private static final int LAYOUT_BOTTOMPROFILE = 10;

  private static final int LAYOUT_BUSCREWITEMVIEW = 11;

  private static final int LAYOUT_CANCELLATIONREFUNDBOTTOMSHEET = 12;

  private static final int LAYOUT_CANCELLEDFAREBREAKUP = 13;

  private static final int LAYOUT_CARDINFO = 14;

  private static final int LAYOUT_COMMONAPPBARLAYOUT = 15;

  private static final int LAYOUT_COMMONHELPCENTERLAYOUT = 16;

  private static final int LAYOUT_CONFIRMERRORLAYOUT = 17;

  private static final int LAYOUT_CONFIRMFAILUREDETAILSLAYOUT = 18;

  private static final int LAYOUT_CONFIRMOTPBOTTOM = 19;

  /**
   * The layout name keeps the spelling layput. The tag string compared for this code repeats that
   * spelling exactly, so correcting it in one place alone would break the match.
   */
  private static final int LAYOUT_CONFIRMRATEUSLAYPUT = 20;

  private static final int LAYOUT_CONFIRMTICKETDETAILSLAYOUT = 21;

  private static final int LAYOUT_CONFIRMTTDLAYOUT = 22;

  private static final int LAYOUT_DESTINATIONALARMBOTTOMSHEET = 23;

  private static final int LAYOUT_EXCEPTIONBOTTOMSHEETLAYOUT = 24;

  private static final int LAYOUT_FAILUREFAREBREAKUP = 25;

  /**
   * The constant's name drops the underscores and one letter of fragment_a_b_billing_address. Only
   * its value and its case label matter, so the name is just a label.
   */
  private static final int LAYOUT_FRAGMENTABILLINGADDRESS = 26;

  private static final int LAYOUT_FRAGMENTABABOUT = 27;

  private static final int LAYOUT_FRAGMENTABCANCELTICKET = 28;

  private static final int LAYOUT_FRAGMENTABFAQ = 29;

  private static final int LAYOUT_FRAGMENTABMAIN = 30;

  private static final int LAYOUT_FRAGMENTABMENU = 31;

  private static final int LAYOUT_FRAGMENTABOFFERS = 32;

  private static final int LAYOUT_FRAGMENTABROULETTE = 33;

  private static final int LAYOUT_FRAGMENTABTERMS = 34;

  private static final int LAYOUT_FRAGMENTABWRITEFEEDBACK = 35;

  private static final int LAYOUT_FRAGMENTADDPASSENGER = 36;

  private static final int LAYOUT_FRAGMENTPASSENGER = 37;

  private static final int LAYOUT_FRAGMENTPROFILE = 38;

  private static final int LAYOUT_FRAGMENTSAVEDCARDSEMPTY = 39;

  private static final int LAYOUT_FRAGMENTSAVEDCARDSLIST = 40;

  private static final int LAYOUT_INCLUDEASSUREDBENEFITSBOTTOMSHEET = 41;

  private static final int LAYOUT_INCLUDEJOURNEYDATEPICKERBOTTOMSHEET = 42;

  private static final int LAYOUT_INCLUDEPASSENGERSELECTIONBOTTOMSHEETLAYOUT = 43;

  private static final int LAYOUT_INCLUDERESCHEDULEBOOKINGATZERO = 44;

  /**
   * This code and LAYOUT_INCLUDERESCHEDULEINFOACROSS below are bound by RescheduleInfoBinding2 and
   * RescheduleInfoBinding respectively. The two similar class names therefore belong to different
   * layouts.
   */
  private static final int LAYOUT_INCLUDERESCHEDULEBOOKINGBALANCEENOUGH = 45;

  private static final int LAYOUT_INCLUDERESCHEDULEEXAMPLETABLE = 46;

  private static final int LAYOUT_INCLUDERESCHEDULEINFOACROSS = 47;

  private static final int LAYOUT_INCLUDERESCHEDULETERMSACROSS = 48;

  private static final int LAYOUT_INCLUDERESCHEDULETERMSLAYOUT = 49;

  private static final int LAYOUT_INCLUDESOURCEDESTINATIONMAINLAYOUT = 50;

  private static final int LAYOUT_INCLUDETTCTCBOTTOMSHEET = 51;

  private static final int LAYOUT_MOREDISCOUNTBOTTONSHEET = 52;

  private static final int LAYOUT_OFFERAVAILBOTTOMSHEET = 53;

  private static final int LAYOUT_PASSENGERDETAILSLAYOUT = 54;

  private static final int LAYOUT_PERMISSIONBOTTOMDIALOG = 55;

  private static final int LAYOUT_PRECANCELLATIONFAREBREAKUP = 56;

  private static final int LAYOUT_PRICEINSIGHTBOTTOMSHEETLAYOUT = 57;

  private static final int LAYOUT_PRICEINSIGHTBOTTOMSHEETITEM = 58;

  private static final int LAYOUT_PRIMEERRORSCREEN = 59;

  private static final int LAYOUT_REFUNDOPTIONSLAYOUT = 60;

  private static final int LAYOUT_RESENDTICKETLAYOUT = 61;

  private static final int LAYOUT_ROWADDPASSENGERINFO = 62;

  private static final int LAYOUT_ROWDESCRIPTIONLINE = 63;

  private static final int LAYOUT_ROWITEMOFFER = 64;

  private static final int LAYOUT_ROWPASSENGERLIST = 65;

  private static final int LAYOUT_SHARETICKETCONFIRMATION = 66;

  private static final int LAYOUT_TICKETCANCELLATIONPOLICY = 67;

  private static final int LAYOUT_TICKETDETAILSBUSPARTNERHELPLINE = 68;

  private static final int LAYOUT_TICKETDETAILSINFO = 69;

  private static final int LAYOUT_TICKETPASSENGERDETAILS = 70;

  private static final int LAYOUT_TRIPCANCELDIALOGROUNDEDBOTTOMSHEET = 71;

  private static final int LAYOUT_TRIPDETAILSBUSTRACKING = 72;

  private static final int LAYOUT_TTDTICKETDETAILS = 73;

  private static final int LAYOUT_UPCOMINGFAREBREAKUPS = 74;

  /**
   * Highest code, equal to the number of layouts. The lookup table below and the tag map in
   * InnerLayoutIdLookup are both created with this same count of 75.
   */
  private static final int LAYOUT_UPIVERIFYLAYOUT = 75;

  /**
   * Keyed by R.layout resource id and valued by the private codes above. Its capacity of 75 equals
   * the number of put calls, so the static block fills it without growing. Adding a layout needs
   * four changes: a new constant, a put here, a case in getDataBinder and a tag entry in
   * InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(75);

  static {
    // Runs once during class initialization, before any getDataBinder call can read the table.
    // Each R.layout id is put once. If two puts used the same id, the later code would overwrite
    // the earlier one, and the first layout's case could never be reached.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.action_item_layout, LAYOUT_ACTIONITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.activity_abrefer_landing_layout, LAYOUT_ACTIVITYABREFERLANDINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.activity_absearch_kt, LAYOUT_ACTIVITYABSEARCHKT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.activity_alarm, LAYOUT_ACTIVITYALARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.activity_confirmation_ticket, LAYOUT_ACTIVITYCONFIRMATIONTICKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.activity_passengers, LAYOUT_ACTIVITYPASSENGERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.activity_trips_details, LAYOUT_ACTIVITYTRIPSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.book_return_confirmation, LAYOUT_BOOKRETURNCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.bottom_ablogin_fragment, LAYOUT_BOTTOMABLOGINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.bottom_profile, LAYOUT_BOTTOMPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.bus_crew_item_view, LAYOUT_BUSCREWITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.cancellation_refund_bottomsheet, LAYOUT_CANCELLATIONREFUNDBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.cancelled_fare_breakup, LAYOUT_CANCELLEDFAREBREAKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.card_info, LAYOUT_CARDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.common_app_bar_layout, LAYOUT_COMMONAPPBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.common_help_center_layout, LAYOUT_COMMONHELPCENTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.confirm_error_layout, LAYOUT_CONFIRMERRORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.confirm_failure_details_layout, LAYOUT_CONFIRMFAILUREDETAILSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.confirm_otp_bottom, LAYOUT_CONFIRMOTPBOTTOM);
    // The R.layout field name must match the resource file name exactly, so this reference keeps
    // the resource's own spelling.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.confirm_rateus_layput, LAYOUT_CONFIRMRATEUSLAYPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.confirm_ticket_details_layout, LAYOUT_CONFIRMTICKETDETAILSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.confirm_ttd_layout, LAYOUT_CONFIRMTTDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.destination_alarm_bottom_sheet, LAYOUT_DESTINATIONALARMBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.exception_bottom_sheet_layout, LAYOUT_EXCEPTIONBOTTOMSHEETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.failure_fare_breakup, LAYOUT_FAILUREFAREBREAKUP);
    // The resource name contains a_b, unlike the constant it maps to. The lookup only uses the
    // R.layout value, so the difference has no effect.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.fragment_a_b_billing_address, LAYOUT_FRAGMENTABILLINGADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.fragment_ababout, LAYOUT_FRAGMENTABABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.fragment_abcancel_ticket, LAYOUT_FRAGMENTABCANCELTICKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.fragment_abfaq, LAYOUT_FRAGMENTABFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.fragment_abmain, LAYOUT_FRAGMENTABMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.fragment_abmenu, LAYOUT_FRAGMENTABMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.fragment_aboffers, LAYOUT_FRAGMENTABOFFERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.fragment_abroulette, LAYOUT_FRAGMENTABROULETTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.fragment_abterms, LAYOUT_FRAGMENTABTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.fragment_abwrite_feedback, LAYOUT_FRAGMENTABWRITEFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.fragment_add_passenger, LAYOUT_FRAGMENTADDPASSENGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.fragment_passenger, LAYOUT_FRAGMENTPASSENGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.fragment_savedcards_empty, LAYOUT_FRAGMENTSAVEDCARDSEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.fragment_savedcards_list, LAYOUT_FRAGMENTSAVEDCARDSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.include_assured_benefits_bottomsheet, LAYOUT_INCLUDEASSUREDBENEFITSBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.include_journey_date_picker_bottomsheet, LAYOUT_INCLUDEJOURNEYDATEPICKERBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.include_passenger_selection_bottom_sheet_layout, LAYOUT_INCLUDEPASSENGERSELECTIONBOTTOMSHEETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.include_reschedule_booking_at_zero, LAYOUT_INCLUDERESCHEDULEBOOKINGATZERO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.include_reschedule_booking_balance_enough, LAYOUT_INCLUDERESCHEDULEBOOKINGBALANCEENOUGH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.include_reschedule_example_table, LAYOUT_INCLUDERESCHEDULEEXAMPLETABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.include_reschedule_info_across, LAYOUT_INCLUDERESCHEDULEINFOACROSS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.include_reschedule_terms_across, LAYOUT_INCLUDERESCHEDULETERMSACROSS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.include_reschedule_terms_layout, LAYOUT_INCLUDERESCHEDULETERMSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.include_source_destination_main_layout, LAYOUT_INCLUDESOURCEDESTINATIONMAINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.include_ttc_tc_bottomsheet, LAYOUT_INCLUDETTCTCBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.more_discount_botton_sheet, LAYOUT_MOREDISCOUNTBOTTONSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.offer_avail_bottomsheet, LAYOUT_OFFERAVAILBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.passenger_details_layout, LAYOUT_PASSENGERDETAILSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.permission_bottom_dialog, LAYOUT_PERMISSIONBOTTOMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.pre_cancellation_fare_breakup, LAYOUT_PRECANCELLATIONFAREBREAKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.price_insight_bottom_sheet_layout, LAYOUT_PRICEINSIGHTBOTTOMSHEETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.price_insight_bottomsheet_item, LAYOUT_PRICEINSIGHTBOTTOMSHEETITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.prime_error_screen, LAYOUT_PRIMEERRORSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.refund_options_layout, LAYOUT_REFUNDOPTIONSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.resend_ticket_layout, LAYOUT_RESENDTICKETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.row_add_passengerinfo, LAYOUT_ROWADDPASSENGERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.row_descriptionline, LAYOUT_ROWDESCRIPTIONLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.row_item_offer, LAYOUT_ROWITEMOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.row_passengerlist, LAYOUT_ROWPASSENGERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.share_ticket_confirmation, LAYOUT_SHARETICKETCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.ticket_cancellation_policy, LAYOUT_TICKETCANCELLATIONPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.ticket_details_buspartner_helpline, LAYOUT_TICKETDETAILSBUSPARTNERHELPLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.ticket_details_info, LAYOUT_TICKETDETAILSINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.ticket_passenger_details, LAYOUT_TICKETPASSENGERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.trip_cancel_dialog_rounded_bottom_sheet, LAYOUT_TRIPCANCELDIALOGROUNDEDBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.trip_details_bus_tracking, LAYOUT_TRIPDETAILSBUSTRACKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.ttd_ticket_details, LAYOUT_TTDTICKETDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.upcoming_fare_breakups, LAYOUT_UPCOMINGFAREBREAKUPS);
    // Last of 75 puts, one per constant. A layout left out here makes getDataBinder return null
    // for it, even though its case still exists in the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.abhibus.R.layout.upi_verifylayout, LAYOUT_UPIVERIFYLAYOUT);
  }

  /**
   * Builds the binding for a single root view along the path R.layout id, then private code, then
   * tag check, then constructor. It returns null when layoutId is not in the table. It throws
   * RuntimeException when a known layout's root has no tag, and IllegalArgumentException when the
   * tag differs from the one string expected for that layout. Example: layoutId =
   * R.layout.card_info gives code 14, and a root tagged layout/card_info_0 produces a new
   * CardInfoBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for any id that was never put, and the next check turns that 0
    // into a null result.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive codes are real. The tag is read after this check, so a view passed with an
    // unknown layout id is never required to carry a tag.
    if(localizedLayoutId > 0) {
      // The tag is held as an Object, and each case compares it with String.equals. A tag of
      // another type, such as an Integer, therefore fails the check with IllegalArgumentException
      // rather than a ClassCastException.
      final Object tag = view.getTag();
      // A missing tag gets its own RuntimeException, whose message names no layout. This keeps it
      // separate from the IllegalArgumentException each case throws for a non-null tag that does
      // not match.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, built as layout/ plus the layout name plus _0, and
      // builds exactly one binding class. A tag for the same layout with any other suffix, such as
      // _1, reaches the throw in that case. No case falls into the next, because every branch
      // either returns or throws.
      switch(localizedLayoutId) {
        // Code 1: action_item_layout is bound by HomeBannerBinding, not by a class named after the
        // layout.
        case  LAYOUT_ACTIONITEMLAYOUT: {
          // The literal sits on the left of equals, so the comparison itself cannot throw. The tag
          // is also already known to be non-null at this point.
          if ("layout/action_item_layout_0".equals(tag)) {
            // The component and root view are passed straight to the constructor. The tag check
            // before it only rejects a view whose tag names another layout or variant.
            return new HomeBannerBinding(component, view);
          }
          // The message echoes the received tag. For example, a view tagged layout/card_info_0
          // passed with this layout id reports that tag, which exposes the mismatch between the
          // view and the id passed in.
          throw new IllegalArgumentException("The tag for action_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYABREFERLANDINGLAYOUT: {
          if ("layout/activity_abrefer_landing_layout_0".equals(tag)) {
            return new ActivityAbreferLandingLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_abrefer_landing_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYABSEARCHKT: {
          if ("layout/activity_absearch_kt_0".equals(tag)) {
            // activity_absearch_kt is bound by SearchBusSerpBindingImpl. Search the switch by
            // layout name, not by class name, before changing either.
            return new SearchBusSerpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_absearch_kt is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALARM: {
          if ("layout/activity_alarm_0".equals(tag)) {
            return new ActivityAlarmBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_alarm is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONFIRMATIONTICKET: {
          if ("layout/activity_confirmation_ticket_0".equals(tag)) {
            // activity_confirmation_ticket is bound by ConfirmBookingBinding.
            return new ConfirmBookingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_confirmation_ticket is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPASSENGERS: {
          if ("layout/activity_passengers_0".equals(tag)) {
            return new ActivityPassengersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_passengers is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRIPSDETAILS: {
          if ("layout/activity_trips_details_0".equals(tag)) {
            // activity_trips_details is bound by TicketDetailsBindingImpl.
            return new TicketDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trips_details is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKRETURNCONFIRMATION: {
          if ("layout/book_return_confirmation_0".equals(tag)) {
            return new BookReturnConfirmationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for book_return_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMABLOGINFRAGMENT: {
          if ("layout/bottom_ablogin_fragment_0".equals(tag)) {
            return new BottomAbloginFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_ablogin_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMPROFILE: {
          if ("layout/bottom_profile_0".equals(tag)) {
            return new BottomProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_BUSCREWITEMVIEW: {
          if ("layout/bus_crew_item_view_0".equals(tag)) {
            return new BusCrewItemViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bus_crew_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CANCELLATIONREFUNDBOTTOMSHEET: {
          if ("layout/cancellation_refund_bottomsheet_0".equals(tag)) {
            return new CancellationRefundBottomsheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cancellation_refund_bottomsheet is invalid. Received: " + tag);
        }
        case  LAYOUT_CANCELLEDFAREBREAKUP: {
          if ("layout/cancelled_fare_breakup_0".equals(tag)) {
            return new CancelledFareBreakupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cancelled_fare_breakup is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDINFO: {
          if ("layout/card_info_0".equals(tag)) {
            return new CardInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for card_info is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONAPPBARLAYOUT: {
          if ("layout/common_app_bar_layout_0".equals(tag)) {
            return new CommonAppBarLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for common_app_bar_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONHELPCENTERLAYOUT: {
          if ("layout/common_help_center_layout_0".equals(tag)) {
            // common_help_center_layout is bound by ClickableCardBinding.
            return new ClickableCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for common_help_center_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CONFIRMERRORLAYOUT: {
          if ("layout/confirm_error_layout_0".equals(tag)) {
            return new ConfirmErrorLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for confirm_error_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CONFIRMFAILUREDETAILSLAYOUT: {
          if ("layout/confirm_failure_details_layout_0".equals(tag)) {
            return new ConfirmFailureDetailsLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for confirm_failure_details_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CONFIRMOTPBOTTOM: {
          if ("layout/confirm_otp_bottom_0".equals(tag)) {
            return new ConfirmOtpBottomBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for confirm_otp_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_CONFIRMRATEUSLAYPUT: {
          // The tag literal keeps the layput spelling that InnerLayoutIdLookup also uses. The two
          // must stay identical for getLayoutId and getDataBinder to agree on this layout.
          if ("layout/confirm_rateus_layput_0".equals(tag)) {
            // confirm_rateus_layput is bound by RatingViewBinding.
            return new RatingViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for confirm_rateus_layput is invalid. Received: " + tag);
        }
        case  LAYOUT_CONFIRMTICKETDETAILSLAYOUT: {
          if ("layout/confirm_ticket_details_layout_0".equals(tag)) {
            return new ConfirmTicketDetailsLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for confirm_ticket_details_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CONFIRMTTDLAYOUT: {
          if ("layout/confirm_ttd_layout_0".equals(tag)) {
            return new ConfirmTtdLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for confirm_ttd_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DESTINATIONALARMBOTTOMSHEET: {
          if ("layout/destination_alarm_bottom_sheet_0".equals(tag)) {
            return new DestinationAlarmBottomSheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for destination_alarm_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_EXCEPTIONBOTTOMSHEETLAYOUT: {
          if ("layout/exception_bottom_sheet_layout_0".equals(tag)) {
            return new ExceptionBottomSheetLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for exception_bottom_sheet_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FAILUREFAREBREAKUP: {
          if ("layout/failure_fare_breakup_0".equals(tag)) {
            return new FailureFareBreakupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for failure_fare_breakup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABILLINGADDRESS: {
          if ("layout/fragment_a_b_billing_address_0".equals(tag)) {
            // fragment_a_b_billing_address is bound by PassengerDetailsBinding. Note that
            // passenger_details_layout has its own, separate binding class further down.
            return new PassengerDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_a_b_billing_address is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABABOUT: {
          if ("layout/fragment_ababout_0".equals(tag)) {
            return new FragmentAbaboutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ababout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABCANCELTICKET: {
          if ("layout/fragment_abcancel_ticket_0".equals(tag)) {
            return new FragmentAbcancelTicketBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_abcancel_ticket is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABFAQ: {
          if ("layout/fragment_abfaq_0".equals(tag)) {
            return new FragmentAbfaqBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_abfaq is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABMAIN: {
          if ("layout/fragment_abmain_0".equals(tag)) {
            // fragment_abmain is bound by HomePageBindingImpl.
            return new HomePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_abmain is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABMENU: {
          if ("layout/fragment_abmenu_0".equals(tag)) {
            // fragment_abmenu is bound by FragmentAbmenuBinding2.
            return new FragmentAbmenuBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_abmenu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOFFERS: {
          if ("layout/fragment_aboffers_0".equals(tag)) {
            // fragment_aboffers is bound by OffersLayoutBinding.
            return new OffersLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_aboffers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABROULETTE: {
          if ("layout/fragment_abroulette_0".equals(tag)) {
            return new FragmentAbrouletteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_abroulette is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABTERMS: {
          if ("layout/fragment_abterms_0".equals(tag)) {
            return new FragmentAbtermsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_abterms is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABWRITEFEEDBACK: {
          if ("layout/fragment_abwrite_feedback_0".equals(tag)) {
            return new FragmentAbwriteFeedbackBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_abwrite_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDPASSENGER: {
          if ("layout/fragment_add_passenger_0".equals(tag)) {
            return new FragmentAddPassengerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_passenger is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPASSENGER: {
          if ("layout/fragment_passenger_0".equals(tag)) {
            // fragment_passenger is bound by FragmentPassengerInfoBinding, which differs from
            // FragmentAddPassengerBinding used for fragment_add_passenger just above.
            return new FragmentPassengerInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_passenger is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSAVEDCARDSEMPTY: {
          if ("layout/fragment_savedcards_empty_0".equals(tag)) {
            // fragment_savedcards_empty is bound by SaveCardBinding, while
            // fragment_savedcards_list in the next case has its own class.
            return new SaveCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_savedcards_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSAVEDCARDSLIST: {
          if ("layout/fragment_savedcards_list_0".equals(tag)) {
            return new FragmentSavedcardsListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_savedcards_list is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEASSUREDBENEFITSBOTTOMSHEET: {
          if ("layout/include_assured_benefits_bottomsheet_0".equals(tag)) {
            return new IncludeAssuredBenefitsBottomsheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_assured_benefits_bottomsheet is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEJOURNEYDATEPICKERBOTTOMSHEET: {
          if ("layout/include_journey_date_picker_bottomsheet_0".equals(tag)) {
            return new IncludeJourneyDatePickerBottomsheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_journey_date_picker_bottomsheet is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEPASSENGERSELECTIONBOTTOMSHEETLAYOUT: {
          if ("layout/include_passenger_selection_bottom_sheet_layout_0".equals(tag)) {
            return new IncludePassengerSelectionBottomSheetLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_passenger_selection_bottom_sheet_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDERESCHEDULEBOOKINGATZERO: {
          if ("layout/include_reschedule_booking_at_zero_0".equals(tag)) {
            return new IncludeRescheduleBookingAtZeroBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_reschedule_booking_at_zero is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDERESCHEDULEBOOKINGBALANCEENOUGH: {
          if ("layout/include_reschedule_booking_balance_enough_0".equals(tag)) {
            // include_reschedule_booking_balance_enough is bound by RescheduleInfoBinding2.
            return new RescheduleInfoBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for include_reschedule_booking_balance_enough is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDERESCHEDULEEXAMPLETABLE: {
          if ("layout/include_reschedule_example_table_0".equals(tag)) {
            return new IncludeRescheduleExampleTableBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_reschedule_example_table is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDERESCHEDULEINFOACROSS: {
          if ("layout/include_reschedule_info_across_0".equals(tag)) {
            // include_reschedule_info_across is bound by RescheduleInfoBinding, without the 2
            // suffix.
            return new RescheduleInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_reschedule_info_across is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDERESCHEDULETERMSACROSS: {
          if ("layout/include_reschedule_terms_across_0".equals(tag)) {
            return new IncludeRescheduleTermsAcrossBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_reschedule_terms_across is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDERESCHEDULETERMSLAYOUT: {
          if ("layout/include_reschedule_terms_layout_0".equals(tag)) {
            return new IncludeRescheduleTermsLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_reschedule_terms_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESOURCEDESTINATIONMAINLAYOUT: {
          if ("layout/include_source_destination_main_layout_0".equals(tag)) {
            return new IncludeSourceDestinationMainLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_source_destination_main_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETTCTCBOTTOMSHEET: {
          if ("layout/include_ttc_tc_bottomsheet_0".equals(tag)) {
            return new IncludeTtcTcBottomsheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_ttc_tc_bottomsheet is invalid. Received: " + tag);
        }
        case  LAYOUT_MOREDISCOUNTBOTTONSHEET: {
          if ("layout/more_discount_botton_sheet_0".equals(tag)) {
            return new MoreDiscountBottonSheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for more_discount_botton_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_OFFERAVAILBOTTOMSHEET: {
          if ("layout/offer_avail_bottomsheet_0".equals(tag)) {
            return new OfferAvailBottomsheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for offer_avail_bottomsheet is invalid. Received: " + tag);
        }
        case  LAYOUT_PASSENGERDETAILSLAYOUT: {
          if ("layout/passenger_details_layout_0".equals(tag)) {
            return new PassengerDetailsLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for passenger_details_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PERMISSIONBOTTOMDIALOG: {
          if ("layout/permission_bottom_dialog_0".equals(tag)) {
            // permission_bottom_dialog is bound by PermissionFragmentBindingImpl.
            return new PermissionFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for permission_bottom_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PRECANCELLATIONFAREBREAKUP: {
          if ("layout/pre_cancellation_fare_breakup_0".equals(tag)) {
            return new PreCancellationFareBreakupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pre_cancellation_fare_breakup is invalid. Received: " + tag);
        }
        case  LAYOUT_PRICEINSIGHTBOTTOMSHEETLAYOUT: {
          if ("layout/price_insight_bottom_sheet_layout_0".equals(tag)) {
            // price_insight_bottom_sheet_layout is bound by PriceInsightBottomSheetBinding. The
            // item layout in the next case uses PriceInsightBottomsheetItemBindingImpl.
            return new PriceInsightBottomSheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for price_insight_bottom_sheet_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PRICEINSIGHTBOTTOMSHEETITEM: {
          if ("layout/price_insight_bottomsheet_item_0".equals(tag)) {
            return new PriceInsightBottomsheetItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for price_insight_bottomsheet_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIMEERRORSCREEN: {
          if ("layout/prime_error_screen_0".equals(tag)) {
            // prime_error_screen is bound by PrimeErrorScreenBinding2.
            return new PrimeErrorScreenBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for prime_error_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_REFUNDOPTIONSLAYOUT: {
          if ("layout/refund_options_layout_0".equals(tag)) {
            return new RefundOptionsLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for refund_options_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_RESENDTICKETLAYOUT: {
          if ("layout/resend_ticket_layout_0".equals(tag)) {
            return new ResendTicketLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for resend_ticket_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWADDPASSENGERINFO: {
          if ("layout/row_add_passengerinfo_0".equals(tag)) {
            return new RowAddPassengerinfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_add_passengerinfo is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWDESCRIPTIONLINE: {
          if ("layout/row_descriptionline_0".equals(tag)) {
            return new RowDescriptionlineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_descriptionline is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWITEMOFFER: {
          if ("layout/row_item_offer_0".equals(tag)) {
            return new RowItemOfferBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_item_offer is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWPASSENGERLIST: {
          if ("layout/row_passengerlist_0".equals(tag)) {
            return new RowPassengerlistBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_passengerlist is invalid. Received: " + tag);
        }
        case  LAYOUT_SHARETICKETCONFIRMATION: {
          if ("layout/share_ticket_confirmation_0".equals(tag)) {
            return new ShareTicketConfirmationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for share_ticket_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_TICKETCANCELLATIONPOLICY: {
          if ("layout/ticket_cancellation_policy_0".equals(tag)) {
            return new TicketCancellationPolicyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ticket_cancellation_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_TICKETDETAILSBUSPARTNERHELPLINE: {
          if ("layout/ticket_details_buspartner_helpline_0".equals(tag)) {
            return new TicketDetailsBuspartnerHelplineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ticket_details_buspartner_helpline is invalid. Received: " + tag);
        }
        case  LAYOUT_TICKETDETAILSINFO: {
          if ("layout/ticket_details_info_0".equals(tag)) {
            return new TicketDetailsInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ticket_details_info is invalid. Received: " + tag);
        }
        case  LAYOUT_TICKETPASSENGERDETAILS: {
          if ("layout/ticket_passenger_details_0".equals(tag)) {
            return new TicketPassengerDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ticket_passenger_details is invalid. Received: " + tag);
        }
        case  LAYOUT_TRIPCANCELDIALOGROUNDEDBOTTOMSHEET: {
          if ("layout/trip_cancel_dialog_rounded_bottom_sheet_0".equals(tag)) {
            // trip_cancel_dialog_rounded_bottom_sheet is bound by TripCancelBottomSheetBinding2.
            return new TripCancelBottomSheetBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for trip_cancel_dialog_rounded_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_TRIPDETAILSBUSTRACKING: {
          if ("layout/trip_details_bus_tracking_0".equals(tag)) {
            return new TripDetailsBusTrackingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for trip_details_bus_tracking is invalid. Received: " + tag);
        }
        case  LAYOUT_TTDTICKETDETAILS: {
          if ("layout/ttd_ticket_details_0".equals(tag)) {
            return new TtdTicketDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ttd_ticket_details is invalid. Received: " + tag);
        }
        case  LAYOUT_UPCOMINGFAREBREAKUPS: {
          if ("layout/upcoming_fare_breakups_0".equals(tag)) {
            return new UpcomingFareBreakupsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for upcoming_fare_breakups is invalid. Received: " + tag);
        }
        case  LAYOUT_UPIVERIFYLAYOUT: {
          if ("layout/upi_verifylayout_0".equals(tag)) {
            // Code 75, the last case. Every code in the table from 1 to 75 has a case, so any
            // positive code reaching the switch ends in a return or a throw.
            return new UpiVerifyLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for upi_verifylayout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the code is 0, meaning layoutId was not in the table. Every known code
    // returns or throws inside its case.
    return null;
  }

  /**
   * Overload for a binding given several root views. It returns null when views is null or empty,
   * and also for unknown layouts. For a known layout it reads only the tag of views[0], throwing
   * RuntimeException if that tag is null. Otherwise it still returns null, since no binding is
   * built from an array here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] below cannot go out of bounds. Null and empty arrays return
    // null before the table is consulted.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same rule as the single-view overload: 0 means the layout id is absent.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other elements of the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this overload that does not throw ends here with null.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder. Given a root tag such as layout/card_info_0, it
   * returns R.layout.card_info. It returns 0 for a null tag and for any string not in
   * InnerLayoutIdLookup, including a known layout name with a different suffix such as _1.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap would accept a null key and the method would still return 0. Returning early,
    // though, means a null tag never triggers initialization of InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // The first access here initializes InnerLayoutIdLookup and fills its map. Later calls read
    // that same filled map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A found Integer is unboxed. A missing key gives 0, which is never a valid resource id on
    // Android, so callers can read it as not found.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a numeric bindable property id to its name: 27 gives item, and 0 gives _all. The
   * SparseArray returns null for any id outside 0 to 77, and that null is passed straight back to
   * the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call initializes InnerBrLookup and fills its table. This is the only method that
    // reads it.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Names the other mappers to consult alongside this one. The only one is the base adapters
   * mapper from the androidx data binding library, and a new instance of it is created on every
   * call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single add that follows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class. Java initializes it, and so fills sKeys, only on the first access to sKeys,
   * which means building this table costs nothing until convertBrIdToString is called. Ids run
   * from 0 to 77 without gaps, giving 78 entries, which matches the initial capacity.
   */
  private static class InnerBrLookup {
    /**
     * Keyed by int property id and valued by the property name as a String. The capacity of 78
     * equals the number of puts in the static block.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(78);

    static {
      // In the data binding library, id 0 (BR._all) stands for a change to every property at once.
      // It sorts first because the underscore comes before the lowercase letters.
      sKeys.put(0, "_all");
      // Names are listed in ASCII order with ids rising by one, so uppercase letters sort before
      // lowercase. For example, passValidFrom at 41 comes before passengerAdapter at 43.
      sKeys.put(1, "additionalFareTtd");
      sKeys.put(2, "assuredBenefitsCardType");
      sKeys.put(3, "assuredBenefitsVM");
      sKeys.put(4, "billingAddressViewModel");
      sKeys.put(5, "boardingPassMsg");
      // boardingPoint at 6 and droppingPoint at 19 are separate ids, so a layout variable bound to
      // one does not receive values set through the other.
      sKeys.put(6, "boardingPoint");
      sKeys.put(7, "busCrewItem");
      sKeys.put(8, "cancelPassengersItem");
      sKeys.put(9, "checkRide");
      sKeys.put(10, "checklistTitle");
      sKeys.put(11, "cityBillingAddress");
      sKeys.put(12, "clickHandler");
      sKeys.put(13, "clickListener");
      sKeys.put(14, "confirmationViewModel");
      sKeys.put(15, "constant");
      sKeys.put(16, "darshanAmount");
      sKeys.put(17, "data");
      sKeys.put(18, "description");
      sKeys.put(19, "droppingPoint");
      sKeys.put(20, "emailId");
      sKeys.put(21, "feMale");
      sKeys.put(22, "fullName");
      sKeys.put(23, "gstinBillingAddress");
      sKeys.put(24, "guidelineTitle");
      sKeys.put(25, "isLoginWithGoogle");
      sKeys.put(26, "isShowRefers");
      sKeys.put(27, "item");
      sKeys.put(28, "journeyDatePickerViewModel");
      sKeys.put(29, "loginReferTitle");
      sKeys.put(30, "loginViewModel");
      sKeys.put(31, "male");
      sKeys.put(32, "mobileNumber");
      sKeys.put(33, "nameBillingAddress");
      // otp1 through otp6 take the six consecutive ids 34 to 39, and otpViewModel follows at 40,
      // because digits sort before letters.
      sKeys.put(34, "otp1");
      sKeys.put(35, "otp2");
      sKeys.put(36, "otp3");
      sKeys.put(37, "otp4");
      sKeys.put(38, "otp5");
      sKeys.put(39, "otp6");
      sKeys.put(40, "otpViewModel");
      sKeys.put(41, "passValidFrom");
      sKeys.put(42, "passValidTo");
      sKeys.put(43, "passengerAdapter");
      sKeys.put(44, "passengerDetails");
      sKeys.put(45, "passengersItem");
      sKeys.put(46, "policyTitle");
      sKeys.put(47, "postalAddress");
      sKeys.put(48, "postalCodeAddress");
      sKeys.put(49, "referCode");
      sKeys.put(50, "returnPassValidFrom");
      sKeys.put(51, "returnPassValidTo");
      sKeys.put(52, "searchBusViewModel");
      sKeys.put(53, "showChecklist");
      sKeys.put(54, "showGuidelines");
      sKeys.put(55, "showSlotBooking");
      sKeys.put(56, "showSlotBookingError");
      sKeys.put(57, "showSlotFareBreakup");
      sKeys.put(58, "showThingsRemember");
      sKeys.put(59, "showTtdGuidelineInfoLayout");
      sKeys.put(60, "showTtdTicketDetails");
      sKeys.put(61, "slotBookingViewModel");
      sKeys.put(62, "stateBillingAddress");
      sKeys.put(63, "templeUpDownAmount");
      sKeys.put(64, "thingsRememberTitle");
      sKeys.put(65, "ticketFrom");
      sKeys.put(66, "ticketTo");
      sKeys.put(67, "titleLogin");
      sKeys.put(68, "totalDarshanAmount");
      sKeys.put(69, "tripDetailsClickVariable");
      sKeys.put(70, "tripDetailsViewModel");
      sKeys.put(71, "userEmail");
      sKeys.put(72, "userFeedback");
      sKeys.put(73, "userMobile");
      sKeys.put(74, "userName");
      // viewModel at 75 sorts before viewModelFeedback at 76 and viewModelTrip at 77, because a
      // shorter prefix sorts first.
      sKeys.put(75, "viewModel");
      sKeys.put(76, "viewModelFeedback");
      // Last id, 77. Together with _all at 0, that makes the 78 entries the capacity allows for.
      sKeys.put(77, "viewModelTrip");
    }
  }

  /**
   * Holder for the tag-to-layout map read by getLayoutId, filled on the first access to sKeys. Its
   * 75 keys are the same strings getDataBinder compares tags against. A tag changed in one place
   * but not the other would make getLayoutId and getDataBinder disagree about that layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 75 rounds up to a table of 128 buckets. Its resize threshold under
     * the default load factor of 0.75 is 96, which is above the 75 entries added below, so filling
     * the map causes no resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(75);

    static {
      // Same first layout as the code table: action_item_layout, whose root tag
      // layout/action_item_layout_0 leads getDataBinder to build HomeBannerBinding.
      sKeys.put("layout/action_item_layout_0", com.app.abhibus.R.layout.action_item_layout);
      sKeys.put("layout/activity_abrefer_landing_layout_0", com.app.abhibus.R.layout.activity_abrefer_landing_layout);
      sKeys.put("layout/activity_absearch_kt_0", com.app.abhibus.R.layout.activity_absearch_kt);
      sKeys.put("layout/activity_alarm_0", com.app.abhibus.R.layout.activity_alarm);
      sKeys.put("layout/activity_confirmation_ticket_0", com.app.abhibus.R.layout.activity_confirmation_ticket);
      sKeys.put("layout/activity_passengers_0", com.app.abhibus.R.layout.activity_passengers);
      sKeys.put("layout/activity_trips_details_0", com.app.abhibus.R.layout.activity_trips_details);
      sKeys.put("layout/book_return_confirmation_0", com.app.abhibus.R.layout.book_return_confirmation);
      sKeys.put("layout/bottom_ablogin_fragment_0", com.app.abhibus.R.layout.bottom_ablogin_fragment);
      sKeys.put("layout/bottom_profile_0", com.app.abhibus.R.layout.bottom_profile);
      sKeys.put("layout/bus_crew_item_view_0", com.app.abhibus.R.layout.bus_crew_item_view);
      sKeys.put("layout/cancellation_refund_bottomsheet_0", com.app.abhibus.R.layout.cancellation_refund_bottomsheet);
      sKeys.put("layout/cancelled_fare_breakup_0", com.app.abhibus.R.layout.cancelled_fare_breakup);
      sKeys.put("layout/card_info_0", com.app.abhibus.R.layout.card_info);
      sKeys.put("layout/common_app_bar_layout_0", com.app.abhibus.R.layout.common_app_bar_layout);
      sKeys.put("layout/common_help_center_layout_0", com.app.abhibus.R.layout.common_help_center_layout);
      sKeys.put("layout/confirm_error_layout_0", com.app.abhibus.R.layout.confirm_error_layout);
      sKeys.put("layout/confirm_failure_details_layout_0", com.app.abhibus.R.layout.confirm_failure_details_layout);
      sKeys.put("layout/confirm_otp_bottom_0", com.app.abhibus.R.layout.confirm_otp_bottom);
      // The key keeps the layput spelling. getLayoutId needs the exact string that sits on the
      // root view, so a corrected key would return 0 for views tagged with the old spelling.
      sKeys.put("layout/confirm_rateus_layput_0", com.app.abhibus.R.layout.confirm_rateus_layput);
      sKeys.put("layout/confirm_ticket_details_layout_0", com.app.abhibus.R.layout.confirm_ticket_details_layout);
      sKeys.put("layout/confirm_ttd_layout_0", com.app.abhibus.R.layout.confirm_ttd_layout);
      sKeys.put("layout/destination_alarm_bottom_sheet_0", com.app.abhibus.R.layout.destination_alarm_bottom_sheet);
      sKeys.put("layout/exception_bottom_sheet_layout_0", com.app.abhibus.R.layout.exception_bottom_sheet_layout);
      sKeys.put("layout/failure_fare_breakup_0", com.app.abhibus.R.layout.failure_fare_breakup);
      // The key keeps the a_b spelling of the resource name, matching the literal that
      // getDataBinder checks for code 26.
      sKeys.put("layout/fragment_a_b_billing_address_0", com.app.abhibus.R.layout.fragment_a_b_billing_address);
      sKeys.put("layout/fragment_ababout_0", com.app.abhibus.R.layout.fragment_ababout);
      sKeys.put("layout/fragment_abcancel_ticket_0", com.app.abhibus.R.layout.fragment_abcancel_ticket);
      sKeys.put("layout/fragment_abfaq_0", com.app.abhibus.R.layout.fragment_abfaq);
      sKeys.put("layout/fragment_abmain_0", com.app.abhibus.R.layout.fragment_abmain);
      sKeys.put("layout/fragment_abmenu_0", com.app.abhibus.R.layout.fragment_abmenu);
      sKeys.put("layout/fragment_aboffers_0", com.app.abhibus.R.layout.fragment_aboffers);
      sKeys.put("layout/fragment_abroulette_0", com.app.abhibus.R.layout.fragment_abroulette);
      sKeys.put("layout/fragment_abterms_0", com.app.abhibus.R.layout.fragment_abterms);
      sKeys.put("layout/fragment_abwrite_feedback_0", com.app.abhibus.R.layout.fragment_abwrite_feedback);
      sKeys.put("layout/fragment_add_passenger_0", com.app.abhibus.R.layout.fragment_add_passenger);
      sKeys.put("layout/fragment_passenger_0", com.app.abhibus.R.layout.fragment_passenger);
      sKeys.put("layout/fragment_profile_0", com.app.abhibus.R.layout.fragment_profile);
      sKeys.put("layout/fragment_savedcards_empty_0", com.app.abhibus.R.layout.fragment_savedcards_empty);
      sKeys.put("layout/fragment_savedcards_list_0", com.app.abhibus.R.layout.fragment_savedcards_list);
      sKeys.put("layout/include_assured_benefits_bottomsheet_0", com.app.abhibus.R.layout.include_assured_benefits_bottomsheet);
      sKeys.put("layout/include_journey_date_picker_bottomsheet_0", com.app.abhibus.R.layout.include_journey_date_picker_bottomsheet);
      sKeys.put("layout/include_passenger_selection_bottom_sheet_layout_0", com.app.abhibus.R.layout.include_passenger_selection_bottom_sheet_layout);
      sKeys.put("layout/include_reschedule_booking_at_zero_0", com.app.abhibus.R.layout.include_reschedule_booking_at_zero);
      // This tag and the one for include_reschedule_info_across lead to RescheduleInfoBinding2 and
      // RescheduleInfoBinding respectively, when passed to getDataBinder with the matching layout
      // id.
      sKeys.put("layout/include_reschedule_booking_balance_enough_0", com.app.abhibus.R.layout.include_reschedule_booking_balance_enough);
      sKeys.put("layout/include_reschedule_example_table_0", com.app.abhibus.R.layout.include_reschedule_example_table);
      sKeys.put("layout/include_reschedule_info_across_0", com.app.abhibus.R.layout.include_reschedule_info_across);
      sKeys.put("layout/include_reschedule_terms_across_0", com.app.abhibus.R.layout.include_reschedule_terms_across);
      sKeys.put("layout/include_reschedule_terms_layout_0", com.app.abhibus.R.layout.include_reschedule_terms_layout);
      sKeys.put("layout/include_source_destination_main_layout_0", com.app.abhibus.R.layout.include_source_destination_main_layout);
      sKeys.put("layout/include_ttc_tc_bottomsheet_0", com.app.abhibus.R.layout.include_ttc_tc_bottomsheet);
      sKeys.put("layout/more_discount_botton_sheet_0", com.app.abhibus.R.layout.more_discount_botton_sheet);
      sKeys.put("layout/offer_avail_bottomsheet_0", com.app.abhibus.R.layout.offer_avail_bottomsheet);
      sKeys.put("layout/passenger_details_layout_0", com.app.abhibus.R.layout.passenger_details_layout);
      sKeys.put("layout/permission_bottom_dialog_0", com.app.abhibus.R.layout.permission_bottom_dialog);
      sKeys.put("layout/pre_cancellation_fare_breakup_0", com.app.abhibus.R.layout.pre_cancellation_fare_breakup);
      sKeys.put("layout/price_insight_bottom_sheet_layout_0", com.app.abhibus.R.layout.price_insight_bottom_sheet_layout);
      sKeys.put("layout/price_insight_bottomsheet_item_0", com.app.abhibus.R.layout.price_insight_bottomsheet_item);
      sKeys.put("layout/prime_error_screen_0", com.app.abhibus.R.layout.prime_error_screen);
      sKeys.put("layout/refund_options_layout_0", com.app.abhibus.R.layout.refund_options_layout);
      sKeys.put("layout/resend_ticket_layout_0", com.app.abhibus.R.layout.resend_ticket_layout);
      sKeys.put("layout/row_add_passengerinfo_0", com.app.abhibus.R.layout.row_add_passengerinfo);
      sKeys.put("layout/row_descriptionline_0", com.app.abhibus.R.layout.row_descriptionline);
      sKeys.put("layout/row_item_offer_0", com.app.abhibus.R.layout.row_item_offer);
      sKeys.put("layout/row_passengerlist_0", com.app.abhibus.R.layout.row_passengerlist);
      sKeys.put("layout/share_ticket_confirmation_0", com.app.abhibus.R.layout.share_ticket_confirmation);
      sKeys.put("layout/ticket_cancellation_policy_0", com.app.abhibus.R.layout.ticket_cancellation_policy);
      sKeys.put("layout/ticket_details_buspartner_helpline_0", com.app.abhibus.R.layout.ticket_details_buspartner_helpline);
      sKeys.put("layout/ticket_details_info_0", com.app.abhibus.R.layout.ticket_details_info);
      sKeys.put("layout/ticket_passenger_details_0", com.app.abhibus.R.layout.ticket_passenger_details);
      sKeys.put("layout/trip_cancel_dialog_rounded_bottom_sheet_0", com.app.abhibus.R.layout.trip_cancel_dialog_rounded_bottom_sheet);
      sKeys.put("layout/trip_details_bus_tracking_0", com.app.abhibus.R.layout.trip_details_bus_tracking);
      sKeys.put("layout/ttd_ticket_details_0", com.app.abhibus.R.layout.ttd_ticket_details);
      sKeys.put("layout/upcoming_fare_breakups_0", com.app.abhibus.R.layout.upcoming_fare_breakups);
      // Last of 75 entries, one for each layout in INTERNAL_LAYOUT_ID_LOOKUP, so every layout
      // getDataBinder can build is also reachable from its tag through getLayoutId.
      sKeys.put("layout/upi_verifylayout_0", com.app.abhibus.R.layout.upi_verifylayout);
    }
  }
}
