/*
 * Declares a class with no body, constructor parameters or declared supertype.
 */
package com.zensavel.mobile.interactors

class GetPrimeUsageInfoInteractor
