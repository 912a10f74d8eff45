/*
 * Gathers the mutable state of a main screen into one object: framework and view handles, fragment
 * instances, tab positions, deep-link and navigation flags, in-app update state, cached lists and
 * the signed-in user. It holds no logic of its own. Other code reads and reassigns its var
 * properties, so every field is shared state whose meaning depends on the order in which callers
 * set and clear it. Because every parameter has a default, the object can be built with no
 * arguments and filled in afterwards.
 */
package com.zensavel.mobile.datamodel

import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.location.LocationListener
import android.location.LocationManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager
import com.zensavel.mobile.fragments.ABAbhiCashDetailFragment
import com.zensavel.mobile.fragments.ABAbhicashShowCaseFragment
import com.zensavel.mobile.fragments.ABHelpFragment
import com.zensavel.mobile.fragments.ABMainFragment
import com.zensavel.mobile.fragments.ABMenuFragment
import com.zensavel.mobile.fragments.ABTaraChatFragment
import com.zensavel.mobile.fragments.ABTripsFragmentNew
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.appupdate.AppUpdateManager

/**
 * As a data class, equals, hashCode, toString and copy are generated over every constructor
 * property, including the fragment, view, dialog and manager references. copy is shallow, so a
 * copied model points at the same fragments, lists, listeners and intent as its source. Each
 * construction that relies on the defaults creates seven new fragment instances. Because Fragment
 * equality is identity-based, two models built that way are not equal. isFirstTimeChatBot starts
 * true and completeOfferList starts as an empty list, while the city lists start null.
 * currentOnwardSelectedDate and fcmToken are non-null Strings, so they can be read without null
 * checks.
 */
data class MainActivityUiModel(
    var is_abhiCashLogin: Boolean = false,
    var is_roulette: Boolean = false,
    var homePageOrigin: String? = null,
    var completeWidth: Int = 0,
    var fromBookFailure: String? = null,
    var hasNotification: Boolean = false,
    var fragmentManager: FragmentManager? = null,
    var user: User? = null,
    var refCode: String? = null,
    var exit: Boolean = false,
    var searchedCitiesList: ArrayList<String>? = null,
    var popularCitiesList: ArrayList<String>? = null,
    var abInitialFlagsModel: ABInitialFlagsModel? = null,
    var abInitiateAppResponse: ABInitiateAppResponse? = null,
    var alertDialog: AlertDialog? = null,
    var main_tab_layout: TabLayout? = null,
    var mainFragment: ABMainFragment? = ABMainFragment(),
    var abhicashFragment: ABAbhiCashDetailFragment? = ABAbhiCashDetailFragment(),
    var abhiCashShowCaseFragment: ABAbhicashShowCaseFragment? = ABAbhicashShowCaseFragment(),
    var abHelpFragment: ABHelpFragment? = ABHelpFragment(),
    var abTaraHelpFragment: ABTaraChatFragment? = ABTaraChatFragment(),
    var abMenuFragment: ABMenuFragment? = ABMenuFragment(),
    var tripsFragment: ABTripsFragmentNew? = ABTripsFragmentNew(),
    var tabPos: Int = 0,
    var signOut: Boolean = false,
    var profileUpdate: Boolean = false,
    var signIn: Boolean = false,
    var locationManager: LocationManager? = null,
    var locationListener: LocationListener? = null,
    var isFromLocationDialog: Boolean = false,
    var selected_date: String? = null,
    var leftTripEvent_triggered: Boolean = false,
    var leftAbhiCashEvent_triggered: Boolean = false,
    var leftMyAccountEvent_triggered: Boolean = false,
    var deepLinkTripRefNo: String? = null,
    var deepLinkFlag: Boolean = false,
    var redeemTransferAction: String? = null,
    var past_canceled_action: String? = null,
    var currentOnwardSelectedDate: String = "",
    var fromBookAgain: String? = null,
    var fromBookReturn: String? = null,
    var fromSearchPageOrigin: String? = null,
    var isFromLeftMenu: Boolean = false,
    var onwardReturnJourneySearchData: ABSearchBundle? = null,
    var isRentalsEnabled: Boolean = false,
    var completeOfferList: ArrayList<ABNotification>? = arrayListOf(),
    var isDeepLinkProfile: Boolean = false,
    var isDeepLinkUpi: Boolean = false,
    var centralMenuImageView: AppCompatImageView? = null,
    var offersClicked: Boolean = false,
    var isFromSplash: Boolean = false,
    var appUpdateManager: AppUpdateManager? = null,
    var snackbar: Snackbar? = null,
    var updateType: Int = 0,
    var isDeepLinkReferral: Boolean = false,
    var fcmToken: String = "",
    var updateValue: String? = null,
    var updateStateValue: String? = null,
    var isDynamicLink: Boolean = false,
    var isHomePageLogin: Boolean = false,
    var newIntent: Intent? = null,
    var isNewIntent: Boolean = false,
    var preferences: SharedPreferences? = null,
    var isFromChatWithUs: Boolean = false,
    var isFirstTimeChatBot: Boolean = true,
    var selectedTabPos: Int = 0,
    var isFromOnCreate: Boolean = false,
    var splashUrl: String? = null

    )
