/*
 * Declares no members of its own; instances carry only what ABBaseRequest holds.
 */
package com.zensavel.mobile.hotels.datamodel;

import com.zensavel.mobile.datamodel.ABBaseRequest;

public class ABHotelBaseRequest extends ABBaseRequest {
}
