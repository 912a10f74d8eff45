/*
 * Declares the backend's HTTP calls as Retrofit methods; Retrofit supplies their implementation.
 * Each method returns a Call that sends nothing until it is executed or enqueued, and a Call can
 * run only once, so a retry needs clone(). Paths begin with "/", so they resolve from the root of
 * the base URL's host and any path in the base URL is dropped. Replies are converted into the
 * declared type. Many endpoints share ABLoginResponse, ABPaymentResponse or ABTripResponse, so
 * each caller reads only the fields its endpoint fills.
 */
package com.zensavel.mobile.connection;

import com.zensavel.mobile.datamodel.ABAbhiCashTransactionResponse;
import com.zensavel.mobile.datamodel.ABAccountInfoResponse;
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse;
import com.zensavel.mobile.datamodel.ABBaseModel;
import com.zensavel.mobile.datamodel.ABBaseRequest;
import com.zensavel.mobile.datamodel.ABBaseResponse;
import com.zensavel.mobile.datamodel.ABBusInfoRequest;
import com.zensavel.mobile.datamodel.ABBusInfoResponse;
import com.zensavel.mobile.datamodel.ABCustomerInfoRequest;
import com.zensavel.mobile.datamodel.ABCustomerPGWalletsResponse;
import com.zensavel.mobile.datamodel.ABFeedbackList;
import com.zensavel.mobile.datamodel.ABFetchAddressResponse;
import com.zensavel.mobile.datamodel.ABFlightAuthenticationRequest;
import com.zensavel.mobile.datamodel.ABInitialFlagsModel;
import com.zensavel.mobile.datamodel.ABInitiateAppResponse;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABOfferResponse;
import com.zensavel.mobile.datamodel.ABOperatorInfoModel;
import com.zensavel.mobile.datamodel.ABPassengerResponse;
import com.zensavel.mobile.datamodel.ABPaymentCardResponse;
import com.zensavel.mobile.datamodel.ABPaymentConfirmationRequest;
import com.zensavel.mobile.datamodel.ABPaymentConfirmationResponse;
import com.zensavel.mobile.datamodel.ABPaymentGatewayRequest;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABPaymentRequestAddMoney;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABProfileRequest;
import com.zensavel.mobile.datamodel.ABProfileResponse;
import com.zensavel.mobile.datamodel.ABQuickWalletEligibleResponse;
import com.zensavel.mobile.datamodel.ABRefundStatusRequest;
import com.zensavel.mobile.datamodel.ABRefundStatusResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSafetyResponse;
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceListResponse;
import com.zensavel.mobile.datamodel.ABServiceRequest;
import com.zensavel.mobile.datamodel.ABSimplEligibilityResponse;
import com.zensavel.mobile.datamodel.ABStatesResponse;
import com.zensavel.mobile.datamodel.ABStationsList;
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse;
import com.zensavel.mobile.datamodel.ABTopOperatorRequest;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.ABTripResponse;
import com.zensavel.mobile.datamodel.ABTripWriteFeedBackRequest;
import com.zensavel.mobile.datamodel.ABTwidPayResponse;
import com.zensavel.mobile.datamodel.ABTwidPaymentRequest;
import com.zensavel.mobile.datamodel.ABUpdateProfileResponse;
import com.zensavel.mobile.datamodel.CancelTicketResponse;
import com.zensavel.mobile.datamodel.ConfirmCancelResponse;
import com.zensavel.mobile.datamodel.DeleteAccountResponse;
import com.zensavel.mobile.datamodel.ElasticSearchModel;
import com.zensavel.mobile.datamodel.FlashCardsResponse;
import com.zensavel.mobile.datamodel.FlashOffersRequest;
import com.zensavel.mobile.datamodel.GetCustomerResponse;
import com.zensavel.mobile.datamodel.LoginRequest;
import com.zensavel.mobile.datamodel.GetPaymentStatusResponse;
import com.zensavel.mobile.datamodel.GetTicketRequest;
import com.zensavel.mobile.datamodel.GetTicketResponse;
import com.zensavel.mobile.datamodel.RescheduleBookingRequest;
import com.zensavel.mobile.datamodel.RescheduleBookingResponse;
import com.zensavel.mobile.datamodel.SimplInfoRequest;
import com.zensavel.mobile.datamodel.SimplInfoResponse;
import com.zensavel.mobile.datamodel.TransactionAbortCouponDataModel;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusAvailableCitiesResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBookingInfoResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusCancellationPolicyRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusCancellationPolicyResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusCouponRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusCouponResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusEnquiryRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusEnquiryResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchResponse;
import com.zensavel.mobile.hotels.datamodel.ABHotelBaseRequest;
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse;
import com.zensavel.mobile.prime.datamodel.ABPrimeNotifyResponse;
import java.util.List;
import java.util.Map;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit interface of the backend, built by ApiClient and called by ABApiClient. Each method
 * goes to /app/{version}/<method name>: imei in the IMEI header, key in the Authenticate header,
 * the request object as the JSON body (POST); methods without a body are GET with their other
 * arguments as query parameters. elasticSearch and fetchAddress go to configured external URLs.
 */
