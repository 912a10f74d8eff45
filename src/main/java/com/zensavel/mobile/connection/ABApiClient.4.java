package com.zensavel.mobile.connection;

import androidx.annotation.NonNull;
import com.zensavel.mobile.datamodel.ABFeedbackList;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBookingInfoResponse;
import com.zensavel.mobile.hotels.datamodel.ABHotelBaseRequest;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.gson.Gson;

import java.io.EOFException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each method stamps the client's shared fields onto the caller's request object in place, starts
 * a trace, enqueues the call asynchronously and returns the Call at once. The listener then gets
 * one success or one failure per attempt.
 */
public class ABApiClient {

    public static String baseUrl = "https://www.travelapp.example";
    private final String clientId;
    private final ABConnectionAPI api;
    public static final String V85_APP_VERSION = "v85";
    /**
     * The apiKey and imei header values are static and shared by every instance. The imei in the
     * request body comes from appHelper instead.
     */
    private static String apiKey;
    private static String imei;
    private static AppPreferences appHelper;
    /**
     * The logging switches are off by default. logRequests is read when the call is sent, while
     * the others are read inside the callbacks, so changing them also affects calls already in
     * flight.
     */
    public boolean logUrls = false;
    public boolean logResponses = false;
    public boolean logErrors = false;
    public boolean logRequests = false;
    private final static String PRD = "ANDR";
    private static String controlGroup;
    private String cleverTapUserId;


    private String deviceToken;



    public static final String MAKE_PAYMENT = "App Booking";
    public static final String SEND_OTP = "sendOtp";
    public static final String USER_LOGIN = "App Login";
    public static final String HIRE_BUS_FEEDBACK = "HireBus FeedBack";
    public static final String HIRE_BUS_CANCEL = "HireBus Cancel Details";
    public static final String HIRE_BUS_CONFIRM_CANCEL = "HireBus Confirm Cancel Details";


    /**
     * Cancel details for a hired bus. The result goes to onCancelSuccess or onCancelFailure.
     */
    public Call<ABHireBusBookingInfoResponse> fetchHireBusCancelDetails(ABRequest request, HireBusBookingInfoListener ABCallback) {
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setPrd(PRD);
        // Null client fields are skipped, so the request keeps whatever the caller already put
        // there. Non-null values overwrite it.
        if (controlGroup != null) {
            request.setControlGroup(controlGroup);
        }

        if (cleverTapUserId != null) {
            request.setCleverTapUserId(cleverTapUserId);
        }

        // The same token fills both deviceToken and pushToken.
        if (deviceToken!=null){
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);

        }

        // The trace starts before enqueue and is stopped in both callbacks before the listener
        // runs, so each attempt ends its trace once.
        appHelper.startTrace(HIRE_BUS_CANCEL);

