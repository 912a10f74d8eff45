package com.zensavel.mobile.connection;

import androidx.annotation.NonNull;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABProfileRequest;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceListResponse;
import com.zensavel.mobile.datamodel.ABServiceRequest;
import com.zensavel.mobile.datamodel.ABTripWriteFeedBackRequest;
import com.zensavel.mobile.datamodel.ABUpdateProfileResponse;
import com.zensavel.mobile.datamodel.CancelTicketResponse;
import com.zensavel.mobile.datamodel.SimplInfoRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBookingInfoResponse;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.gson.Gson;

import java.io.EOFException;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wraps the API endpoints. Each method stamps the shared client fields onto the caller's request
 * object, starts a named trace, sends the call without blocking and returns it. Results arrive
 * through a per-endpoint callback interface. The request object is changed in place and is used
 * again by any retry.
 */
public class ABApiClient
{
    private final String clientId;
    private final ABConnectionAPI api;
    /**
     * These static fields are shared by every instance of the client, so changing one affects
     * requests from all instances.
     */
    public static String baseUrl = "https://www.travel-portal.example";
    private static String apiKey;
    private static String controlGroup;

    private static AppPreferences appHelper;
    /**
     * All logging flags are off by default. Each one controls a separate part: errors, request
     * bodies, response bodies or URLs.
     */
    public boolean logErrors = false;
    public boolean logRequests = false;
    public boolean logResponses = false;
    public boolean logUrls = false;
    private static String imei;
    private String cleverTapUserId;
    private String deviceToken;

