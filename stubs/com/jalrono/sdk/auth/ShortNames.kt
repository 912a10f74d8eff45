/* Part of the partner SDK stand-in: the short names under which the app's sources import these classes. */
package com.jalrono.sdk.auth

typealias f_2 = PartnerTokenProvider
typealias d_2 = PartnerToken
typealias e_2 = PartnerTokenError