        // The name is read here, outside the callbacks, because element 0 is the frame that
        // created the Throwable. Read inside onResponse, it would give "onResponse" instead of
        // this method's name.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().x(request));
        }

        Call<ABHireBusBookingInfoResponse> call = api.getHireBusCancelDetails(V85_APP_VERSION, imei, apiKey, request);
        call.enqueue(new retrofit2.Callback<ABHireBusBookingInfoResponse>() {

            @Override
            public void onResponse(@NonNull Call<ABHireBusBookingInfoResponse> call, @NonNull Response<ABHireBusBookingInfoResponse> response) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().k().toString());
                }
                if (logResponses) {
                    getLogger().logResponse(methodName, new Gson().x(response.body()));
                }

                getLogger().stopTrace(HIRE_BUS_CANCEL);

                // isSuccessful covers 2xx codes only, and other codes go through
                // getGenericErrorMessage. onFailure handles requests that produced no usable
                // response.
                if (response.isSuccessful()) {
                    ABCallback.onCancelSuccess(response.body());
                } else {
                    ABCallback.onCancelFailure( getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABHireBusBookingInfoResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().k().toString());
                }
                if (logErrors) {
                    getLogger().logError(methodName, t);
                }

                getLogger().stopTrace(HIRE_BUS_CANCEL);
                // Only the direct cause is tested. A Throwable that is itself an EOFException with
                // no cause therefore goes to the failure listener instead of retrying. The string
                // test also matches a cause whose toString names java.io.EOFException without
                // being an instance of it.
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // The retry re-runs the whole method. It re-stamps the same request
                        // object, starts a new trace and enqueues a new Call, whose handle is
                        // dropped here. The Call returned to the caller is therefore not the one
                        // that retries, and the listener hears only from the last attempt.
                        fetchHireBusCancelDetails(request,ABCallback);
                    } else {
                        ABCallback.onCancelFailure(formatErrorFor(ABApiClient.this, t, call.request().k().toString(), methodName));
                    }
                } else {
                    ABCallback.onCancelFailure(formatErrorFor(ABApiClient.this, t, call.request().k().toString(), methodName));
                }

            }
        });

        return call;
    }


    /**
     * Login request. Besides the shared fields it adds api_exp, as sendOtp and bookPayment also
     * do.
     */
    public Call<ABLoginResponse> loginUser(final com.zensavel.mobile.datamodel.LoginRequest request, final LoginCallback3 ABCallback) {

        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        // This is the same value as PRD.
        request.setPrd("ANDR");
        request.setApi_exp(appHelper.getExpData());
        if (controlGroup != null) {
            request.setControlGroup(controlGroup);
        }

        if (cleverTapUserId != null) {
            request.setCleverTapUserId(cleverTapUserId);
        }

        if (deviceToken != null)
        {
            request.setPushToken(deviceToken);
        }
        if (deviceToken!=null){
            request.setDeviceToken(deviceToken);
        }
        appHelper.startTrace(USER_LOGIN);


        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().x(request));
        Call<ABLoginResponse> c = api.login(V85_APP_VERSION, imei, apiKey, request);
        c.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().k().toString());
                }
                if (logResponses) {
                    getLogger().logResponse(methodName, new Gson().x(response.body()));
                }
                getLogger().stopTrace(USER_LOGIN);
                if (response.isSuccessful()) {
                    ABCallback.onSuccess3(response.body());
                } else {
                    ABCallback.onFailure45(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().k().toString());
                }
                if (logErrors) {
                    getLogger().logError(methodName, t);
                }
                getLogger().stopTrace(USER_LOGIN);
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        loginUser(request,ABCallback);
                    } else {
                        ABCallback.onFailure45(formatErrorFor(ABApiClient.this, t, call.request().k().toString(), methodName));
                    }
                } else {
                    ABCallback.onFailure45(formatErrorFor(ABApiClient.this, t, call.request().k().toString(), methodName));
                }
            }
        });
        return c;
    }


    /**
     * Confirms a hire-bus cancellation. Unlike fetchHireBusCancelDetails, it does not set imei or
     * version, so the body keeps whatever the caller supplied.
     */
    public Call<ABHireBusBookingInfoResponse> fetchHireBusConfirmCancelDetails(ABRequest request, HireBusBookingAltListener ABCallback) {

        request.setPrd(PRD);
        if (controlGroup != null) {
            request.setControlGroup(controlGroup);
        }

        if (cleverTapUserId != null) {
            request.setCleverTapUserId(cleverTapUserId);
        }

        if (deviceToken!=null){
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }

        appHelper.startTrace(HIRE_BUS_CONFIRM_CANCEL);

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().x(request));
        }

        Call<ABHireBusBookingInfoResponse> call = api.getHireBusConfirmCancelDetails(V85_APP_VERSION, imei, apiKey, request);
        call.enqueue(new retrofit2.Callback<ABHireBusBookingInfoResponse>() {

            @Override
            public void onResponse(@NonNull Call<ABHireBusBookingInfoResponse> call, @NonNull Response<ABHireBusBookingInfoResponse> response) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().k().toString());
                }
                if (logResponses) {
                    getLogger().logResponse(methodName, new Gson().x(response.body()));
                }

                getLogger().stopTrace(HIRE_BUS_CONFIRM_CANCEL);

                if (response.isSuccessful()) {
                    ABCallback.onConfirmCancelSuccess(response.body());
                } else {
                    ABCallback.onConfirmCancelFailure( getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABHireBusBookingInfoResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().k().toString());
                }
                if (logErrors) {
                    getLogger().logError(methodName, t);
                }

                getLogger().stopTrace(HIRE_BUS_CONFIRM_CANCEL);
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        fetchHireBusConfirmCancelDetails(request,ABCallback);
                    } else {
                        ABCallback.onConfirmCancelFailure(formatErrorFor(ABApiClient.this, t, call.request().k().toString(), methodName));
                    }
                } else {
                    ABCallback.onConfirmCancelFailure(formatErrorFor(ABApiClient.this, t, call.request().k().toString(), methodName));
                }

            }
        });

        return call;
    }

    /**
     * Sends an OTP through loginWithOtp. The reply is an ABLoginResponse, delivered to
     * onOtpSuccess.
     */
    public Call<ABLoginResponse> sendOtp(final com.zensavel.mobile.datamodel.LoginRequest request, final LoginRegisterListener ABCallback) {
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setPrd(PRD);
        if (controlGroup != null) {
            request.setControlGroup(controlGroup);
        }

        if (cleverTapUserId != null) {
            request.setCleverTapUserId(cleverTapUserId);
        }

        if (deviceToken != null)
        {
            request.setPushToken(deviceToken);
        }
        if (deviceToken!=null){
            request.setDeviceToken(deviceToken);
        }
        request.setApi_exp(appHelper.getExpData());
        appHelper.startTrace(SEND_OTP);

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().x(request));
        }

        Call<ABLoginResponse> o = api.loginWithOtp(V85_APP_VERSION, imei, apiKey, request);
        o.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().k().toString());
                }
                if (logResponses) {
                    getLogger().logResponse(methodName, new Gson().x(response.body()));
                }
                getLogger().stopTrace(SEND_OTP);
                if (response.isSuccessful()) {
                    ABCallback.onOtpSuccess(response.body());
                } else {
                    ABCallback.onFailure33(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().k().toString());
                }
                if (logErrors) {
                    getLogger().logError(methodName, t);
                }
                getLogger().stopTrace(SEND_OTP);
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        sendOtp(request,ABCallback);
                    } else {
                        ABCallback.onFailure33(formatErrorFor(ABApiClient.this, t, call.request().k().toString(), methodName));
                    }
                } else {
                    ABCallback.onFailure33(formatErrorFor(ABApiClient.this, t, call.request().k().toString(), methodName));
                }
            }
        });

        return o;
    }

    /**
     * The hotel base request type carries the hire-bus feedback query. Shared fields are stamped
     * on it exactly as on ABRequest.
     */
    public Call<ABFeedbackList> fetchHireBusFeedback( ABHotelBaseRequest requestModel, FeedbackCallback ABCallback) {
        requestModel.setImei(appHelper.getAndroidId());
        requestModel.setVersion(appHelper.getDefaultCode());
        requestModel.setPrd(PRD);
        if (controlGroup != null) {
            requestModel.setControlGroup(controlGroup);
        }

        if (cleverTapUserId != null) {
            requestModel.setCleverTapUserId(cleverTapUserId);
        }

        if (deviceToken!=null){
            requestModel.setDeviceToken(deviceToken);
            requestModel.setPushToken(deviceToken);

        }

        appHelper.startTrace(HIRE_BUS_FEEDBACK);

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().x(requestModel));
        }

        Call<ABFeedbackList> call = api.getHireBusFeedbackList(V85_APP_VERSION, imei, apiKey, requestModel);
        call.enqueue(new retrofit2.Callback<ABFeedbackList>() {

            @Override
            public void onResponse(@NonNull Call<ABFeedbackList> call, @NonNull Response<ABFeedbackList> response) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().k().toString());
                }
                if (logResponses) {
                    getLogger().logResponse(methodName, new Gson().x(response.body()));
                }

                getLogger().stopTrace(HIRE_BUS_FEEDBACK);

                if (response.isSuccessful()) {
                    ABCallback.onSuccess(response.body());
                } else {
                    ABCallback.onFailure30(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABFeedbackList> call, @NonNull Throwable t) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().k().toString());
                }
                if (logErrors) {
                    getLogger().logError(methodName, t);
                }

                getLogger().stopTrace(HIRE_BUS_FEEDBACK);
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        fetchHireBusFeedback(requestModel,ABCallback);
                    } else {
                        ABCallback.onFailure30(formatErrorFor(ABApiClient.this, t, call.request().k().toString(), methodName));
                    }
                } else {
                    ABCallback.onFailure30(formatErrorFor(ABApiClient.this, t, call.request().k().toString(), methodName));
                }

            }
        });

        return call;
    }

    /**
     * Routes one payment request to one of five endpoints, chosen from its flags.
     */
    public Call<ABPaymentResponse> bookPayment( String sessionId, ABPaymentRequest paymentRequest,
                             PaymentCallback2 listener) {
        // The name is taken first so it is the enclosing method's name for all logging in the
        // callbacks below.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        paymentRequest.setImei(appHelper.getAndroidId());
        paymentRequest.setVersion(appHelper.getDefaultCode());
        paymentRequest.setPrd(PRD);
        paymentRequest.setApi_exp(appHelper.getExpData());
        if (controlGroup != null) {
            paymentRequest.setControlGroup(controlGroup);
        }

        if (cleverTapUserId != null) {
            paymentRequest.setCleverTapUserId(cleverTapUserId);
        }

        if (deviceToken != null) {
            paymentRequest.setPushToken(deviceToken);
        }

        if (deviceToken != null) {
            paymentRequest.setDeviceToken(deviceToken);
        }

        appHelper.startTrace(MAKE_PAYMENT);
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().x(paymentRequest));
        }

        // One callback serves all five payment endpoints, so results reach the listener the same
        // way whichever route is taken below.
        Callback<ABPaymentResponse> cb = new Callback<ABPaymentResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABPaymentResponse> call, @NonNull Response<ABPaymentResponse> response) {

                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().k().toString());
                }
                if (logResponses) {
                    getLogger().logResponse(methodName, new Gson().x(response.body()));
                }

                getLogger().stopTrace(MAKE_PAYMENT);

                if (response.isSuccessful()) {// pay success
                    listener.onPaymentSuccess(response.body());
                } else {
                    listener.onFailure28( getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABPaymentResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().k().toString());
                }
                if (logErrors) {
                    getLogger().logError(methodName, t);
                }

                getLogger().stopTrace(MAKE_PAYMENT);
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // The retry passes the same sessionId and paymentRequest, so the same
                        // flags choose the same route again.
                        bookPayment(sessionId, paymentRequest,listener);
                    } else {
                        listener.onFailure28(formatErrorFor(ABApiClient.this, t, call.request().k().toString(), methodName));
                    }
                } else {
                    listener.onFailure28(formatErrorFor(ABApiClient.this, t, call.request().k().toString(), methodName));
                }

            }
        };

        // Every branch below assigns and enqueues, so the returned Call is never null.
        Call<ABPaymentResponse> call = null;

        // The order sets precedence. A hire-bus rental wins over every flag, followed by
        // add-money, prime and train. A request flagged both prime and train therefore goes to
        // makePaymentPrime. Null rental info falls through to the flag checks.
        if (paymentRequest.getRental_info() != null && paymentRequest.getRental_info().isHireBus()) {
            call = api.busHireTempBooking(V85_APP_VERSION, imei, apiKey, paymentRequest);
            call.enqueue(cb);
        } else if (paymentRequest.isIs_add_money()) {
            call = api.makePaymentAddMoney(V85_APP_VERSION, imei, apiKey, paymentRequest);
            call.enqueue(cb);
        } else if (paymentRequest.isIs_prime()) {
            call = api.makePaymentPrime(V85_APP_VERSION, imei, apiKey, paymentRequest);
            call.enqueue(cb);
        } else if (paymentRequest.isTrain()) {
            call = api.makePaymentTrains(V85_APP_VERSION, imei, apiKey, paymentRequest);
            call.enqueue(cb);
        } else {
            call = api.makePayment(V85_APP_VERSION, imei, apiKey, paymentRequest);
            call.enqueue(cb);
        }

        return call;
    }


    /**
     * Listener for loginUser. Exactly one method fires per attempt, with the body on 2xx or a
     * message otherwise.
     */
    public interface LoginCallback3 {
        void onSuccess3(ABLoginResponse loginResponse);

        void onFailure45(String errorMessage);
    }

    /**
     * Listener for sendOtp. onOtpSuccess receives the body on 2xx, and onFailure33 receives a
     * message otherwise.
     */
    public interface LoginRegisterListener {
        void onFailure33(String errorMessage);

        void onOtpSuccess(ABLoginResponse loginResponse);
    }

    /**
     * Listener for fetchHireBusFeedback.
     */
    public interface FeedbackCallback
    {
        void onFailure30(String errorMessage);

        void onSuccess( ABFeedbackList feedbackList);

    }

    /**
     * Listener for bookPayment, whichever of the five endpoints was used.
     */
    public interface PaymentCallback2 {
        void onFailure28(String errorMessage);

        void onPaymentSuccess(ABPaymentResponse transId);

    }
    public interface HireBusBookingInfoCallback
    {
        void onSuccess(ABHireBusBookingInfoResponse infoResponse);

        void onFailure53(String errorMessage);

    }

    /**
     * Listener for fetchHireBusConfirmCancelDetails.
     */
    public interface HireBusBookingAltListener
    {
        void onConfirmCancelFailure(String errorMessage);

        void onConfirmCancelSuccess(ABHireBusBookingInfoResponse infoResponse);

    }

    /**
     * Listener for fetchHireBusCancelDetails.
     */
    public interface HireBusBookingInfoListener
    {
        void onCancelFailure(String errorMessage);

        void onCancelSuccess(ABHireBusBookingInfoResponse infoResponse);
    }



}
