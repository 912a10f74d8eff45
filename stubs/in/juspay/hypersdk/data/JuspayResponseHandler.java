/* Stand-in for Juspay HyperSDK's response handler (not on Maven Central): handed to onEvent; the app calls nothing on it. */
package in.juspay.hypersdk.data;

public class JuspayResponseHandler {
}