public interface ABConnectionAPI {

    /**
     * Worked path: version "v90" yields GET /app/v90/getAppProperties. Retrofit omits a header
     * whose value is null, so a null key sends the request without Authenticate instead of
     * failing.
     */
    @GET("/app/{version}/getAppProperties")
    Call<ABInitialFlagsModel> getAppProperties(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key);

    /**
     * Needs only the version: no IMEI or Authenticate header and no body. Its reply is read into
     * ABSeatListResponse, the same type getSeatLayout returns.
     */
    @GET("/app/{version}/getLatestAmenities")
    Call<ABSeatListResponse> getLatestAmenities(@Path("version") String version);

    /**
     * The same header-free GET as getLatestAmenities; only the last path segment differs.
     */
    @GET("/app/{version}/getStatesList")
    Call<ABStatesResponse> getStatesList(@Path("version") String version);

    /**
     * Unlike the header-free list lookups around it, this GET still sends both device headers.
     */
    @GET("/app/{version}/getStationsList")
    Call<ABStationsList> getStationsList(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key);

    @POST("/app/{version}/initiateApp")
    Call<ABInitiateAppResponse> initiateApp(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Query("authenticate") String authenticate,
            @Body ABBaseModel request);

    /**
     * Has no fixed path, so finalUrl is used whole and must already carry any query string it
     * needs. Every entry of headers becomes a request header, and the reply is read as
     * List<ElasticSearchModel>, not as a wrapper object.
     */
    @GET
    Call<List<ElasticSearchModel>> elasticSearch(@Url String finalUrl,
            @HeaderMap Map<String, String> headers);

    /**
     * url is the address without a query. Retrofit appends lat, lon and format as query parameters
     * in that order, so lat "17.4" and lon "78.4" give ?lat=17.4&lon=78.4 followed by &format=. No
     * device headers are sent.
     */
    @GET
    Call<ABFetchAddressResponse> fetchAddress(
            @Url String url,
            @Query("lat") String lat,
            @Query("lon") String lon,
            @Query("format") String format);

    /**
     * A POST that has a body but neither an IMEI nor an Authenticate header.
     */
    @POST("/app/{version}/getBusInfo")
    Call<ABBusInfoResponse> getBusInfo(@Path("version") String version,
            @Body ABBusInfoRequest request);

    /**
     * The only call that takes FlashOffersRequest; its reply type FlashCardsResponse is used
     * nowhere else here.
     */
    @POST("/app/{version}/getFlashOffer")
    Call<FlashCardsResponse> getFlashOffer(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body FlashOffersRequest request);

    /**
     * tracklist goes into the query string and is URL-encoded by Retrofit before sending, so
     * callers pass the raw text.
     */
    @GET("/app/{version}/getSafetyData")
    Call<ABSafetyResponse> getSafetyData(@Path("version") String version,
            @Query("tracklist") String tracklist);

    /**
     * The layout request goes with both device headers. The reply type is shared with
     * getLatestAmenities, so one model class holds both kinds of reply.
     */
    @POST("/app/{version}/getSeatLayout")
    Call<ABSeatListResponse> getSeatLayout(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABSeatLayoutRequest seatLayoutRequest);

    /**
     * getServiceList and getPassengerOffers both take ABServiceRequest, so one request object type
     * can feed both calls.
     */
    @POST("/app/{version}/getServiceList")
    Call<ABServiceListResponse> getServiceList(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABServiceRequest serviceRequest);

