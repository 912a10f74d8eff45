package com.zensavel.mobile.utils.clever_tap.models

/**
 * The analytics sink an ABSrpLandingEvent.Builder is made with. Only its type is used.
 */
class ABMoEngageAnalytics
