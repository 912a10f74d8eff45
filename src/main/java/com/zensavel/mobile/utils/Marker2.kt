/*
 * An empty interface with no members, so implementing it adds only the type.
 */
package com.zensavel.mobile.utils

interface Marker2{

}