    /**
     * Takes the generic ABRequest body. Which of its fields this endpoint reads is set by the
     * caller, not by this interface.
     */
    @POST("/app/{version}/getTTDSlotAvailability")
    Call<ABTTDSlotAvailabilityResponse> getTTDSlotAvailability(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest mRequest);

    /**
     * The only call that takes ABTopOperatorRequest and returns ABTopOperatorResponse.
     */
    @POST("/app/{version}/getTopOperators")
    Call<ABTopOperatorResponse> getTopOperators(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABTopOperatorRequest abTopOperatorRequest);

    /**
     * seatBlock, makePayment, makePaymentAddMoney, makePaymentTrains, makePaymentPrime and
     * busHireTempBooking all take ABPaymentRequest and return ABPaymentResponse; only the path
     * differs among them.
     */
    @POST("/app/{version}/seatBlock")
    Call<ABPaymentResponse> seatBlock(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABPaymentRequest request);

    /**
     * appLogout, initiateApp, getOtpOnCall, getEligibleForQuickPayment, getPrimeNotify and
     * getPrimeUsageInfo declare the base ABBaseModel as their body, so any subclass of it can be
     * passed.
     */
    @POST("/app/{version}/appLogout")
    Call<ABBaseResponse> appLogout(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABBaseModel request);

    /**
     * changeEmailID and changeMobileNo take ABRequest and share the ABLoginResponse reply with
     * most account calls in this block.
     */
    @POST("/app/{version}/changeEmailID")
    Call<ABLoginResponse> changeEmailID(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest request);

    @POST("/app/{version}/changeMobileNo")
    Call<ABLoginResponse> changeMobileNo(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest request);

    /**
     * changePassword and updateProfile take ABProfileRequest, where the other account calls take
     * ABRequest.
     */
    @POST("/app/{version}/changePassword")
    Call<ABLoginResponse> changePassword(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABProfileRequest request);

    @POST("/app/{version}/confirmOTP")
    Call<ABLoginResponse> confirmOTP(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest mRequest);

    /**
     * Returns its own DeleteAccountResponse, where the neighbouring account calls share
     * ABLoginResponse.
     */
    @POST("/app/{version}/deleteAccount")
    Call<DeleteAccountResponse> deleteAccount(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest mRequest);

    @POST("/app/{version}/forgotPassword")
    Call<ABLoginResponse> forgotPassword(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest abRequest);

    /**
     * The reply is read into ABFlightAuthenticationRequest, the same type as the body.
     */
    @POST("/app/{version}/getFlightAuthentication")
    Call<ABFlightAuthenticationRequest> getFlightAuthentication(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABFlightAuthenticationRequest request);

    @POST("/app/{version}/getOtpOnCall")
    Call<ABBaseResponse> getOtpOnCall(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABBaseModel requestModel);

    /**
     * getProfile and getUserInfo take the same ABRequest body but return different types:
     * ABProfileResponse and ABAccountInfoResponse.
     */
    @POST("/app/{version}/getProfile")
    Call<ABProfileResponse> getProfile(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest abRequest);

    @POST("/app/{version}/getUserInfo")
    Call<ABAccountInfoResponse> getUserInfo(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest abRequest);

    /**
     * login and loginWithOtp are the only calls that take LoginRequest as their body.
     */
    @POST("/app/{version}/login")
    Call<ABLoginResponse> login(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body LoginRequest request);

    @POST("/app/{version}/loginWithOtp")
    Call<ABLoginResponse> loginWithOtp(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body LoginRequest request);

    @POST("/app/{version}/registration")
    Call<ABLoginResponse> registration(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest requestObject);

    @POST("/app/{version}/resendOtp")
    Call<ABLoginResponse> resendOtp(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest request);

    @POST("/app/{version}/resetPassword")
    Call<ABLoginResponse> resetPassword(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest request);

    @POST("/app/{version}/saveAppToken")
    Call<ABBaseResponse> saveAppToken(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest request);

    @POST("/app/{version}/saveProfile")
    Call<ABLoginResponse> saveProfile(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest request);

    /**
     * A POST that has an IMEI parameter but no Authenticate parameter, so no Authenticate header
     * can be set through this method.
     */
    @POST("/app/{version}/sigInToConfirmOTP")
    Call<ABLoginResponse> sigInToConfirmOTP(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Body ABRequest abRequest);

    @POST("/app/{version}/updateMobileNumber")
    Call<ABLoginResponse> updateMobileNumber(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest loginRequest);

