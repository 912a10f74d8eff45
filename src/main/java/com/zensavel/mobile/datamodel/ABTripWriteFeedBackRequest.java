/*
 * Adds nothing to its base request and differs from it only by type.
 */
package com.zensavel.mobile.datamodel;

public class ABTripWriteFeedBackRequest extends ABBaseRequest {
}
