package com.zensavel.mobile.fragments;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABDebitCardATMPin;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPassengerInfoResponse;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABReturnTicketRequest;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABTTDDharshanSlotInfo;
import com.zensavel.mobile.datamodel.AmazonGatewayRequest;
import com.zensavel.mobile.datamodel.RescheduleBookingPaymentModel;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.TriangleShapedView;
import com.adjust.sdk.Adjust;
import com.app.abhibus.R;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.util.ArrayList;

/**
 * Payment screen for bookings, add-money and prime purchases. It receives the results of the API
 * client, the payment SDK and the interactor through the many callback interfaces it implements.
 * submitPayment sends every request with this instance as the callback.
 */
public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback, Animation.AnimationListener, ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback, ABApiClient.PaymentConfirmListener, ABApiClient.LoginPasswordListener, ABApiClient.PaymentCallback2, ABApiClient.LoginFallbackListener, HyperPaymentsCallback, ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback, ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener, HireBusListener3, FareAdapter, ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {

    private boolean isPrimeFlow;
    private boolean isAddMoneyFlow;
    private String payType;
    private String payTypeName;

    private TextView titleTextView;
    private ImageView closeBtn;

    private CardView cardView;
    private AppPreferences sessionManager;

    private LinearLayout mainDetailsLayout;
    private LinearLayout upiLayout;
    private LinearLayout walletLayout;
    private LinearLayout netBankingLayout;
    private LinearLayout cardLayout;
    private LinearLayout offersLayout;

    private EditText cardNumberEditText, nameEditText, cvvEditText;

    private TextView ticketFareTV, paidAmountTV;

    private ABSearchBundle searchBundle;
    private ABServiceDetails serviceDetails;
    private ABSearchData searchData;
    private ABSeatListResponse seatListResponse;
    private boolean cardPayment;

    private RelativeLayout bottomRelativeLayout2;
    private RelativeLayout headerRelativeLayout;
    private RelativeLayout detailsRelativeLayout;

    private boolean freeCancellationChecked;

    private boolean primeSwitch;

    private ImageView couponLayoutImageView, arrowImageView1;
    private TextView couponTextView;

    private String rescheduleTicketNo;
    private ArrayList<ABPassengerInfo> passengers;

    private StringBuilder seatTemplateIds;
    private StringBuilder eventLog, detailsBuilder, cardSummaryBuilder, passengerSummary;
    private String insuranceType, companyName, addressData, boardingSelected;

    private String onwardTicketKey;
    private String returnTicketKey;

    private ABConcessionDetails concessionDetails;

    private float operatorDiscount;

    private TriangleShapedView mTriangle;

    private StringBuilder cardholderBuilder, eligibilityEventBuilder, analyticsBuilder;

    private StringBuilder returnSeatNoBuilder, maskedDigitsBuilder, atmPinBuilder;

    private ABSeatListResponse returnSeatListResponse;
    private ABServiceDetails returnServiceDetails;
    private ABSearchData returnSearchData;

    private int noOfTickets;

    private String walletCode;

    private String onwardSingleLady, backToSeatOnClose;

    private boolean hasOnwardReturn;
    private Boolean isRescheduleBooking;
    private String rescheduleOrderId;
    private String rescheduleToken;
    private String rescheduleTicketAmount;
    private float returnOperatorDiscount;

    private ABTTDDharshanSlotInfo darshanSlotInfo;
    private String darshanDate;

    // Amazon Pay
    private AmazonGatewayRequest amazonGatewayRequest;

    private ABPassengerInfoResponse passengerInfoResponse;

    private boolean paymentInProgress;
    private String orderIdAtSeatBlock;
    private Boolean fastFilmSelected;

    private ABPaymentCardType selectedCardType;

    private TextView retry_text;

    private ABDebitCardATMPin debitCardAtmPin;
    private boolean isWhatsAppEnabled;

    private ABPaymentRequest paymentRequest;

    /**
     * Fills the shared paymentRequest from the screen's state and sends it through bookPayment.
     * Any exception is only printed, so a missing field ends the attempt with no message to the
     * user. serviceDetails, searchData, sessionManager and paymentRequest must be non-null on
     * entry, because they are dereferenced before any null check.
     */
    private void submitPayment() {
        try {
            // Offline submits stop here, before any preference is written or the request is
            // touched.
            if (!sessionManager.isWifiOrMobileConnected()) {
                showMessageDialog(getString(R.string.no_internet_connection_refresh));
                collapseIfVisible();
                return;
            }

            // The operator, boarding and dropping names are stored as recent filters on every
            // submit that gets past the connection check. This happens before the request is
            // built, so they are kept even if sending later fails.
            sessionManager.addRecentOperatorFilter(serviceDetails.getUniqueOperatorName());
            Log.e("OperatorName", serviceDetails.getUniqueOperatorName());

            sessionManager.saveRecentFilter(searchData.getBoardingName());
            Log.e("BoardingId", searchData.getBoardingName());

            sessionManager.addFilterToHistory(searchData.getDroppingName());
            Log.e("DroppingId", searchData.getDroppingName());

            // The Adjust ad id is only written when the SDK has one. Otherwise the request keeps
            // whatever value it already held.
            if (Adjust.getAdid() != null) {
                paymentRequest.setAdid(Adjust.getAdid());
            }
            // This is set before the flow branches, so add-money, prime and booking submits all
            // mark a payment as in progress.
            paymentInProgress = true;

            // Add-money and prime flows skip every booking field. They only pick up the ad id, the
            // WhatsApp flag (for card payments), the intent and the send.
            if (!isAddMoneyFlow && !isPrimeFlow) {

                // Card payments inside the booking flow carry only the user key. A guest sends an
                // empty key.
                if (cardPayment) {

                    if (sessionManager.getUser() != null) {
                        paymentRequest.setKey(AppPreferences.getInstance().getUser().getKey());
                    } else {
                        paymentRequest.setKey("");
                    }

                } else {
                    if (primeSwitch && sessionManager.getUser() != null) {
                        paymentRequest.setPrimeId(sessionManager.getPrimeId());
                        paymentRequest.setAbhiprimecheck(getString(R.string.set_true));
                    } else {
                        paymentRequest.setAbhiprimecheck(getString(R.string.set_false));
                    }
                    if (freeCancellationChecked) {
                        paymentRequest.setPrecancelcheck("1");
                    } else {
                        paymentRequest.setPrecancelcheck("0");
                    }
                    if (isWhatsAppEnabled) {
                        paymentRequest.setIsEnabledWhatsApp(getString(R.string.set_true));
                    } else {
                        paymentRequest.setIsEnabledWhatsApp(getString(R.string.set_false));
                    }

                    paymentRequest.setInsuranceType(insuranceType);
                    // RTC services send the boarding point as "mapId^name^time", for example
                    // "12^Ameerpet^21:30". Source and destination then come from the boarding and
                    // dropping map ids rather than the search ids.
                    if (serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                        if (searchData.getBoardingMapId() != null && searchData.getBoardingName() != null && searchData.getBoardingTime() != null) {
                            paymentRequest.setBoardingPointId(searchData.getBoardingMapId() + "^" + searchData.getBoardingName() + "^" + searchData.getBoardingTime());
                        } else {
                            // Join whichever boarding parts are present with "^"
                            StringBuilder bd = new StringBuilder();

                            if (searchData.getBoardingMapId() != null) {
                                bd.append(searchData.getBoardingMapId());
                            }
                            if (searchData.getBoardingName() != null) {
                                bd.append("^").append(searchData.getBoardingName());
                            }
                            if (searchData.getBoardingTime() != null) {
                                bd.append("^").append(searchData.getBoardingTime());
                            }

                            paymentRequest.setBoardingPointId(bd.toString());
                        }
                        if (searchData.getBoardingLandmark() != null) {
                            paymentRequest.setBoardingLandmark(searchData.getBoardingLandmark());
                        }
                        paymentRequest.setSource_ID(searchData.getBoardingMapId());
                        paymentRequest.setDestination_ID(searchData.getDroppingMapId());
                    } else {
                        if (searchData.getBoardingLandmark() != null) {
                            paymentRequest.setBoardingLandmark(searchData.getBoardingLandmark());
                        }
                        paymentRequest.setBoardingPointId(searchData.getBoardingMapId());
                        paymentRequest.setSource_ID(searchData.getSourceId());
                        paymentRequest.setDestination_ID(searchData.getDestinationId());
                    }

                    // The dropping point is only sent when map id, name and end time are all
                    // present. Otherwise the request keeps its previous value.
                    if (searchData != null && searchData.getDroppingMapId() != null && searchData.getDroppingName() != null && searchData.getEndTime() != null) {
                        paymentRequest.setDroppingPointId(searchData.getDroppingMapId() + "^" + searchData.getDroppingName() + "^" + searchData.getEndTime());
                    }

                    if (searchData.getDroppingLandmark() != null) {
                        paymentRequest.setDroppingLandmark(searchData.getDroppingLandmark());
                    }




                    paymentRequest.setJdate(seatListResponse.getJourneyDate());
                    // The category card number is sent as an empty string, not null, when no
                    // concession card is given.
                    if (concessionDetails != null && concessionDetails.getCatcardno() != null) {
                        paymentRequest.setCatCardNo(concessionDetails.getCatcardno());
                    } else {
                        paymentRequest.setCatCardNo("");
                    }

                    if (searchData.getCouponCode() != null) {
                        paymentRequest.setCouponcode(searchData.getCouponCode());
                    } else {
                        paymentRequest.setCouponcode("");
                    }

                    if (sessionManager.getUser() != null) {
                        paymentRequest.setKey(AppPreferences.getInstance().getUser().getKey());
                    } else {
                        paymentRequest.setKey("");
                    }
                    // The contact number comes from the first passenger, so passengers must hold
                    // at least one entry. The passenger count is the list size as text, for
                    // example 3 gives "3".
                    paymentRequest.setMobileNo(passengers.get(0).getMobilenumber());
                    paymentRequest.setNoOfPassengers(String.valueOf(passengers.size()));
                    paymentRequest.setSeatTemplateIds(seatTemplateIds.toString());
                    if (seatListResponse.getSeatLayoutUniqueId() != null) {
                        paymentRequest.setSeatLayoutUniqueId(seatListResponse.getSeatLayoutUniqueId());
                    } else {
                        paymentRequest.setSeatLayoutUniqueId("");
                    }
                    paymentRequest.setSelectedSeatFares(eventLog.toString());
                    paymentRequest.setSelectedSeatType(detailsBuilder.toString());
                    paymentRequest.setServiceId(serviceDetails.getServiceKey());

                    // Service charges and operator discount are sent for non-RTC services only.
                    // The discount is sent as the float's text, for example 25 gives "25.0".
                    if (!serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                            paymentRequest.setService_charges(cardSummaryBuilder.toString());
                            paymentRequest.setOperator_discount(String.valueOf(operatorDiscount));
                    }

                    paymentRequest.setService_taxes(passengerSummary.toString());
                    // Insurance is "1" when the search flag is set or when insuranceType is
                    // non-empty. Null and "" both give "0".
                    if (searchData.isInsuranceCheck()) {
                        paymentRequest.setInsuranceCheck("1");
                    } else {
                        if (insuranceType != null) {

                            if (insuranceType.length() > 0) {
                                paymentRequest.setInsuranceCheck("1");
                            } else {
                                paymentRequest.setInsuranceCheck("0");
                            }
                        } else {
                            paymentRequest.setInsuranceCheck("0");
                        }
                    }

                    // fastFilmSelected is a Boolean that is unboxed here, so it must be non-null
                    // whenever this branch runs.
                    if (fastFilmSelected) {
                        paymentRequest.setFastFilmzCheck("1");
                    } else {
                        paymentRequest.setFastFilmzCheck("0");
                    }

                    paymentRequest.setIsSingleLady(onwardSingleLady);

                    paymentRequest.setSelectedPaymentType(payTypeName);

                    if (debitCardAtmPin != null && debitCardAtmPin.isAtm_pin_auth_support()){
                       paymentRequest.setAtm_pin_auth_support("1");
                    }else {
                        paymentRequest.setAtm_pin_auth_support("0");
                    }


                    // A return-ticket block is attached only when the selection came from the
                    // return journey and both return service details and return search data are
                    // present. Otherwise the request has no rtn.
                    if (sessionManager.getSourceOfSelection() != null && sessionManager.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                        ABReturnTicketRequest returnTicketRequest = new ABReturnTicketRequest();

                        if (returnServiceDetails != null && returnSearchData != null) {

                            if (!returnServiceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                                    returnTicketRequest.setService_charges(analyticsBuilder.toString());
                                    returnTicketRequest.setOperator_discount(String.valueOf(returnOperatorDiscount));
                            }
                            returnTicketRequest.setService_taxes(cardholderBuilder.toString());
                            returnTicketRequest.setSelectedSeats(returnSeatNoBuilder.toString());
                            returnTicketRequest.setJdate(returnSearchData.getRdate());
                            returnTicketRequest.setSelectedSeatType(eligibilityEventBuilder.toString());
                            returnTicketRequest.setSeatTemplateIds(maskedDigitsBuilder.toString());
                            // The return boarding point uses the same caret joining as the onward
                            // one. Unlike the onward path, the landmark here is set even when it
                            // is null.
                            if (returnServiceDetails.getIsRTC() != null && returnServiceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                                StringBuilder bp = new StringBuilder();

                                if (returnSearchData.getBoardingMapId() != null)
                                    bp.append(returnSearchData.getBoardingMapId());
                                if (returnSearchData.getBoardingName() != null)
                                    bp.append("^" + returnSearchData.getBoardingName());
                                if (returnSearchData.getBoardingTime() != null)
                                    bp.append("^" + returnSearchData.getBoardingTime());

                                returnTicketRequest.setBoardingPointId(bp.toString());

                                returnTicketRequest.setBoardingLandmark(returnSearchData.getBoardingLandmark());

                                returnTicketRequest.setSource_ID(returnSearchData.getBoardingMapId());
                                returnTicketRequest.setDestination_ID(returnSearchData.getDroppingMapId());
                            } else {
                                returnTicketRequest.setBoardingPointId(returnSearchData.getBoardingMapId());
                                returnTicketRequest.setBoardingLandmark(returnSearchData.getBoardingLandmark());
                                returnTicketRequest.setSource_ID(returnSearchData.getSourceId());
                                returnTicketRequest.setDestination_ID(returnSearchData.getDestinationId());
                            }

                            if (returnSearchData != null && returnSearchData.getDroppingMapId() != null && returnSearchData.getDroppingName() != null && returnSearchData.getEndTime() != null) {
                                returnTicketRequest.setDroppingPointId(returnSearchData.getDroppingMapId() + "^" + returnSearchData.getDroppingName() + "^" + returnSearchData.getEndTime());
                            }
                            if (returnSearchData.getDroppingLandmark() != null) {
                                returnTicketRequest.setDroppingLandmark(returnSearchData.getDroppingLandmark());
                            }


                            if (returnSeatListResponse != null && returnSeatListResponse.getSeatLayoutUniqueId() != null) {
                                returnTicketRequest.setSeatLayoutUniqueId(returnSeatListResponse.getSeatLayoutUniqueId());
                            } else {
                                returnTicketRequest.setSeatLayoutUniqueId("");
                            }



                            returnTicketRequest.setServiceId(returnServiceDetails.getServiceKey());
                            returnTicketRequest.setSelectedSeatFares(atmPinBuilder.toString());

                            returnTicketRequest.setIsSingleLady(backToSeatOnClose);
                            // The recommendation flag for the return leg follows the return
                            // service, independent of the onward one.
                            if (returnServiceDetails != null && returnServiceDetails.isRecommendedBindStatus()) {
                                returnTicketRequest.setMl_enable("1");
                            } else {
                                returnTicketRequest.setMl_enable("0");
                            }
                            if (searchBundle.getBoardingPointDateTimeReturnJourney() != null) {
                                returnTicketRequest.setBoardingDateTime(searchBundle.getBoardingPointDateTimeReturnJourney());
                            }

                            if (searchBundle.getDroppingPointDateTimeReturnJourney() != null) {
                                returnTicketRequest.setDroppingDateTime(searchBundle.getDroppingPointDateTimeReturnJourney());
                            }

                            paymentRequest.setRtn(returnTicketRequest);
                        }
                    }
                    // A category card number takes precedence over a senior citizen age proof, and
                    // both card number fields get the same value. The concession id is sent
                    // whenever concession details exist, even if neither value is present.
                    if (concessionDetails != null) {
                        if (concessionDetails.getCatcardno() != null) {
                            paymentRequest.setCardNumber(concessionDetails.getCatcardno());
                            paymentRequest.setConcessionCardNumber(concessionDetails.getCatcardno());

                        } else if (concessionDetails.getSeniorCitizenAgeProof() != null) {
                            paymentRequest.setCardNumber(concessionDetails.getSeniorCitizenAgeProof());
                            paymentRequest.setConcessionCardNumber(concessionDetails.getSeniorCitizenAgeProof());
                        }
                        paymentRequest.setConcessionId(concessionDetails.getConcessionId());
                    }
                }

            }

            // The WhatsApp flag is set again for card payments because the card branch above skips
            // it. This also applies to add-money and prime submits when cardPayment is true.
            if (cardPayment) {
                if (isWhatsAppEnabled) {
                    paymentRequest.setIsEnabledWhatsApp(getString(R.string.set_true));
                } else {
                    paymentRequest.setIsEnabledWhatsApp(getString(R.string.set_false));
                }
            }

            // The onward-return intent is used once. The flag is cleared here, so the next submit
            // sends "0" unless it is set again.
            if (hasOnwardReturn) {
                hasOnwardReturn = false;
                paymentRequest.setIntent("1");

            } else {
                paymentRequest.setIntent("0");
            }

            // All branches call the same bookPayment with an empty first argument. They differ
            // only in what is added to the request beforehand and in the event each one logs.
            if (isAddMoneyFlow) {
                showPaymentProgress();
                ABApiClient.getInstance().bookPayment("", paymentRequest, this);
            } else if (isPrimeFlow) {
                showPaymentProgress();
                ABApiClient.getInstance().bookPayment("", paymentRequest, this);
            } else if (cardPayment) {
                showPaymentProgress();
                trackRentalEvent("android_rental_continued_to_payment_gateway");
                ABApiClient.getInstance().bookPayment("", paymentRequest, this);
            } else {
                // ml_enable is "1" only for a recommended service. The value is recorded as a time
                // event in both cases.
                if (serviceDetails != null && serviceDetails.isRecommendedBindStatus()) {
                    paymentRequest.setMl_enable("1");
                    sessionManager.recordTimeEvent("ml_enable", paymentRequest.getMl_enable());
                } else {
                    paymentRequest.setMl_enable("0");
                }
                sessionManager.recordTimeEvent("ml_enable", paymentRequest.getMl_enable());

                // GST address, company name and registration number are each sent only when
                // non-empty. Empty fields leave the request's earlier values in place.
                if (addressData != null && !TextUtils.isEmpty(addressData)) {
                    paymentRequest.setGst_address(addressData);
                }
                if (companyName != null && !TextUtils.isEmpty(companyName)) {
                    paymentRequest.setGst_company_name(companyName);
                }
                if (boardingSelected != null && !TextUtils.isEmpty(boardingSelected)) {
                    paymentRequest.setGst_registration_no(boardingSelected);
                }

                // Ties the payment to the order id captured at seat block, together with the
                // onward and return ticket keys.
                paymentRequest.setOrderId(orderIdAtSeatBlock);
                paymentRequest.setOnwardTicketKey(onwardTicketKey);
                paymentRequest.setReturnTicketKey(returnTicketKey);

                if (searchBundle.getUserBillingAddressDetails() != null) {
                    paymentRequest.setBillingAddress(searchBundle.getUserBillingAddressDetails());
                }
                if (searchBundle.getBoardingPointDateTimeOnwardJourney() != null) {
                    paymentRequest.setBoardingDateTime(searchBundle.getBoardingPointDateTimeOnwardJourney());
                }

                if (searchBundle.getDroppingPointDateTimeOnwardJourney() != null) {
                    paymentRequest.setDroppingDateTime(searchBundle.getDroppingPointDateTimeOnwardJourney());
                }
                if (searchBundle != null && searchBundle.getAssuredCheck() != null) {
                    paymentRequest.setAssuredCheck(searchBundle.getAssuredCheck());
                }

                // The payment mode code is derived from the selected card type and the request.
                // The same code is stored as the selected payment key below.
                payType = getPaymentModeCode(selectedCardType, paymentRequest);

                // The request gets its own slot object, so later changes to the request's slot do
                // not reach darshanSlotInfo. The darshan date is only sent when it is non-empty.
                if (darshanSlotInfo != null) {
                    // Copy the selected darshan slot into a fresh object for the request
                    ABTTDDharshanSlotInfo sldActInfo = new ABTTDDharshanSlotInfo();
                    sldActInfo.setCountQry(darshanSlotInfo.isCountQry());
                    sldActInfo.setId(darshanSlotInfo.getId());
                    sldActInfo.setNext20Page(darshanSlotInfo.getNext20Page());
                    sldActInfo.setPageSize(darshanSlotInfo.getPageSize());
                    sldActInfo.setPrevious20Page(darshanSlotInfo.getPrevious20Page());
                    sldActInfo.setStartIndex(darshanSlotInfo.getStartIndex());
                    sldActInfo.setAcPrice(darshanSlotInfo.getAcPrice());
                    sldActInfo.setAccomodationName(darshanSlotInfo.getAccomodationName());
                    sldActInfo.setAddress(darshanSlotInfo.getAccomodationName());
                    sldActInfo.setAllowedCapacity(darshanSlotInfo.getAllowedCapacity());
                    sldActInfo.setDuration(darshanSlotInfo.getDuration());
                    sldActInfo.setMinGuestLimit(darshanSlotInfo.getMinGuestLimit());
                    sldActInfo.setNonAcPrice(darshanSlotInfo.getNonAcPrice());
                    sldActInfo.setServiceId(darshanSlotInfo.getServiceId());
                    sldActInfo.setTmlUpDownCharges(darshanSlotInfo.getTmlUpDownCharges());
                    paymentRequest.setTtdDharshanSlotInfo(sldActInfo);
                    if (darshanDate != null && darshanDate.length() > 0) {
                        paymentRequest.setDarshanDate(darshanDate);
                    }
                }
                sessionManager.setSelectedPaymentKey(payType);
                sessionManager.getHaltEvents();
                // Halt events travel as a nested ABPaymentRequest that carries the charged-event
                // model and the experiment data.
                ABPaymentRequest eventsReq = new ABPaymentRequest();
                eventsReq.setCharged(buildChargedEventModel());
                eventsReq.setApi_exp(AppPreferences.getInstance().getExpData());
                paymentRequest.setHaltEvents(eventsReq);
                // isRescheduleBooking is a Boolean that is unboxed here, so it must be non-null
                // for normal bookings too. When it is true, the reschedule order, ticket, eligible
                // amount and token go with the payment.
                if (isRescheduleBooking) {
                    RescheduleBookingPaymentModel resBookModel = new RescheduleBookingPaymentModel();
                    resBookModel.setOrderId(rescheduleOrderId);
                    resBookModel.setTicketNo(rescheduleTicketNo);
                    resBookModel.setTicketNo(rescheduleTicketNo);
                    resBookModel.setResecheduleEligibleAmount(rescheduleTicketAmount);
                    resBookModel.setRescheduleToken(rescheduleToken);
                    paymentRequest.setResecheduleInfo(resBookModel);
                }

                // Both events are logged before the progress view and the request, so they are
                // recorded even if the call fails.
                trackPaymentEvent("paynow_button_click", "");

                trackPaymentEvent("payment_mode_selected", "");

                showPaymentProgress();
                ABApiClient.getInstance().bookPayment("", paymentRequest, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
