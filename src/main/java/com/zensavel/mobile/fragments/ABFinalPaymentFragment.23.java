package com.zensavel.mobile.fragments;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity for the final payment step. It takes the callbacks of the API client, the payment SDK
 * and the hire-bus flow through the interfaces it implements, so each of those can call back into
 * this screen.
 */
public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback, Animation.AnimationListener, ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback, ABApiClient.PaymentConfirmListener, ABApiClient.LoginPasswordListener, ABApiClient.PaymentCallback2, ABApiClient.LoginFallbackListener, HyperPaymentsCallback, ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback, ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener, HireBusListener3, FareAdapter, ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {
    private boolean contactDetailsChanged;
    ABCustomTextView onwardFareTextView;
    private float abhiCashConsumed;
    private float totalFare;
    private Context context;
    private String travelInsurance;
    private StringBuilder seatNumbersBuilder;
    private StringBuilder returnSeatNumbersBuilder;
    private ABServiceDetails onwardServiceDetails, returnServiceDetails;
    private ABPaymentResponse paymentResponse;
    private ArrayList<ABPassengerInfo> passengers;
    private LinearLayout bookingDetailsLayout, paymentOptionsLayout, offersLayout;
    private View bookingDetailsDivider;

    private TextView titleTextView, subtitleTextView, messageTextView, amountTextView;
    private User user;
    private RelativeLayout headerLayout, footerLayout, progressLayout, infoOverlayLayout;

    private LinearLayout infoOverlayDetailsLayout;
    private ImageView bookingDetailsArrowImageView, infoImageView, closeImageView, expandImageView;
    private EditText couponCodeEditText, emailEditText, mobileEditText;
    private boolean bookingDetailsExpanded, abhiCashUsed, bookingDetailViewed;
    private Boolean fastFilmSelected, isOfferApplied;
    private boolean savedCardUsed;
    private LinearLayout walletLayout, upiLayout, cardLayout, netBankingLayout, insuranceLayout;

    private ABInfoOverlayResponse infoOverlayResponse;
    private ArrayList<String> onwardSeats, returnSeats;

    private AppPreferences preferences;
    private ABSearchData onwardSearchData;
    private ABSearchData returnSearchData;
    private ABSearchBundle searchBundle;
    private boolean isNetBankingSelected;
    private String paymentOption;
    private boolean freeCancellationSelected, assuredChargesChecked, whatsappBookingDetails, primeSelected;
    private String contactEmail, contactNumber, couponSource;

    private ABPaymentRequest paymentRequest;
    private ABTopOperatorResponse onwardTopOperatorResponse, returnTopOperatorResponse;

    // Adds the journey, passenger, contact and payment details to the given event attributes.
    private HashMap<String, Object> addBookingEventAttributes(HashMap<String, Object> map) {
        if (travelInsurance != null && travelInsurance.length() > 0) {
            map.put("travel_insurance", travelInsurance);
        }
        if (couponSource != null) {
            map.put("coupon_source", couponSource);
        }
        map.put("isFreecancellation", freeCancellationSelected);
        map.put("isAssuredChargesChecked", assuredChargesChecked);
        if (onwardSearchData != null) {
            if (onwardSearchData.getSourceName() != null && onwardSearchData.getDestinationName() != null) {
                map.put("bus_route", onwardSearchData.getSourceName() + "-" + onwardSearchData.getDestinationName());
            }
            // The key is built from parts that are all non-null. For example, source "A",
            // destination "B" and date "D" give "A-B-D".
            if (onwardSearchData.getSourceName() != null && onwardSearchData.getDestinationName() != null&&onwardSearchData.getJDate()!=null) {
                map.put("bus_route_doj", onwardSearchData.getSourceName() + "-" + onwardSearchData.getDestinationName()+"-"+onwardSearchData.getJDate());
            }
            if (onwardSearchData.getSourceName() != null) {
                map.put("source", onwardSearchData.getSourceName());
                map.put("bus_source", onwardSearchData.getSourceName());
            }
            if (onwardSearchData.getDestinationName() != null) {
                map.put("destination", onwardSearchData.getDestinationName());
                map.put("bus_destination", onwardSearchData.getDestinationName());
            }
            if (onwardSearchData.getSourceId() != null) {
                map.put("source_id", onwardSearchData.getSourceId());
                map.put("bus_source_id", onwardSearchData.getSourceId());
            }
            if (onwardSearchData.getDestinationId() != null) {
                map.put("destination_id", onwardSearchData.getDestinationId());
                map.put("bus_destination_id", onwardSearchData.getDestinationId());
            }
            if (onwardSearchData.getJDate() != null) {
                map.put("departure_date", onwardSearchData.getJDate());
            }
            if (onwardSearchData.getDeckName() != null) {
                map.put("onward_bus_deck", onwardSearchData.getDeckName());
            }
            if (onwardSearchData.getBoardingTime() != null) {
                map.put("boarding_time", onwardSearchData.getBoardingTime());
            }
            if (onwardSearchData.getCouponCode() != null) {
                map.put("coupon_used", onwardSearchData.getCouponCode());
            }
            if (onwardSeats != null) {
                map.put("onward_seat_count", onwardSeats.size());
            }
            if (onwardServiceDetails != null) {
                if (preferences != null && preferences.isRecommendationEnabled()) {
                    // When recommendations are enabled, searchBundle is read here without a null
                    // check, so it must be set by then.
                    if (searchBundle.isOnwardRecoShown()) {
                        map.put("reco_shown", "YES");
                    } else {
                        map.put("reco_shown", "NO");
                    }
                    // reco_type is sent only when the onward recommendation was shown and the type
                    // is non-empty.
                    if(onwardTopOperatorResponse != null && onwardTopOperatorResponse.getRec_type() != null && onwardTopOperatorResponse.getRec_type().length() > 0) {
                        if (searchBundle.isOnwardRecoShown()) {
                            map.put("reco_type", onwardTopOperatorResponse.getRec_type());
                        }
                    }
                    if (onwardServiceDetails.isRecommendedBindStatus()) {
                        map.put("reco_selected", "YES");
                    } else {
                        map.put("reco_selected", "NO");
                    }
                    map.put("reco_selected_position", onwardServiceDetails.getRecommendedBindPosition());
                }
                if (onwardServiceDetails.getStartTimeTwfFormat() != null) {
                    map.put("departure_time", onwardServiceDetails.getStartTimeTwfFormat());
                }
                if (onwardServiceDetails.getTravelerAgentName() != null) {
                    map.put("onward_operator", onwardServiceDetails.getTravelerAgentName());
                }
                // The RTC flag is compared, ignoring case, with a string resource. A null or
                // different value reports false rather than leaving the key out.
                if (onwardServiceDetails.getIsRTC() != null && onwardServiceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                    map.put("is_rtc", true);
                } else {
                    map.put("is_rtc", false);
                }
                // This sends the fare text as it appears on screen, with any formatting it has,
                // not a numeric fare.
                if (onwardFareTextView.getText().toString() != null) {
                    map.put("onward_fare", onwardFareTextView.getText().toString());
                }
                if (onwardServiceDetails.getBusType() != null) {
                    map.put("onward_bus_type", onwardServiceDetails.getBusType());
                }
                if (onwardServiceDetails.getBusTypeName() != null) {
                    map.put("onward_bus_make", onwardServiceDetails.getBusTypeName());
                }
            }
        }
        if (searchBundle != null) {
            if (searchBundle.getOnWardSeatType() != null) {
                map.put("onward_seat_type", searchBundle.getOnWardSeatType());
            }
            if (searchBundle.getOnWardSeaterCount() != null) {
                map.put("onward_seater_count", searchBundle.getOnWardSeaterCount());
            }
            if (searchBundle.getOnWardSleeperCount() != null) {
                map.put("onward_sleeper_count", searchBundle.getOnWardSleeperCount());
            }
            if (searchBundle.getOnWardSemiSeaterCount() != null) {
                map.put("onward_semi_seater_count", searchBundle.getOnWardSemiSeaterCount());
            }
            if (searchBundle.getOnwardConcessionDetails() != null) {
                if (searchBundle.getOnwardConcessionDetails().getConcessionName() != null) {
                    map.put("onward_concession_name", searchBundle.getOnwardConcessionDetails().getConcessionName());
                }
            }
            // Any non-null value counts as single lady, whatever that value holds.
            if (searchBundle.getOnwardIsSingleLady() != null) {
                map.put("onward_is_single_lady", true);
            } else {
                map.put("onward_is_single_lady", false);
            }
        }
        // preferences is read here without the null check used above, so it must be set.
        if (preferences.getSourceOfSelection() != null && preferences.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy))) {
            map.put("isreturn", true);
        } else {
            map.put("isreturn", false);
        }
        if (returnSearchData != null) {
            if (returnSearchData.getRdate() != null) {
                map.put("return_date", returnSearchData.getRdate());
                // return_time is first the boarding time. If returnServiceDetails has a start
                // time, that replaces it further down.
                if (returnSearchData.getBoardingTime() != null) {
                    map.put("return_time", returnSearchData.getBoardingTime());
                }
            }
            if (returnSearchData.getDeckName() != null) {
                map.put("return_bus_deck", returnSearchData.getDeckName());
            }
            if (returnSeats != null) {
                map.put("return_seat_count", returnSeats.size());
            }
            if (returnServiceDetails != null) {
                if (preferences != null && preferences.isRecommendationEnabled()) {
                    if (searchBundle.isReturnRecoShown()) {
                        map.put("reco_shown", "YES");
                    } else {
                        map.put("reco_shown", "NO");
                    }
                    if (returnServiceDetails.isRecommendedBindStatus()) {
                        map.put("reco_selected", "YES");
                    } else {
                        map.put("reco_selected", "NO");
                    }
                    // This goes under its own key, rtn_reco_type, so the onward reco_type
                    // survives. reco_shown and reco_selected do not.
                    if(returnTopOperatorResponse!= null && returnTopOperatorResponse.getRec_type() != null && returnTopOperatorResponse.getRec_type().length() > 0) {
                        if(searchBundle.isReturnRecoShown()){
                            map.put("rtn_reco_type", returnTopOperatorResponse.getRec_type());
                        }
                    }
                    map.put("reco_selected_position", returnServiceDetails.getRecommendedBindPosition());
                }
                if (returnServiceDetails.getStartTimeTwfFormat() != null) {
                    map.put("return_time", returnServiceDetails.getStartTimeTwfFormat());
                }
                if (returnServiceDetails.getTravelerAgentName() != null) {
                    map.put("return_operator", returnServiceDetails.getTravelerAgentName());
                }
                if (returnServiceDetails.getIsRTC() != null && returnServiceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                    map.put("return_is_rtc", true);
                } else {
                    map.put("return_is_rtc", false);
                }
                if (returnServiceDetails.getFare() != null) {
                    map.put("return_fare", returnServiceDetails.getFare());
                }
                if (returnServiceDetails.getBusType() != null) {
                    map.put("return_bus_type", returnServiceDetails.getBusType());
                }
                if (returnServiceDetails.getBusTypeName() != null) {
                    map.put("return_bus_make", returnServiceDetails.getBusTypeName());
                }
            }
            if (searchBundle != null) {
                if (searchBundle.getReturnSeatType() != null) {
                    map.put("return_seat_type", searchBundle.getReturnSeatType());
                }
                if (searchBundle.getReturnSeaterCount() != null) {
                    map.put("return_seater_count", searchBundle.getReturnSeaterCount());
                }
                if (searchBundle.getReturnSleeperCount() != null) {
                    map.put("return_sleeper_count", searchBundle.getReturnSleeperCount());
                }
                if (searchBundle.getReturnSemiSeaterCount() != null) {
                    map.put("return_semi_seater_count", searchBundle.getReturnSemiSeaterCount());
                }
                if (searchBundle.getReturnConcessionDetails() != null) {
                    if (searchBundle.getReturnConcessionDetails().getConcessionName() != null) {
                        map.put("return_concession_name", searchBundle.getReturnConcessionDetails().getConcessionName());
                    }
                }
                if (searchBundle.getReturnIsSingleLady() != null) {
                    map.put("return_is_single_lady", true);
                } else {
                    map.put("return_is_single_lady", false);
                }
            }
        }
        // This repeats the count from the onward block, so the key is also set when
        // onwardSearchData is null.
        if (onwardSeats != null) {
            map.put("onward_seat_count", onwardSeats.size());
        }
        // Both branches call onwardSeats.size(), so onwardSeats must be set before this runs. For
        // example, 2 onward seats and 2 return seats give total_seats 4. With no return seats,
        // total_seats is 2.
        if (returnSeats != null && returnSeats.size() > 0) {
            map.put("total_seats", onwardSeats.size() + returnSeats.size());
        } else {
            map.put("total_seats", onwardSeats.size());
        }
        map.put("whatsapp_booking_details", whatsappBookingDetails);
        map.put("prime_selected", primeSelected);
        map.put("prime_type_selected", "Prime");
        map.put("booking_detail_viewed", bookingDetailViewed);
        if (contactEmail != null) {
            map.put("contact_email", contactEmail);
        }
        if (contactNumber != null) {
            // The number is sent with a +91 prefix. The comparisons below use the bare
            // contactNumber.
            map.put("contact_number", "+91" + contactNumber);
        }
        // Both change flags start false, and so does the field. The field therefore reflects only
        // the latest call, and building this map also updates the field.
        map.put("contact_email_changed", false);
        map.put("contact_number_change", false);
        contactDetailsChanged = false;
        if (user != null) {
            // equalsIgnoreCase returns false for a null argument. A stored mobile or email with no
            // entered contact value therefore counts as changed.
            if (user.getMobileNumber() != null && !user.getMobileNumber().equalsIgnoreCase(contactNumber)) {
                map.put("contact_number_change", true);
                contactDetailsChanged = true;
            }
            if (user.getEmail() != null && !user.getEmail().equalsIgnoreCase(contactEmail)) {
                map.put("contact_email_changed", true);
                contactDetailsChanged = true;
            }
        } else {
            // With no logged-in user, the saved contact preferences are the baseline for spotting
            // a change.
            if (preferences.getEmail() != null && !preferences.getEmail().equalsIgnoreCase(contactEmail)) {
                map.put("contact_email_changed", true);
                contactDetailsChanged = true;
            }
            if (preferences.getMobile() != null && !preferences.getMobile().equalsIgnoreCase(contactNumber)) {
                map.put("contact_number_change", true);
                contactDetailsChanged = true;
            }
        }
        // Passenger keys are numbered from 1: the first passenger gives name1, age1 and gender1.
        int passengerIndex = 0;
        if (passengers != null) {
            for (ABPassengerInfo info : passengers) {
                passengerIndex++;
                map.put("name" + passengerIndex, info.getFullname());
                map.put("age" + passengerIndex, info.getAge());
                // Only "F", ignoring case, maps to Female. Anything else, including null, is
                // reported as Male.
                if (info.getGender() != null && info.getGender().equalsIgnoreCase("F")) {
                    map.put("gender" + passengerIndex, "Female");
                } else {
                    map.put("gender" + passengerIndex, "Male");
                }
            }
        }
        map.put("abhicash_used", abhiCashUsed);
        // A zero total fare or zero AbhiCash is left out rather than sent as 0.
        if (totalFare != 0) {
            map.put("total_fare", totalFare);
        }
        if (abhiCashConsumed != 0) {
            map.put("abhicash_consumed", abhiCashConsumed);
        }
        if (paymentOption != null) {
            // For net banking, the category goes in payment_option_used and the chosen option goes
            // in payment_provider.
            if (isNetBankingSelected) {
                map.put("payment_option_used", "net_banking");
                map.put("payment_provider", paymentOption);
            } else {
                map.put("payment_option_used", paymentOption);
            }
        }
        if (paymentRequest != null) {
            if (paymentRequest.getCardtype() != null) {
                map.put("card_type", paymentRequest.getCardtype());
            }
        }
        map.put("saved_card_used", savedCardUsed);
        // fastFilmSelected is a Boolean object, so this value can be null if the field was never
        // set.
        map.put("fast_film_selected", fastFilmSelected);
        if (paymentResponse != null) {
            if (paymentResponse.getOrder_id() != null) {
                map.put("order_id", paymentResponse.getOrder_id());
            }
        }
        return map;
    }

    /**
     * Toggles the booking details section and resets the title. The info overlay is then shown or
     * hidden to match the current screen state.
     */
    private void onBookingDetailsClick(View view) {
        // Any click marks the details as viewed, collapsing included. The tracking event below
        // fires only on expand.
        bookingDetailViewed = true;
        getSupportActionBar().setTitle(preferences.getRobotoRegularSpan(getString(R.string.payment_title)));
        titleTextView.setText(preferences.getRobotoRegularSpan(getString(R.string.payment_title)));
        if (bookingDetailsExpanded) {
            bookingDetailsLayout.setVisibility(View.GONE);
            bookingDetailsDivider.setVisibility(View.GONE);
            bookingDetailsArrowImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_thin_down_arrow));
            bookingDetailsArrowImageView.setColorFilter(getResources().getColor(R.color.searchBackGround));
            bookingDetailsExpanded = false;
        } else {
            bookingDetailsLayout.setVisibility(View.VISIBLE);
            // The divider stays hidden in both states.
            bookingDetailsDivider.setVisibility(View.GONE);
            bookingDetailsArrowImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_thin_up_arrow));
            bookingDetailsArrowImageView.setColorFilter(getResources().getColor(R.color.searchBackGround));
            bookingDetailsExpanded = true;
            trackPaymentEvent("booking_details_viewed", "");
        }

        if (infoOverlayResponse != null) {
            // The overlay shows only when loading has finished and payment options are on screen.
            // Its details part is collapsed again on every toggle.
            if (progressLayout.getVisibility() == View.GONE && paymentOptionsLayout.getVisibility() == View.VISIBLE) {
                infoOverlayLayout.setVisibility(View.VISIBLE);
                infoOverlayDetailsLayout.setVisibility(View.GONE);
            } else {
                infoOverlayLayout.setVisibility(View.GONE);
                infoOverlayDetailsLayout.setVisibility(View.GONE);
            }
        } else {
            infoOverlayLayout.setVisibility(View.GONE);
            infoOverlayDetailsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when the package lookup fails, so callers must handle a null version. This
     * reads the context field, which must be set first.
     */
    private String getAppVersionName() {
        String versionName = null;
        try {
            final PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            preferences.logSilently(BaseActivity.LOG_TAG, "Unable to get app version");
        }
        return versionName;
    }

    private void onResetOptionsClick(View view) {
        resetOptions();
    }
}