    /**
     * Returns ABUpdateProfileResponse, while saveProfile above returns ABLoginResponse.
     */
    @POST("/app/{version}/updateProfile")
    Call<ABUpdateProfileResponse> updateProfile(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABProfileRequest abProfileRequest);

    @POST("/app/{version}/validateOtp")
    Call<ABLoginResponse> validateOtp(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest req);

    @POST("/app/{version}/verifyChangeEmailIDOtp")
    Call<ABLoginResponse> verifyChangeEmailIDOtp(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest request);

    @POST("/app/{version}/verifyUpdateMobileOtp")
    Call<ABLoginResponse> verifyUpdateMobileOtp(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest mRequest);

    /**
     * A GET with prd and stateCode as query parameters and no headers. A null stateCode leaves
     * that parameter out of the URL.
     */
    @GET("/app/{version}/getAllOffers")
    Call<ABOfferResponse> getAllOffers(
            @Path("version") String version,
            @Query("prd") String prd,
            @Query("stateCode") String stateCode);

    @POST("/app/{version}/getDiscountDeal")
    Call<ABLoginResponse> getDiscountDeal(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest request);

    @POST("/app/{version}/getPassengerOffers")
    Call<ABOfferResponse> getPassengerOffers(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABServiceRequest requestObject);

    /**
     * getPassengersList and managePassengersList share the ABRequest body and the
     * ABPassengerResponse reply; only the path differs.
     */
    @POST("/app/{version}/getPassengersList")
    Call<ABPassengerResponse> getPassengersList(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest requestObject);

    /**
     * Returns TransactionAbortCouponDataModel from a plain ABRequest body.
     */
    @POST("/app/{version}/getTransactionAbortCoupon")
    Call<TransactionAbortCouponDataModel> getTransactionAbortCoupon(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest abRequest);

    @POST("/app/{version}/managePassengersList")
    Call<ABPassengerResponse> managePassengersList(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest requestObject);

    /**
     * validateCoupon replies with ABLoginResponse, while gethireBusCouponValidation has its own
     * request and response types.
     */
    @POST("/app/{version}/validateCoupon")
    Call<ABLoginResponse> validateCoupon(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest request);

    /**
     * addAbhicash takes ABPaymentRequestAddMoney, while makePaymentAddMoney below takes the plain
     * ABPaymentRequest.
     */
    @POST("/app/{version}/addAbhicash")
    Call<ABPaymentResponse> addAbhicash(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABPaymentRequestAddMoney paymentRequest);

    @POST("/app/{version}/deleteCard")
    Call<ABPaymentResponse> deleteCard(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest request);

    /**
     * The only call returning ABAbhiCashTransactionResponse; the balance calls that follow return
     * ABLoginResponse.
     */
    @POST("/app/{version}/getAbhiCashTransactions")
    Call<ABAbhiCashTransactionResponse> getAbhiCashTransactions(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest abRequest);

    /**
     * getAbhicashBalance, getAbhicashHotelBalance, getAbhicashTrainBalance and
     * getAbhicashRentalBalance share the ABRequest body and the ABLoginResponse reply; only the
     * path differs.
     */
    @POST("/app/{version}/getAbhicashBalance")
    Call<ABLoginResponse> getAbhicashBalance(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest request);

    @POST("/app/{version}/getAbhicashHotelBalance")
    Call<ABLoginResponse> getAbhicashHotelBalance(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest request);

    @POST("/app/{version}/getAbhicashTrainBalance")
    Call<ABLoginResponse> getAbhicashTrainBalance(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest request);

    /**
     * A header-free GET that needs only the version.
     */
    @GET("/app/{version}/getAssuredInfo")
    Call<ABAssuredDetailsResponse> getAssuredInfo(@Path("version") String version);

    /**
     * getCustomer and getPaymentStatus both take ABCustomerInfoRequest but return different types.
     */
    @POST("/app/{version}/getCustomer")
    Call<GetCustomerResponse> getCustomer(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABCustomerInfoRequest request);

    /**
     * The only call here with an ABBaseRequest body.
     */
    @POST("/app/{version}/getCustomerPgWallets")
    Call<ABCustomerPGWalletsResponse> getCustomerPgWallets(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABBaseRequest request);