    public Call<ABSeatListResponse> getSeatLayout(final ABSeatLayoutRequest seatLayoutRequest, final SeatListCallback listener) {
        seatLayoutRequest.setImei(appHelper.getAndroidId());
        seatLayoutRequest.setVersion(appHelper.getDefaultCode());
        seatLayoutRequest.setPrd("ANDR");

        seatLayoutRequest.setApi_exp(appHelper.getExpData());
        seatLayoutRequest.setDisableFF("1");

        // Each optional field is set only when its value is non-null. Otherwise the request keeps
        // whatever it already held, which on a retry is the value from the earlier attempt.
        if (controlGroup != null){
            seatLayoutRequest.setControlGroup(controlGroup);
        }
        if (cleverTapUserId != null){
            seatLayoutRequest.setCleverTapUserId(cleverTapUserId);
        }
        // The one device token fills both the push token and the device token fields.
        if (deviceToken != null){
            seatLayoutRequest.setPushToken(deviceToken);
        }
        if (deviceToken != null){
            seatLayoutRequest.setDeviceToken(deviceToken);
        }
        appHelper.startTrace("Get seat layout");

        // The tag is the name of the current method, for example "getSeatLayout", taken from a
        // stack trace. The callbacks capture it, so their logs carry the outer method's name and
        // not onResponse or onFailure.
        final String tag = new Throwable().getStackTrace()[0].getMethodName();

        if (logRequests){
            appHelper.logRequest(tag, new Gson().toJson(seatLayoutRequest));
        }

        Call<ABSeatListResponse> call = api.getSeatLayout("v85",imei, apiKey, seatLayoutRequest);
        call.enqueue(new Callback<ABSeatListResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABSeatListResponse> call, @NonNull Response<ABSeatListResponse> response) {

                if (logUrls){
                    getAppHelper().logRequestUrl(tag, call.request().url().toString());
                }
                if (logResponses){
                    getAppHelper().logResponse(tag, new Gson().toJson(response.body()));
                }
                // The trace is stopped with the same label it was started with before the listener
                // runs. Both labels must change together or the trace never closes.
                getAppHelper().stopTrace("Get seat layout");
                // A non-2xx status is reported as an error message and not as a body. A 2xx
                // response may still have a null body, and that null is passed to the listener
                // unchanged.
                if (response.isSuccessful()){
                    listener.onSeatLayoutLoaded(response.body());
                } else {
                    listener.onFailure11(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABSeatListResponse> call,@NonNull Throwable t) {

                if (logUrls){
                    getAppHelper().logRequestUrl(tag, call.request().url().toString());
                }
                if (logErrors){
                    getAppHelper().logError(tag, t);
                }

                getAppHelper().stopTrace("Get seat layout");
                // The server closed the connection early: send the request again
                if (t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))){
                    // The retry calls the whole method again, so the request is stamped again, a
                    // new trace starts and a new Call is sent. The Call returned to the caller
                    // belongs only to the first attempt, so cancelling it does not stop a retry
                    // already sent. Nothing counts the retries, so each further EOF failure sends
                    // the request once more.
                    getSeatLayout(seatLayoutRequest, listener);
                } else{
                    listener.onFailure11(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), tag));
                }
            }
        });

        return call;
    }

    public Call<ABServiceListResponse> getServiceList(final ABServiceRequest serviceRequest, final ServiceListCallback listener,Boolean meta) {

        serviceRequest.setImei(appHelper.getAndroidId());
        serviceRequest.setVersion(appHelper.getDefaultCode());
        serviceRequest.setPrd("ANDR");
        if (controlGroup != null){
            serviceRequest.setControlGroup(controlGroup);
        }
        if (cleverTapUserId != null){
            serviceRequest.setCleverTapUserId(cleverTapUserId);
        }
        if (deviceToken != null){
            serviceRequest.setPushToken(deviceToken);
        }
        if (deviceToken != null){
            serviceRequest.setDeviceToken(deviceToken);
        }
        serviceRequest.setApi_exp(appHelper.getExpData());
        serviceRequest.setMeta(meta);
        // Epoch milliseconds are recorded as a string, for example 1700000000000 becomes
        // "1700000000000".
        Calendar startCal = Calendar.getInstance();
        appHelper.recordTimeEvent("SERVICE START", String.valueOf(startCal.getTimeInMillis()));
        appHelper.startTrace("Get Bus List");
        final String tag = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests){
            appHelper.logRequest(tag, new Gson().toJson(serviceRequest));
        }
        Call<ABServiceListResponse> call = api.getServiceList("v85",imei, apiKey, serviceRequest);
        call.enqueue(new Callback<ABServiceListResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABServiceListResponse> call, @NonNull Response<ABServiceListResponse> response) {

                if (logUrls){
                    getAppHelper().logRequestUrl(tag, call.getClass().toString());
                }
                if (logResponses){
                    getAppHelper().logResponse(tag, new Gson().toJson(response.body()));
                }
                getAppHelper().stopTrace("Get Bus List");
                if (response.isSuccessful()){
                    try{
                        if (response.body() != null){
                            // The HTTP status is copied into the body as text, for example 200
                            // becomes "200". The null check skips this when a 2xx reply has no
                            // body. Any exception here is only printed, so the listener is still
                            // called.
                            response.body().setStatusCode(""+response.code());
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    // The duration is taken from the raw response, which exists on both the
                    // success and error paths.
                    listener.onServiceListLoaded(response.body(),formatResponseDuration(ABApiClient.this, response.raw()));
                } else {
                    String errorMessage = getGenericErrorMessage(response);
                    listener.onFailure4(errorMessage,formatResponseDuration(ABApiClient.this, response.raw()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABServiceListResponse> call, @NonNull Throwable t) {
                if (logUrls){
                    getAppHelper().logRequestUrl(tag, call.getClass().toString());
                }
                if (logErrors){
                    getAppHelper().logError(tag, t);
                }
                getAppHelper().stopTrace("Get Bus List");
                // The server closed the connection early: send the request again
                if (t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                    // The retry always passes meta as false, whatever the first call used, so a
                    // retried list request never asks for meta again.
                    getServiceList(serviceRequest, listener, false);
                } else {
                    String errorMessage = formatErrorWithMessageFor(ABApiClient.this, t, call.request().url().toString(), tag);
                    // A transport failure has no raw response to time, so the duration reaches the
                    // listener as null. Listeners must accept a null time here.
                    listener.onFailure4(errorMessage,null);
                }
            }
        });
        return call;
    }
    /**
     * Unlike most methods here, this one does not set imei, version or api_exp on the request. It
     * relies on whatever the caller already placed there.
     */
    public Call<ABHireBusBookingInfoResponse> getHireBusBookingDetails(final ABRequest serviceRequest, final HireBusBookingInfoCallback listener) {

         serviceRequest.setPrd("ANDR");
         if (controlGroup != null){
             serviceRequest.setControlGroup(controlGroup);
         }
         if (cleverTapUserId != null){
             serviceRequest.setCleverTapUserId(cleverTapUserId);
         }
         // Both token fields are set together under a single null check.
         if (deviceToken != null){
            serviceRequest.setDeviceToken(deviceToken);
            serviceRequest.setPushToken(deviceToken);
         }

        appHelper.startTrace("HireBus Booking Details");
        final String tag = new Throwable().getStackTrace()[0].getMethodName();
         if (logRequests){
            appHelper.logRequest(tag, new Gson().toJson(serviceRequest));
         }
        Call<ABHireBusBookingInfoResponse> call = api.busHireBookingDetails("v85",imei, apiKey, serviceRequest);
        call.enqueue(new Callback<ABHireBusBookingInfoResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABHireBusBookingInfoResponse> call, @NonNull Response<ABHireBusBookingInfoResponse> response) {

                if (logUrls){
                    getAppHelper().logRequestUrl(tag, call.request().url().toString());
                }
                if (logResponses){
                    getAppHelper().logResponse(tag, new Gson().toJson(response.body()));
                }
                getAppHelper().stopTrace("HireBus Booking Details");
                if (response.isSuccessful()){
                    listener.onSuccess(response.body());
                } else {
                    listener.onFailure53(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABHireBusBookingInfoResponse> call, @NonNull Throwable t) {
                if (logUrls){
                    getAppHelper().logRequestUrl(tag, call.request().url().toString());
                }
                if (logErrors){
                    getAppHelper().logError(tag, t);
                }
                getAppHelper().stopTrace("HireBus Booking Details");
                // The server closed the connection early: send the request again
                if (t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                    getHireBusBookingDetails(serviceRequest, listener);
                } else {
                    String errorMessage = formatErrorFor(ABApiClient.this, t, call.request().url().toString(), tag);
                    listener.onFailure53(errorMessage);
                }
            }
        });
        return call;
    }
    /**
     * The request is sent to the trip feedback endpoint and the reply is read as a login response.
     */
    public Call<ABLoginResponse> submitFeedback(final ABTripWriteFeedBackRequest loginRequest, final FeedbackCallback2 listener){
        loginRequest.setImei(appHelper.getAndroidId());
        loginRequest.setVersion(appHelper.getDefaultCode());
        loginRequest.setPrd("ANDR");

        if (controlGroup != null){
            loginRequest.setControlGroup(controlGroup);
        }
        loginRequest.setApi_exp(appHelper.getExpData());
        if (cleverTapUserId != null){
            loginRequest.setCleverTapUserId(cleverTapUserId);
        }
        if (deviceToken != null){
            loginRequest.setPushToken(deviceToken);
        }
        if (deviceToken != null){
            loginRequest.setDeviceToken(deviceToken);
        }

        appHelper.startTrace("Save Feedback");
        final String tag = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests){
            appHelper.logRequest(tag, new Gson().toJson(loginRequest));
        }
        Call<ABLoginResponse> call = api.tripWriteFeedBack("v85",imei, apiKey,loginRequest);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {

                if (logUrls){
                    getAppHelper().logRequestUrl(tag, call.request().url().toString());
                }
                if (logResponses){
                    getAppHelper().logResponse(tag, new Gson().toJson(response.body()));
                }
                getAppHelper().stopTrace("Save Feedback");

                if (response.isSuccessful()){
                    listener.onSuccess(response.body());
                } else {
                    listener.onFailure36(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call,@NonNull Throwable t) {
                if (logUrls){
                    getAppHelper().logRequestUrl(tag, call.request().url().toString());
                }
                if (logErrors){
                    getAppHelper().logError(tag, t);
                }
                getAppHelper().stopTrace("Save Feedback");

                // The server closed the connection early: send the request again
                if (t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))){
                    submitFeedback(loginRequest, listener);
                } else{
                    listener.onFailure36(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), tag));
                }
            }
        });

        return call;
    }
    public Call<ABLoginResponse> updateMobileNumber(final ABRequest loginRequest, final LoginCallback3 listener){
        loginRequest.setApi_exp(appHelper.getExpData());
        loginRequest.setImei(appHelper.getAndroidId());
        loginRequest.setVersion(appHelper.getDefaultCode());
        loginRequest.setPrd("ANDR");
        if (controlGroup != null){
            loginRequest.setControlGroup(controlGroup);
        }
        if (cleverTapUserId != null){
            loginRequest.setCleverTapUserId(cleverTapUserId);
        }
        if (deviceToken != null){
            loginRequest.setPushToken(deviceToken);
        }
        if (deviceToken != null){
            loginRequest.setDeviceToken(deviceToken);
        }
        appHelper.startTrace("Update Mobile");
        final String tag = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests){
            appHelper.logRequest(tag, new Gson().toJson(loginRequest));
        }
        // This endpoint sends the request's own login key where the other endpoints send the
        // shared apiKey, so the request must carry that key before this is called.
        Call<ABLoginResponse> call = api.updateMobileNumber("v85",imei, loginRequest.getLoginKey(),loginRequest);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {

                if (logUrls){
                    getAppHelper().logRequestUrl(tag, call.request().url().toString());
                }
                if (logResponses){
                    getAppHelper().logResponse(tag, new Gson().toJson(response.body()));
                }
                getAppHelper().stopTrace("Update Mobile");

                if (response.isSuccessful()){
                    listener.onSuccess3(response.body());
                } else {
                    listener.onFailure45(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call,@NonNull Throwable t) {
                if (logUrls){
                    getAppHelper().logRequestUrl(tag, call.request().url().toString());
                }
                if (logErrors){
                    getAppHelper().logError(tag, t);
                }
                getAppHelper().stopTrace("Update Mobile");

                // The server closed the connection early: send the request again
                if (t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))){
                    updateMobileNumber(loginRequest, listener);
                } else{
                    listener.onFailure45(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), tag));
                }
            }
        });
        return call;
    }

    /**
     * Only the control group and device token are added here. The CleverTap id and push token are
     * not set on profile requests.
     */
    public Call<ABUpdateProfileResponse> updateProfile(final ABProfileRequest abProfileRequest, final ProfileUpdateCallback listener){

        abProfileRequest.setApi_exp(appHelper.getExpData());
        abProfileRequest.setImei(appHelper.getAndroidId());
        abProfileRequest.setVersion(appHelper.getDefaultCode());
        abProfileRequest.setPrd("ANDR");
        if (controlGroup != null){
            abProfileRequest.setControlGroup(controlGroup);
        }
        if (deviceToken != null){
            abProfileRequest.setDeviceToken(deviceToken);
        }
        appHelper.startTrace("Edit Profile");
        final String tag = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests){
            appHelper.logRequest(tag, new Gson().toJson(abProfileRequest));
        }
        Call<ABUpdateProfileResponse> call = api.updateProfile("v85", imei, apiKey,abProfileRequest);
        call.enqueue(new Callback<ABUpdateProfileResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABUpdateProfileResponse> call, @NonNull Response<ABUpdateProfileResponse> response) {
                if (logUrls){
                    getAppHelper().logRequestUrl(tag, call.request().url().toString());
                }
                if (logResponses){
                    getAppHelper().logResponse(tag, new Gson().toJson(response.body()));
                }
                getAppHelper().stopTrace("Edit Profile");
                if (response.isSuccessful()){
                    listener.onProfileUpdated(response.body());
                } else {
                    listener.onFailure40(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABUpdateProfileResponse> call,@NonNull Throwable t) {
                if (logUrls){
                    getAppHelper().logRequestUrl(tag, call.request().url().toString());
                }
                if (logErrors){
                    getAppHelper().logError(tag, t);
                }
                getAppHelper().stopTrace("Edit Profile");

                // The server closed the connection early: send the request again
                if (t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))){
                    updateProfile(abProfileRequest, listener);
                } else{
                    listener.onFailure40(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), tag));
                }
            }
        });

        return call;
    }
    /**
     * The cancel result goes to the listener once per call. Success and error use separate
     * methods, and both are given the same kind of message on failure.
     */
    public Call<CancelTicketResponse> cancelTicket(final ABRequest cancelTicketRequest, final CancelTicketCallback2 listener) {
        cancelTicketRequest.setImei(appHelper.getAndroidId());
        cancelTicketRequest.setVersion(appHelper.getDefaultCode());
        cancelTicketRequest.setPrd("ANDR");
        if (controlGroup != null){
            cancelTicketRequest.setControlGroup(controlGroup);
        }
        if (cleverTapUserId != null){
            cancelTicketRequest.setCleverTapUserId(cleverTapUserId);
        }
        if (deviceToken != null){
            cancelTicketRequest.setDeviceToken(deviceToken);
            cancelTicketRequest.setPushToken(deviceToken);
        }
        cancelTicketRequest.setApi_exp(appHelper.getExpData());
        appHelper.startTrace("Cancel Ticket");
        final String tag = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests){
            appHelper.logRequest(tag, new Gson().toJson(cancelTicketRequest));
        }
        Call<CancelTicketResponse> call = api.cancelTicket("v85", imei, apiKey , cancelTicketRequest);
        call.enqueue(new Callback<CancelTicketResponse>() {
            @Override
            public void onResponse(@NonNull Call<CancelTicketResponse> call, @NonNull Response<CancelTicketResponse> response) {
                if (logUrls){
                    getAppHelper().logRequestUrl(tag, call.request().url().toString());
                }
                if (logResponses){
                    getAppHelper().logResponse(tag, new Gson().toJson(response.body()));
                }
                getAppHelper().stopTrace("Cancel Ticket");
                if (response.isSuccessful()){
                    listener.onCancelTicketSuccess(response.body());
                } else {
                    listener.onCancelTicketError(getGenericErrorMessage(response));
                }

            }

            @Override
            public void onFailure(@NonNull Call<CancelTicketResponse> call, @NonNull Throwable t) {
                if (logUrls){
                    getAppHelper().logRequestUrl(tag, call.request().url().toString());
                }
                if (logErrors){
                    getAppHelper().logError(tag, t);
                }
                getAppHelper().stopTrace("Cancel Ticket");
                // The server closed the connection early: send the request again
                if (t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))){
                    cancelTicket(cancelTicketRequest, listener);
                } else{
                    listener.onCancelTicketError(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), tag));
                }
            }
        });

        return call;
    }

    /**
     * The request is built here instead of being passed in, so a retry rebuilds it from orderId
     * alone.
     */
    public Call<com.zensavel.mobile.datamodel.SimplInfoResponse> getSimplInfo(String orderId,final SimplInfoCallback listener) {
        SimplInfoRequest request = new SimplInfoRequest();
        request.setPrd("ANDR");
        if (controlGroup != null){
            request.setControlGroup(controlGroup);
        }
        request.setApi_exp(appHelper.getExpData());
        // A null or blank order id leaves the payload unset instead of sending an empty value.
        if (orderId != null && !orderId.isBlank()){
            request.setPayload(orderId);
        }
        if (cleverTapUserId != null){
            request.setCleverTapUserId(cleverTapUserId);
        }
        if (deviceToken != null){
            request.setPushToken(deviceToken);
        }
        if (deviceToken != null){
            request.setDeviceToken(deviceToken);
        }
        // This request carries the static imei, while most other methods use the Android id from
        // the preferences helper.
        request.setImei(imei);

        final String tag = new Throwable().getStackTrace()[0].getMethodName();
        // Here the request is logged before the trace starts. In the other methods the trace
        // starts first.
        if (logRequests){
            appHelper.logRequest(tag, new Gson().toJson(request));
        }
        appHelper.startTrace("Simpl Info");
        Call<com.zensavel.mobile.datamodel.SimplInfoResponse> call = api.getSimplInfo("v85", imei, apiKey, request);
        call.enqueue(new Callback<com.zensavel.mobile.datamodel.SimplInfoResponse>() {
            @Override
            public void onResponse(@NonNull Call<com.zensavel.mobile.datamodel.SimplInfoResponse> call, @NonNull Response<com.zensavel.mobile.datamodel.SimplInfoResponse> response) {

                if (logUrls){
                    getAppHelper().logRequestUrl(tag, call.request().url().toString());
                }
                if (logResponses){
                    getAppHelper().logResponse(tag, new Gson().toJson(response.body()));
                }
                getAppHelper().stopTrace("Simpl Info");
                if (response.isSuccessful()){
                    listener.onSimplInfoLoaded(response.body());
                } else {
                    listener.onFailure19(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<com.zensavel.mobile.datamodel.SimplInfoResponse> call,@NonNull Throwable t) {

                if (logUrls){
                    getAppHelper().logRequestUrl(tag, call.request().url().toString());
                }
                if (logErrors){
                    getAppHelper().logError(tag, t);
                }
                getAppHelper().stopTrace("Simpl Info");
                // The server closed the connection early: send the request again
                if (t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))){
                    getSimplInfo(orderId,listener);
                } else{
                    listener.onFailure19(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), tag));
                }
            }
        });
        return call;
    }


    public interface HireBusBookingInfoCallback {
        void onSuccess(ABHireBusBookingInfoResponse hireBusBookingInfoResponse);
        void onFailure53(String message);
    }
    public interface FeedbackCallback2 {
        void onSuccess(ABLoginResponse loginResponse);
        void onFailure36(String message);
    }
    public interface SeatListCallback {
        void onSeatLayoutLoaded(ABSeatListResponse seatLayoutResponse);
        void onFailure11(String message);
    }

    public interface LoginCallback3 {
        void onSuccess3(ABLoginResponse loginResponse);
        void onFailure45(String message);
    }

    /**
     * The time argument is the formatted response duration. It is null when the call failed before
     * any response arrived.
     */
    public interface ServiceListCallback {
        void onServiceListLoaded(ABServiceListResponse serviceListResponse, String time);
        void onFailure4(String message,String time);
    }

    public interface ProfileUpdateCallback {
        void onProfileUpdated(ABUpdateProfileResponse abUpdateProfileResponse);
        void onFailure40(String message);
    }

    public interface CancelTicketCallback2 {
        void onCancelTicketSuccess(CancelTicketResponse cancelTicketResponse);
        void onCancelTicketError(String cancelTicketError);
    }
    public interface SimplInfoCallback {
        void onSimplInfoLoaded(com.zensavel.mobile.datamodel.SimplInfoResponse simplInfoResponse);
        void onFailure19(String message);
    }


}
