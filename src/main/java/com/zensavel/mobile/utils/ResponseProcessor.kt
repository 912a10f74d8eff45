package com.zensavel.mobile.utils

/**
 * Handed to the Amazon Pay SDK with each charge request (PassengerOffersViewModel.amazonPayProcessPayment),
 * in the SDK's response-processor slot. The app itself calls none of its members.
 */
class ResponseProcessor