    @POST("/app/{version}/getEligibleForQuickPayment")
    Call<ABQuickWalletEligibleResponse> getEligibleForQuickPayment(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABBaseModel request);

    /**
     * getPaymentCardInfo, getPaymentCardInfoHotels and getPaymentCardInfoHireBus are POSTs with
     * device headers and an ABRequest body, and all three return ABPaymentCardResponse.
     */
    @POST("/app/{version}/getPaymentCardInfo")
    Call<ABPaymentCardResponse> getPaymentCardInfo(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest input);

    /**
     * Returns ABPaymentCardResponse like the POST variants, but is a header-free GET keyed only by
     * paymentCode in the query.
     */
    @GET("/app/{version}/getPaymentCardInfoCommonForAll")
    Call<ABPaymentCardResponse> getPaymentCardInfoCommonForAll(@Path("version") String version,
            @Query("paymentCode") String paymentCode);

    @POST("/app/{version}/getPaymentCardInfoHotels")
    Call<ABPaymentCardResponse> getPaymentCardInfoHotels(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest input);

    /**
     * Has no version parameter: the path always reads /app/v85/getPaymentConfirmation, whatever
     * version the caller passes to the other methods.
     */
    @POST("/app/v85/getPaymentConfirmation")
    Call<ABPaymentConfirmationResponse> getPaymentConfirmation(
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABPaymentConfirmationRequest input);

    @POST("/app/{version}/getPaymentStatus")
    Call<GetPaymentStatusResponse> getPaymentStatus(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABCustomerInfoRequest input);

    @POST("/app/{version}/getRedeemTopUp")
    Call<ABLoginResponse> getRedeemTopUp(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest abRequest);

    /**
     * getSimplInfo has its own SimplInfoRequest body, while getSimplWalletEligible takes the
     * generic ABRequest.
     */
    @POST("/app/{version}/getSimplInfo")
    Call<SimplInfoResponse> getSimplInfo(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body SimplInfoRequest request);

    @POST("/app/{version}/getSimplWalletEligible")
    Call<ABSimplEligibilityResponse> getSimplWalletEligible(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest req);

    /**
     * The only call that takes ABTwidPaymentRequest.
     */
    @POST("/app/{version}/getTwidPaymentMethods")
    Call<ABTwidPayResponse> getTwidPaymentMethods(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABTwidPaymentRequest abRequest);

    @POST("/app/{version}/makePayment")
    Call<ABPaymentResponse> makePayment(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABPaymentRequest paymentRequest);

    @POST("/app/{version}/makePaymentAddMoney")
    Call<ABPaymentResponse> makePaymentAddMoney(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABPaymentRequest paymentRequest);

    @POST("/app/{version}/makePaymentTrains")
    Call<ABPaymentResponse> makePaymentTrains(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABPaymentRequest paymentRequest);

    /**
     * Uses all three parameter kinds: orderId in the query, the device headers, and a body.
     * Version "v90" with orderId "123" posts to /app/v90/paymentStatus?orderId=123. Where each
     * argument goes is set by its annotation, not by its place in the signature.
     */
    @POST("/app/{version}/paymentStatus")
    Call<ABPaymentResponse> paymentStatus(
            @Path("version") String version,
            @Query("orderId") String orderId,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABPaymentGatewayRequest requestObject);

    /**
     * saveUPI, verifyUPI and sendMoney share the ABRequest body and the ABLoginResponse reply.
     */
    @POST("/app/{version}/saveUPI")
    Call<ABLoginResponse> saveUPI(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest request);

    /**
     * savedCards and deleteCard take ABRequest but reply with ABPaymentResponse, not
     * ABLoginResponse.
     */
    @POST("/app/{version}/savedCards")
    Call<ABPaymentResponse> savedCards(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest request);

    @POST("/app/{version}/sendMoney")
    Call<ABLoginResponse> sendMoney(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest request);

    /**
     * Both body and reply are ABOperatorInfoModel.
     */
    @POST("/app/{version}/sendOperatorInfo")
    Call<ABOperatorInfoModel> sendOperatorInfo(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABOperatorInfoModel abRequest);

    @POST("/app/{version}/verifyUPI")
    Call<ABLoginResponse> verifyUPI(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest mRequest);

    /**
     * cancelTicket and confirmCancelTicket both take ABRequest but reply with their own types.
     */
    @POST("/app/{version}/cancelTicket")
    Call<CancelTicketResponse> cancelTicket(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest cancelTicketRequest);

