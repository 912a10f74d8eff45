package com.zensavel.mobile.fragments

/** The passenger details screen's slot for the seat-hold countdown of a booking. */
class BookingTimer
