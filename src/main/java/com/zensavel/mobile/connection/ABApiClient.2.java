package com.zensavel.mobile.connection;

import androidx.annotation.NonNull;
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse;
import com.zensavel.mobile.datamodel.ABBaseModel;
import com.zensavel.mobile.datamodel.ABBaseRequest;
import com.zensavel.mobile.datamodel.ABBusInfoRequest;
import com.zensavel.mobile.datamodel.ABBusInfoResponse;
import com.zensavel.mobile.datamodel.ABCustomerInfoRequest;
import com.zensavel.mobile.datamodel.ABCustomerPGWalletsResponse;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.GetCustomerResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusAvailableCitiesResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBookingInfoResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusEnquiryRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusEnquiryResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchResponse;
import com.zensavel.mobile.hotels.datamodel.ABHotelBaseRequest;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.gson.Gson;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Client for the hire-bus, wallet, bus-info, customer and assured-details endpoints. apiKey, imei
 * and controlGroup are static and shared by every instance, while deviceToken and cleverTapUserId
 * belong to each instance. Each method fills in the request, enqueues it asynchronously and
 * reports to exactly one of its callback's two methods.
 */
public class ABApiClient {
    private static AppPreferences appHelper;
    public static String baseUrl ="https://www.travel.example";

    /**
     * Passed to most endpoints as separate arguments beside the fixed "v85", not inside the
     * request body.
     */
    private static String apiKey;
    private static String imei;
    private static String controlGroup;

    private final String instanceId;
    private String deviceToken;
    private String cleverTapUserId;

    private final ABConnectionAPI api;

    /**
     * All four are off by default. Request logging goes through appHelper; URL, response and error
     * logging go through getLogger().
     */
    public boolean logErrors = false;
    public boolean logRequests = false;
    public boolean logResponses = false;
    public boolean logUrls = false;


    /**
     * Stamps the request with device and session data, then sends the hire-bus OTP request. The
     * returned Call is for this attempt only.
     */
    public Call<ABLoginResponse> sendHireBusOtp(ABRequest request,HireBusOtpCallback callback) {
        // The body's imei is the Android ID from preferences. The imei passed to the endpoint is
        // the static field, and the two may differ.
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setPrd("ANDR");

        // Optional fields are set only when known, so a value the caller already put on the
        // request survives a null here.
        if(controlGroup!=null)request.setControlGroup(controlGroup);
        if (cleverTapUserId != null) request.setCleverTapUserId(cleverTapUserId);
        // The one device token fills both the device-token and push-token fields.
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }

        // Every path through onResponse and onFailure stops this trace under the same name before
        // the callback is told anything.
        appHelper.startTrace("HireBus Send OTP");
        // Frame 0 of a new Throwable is this method, so the name is "sendHireBusOtp". It is read
        // here because inside the anonymous Callback it would be "onResponse". It is final so the
        // inner class can capture it.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().x(request));
        }


        Call<ABLoginResponse> call = api.hireBusSendOTP("v85",imei,apiKey,request);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().k().toString());

                if (logResponses)
                    getLogger().logResponse(methodName, new Gson().x(response.body()));

                appHelper.stopTrace("HireBus Send OTP");

                // isSuccessful means an HTTP 2xx status. body() can still be null, for example on
                // a 204, and that null is passed on to onOtpSent.
                if (response.isSuccessful()) {
                    callback.onOtpSent(response.body());
                } else{
                    // A non-2xx status is turned into a message rather than delivering the error
                    // body.
                    String errorMessage = getGenericErrorMessage(response);
                    callback.onOtpError(errorMessage);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {

                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().k().toString());

                if (logErrors)
                    getLogger().logError(methodName, t);

                appHelper.stopTrace("HireBus Send OTP");

                // Only the direct cause is inspected. A Throwable that is itself an EOFException
                // with no cause takes the error branch below.
                if (t.getCause() != null) {
                    // The string test also catches a cause whose toString names an EOFException
                    // without being one.
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // Re-sends the same request object with the same callback. The fields
                        // above are stamped again and a new trace is started, and the callback
                        // hears nothing from this attempt, only from the re-sent one. The Call
                        // made by the re-send is not returned to the original caller.
                        sendHireBusOtp(request, callback);
                    } else {
                        String errorMessage = formatErrorFor(ABApiClient.this,t, call.request().k().toString(), methodName);
                        callback.onOtpError(errorMessage);
                    }
                } else {
                    // No cause, so the failure is reported directly with the request URL and
                    // method name.
                    String errorMessage = formatErrorFor(ABApiClient.this,t, call.request().k().toString(), methodName);
                    callback.onOtpError(errorMessage);
                }
            }
        });
        // Returned so the caller can cancel or inspect this attempt.
        return call;
    }

    /**
     * For each attempt, exactly one of these is called: onOtpSent on any 2xx, even with a null
     * body, and onOtpError otherwise.
     */
    public interface HireBusOtpCallback {
        void onOtpSent(ABLoginResponse response);
        void onOtpError(String errorMessage);
    }

    /**
     * Same flow as sendHireBusOtp. type is not sent to the server; it is handed back unchanged to
     * whichever callback method runs.
     */
    public Call<ABHireBusAvailableCitiesResponse> getHireBusAvailableCities(final String type, ABRequest request, HireBusCitiesCallback callback) {
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setPrd("ANDR");

        if(controlGroup!=null)request.setControlGroup(controlGroup);
        if (cleverTapUserId != null) request.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }

        appHelper.startTrace("HireBus Get Available Cities");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().x(request));
        }

        // type goes nowhere in this call; it only reaches the callbacks.
        Call<ABHireBusAvailableCitiesResponse> call = api.hireBusGetAvailableCities("v85",imei,apiKey,request);
        call.enqueue(new Callback<ABHireBusAvailableCitiesResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABHireBusAvailableCitiesResponse> call, @NonNull Response<ABHireBusAvailableCitiesResponse> response) {
                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().k().toString());
                if (logResponses)
                    getLogger().logResponse(methodName, new Gson().x(response.body()));

                appHelper.stopTrace("HireBus Get Available Cities");

                if (response.isSuccessful()) {
                    callback.onCities(type, response.body());
                } else{
                    String errorMessage = getGenericErrorMessage(response);
                    callback.onCitiesError(type, errorMessage);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABHireBusAvailableCitiesResponse> call, @NonNull Throwable t) {

                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().k().toString());

                if (logErrors)
                    getLogger().logError(methodName, t);

                appHelper.stopTrace("HireBus Get Available Cities");

                if (t.getCause() != null) {
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // The re-send keeps the same type, so the callback still receives it.
                        getHireBusAvailableCities(type, request, callback);
                    } else {
                        String errorMessage = formatErrorFor(ABApiClient.this,t, call.request().k().toString(), methodName);
                        callback.onCitiesError(type, errorMessage);
                    }
                } else {
                    String errorMessage = formatErrorFor(ABApiClient.this,t, call.request().k().toString(), methodName);
                    callback.onCitiesError(type, errorMessage);
                }

            }
        });
        return call;
    }

    /**
     * Both methods receive the type given to getHireBusAvailableCities.
     */
    public interface HireBusCitiesCallback {
        void onCities(String type,ABHireBusAvailableCitiesResponse response);
        void onCitiesError(String type,String errorMessage);
    }

    /**
     * Unlike the OTP and cities calls, the body's imei and version are left as the caller set
     * them. Only the product, control group and tokens are stamped.
     */
    public Call<ABHireBusSearchResponse> searchHireBus(ABHireBusSearchRequest request, HireBusSearchCallback callback) {
        request.setPrd("ANDR");
        if(controlGroup!=null)request.setControlGroup(controlGroup);
        if (cleverTapUserId != null) request.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) request.setPushToken(deviceToken);
        if (deviceToken != null) request.setDeviceToken(deviceToken);

        appHelper.startTrace("HireBus Search List");

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().x(request));
        }

        // The static imei and apiKey still go to the endpoint as arguments.
        Call<ABHireBusSearchResponse> call = api.hireBusSearch("v85",imei,apiKey,request);
        call.enqueue(new Callback<ABHireBusSearchResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABHireBusSearchResponse> call, @NonNull Response<ABHireBusSearchResponse> response) {
                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().k().toString());
                if (logResponses)
                    getLogger().logResponse(methodName, new Gson().x(response.body()));

                appHelper.stopTrace("HireBus Search List");

                if (response.isSuccessful()) {
                    callback.onHireBusSearchLoaded(response.body());
                } else{
                    String errorMessage = getGenericErrorMessage(response);
                    callback.onHireBusSearchError(errorMessage);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABHireBusSearchResponse> call, @NonNull Throwable t) {

                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().k().toString());

                if (logErrors)
                    getLogger().logError(methodName, t);

                appHelper.stopTrace("HireBus Search List");

                if (t.getCause() != null) {
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        searchHireBus(request, callback);
                    } else {
                        String errorMessage = formatErrorFor(ABApiClient.this,t, call.request().k().toString(), methodName);
                        callback.onHireBusSearchError(errorMessage);
                    }
                } else {
                    String errorMessage = formatErrorFor(ABApiClient.this,t, call.request().k().toString(), methodName);
                    callback.onHireBusSearchError(errorMessage);
                }
            }
        });
        return call;
    }

    public interface HireBusSearchCallback {
        void onHireBusSearchLoaded(ABHireBusSearchResponse response);
        void onHireBusSearchError(String errorMessage);
    }

    /**
     * Stamps the same fields as searchHireBus; the body's imei and version are left as the caller
     * set them.
     */
    public Call<ABHireBusEnquiryResponse> hireBusEnquiry(ABHireBusEnquiryRequest request, HireBusEnquiryCallback callback) {
        if (cleverTapUserId != null) request.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) request.setPushToken(deviceToken);
        if (deviceToken != null) request.setDeviceToken(deviceToken);
        request.setPrd("ANDR");
        if(controlGroup!=null)request.setControlGroup(controlGroup);

        appHelper.startTrace("HireBus Enquiry Form");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().x(request));
        }

        Call<ABHireBusEnquiryResponse> call = api.hireBusEnquiryForm("v85",imei,apiKey,request);
        call.enqueue(new Callback<ABHireBusEnquiryResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABHireBusEnquiryResponse> call, @NonNull Response<ABHireBusEnquiryResponse> response) {
                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().k().toString());
                if (logResponses)
                    getLogger().logResponse(methodName, new Gson().x(response.body()));

                appHelper.stopTrace("HireBus Enquiry Form");

                if (response.isSuccessful()) {
                    callback.onEnquiry(response.body());
                } else{
                    String errorMessage = getGenericErrorMessage(response);
                    callback.onEnquiryError(errorMessage);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABHireBusEnquiryResponse> call, @NonNull Throwable t) {

                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().k().toString());

                if (logErrors)
                    getLogger().logError(methodName, t);

                appHelper.stopTrace("HireBus Enquiry Form");

                if (t.getCause() != null) {
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        hireBusEnquiry(request, callback);
                    } else {
                        String errorMessage = formatErrorFor(ABApiClient.this,t, call.request().k().toString(), methodName);
                        callback.onEnquiryError(errorMessage);
                    }
                } else {
                    String errorMessage = formatErrorFor(ABApiClient.this,t, call.request().k().toString(), methodName);
                    callback.onEnquiryError(errorMessage);
                }
            }
        });
        return call;
    }

    public interface HireBusEnquiryCallback {
        void onEnquiry(ABHireBusEnquiryResponse response);
        void onEnquiryError(String errorMessage);
    }

    /**
     * onSuccess gets the parsed booking info on a 2xx; onBookingInfoError gets a display message
     * otherwise.
     */
    public interface HireBusBookingInfoCallback {
        void onSuccess(ABHireBusBookingInfoResponse response);
        void onBookingInfoError(String errorMessage);
    }

    /**
     * Stamps the request like sendHireBusOtp. type is sent as its own endpoint argument, not in
     * the body, and the re-send on EOF keeps it.
     */
    public Call<ABLoginResponse> resendHireBusDetails(String type, ABHotelBaseRequest request, ResendDetailsCallback callback) {
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setPrd("ANDR");

        if(controlGroup!=null)request.setControlGroup(controlGroup);
        if (cleverTapUserId != null) request.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }

        appHelper.startTrace("HireBus Resend Details");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().x(request));
        }


        // type sits between the key and the body, in the order the endpoint declares.
        Call<ABLoginResponse> call = api.hireBusResendDetails("v85",imei,apiKey,type,request);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().k().toString());
                if (logResponses)
                    getLogger().logResponse(methodName, new Gson().x(response.body()));

                appHelper.stopTrace("HireBus Resend Details");

                if (response.isSuccessful()) {
                    callback.onDetailsResent(response.body());
                } else{
                    String errorMessage = getGenericErrorMessage(response);
                    callback.onResendDetailsError(errorMessage);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {

                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().k().toString());

                if (logErrors)
                    getLogger().logError(methodName, t);

                appHelper.stopTrace("HireBus Resend Details");

                if (t.getCause() != null) {
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        resendHireBusDetails(type, request, callback);
                    } else {
                        String errorMessage = formatErrorFor(ABApiClient.this,t, call.request().k().toString(), methodName);
                        callback.onResendDetailsError(errorMessage);
                    }
                } else {
                    String errorMessage = formatErrorFor(ABApiClient.this,t, call.request().k().toString(), methodName);
                    callback.onResendDetailsError(errorMessage);
                }
            }
        });
        return call;
    }

    public interface ResendDetailsCallback {
        void onDetailsResent(ABLoginResponse response);
        void onResendDetailsError(String errorMessage);
    }

    /**
     * Also sets api_exp from the stored experiment data. Unlike the other hire-bus calls, no trace
     * is started, so neither callback stops one.
     */
    public Call<ABCustomerPGWalletsResponse> getCustomerPgWallets(ABBaseRequest request, CustomerPgWalletsCallback callback) {
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setPrd("ANDR");

        if(controlGroup!=null)request.setControlGroup(controlGroup);
        request.setApi_exp(appHelper.getExpData());
        if (cleverTapUserId != null) request.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) request.setPushToken(deviceToken);
        if (deviceToken != null) request.setDeviceToken(deviceToken);

        Calendar.getInstance();

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().x(request));
        }

        Call<ABCustomerPGWalletsResponse> call = api.getCustomerPgWallets("v85",imei,apiKey,request);
        call.enqueue(new Callback<ABCustomerPGWalletsResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABCustomerPGWalletsResponse> call, @NonNull Response<ABCustomerPGWalletsResponse> response) {
                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().k().toString());
                if (logResponses)
                    getLogger().logResponse(methodName, new Gson().x(response.body()));

                // No trace to stop on this endpoint.
                if (response.isSuccessful()) {
                    callback.onPgWallets(response.body());
                } else{
                    String errorMessage = getGenericErrorMessage(response);
                    callback.onPgWalletsError(errorMessage);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABCustomerPGWalletsResponse> call, @NonNull Throwable t) {

                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().k().toString());

                if (logErrors)
                    getLogger().logError(methodName, t);

                if (t.getCause() != null) {
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        getCustomerPgWallets(request, callback);
                    } else {
                        String errorMessage = formatErrorFor(ABApiClient.this,t, call.request().k().toString(), methodName);
                        callback.onPgWalletsError(errorMessage);
                    }
                } else {
                    String errorMessage = formatErrorFor(ABApiClient.this,t, call.request().k().toString(), methodName);
                    callback.onPgWalletsError(errorMessage);
                }
            }
        });
        return call;
    }

    public interface CustomerPgWalletsCallback {
        void onPgWallets(ABCustomerPGWalletsResponse response);
        void onPgWalletsError(String errorMessage);
    }

    /**
     * The trace starts before any field is stamped. Only the CleverTap id, tokens and api_exp are
     * set; product, control group, imei and version are left as the caller gave them.
     */
    public Call<ABBusInfoResponse> getBusInfo(ABBusInfoRequest request, BusInfoCallback callback) {
        appHelper.startTrace("SafeT Bus Partner List");

        if (cleverTapUserId != null) request.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) request.setPushToken(deviceToken);
        if (deviceToken != null) request.setDeviceToken(deviceToken);
        request.setApi_exp(appHelper.getExpData());

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().x(new ABRequest()));
        }

        // Only the version and body are passed here, without the static imei or apiKey.
        Call<ABBusInfoResponse> call = api.getBusInfo("v85",request);
        call.enqueue(new Callback<ABBusInfoResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABBusInfoResponse> call, @NonNull Response<ABBusInfoResponse> response) {
                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().k().toString());
                if (logResponses)
                    getLogger().logResponse(methodName, new Gson().x(response.body()));

                appHelper.stopTrace("Bus Info");

                if (response.isSuccessful()) {
                    callback.onBusInfo(response.body());
                } else{
                    String errorMessage = getGenericErrorMessage(response);
                    callback.onBusInfoError(errorMessage);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABBusInfoResponse> call, @NonNull Throwable t) {

                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().k().toString());

                if (logErrors)
                    getLogger().logError(methodName, t);

                appHelper.stopTrace("Bus Info");

                if (t.getCause() != null) {
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // The re-send goes back through getBusInfo, so a new trace is started for
                        // it too.
                        getBusInfo(request, callback);
                    } else {
                        String errorMessage = formatErrorFor(ABApiClient.this,t, call.request().k().toString(), methodName);
                        callback.onBusInfoError(errorMessage);
                    }
                } else {
                    String errorMessage = formatErrorFor(ABApiClient.this,t, call.request().k().toString(), methodName);
                    callback.onBusInfoError(errorMessage);
                }
            }
        });
        return call;
    }
    public interface BusInfoCallback {
        void onBusInfo(ABBusInfoResponse response);
        void onBusInfoError(String errorMessage);
    }

    /**
     * Sets the product, control group, api_exp and tokens, then overwrites the body's imei and
     * version.
     */
    public Call<GetCustomerResponse> getCustomer(ABCustomerInfoRequest request, CustomerCallback callback) {
        request.setPrd("ANDR");

        if(controlGroup!=null)request.setControlGroup(controlGroup);
        request.setApi_exp(appHelper.getExpData());
        if (cleverTapUserId != null) request.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) request.setPushToken(deviceToken);
        if (deviceToken != null) request.setDeviceToken(deviceToken);
        // Here the body's imei is the static field, not the Android ID used by sendHireBusOtp, so
        // the body and the endpoint argument carry the same value.
        request.setImei(imei);
        // Fixed to "85", the same number as the "v85" path argument, rather than the stored
        // default code.
        request.setVersion("85");

        appHelper.startTrace("Train Resend Notification");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().x(request));
        }


        Call<GetCustomerResponse> call = api.getCustomer("v85",imei,apiKey,request);
        call.enqueue(new Callback<GetCustomerResponse>() {
            @Override
            public void onResponse(@NonNull Call<GetCustomerResponse> call, @NonNull Response<GetCustomerResponse> response) {
                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().k().toString());
                if (logResponses)
                    getLogger().logResponse(methodName, new Gson().x(response.body()));

                appHelper.stopTrace("Train Resend Notification");

                if (response.isSuccessful()) {
                    callback.onCustomer(response.body());
                } else{
                    String errorMessage = getGenericErrorMessage(response);
                    callback.onCustomerError(errorMessage);
                }
            }

            @Override
            public void onFailure(@NonNull Call<GetCustomerResponse> call, @NonNull Throwable t) {

                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().k().toString());

                if (logErrors)
                    getLogger().logError(methodName, t);

                appHelper.stopTrace("Train Resend Notification");

                if (t.getCause() != null) {
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        getCustomer(request, callback);
                    } else {
                        String errorMessage = formatErrorFor(ABApiClient.this,t, call.request().k().toString(), methodName);
                        callback.onCustomerError(errorMessage);
                    }
                } else {
                    String errorMessage = formatErrorFor(ABApiClient.this,t, call.request().k().toString(), methodName);
                    callback.onCustomerError(errorMessage);
                }
            }
        });
        return call;
    }

    public interface CustomerCallback {
        void onCustomer(GetCustomerResponse response);
        void onCustomerError(String errorMessage);
    }

    /**
     * Takes no input from the caller. The request object is built only to carry api_exp for
     * logging, and on EOF the whole method is simply called again.
     */
    public Call<ABAssuredDetailsResponse> getAssuredDetails(AssuredDetailsCallback callback) {
        ABBaseModel request = new ABBaseModel();
        request.setApi_exp(appHelper.getExpData());

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().x(request));
        }

        // The endpoint receives only the version argument.
        Call<ABAssuredDetailsResponse> call = api.getAssuredInfo("v85");
        call.enqueue(new Callback<ABAssuredDetailsResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABAssuredDetailsResponse> call, @NonNull Response<ABAssuredDetailsResponse> response) {
                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().k().toString());
                if (logResponses)
                    getLogger().logResponse(methodName, new Gson().x(response.body()));

                appHelper.stopTrace("App Initialization Flags");

                if (response.isSuccessful()) {
                    callback.onAssured(response.body());
                } else{
                    String errorMessage = getGenericErrorMessage(response);
                    callback.onAssuredError(errorMessage);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABAssuredDetailsResponse> call, @NonNull Throwable t) {

                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().k().toString());

                if (logErrors)
                    getLogger().logError(methodName, t);

                appHelper.stopTrace("App Initialization Flags");

                if (t.getCause() != null) {
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        getAssuredDetails(callback);
                    } else {
                        String errorMessage = formatErrorFor(ABApiClient.this,t, call.request().k().toString(), methodName);
                        callback.onAssuredError(errorMessage);
                    }
                } else {
                    String errorMessage = formatErrorFor(ABApiClient.this,t, call.request().k().toString(), methodName);
                    callback.onAssuredError(errorMessage);
                }
            }
        });
        return call;
    }

    /**
     * onAssured is called on any 2xx, with a body that may be null; onAssuredError is called on a
     * non-2xx status or a failure that is not an EOF cause.
     */
    public interface AssuredDetailsCallback {
        void onAssured(ABAssuredDetailsResponse response);
        void onAssuredError(String errorMessage);
    }


}
