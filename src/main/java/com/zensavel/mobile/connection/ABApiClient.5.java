package com.zensavel.mobile.connection;

import androidx.annotation.NonNull;
import com.zensavel.mobile.datamodel.ABBaseModel;
import com.zensavel.mobile.datamodel.ABBaseResponse;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABOfferResponse;
import com.zensavel.mobile.datamodel.ABPassengerResponse;
import com.zensavel.mobile.datamodel.ABPaymentGatewayRequest;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceRequest;
import com.zensavel.mobile.datamodel.ABTripResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBookingInfoResponse;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.gson.Gson;

import java.io.EOFException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wraps the Retrofit endpoints: each public call stamps shared device and session fields onto the
 * caller's request, starts a named trace, optionally logs, and enqueues asynchronously. Results
 * reach the listener; the returned Call can be used to cancel the first attempt.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class ABApiClient {

  // Passed as the first argument of every endpoint call below, so changing it moves every request
  // at once.
  public static final String API_VERSION = "v85";
  public static String baseUrl = "https://www.busbooking.example";
  // Static, so these values are shared by every instance of this client.
  private static String imei, apiKey, controlGroup = null;
  private static AppPreferences appHelper;
  // All logging is off by default. Each flag is read when a callback runs, not when the call is
  // made.
  public boolean logErrors = false;
  public boolean logRequests = false;
  public boolean logResponses = false;
  public boolean logUrls = false;

  private final String clientId;
  private final ABConnectionAPI api;
  private String deviceToken;
  private String cleverTapUserId;


  // Sends the caller's request object after changing its fields in place, so the caller sees the
  // stamped values afterwards.
  public Call<ABPassengerResponse> managePassengers(ABRequest requestObject, final ManagePassengersCallback listener) {
    // These setters overwrite any values the caller set. A retry stamps the same object again,
    // with the same result unless the preferences changed.
    requestObject.setImei(appHelper.getAndroidId());
    requestObject.setVersion(appHelper.getDefaultCode());
    requestObject.setPrd("ANDR");
    requestObject.setApi_exp(appHelper.getExpData());
    // A null controlGroup, cleverTapUserId or deviceToken leaves that field as the caller set it.
    if (controlGroup != null) {
      requestObject.setControlGroup(controlGroup);
    }

    if (cleverTapUserId != null) {
      requestObject.setCleverTapUserId(cleverTapUserId);
    }

    // The same token fills both the device token and the push token fields.
    if (deviceToken != null) {
      requestObject.setDeviceToken(deviceToken);
      requestObject.setPushToken(deviceToken);
    }
    appHelper.startTrace("Manage Passengers List");
    // Gives the name of the enclosing method (here "managePassengers") as the log tag. It is
    // computed before enqueueing and kept final so both callbacks can use it; renaming the method
    // changes the tag.
    final String methodName = new Throwable()
        .getStackTrace()[0]
        .getMethodName();

    if (logRequests) {
      appHelper.logRequest(methodName, new Gson().toJson(requestObject));
    }

    // The static imei and apiKey go alongside the body; the body's own imei field comes from
    // getAndroidId instead.
    Call<ABPassengerResponse> call = api.managePassengersList(API_VERSION, imei, apiKey, requestObject);
    call.enqueue(new Callback<ABPassengerResponse>() {
      @Override
      public void onFailure(@NonNull Call<ABPassengerResponse> call, @NonNull Throwable t) {
        if (logUrls) {
          getLogger().logRequestUrl(methodName, call.request().url().toString());
        }
        if (logErrors) {
          getLogger().logError(methodName, t);
        }
        getLogger().stopTrace("Manage Passengers List");

        // A connection closed early (EOF) is retried with the same request
        if (t.getCause() != null) {
          // Only the direct cause is checked, either by type or by its text, so an EOF wrapped one
          // level deeper still matches. A Throwable that is itself an EOFException with no cause
          // goes to the error branch.
          if ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException")) {
            // No attempt count is kept, so every EOF starts a new call with the same object. The
            // Call returned to the caller is the first one, so cancelling it does not stop a retry
            // already enqueued.
            managePassengers(requestObject, listener);
          } else {
            listener.onManagePassengersError(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
          }
        } else {
          listener.onManagePassengersError(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
        }
      }

      @Override
      public void onResponse(@NonNull Call<ABPassengerResponse> call, @NonNull final Response<ABPassengerResponse> response) {
        if (logUrls) {
          getLogger().logRequestUrl(methodName, call.request().url().toString());
        }
        if (logResponses) {
          getLogger().logResponse(methodName, new Gson().toJson(response.body()));
        }
        getLogger().stopTrace("Manage Passengers List");
        // Any 2xx counts as success, and the body handed to the listener can still be null when
        // the server sends none. Other statuses go through getGenericErrorMessage, while transport
        // failures go through formatErrorFor.
        if (response.isSuccessful()) {
          listener.onPassengersResponse(response.body());
        } else {
          listener.onManagePassengersError(getGenericErrorMessage(response));
        }
      }
    });
    return call;
  }

  // Takes no request object and sends only the API version: no device fields, imei or apiKey. The
  // JSON logged for it is an empty ABRequest.
  public Call<ABSeatListResponse> fetchLatestAmenities(final AmenitiesCallback listener) {

    appHelper.startTrace("Get Payment Info");
    final String methodName = new Throwable()
        .getStackTrace()[0]
        .getMethodName();

    if (logRequests) {
      appHelper.logRequest(methodName, new Gson().toJson(new ABRequest()));
    }

    Call<ABSeatListResponse> call = api.getLatestAmenities(API_VERSION);

    call.enqueue(new Callback<ABSeatListResponse>() {
      @Override
      public void onFailure(@NonNull Call<ABSeatListResponse> call, @NonNull Throwable t) {

        if (logUrls) {
          getLogger().logRequestUrl(methodName, call.request().url().toString());
        }
        if (logErrors) {
          getLogger().logError(methodName, t);
        }
        getLogger().stopTrace("Get Payment Info");
        if (t.getCause() != null) {
          if ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException")) {
            fetchLatestAmenities(listener);
          } else {
            listener.onAmenitiesError(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
          }
        } else {
          listener.onAmenitiesError(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
        }
      }

      @Override
      public void onResponse(@NonNull Call<ABSeatListResponse> call, @NonNull Response<ABSeatListResponse> response) {
        if (logUrls) {
          getLogger().logRequestUrl(methodName, call.request().url().toString());
        }
        if (logResponses) {
          getLogger().logResponse(methodName, new Gson().toJson(response.body()));
        }
        if (response.isSuccessful()) {
          listener.onAmenitiesResponse(response.body());
        } else {
          listener.onAmenitiesError(getGenericErrorMessage(response));
        }
      }
    });
    return call;
  }

  // fromActivity picks the endpoint. Only "fromTripList" and "fromTripCard" (case-insensitive) are
  // handled. Any other value, or null, enqueues nothing and makes this return null, and in that
  // case no listener method is ever called.
  public Call<ABTripResponse> fetchLatestTrips(ABRequest requestObject, final TripListener listener, String fromActivity) {
    requestObject.setImei(appHelper.getAndroidId());
    requestObject.setVersion(appHelper.getDefaultCode());
    requestObject.setPrd("ANDR");
    if (controlGroup != null) {
      requestObject.setControlGroup(controlGroup);
    }
    requestObject.setApi_exp(appHelper.getExpData());

    if (cleverTapUserId != null) {
      requestObject.setCleverTapUserId(cleverTapUserId);
    }

    // Both token fields are set from the same deviceToken, as in managePassengers.
    if (deviceToken != null) {
      requestObject.setPushToken(deviceToken);
    }

    if (deviceToken != null) {
      requestObject.setDeviceToken(deviceToken);
    }

    appHelper.startTrace("Get Latest Bookings");
    final String methodName = new Throwable()
        .getStackTrace()[0]
        .getMethodName();

    if (logRequests) {
      appHelper.logRequest(methodName, new Gson().toJson(requestObject));
    }

    Call<ABTripResponse> call = null;

    // The calling screen decides which trips endpoint is used
    if (fromActivity != null && fromActivity.equalsIgnoreCase("fromTripList")) {
      call = api.getLatestTrips(API_VERSION, imei, apiKey, requestObject);
    } else if (fromActivity != null && fromActivity.equalsIgnoreCase("fromTripCard")) {
      call = api.getRecentTrips(API_VERSION, imei, apiKey, requestObject);
    }

    // Guards the null case so an unmatched fromActivity returns quietly instead of throwing.
    if (call != null) {
      call.enqueue(new Callback<ABTripResponse>() {
        @Override
        public void onFailure(@NonNull Call<ABTripResponse> call, @NonNull Throwable t) {
          if (logUrls) {
            getLogger().logRequestUrl(methodName, call.request().url().toString());
          }
          if (logErrors) {
            getLogger().logError(methodName, t);
          }
          getLogger().stopTrace("Get Latest Bookings");
          if (t.getCause() != null) {
            if ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException")) {
              // The retry passes the same fromActivity, so it goes back to the same endpoint.
              fetchLatestTrips(requestObject, listener, fromActivity);
            } else {
              listener.onTripsError(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
            }
          } else {
            listener.onTripsError(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
          }
        }

        @Override
        public void onResponse(@NonNull Call<ABTripResponse> call, @NonNull Response<ABTripResponse> response) {
          if (logUrls) {
            getLogger().logRequestUrl(methodName, call.request().url().toString());
          }
          if (logResponses) {
            getLogger().logResponse(methodName, new Gson().toJson(response.body()));
          }
          getLogger().stopTrace("Get Latest Bookings");

          if (response.isSuccessful()) {
            listener.onSuccess(response.body());
          } else {
            listener.onTripsError(getGenericErrorMessage(response));
          }
        }
      });
    }
    return call;
  }

  // Works on an ABBaseModel rather than an ABRequest but stamps the same set of fields.
  public Call<ABBaseResponse> requestOtpOnCall(ABBaseModel requestModel, final BaseResponseListener listener) {
    requestModel.setImei(appHelper.getAndroidId());
    requestModel.setVersion(appHelper.getDefaultCode());
    requestModel.setPrd("ANDR");
    if (controlGroup != null) {
      requestModel.setControlGroup(controlGroup);
    }
    if (cleverTapUserId != null) {
      requestModel.setCleverTapUserId(cleverTapUserId);
    }

    if (deviceToken != null) {
      requestModel.setDeviceToken(deviceToken);
      requestModel.setPushToken(deviceToken);
    }
    requestModel.setApi_exp(appHelper.getExpData());
    appHelper.startTrace("Get OTP On Call");
    final String methodName = new Throwable()
        .getStackTrace()[0]
        .getMethodName();

    if (logRequests) {
      appHelper.logRequest(methodName, new Gson().toJson(requestModel));
    }

    Call<ABBaseResponse> call = api.getOtpOnCall(API_VERSION, imei, apiKey, requestModel);
    call.enqueue(new Callback<ABBaseResponse>() {
      @Override
      public void onFailure(@NonNull Call<ABBaseResponse> call, @NonNull Throwable t) {
        if (logUrls) {
          getLogger().logRequestUrl(methodName, call.request().url().toString());
        }
        if (logErrors) {
          getLogger().logError(methodName, t);
        }
        getLogger().stopTrace("Get OTP On Call");
        if (t.getCause() != null) {
          if ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException")) {
            requestOtpOnCall(requestModel, listener);
          } else {
            listener.onOtpError(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
          }
        } else {
          listener.onOtpError(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
        }
      }

      @Override
      public void onResponse(@NonNull Call<ABBaseResponse> call, @NonNull Response<ABBaseResponse> response) {
        if (logUrls) {
          getLogger().logRequestUrl(methodName, call.request().url().toString());
        }
        if (logResponses) {
          getLogger().logResponse(methodName, new Gson().toJson(response.body()));
        }
        getLogger().stopTrace("Get OTP On Call");
        if (response.isSuccessful()) {
          listener.onOtpResponse(response.body());
        } else {
          listener.onOtpError(getGenericErrorMessage(response));
        }
      }
    });

    return call;
  }

  // Stamps only the CleverTap id, the tokens and api_exp. The imei, version, prd and control group
  // in the body are sent as the caller built them. orderId is passed to the endpoint separately
  // from the body.
  public Call<ABPaymentResponse> getPaymentStatus(String orderId, ABPaymentGatewayRequest requestObject, final PaymentConfirmListener listener) {

    if (cleverTapUserId != null) {
      requestObject.setCleverTapUserId(cleverTapUserId);
    }

    if (deviceToken != null) {
      requestObject.setPushToken(deviceToken);
    }

    if (deviceToken != null) {
      requestObject.setDeviceToken(deviceToken);
    }

    appHelper.startTrace("Get Payment Status");
    requestObject.setApi_exp(appHelper.getExpData());
    final String methodName = new Throwable()
        .getStackTrace()[0]
        .getMethodName();

    if (logRequests) {
      appHelper.logRequest(methodName, new Gson().toJson(requestObject));
    }

    // A retry after EOF re-sends with the same orderId and request object.
    Call<ABPaymentResponse> call = api.paymentStatus(API_VERSION, orderId, imei, apiKey, requestObject);

    call.enqueue(new Callback<ABPaymentResponse>() {
      @Override
      public void onFailure(@NonNull Call<ABPaymentResponse> call, @NonNull Throwable t) {

        if (logUrls) {
          getLogger().logRequestUrl(methodName, call.request().url().toString());
        }
        if (logErrors) {
          getLogger().logError(methodName, t);
        }
        getLogger().stopTrace("Get Payment Status");

        if (t.getCause() != null) {
          if ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException")) {
            getPaymentStatus(orderId, requestObject, listener);
          } else {
            listener.onPaymentStatusError(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
          }
        } else {
          listener.onPaymentStatusError(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
        }
      }

      @Override
      public void onResponse(@NonNull Call<ABPaymentResponse> call, @NonNull Response<ABPaymentResponse> response) {
        if (logUrls) {
          getLogger().logRequestUrl(methodName, call.request().url().toString());
        }
        if (logResponses) {
          getLogger().logResponse(methodName, new Gson().toJson(response.body()));
        }
        getLogger().stopTrace("Get Payment Status");

        if (response.isSuccessful()) {
          listener.onPaymentStatusResponse(response.body());
        } else {
          listener.onPaymentStatusError(getGenericErrorMessage(response));
        }
      }
    });

    return call;

  }


  // Stamps the same device fields as managePassengers. All of them are set before the call is
  // built, so the later position of the setters does not change what is sent.
  public Call<ABOfferResponse> getPassengerOffers(ABServiceRequest requestObject, final OffersCallback listener) {

    requestObject.setApi_exp(appHelper.getExpData());
    final String methodName = new Throwable()
        .getStackTrace()[0]
        .getMethodName();

    if (logRequests) {
      appHelper.logRequest(methodName, new Gson().toJson(new ABRequest()));
    }

    requestObject.setImei(appHelper.getAndroidId());
    requestObject.setVersion(appHelper.getDefaultCode());
    requestObject.setPrd("ANDR");
    if (controlGroup != null) {
      requestObject.setControlGroup(controlGroup);
    }

    if (cleverTapUserId != null) {
      requestObject.setCleverTapUserId(cleverTapUserId);
    }

    if (deviceToken != null) {
      requestObject.setPushToken(deviceToken);
    }

    if (deviceToken != null) {
      requestObject.setDeviceToken(deviceToken);
    }

    Call<ABOfferResponse> call = api.getPassengerOffers(API_VERSION, imei, apiKey, requestObject);
    call.enqueue(new Callback<ABOfferResponse>() {
      @Override
      public void onFailure(@NonNull Call<ABOfferResponse> call, @NonNull Throwable t) {

        if (logUrls) {
          getLogger().logRequestUrl(methodName, call.request().url().toString());
        }
        if (logErrors) {
          getLogger().logError(methodName, t);
        }
        getLogger().stopTrace("Get Offers");
        if (t.getCause() != null) {
          if ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException")) {
            getOffers(listener);
          } else {
            listener.onOffersError(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
          }
        } else {
          listener.onOffersError(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
        }
      }

      @Override
      public void onResponse(@NonNull Call<ABOfferResponse> call, @NonNull Response<ABOfferResponse> response) {
        if (logUrls) {
          getLogger().logRequestUrl(methodName, call.request().url().toString());
        }
        if (logResponses) {
          getLogger().logResponse(methodName, new Gson().toJson(response.body()));
        }
        getLogger().stopTrace("Get Offers");
        if (response.isSuccessful()) {
          listener.onOffersLoaded(response.body());
        } else {
          listener.onOffersError(getGenericErrorMessage(response));
        }
      }
    });
    return call;
  }

  // Registration goes to api.registration. Success and error both report through
  // LoginSessionListener.
  public Call<ABLoginResponse> signUp(ABRequest requestObject, final LoginSessionListener listener) {
    requestObject.setImei(appHelper.getAndroidId());
    requestObject.setVersion(appHelper.getDefaultCode());
    requestObject.setPrd("ANDR");
    requestObject.setApi_exp(appHelper.getExpData());
    if (controlGroup != null) {
      requestObject.setControlGroup(controlGroup);
    }
    if (cleverTapUserId != null) {
      requestObject.setCleverTapUserId(cleverTapUserId);
    }

    if (deviceToken != null) {
      requestObject.setDeviceToken(deviceToken);
      requestObject.setPushToken(deviceToken);
    }
    appHelper.startTrace("Sign Up");
    final String methodName = new Throwable()
        .getStackTrace()[0]
        .getMethodName();

    if (logRequests) {
      appHelper.logRequest(methodName, new Gson().toJson(requestObject));
    }

    Call<ABLoginResponse> call = api.registration(API_VERSION, imei, apiKey, requestObject);
    call.enqueue(new Callback<ABLoginResponse>() {
      @Override
      public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
        if (logUrls) {
          getLogger().logRequestUrl(methodName, call.request().url().toString());
        }
        if (logResponses) {
          getLogger().logResponse(methodName, new Gson().toJson(response.body()));
        }
        getLogger().stopTrace("Sign Up");
        if (response.isSuccessful()) {
          listener.onSignUpResponse(response.body());
        } else {
          listener.onSignUpError(getGenericErrorMessage(response));
        }
      }

      @Override
      public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
        if (logUrls) {
          getLogger().logRequestUrl(methodName, call.request().url().toString());
        }
        if (logErrors) {
          getLogger().logError(methodName, t);
        }
        getLogger().stopTrace("Sign Up");
        if (t.getCause() != null) {
          if ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException")) {
            signUp(requestObject, listener);
          } else {
            listener.onSignUpError(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
          }
        } else {
          listener.onSignUpError(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
        }
      }
    });
    return call;
  }

  // Same stamping as managePassengers but uses the read-only list endpoint. This one never logs
  // the response body.
  public Call<ABPassengerResponse> fetchPassengersList(ABRequest requestObject, final PassengerDetailsListener listener) {
    requestObject.setImei(appHelper.getAndroidId());
    requestObject.setVersion(appHelper.getDefaultCode());
    requestObject.setPrd("ANDR");
    requestObject.setApi_exp(appHelper.getExpData());
    if (controlGroup != null) {
      requestObject.setControlGroup(controlGroup);
    }
    if (cleverTapUserId != null) {
      requestObject.setCleverTapUserId(cleverTapUserId);
    }
    if (deviceToken != null) {
      requestObject.setDeviceToken(deviceToken);
      requestObject.setPushToken(deviceToken);
    }
    appHelper.startTrace("Get Passengers List");
    final String methodName = new Throwable()
        .getStackTrace()[0]
        .getMethodName();

    if (logRequests) {
      appHelper.logRequest(methodName, new Gson().toJson(requestObject));
    }

    Call<ABPassengerResponse> call = api.getPassengersList(API_VERSION, imei, apiKey, requestObject);
    call.enqueue(new Callback<ABPassengerResponse>() {
      @Override
      public void onFailure(@NonNull Call<ABPassengerResponse> call, @NonNull Throwable t) {

        if (logUrls) {
          getLogger().logRequestUrl(methodName, call.request().url().toString());
        }
        if (logErrors) {
          getLogger().logError(methodName, t);
        }
        getLogger().stopTrace("Get Passengers List");

        if (t.getCause() != null) {
          if ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException")) {
            fetchPassengersList(requestObject, listener);
          } else {
            listener.onPassengersListError(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
          }
        } else {
          listener.onPassengersListError(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
        }
      }

      @Override
      public void onResponse(@NonNull Call<ABPassengerResponse> call, @NonNull final Response<ABPassengerResponse> response) {
        if (logUrls) {
          getLogger().logRequestUrl(methodName, call.request().url().toString());
        }

        getLogger().stopTrace("Get Passengers List");
        if (response.isSuccessful()) {
          listener.onPassengersListResponse(response.body());
        } else {
          listener.onPassengersListError(getGenericErrorMessage(response));
        }
      }
    });
    return call;
  }

  // Same stamping as signUp. The result type is ABLoginResponse.
  public Call<ABLoginResponse> resendOtp(ABRequest requestObject, final ResendOtpCallback listener) {
    requestObject.setImei(appHelper.getAndroidId());
    requestObject.setVersion(appHelper.getDefaultCode());
    requestObject.setPrd("ANDR");
    requestObject.setApi_exp(appHelper.getExpData());
    if (controlGroup != null) {
      requestObject.setControlGroup(controlGroup);
    }
    if (cleverTapUserId != null) {
      requestObject.setCleverTapUserId(cleverTapUserId);
    }

    if (deviceToken != null) {
      requestObject.setDeviceToken(deviceToken);
      requestObject.setPushToken(deviceToken);
    }

    appHelper.startTrace("Resend Otp");
    final String methodName = new Throwable()
        .getStackTrace()[0]
        .getMethodName();

    if (logRequests) {
      appHelper.logRequest(methodName, new Gson().toJson(requestObject));
    }

    // Sends the request's own login key where the other calls send the static apiKey, so that key
    // must be set on requestObject before this is called.
    Call<ABLoginResponse> call = api.resendOtp(API_VERSION, imei, requestObject.getLoginKey(), requestObject);
    call.enqueue(new Callback<ABLoginResponse>() {
      @Override
      public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {

        if (logUrls) {
          getLogger().logRequestUrl(methodName, call.request().url().toString());
        }
        if (logErrors) {
          getLogger().logError(methodName, t);
        }
        getLogger().stopTrace("Resend Otp");
        if (t.getCause() != null) {
          if ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException")) {
            resendOtp(requestObject, listener);
          } else {
            listener.onResendOtpError(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
          }
        } else {
          listener.onResendOtpError(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
        }
      }

      @Override
      public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull final Response<ABLoginResponse> response) {
        if (logUrls) {
          getLogger().logRequestUrl(methodName, call.request().url().toString());
        }
        if (logResponses) {
          getLogger().logResponse(methodName, new Gson().toJson(response.body()));
        }
        getLogger().stopTrace("Resend Otp");

        if (response.isSuccessful()) {
          listener.onResendOtpResponse(response.body());
        } else {
          listener.onResendOtpError(getGenericErrorMessage(response));
        }
      }
    });
    return call;
  }

  // For each attempt that is not retried, exactly one of these methods is called. The error string
  // comes from formatErrorFor or getGenericErrorMessage.
  public interface ResendOtpCallback {

    void onResendOtpResponse(ABLoginResponse body);

    void onResendOtpError(String formatError);
  }

  // Used by signUp.
  public interface LoginSessionListener {

    void onSignUpResponse(ABLoginResponse body);

    void onSignUpError(String formatError);
  }

  // Not used by any call in this class.
  public interface HireBusBookingInfoCallback {

    void onSuccess(ABHireBusBookingInfoResponse body);

    void onHireBusBookingInfoError(String formatError);
  }

  // Used by requestOtpOnCall.
  public interface BaseResponseListener {

    void onOtpResponse(ABBaseResponse body);

    void onOtpError(String formatError);

  }

  // Used by getPaymentStatus.
  public interface PaymentConfirmListener {

    void onPaymentStatusResponse(ABPaymentResponse body);

    void onPaymentStatusError(String formatError);

  }

  // Used by getPassengerOffers.
  public interface OffersCallback {

    void onOffersLoaded(ABOfferResponse body);

    void onOffersError(String formatError);
  }

  // Used by managePassengers. The success method receives the same response type as
  // PassengerDetailsListener.
  public interface ManagePassengersCallback {

    void onPassengersResponse(ABPassengerResponse body);

    void onManagePassengersError(String formatError);

  }

  // Used by fetchPassengersList.
  public interface PassengerDetailsListener {

    void onPassengersListResponse(ABPassengerResponse body);

    void onPassengersListError(String formatError);
  }

  // Used by fetchLatestTrips for both endpoints. Neither method is called when no endpoint
  // matched.
  public interface TripListener {

    void onSuccess(ABTripResponse body);

    void onTripsError(String formatError);
  }

  // Used by fetchLatestAmenities.
  public interface AmenitiesCallback {

    void onAmenitiesResponse(ABSeatListResponse body);

    void onAmenitiesError(String formatError);

  }

}