    @POST("/app/{version}/confirmCancelTicket")
    Call<ConfirmCancelResponse> confirmCancelTicket(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest mRequest);

    /**
     * getFailureOrders, getLatestTrips and getRecentTrips share the ABRequest body and the
     * ABTripResponse reply. getPreCancelTermsFAQ also returns ABTripResponse but is a header-free
     * GET.
     */
    @POST("/app/{version}/getFailureOrders")
    Call<ABTripResponse> getFailureOrders(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest request);

    /**
     * getFeedbackList and getHireBusFeedbackList take ABHotelBaseRequest, not ABRequest, and both
     * return ABFeedbackList.
     */
    @POST("/app/{version}/getFeedbackList")
    Call<ABFeedbackList> getFeedbackList(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABHotelBaseRequest request);

    @POST("/app/{version}/getLatestTrips")
    Call<ABTripResponse> getLatestTrips(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest requestObject);

    @GET("/app/{version}/getPreCancelTermsFAQ")
    Call<ABTripResponse> getPreCancelTermsFAQ(@Path("version") String version);

    @POST("/app/{version}/getRecentTrips")
    Call<ABTripResponse> getRecentTrips(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest requestObject);

    @POST("/app/{version}/getRefundStatus")
    Call<ABRefundStatusResponse> getRefundStatus(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRefundStatusRequest abRequest);

    /**
     * The only call that uses RescheduleBookingRequest and RescheduleBookingResponse.
     */
    @POST("/app/{version}/getRescheduleBookingData")
    Call<RescheduleBookingResponse> getRescheduleBookingData(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body RescheduleBookingRequest request);

    /**
     * The only call with a GetTicketRequest body; resendTicket below takes the generic ABRequest.
     */
    @POST("/app/{version}/getTicketDetails")
    Call<GetTicketResponse> getTicketDetails(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body GetTicketRequest mRequest);

    @POST("/app/{version}/resendTicket")
    Call<ABLoginResponse> resendTicket(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest request);

    @POST("/app/{version}/shareFeedback")
    Call<ABLoginResponse> shareFeedback(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest abRequest);

    /**
     * transactionRating and transactionHireBusRating share the ABRequest body and the
     * ABLoginResponse reply.
     */
    @POST("/app/{version}/transactionRating")
    Call<ABLoginResponse> transactionRating(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest request);

    /**
     * tripHotelWriteFeedBack, tripWriteFeedBack and tripHireBusWriteFeedBack take
     * ABTripWriteFeedBackRequest, while writeFeedBack takes plain ABRequest.
     */
    @POST("/app/{version}/tripHotelWriteFeedBack")
    Call<ABLoginResponse> tripHotelWriteFeedBack(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABTripWriteFeedBackRequest request);

    @POST("/app/{version}/tripWriteFeedBack")
    Call<ABLoginResponse> tripWriteFeedBack(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABTripWriteFeedBackRequest loginRequest);

    @POST("/app/{version}/writeFeedBack")
    Call<ABLoginResponse> writeFeedBack(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest abRequest);

    /**
     * Three query parameters, and any that is null is dropped. With prd set and planId and cityId
     * null, only ?prd= is sent.
     */
    @GET("/app/{version}/getPrimeFeatureDetails")
    Call<ABPrimeFeaturesRespnse> getPrimeFeatureDetails(
            @Path("version") String version,
            @Query("prd") String prd,
            @Query("planId") String planId,
            @Query("cityId") String cityId);

    /**
     * getPrimeNotify and getPrimeUsageInfo send an ABBaseModel body. getPrimeUsageInfo shares its
     * ABPrimeFeaturesRespnse reply with getPrimeFeatureDetails and getReferralTerms.
     */
    @POST("/app/{version}/getPrimeNotify")
    Call<ABPrimeNotifyResponse> getPrimeNotify(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABBaseModel response);

    @POST("/app/{version}/getPrimeUsageInfo")
    Call<ABPrimeFeaturesRespnse> getPrimeUsageInfo(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABBaseModel request);

    @POST("/app/{version}/getReferralStats")
    Call<ABLoginResponse> getReferralStats(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest abRequest);

