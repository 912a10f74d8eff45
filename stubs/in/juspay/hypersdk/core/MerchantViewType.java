/* Stand-in for Juspay HyperSDK's merchant view slots (not on Maven Central). */
package in.juspay.hypersdk.core;

public enum MerchantViewType {
    HEADER, HEADER_ATTACHED, FOOTER, FOOTER_ATTACHED
}
