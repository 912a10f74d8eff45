package com.zensavel.mobile.fragments;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.PassengerRequestModel;
import com.zensavel.mobile.datamodel.TransactionAbortCouponDataModel;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.hireBus.datamodel.ABBusHireList;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusAdditionalInfo;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusTempBookingInfoRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints;
import com.zensavel.mobile.hireBus.datamodel.ABHireRetWayPoints;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import in.juspay.services.HyperServices;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;
import org.json.JSONObject;

public class ABFinalPaymentFragment extends BaseActivity
        implements InteractorCallback, Animation.AnimationListener,
        ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback,
        ABApiClient.PaymentConfirmListener, ABApiClient.LoginPasswordListener,
        ABApiClient.PaymentCallback2, ABApiClient.LoginFallbackListener,
        HyperPaymentsCallback, ABApiClient.SimplEligibilityCallback,
        ABApiClient.CustomerPgWalletsCallback, ABApiClient.OperatorInfoCallback,
        ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener,
        HireBusListener3, FareAdapter,
        ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {
    private boolean assuredEnabled;
    private ABSearchBundle searchBundle;
    private boolean couponApplied2;
    private EditText couponEditText;
    private boolean couponApplied3;
    private boolean isUpiSelected;
    private boolean cardNumberValid;
    private boolean netBankingSelected;
    private boolean abhiCashSelected;
    private boolean isPaymentInProgress;
    private boolean isUpiSelected2;
    private ArrayList<PassengerRequestModel> passengerRequests;
    private ABHireBusAdditionalInfo hireBusAdditionalInfo;
    private boolean paymentInProgress;
    private TextView offerTitleView;
    private boolean autoRenewFlag;
    private List<ABHireOnWayPoints> onWayPoints;
    private boolean amazonSelected;
    private List<ABHireRetWayPoints> returnWayPoints;
    private PassengerRequestModel passengerRequest;
    private boolean isEmiSelected;
    private boolean assuredChecked;
    private boolean isCouponRemoved;
    private boolean abhicashApplied;
    private ImageView arrowImage;
    private int selectedPosition;
    private View descriptionDivider;
    private LinearLayout descriptionContainer;
    private boolean isAddMoneyFlow;
    private boolean isHireBusFlow;
    private String serviceKey;
    private float displayAmount;
    private boolean isPrimeFlow;
    private String abhicashAmount;
    private String merchantId;
    private ArrayList<ABPaymentCardType> paymentCardTypes;
    private Boolean[] selectionStates;
    private StringBuilder selectedSeats;
    private ABHireBusSearchBundle hireBusSearchBundle;
    private ABBusHireList busHireList;
    private StringBuilder detailsBuilder;
    private ABPaymentCardType selectedCardType;
    private ABSavedCardType selectedSavedCard;
    private TextView cardHolderView;
    private TextView cardTypeView;
    private EditText emailInput;
    private boolean detailsExpanded;
    private View overlayView;
    private String titleText;
    private CoordinatorLayout coordinatorLayout;
    private User user;
    private String primeToken;
    private EditText cardNumberInput;
    private StringBuilder atmPinBuilder;
    private TextView walletNameView;
    private LinearLayout cardLayout;
    private String bankCode;
    private LinearLayout netBankingLayout;
    private TextView discountTextView;
    private LinearLayout walletLayout;
    private LinearLayout upiLayout;
    private EditText cvvInput;
    private LinearLayout bottomContainer;
    private String cardName;
    private TextView balanceTextView;
    private LinearLayout paymentFooter;
    private String productId;
    TransactionAbortCouponDataModel abortCouponData;
    private LinearLayout detailsPanel;
    private String payTypeName;
    private ABCustomTextView applyCouponButton;
    private ABPaymentRequest paymentRequest;
    private LinearLayout cardContainer;
    private EditText upiIdInput;
    private AppPreferences sessionManager;
    private ImageView upiIcon;
    private HyperServices hyperServices;
    private LinearLayout bankDownLayout;
    private HyperServices credHyperServices;
    private RelativeLayout offerTitleLayout;
    private String passengerMobile;
    private ImageView couponCloseIcon;
    private String emailId;
    private TextView amountTextView;
    private ImageView checkIcon;
    private String passengerName;
    private RelativeLayout hyperContainer;
    private RelativeLayout headerLayout;
    private LinearLayout upiLoginSection;
    private RelativeLayout cardTypeContainer;
    private LinearLayout loadingContainer;
    private boolean walletChecked;
    private ArrayList<ABPassengerInfo> passengers;
    private boolean cardSaved2;
    private boolean bankOfferSelected;
    private String paymentMode;
    private boolean cardNumberValid2;
    private boolean cardChecked;
    private LinearLayout couponLayout;
    private ABHireBusTempBookingInfoRequest tempBookingRequest;
    private boolean isOfferApplied;
    private Boolean isCouponEligible;
    private boolean offerEnabled;
    private boolean enteredManualUpi;
    private boolean hasSavedCards;
    Boolean overlayVisible;

    /**
     * Copies hire-bus search data and the chosen bus into tempBookingRequest, then attaches it to
     * paymentRequest as rental info. hireBusSearchBundle, busHireList, its additional info,
     * tempBookingRequest, hireBusAdditionalInfo and paymentRequest must all be non-null. Optional
     * fields are copied only when present, so unset ones keep the request's defaults.
     */
    private void fillHireBookingRequest() {
        // LocMode is "0" for outstation and "1" otherwise.
        if (hireBusSearchBundle.isOutStation()) {
            tempBookingRequest.setLocMode("0");
        } else {
            tempBookingRequest.setLocMode("1");
        }
        // Coordinates are sent as text: a double 17.385 becomes "17.385".
        tempBookingRequest.setSrcLatitude(String.valueOf(hireBusSearchBundle.getBoardingLatitude()));
        tempBookingRequest.setSrcLongitude(String.valueOf(hireBusSearchBundle.getBoardingLongitude()));
        tempBookingRequest.setDesLatitude(String.valueOf(hireBusSearchBundle.getDroppingLatitude()));
        tempBookingRequest.setDesLongitude(String.valueOf(hireBusSearchBundle.getDroppingLongitude()));
        if (hireBusSearchBundle.getRouteDetailsModel() != null) {
            if (hireBusSearchBundle.getRouteDetailsModel().getSourceId() != null) {

                String src_id = hireBusSearchBundle.getRouteDetailsModel().getSourceId();
                tempBookingRequest.setSourceId(src_id);
            }
            if (hireBusSearchBundle.getRouteDetailsModel().getDestinationId() != null) {
                String des_id = hireBusSearchBundle.getRouteDetailsModel().getDestinationId();
                tempBookingRequest.setDestinationId(des_id);
            }
        }
        if (hireBusSearchBundle.getBoardingPointName() != null) {
            tempBookingRequest.setSource(hireBusSearchBundle.getBoardingPointName());
        }
        if (hireBusSearchBundle.getDroppingPointName() != null) {
            tempBookingRequest.setDestination(hireBusSearchBundle.getDroppingPointName());
        }
        if (busHireList.getGarageDistance() != null)
            tempBookingRequest.setGarageDistance(busHireList.getGarageDistance());
        if (busHireList.getGarageDuration() != null)
            tempBookingRequest.setGarageDuration(busHireList.getGarageDuration());

        if (hireBusSearchBundle.getStartTime() != null)
            tempBookingRequest.setStartTime(hireBusSearchBundle.getStartTime());
        if (hireBusSearchBundle.getStartDate() != null)
            tempBookingRequest.setStartDate(hireBusSearchBundle.getStartDate());

        if (hireBusSearchBundle.getEndDate() != null)
            tempBookingRequest.setEndDate(hireBusSearchBundle.getEndDate());
        if (hireBusSearchBundle.getEndTime() != null) {
            tempBookingRequest.setEndTime(hireBusSearchBundle.getEndTime());
        }
        //Setting the passenger details
        tempBookingRequest.setPassName(passengerName);
        tempBookingRequest.setPassmobileNo(passengerMobile);
        tempBookingRequest.setPassemail(emailId);

        // Each request always books exactly one bus.
        tempBookingRequest.setBusCount("1");

        if (hireBusSearchBundle.getIsRoundTrip() != null)
            tempBookingRequest.setIsRoundTrip(hireBusSearchBundle.getIsRoundTrip());

        if (busHireList.getSeatCapacity() != null)
            tempBookingRequest.setSeatCapacity(busHireList.getSeatCapacity());

        // The hire discount is always sent empty; the coupon fields below are added only when
        // present.
        tempBookingRequest.setHireDiscount("");
        if (hireBusSearchBundle.getCouponCode() != null) {
            tempBookingRequest.setCouponCode(hireBusSearchBundle.getCouponCode());
        }
        // A coupon amount of zero leaves the coupon discount unset.
        if (hireBusSearchBundle.getCouponAmount() != 0) {
            tempBookingRequest.setCouponDiscount(String.valueOf(hireBusSearchBundle.getCouponAmount()));
        }
        if (hireBusSearchBundle.getBoardingPointStateCode() != null)
            tempBookingRequest.setSrcStName(hireBusSearchBundle.getBoardingPointStateCode());
        if (hireBusSearchBundle.getDroppingPointStateCode() != null)
            tempBookingRequest.setDestStName(hireBusSearchBundle.getDroppingPointStateCode());

        // The wallet value is sent only when the wallet is checked and is empty otherwise.
        // buildPaymentRequest sets the same value on paymentRequest.
        if (walletChecked) {
            tempBookingRequest.setWalletCheck("1130");
        } else {
            tempBookingRequest.setWalletCheck("");
        }
        tempBookingRequest.setSelectedPaymentType(payTypeName);

        //get hire bus additional info
        if (busHireList.getAdditionalInfo().getSlabId() != null)
            hireBusAdditionalInfo.setSlabId(busHireList.getAdditionalInfo().getSlabId());
        if (busHireList.getAdditionalInfo().getHireId() != null)
            hireBusAdditionalInfo.setHireId(busHireList.getAdditionalInfo().getHireId());
        if (busHireList.getAdditionalInfo().getGarageId() != null)
            hireBusAdditionalInfo.setGarageId(busHireList.getAdditionalInfo().getGarageId());
        if (busHireList.getAdditionalInfo().getOveralDistance() != null)
            hireBusAdditionalInfo.setOveralDistance(busHireList.getAdditionalInfo().getOveralDistance());
        if (busHireList.getAdditionalInfo().getOverallDuration() != null)
            hireBusAdditionalInfo.setOverallDuration(busHireList.getAdditionalInfo().getOverallDuration());
        if (busHireList.getAdditionalInfo().getJourneyEndTime() != null)
            hireBusAdditionalInfo.setJourneyEndTime(busHireList.getAdditionalInfo().getJourneyEndTime());
        if (busHireList.getAdditionalInfo().getJourneyStartTime() != null)
            hireBusAdditionalInfo.setJourneyStartTime(busHireList.getAdditionalInfo().getJourneyStartTime());
        if (busHireList.getAdditionalInfo().getOperatorId() != null)
            hireBusAdditionalInfo.setOperatorId(busHireList.getAdditionalInfo().getOperatorId());
        if (busHireList.getAdditionalInfo().getBustypeKey() != null)
            hireBusAdditionalInfo.setBustypeKey(busHireList.getAdditionalInfo().getBustypeKey());
        if (busHireList.getAdditionalInfo().getApiId() != null)
            hireBusAdditionalInfo.setApiId(busHireList.getAdditionalInfo().getApiId());
        if (busHireList.getAdditionalInfo().getServiceTypeId() != null)
            hireBusAdditionalInfo.setServiceTypeId(busHireList.getAdditionalInfo().getServiceTypeId());
        if (busHireList.getAdditionalInfo().getOverallOnwordDistance() != null)
            hireBusAdditionalInfo.setOverallOnwordDistance(busHireList.getAdditionalInfo().getOverallOnwordDistance());
        if (busHireList.getAdditionalInfo().getOverallOnwordDuration() != null)
            hireBusAdditionalInfo.setOverallOnwordDuration(busHireList.getAdditionalInfo().getOverallOnwordDuration());
        if (busHireList.getAdditionalInfo().getOverallReturnDistance() != null)
            hireBusAdditionalInfo.setOverallReturnDistance(busHireList.getAdditionalInfo().getOverallReturnDistance());
        if (busHireList.getAdditionalInfo().getOverallReturnDuration() != null)
            hireBusAdditionalInfo.setOverallReturnDuration(busHireList.getAdditionalInfo().getOverallReturnDuration());
        if (busHireList.getAdditionalInfo().getBasicConfigId() != null)
            hireBusAdditionalInfo.setBasicConfigId(busHireList.getAdditionalInfo().getBasicConfigId());
        if (busHireList.getAdditionalInfo().getHireSlabId() != null)
            hireBusAdditionalInfo.setHireSlabId(busHireList.getAdditionalInfo().getHireSlabId());
        if (busHireList.getAdditionalInfo().getRtnServiceTaxFlag() != null)
            hireBusAdditionalInfo.setRtnServiceTaxFlag(busHireList.getAdditionalInfo().getRtnServiceTaxFlag());
        if (busHireList.getAdditionalInfo().getBasicOverride() != null)
            hireBusAdditionalInfo.setBasicOverride(busHireList.getAdditionalInfo().getBasicOverride());
        if (busHireList.getAdditionalInfo().getSlabOverrideId() != null)
            hireBusAdditionalInfo.setSlabOverrideId(busHireList.getAdditionalInfo().getSlabOverrideId());
        // The additional info is attached only after all its fields are copied, and the rental
        // info is attached last.
        tempBookingRequest.setAdditionalInfo(hireBusAdditionalInfo);
        tempBookingRequest.setHireBus(true);
        paymentRequest.setRental_info(tempBookingRequest);
    }

    /**
     * Sends a Juspay initiate request. The outer object carries requestId and service, and the
     * inner "payload" carries action, merchant and customer. The customer id is the logged-in
     * user's mobile, else the passenger mobile, and is left out if neither exists. The CRED flow
     * builds a new HyperServices on hyperContainer on every call and requests eligibility during
     * initiate. The other flow reuses hyperServices and sends nothing when it is null.
     */
    private void initiateJuspay(boolean isCREDFlow) {
        try {
            JSONObject json = new JSONObject();
            JSONObject payload = new JSONObject();
            // A fresh UUID gives each initiate request its own id.
            payload.put("requestId", UUID.randomUUID().toString());
            payload.put("service", "in.juspay.hyperapi");
            json.put("action", "initiate");
            json.put("merchantId", merchantId);
            if (user != null && user.getMobileNumber() != null) {
                json.put("customerId", user.getMobileNumber());
            } else if (passengerMobile != null && !passengerMobile.isEmpty()) {
                json.put("customerId", passengerMobile);
            }
            json.put("clientId", "abhibus_android");
            json.put("environment", "prod");
            if (isCREDFlow) {
                json.put("eligibilityInInitiate", true); // to initiate eligibility check
            }
            payload.put("payload", json);
            // The whole payload is logged before initiate, under a label that tells CRED apart
            // from the plain flow.
            sessionManager.recordTimeEvent(isCREDFlow ? "CRED JUSPAY REQUEST" : "jusPay request", payload.toString());

            if (isCREDFlow) {
                credHyperServices = new HyperServices(this, hyperContainer);
                credHyperServices.initiate(payload, this);
            } else if (hyperServices != null) {
                hyperServices.initiate(payload, this);
            }
        } catch (Exception e) {
            sessionManager.recordTimeEvent("GOT EXCEPTION", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Hides loading and overlay, clears the offer flag and the stored UPI name and id. With saved
     * cards present, the selection flags, the chosen card and the option refresh are kept as they
     * are. selectionStates is always reset to all false.
     */
    private void resetPaymentForm(View view) {
        sessionManager.hideKeyboard(this);
        if (!hasSavedCards) {
            resetSelectedViews();
        }
        loadingContainer.setVisibility(View.GONE);
        overlayView.setVisibility(View.GONE);
        isOfferApplied = false;
        // The UPI values in preferences are cleared even when saved cards exist.
        sessionManager.setUpiUserName("");
        sessionManager.setUpiId("");
        if (!hasSavedCards) {
            assuredEnabled = false;
            cardNumberValid2 = false;
            bankOfferSelected = false;
            cardSaved2 = false;
            cardChecked = false;
            couponApplied2 = false;
            isUpiSelected = false;
            cardNumberValid = false;
            enteredManualUpi = false;
            autoRenewFlag = false;
            isWalletSelected();
            netBankingSelected = false;
            assuredChecked = false;
            isPaymentInProgress = false;
            isUpiSelected2 = false;
            abhiCashSelected = false;
            isCouponRemoved = false;
            abhicashApplied = false;
            paymentInProgress = false;
            amazonSelected = false;
            isEmiSelected = false;
            couponApplied3 = false;
            selectedCardType = null;
            selectedSavedCard = null;
        }
        if (selectionStates != null) {
            Arrays.fill(selectionStates, false);
        }
        if (!hasSavedCards) refreshPaymentOptions();
    }

    /**
     * Marks the overlay as hidden; the null return serves as the Unit result.
     */
    private Unit onOverlayDismissed() {
        overlayVisible = Boolean.FALSE;
        return null;
    }

    /**
     * Builds a new payment request on every call and always ends in proceedToPayment. The flags
     * are checked in a fixed order: hire bus, then prime, then add money, then seat booking. Only
     * the first flag that is true shapes the request, so setting two of them gives the earlier
     * flow.
     */
    private void buildPaymentRequest() {
        paymentRequest = new ABPaymentRequest();
        // The hire-bus objects and waypoint lists are created before fillHireBookingRequest, which
        // writes into them and needs them non-null. The card fields are then blanked.
        if (isHireBusFlow) {
            paymentRequest = new ABPaymentRequest();
            tempBookingRequest = new ABHireBusTempBookingInfoRequest();
            hireBusAdditionalInfo = new ABHireBusAdditionalInfo();
            onWayPoints = new ArrayList<>();
            returnWayPoints = new ArrayList<>();
            fillHireBookingRequest();
            paymentRequest.setPaymentMode("");
            paymentRequest.setCardtype("");
            paymentRequest.setCvv("");
            paymentRequest.setNameOnCard("");
            paymentRequest.setCardNumber("");
            paymentRequest.setAtm_pin_auth_support("0");
            paymentRequest.setExpDate("");
            paymentRequest.setExpiryMonth("");
            paymentRequest.setExpiryYear("");
            if (walletChecked) {
                paymentRequest.setWalletCheck("1130");
            } else {
                paymentRequest.setWalletCheck("");
            }
            paymentRequest.setSelectedPaymentType("");
        } else if (isPrimeFlow) {
            paymentRequest.setCvv("");
            paymentRequest.setExpDate("");
            paymentRequest.setNameOnCard("");
            paymentRequest.setPaymentMode("");
            paymentRequest.setCardtype("");
            if (walletChecked) {
                paymentRequest.setWalletCheck("1124");
            } else {
                paymentRequest.setWalletCheck("");
            }
            // The key is read from the AppPreferences singleton once sessionManager reports a
            // user.
            if (sessionManager.getUser() != null) {
                paymentRequest.setKey(AppPreferences.getInstance().getUser().getKey());
            } else {
                paymentRequest.setKey("");
            }
            // A prime token held by this screen takes priority over the one in preferences.
            if (primeToken != null) {
                paymentRequest.setPrime(primeToken);
            } else {
                paymentRequest.setPrime(sessionManager.getPrimeId());
            }
            paymentRequest.setIs_prime(true);
        } else if (isAddMoneyFlow) {
            paymentRequest.setCvv("");
            paymentRequest.setExpDate("");
            paymentRequest.setNameOnCard("");
            paymentRequest.setPaymentMode("");
            paymentRequest.setCardtype("");
            if (walletChecked) {
                paymentRequest.setWalletCheck("1117");
            } else {
                paymentRequest.setWalletCheck("");
            }
            if (sessionManager.getUser() != null) {
                paymentRequest.setKey(AppPreferences.getInstance().getUser().getKey());
            } else {
                paymentRequest.setKey("");
            }
            paymentRequest.setAbhicash(abhicashAmount);
            paymentRequest.setIs_add_money(true);
        } else {
            // Seat booking needs at least one passenger. The email and mobile come from the first
            // passenger, and the passenger count is the list size.
            ABPassengerInfo firstPassenger = passengers.get(0);
            paymentRequest.setCvv("");
            paymentRequest.setEmailID(firstPassenger.getEmail());
            paymentRequest.setExpDate("");
            paymentRequest.setMobileNo(passengers.get(0).getMobilenumber());
            paymentRequest.setNameOnCard("");
            paymentRequest.setNoOfPassengers(String.valueOf(passengers.size()));
            paymentRequest.setPaymentMode("");
            paymentRequest.setCardtype("");
            passengerRequests = new ArrayList<>();
            for (int i = 0; i < passengers.size(); i++) {
                passengerRequest = new PassengerRequestModel();
                passengerRequest.setGender(passengers.get(i).getGender());
                passengerRequest.setAdultAge(passengers.get(i).getAge());
                // Names are split on runs of whitespace, commas or dots, so "A B. C" becomes ["A",
                // "B", "C"]: adult name "A", last name "B C". A name made only of separators gives
                // no first part here.
                String[] nameParts = passengers.get(i).getFullname().split("[\\s,.]+");
                passengerRequest.setAdultName(nameParts[0]);
                // A single-part name gets an empty last name rather than a repeat of the first
                // name.
                if (nameParts.length != 1) {
                    try {
                        // Everything after the first name part becomes the last name
                        StringBuilder builder = new StringBuilder();
                        for (int part = 1; part < nameParts.length; part++) {
                            builder.append(nameParts[part]);
                            if (part < nameParts.length - 1) {
                                builder.append(" ");
                            }
                        }
                        passengerRequest.setLastName(builder.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        passengerRequest.setLastName(nameParts[1]);
                    }
                } else {
                    passengerRequest.setLastName("");
                }
                passengerRequests.add(passengerRequest);
            }
            paymentRequest.setPassengers(passengerRequests);
            if (walletChecked) {
                paymentRequest.setWalletCheck("1117");
            } else {
                paymentRequest.setWalletCheck("");
            }
            // selectedSeats must be set before this point, because toString is called on it.
            paymentRequest.setSelectedSeats(selectedSeats.toString());
        }
        proceedToPayment();
    }

    /**
     * Shows the offer of the first card type only. When applyCode is true, its PG code is applied
     * before display. When offers are disabled, only the title is hidden, and the description rows
     * and divider keep their state.
     */
    private void showOfferDetails(boolean applyCode) {
        if (offerEnabled) {
            if (paymentCardTypes != null && paymentCardTypes.size() > 0 && paymentCardTypes.get(0) != null
                    && paymentCardTypes.get(0).getTitle() != null) {
                if (applyCode) {
                    applyPgCode(paymentCardTypes.get(0).getCiti_PG_Code());
                }
                offerTitleLayout.setVisibility(View.VISIBLE);
                offerTitleView.setText(paymentCardTypes.get(0).getTitle());
                offerTitleView.setVisibility(View.VISIBLE);
            } else {
                offerTitleLayout.setVisibility(View.GONE);
                offerTitleView.setText("");
                offerTitleView.setVisibility(View.GONE);
            }
            if (paymentCardTypes != null && paymentCardTypes.size() > 0 && paymentCardTypes.get(0) != null
                    && paymentCardTypes.get(0).getDescription() != null
                    && !TextUtils.isEmpty(paymentCardTypes.get(0).getDescription())) {
                // The container is cleared first so repeated calls do not stack duplicate rows.
                descriptionContainer.removeAllViews();
                // One row per description line
                String[] lines = paymentCardTypes.get(0).getDescription().split("\n");
                if (lines.length > 0) {
                    LayoutInflater inflater = LayoutInflater.from(this);
                    for (String line : lines) {
                        View row = inflater.inflate(R.layout.row_descriptionline, descriptionContainer, false);
                        TextView descriptionTextView = (TextView) row.findViewById(R.id.descriptionTextView);
                        descriptionTextView.setTypeface(sessionManager.getRegularFont());
                        if (line != null && !TextUtils.isEmpty(line)) {
                            descriptionTextView.setText(line);
                        }
                        descriptionContainer.addView(row);
                    }
                }
                descriptionContainer.setVisibility(View.VISIBLE);
                // The title's visibility ends up following the description, so a title with no
                // description is hidden here.
                offerTitleView.setVisibility(View.VISIBLE);
                descriptionDivider.setVisibility(View.VISIBLE);
            } else {
                descriptionContainer.setVisibility(View.GONE);
                offerTitleView.setVisibility(View.GONE);
                descriptionDivider.setVisibility(View.GONE);
            }
        } else {
            offerTitleLayout.setVisibility(View.GONE);
            offerTitleView.setText("");
            offerTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * Static accessor so code outside this class can read displayAmount.
     */
    static float getDisplayAmount(ABFinalPaymentFragment fragment) {
        return fragment.displayAmount;
    }

    /**
     * Static accessor so code outside this class can run updatePaymentViews.
     */
    static void callUpdatePaymentViews(ABFinalPaymentFragment fragment, boolean enabled) {
        fragment.updatePaymentViews(enabled);
    }

        /**
         * Turns dash-separated "dd-MMM-yyyy HH:mm" text into "dd MMM yyyy, HH:mm", with spaces and
         * a comma before the time.
         */
        private String formatExpiry(final String rawExpiryDate) {
            return sessionManager.formatDate("dd-MMM-yyyy HH:mm", "dd MMM yyyy, HH:mm", rawExpiryDate);
        }
    /**
     * A promo code counts as present only when serviceKey is non-null and non-empty.
     */
    private boolean hasPromoCode() {
        return serviceKey != null && !serviceKey.isEmpty();
    }

    /**
     * The arrow points down while the details are expanded and right while they are collapsed.
     */
    private void toggleDetails(View view) {
        if (!detailsExpanded) {
            detailsExpanded = true;
            detailsPanel.setVisibility(View.VISIBLE);
            arrowImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.downarrow));
        } else {
            arrowImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.rightarrow));
            detailsExpanded = false;
            detailsPanel.setVisibility(View.GONE);
        }
    }


    /**
     * Handles a named action; names match ignoring case. "couponApply" with a non-empty abort
     * coupon code runs the apply button's click handler, fills the code and validates it.
     * "mainButtonClicked" runs the seat-block handler with a null response. Other actions do
     * nothing. abortCouponData is read only for "couponApply", and the method returns null for its
     * Unit result.
     */
    private Unit handleAction(String action) {
        if (action.equalsIgnoreCase("couponApply") && abortCouponData.getCouponCode() != null && !abortCouponData.getCouponCode().isEmpty()) {
            applyCouponButton.performClick();
            couponEditText.setText(abortCouponData.getCouponCode());
            validateCoupon(abortCouponData.getCouponCode(), true);

        } else if (action.equalsIgnoreCase("mainButtonClicked")) {
            onSeatBlockResponse(null);
        }
        return null;
    }


}
