/*
 * Turns an API failure into a tracked event and a short message for the user. reportApiException
 * classifies the throwable with getExceptionType, stores that label in the static
 * lastExceptionType, builds a detail map with buildErrorReport, sends it through
 * AppPreferences.trackEvent, and returns getUserMessage's text. Both classifiers test the
 * throwable's cause first and look at the throwable's own message only when there is no cause.
 */
package com.zensavel.mobile.utils;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * Utility for standardized exception handling and reporting
 */
public class ExceptionHandlingUtil {
    /**
     * Overwritten on every reportApiException call and shared by all callers, so it holds only the
     * most recent report's type.
     */
    public static String lastExceptionType;

    /**
     * Gets user-friendly error message and reports exception for API calls
     */
    public static String reportApiException(Throwable throwable, String apiUrl, String methodName) {
        // Get exception type
        String exceptionType = getExceptionType(throwable);
        lastExceptionType = exceptionType;

        // Date.toString gives text in the device's default time zone, not an epoch number.
        String timestamp = new java.util.Date().toString();

        // Extract error details
        HashMap<String, Object> errorDetails = buildErrorReport(throwable, exceptionType, apiUrl, methodName, timestamp);

        // Report the exception event
        AppPreferences.getInstance().trackEvent("APIExceptionEvent", errorDetails);

        // Return user-friendly message
        return getUserMessage(throwable);
    }

    /**
     * Prepares error details for reporting
     */
    private static HashMap<String, Object> buildErrorReport(Throwable throwable, String type,
                                                            String apiUrl, String methodName, String timestamp) {
        // No null reaches the map: missing messages, URL or method name get placeholder text.
        HashMap<String, Object> errorDetails = new HashMap<>();
        errorDetails.put("Type", type);

        String message = throwable != null && throwable.getMessage() != null ?
                throwable.getMessage() : "Unknown error";
        errorDetails.put("Message", message);

        String localizedMessage = throwable != null && throwable.getLocalizedMessage() != null ?
                throwable.getLocalizedMessage() : "Unknown error";
        errorDetails.put("LocalizedMessage", localizedMessage);

        // The text includes any chained causes, since printStackTrace writes their Caused by
        // sections.
        errorDetails.put("StackTrace", getStackTraceText(throwable));
        errorDetails.put("URL", apiUrl != null ? apiUrl : "No URL available");
        errorDetails.put("MethodName", methodName != null ? methodName : "No method name available");
        errorDetails.put("Timestamp", timestamp);

        return errorDetails;
    }

    /**
     * Gets user-friendly message based on exception type
     */
    private static String getUserMessage(Throwable throwable) {
        if (throwable == null) {
            return "Something went wrong. Please try again later. (Generic)";
        }

        // Only the cause is classified here; a SocketTimeoutException thrown with no cause skips
        // these checks and gets (005) or (006).
        Throwable cause = throwable.getCause();
        // Checks run in order and the first match wins; the three network types extend
        // IOException, so they sit before the IOException test, or all of them would read (004).
        if (cause != null) {
            // Timeout errors
            if (cause instanceof SocketTimeoutException) {
                return "Something went wrong. Please try again later. (001)";
            }

            // Network connectivity errors
            if (cause instanceof UnknownHostException) {
                return "It seems like there is a problem with your internet connection";
            }

            // Connection errors
            if (cause instanceof ConnectException) {
                return "Something went wrong. Please try again later. (002)";
            }

            // Data parsing errors
            if (cause instanceof JSONException || cause instanceof JsonSyntaxException) {
                return "Something went wrong. Please try again later. (003)";
            }

            // IO errors
            if (cause instanceof IOException) {
                return "Something went wrong. Please try again later. (004)";
            }
        } else {
            // Check for specific error messages
            String errorMsg = throwable.getMessage();
            // The match is case-sensitive and may occur anywhere in the message.
            if (errorMsg != null && errorMsg.contains("failed to connect")) {
                return "It seems like there is a problem with your internet connection";
            }
        }

        // Default user-friendly message
        if (throwable.getLocalizedMessage() != null) {
            // getLocalizedMessage returns getMessage unless overridden, so (006) usually means the
            // throwable carried no message.
            return "Something went wrong. Please try again later. (005)";
        } else {
            return "Something went wrong. Please try again later. (006)";
        }
    }

    /**
     * Gets exception type from throwable
     */
    public static String getExceptionType(Throwable throwable) {
        if (throwable == null) {
            return "Generic";
        }

        Throwable cause = throwable.getCause();
        // Order matters as in getUserMessage: the network types precede IOException, and
        // JsonSyntaxException, HttpException, IllegalStateException and NullPointerException, all
        // runtime exceptions, precede the RuntimeException catch-all.
        if (cause != null) {
            // Network exceptions
            if (cause instanceof SocketTimeoutException) {
                return "SocketTimeoutException";
            }
            if (cause instanceof UnknownHostException) {
                return "UnknownHostException";
            }
            if (cause instanceof ConnectException) {
                return "ConnectException";
            }

            // Data parsing exceptions
            if (cause instanceof JSONException || cause instanceof JsonSyntaxException) {
                return "JSONException";
            }

            // IO exceptions
            if (cause instanceof IOException) {
                return "IOException";
            }

            // HTTP exceptions
            if (cause instanceof HttpException) {
                return "HttpException";
            }

            // Runtime exceptions
            if (cause instanceof IllegalStateException) {
                return "IllegalStateException";
            }
            if (cause instanceof NullPointerException) {
                return "NullPointerException";
            }
            if (cause instanceof RuntimeException) {
                return "RuntimeException";
            }

            // Any other cause is labelled by its simple class name, such as TimeoutException.
            return cause.getClass().getSimpleName();
        }

        // Check for specific error messages in base exception
        String errorMsg = throwable.getMessage();
        // Without a cause, a "failed to connect" message is labelled UnknownHostException, in line
        // with the internet-connection message getUserMessage gives it.
        if (errorMsg != null && errorMsg.contains("failed to connect")) {
            return "UnknownHostException";
        }

        return throwable.getClass().getSimpleName();
    }

    /**
     * Gets text representation of stack trace
     */
    private static String getStackTraceText(Throwable throwable) {
        if (throwable == null) {
            return "No stack trace available";
        }

        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        return stringWriter.toString();
    }
}