    /**
     * A header-free GET with prd as its only query parameter; its reply type is the one the prime
     * calls use.
     */
    @GET("/app/{version}/getReferralTerms")
    Call<ABPrimeFeaturesRespnse> getReferralTerms(@Path("version") String version,
            @Query("prd") String prd);

    @POST("/app/{version}/makePaymentPrime")
    Call<ABPaymentResponse> makePaymentPrime(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABPaymentRequest paymentRequest);

    /**
     * busHireBookingDetails, getHireBusCancelDetails and getHireBusConfirmCancelDetails all return
     * ABHireBusBookingInfoResponse from an ABRequest body.
     */
    @POST("/app/{version}/busHireBookingDetails")
    Call<ABHireBusBookingInfoResponse> busHireBookingDetails(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest serviceRequest);

    @POST("/app/{version}/busHireTempBooking")
    Call<ABPaymentResponse> busHireTempBooking(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABPaymentRequest paymentRequest);

    @POST("/app/{version}/getAbhicashRentalBalance")
    Call<ABLoginResponse> getAbhicashRentalBalance(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest request);

    @POST("/app/{version}/getHireBusCancelDetails")
    Call<ABHireBusBookingInfoResponse> getHireBusCancelDetails(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest request);

    @POST("/app/{version}/getHireBusConfirmCancelDetails")
    Call<ABHireBusBookingInfoResponse> getHireBusConfirmCancelDetails(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest request);

    @POST("/app/{version}/getHireBusFeedbackList")
    Call<ABFeedbackList> getHireBusFeedbackList(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABHotelBaseRequest requestModel);

    @POST("/app/{version}/getPaymentCardInfoHireBus")
    Call<ABPaymentCardResponse> getPaymentCardInfoHireBus(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest input);

    /**
     * The only call using ABHireBusCouponRequest and ABHireBusCouponResponse.
     */
    @POST("/app/{version}/gethireBusCouponValidation")
    Call<ABHireBusCouponResponse> gethireBusCouponValidation(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABHireBusCouponRequest couponRequest);

    /**
     * Takes its own ABHireBusCancellationPolicyRequest body rather than ABRequest.
     */
    @POST("/app/{version}/hireBusCancellationPolicies")
    Call<ABHireBusCancellationPolicyResponse> hireBusCancellationPolicies(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABHireBusCancellationPolicyRequest request);

    /**
     * hireBusDetails and hireBusSearch share the ABHireBusSearchRequest body and the
     * ABHireBusSearchResponse reply; only the path differs.
     */
    @POST("/app/{version}/hireBusDetails")
    Call<ABHireBusSearchResponse> hireBusDetails(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABHireBusSearchRequest request);

    @POST("/app/{version}/hireBusEnquiryForm")
    Call<ABHireBusEnquiryResponse> hireBusEnquiryForm(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABHireBusEnquiryRequest request);

    /**
     * Returns ABHireBusAvailableCitiesResponse from a generic ABRequest body.
     */
    @POST("/app/{version}/hireBusGetAvailableCities")
    Call<ABHireBusAvailableCitiesResponse> hireBusGetAvailableCities(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest request);

    /**
     * Besides the ABHotelBaseRequest body, type is sent as the type query parameter; a null type
     * leaves that parameter out.
     */
    @POST("/app/{version}/hireBusResendDetails")
    Call<ABLoginResponse> hireBusResendDetails(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Query("type") String type,
            @Body ABHotelBaseRequest request);

    @POST("/app/{version}/hireBusSearch")
    Call<ABHireBusSearchResponse> hireBusSearch(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABHireBusSearchRequest request);

    /**
     * hireBusSendOTP and hireBusVerifyOTP share the ABRequest body and the ABLoginResponse reply.
     */
    @POST("/app/{version}/hireBusSendOTP")
    Call<ABLoginResponse> hireBusSendOTP(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest request);

    @POST("/app/{version}/hireBusVerifyOTP")
    Call<ABLoginResponse> hireBusVerifyOTP(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest mRequest);

    @POST("/app/{version}/transactionHireBusRating")
    Call<ABLoginResponse> transactionHireBusRating(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABRequest abRequest);

    @POST("/app/{version}/tripHireBusWriteFeedBack")
    Call<ABLoginResponse> tripHireBusWriteFeedBack(
            @Path("version") String version,
            @Header("IMEI") String imei,
            @Header("Authenticate") String key,
            @Body ABTripWriteFeedBackRequest request);
}
