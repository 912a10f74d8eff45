/*
 * Declares no members of its own; instances carry only what ABBaseRequest holds.
 */
package com.zensavel.mobile.hireBus.datamodel;

import com.zensavel.mobile.datamodel.ABBaseRequest;

public class ABHireBusSearchRequest extends ABBaseRequest {
}
