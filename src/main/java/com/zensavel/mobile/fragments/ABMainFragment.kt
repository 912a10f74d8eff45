/*
 * Drives the bus home screen: a route-and-date search form with onward and return date strips,
 * trip cards, offer and story carousels, animated banners, a resume-booking card with a countdown,
 * and permission popups for trip tracking and ticket downloads. Search state is spread over
 * uiModel (form, date lists, adapters), the view model's ABSearchData and the AppPreferences
 * singleton, whose jDate and rDate most methods read. onCreate registers the payment launcher;
 * onCreateView inflates, creates view models, wires observers, builds date lists and restores the
 * date; onResume refreshes dates, trips and the resume card. Searches pass onClick's validators
 * into showSearchStatus, which launches results through the host activity's launcher.
 */
package com.zensavel.mobile.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.ABSearchBusActivityNew
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.ABSourceDestinationSelectionActivity
import com.zensavel.mobile.common.interfaces.StringFetcher
import com.zensavel.mobile.databinding.ABMainFragmentBinding
import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.datamodel.ABMainFragmentUIModel
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABSearchFilter
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.OtherBusinessOptions
import com.zensavel.mobile.hireBus.DateSelectionListener
import com.zensavel.mobile.hireBus.CardActionListener
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.JalronoSDKUtil
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityListener
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetChecker
import com.zensavel.mobile.viewmodels.ABMainFragmentSharedViewModel
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel
import com.app.abhibus.R
import com.orm.SugarRecord
import java.util.ArrayList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import com.zensavel.mobile.PSDKPaymentActivity
import com.zensavel.mobile.datamodel.ABResumeBookingData
import com.zensavel.mobile.extensions.isSameName
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.DeepLinkHandler
import com.zensavel.mobile.utils.ResumeBookingHelper
import java.io.Serializable
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zensavel.mobile.utils.sealedutil.ApiResult
import android.app.Dialog
import android.util.DisplayMetrics
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.adapter.FilterBannerAdapter
import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.extensions.isSameDate
import com.zensavel.mobile.utils.Constants
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zensavel.mobile.adapter.BannerStoriesAdapter
import com.zensavel.mobile.adapter.DateSelectorAdapter
import com.zensavel.mobile.adapter.TravelStoriesAdapter
import com.zensavel.mobile.datamodel.ABOfferResponse
import com.zensavel.mobile.datamodel.ABTravelStories
import com.zensavel.mobile.datamodel.ABUserManual
import com.zensavel.mobile.extensions.matchesDate
import com.zensavel.mobile.utils.SnapToBlock
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import com.zensavel.mobile.datamodel.DateDataModel
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import android.Manifest
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import com.zensavel.mobile.TravelDashboardActivity
import com.zensavel.mobile.adapter.TripsBookingAdapter
import com.airbnb.lottie.LottieDrawable
import com.facebook.shimmer.ShimmerFrameLayout
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.util.concurrent.TimeUnit
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.adapter.HomaPageActionAdapter
import com.zensavel.mobile.datamodel.HomePageBanner
import com.airbnb.lottie.FontAssetDelegate
import java.util.Date
import java.util.HashMap
import com.zensavel.mobile.extensions.isEqual
import com.zensavel.mobile.utils.boardingbharosa.notification.WakeUpAlarmScheduler
import com.zensavel.mobile.view.screens.ResumeBookingScreen
import android.content.pm.PackageManager
import com.zensavel.mobile.prime.ABPrimeActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import com.zensavel.mobile.adapter.OfferPagerAdapter
import com.zensavel.mobile.datamodel.DateAndAddressModel
import com.zensavel.mobile.widget.TopBusinessOptions
import java.util.Collections
import androidx.viewpager.widget.ViewPager
import com.zensavel.mobile.view.HomePageBannerManager
import java.text.ParseException
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import androidx.activity.result.contract.ActivityResultContracts
import android.graphics.Point
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.compose.runtime.DisposableEffect
import androidx.databinding.DataBindingUtil
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABInitiateAppResponse
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle
import com.zensavel.mobile.widget.SearchBuses
import java.time.LocalDate
import java.time.temporal.ChronoUnit

// Home screen fragment: notification banners, date selection, resume booking
// and the notification permission popup handlers.
/**
 * Home screen fragment. The MutableState fields are Compose state, so writes to them recompose
 * whatever reads them. scrollState is true when the search view sits outside the fragment
 * container band.
 *
 * Home screen fragment that handles card taps for trips, carousels and offer banners, and listens
 * for hire-bus and connectivity events.
 */
class ABMainFragment : Fragment(), View.OnClickListener, CardActionListener, DateSelectionListener, InternetAvailabilityListener {
    private lateinit var stringFetcher: StringFetcher
    /**
     * Activity-scoped view model, set in onCreateView only when an activity is attached.
     * observeViewModel reads its resumeBookingRefresh signal to rebuild the resume-booking card,
     * so another screen sharing the activity can ask this fragment to refresh that card.
     */
    private lateinit var sharedViewModel: ABMainFragmentSharedViewModel
    /**
     * Kept so onDestroy can remove this fragment from the checker's listener list. It is set in
     * onCreateView, right after the page is built, so connectivity callbacks can only arrive once
     * the binding exists.
     */
    private var internetChecker: InternetChecker? = null

    /**
     * Trip-card index saved when start_journey_tracking is tapped in onCardAction.
     * scrollStateHolder uses it to redraw only that card when a service-status broadcast arrives;
     * while it is null the broadcast changes nothing.
     */
    private var bannerPosition: Int? = null
    /**
     * Set to true the first time refreshTripsCard shows the trip-mode banner. Because it is never
     * reset, trip_mode_active is sent at most once per fragment instance, even though
     * refreshTripsCard runs again on every trip update.
     */
    private var isAnimating:Boolean= false
    private var bannerShown:Boolean = false
    internal var bookingInProgress: Boolean = false

    /**
     * Rebuilt by handlePermissionRequest for every request and first created in onCreateView.
     * onRequestPermissionsResult and onActivityResult forward results to whichever instance the
     * field holds at that moment, so the grant and denial callbacks that run are the ones set up
     * by the latest request.
     */
    lateinit var permissionHandler: PermissionHandler
    /**
     * The trip whose reminder or tracking was last asked for, set by the trip LiveData observer
     * and by start_journey_tracking. After a grant, showAssuredBottomSheet needs it to be
     * non-null; otherwise it shows an error toast and opens no sheet.
     */
    private var selectedTrip: ABTrip? = null
    /**
     * Points at the flag state remembered inside dateComposeView's content. It is assigned during
     * that view's first composition, so reading it earlier would throw on the unset lateinit.
     */
    private lateinit  var boolState: MutableState<Boolean>
    private lateinit var fromStation: MutableState<String>
    private lateinit var destinationText: MutableState<String>
    /**
     * Holds the search the user picked in the Compose form. The dateComposeView content replaces
     * this field with its own remembered state, SearchBuses writes picks into it through
     * onDataSelected, and bindTabs reads the field when it builds the summary strip. Both
     * composables therefore see the same state object, provided the form composes before the
     * summary.
     */
    var searchDataState: MutableState<ABSearchData?> = mutableStateOf(null)
    private var loadingState = mutableStateOf(false)

    /**
     * Receiver for the local ACTION_SERVICE_STATUS broadcast. The trip LiveData observer registers
     * it and onDestroy unregisters it. The service status is read from AppPreferences rather than
     * from the intent.
     */
    private val scrollStateHolder = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A broadcast can arrive after the fragment has left its activity; it is ignored then,
            // so the adapter of a page that is gone is not touched.
            if (!isAdded) return
            if (context != null) {
                val selectedPosition = bannerPosition
                selectedPosition?.let {
                    // The stored status is split on "--": "A--B" gives two parts and redraws the
                    // card at bannerPosition, while "A" gives one part and leaves the card as it
                    // is.
                    val currentList = (AppPreferences.getInstance().getServiceStatus()).split("--")
                    if(currentList.isNotEmpty()&& currentList.size>1){
                        uiModel.tripsCardAdapter?.notifyItemChanged(selectedPosition)
                    }
                }
            }
        }
    }
    private val booleanLiveData = MutableLiveData<Boolean>(false)

    /**
     * Starts as true when a connection exists at construction and as null otherwise.
     * onInternetStatusChanged acts only while it is null and sets it to true on the first
     * connection, so the reconnect refresh runs at most once per fragment.
     */
    var cachedBookingFlag:Boolean? = if (AppPreferences.getInstance().isWifiOrMobileConnected) true else null

    /**
     * Inflated in onCreateView, and every view access in this class goes through it. Calling any
     * method that touches the UI before onCreateView throws, because the lateinit is not set yet.
     */
    lateinit var dataBinding: ABMainFragmentBinding

    /**
     * Fragment-scoped view model created in onCreateView. It holds the ABSearchData being edited,
     * the trip list, date-list helpers, LiveData streams and analytics calls.
     */
    lateinit var viewModel: ABMainFragmentViewModel
    /**
     * Plain holder for the search form: texts, ids, state codes, date lists, adapters and flags.
     * The validators also store their outcome here as a side effect: isSearch holds the pass or
     * fail result and validationMessage the text to show.
     */
    internal var uiModel: ABMainFragmentUIModel = ABMainFragmentUIModel()

    // Guards against opening the hotels screen twice in a row
    var headerOverlay: Boolean = false

    /**
     * Sent as the "origin" extra with the search intent. Trip-card actions set it to
     * home_trip_card_return before clicking search, book-return sets booking_success_return, and
     * showSearchStatus puts it back to homepage after a launch.
     */
    private var origin: String = "homepage"
    /**
     * Scroll offset of scrollView in pixels. updateScrollOffset writes it when the top menu
     * overlays the page, topMenuComposeView's content collects it, and onCreateView resets it to
     * 0.
     */
    val scrollProgressFlow = MutableStateFlow(0f)

    /**
     * Navigates to the Hotels screen with safety checks.
     *
     * Steps:
     * 1. Ensure fragment is attached before accessing context.
     * 2. Prevent duplicate navigation using `headerOverlay`.
     * 3. Check internet connectivity before navigating.
     * 4. Verify Jalrono SDK is enabled before showing hotels screen.
     * 5. Use `finally` block to reset `headerOverlay` after delay to avoid stuck state.
     */
    internal fun moveToHotelsScreen() {
        // 1. Safety checks
        if (headerOverlay) return        // Prevent duplicate calls
        // requireContext throws when the fragment is detached. onCreateView calls this method when
        // the hotel-booking argument is "1", and the context is held before the SDK call.
        val safeContext = requireContext()
        if (!AppPreferences.getInstance().isWifiOrMobileConnected) {
            showSnackbar(getString(R.string.no_internet_connection))
            return
        }

        val operations = JalronoSDKUtil
        // When the SDK is not enabled the method returns quietly: no message is shown and
        // headerOverlay stays false.
        if (!operations.isEnabled) return

        try {
            // 3. Set headerOverlay BEFORE SDK call so it's always reset
            headerOverlay = true

            // 4. Navigate to Hotels screen
            operations.showHotels(safeContext)
        } finally {
            // 5. Always reset after delay to avoid stuck state
            viewLifecycleOwner.lifecycleScope.launch {
                // headerOverlay stays true for one second after the SDK call returns or throws, so
                // repeat taps in that window are ignored. The reset coroutine runs in the view's
                // lifecycle scope and is cancelled if the view is destroyed first.
                delay(1000)
                headerOverlay = false
            }
        }
    }


    /**
     * Last step of a search from the button. If validation failed (uiModel.isSearch false) it
     * shows status under the form. Otherwise it hides the message, records analytics and launches
     * the results screen through the host activity's result launcher, passing the search bundle
     * built for the city picker.
     */
    private fun showSearchStatus(status: String) {

        if (!uiModel.isSearch) {
            dataBinding.sourceDestinationMainLayout.validationMessageText.visibility= View.VISIBLE
            dataBinding.sourceDestinationMainLayout.validationMessageText.text = status
        } else {
            dataBinding.sourceDestinationMainLayout.validationMessageText.visibility = View.GONE
            dataBinding.sourceDestinationMainLayout.validationMessageText.text = status
            // isDateValidation is forced to true and copied into isSearch, so the check just below
            // always passes in this branch.
            uiModel.isDateValidation = true
            uiModel.isSearch = uiModel.isDateValidation
            if (uiModel.isSearch) {
                // Search button clicked.
                try {
                    // Taps within 1000 ms of the previous accepted one are dropped. mLastClickTime
                    // is shared with onCardAction's banner guard, so a banner tap also blocks a
                    // search for one second, and the reverse.
                    if (SystemClock.elapsedRealtime() - uiModel.mLastClickTime < 1000) {
                        return
                    }
                    uiModel.mLastClickTime = SystemClock.elapsedRealtime()

                    // Both branches store the same onward-journey marker, so a stored return date
                    // makes no difference to sourceOfSelection here.
                    if (AppPreferences.getInstance().jDate != null
                        && AppPreferences.getInstance().rDate != null
                    ) {
                        AppPreferences.getInstance().setSourceOfSelection(resources.getString(R.string.from_onward_journy))

                    } else {
                        AppPreferences.getInstance().setSourceOfSelection(resources.getString(R.string.from_onward_journy))
                    }
                    viewModel.updateUiModel(uiModel)
                    // The current journey date is saved as the previous date before the screen is
                    // left.
                    AppPreferences.getInstance()
                        .setPreviousDate(AppPreferences.getInstance().jDate)
                    // Every saved ABSearchFilter row is deleted, so the new search starts without
                    // filters.
                    SugarRecord.deleteAll(ABSearchFilter::class.java)

                    viewModel.trackSearchClicks(true, uiModel.isOffer_viewed)

                    logEvent("search_button_clicked")
                    viewModel.trackBasicAnalytics("search_button_clicked")

                    // A switchToOldSerp value of "0", in any case, selects ABSearchBusViewKt. A
                    // null value or any other value selects ABSearchBusActivityNew.
                    val intent =
                        if (AppPreferences.getInstance().switchToOldSerp?.equals("0", ignoreCase = true) == true)
                            Intent(activity, ABSearchBusViewKt::class.java)
                        else
                            Intent(activity, ABSearchBusActivityNew::class.java)

                    // uiModel.bundle is whatever bundle was last built, normally the one made for
                    // the city picker in onClick or the fragment arguments set in onCreateView.
                    intent.putExtra("searchInfo", uiModel.bundle)
                    intent.putExtra("App_Index", false)
                    intent.putExtra("origin", origin)
                    intent.putExtra("fromResumeBooking", uiModel.fromResumeBooking)
                    intent.putExtra("searchAutoOpen", true)
                    intent.putExtra("selectedDate", AppPreferences.getInstance().jDate)
                    // The auto-apply flag set by a book-return or book-again card tap is used
                    // once: it is passed with this intent and then cleared, so later searches do
                    // not carry it.
                    if (viewModel.isAutoApplyBannerFilter()) {
                        intent.putExtra("autoApplyBannerFilter", true)
                        viewModel.setAutoApplyBannerFilter(false)
                    }


                    (requireActivity() as ABMainActivity).activityResultLauncher.launch(intent)

                    // Puts the origin back to its default after a launch, so the next plain search
                    // reports homepage instead of a trip-card origin.
                    origin = "homepage"
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * Seeds the top menu with three enabled options, with ids and positions 1, 2 and 4. bindTabs
     * replaces this list when stored or passed options exist, and then sorts it by pos.
     */
    private fun initOtherBusinessOptions() {
        uiModel.otherBusinessOptionList = ArrayList<OtherBusinessOptions>()
        var otherBusinessOption = OtherBusinessOptions()
        otherBusinessOption!!.isBeta = 0
        otherBusinessOption!!.title = getString(R.string.hotels_tab)
        otherBusinessOption!!.id = 1
        otherBusinessOption!!.pos = 1
        otherBusinessOption!!.enable = true
        uiModel.otherBusinessOptionList!!.add(otherBusinessOption)
        otherBusinessOption = OtherBusinessOptions()
        otherBusinessOption!!.isBeta = 0
        otherBusinessOption!!.title = getString(R.string.rentals_tab)
        otherBusinessOption!!.id = 2
        otherBusinessOption!!.pos = 2
        otherBusinessOption!!.enable = true
        uiModel.otherBusinessOptionList!!.add(otherBusinessOption)
        otherBusinessOption = OtherBusinessOptions()
        otherBusinessOption!!.isBeta = 0
        otherBusinessOption!!.title = getString(R.string.trains_tab)
        otherBusinessOption!!.id = 4
        otherBusinessOption!!.pos = 4
        otherBusinessOption!!.enable = true
        uiModel.otherBusinessOptionList!!.add(otherBusinessOption)
    }



    /**
     * Search path used by the Compose form. Unlike the button path, it validates the ABSearchData
     * that SearchBuses passes in rather than the text views. It starts the results screen with
     * startActivity, so no result comes back to the activity's launcher, and it wraps its own
     * bundle instead of using uiModel.bundle.
     */
    private fun launchSearchBus(ABSearchData: ABSearchData, selectedDate: MutableState<String>) {
        if (!AppPreferences.getInstance().isWifiOrMobileConnected) {
            showSnackbar("You are not connected to internet")
            return
        }

        // The checks run in order and stop at the first failure, each with its own snackbar.
        // validateSourceNotDestination must come last because it dereferences both names with !!,
        // and the two earlier checks have shown that neither name is blank.
        if (!validateSourceName(ABSearchData) || !checkDestinationName(ABSearchData) || !validateSourceNotDestination(ABSearchData)) {
            return
        }

        AppPreferences.getInstance().setSourceOfSelection(resources.getString(R.string.from_onward_journy))
        logEvent("search_button_clicked")
        viewModel.trackBasicAnalytics("search_button_clicked")
        // The searchInfo extra is a Bundle holding an ABSearchBundle whose onward search is the
        // passed data and whose origin is homepage.
        var b = Bundle()
        val value = ABSearchBundle()
        value.onwardJourneyAbSearchData = ABSearchData
        value.origin = "homepage"
        val intent =
            if (AppPreferences.getInstance().switchToOldSerp?.equals("0", ignoreCase = true) == true)
                Intent(this.context, ABSearchBusViewKt::class.java)
            else
                Intent(context, ABSearchBusActivityNew::class.java)

        b.putSerializable("searchBundle", value)
        // The onward date strip is sent along only once bindDateLayout has built it.
        if (uiModel.dateList != null) {
            b.putSerializable("dateList", uiModel.dateList)
        }
        // The date comes from the Compose state passed in, which may differ from
        // AppPreferences.jDate if the sync effect has not run yet.
        intent.putExtra("selectedDate", selectedDate.value)
        intent.putExtra("App_Index", false)
        intent.putExtra("origin", "homepage")
        intent.putExtra("fromResumeBooking", false)
        intent.putExtra("searchInfo", b)
        context?.startActivity(intent)
    }

    /**
     * A one-way search passes when jDate is non-empty and rDate is null. A return search passes
     * when the day difference is zero or more and fails with a message when it is negative. In any
     * other case uiModel.isSearch keeps its previous value.
     */
    private fun validateSearchDates(): Boolean {
        val jDate = AppPreferences.getInstance().getJDate()
        val rDate = AppPreferences.getInstance().getRDate()
        // diff is computed before the null checks, so rDate may be null here for a one-way search.
        // The value is used only in the branches where both dates are present.
        var diff = AppPreferences.getInstance().getDaysBetweenStrings(jDate, rDate)
        // For example, a return date two days after the journey gives a positive diff and passes,
        // while a return date two days before gives a negative diff and fails.
        if (jDate != null && jDate.length > 0 && rDate == null) {
            uiModel.isSearch = true
        } else if (jDate != null && rDate != null && diff >= 0) {
            uiModel.isSearch = true
        } else if (jDate != null && rDate != null && diff < 0) {
            uiModel.isSearch = false
            uiModel.validationMessage = getString(R.string.date_validation_new)
        }
        return uiModel.isSearch
    }


    /**
     * Shows the gamification banner only for logged-in users whose stored config has enable "1"
     * and show "0" or "2". A missing config or any other combination hides the whole layout. When
     * the config has an image url, the image loads behind a shimmer.
     */
    private fun updateGamificationBanner() {
        val abhiWinFlagsModel: ABInitialFlagsModel? =
            AppPreferences.getInstance().getAbhiWinConfig()
        if (abhiWinFlagsModel != null && AppPreferences.getInstance()
                .isLoggedIn && abhiWinFlagsModel.enable != null && abhiWinFlagsModel.enable!!
                .equals("1", ignoreCase = true) && abhiWinFlagsModel.show != null && (abhiWinFlagsModel.show!!
                .equals("0", ignoreCase = true) || abhiWinFlagsModel.show!!.equals("2", ignoreCase = true))
        ) {
            dataBinding.gamificationLayout.setVisibility(View.VISIBLE)
            // enable is already known to be non-null here, so only an empty imgUrl skips the image
            // load; the layout stays visible in that case.
            if (abhiWinFlagsModel.enable != null && !abhiWinFlagsModel.imgUrl.equals(
                    "",
                    ignoreCase = true
                )
            ) {
                try {
                    dataBinding.gamificationShimmerLayout.setVisibility(View.VISIBLE)
                    loadImageWithShimmer(abhiWinFlagsModel.imgUrl, dataBinding.gamificationBanner, dataBinding.gamificationShimmerLayout)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            dataBinding.gamificationLayout.setVisibility(View.GONE)
        }
    }

    private var selectedPosition: Int? = null



    /**
     * Rebuilds the payment screen intent from the quick-booking and resume-booking snapshots
     * stored in AppPreferences, so a booking paused after the seat block can continue at payment
     * without searching again. searchInfo is regenerated from searchInfoMap when present, filled
     * with the payment objects, and sent together with many flat extras.
     */
    private fun launchFinalPayment() {
        val prefQuickBooking = AppPreferences.getInstance().quickBooking
        val prefResumeBooking = AppPreferences.getInstance().resumeBookingData

        // Ensure searchInfo is derived
        prefQuickBooking.searchInfoMap?.let { map ->
            prefQuickBooking.searchInfo = ABKUtil.mapToBundle(map)
        }

        // apply runs only when searchInfo exists. When there is neither a map nor a stored bundle,
        // the payment lists are not put in any bundle.
        prefQuickBooking.searchInfo?.apply {
            putSerializable("savedPaymentCardTypeList", prefQuickBooking.getSavedPaymentCardTypeList())
            putStringArrayList("couponGateways", prefQuickBooking.getCouponGateways())
            putSerializable("searchBundle", prefQuickBooking.getSearchBundle())
            putSerializable("abPaymentCardResponse", prefQuickBooking.getAbPaymentCardResponse())
            putSerializable("PassengerDetailsList", prefQuickBooking.getPassengerDetailsList())
            putSerializable("fareDetails", prefQuickBooking.getFareDetails())
            putSerializable("rtnFareDetails", prefQuickBooking.getRtnFareDetails())
        }


        // Decide target activity
        var finalIntent = Intent(activity, ABFinalPaymentFragment::class.java)
        // The payment SDK screen is chosen only when the resumed booking was made with the SDK,
        // the SDK is enabled now, and the seat block returned both a transaction id and a
        // reference id. In every other case the default final payment screen is used.
        if (prefResumeBooking?.isPsdkEnable == true &&
            AppPreferences.getInstance().isPsdkEnabled &&
            !prefResumeBooking.seatBlockResponse?.paymentTransactionId.isNullOrEmpty() &&
            !prefResumeBooking.seatBlockResponse?.paymentRefId.isNullOrEmpty()
        ) {
            finalIntent = Intent(activity, PSDKPaymentActivity::class.java)
            finalIntent.putExtra("fromResumeBooking", true)
            // These seat-block extras are read from the quick-booking snapshot, not from the
            // resume data that passed the check above.
            finalIntent.putExtra("seatBlockResponse", prefQuickBooking.seatBlockResponse)
            finalIntent.putExtra(
                "seatBlockRequestGlobalForPaymentSDK",
                prefQuickBooking.seatBlockRequestGlobalForPaymentSDK
            )
        }

        // The flags below tell the payment screen where the booking started and which coupon,
        // offer and passenger state to restore. Their values come unchanged from the quick-booking
        // snapshot.
        finalIntent.putExtra("isFromAlternateRouteCrossSell", prefQuickBooking.isFromAlternateRouteCrossSell)
        finalIntent.putExtra("isFromAlternateDateCrossSell", prefQuickBooking.isFromAlternateDateCrossSell)
        finalIntent.putExtra("rb_source", viewModel.getRbSource())

        finalIntent.putExtra("passengerMobile", prefQuickBooking.passengerMobile)
        finalIntent.putExtra("passengerEmail", prefQuickBooking.passengerEmail)

        finalIntent.putExtra("upiRedirection", prefQuickBooking.upiRedirection as Serializable?)
        finalIntent.putExtra("finalPaymentAmount", prefQuickBooking.finalPaymentAmount)

        finalIntent.putExtra("offersList", prefQuickBooking.offersList)
        finalIntent.putExtra("addressData", prefQuickBooking.addressData)
        finalIntent.putExtra("companyNameData", prefQuickBooking.companyNameData)
        finalIntent.putExtra("registrationNumberData", prefQuickBooking.registrationNumberData)
        finalIntent.putExtra("offerSelectedPos", prefQuickBooking.offerSelectedPos)

        finalIntent.putExtra("abCouponRequest", prefQuickBooking.abCouponRequest)
        finalIntent.putExtra("isCredEligible", prefQuickBooking.isCredEligible)
        finalIntent.putExtra("ttdDharshanREquestForBooking", prefQuickBooking.ttdDharshanREquestForBooking)
        finalIntent.putExtra("darshanDate", prefQuickBooking.darshanDate)
        finalIntent.putExtra("passengers", prefQuickBooking.passengers)


        finalIntent.putExtra("isCredInitiated", prefQuickBooking.isCredInitiated)
        finalIntent.putExtra("upiTxnString", prefQuickBooking.upiTxnString)

        // Resume booking extras
        finalIntent.putExtra("isFirstPurchase", prefResumeBooking.isFirstBooking)
        finalIntent.putExtra("abhiCashApplied", prefResumeBooking.abhiCashApplied)
        finalIntent.putExtra("appliedBackCouponText", prefResumeBooking.couponText)
        finalIntent.putExtra("appliedTotalFareWithDiscount", prefResumeBooking.totalAmount)
        finalIntent.putExtra("appliedStrikeOffFare", prefResumeBooking.strikeAmount)
        finalIntent.putExtra("appliedBackCouponCode", prefResumeBooking.backCouponCode)
        finalIntent.putExtra("appliedBackCouponCodeType", prefResumeBooking.backCouponCodeType)
        finalIntent.putExtra("appliedBackCouponDataModel", prefResumeBooking.transactionAbortCouponDataModel)

        // The order id falls back to the resume snapshot's value when the quick-booking one is
        // null.
        finalIntent.putExtra(
            "orderIdAtSeatBlock", prefQuickBooking.orderIdAtSeatBlock
                ?: prefResumeBooking.orderIdAtSeatBlock
        )
        finalIntent.putExtra("onwardTicketKeyAtSeatBlock", prefQuickBooking.onwardTicketKeyAtSeatBlock)
        finalIntent.putExtra("returnTicketKeyAtSeatBlock", prefQuickBooking.returnTicketKeyAtSeatBlock)
        finalIntent.putExtra("blockOffers", prefQuickBooking.blockOffers)

        // Extra flags & timers
        finalIntent.putExtra("fromQuickBooking", true)
        // The remaining hold time is sent as a string of milliseconds, measured at the moment of
        // launch.
        finalIntent.putExtra("timerFromQuickBooking", ResumeBookingHelper.getRemainingTimerMillis().toString())

        finalIntent.putExtra("onCouponValidateResponse", prefQuickBooking.onCouponValidateResponse)

        finalIntent.putExtra("searchInfo", prefQuickBooking.searchInfo)

        // Launch using the stored launcher when present, otherwise start directly
        uiModel.resumeBookingPaymentScreenNavigationResult?.let {
            // The launcher registered in onCreate is used so that onResumeBookingResult receives
            // the result. startActivity is the fallback only when that launcher is null.
            it.launch(finalIntent)
        }?:startActivity(finalIntent)


    }


    /**
     * Fails when the destination text equals the destination prompt, ignoring case, or is empty.
     * The result is also written to uiModel.isSearch, and the message is set only on failure.
     */
    private fun validateDestination(): Boolean {
        if (!dataBinding.sourceDestinationMainLayout.destinationTextView.text.toString()
                .equals(resources.getString(R.string.destination_prompt), true)
        ) {
            if (!dataBinding.sourceDestinationMainLayout.destinationTextView.text.toString().equals("", true))
                uiModel.isSearch = true
            else {
                uiModel.isSearch = false
                uiModel.validationMessage = getString(R.string.destination_validation)
            }

        } else {
            uiModel.isSearch = false
            uiModel.validationMessage = getString(R.string.destination_validation)
        }
        return uiModel.isSearch!!
    }

    /**
     * With isResume true, the stored route is typed into the form and the search button is
     * clicked. With isResume false, a landing-page deep link is built from the route and the
     * service key, with fromResumeBooking=1, and handed to DeepLinkHandler. A null data value does
     * nothing.
     */
    private fun handleResumeRoute(data: ABResumeBookingData?, isResume: Boolean) {
        data?.let {
            if (isResume) {
                applyRouteSearch(
                    data.sourceName,
                    data.destinationName,
                    data.sourceId,
                    data.destinationId,
                    data.jDate,
                    true
                )
            } else {
                // route_id joins the lowercased source name, source id, lowercased destination
                // name and destination id with hyphens. jdate, service_key and the resume marker
                // follow as query parameters.
                val landingPageUrl =
                    "https://www.travelapp.example/landingpage?route_id=${data.sourceName?.lowercase()}-${data.sourceId}-${data.destinationName?.lowercase()}-${data.destinationId}&jdate=${data.jDate}&service_key=${data.serviceKey}&fromResumeBooking=1"

                activity?.let { activity ->
                    val deepLinkHandler = DeepLinkHandler.sharedInstance
                    // Nothing happens when DeepLinkHandler has no shared instance or when the
                    // fragment has no activity.
                    deepLinkHandler?.handleDeepLink(
                        Uri.parse(landingPageUrl), landingPageUrl, activity, null, false
                    )
                }
            }
        }
    }

    /**
     * A null or blank destination shows a snackbar and fails. Only launchSearchBus uses this
     * check.
     */
    private fun checkDestinationName(updatedSearchData: ABSearchData): Boolean {
        if (updatedSearchData.destinationName.isNullOrBlank()) {
            showSnackbar(getString(R.string.destination_validation))
            return false
        }
        return true
    }

    /**
     * Fills the form and the view model's ABSearchData from a route, stores date as the journey
     * date, refreshes the date labels and then clicks search. That click runs onClick's whole
     * validate-and-launch path, so the texts must be set before it.
     */
    private fun applyRouteSearch(
        source: String?,
        destination: String?,
        sourceId: String?,
        destinationId: String?,
        date: String?,
        isFromResumeBooking: Boolean
    ) {
        dataBinding.sourceDestinationMainLayout.sourceTextView.text = source
        dataBinding.sourceDestinationMainLayout.destinationTextView.text = destination

        uiModel.source = source
        uiModel.destination = destination
        uiModel.destinationId = destinationId
        uiModel.sourceId = sourceId

        dataBinding.sourceDestinationMainLayout.sourceTextView.setTextColor(resources.getColor(R.color.textcolor))
        dataBinding.sourceDestinationMainLayout.destinationTextView.setTextColor(resources.getColor(R.color.textcolor))

        // The search data is created when missing, because the !! reads below need an object.
        if (viewModel.getAbSearchData() == null)
            viewModel.setAbSearchData(ABSearchData())

        viewModel.getAbSearchData()!!.sourceName = uiModel.source
        viewModel.getAbSearchData()!!.destinationName = uiModel.destination
        viewModel.getAbSearchData()!!.sourceId = uiModel.sourceId
        viewModel.getAbSearchData()!!.destinationId = uiModel.destinationId

        // The journey date goes into AppPreferences first, since validateSearchDates and
        // showSearchStatus read it from there, not from the search data.
        AppPreferences.getInstance().jDate = date
        viewModel.getAbSearchData()!!.jDate = AppPreferences.getInstance().jDate

        updateSelectedDate(AppPreferences.getInstance().jDate)
        // Set before the click so that showSearchStatus sends fromResumeBooking with the search
        // intent.
        uiModel.fromResumeBooking = isFromResumeBooking
        dataBinding.sourceDestinationMainLayout.searchButton.performClick()
    }

    /**
     * Both names are dereferenced with !!, so callers must run the blank checks first. isSameName
     * decides whether the two count as the same.
     */
    private fun validateSourceNotDestination(updatedSearchData: ABSearchData): Boolean {
        if (updatedSearchData.sourceName!!.isSameName(updatedSearchData.destinationName!!)) {
            showSnackbar(getString(R.string.samesourceanddestination_validation))
            return false
        }
        return true
    }

    private fun validateSourceName(updatedSearchData: ABSearchData): Boolean {
        if (updatedSearchData.sourceName.isNullOrBlank()) {
            showSnackbar(getString(R.string.source_validation))
            return false
        }
        return true
    }

    /**
     * This compares the displayed texts case-insensitively. The outcome goes to uiModel.isSearch,
     * and a message is set only on a match.
     */
    private fun checkSourceNotDestination(): Boolean {
        if (dataBinding.sourceDestinationMainLayout.sourceTextView.text.toString()
                .equals(dataBinding.sourceDestinationMainLayout.destinationTextView.text.toString(), true)
        ) {
            uiModel.isSearch = false
            uiModel.validationMessage = getString(R.string.samesourceanddestination_validation)
        } else
            uiModel.isSearch = true
        return uiModel.isSearch!!
    }

    /**
     * Wires every LiveData the fragment reacts to. Each observer is bound to viewLifecycleOwner,
     * so it is removed together with the view. Called once from onCreateView, after the binding
     * exists.
     */
    private fun observeViewModel() {
        // Rebuilds the resume-booking card whenever the activity-scoped model posts true. A false
        // value is ignored.
        sharedViewModel?.resumeBookingRefresh?.observe(viewLifecycleOwner) {
            if (it) {
                bindResumeBooking()
            }
        }

        // Search data from the view model fills the form only while no source id is set, so a
        // route the user has already picked is not overwritten.
        viewModel.getSearchData().observe(viewLifecycleOwner) {
            if (it != null && uiModel.sourceId.isNullOrEmpty()) {
                applySearchData(it)
            }
        }

        // A trip posted here asks for location permission (plus notification permission on Android
        // 13+) and registers scrollStateHolder. Unregistering before registering keeps a single
        // registration when several trips arrive.
        viewModel.getTripLiveData().observe(viewLifecycleOwner) { trip ->
            viewModel.trackTripEvent("notif_set_reminder_active_click", null)
            selectedTrip = trip
            handlePermissionRequest("track")
            val filter = IntentFilter("ACTION_SERVICE_STATUS")
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(scrollStateHolder)
            LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(scrollStateHolder, filter)
        }

        // Cached notifications go through handleOfferResponse with no response object, so they are
        // shown but not saved again.
        viewModel.getNotifications().observe(viewLifecycleOwner) {
            handleOfferResponse(null, it)
        }

        viewModel.getUserManuals().observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty() && activity != null) {
                showUserManual(it, null)
            }
        }

        viewModel.getTravelStories().observe(viewLifecycleOwner) {
            if (!(it.isNullOrEmpty()) && activity != null) showTravelStories(it, null)
        }

        // Only a Success result whose body status is "Success", in any case, updates the page.
        // Other results leave offers, manuals and stories as they were.
        viewModel.getOfferResponse().observe(viewLifecycleOwner) {
            if (it is ApiResult.Success && it.data != null && it.data!!.status.equals(
                    "Success",
                    ignoreCase = true
                )
            ) {
                handleOfferResponse(it.data, null)
                if (it.data!!.abhiUserManual?.listItems != null && !it.data!!.abhiUserManual?.listItems!!
                        .isEmpty() && activity != null
                )
                    showUserManual(it.data!!.abhiUserManual?.listItems!!, it.data!!.abhiUserManual)
                else {
                    // Without manuals, the placeholder takes the place of the list.
                    dataBinding.userManualPlaceholder.visibility = View.VISIBLE
                    dataBinding.userManualLayout.visibility = View.GONE
                }
                if (it.data!!.abhiTravelStories?.listItems != null && !it.data!!.abhiTravelStories?.listItems!!.isEmpty() && activity != null)
                    showTravelStories(
                        it.data!!.abhiTravelStories?.listItems!!,
                        it.data!!.abhiTravelStories
                    ) else {
                    // Without stories, the whole section is hidden, placeholder included.
                    dataBinding.travelStoriesLayout.visibility = View.GONE
                    dataBinding.travelStoriesRecyclerView.visibility = View.GONE
                    dataBinding.travelStoriesPlaceholder.visibility = View.GONE
                }
            }
        }

        // The trip call ends the shimmer either way. After a failure, the cards are still rebuilt
        // from trips already held, but not when that list is empty.
        viewModel.getTripResponse().observe(viewLifecycleOwner) {
            hideLoader()
            if (it is ApiResult.Success) {
                if (activity != null && isAdded) (activity as ABMainActivity?)?.hideProgress()
                refreshTripsCard()
            } else if (it is ApiResult.Failure) {
                if (activity != null && isAdded) (activity as ABMainActivity?)?.hideProgress()
                if (viewModel.getTripList().size != 0) refreshTripsCard()
            }
        }

        // A true loaded signal rebuilds the trip cards from the current list. A false value does
        // nothing.
        viewModel.getLoaded().observe(viewLifecycleOwner) {
                if (it) {
                    refreshTripsCard()
            }
        }

        // Every analytics event starts with a fresh property map. For bus_home the map gets
        // origin, page_viewed and is_rb_active before trackTripEvent sends it, and other events go
        // out with an empty map.
        viewModel.eventStream.observe(viewLifecycleOwner) {

            viewModel.setClevertapHashMap(HashMap())
            // Return-expand and swap events, and abhiwin_start, get no extra properties.
            if (it.equals("bus_home_return_expand", ignoreCase = true) || it.equals(
                    "bus_swapped",
                    ignoreCase = true
                )
            ) {
            } else if (it.equals("bus_home_highlight_banner", ignoreCase = true)) {
                // Expects openBannerRedirect to have stored the redirect url as a string tag
                // first; onClick logs this event right after calling it.
                val url = dataBinding.lottieBannerView.tag as String
                viewModel.trackBannerClick(it, url)
            } else if (it.equals("abhiwin_start", ignoreCase = true)) {
            } else if (it.equals("bus_home", ignoreCase = true)) {

                if (isAdded && activity != null) {
                    // Book-again and booking-failure entries both report bus_failed_booking and
                    // set the view model's origin. Otherwise, any homepage origin stored on the
                    // activity is copied as is.
                    if (uiModel.fromBookAgain != null) {
                        (requireActivity() as ABMainActivity).uiModel.homePageOrigin =
                            "bus_failed_booking"
                        viewModel.getClevertapHashMap()["origin"] =
                            (requireActivity() as ABMainActivity).uiModel.homePageOrigin!!
                        viewModel.setOrigin("fromBookAgain")
                    } else if ((requireActivity() as ABMainActivity).uiModel.fromBookFailure != null) {
                        (requireActivity() as ABMainActivity).uiModel.homePageOrigin =
                            "bus_failed_booking"
                        viewModel.getClevertapHashMap()["origin"] =
                            (requireActivity() as ABMainActivity).uiModel.homePageOrigin!!
                        viewModel.setOrigin("fromBookAgain")
                    } else if ((requireActivity() as ABMainActivity).uiModel.homePageOrigin != null) {
                        viewModel.getClevertapHashMap()["origin"] =
                            (requireActivity() as ABMainActivity).uiModel.homePageOrigin!!
                    }
                }
                viewModel.getClevertapHashMap()["page_viewed"] = true
                // is_rb_active is "yes" only when resume booking is enabled, resume data exists
                // and the booking is not yet due. Every other case reports "no".
                if (AppPreferences.getInstance().isResumeBookingEnabled && AppPreferences.getInstance().resumeBookingData != null) {
                    if (ResumeBookingHelper.isResumeBookingDue()) {
                        viewModel.getClevertapHashMap()["is_rb_active"] = "no"
                    } else {
                        viewModel.getClevertapHashMap()["is_rb_active"] = "yes"
                    }
                } else viewModel.getClevertapHashMap()["is_rb_active"] = "no"
            }
            viewModel.trackTripEvent(it, null)
        }
    }

    /**
     * This fails when the source text equals the prompt, ignoring case, or is empty. In both cases
     * the validation message is set, and the result is also kept in uiModel.isSearch.
     */
    private fun validateSource(): Boolean {
        if (!dataBinding.sourceDestinationMainLayout.sourceTextView.text.toString().equals(getString(R.string.source_prompt), ignoreCase = true)) {
            if (!dataBinding.sourceDestinationMainLayout.sourceTextView.text.toString().equals("", ignoreCase = true)) {
                uiModel.isSearch = true
            } else {
                uiModel.isSearch = false
                uiModel.validationMessage  = getString(R.string.source_validation)
            }
        } else {
            uiModel.isSearch = false
            uiModel.validationMessage  = getString(R.string.source_validation)
        }
        return uiModel.isSearch
    }


    private var isPopupDisplayed = false




    private fun setupContext(context: Context) {}


    /**
     * Turns offer notifications into banner models for a horizontal list, with this fragment as
     * the click listener, so a tap reaches onCardAction with the item position. A null or empty
     * list shows the no-banner layout instead.
     */
    private fun showNotificationBanners(notificationList: ArrayList<ABNotification>?) {
        // Screen metrics are measured here and passed to the adapter together with the list.
        val metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        val bannerList = ArrayList<FilterBannerModel>()
        // Prefers the new image url when it is set and not empty
        fun smallImageOf(note: ABNotification) = note.imageUrlNew?.let { url ->
            if (url.isNotEmpty()) url else note.imageUrl
        } ?: note.imageUrl
        if (notificationList != null && notificationList.size > 0) {
            for (i in 0 until notificationList.size) {
                val banner = FilterBannerModel()
                val note = notificationList[i]
                // A banner is animated only when lottie is true and the lottie url is not empty.
                // Either way it carries the fallback image chosen by smallImageOf.
                val hasLottie = note.lottie == true && note.lottieUrl?.isNotEmpty() == true
                if (hasLottie) {
                    banner.lottie = true
                    banner.smallImage = smallImageOf(note)
                    banner.lottieUrl = note.lottieUrl
                }
                else {
                    banner.smallImage = smallImageOf(note)
                }
                bannerList.add(banner)
            }
            // A new adapter replaces the old one on every call, so offers that are no longer in
            // the list disappear from the strip.
            val adapter = FilterBannerAdapter(requireContext(), bannerList, metrics)
            val layoutManager = LinearLayoutManager(activity)
            layoutManager.orientation = RecyclerView.HORIZONTAL
            dataBinding.bannerRecyclerView.layoutManager = layoutManager
            dataBinding.bannerRecyclerView.itemAnimator = DefaultItemAnimator()
            adapter.setListener(this)
            dataBinding.bannerRecyclerView.adapter = adapter
            dataBinding.bannerLayout.visibility = View.VISIBLE
            dataBinding.bannerRecyclerView.visibility = View.VISIBLE
            dataBinding.noBannerLayout.visibility = View.GONE
        }
        else {
            dataBinding.noBannerLayout.visibility = View.VISIBLE
            dataBinding.bannerRecyclerView.visibility = View.GONE
            dataBinding.bannerLayout.visibility = View.GONE
        }
    }

    /**
     * Denial handler shared by every permission popup. It closes and resets the handler, records
     * the choice as "no" and, for an app-install origin, marks that popup as shown before tracking
     * the click.
     */
    private fun onPopupCancelled() {
        permissionHandler.dismissPopup()
        permissionHandler.resetState()
        this@ABMainFragment.viewModel.setSelectionOption("no")
        if (this@ABMainFragment.viewModel.getOriginSource()?.contains("app install") == true) {
            AppPreferences.getInstance().setAppInstallPopupShown(true)
        }
        this@ABMainFragment.viewModel.trackTripEvent("os_popup_click", null)
    }

    /**
     * Same as onNeverAskTracked except that it does not mark the app-install popup as shown.
     */
    private fun onNeverAskClicked() {
        permissionHandler.dismissPopup()
        permissionHandler.resetState()
        this@ABMainFragment.viewModel.setSelectionOption("never ask")
        this@ABMainFragment.viewModel.trackTripEvent("os_popup_click", null)
    }

    /**
     * Used for the notification request made after storage is already granted. It records "never
     * ask" and, for the app-install origin, the shown marker.
     */
    private fun onNeverAskTracked() {
        permissionHandler.dismissPopup()
        permissionHandler.resetState()
        this@ABMainFragment.viewModel.setSelectionOption("never ask")
        this@ABMainFragment.viewModel.trackTripEvent("os_popup_click", null)
        if (this@ABMainFragment.viewModel.getOriginSource()?.contains("app install") == true) {
            AppPreferences.getInstance().setAppInstallPopupShown(true)
        }
    }

    /**
     * Used for the Android 13+ download request. After recording the choice it opens the app
     * settings, because after "never ask again" the system no longer shows its dialog.
     */
    private fun onNeverAskOpenSettings() {
        permissionHandler.dismissPopup()
        permissionHandler.resetState()
        this@ABMainFragment.viewModel.setSelectionOption("never ask")
        if (this@ABMainFragment.viewModel.getOriginSource()?.contains("app install") == true) {
            AppPreferences.getInstance().setAppInstallPopupShown(true)
        }
        this@ABMainFragment.viewModel.trackTripEvent("os_popup_click", null)
        permissionHandler.openSettings()
    }

    /**
     * Tap handler for the resume card. With the hold timer expired, it reopens the route as a
     * search or a landing page; otherwise it goes straight to payment. Any exception falls back to
     * the route path, with the card enabled again and a retry toast.
     */
    private fun onResumeBookingClick(resumeBookingData: ABResumeBookingData, view: View?) {
        try {
            // Disabled first, so a second tap cannot start two flows. In this method only the
            // exception path enables it again; bindResumeBooking enables it when it rebinds the
            // card.
            dataBinding.resumeBookingCard.isEnabled = false
            if (ResumeBookingHelper.isTimerExpired()) {
                viewModel.setRbTimerVisible(false)
                viewModel.trackRbEvent("rb_clicked")
                // isResume is true when the stored booking has no service key or is already due.
                // In that case the route is typed and searched; otherwise the landing-page link
                // reopens the exact service.
                handleResumeRoute(
                    AppPreferences.getInstance().getResumeBookingData(),
                    (resumeBookingData.serviceKey == null) || ResumeBookingHelper.isResumeBookingDue()
                )
            }
            else {
                // With the timer still running, this path goes straight to final payment under a
                // progress dialog, hidden once payment is started as the catch path hides it.
                viewModel.setRbTimerVisible(true)
                viewModel.trackRbEvent("rb_clicked")
                (activity as ABMainActivity?)?.showProgressDialog()
                launchFinalPayment()
                (activity as ABMainActivity?)?.hideProgressDialog()
            }
        }
        catch (e: Exception) {
            (activity as ABMainActivity?)?.hideProgressDialog()
            // The fallback below runs the same route logic as the expired-timer path, using the
            // stored resume data.
            Toast.makeText(getContext(), "Please retry booking!!", Toast.LENGTH_LONG).show()
            dataBinding.resumeBookingCard.isEnabled = true
            viewModel.setRbTimerVisible(false)
            viewModel.trackRbEvent("rb_clicked")
            handleResumeRoute(
                AppPreferences.getInstance().getResumeBookingData(),
                (resumeBookingData.serviceKey == null) || ResumeBookingHelper.isResumeBookingDue()
            )
        }
    }

    /**
     * Grant handler for the tracking request. It closes any dialog that is still showing, resets
     * the handler and opens the destination alarm sheet for selectedTrip, then records "yes".
     */
    private fun onPermissionGranted() {
        if (isAdded && permissionHandler.getDialogHelper().getDialog() != null) {
            val dialog: Dialog = permissionHandler.getDialogHelper().getDialog()!!
            if (dialog.isShowing) {
                permissionHandler.dismissPopup()
            }
        }
        permissionHandler.dismissPopup()
        permissionHandler.resetState()
        showAssuredBottomSheet()
        this@ABMainFragment.viewModel.setSelectionOption("yes")
        this@ABMainFragment.viewModel.trackTripEvent("os_popup_click", null)
    }

    /**
     * After a grant for ticket download, the selected trip card is redrawn so it can reflect the
     * new permission. The download itself is not started here; the user taps again.
     */
    private fun onDownloadPermissionGranted() {
        permissionHandler.dismissPopup()
        permissionHandler.resetState()
        val adapter = uiModel.tripsCardAdapter
        if (adapter != null) {
            if (adapter.selectedPosition >= 0) {
                val recentTrips = viewModel.getTripList().size
                // Skips a selected position left over from a longer list, so notifyItemChanged is
                // never given an index beyond the trips.
                if (recentTrips > adapter.selectedPosition) {
                    adapter.notifyItemChanged(adapter.selectedPosition)
                }
            }
        }
    }

    /**
     * Grant handler for the notification request made when storage was already granted. It records
     * "yes" and the app-install marker but opens no sheet.
     */
    private fun onPermissionGrantedTracked() {
        permissionHandler.dismissPopup()
        permissionHandler.resetState()
        this@ABMainFragment.viewModel.setSelectionOption("yes")
        if (this@ABMainFragment.viewModel.getOriginSource()?.contains("app install") == true) {
            AppPreferences.getInstance().setAppInstallPopupShown(true)
        }
        this@ABMainFragment.viewModel.trackTripEvent("os_popup_click", null)
    }

    /**
     * Scroll callback from scrollView. Only the header overlap check uses it; the offsets are
     * ignored.
     */
    private fun handleScrollChange(
        view: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        updateHeaderState()
    }

    private fun onResetClick(v: View?) {
        hideBannerViews()
    }

    /**
     * Marks the onward strip item whose date equals travDate as selected and every other item as
     * unselected. It redraws the old and new items, scrolls the strip to the page that holds the
     * match and updates the month header. A null travDate or a null list changes nothing.
     */
    private fun selectMatchingDate(travDate: String?) {
        var selectedpos = -1
        var previousPos = -1
        if ((uiModel.dateList != null)) {
            for (i in uiModel.dateList!!.indices) {
                if ((travDate != null)) {
                    // The old selection is remembered only when it differs from the global
                    // Constants.selectedDatePosition, which is redrawn separately below.
                    if (uiModel.dateList!![i].isSelected && Constants.selectedDatePosition != i) {
                        previousPos = i
                    }
                    if (uiModel.dateList!![i].mmddyyyy.isSameDate(travDate)) {
                        uiModel.dateList!![i].isSelected = true
                        selectedpos = i
                    }
                    else {
                        uiModel.dateList!![i].isSelected = false
                    }
                }
            }
        }
        // Redraws an item that was selected but was not the one tracked globally, so its highlight
        // is cleared.
        if (previousPos != -1) {
            dataBinding.sourceDestinationMainLayout.dateRecyclerView.getAdapter()?.notifyItemChanged(previousPos)
        }
        if ((selectedpos != -1) && (uiModel.dateList != null)) {
            // The old global position is redrawn before the new one, so both lose or gain their
            // highlight in the same pass.
            val temp = Constants.selectedDatePosition
            Constants.selectedDatePosition = selectedpos
            dataBinding.sourceDestinationMainLayout.dateRecyclerView.getAdapter()?.notifyItemChanged(
                temp
            )
            dataBinding.sourceDestinationMainLayout.dateRecyclerView.getAdapter()?.notifyItemChanged(
                selectedpos
            )
            uiModel.snapToBlock.setSnapCallbackEnabled(false)
            val finalSelectedpos = selectedpos
            // The scroll is posted to the view's queue so it runs after the notify calls above. It
            // goes to the index returned by roundToPageStart, not to the raw match.
            dataBinding.sourceDestinationMainLayout.dateRecyclerView.post {
                dataBinding.sourceDestinationMainLayout.dateRecyclerView.smoothScrollToPosition(
                    viewModel.roundToPageStart(finalSelectedpos)
                )
            }
            // For example, a match at index 40 sets the month and year labels from the fortieth
            // item, whatever page the scroll settles on.
            updateMonthHeader(selectedpos, false)
        }
    }

    /**
     * Entry point for the payment screen's result, through onResumeBookingResult. It makes the
     * same choice as onResumeBookingClick but uses the data passed in, and it keeps the progress
     * dialog up across both paths. A null argument does nothing.
     */
    internal fun performBooking(resumeBookingData: ABResumeBookingData?) {
        if (resumeBookingData != null) {
            try {
                (activity as ABMainActivity?)?.showProgressDialog()
                // The card is disabled while the booking starts; only the exception path below
                // enables it again.
                dataBinding.resumeBookingCard.isEnabled = false
                if (ResumeBookingHelper.isTimerExpired()) {
                    viewModel.setRbTimerVisible(false)
                    viewModel.trackRbEvent("rb_clicked")
                    handleResumeRoute(
                        resumeBookingData, (resumeBookingData.serviceKey == null) || ResumeBookingHelper.isResumeBookingDue()
                    )
                }
                else {
                    viewModel.setRbTimerVisible(true)
                    viewModel.trackRbEvent("rb_clicked")
                    launchFinalPayment()
                }
                (activity as ABMainActivity?)?.hideProgressDialog()
            }
            catch (e: Exception) {
                (activity as ABMainActivity?)?.hideProgressDialog()
                Toast.makeText(getContext(), "Please retry booking!!", Toast.LENGTH_LONG).show()
                dataBinding.resumeBookingCard.isEnabled = true
                viewModel.setRbTimerVisible(false)
                viewModel.trackRbEvent("rb_clicked")
                handleResumeRoute(
                    resumeBookingData, (resumeBookingData.serviceKey == null) || ResumeBookingHelper.isResumeBookingDue()
                )
            }
        }
    }

    /**
     * Opens the destination alarm sheet for selectedTrip in the child fragment manager, with the
     * application context and the assured bottom-sheet theme. With no trip selected it only shows
     * an error toast.
     */
    private fun showAssuredBottomSheet() {
        if (selectedTrip != null) {
            val alarmBottomSheetDialog =
                DestinationAlarmSheet(requireActivity().applicationContext, selectedTrip!!)
            alarmBottomSheetDialog.setStyle(
                DialogFragment.STYLE_NORMAL,
                R.style.AssuredBottomSheetDialogTheme
            )
            alarmBottomSheetDialog.show(getChildFragmentManager(), alarmBottomSheetDialog.getTag())
        }
        else {
            Toast.makeText(getContext(), "Something Went Wrong!!", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Opens a link in the app's web-view screen without cache and without a dialog. Manual and
     * story items with an internal link use it, with their title shown on top.
     */
    private fun openRouletteWebView(url: String?, title: String?) {
        val rouletteIntent = Intent(getActivity(), ABRouletteFragment::class.java)
        rouletteIntent.putExtra("train", false)
        rouletteIntent.putExtra("isPostData", "0")
        rouletteIntent.putExtra("title", title)
        rouletteIntent.putExtra("cache", false)
        rouletteIntent.putExtra("hotel", true)
        rouletteIntent.putExtra("url", url)
        rouletteIntent.putExtra("noDialog", true)
        requireActivity().startActivity(rouletteIntent)
    }

    /**
     * Hides every part of the resume booking card. Stored state is cleared only when the timer has
     * expired, so an unexpired booking can still be resumed.
     */
    // Shows the resume-booking section again; bindResumeBooking then fills or hides it.
    private fun initResumeBookingViews() {
        dataBinding.resumeBookingContainer.visibility = View.VISIBLE
        dataBinding.resumeBookingHeader.visibility = View.VISIBLE
        dataBinding.resumeBookingBody.visibility = View.VISIBLE
        dataBinding.resumeBookingFooter.visibility = View.VISIBLE
        dataBinding.resumeBookingDivider.visibility = View.VISIBLE
    }

    // The trips placeholder shimmer goes once the trips answer (or its failure) is in.
    private fun hideLoader() {
        dataBinding.shimmerView.visibility = View.GONE
    }

    // A tap on the gamification banner starts the game flow; only its start event is recorded.
    private fun openGamificationBanner() {
        logEvent("abhiwin_start")
    }

    internal fun hideBannerViews() {
        dataBinding.resumeBookingContainer.visibility = View.GONE
        dataBinding.resumeBookingHeader.visibility = View.GONE
        dataBinding.resumeBookingBody.visibility = View.GONE
        dataBinding.resumeBookingFooter.visibility = View.GONE
        dataBinding.resumeBookingDivider.visibility = View.GONE
        if (ResumeBookingHelper.isTimerExpired()) {
            ResumeBookingHelper.clearResumeBookingState()
        }
    }


    /**
     * Gives the weighted layout 0.64 of the row, or 0.84 when the trailing layout is gone so that
     * it takes the freed space. Runs after the countdown is shown or hidden, and once in
     * onCreateView.
     */
    private fun adjustLayoutWeight() {
        val layoutParams = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            0.64f
        )
        if (dataBinding.trailingLayout.visibility == View.GONE) {
            layoutParams.weight = 0.84f
        }
        dataBinding.weightedLayout.layoutParams = layoutParams
    }

    /**
     * Shown by validateSelectedDate for a date before today. It also clears isDateValidation.
     */
    private fun showInvalidDateSnackbar() {
        val snackbar = Snackbar.make(dataBinding.root, "Invalid Date", Snackbar.LENGTH_LONG)

        snackbar.setAction("Cancel") {
            snackbar.dismiss()
        }

        snackbar.setActionTextColor(Color.RED)

        val sbView = snackbar.view
        sbView.setBackgroundColor(Color.DKGRAY)

        val textView = sbView.findViewById<TextView>(R.id.snackbar_text)
        textView.setTextColor(Color.YELLOW)

        snackbar.show()
        uiModel.isDateValidation = false
    }

    /**
     * Merges two sources: a fresh offer response or a cached notification list. A response with
     * offers wins and is saved. A cached list is shown but not saved again, which offersFlag
     * marks. The offers are then split into the full list and the trains list, and the banner
     * strip is rebuilt.
     */
    private fun handleOfferResponse(
        mAbOfferResponse: ABOfferResponse?,
        mAbOfferList: ArrayList<ABNotification>?
    ) {
        var offersList = ArrayList<ABNotification>()
        val abAbTrainsOffersList = ArrayList<ABTravelStories>()
        val userManualsList = ArrayList<ABUserManual>()
        var offersFlag = false

        // Defaults to the cached list, or to an empty list when none is passed.
        var sourceList: ArrayList<ABNotification> = mAbOfferList ?: offersList

        // A response counts as the source only when it has offers; a response without offers still
        // feeds stories and manuals below.
        if (!(mAbOfferResponse == null || mAbOfferResponse.offers.isNullOrEmpty())) {
            offersFlag = false
            uiModel.offersResponse = mAbOfferResponse
            sourceList = mAbOfferResponse.offers
        } else
        // offers passed in were already stored, so they are not saved again
            if (!(sourceList.isNullOrEmpty())) {
                offersFlag = true
            }

        // Stories and manuals are saved unless the offers came from the cached list. Because the
        // response is null in that path, this step does nothing for cached calls.
        if (mAbOfferResponse?.abhiTravelStories?.listItems?.isNotEmpty() == true && activity != null) {
            abAbTrainsOffersList.addAll(
                mAbOfferResponse.abhiTravelStories.listItems!!
            )

            if (!(offersFlag)) {
                viewModel.saveTravelStories(
                    mAbOfferResponse.abhiTravelStories.listItems!!,
                    mAbOfferResponse.abhiTravelStories
                )
            }
        }

        if (mAbOfferResponse?.abhiUserManual?.listItems?.isNotEmpty() == true && activity != null) {
            userManualsList.addAll(mAbOfferResponse.abhiUserManual.listItems!!)

            if (!(offersFlag)) {
                viewModel.saveUserManuals(
                    mAbOfferResponse.abhiUserManual.listItems!!,
                    mAbOfferResponse.abhiUserManual
                )
            }
        }

        // With no offers from either source, the offer lists and the banner strip keep their
        // earlier content.
        if (!sourceList.isNullOrEmpty()) {
            uiModel.completeOfferList = arrayListOf()
            uiModel.completeTrainsOfferList = arrayListOf()

            offersList = sourceList
            // The same offers are filtered twice with different second codes; the results fill
            // completeOfferList and completeTrainsOfferList.
            uiModel.completeOfferList?.addAll(
                AppPreferences.getInstance().filterHomeNotifications(offersList, "0", "0")
            )

            uiModel.completeTrainsOfferList.addAll(
                AppPreferences.getInstance().filterHomeNotifications(offersList, "0", "4")
            )

            if (!(offersFlag)) {
                // The trains list is also stored in preferences as JSON, but only for fresh
                // offers.
                val offersHM: String = Gson().toJson(uiModel.completeTrainsOfferList)
                AppPreferences.getInstance().setTrainsOffers(offersHM)
                viewModel.saveOffers(offersList)
            }

            // Rebuilds the banner strip from completeOfferList and adds a page listener; the false
            // argument is only stored in bannerShown.
            setupOffersPager(false)
        }
    }

    /**
     * This is responsible to add travel stories data to adapter and attaches it to the horizontal list
     */
    private fun showTravelStories(travelStoriesArrayList: ArrayList<ABTravelStories>, excLayout: ABTravelStories?) {
        uiModel.abTravelStoriesArrayList = travelStoriesArrayList
        dataBinding.travelStoriesLayout.visibility = View.VISIBLE
        dataBinding.travelStoriesRecyclerView.visibility = View.VISIBLE
        dataBinding.travelStoriesPlaceholder.visibility = View.GONE

        // The heading comes from the first item when it has one, otherwise from the section
        // object. The list must not be empty, because index 0 is read.
        val excLayoutInfo: ABTravelStories? =
            if (travelStoriesArrayList[0].heading.isNullOrEmpty()) {
                excLayout
            } else {
                travelStoriesArrayList[0]
            }

        dataBinding.travelStoriesHeading.text = excLayoutInfo?.heading

        val travelStoriesAdapter =
            TravelStoriesAdapter(requireActivity(), travelStoriesArrayList, "travelStories")
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        dataBinding.travelStoriesRecyclerView.layoutManager = layoutManager
        dataBinding.travelStoriesRecyclerView.itemAnimator = DefaultItemAnimator()
        travelStoriesAdapter.setCallback(this@ABMainFragment)
        dataBinding.travelStoriesRecyclerView.adapter = travelStoriesAdapter

    }

    /**
     * This is responsible to add user manual data to adapter and attaches it to the horizontal list
     */
    private fun showUserManual(userManuals: ArrayList<ABUserManual>, excLayoutGet: ABUserManual?) {
        uiModel.abUserManualArrayList = userManuals
        dataBinding.userManualLayout.visibility = View.VISIBLE
        dataBinding.userManualPlaceholder.visibility = View.GONE

        // Same heading rule as the stories: the first item's heading, else the section's. An empty
        // list would fail at index 0.
        val excLayoutInfo: ABUserManual? =
            if (userManuals[0].heading.isNullOrEmpty()) {
                excLayoutGet
            } else {
                userManuals[0]
            }

        dataBinding.userManualHeading.text = excLayoutInfo?.heading


        val userManualAdapter =
            BannerStoriesAdapter(requireActivity(), userManuals, "userManual")
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        dataBinding.userManualRecyclerView.layoutManager = layoutManager
        dataBinding.userManualRecyclerView.itemAnimator = DefaultItemAnimator()
        userManualAdapter.setListener(this)
        dataBinding.userManualRecyclerView.adapter = userManualAdapter

    }


    /**
     * Shows the countdown label and replaces any running countdown, so this fragment never has two
     * ResumeBookingCountDownTimer instances ticking at once.
     */
    private fun startResumeBookingTimer(millisUntilFinished: Long) {
        setLoadingState(true)
        uiModel.resumeBookingTimer?.cancel()
        uiModel.resumeBookingTimer = ResumeBookingCountDownTimer(millisUntilFinished, this).start()
    }

    /**
     * Derives from uiModel.calendar the numeric day, month and year, the time of day, the
     * two-digit year and the yyyy-MM-dd dateString. restoreSelectedDate and validateSelectedDate
     * read these, so the calendar must be set before this runs.
     */
    private fun updateDateFields() {

        uiModel.mYear = uiModel.calendar!!.get(Calendar.YEAR)
        // Calendar months start at 0, so 1 is added: May is stored as 5.
        uiModel.mMonth = uiModel.calendar!!.get(Calendar.MONTH) + 1
        uiModel.mDay = uiModel.calendar!!.get(Calendar.DAY_OF_MONTH)

        // The parts are not zero-padded, so 9 hours, 5 minutes and 3 seconds become "9:5:3".
        // restoreSelectedDate appends this string to a date before parsing it.
        uiModel.completeTime =
            uiModel.calendar!!.get(Calendar.HOUR_OF_DAY).toString() + ":" + uiModel.calendar!!.get(
                Calendar.MINUTE
            ) + ":" + uiModel.calendar!!.get(Calendar.SECOND)

        viewModel.setCompleteDate("${uiModel.mDay}-${uiModel.mMonth}-${uiModel.mYear}")

        uiModel.dateFormat = SimpleDateFormat("yy", Locale.US)
        uiModel.yearString = uiModel.dateFormat!!.format(uiModel.calendar!!.time).toString()

        try {
            // The unpadded form set here is replaced on the next lines by the padded yyyy-MM-dd
            // form, formatted from the same calendar.
            uiModel.dateString = "${uiModel.mYear}-${uiModel.mMonth}-${uiModel.mDay}"
            uiModel.dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            uiModel.dateString = uiModel.dateFormat!!.format(uiModel.calendar!!.time).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Return-strip counterpart of selectMatchingDate, comparing with matchesDate. When nothing was
     * selected before and nothing matches, the return date is removed from preferences and from
     * the search data and the strip scrolls to the start. refreshOtherDates passes an empty
     * string, which unselects every item.
     */
    private fun selectMatchingDate2(rDate: String) {
        var previousIndex = -1
        var indexToPass = -1
        uiModel.otherDateList?.forEachIndexed { index, otherDate ->
            if (uiModel.otherDateList!![index].isSelected) {
                previousIndex = index
            }
            if (otherDate.mmddyyyy.matchesDate(rDate)) {
                uiModel.otherDateList!![index].isSelected = true
                indexToPass = index
            } else {
                uiModel.otherDateList!![index].isSelected = false
            }
        }
        // A match redraws the old and new items and moves the return header to the selected month.
        if (indexToPass != -1 && uiModel.otherDateList != null) {
            // Selecting new Date
            if (previousIndex != -1) {
                dataBinding.sourceDestinationMainLayout.returnDateRecyclerView.adapter?.notifyItemChanged(previousIndex)
            }

            dataBinding.sourceDestinationMainLayout.returnDateRecyclerView.adapter?.notifyItemChanged(indexToPass)
            uiModel.returnSnapToBlock.setSnapCallbackEnabled(false)
            dataBinding.sourceDestinationMainLayout.returnDateRecyclerView.smoothScrollToPosition(viewModel.roundToPageStart(indexToPass))
            updateSelectedMonthHeader(uiModel.otherDateList, true)
        }
        // For a fresh list with no selection and no match, this clears rDate and
        // sourceOfSelection, so a later calendar result is not treated as a return pick.
        if (previousIndex == -1 && indexToPass == -1) {
            AppPreferences.getInstance().rDate = null
            AppPreferences.getInstance().sourceOfSelection = null
            viewModel.getAbSearchData()?.rdate = null
            uiModel.returnSnapToBlock.setSnapCallbackEnabled(false)
            dataBinding.sourceDestinationMainLayout.returnDateRecyclerView.smoothScrollToPosition(viewModel.roundToPageStart(0))
        }
    }

    /**
     * Copies the view model's calendar into uiModel; syncCalendar does the reverse.
     */
    private fun loadCalendar() {
        uiModel.calendar = viewModel.getCalendar2()
    }

    private fun placeholder() {
    }

    private fun syncCalendar() {
        viewModel.setCalendar(uiModel.calendar!!)
    }

    /**
     * Builds "source → destination" in bold, with the arrow drawn larger and, when a context is
     * available, tinted.
     */
    private fun buildRouteText(sourceName: String, destinationName: String): SpannableStringBuilder {
        val sourceStyleSpan = StyleSpan(Typeface.BOLD)
        val source = SpannableString(sourceName)
        val arrow = SpannableString(" \u2192 ")
        val destination = SpannableString(destinationName)
        val spannableBuilder = SpannableStringBuilder()
        source.setSpan(
            RelativeSizeSpan(1f),
            0,
            source.length,
            0
        )
        arrow.setSpan(
            RelativeSizeSpan(1.5f),
            0,
            arrow.length,
            0
        )

        context?.let {
            arrow.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(it, R.color.arrowRed)),
                0,
                arrow.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        destination.setSpan(
            RelativeSizeSpan(1f),
            0,
            destination.length,
            0
        )

        // The builder is wrapped again so that one bold span can cover the whole route.
        val routeBuilder =
            SpannableStringBuilder(spannableBuilder.append(source).append(arrow).append(destination))
        routeBuilder.setSpan(
            sourceStyleSpan,
            0,
            routeBuilder.length,
            0
        )
        return routeBuilder
    }

    /**
     * Attaches the onward date adapter and a fresh SnapToBlock to the onward strip. After each
     * settled snap, the month header follows the selected date on that page when one is found,
     * otherwise the raw snapped position.
     */
    private fun setupDateList() {
        // the layout manager is only set once the binding exists
        if (this::dataBinding.isInitialized) {
            dataBinding.sourceDestinationMainLayout.dateRecyclerView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        // Without a context or without a date list, the strip keeps its old adapter; the snap
        // helper is still replaced below.
        context?.let { ctx ->
            uiModel.dateList?.let {
                val dateSelectorAdapter =
                    DateSelectorAdapter(
                        ctx,
                        it,
                        uiModel.selectedDatePixel.toInt(),
                        false
                    )
                dateSelectorAdapter.setListener(this)
                dataBinding.sourceDestinationMainLayout.dateRecyclerView.adapter = dateSelectorAdapter
            }
        }
        // A new SnapToBlock replaces the one in uiModel on every call, and selectMatchingDate
        // later reads that field.
        uiModel.snapToBlock = SnapToBlock()
        uiModel.snapToBlock.attachToRecyclerView(dataBinding.sourceDestinationMainLayout.dateRecyclerView)
        val snapToBlock = uiModel.snapToBlock
        snapToBlock.setOnSnapListener(object : SnapToBlock.SnapListener {
            override fun onSnap(targetSnapPosition: Int) {
                // no-op
            }

            override fun onSnapped(rawPosition: Int) {
                // findSelectedDateIndex returns -1 when no selected date is found for the snapped
                // position, and the raw position is used then.
                val position = viewModel.findSelectedDateIndex(rawPosition, uiModel.dateList)
                if (position != -1) {
                    updateMonthHeader(position, false)
                } else {
                    updateMonthHeader(rawPosition, false)
                }
            }
        })
        dataBinding.sourceDestinationMainLayout.dateRecyclerView.itemAnimator = null

    }
    private var trip: ABTrip? = null
    private var booleanState: MutableState<Boolean> = mutableStateOf(false)
    private var searchData: MutableState<ABSearchData?> = mutableStateOf(null)
    private var scrollState: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Reads the screen positions of both views and flips scrollState only when the overlap test
     * changes. That state fades the search summary strip in bindTabs in or out.
     */
    private fun updateHeaderState() {
        val location = IntArray(2)
        dataBinding.searchView.getLocationOnScreen(location)

        // With the container at 100 and a height of 500, a search view 300 high at 300 overlaps
        // (500 < 600 and 400 > 100), so the summary hides. At 450 it does not overlap (650 is not
        // below 600), so the summary shows.
        val searchViewTopY = location[1]
        dataBinding.fragmentContainer.getLocationOnScreen(location)
        val fragmentContainerTopY = location[1]

        // The search view counts as overlapping when it reaches more than 200px into the fragment container.
        val isOverlapping = searchViewTopY + 200 < fragmentContainerTopY + dataBinding.fragmentContainer.height &&
                searchViewTopY + dataBinding.searchView.height - 200 > fragmentContainerTopY

        if (!isOverlapping) {
            if (!scrollState.value) {
                scrollState.value = true
            }
        } else if (scrollState.value) {
            scrollState.value = false
        }
    }

    /**
     * Turns the top banner's redirect into a site link. The redirect is split on the text "main",
     * and the piece after the first "main", up to any second one, is appended to the fixed site
     * address. The result goes to DeepLinkHandler; errors are only logged.
     */
    private fun openRedirectUrl() {
        try {
            val redirectUrl = AppPreferences.getInstance().getHomePageBanner().getRedirectUrl()
            // The part after "main" is the path on the website.
            val url = redirectUrl.split("main")
            val deepLink = "https://www.busbooking.example" + url[1]
            activity?.let {
                DeepLinkHandler.sharedInstance?.handleDeepLink(Uri.parse(deepLink),deepLink,it,"",false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Lottie-banner counterpart of openRedirectUrl. Without "main", the whole redirect is used as
     * is. When the path has no "title=", a title parameter is appended, and the redirect is stored
     * in the view tag.
     */
    private fun openBannerRedirect() {
        try {
            val homePageLottieBanner = AppPreferences.getInstance().getHomePageLottieBanner()
            val redirectUrl = homePageLottieBanner.getRedirectUrl()
            val url = redirectUrl.split("main")
            // Stored before the deep link runs, because onClick logs bus_home_highlight_banner
            // right after this call and the event observer reads the url from this tag.
            dataBinding.lottieBannerView.setTag(homePageLottieBanner.getRedirectUrl())
            val title = if(url.isNotEmpty() && url.size > 1) { if(!url[1].contains("title=")){"&title=Trip Assured"}else{""} }else{""}
            val deepLink = if(url.isNotEmpty() && url.size > 1) {  "https://www.busbooking.example" + url[1] + title } else{ url[0] + title }
            activity?.let {
                DeepLinkHandler.sharedInstance?.handleDeepLink(Uri.parse(deepLink),deepLink,it,"",false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the month (upper case) and year labels of the onward or return strip from the item at
     * position. There is no bounds check, so position must be inside the list. A null list leaves
     * the labels unchanged.
     */
    private fun updateMonthHeader(position: Int,  isReturn: Boolean) {
        if (!isReturn) {
            if(uiModel.getDateList() != null) {
                dataBinding.sourceDestinationMainLayout.monthText.text =
                    uiModel.getDateList()!![position].getMonthName().uppercase(Locale.getDefault())
                dataBinding.sourceDestinationMainLayout.yearText.text = "" + uiModel.getDateList()!![position].getYear()
            }
        } else {
            if(uiModel.getOtherDateList() != null) {
                dataBinding.sourceDestinationMainLayout.returnMonthText.text =
                    uiModel.getOtherDateList()!![position].getMonthName()
                        .uppercase(Locale.getDefault())
                dataBinding.sourceDestinationMainLayout.returnYearText.text = "" + uiModel.getOtherDateList()!![position].getYear()
            }
        }
    }

    /**
     * Shows the month and year of the first selected item. When nothing is selected, the first
     * date stays on the labels.
     */
    private fun updateSelectedMonthHeader(dateList: ArrayList<DateDataModel>, isReturn: Boolean) {
        for (i in dateList.indices) {
            if (dateList[i].isSelected()) {
                if (!isReturn) {
                    dataBinding.sourceDestinationMainLayout.monthText.text =
                        dateList[i].getMonthName().uppercase(Locale.getDefault())
                    dataBinding.sourceDestinationMainLayout.yearText.text = "" + dateList[i].getYear()
                } else {
                    dataBinding.sourceDestinationMainLayout.returnMonthText.text =
                        dateList[i].getMonthName().uppercase(Locale.getDefault())
                    dataBinding.sourceDestinationMainLayout.returnYearText.text = "" + dateList[i].getYear()
                }
                break
            }
            // Until a selected date is found, the header shows the first date.
            if (!isReturn) {
                dataBinding.sourceDestinationMainLayout.monthText.text =
                    dateList[0].getMonthName().uppercase(Locale.getDefault())
                dataBinding.sourceDestinationMainLayout.yearText.text = "" + dateList[0].getYear()
            } else {
                dataBinding.sourceDestinationMainLayout.returnMonthText.text =
                    dateList[0].getMonthName().uppercase(Locale.getDefault())
                dataBinding.sourceDestinationMainLayout.returnYearText.text = "" + dateList[0].getYear()
            }
        }
    }


    /**
     * Opens the SDK's main screen when it is ready. Otherwise it falls back to the web-view screen
     * with the option's landing url, or a default page when that url is blank. The flight_home
     * event with source "header" is tracked in both cases.
     */
    internal fun openFlightHome(otherBusinessOptions: OtherBusinessOptions){
        if(JalronoSDKUtil.sdkReady){
            JalronoSDKUtil.showMainScreen(requireContext())
        }else{
            val intent = Intent(activity, ABRouletteFragment::class.java)
            if(otherBusinessOptions.getLandingUrl() != null && !otherBusinessOptions.getLandingUrl().equals("", true)) {
                intent.putExtra("url", otherBusinessOptions.getLandingUrl())
            } else{
                intent.putExtra("url", "https://www.jalrono.com/pwa/initialpage?page=FLIGHT_HOME&clientId=YOUR_CLIENT_ID&apiKey=YOUR_API_KEY")

            }
            intent.putExtra("flight",true)
            intent.putExtra("isPostData","0")
            intent.putExtra("cache",false)
            requireActivity().startActivity(intent)
        }
        val props = HashMap<String, Any>()
        props["source"] = "header"
        AppPreferences.getInstance().trackEvent("flight_home", props)
    }

    /**
     * Builds the return strip: an adapter over otherDateList, a fresh SnapToBlock with its header
     * callback and, for a book-again entry, one more validation of the journey date. It then
     * clears fromBookAgain so that step is not repeated.
     */
    private fun setupDateRecycler() {
        dataBinding.sourceDestinationMainLayout.returnDateRecyclerView.setLayoutManager(
            LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
            )
        )
        if (context != null && uiModel.getOtherDateList() != null) {
            val recyAdapter = DateSelectorAdapter(
                requireContext(),
                uiModel.getOtherDateList()!!,
                uiModel.getSelectedDatePixel().toInt(),
                true
            )
            recyAdapter.setListener(this)
            dataBinding.sourceDestinationMainLayout.returnDateRecyclerView.setAdapter(recyAdapter)
        }
        uiModel.setReturnSnapToBlock(SnapToBlock())
        // The previous fling listener is cleared before the new SnapToBlock is attached. This
        // method runs again each time the return section is expanded, on the same RecyclerView.
        dataBinding.sourceDestinationMainLayout.returnDateRecyclerView.onFlingListener = null
        uiModel.getReturnSnapToBlock().attachToRecyclerView(dataBinding.sourceDestinationMainLayout.returnDateRecyclerView)
        uiModel.getReturnSnapToBlock().setOnSnapListener(object : SnapToBlock.SnapListener {
            override fun onSnap(position: Int) {}

            // As on the onward strip, the header follows the selected date on the snapped page, or
            // the raw position when none is found.
            override fun onSnapped(position: Int) {
                val selectedIndex = viewModel.findSelectedDateIndex(
                    position, uiModel.getOtherDateList()
                )
                if (selectedIndex != -1) {
                    updateMonthHeader(selectedIndex, true)
                } else {
                    updateMonthHeader(position, true)
                }
            }
        })
        dataBinding.sourceDestinationMainLayout.returnDateRecyclerView.setItemAnimator(null)
        // Both inner branches do the same work: the first only needs a stored return date, the
        // second a non-empty journey date in the search data.
        if (uiModel.getFromBookAgain()
                    ?.equals(getString(R.string.bookagain), ignoreCase = true) == true
        ) {
            if (viewModel.getAbSearchData() != null) {
                if (AppPreferences.getInstance().getRDate() != null && AppPreferences.getInstance().getRDate().length > 0
                ) {
                    AppPreferences.getInstance()
                        .setJDate(viewModel.getAbSearchData()?.jDate)
                    validateSelectedDate(AppPreferences.getInstance().getJDate())
                } else if (viewModel.getAbSearchData() != null && viewModel.getAbSearchData()!!.jDate != null && viewModel.getAbSearchData()!!.jDate.length > 0
                ) {
                    AppPreferences.getInstance()
                        .setJDate(viewModel.getAbSearchData()?.jDate)
                    validateSelectedDate(AppPreferences.getInstance().getJDate())
                }
            }
            uiModel.setFromBookAgain(null)
        }
    }

    /**
     * Plays the highlight banner in an endless two-phase loop, each phase calling the other. With
     * isPending true it plays the animation, then scales the view up to twice its size over 300
     * ms, hides it and reloads with false. With false it plays, scales from 2 back to 1 and
     * reloads with true. Each reload fetches the composition from the url through the factory
     * again.
     */
    private fun loadLottieAnimation(redirectUrl: String, isPending: Boolean) {
        LottieCompositionFactory.fromUrl(
            context,
            redirectUrl
        )
            .addListener { composition: LottieComposition? ->
                if (isPending) {
                    dataBinding.lottieBannerView.setComposition(composition!!)
                    dataBinding.lottieBannerView.setVisibility(View.VISIBLE)
                    dataBinding.lottieBannerView.playAnimation()
                    // The label for the current language is shown; the failure listener hides the
                    // same label.
                    if (AppPreferences.getInstance()
                            .getCurrentLanguageCode() == Constants.HI
                    ) dataBinding.hindiBannerLabel.setVisibility(
                        View.VISIBLE
                    ) else dataBinding.englishBannerLabel.setVisibility(View.VISIBLE)
                    dataBinding.lottieBannerView.addAnimatorListener(object : AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            // Each listener removes itself on its first end, so listeners do not
                            // pile up on the view over the endless cycle.
                            dataBinding.lottieBannerView.removeAnimatorListener(this)
                            val animatorSet = AnimatorSet()
                            animatorSet.playTogether(
                                ObjectAnimator.ofFloat(
                                    dataBinding.lottieBannerView,
                                    "scaleX",
                                    1f,
                                    2f
                                ),
                                ObjectAnimator.ofFloat(
                                    dataBinding.lottieBannerView,
                                    "scaleY",
                                    1f,
                                    2f
                                ),
                            )
                            animatorSet.addListener(object : AnimatorListener {
                                override fun onAnimationCancel(animation: Animator) {}
                                override fun onAnimationEnd(animation: Animator) {
                                    dataBinding.lottieBannerView.setVisibility(View.GONE)
                                    dataBinding.lottieBannerView.setComposition(composition)
                                    loadLottieAnimation(redirectUrl, false)
                                }

                                override fun onAnimationRepeat(animation: Animator) {}
                                override fun onAnimationStart(animation: Animator) {}
                            })
                            animatorSet.duration = 300
                            animatorSet.start()
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                } else {
                    dataBinding.lottieBannerView.addAnimatorListener(object : AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            dataBinding.lottieBannerView.removeAnimatorListener(this)
                            val animatorSet = AnimatorSet()
                            animatorSet.playTogether(
                                ObjectAnimator.ofFloat(
                                    dataBinding.lottieBannerView,
                                    "scaleX",
                                    2f,
                                    1f
                                ),
                                ObjectAnimator.ofFloat(
                                    dataBinding.lottieBannerView,
                                    "scaleY",
                                    2f,
                                    1f
                                ),
                            )
                            animatorSet.addListener(object : AnimatorListener {
                                override fun onAnimationCancel(animation: Animator) {}
                                override fun onAnimationEnd(animation: Animator) {
                                    loadLottieAnimation(redirectUrl, true)
                                }

                                override fun onAnimationRepeat(animation: Animator) {}
                                override fun onAnimationStart(animation: Animator) {}
                            })
                            animatorSet.duration = 300
                            animatorSet.start()
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                    dataBinding.lottieBannerView.setComposition(composition!!)
                    dataBinding.lottieBannerView.playAnimation()
                }
            }
            .addFailureListener { throwable: Throwable? ->
                dataBinding.lottieBannerView.setVisibility(View.GONE)
                if (AppPreferences.getInstance().getCurrentLanguageCode() == Constants.HI) dataBinding.hindiBannerLabel.setVisibility(
                    View.GONE
                ) else dataBinding.englishBannerLabel.setVisibility(View.GONE)
            }
    }

    private var homeFragmentInteractionListener: StringFetcher? = null

    private var includeCachedResult: Boolean? = null


    /**
     * Rebuilds the trip cards from the view model's filtered, date-sorted list, leaving out
     * bookType "5". Then, when no resume booking exists and trip mode is enabled, it shows the
     * trip-mode banner for a first card of type "0" that boards within the configured number of
     * hours on the same day.
     */
    private fun refreshTripsCard() {

        viewModel.filterTrips()
        viewModel.sortTripsByDate()

        dataBinding.tripsRecycler.layoutManager = LinearLayoutManager(
            activity, RecyclerView.HORIZONTAL, false
        )
        // The spacing decoration is added only once, since this method runs on every trip update.
        if (dataBinding.tripsRecycler.itemDecorationCount == 0) {
            dataBinding.tripsRecycler.addItemDecoration(ItemOffsetDecoration())
        }

        val w = ViewGroup.LayoutParams.WRAP_CONTENT
        val h = ViewGroup.LayoutParams.WRAP_CONTENT

        // Several trips wrap their content so the row scrolls sideways; a single trip spans the
        // width. The count is taken before the bookType filter below.
        if (viewModel.getTripList().size > 1) {
            val params = LinearLayout.LayoutParams(w, h)
            dataBinding.tripsRecycler.layoutParams = params
        } else {
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h)
            dataBinding.tripsRecycler.layoutParams = params
        }

        val tripsFiltered = viewModel.getTripList().filter { it.bookType != "5" }
        if (tripsFiltered.isNotEmpty()) {
            dataBinding.tripsSection.visibility = View.VISIBLE
        } else {
            dataBinding.tripsSection.visibility = View.GONE
        }
        // A new adapter is made each time, and uiModel keeps it so other handlers can redraw or
        // download through it.
        uiModel.tripsCardAdapter = TripsBookingAdapter(activity, tripsFiltered)
        uiModel.tripsCardAdapter?.setTripActionHandler(this)
        dataBinding.tripsRecycler.adapter = uiModel.tripsCardAdapter
        uiModel.tripsCardAdapter?.notifyDataSetChanged()

        dataBinding.tripModeBanner.visibility = View.GONE
        dataBinding.tripModeButton.visibility = View.GONE

        // The shimmer is stopped only inside the trip-mode checks below; when those checks are
        // skipped it keeps running.
        dataBinding.tripModeShimmer.startShimmer()
        if (AppPreferences.getInstance().resumeBookingData == null
            && AppPreferences.getInstance().tripJiveConfig != null
            && AppPreferences.getInstance().tripJiveConfig.isEnable
        ) {
            if (!tripsFiltered.isEmpty() && tripsFiltered[0] != null && tripsFiltered[0].type == "0") {
                var dateTimeString = ""
                // boardingDateTime is used when present; otherwise the journey date and the
                // 24-hour boarding time are joined with a space.
                if (tripsFiltered[0].boardingDateTime != null && tripsFiltered[0].boardingDateTime.length > 0) {

                    dateTimeString = tripsFiltered[0].boardingDateTime
                } else {
                    dateTimeString = tripsFiltered[0].journeyDate + " " + tripsFiltered[0].boardingTimeTwfFormat
                }
                if (tripsFiltered[0].type == "0") {
                    val millisUntil = ABKUtil.millisUntil(dateTimeString)
                    // Whole minutes until boarding: 9,000,000 ms gives 150 minutes, that is 2
                    // hours and 30 minutes.
                    val totalMinutesUntil = ((millisUntil / 1000).toInt()) / 60;
                    val hoursUntil = totalMinutesUntil / 60
                    val minutesUntil = totalMinutesUntil % 60

                    // Whole days are truncated, so anything under 24 hours away counts as day 0.
                    val days = TimeUnit.MILLISECONDS.toDays(millisUntil);
                    if (days == 0L) {
                        // Shown when fewer than timeToEnable hours remain, or 3 when no value is
                        // configured. With 150 minutes left and the default, 2 is below 3, so the
                        // banner shows.
                        if (hoursUntil < (AppPreferences.getInstance().tripJiveConfig?.timeToEnable ?: 3)) {
                            if (isAnimating == false){
                                isAnimating = true
                                sendBookingEvent("trip_mode_active", tripsFiltered[0])
                            }
                            
                            dataBinding.tripModeButton.visibility = View.VISIBLE
                            dataBinding.tripModeBanner.visibility = View.VISIBLE
                            dataBinding.tripModeShimmer.stopShimmer()
                        } else {
                            dataBinding.tripModeButton.visibility = View.GONE
                            dataBinding.tripModeBanner.visibility = View.GONE
                            dataBinding.tripModeShimmer.stopShimmer()
                        }
                    } else {
                        dataBinding.tripModeButton.visibility = View.GONE
                        dataBinding.tripModeBanner.visibility = View.GONE
                        dataBinding.tripModeShimmer.stopShimmer()
                    }
                    // The button opens the dashboard for the first filtered trip only.
                    dataBinding.tripModeButton.setOnClickListener { v ->

                            onTripCardClicked(this, tripsFiltered, 0, v)
                    }



                }
            }
        }
    }

    /**
     * Opens the travel dashboard with the trip as a Serializable extra. When offline it only shows
     * a snackbar. The trip-mode button is made unclickable before the launch, so a second tap does
     * nothing.
     */
    private fun onTripCardClicked(fragment: ABMainFragment, tripsFiltered: List<ABTrip?>, position: Int, v: View?) {
        if (AppPreferences.getInstance().isWifiOrMobileConnected) {
            dataBinding.tripModeButton.isClickable = false
            fragment.sendBookingEvent("trip_mode_click", tripsFiltered[position]!!)
            val intent = Intent(activity, TravelDashboardActivity::class.java)
            intent.putExtra("trip_data", tripsFiltered.get(position) as Serializable)
            startActivity(intent)
        } else {
            fragment.showSnackbar(fragment.getString(R.string.no_internet_connection))
        }
    }

    /**
     * Loads an animation from a url and plays it on the top banner view, looping when asked. A
     * failure is only logged.
     */
    private fun loadLottieAnimation2(filePath: String, isLoop: Boolean) {
        val anim = LottieCompositionFactory.fromUrl(context, filePath)
        anim.addListener {
            playHeaderLottie(this,isLoop,it)
        }.addFailureListener {
            logLottieError(it)
        }
    }

    /**
     * Builds a fresh PermissionHandler for one request type and fires it. "track" asks for fine
     * location, plus notifications on Android 13+, with code 35. "download" asks for notifications
     * with code 1011 on Android 13+; below that, for storage with code 112 when storage is
     * missing, otherwise for notifications with code 1011. The grant and denial handlers chosen
     * here decide what follows.
     */
    private fun handlePermissionRequest(source: String) {
        if (source.equals("track")) {
            viewModel.setPopupType("location")
            viewModel.setOriginSource("tripcards")
            viewModel.trackBannerClick("soft_popup_exp", null)
            // Replaced on every request, so results forwarded from onRequestPermissionsResult
            // reach the latest handler.
            permissionHandler = PermissionHandler(null, this@ABMainFragment)
            permissionHandler.setPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            // Notification permission exists only from API 33 (TIRAMISU), so older devices ask for
            // location alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionHandler.setPermission(Manifest.permission.POST_NOTIFICATIONS)
            }
            permissionHandler.setRequestCode(35)
                .setShowRationale(true)
                .setSource("tripcards")
                .onGranted { onPermissionGranted() }
                .onDenied { onPopupCancelled() }
                .onNeverAskAgain { onNeverAskClicked() }
        } else if (source.equals("download")) {
            permissionHandler = PermissionHandler(null, this@ABMainFragment)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                viewModel.setPopupType("notification")
                viewModel.setOriginSource("tripcards")
                viewModel.trackBannerClick("soft_popup_exp", null)
                permissionHandler.setPermission(Manifest.permission.POST_NOTIFICATIONS)
                    .setRequestCode(1011)
                    .setShowRationale(true)
                    .setSource("tripcards")
                    .onGranted { onDownloadPermissionGranted() }
                    .onDenied { onPopupCancelled() }
                    .onNeverAskAgain { onNeverAskOpenSettings() }
            } else {
                // The handler's own storage test decides between the storage request and the
                // notification request.
                if (!permissionHandler.hasStoragePermission(requireContext())) {
                    permissionHandler.setPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .setRequestCode(112)
                        .setShowRationale(false)
                        .onGranted { onDownloadPermissionGranted() }
                        .onDenied { onPopupCancelled() }
                        .onNeverAskAgain { onNeverAskClicked() }
                } else {

                    viewModel.setPopupType("notification")
                    viewModel.setOriginSource("tripcards")
                    viewModel.trackBannerClick("soft_popup_exp", null)
                    permissionHandler.setPermission(Manifest.permission.POST_NOTIFICATIONS)
                        .setRequestCode(1011)
                        .setShowRationale(true)
                        .setSource("tripcards")
                        .onGranted { onPermissionGrantedTracked() }
                        .onDenied { onPopupCancelled() }
                        .onNeverAskAgain { onNeverAskTracked() }
                }
            }
        }

        // Fires for every source. A source that is neither "track" nor "download" requests with
        // the handler left from the previous call or from onCreateView.
        permissionHandler.request()
    }


    /**
     * With true, the top menu overlays the page: the top banner is hidden, the scroll view starts
     * at the top and scroll offsets feed scrollProgressFlow. With false, the banner area shows and
     * the scroll view is pushed down by the action bar height.
     */
    private fun applyHeaderLayout(willOverlay: Boolean) {
        if (willOverlay) {
            dataBinding.homepageTopBannerParent.visibility = View.GONE
            val params = dataBinding.scrollView.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = 0
            dataBinding.scrollView.layoutParams = params

            dataBinding.scrollView.viewTreeObserver.addOnScrollChangedListener {
                updateScrollOffset(this)
            }
            val viewTreeObserver = dataBinding.imageHomepageTopBanner.viewTreeObserver
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // One-shot listener: it removes itself on the first layout and only
                            // logs the banner's height.
                            dataBinding.imageHomepageTopBanner.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            val imgHeight = dataBinding.imageHomepageTopBanner.height
                            AppPreferences.getInstance().recordTimeEvent(TAG, "IMAGE HEIGHT: $imgHeight")
                        }
                    }
                )
            }
        } else {
            // resolve action bar height
            val tv = TypedValue()
            // actionBarSize resolves to a dimension in pixels; when the theme does not define it,
            // the top margin is 0.
            val actionBarHeight = if (requireActivity().theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
            } else {
                0
            }

            dataBinding.homepageTopBannerParent.visibility = View.VISIBLE
            dataBinding.headerTitle.visibility = View.GONE
            dataBinding.headerSubtitle.visibility = View.GONE
            dataBinding.imageHomepageTopBanner.background = null
            val params = dataBinding.scrollView.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = actionBarHeight
            dataBinding.scrollView.layoutParams = params
        }
    }

    // Shows the shimmer while the image loads, then sizes the image to the screen width keeping its aspect ratio
    private fun loadImageWithShimmer(url: String, imageView: ImageView, shimmer: ShimmerFrameLayout) {
        imageView.visibility = View.GONE
        shimmer.visibility = View.VISIBLE
        shimmer.startShimmer()
        val imageTarget = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, loadedFrom: Picasso.LoadedFrom) {
                try {
                    val metrics = DisplayMetrics()
                    val currentActivity: Activity? = this@ABMainFragment.activity
                    currentActivity!!.windowManager.defaultDisplay.getMetrics(metrics)
                    // The width is the screen width minus the side margin twice, and the height
                    // keeps the bitmap's ratio. On a 1080 px screen with 40 px margins, a 600×300
                    // bitmap is shown at 1000×500.
                    val width = metrics.widthPixels - this@ABMainFragment.resources
                        .getDimension(R.dimen.home_page_left_right_margin) * 2
                    val height = bitmap.height.toFloat() / bitmap.width * width
                    val params = imageView.layoutParams as ViewGroup.MarginLayoutParams
                    params.height = height.toInt()
                    params.width = width.toInt()
                    shimmer.stopShimmer()
                    shimmer.visibility = View.GONE
                    imageView.visibility = View.VISIBLE
                    imageView.layoutParams = params
                    imageView.setImageBitmap(bitmap)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable) {
                // A failed load starts the same request again, shimmer included.
                loadImageWithShimmer(url, imageView, shimmer)
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable) {
            }
        }
        // Picasso holds targets only through weak references, so the target is kept in the view
        // tag to stay alive until the bitmap arrives.
        imageView.tag = imageTarget
        Picasso.get().load(url).into(imageTarget)
    }

    // Picks either the stored selected date or the current date string, depending on how
    // the selected date compares with the view model's date.
    private fun restoreSelectedDate(){

        // Refreshes the time of day and dateString first, because the parse below appends
        // completeTime.
        updateDateFields()
        if(uiModel.selectedCompleteDateString!=null){


            try {
                // The calendar is reset from the server date, or the device clock without one,
                // before the stored selection is parsed into it.
                if(AppPreferences.getInstance().serverDate!=null) {
                    uiModel.calendar = AppPreferences.getInstance().stringToCalendar(AppPreferences.getInstance().serverDate, "yyyy-MM-dd")
                }else{
                    uiModel.calendar = Calendar.getInstance()
                }
                uiModel.dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                uiModel.calendar!!.setTime(uiModel.dateFormat!!.parse(uiModel.selectedDateString + " " + uiModel.completeTime))
                uiModel.dateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US)
                // Formatting and reparsing in dd-MM-yyyy HH:mm:ss gives a Date at whole-second
                // precision for each side, so equal days at the same time compare as equal.
                var systemDate = uiModel.dateFormat!!.parse(uiModel.dateFormat!!.format(uiModel.calendar!!.getTime()))
                uiModel.calendar!!.setTime(uiModel.dateFormat!!.parse(viewModel.getCompleteDate2() + " " + uiModel.completeTime))
                var otherDate = uiModel.dateFormat!!.parse(uiModel.dateFormat!!.format(uiModel.calendar!!.getTime()))

                // When the view model's date is on or after the stored selection, dateString
                // replaces the selection. A later selection is kept. Any parse error also keeps
                // the selection.
                if(otherDate.after(systemDate) || systemDate == otherDate){
                    updateSelectedDate(uiModel.dateString)
                }else{
                    updateSelectedDate(uiModel.selectedCompleteDateString);
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                updateSelectedDate(uiModel.selectedCompleteDateString);
            }

        }else {
            try {
                updateSelectedDate(uiModel.dateString)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Sends an analytics event with the trip's ticket, route, journey date, boarding time and time
     * left to departure. Any exception, such as a boardingDateTime in another format, drops the
     * event.
     */
    private fun sendBookingEvent(eventName:String, bookingModel:ABTrip){
        try {
            val params = HashMap<String, Any>()

            params["booking_id"] = bookingModel.ticketNo
            params["source"] = bookingModel.source
            params["destination"] = bookingModel.destination
            params["doj"] = bookingModel.journeyDate
            // boardingTime is preferred, then boardingDateTime, then an empty string.
            params["boarding_time"] = bookingModel.boardingTime?:bookingModel.boardingDateTime?:""
            params["time_diff_boarding_current"] = getTimeUntilDeparture(bookingModel.boardingDateTime)

            AppPreferences.getInstance().trackEvent(eventName, params)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Shows or hides the countdown label and tells the view model. It tracks rb_visible in both
     * cases, then re-weights the row.
     */
    private fun setLoadingState(isLoading: Boolean) {
        if (isLoading) {
            dataBinding.resumeBookingTimer.setVisibility(View.VISIBLE)
            viewModel.setRbTimerVisible(true)
        } else {
            dataBinding.resumeBookingTimer.setVisibility(View.GONE)
            viewModel.setRbTimerVisible(false)
        }
        viewModel.trackRbEvent("rb_visible")
        adjustLayoutWeight()
    }
    /**
     * Clears every return-date selection, gives the same list back to the adapter and redraws the
     * item that was selected, if any. Used when the user clears the return date.
     */
    private fun refreshOtherDateAdapter() {
        var unselectedPosition = -1
        var `oldlist` = uiModel.otherDateList
        var `oldadapter` : DateSelectorAdapter
        if (`oldlist` != null) {
            // Clear every selection and remember the one that was selected
            for ( (index, item) in `oldlist`.withIndex()){
                if (item.isSelected) {
                    unselectedPosition = index
                }
                `oldlist`[index].isSelected=false
            }
        }
        if (dataBinding.sourceDestinationMainLayout.returnDateRecyclerView.adapter != null) {
            `oldadapter` = dataBinding.sourceDestinationMainLayout.returnDateRecyclerView.adapter as DateSelectorAdapter
            if (`oldlist` != null) {
                `oldadapter`.setDates(`oldlist`)
                if (unselectedPosition != -1){ dataBinding.sourceDestinationMainLayout.returnDateRecyclerView.adapter?.notifyItemChanged(unselectedPosition)
                }
            }
        }


    }

    /**
     * Builds the onward and return date lists from the server date, or the device date without
     * one, up to the future-booking limit, then attaches both strips and sets their headers. The
     * return list starts at the stored journey date when there is one.
     */
    fun bindDateLayout() {

        var calendar : Calendar
        var day : Int
        var month : Int
        var year : Int
        var onepower : Int
        if(AppPreferences.getInstance().serverDate!=null) {
            calendar  = AppPreferences.getInstance().stringToCalendar(AppPreferences.getInstance().serverDate, "yyyy-MM-dd")
        }
        else{
            calendar = Calendar.getInstance()
        }
        day = calendar.get(Calendar.DAY_OF_MONTH)
        month = calendar.get(Calendar.MONTH)
        year = calendar.get(Calendar.YEAR)
        // getFutureBooking days are added to the day of month, and Calendar.set rolls over: day 28
        // plus 30 becomes a day in a later month.
        onepower = AppPreferences.getInstance().getFutureBooking().toInt()
        calendar.set(year, month, day + onepower)
        AppPreferences.getInstance().recordTimeEvent("currentTimeHome", ""+System.currentTimeMillis())


        val sdfb = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // The last bookable day, in yyyy-MM-dd; the return list and refreshOtherDates both end
        // there.
        uiModel.futureFormattedDate = sdfb.format(calendar.getTime())
        val sdfa = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        var currentdate : Date? = null
        if(AppPreferences.getInstance().serverDate!=null) {
            currentdate  = AppPreferences.getInstance().stringToCalendar(AppPreferences.getInstance().serverDate, "yyyy-MM-dd").time
        }
        else{
            currentdate = Calendar.getInstance().time
        }
        var loadDate = sdfa.format(currentdate)
        // dateString, the first day of the onward list, follows the server date when one is
        // stored.
        if(AppPreferences.getInstance().serverDate!=null){
            uiModel.dateString = AppPreferences.getInstance().serverDate
        }else{
            uiModel.dateString = loadDate

        }
        if (isAdded()) {
            if (viewModel == null) {
                viewModel = ViewModelProvider(this).get(ABMainFragmentViewModel::class.java)
            }
        }
        if (isAdded() && viewModel != null) {
        // viewModelScope dispatches on the main thread immediately, and getDatesBetween is a plain
        // call (refreshOtherDates uses it outside any coroutine), so both lists are set before
        // setupDateList below reads them.
        viewModel.viewModelScope.launch {
            try {

                uiModel.dateList = viewModel
                    .getDatesBetween(uiModel.dateString, uiModel.futureFormattedDate)
                // A stored journey date starts the return list there, so the strip offers no
                // return days before the journey.
                if (AppPreferences.getInstance().jDate != null && AppPreferences.getInstance().jDate.length > 0) {
                    uiModel.otherDateList = viewModel
                        .getDatesBetween(AppPreferences.getInstance().jDate, uiModel.futureFormattedDate)
                } else {
                    uiModel.otherDateList = viewModel
                        .getDatesBetween(uiModel.dateString, uiModel.futureFormattedDate)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        setupDateList()
        setupDateRecycler()
        // Both headers start from the first item of their list.
        if (uiModel.otherDateList != null && uiModel.otherDateList!!.size > 0) {
            dataBinding.sourceDestinationMainLayout.monthText.text = (uiModel.dateList!![0].monthName
                .uppercase(Locale.getDefault()))
            dataBinding.sourceDestinationMainLayout.yearText.text = "" + uiModel.dateList!![0].year
            dataBinding.sourceDestinationMainLayout.returnMonthText.text =
                (uiModel.otherDateList!![0].monthName.uppercase(
                    Locale.getDefault()
                ))
            dataBinding.sourceDestinationMainLayout.returnYearText.text = "" + uiModel.otherDateList!![0].year
        }
        }
    }

    /**
     * Shows the strip of home-page action banners from the argument or, when it is null, the
     * stored config. The strip is hidden when the config is disabled or has no banners. The
     * adapter gets the full screen width in pixels to size its items.
     */
    fun bindBannerList(banner: HomePageBanner?) {
        var banner: HomePageBanner? = banner
        if (banner == null) banner =
            AppPreferences.getInstance().getHomePageActions()
        try {
            // A config without a border drops the strip's background.
            if (banner != null && !banner.isShowBorder) {
                dataBinding.homePageActionRecyclerView.background = null
            }
            dataBinding.homePageActionRecyclerView.removeAllViews()
            if (banner != null && banner.isEnable && banner.banners != null && banner.banners.size > 0) {
                dataBinding.homePageActionRecyclerView.visibility = View.VISIBLE
                val stripBanners = banner.banners
                if (stripBanners != null && stripBanners.size > 0) {
                    val adapter = HomaPageActionAdapter()

                    dataBinding.homePageActionRecyclerView.adapter = adapter
                    dataBinding.homePageActionRecyclerView.layoutManager = LinearLayoutManager(
                        context,
                        LinearLayoutManager.HORIZONTAL, false
                    )
                    val resources = requireContext().resources
                    if (resources != null) {
                        val displayMetrics = resources.displayMetrics
                        if (displayMetrics != null) {
                            val totalWidth = displayMetrics.widthPixels
                            adapter.updateBanners(banner.banners, totalWidth)
                        }
                    }
                }
            } else {
                dataBinding.homePageActionRecyclerView.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the highlight lottie banner when an enabled config with an image url exists. It starts
     * the grow-and-shrink loop of loadLottieAnimation and supplies the bold font for any text
     * inside the animation.
     */
    fun bindBannerImage(banner: HomePageBanner?) {
        val banner = banner ?: AppPreferences.getInstance().getHomePageLottieBanner()
        try {

            if (banner == null || banner.image == null || banner.image.isEmpty() || !banner.isEnable) {
                dataBinding.lottieBannerView.visibility = View.GONE
            } else {
                dataBinding.lottieBannerView.visibility = View.VISIBLE
                try {
                    loadLottieAnimation(banner.image!!, true)
                    dataBinding.lottieBannerView.setFontAssetDelegate(object : FontAssetDelegate() {
                        // Every font family the animation asks for maps to the same bold asset.
                        override fun fetchFont(fontFamily: String): Typeface {
                            return Typeface.createFromAsset(
                                activity!!.getAssets(),
                                "fonts/Abhibus_Font_Bold.ttf"
                            )
                        }
                    })
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private lateinit var primaryTextState: MutableState<String>
    private lateinit var secondaryTextState: MutableState<String>
    private val stateLiveData = MutableLiveData<Boolean>()
    private var pendingFlag: Boolean? = null

    /**
     * Applies a date returned from the calendar screen; a null date does nothing. If both journey
     * and return dates are already in the search data, only the strips are re-synced from
     * preferences. Otherwise sourceOfSelection decides: onward sets jDate (or the day after for a
     * book-return entry), return sets rdate, and anything else falls back to the stored date or
     * today.
     */
    fun onCalendarDateSelected(selectedDate: String?) {
        if (selectedDate != null) {
            try {
                // Both journey and return dates are already set: refresh the labels from preferences
                if (viewModel.getAbSearchData() != null
                    && viewModel.getAbSearchData()?.jDate != null
                    && viewModel.getAbSearchData()?.rdate != null
                    && viewModel.getAbSearchData()!!.jDate.isNotEmpty()
                    && viewModel.getAbSearchData()!!.rdate.isNotEmpty()
                ) {
                    AppPreferences.getInstance().logSilently("JDate1", AppPreferences.getInstance().jDate)
                    selectMatchingDate(AppPreferences.getInstance().jDate)
                    selectMatchingDate2(AppPreferences.getInstance().rDate)
                    val arguments = arguments
                    if (arguments != null) {
                        // Arguments flagged as coming from the onward calendar rebuild the return
                        // list and stop there.
                        val from = arguments.getString(getString(R.string.fromOnwardCalendar))
                        if (from != null && from.equals(getString(R.string.fromOnwardCalendar), ignoreCase = true)) {
                            refreshOtherDates()
                            return
                        }
                        // The return list is rebuilt when the days from jDate to rDate come out
                        // negative, or when the days from the list's first item to jDate do.
                        if (AppPreferences.getInstance().getDaysBetweenStrings(
                                AppPreferences.getInstance().jDate,
                                AppPreferences.getInstance().rDate
                            ) < 0L
                        ) {
                            refreshOtherDates()
                        } else if (uiModel.otherDateList != null) {
                            if (AppPreferences.getInstance().getDaysBetweenStrings(
                                    uiModel.otherDateList!![0].mmddyyyy,
                                    AppPreferences.getInstance().jDate
                                ) < 0L
                            ) {
                                refreshOtherDates()
                            }
                        }
                        AppPreferences.getInstance().logSilently(TAG, "PreviousDate :" + AppPreferences.getInstance().getPreviousDate())
                    }
                    // The both-dates case always ends here, so the selectedDate argument is not
                    // stored in this path.
                    return
                }

                if (AppPreferences.getInstance().getSourceOfSelection() != null &&
                    AppPreferences.getInstance().getSourceOfSelection()
                        .equals(resources.getString(R.string.from_onward_journy), ignoreCase = true)
                ) {
                    if (viewModel.getAbSearchData() == null) {
                        viewModel.setAbSearchData(ABSearchData())
                    }
                    // An onward pick goes into the search data and the strip; a book-return entry
                    // then moves it one day ahead.
                    viewModel.getAbSearchData()?.jDate = selectedDate
                    selectMatchingDate(selectedDate)
                    if (uiModel.fromBookReturn != null &&
                        uiModel.fromBookReturn.equals(getString(R.string.bookreturn), ignoreCase = true)
                    ) {
                        try {
                            // Booking a return trip: move the journey date one day ahead
                            val nextDate = AppPreferences.getInstance().addDaysToDate(AppPreferences.getInstance().jDate, 1)
                            AppPreferences.getInstance().jDate = nextDate
                            viewModel.getAbSearchData()?.jDate = AppPreferences.getInstance().jDate
                            selectMatchingDate(nextDate)
                            uiModel.fromBookReturn = null
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (uiModel.fromBookAgain == null) {
                        // A plain onward pick rebuilds the return list from the new journey date;
                        // a book-again entry keeps the current list.
                        refreshOtherDates()
                    }
                } else if (AppPreferences.getInstance().getSourceOfSelection() != null &&
                    AppPreferences.getInstance().getSourceOfSelection()
                        .equals(resources.getString(R.string.from_return_journy), ignoreCase = true)
                ) {
                    // A return pick only sets rdate and the return strip; jDate is not touched.
                    viewModel.getAbSearchData()?.rdate = selectedDate
                    selectMatchingDate2(selectedDate)
                } else {
                    // With no source of selection, the stored jDate is used, or today formatted as
                    // yyyy-MM-dd, and the stored ids are copied into the search data.
                    val journeyDate: String =
                        if (!AppPreferences.getInstance().jDate.isNullOrEmpty()) {
                            AppPreferences.getInstance().jDate
                        } else {
                            val date = if (AppPreferences.getInstance().getJDate() != null)
                                AppPreferences.getInstance().stringToCalendar(
                                    AppPreferences.getInstance().getJDate(),
                                    "yyyy-MM-dd"
                                ).time
                            else
                                Calendar.getInstance().time
                            SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
                        }
                    AppPreferences.getInstance().jDate = journeyDate
                    if (viewModel.getAbSearchData() == null) {
                        viewModel.setAbSearchData(ABSearchData())
                    }
                    viewModel.getAbSearchData()?.jDate = journeyDate
                    viewModel.getAbSearchData()?.sourceId = uiModel.sourceId
                    viewModel.getAbSearchData()?.destinationId = uiModel.destinationId
                    selectMatchingDate(journeyDate)
                    refreshOtherDates()
                }
            } catch (e: Exception) {
                AppPreferences.getInstance().logSilently("Exception", e.message)
            }
        }
    }

    /**
     * Plays the home banner animation from the given model or, when it is null, from the stored
     * one. The view is hidden when there is no image url.
     */
    fun showBanner(model: HomePageBanner?) {
        var model = model
        if (model == null) model = AppPreferences.getInstance().getHomePageBanner()
        try {
            if (model != null && model.image != null && model.image.length > 0) {
                dataBinding.bannerAnimationView.visibility = View.VISIBLE
                try {
                    // The banner plays on the view shown here; loadLottieAnimation drives the lottie banner's own view.
                    LottieCompositionFactory.fromUrl(context, model.image).addListener {
                        dataBinding.bannerAnimationView.setComposition(it)
                        dataBinding.bannerAnimationView.playAnimation()
                    }
                    dataBinding.bannerAnimationView.setFontAssetDelegate(object : FontAssetDelegate() {
                        override fun fetchFont(fontFamily: String): Typeface {
                            return Typeface.createFromAsset(activity!!.assets, "fonts/Abhibus_Font_Bold.ttf")
                        }
                    })
                }
                catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else {
                dataBinding.bannerAnimationView.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * For an entry opened with "Set Reminder" and a non-empty order id, it cancels the wake-up
     * alarm with id 1 and asks the view model to load that trip.
     */
    fun handleSetReminder() {
        if (uiModel.fromSetReminder != null) {
            val fromSetReminder = uiModel.fromSetReminder
            if (fromSetReminder == "Set Reminder") {
                if (!uiModel.fromSetReminderOrderId.isNullOrEmpty()) {
                    WakeUpAlarmScheduler(requireContext()).cancelAlarm(1)
                    viewModel.loadTripByOrderId(uiModel.fromSetReminderOrderId!!)
                }
            }
        }
    }

    /**
     * Decides whether the resume-booking card shows, and fills it. The card is hidden when the
     * feature is off, when the stored booking's payment mode differs from the app's, when the
     * home-page flag is not "1", or when the booking is due. Otherwise the method formats the
     * date, picks the old or Compose layout, fills the route, operator and bus type, starts the
     * countdown and wires the taps.
     */
    fun bindResumeBooking() {
        try {
            // Every section is made visible first; each exit below either hides them all again or
            // leaves a filled card.
            initResumeBookingViews()
            if (!AppPreferences.getInstance().isResumeBookingEnabled()) {
                hideBannerViews()
                return
            }
            val resumeBookingData = AppPreferences.getInstance().getResumeBookingData()
            if (resumeBookingData != null) {
                // The pending booking must belong to the same (PSDK or regular) mode as the app
                if (resumeBookingData.isPsdkEnable != true && AppPreferences.getInstance().isPsdkEnabled()
                    || resumeBookingData.isPsdkEnable == true && !AppPreferences.getInstance().isPsdkEnabled()
                ) {
                    hideBannerViews()
                    return
                }
            }
            if (resumeBookingData != null && AppPreferences.getInstance().getResumeBookingConfig() != null) {
                if (!AppPreferences.getInstance().getResumeBookingConfig().homePageEnable.isNullOrEmpty()
                    && AppPreferences.getInstance().getResumeBookingConfig().homePageEnable == "1"
                ) {
                    if (ResumeBookingHelper.isResumeBookingDue()) {
                        hideBannerViews()
                        return
                    }
                    // formatDate turns the yyyy-MM-dd journey date into a short month, a weekday,
                    // a day and a two-digit year.
                    val month = AppPreferences.getInstance().formatDate("yyyy-MM-dd", "MMM", resumeBookingData.jDate)
                    val weekDay = AppPreferences.getInstance().formatDate("yyyy-MM-dd", "EEEE", resumeBookingData.jDate)
                    // A time is formatted only when jTime contains a space, as in "09:30 PM",
                    // which becomes "21:30"; otherwise the time stays empty.
                    val journeyTime: String =
                        if (resumeBookingData.jTime != null && resumeBookingData.jTime!!.contains(" ")) {
                            AppPreferences.getInstance().formatDate("hh:mm a", "HH:mm", resumeBookingData.jTime)
                        } else {
                            ""
                        }
                    val day = AppPreferences.getInstance().formatDate("yyyy-MM-dd", "d", resumeBookingData.jDate)
                    val year = AppPreferences.getInstance().formatDate("yyyy-MM-dd", "yy", resumeBookingData.jDate)

                    dataBinding.resumeBookingCard.isEnabled = true
                    dataBinding.resumeBookingPlaceholder.visibility = View.GONE
                    dataBinding.resumeBookingProgress.visibility = View.GONE
                    // uiTripDetailType "0" keeps the older XML layout; any other value, or a
                    // missing config, uses the Compose screen.
                    if (AppPreferences.getInstance().getPaymentUiConfig() != null
                        && AppPreferences.getInstance().getPaymentUiConfig().uiTripDetailType != null
                        && isEqual(AppPreferences.getInstance().getPaymentUiConfig().uiTripDetailType, "0")
                    ) {
                        dataBinding.resumeBookingNewLayout.visibility = View.GONE
                        dataBinding.resumeBookingNewHeader.visibility = View.GONE
                        dataBinding.resumeBookingOldLayout.visibility = View.VISIBLE
                        dataBinding.resumeBookingOldHeader.visibility = View.VISIBLE
                    } else {
                        dataBinding.resumeBookingNewLayout.visibility = View.VISIBLE
                        dataBinding.resumeBookingNewHeader.visibility = View.VISIBLE
                        dataBinding.resumeBookingOldLayout.visibility = View.GONE
                        dataBinding.resumeBookingOldHeader.visibility = View.GONE
                        // Each composition of this content hides the countdown label and shows the
                        // new layout again; the timer is part of ResumeBookingScreen there.
                        dataBinding.resumeBookingComposeView.setContent {
                            setLoadingState(false)
                            dataBinding.resumeBookingNewLayout.visibility = View.VISIBLE
                            dataBinding.resumeBookingNewHeader.visibility = View.VISIBLE
                            val remainingTime = ResumeBookingHelper.getRemainingTimerMillis()
                            ResumeBookingScreen(
                                resumeBookingData,
                                { ResumeBookingAction(this@ABMainFragment, resumeBookingData)() },
                                { hideBannerViews() },
                                remainingTime,
                                "main"
                            )
                        }
                    }
                    dataBinding.resumeDayText.text = day
                    // The weekday and time appear together only for a booking that has a service
                    // key, is not due and has a time.
                    if (resumeBookingData.serviceKey != null && !ResumeBookingHelper.isResumeBookingDue() && !journeyTime.isBlank()) {
                        dataBinding.resumeDayTimeText.text = "$weekDay, $journeyTime"
                    } else {
                        dataBinding.resumeDayTimeText.text = weekDay.toString()
                    }
                    dataBinding.resumeMonthYearText.text = "$month $year"
                    if (resumeBookingData.sourceName != null && resumeBookingData.destinationName != null) {
                        dataBinding.resumeRouteText.visibility = View.VISIBLE
                        dataBinding.resumeRouteText.text =
                            buildRouteText(resumeBookingData.sourceName!!, resumeBookingData.destinationName!!)
                        dataBinding.resumeRouteText.isSelected = true
                    } else {
                        dataBinding.resumeRouteText.visibility = View.GONE
                    }
                    if (resumeBookingData.operatorName == null) {
                        dataBinding.resumeOperatorText.visibility = View.GONE
                    } else {
                        dataBinding.resumeOperatorText.isSelected = true
                        dataBinding.resumeOperatorText.visibility = View.VISIBLE
                        // When isRtc equals the isRTC string resource, the service number follows
                        // the operator name.
                        if (resumeBookingData.isRtc != null && resumeBookingData.isRtc == getString(R.string.isRTC)) {
                            dataBinding.resumeOperatorText.text =
                                resumeBookingData.operatorName + " " + (resumeBookingData.serviceNo ?: "")
                        } else {
                            dataBinding.resumeOperatorText.text = resumeBookingData.operatorName
                        }
                    }
                    if (resumeBookingData.busType == null) {
                        dataBinding.resumeBusTypeText.visibility = View.GONE
                    } else {
                        dataBinding.resumeBusTypeText.isSelected = true
                        dataBinding.resumeBusTypeText.visibility = View.VISIBLE
                        dataBinding.resumeBusTypeText.text = resumeBookingData.busType
                    }
                    // An expired hold hides the countdown; otherwise a countdown runs for the
                    // remaining milliseconds.
                    if (ResumeBookingHelper.isTimerExpired()) {
                        setLoadingState(false)
                    } else {
                        startResumeBookingTimer(ResumeBookingHelper.getRemainingTimerMillis())
                    }
                    // Opening from a notification runs the resume action at once and clears the
                    // flag, so the second check below finds it cleared unless the action sets it
                    // again.
                    if (AppPreferences.getInstance().isFromNotification()) {
                        viewModel.setRbSource("notification")
                        ResumeBookingAction(this@ABMainFragment, resumeBookingData)()
                        AppPreferences.getInstance().setFromNotification(false)
                    }
                    dataBinding.resumeBookingCard.setOnClickListener { view -> onResumeBookingClick(resumeBookingData, view) }
                    dataBinding.resumeBookingClose.setOnClickListener { view -> CloseBookingAction(this@ABMainFragment)() }
                    if (AppPreferences.getInstance().isFromNotification()) {
                        dataBinding.resumeBookingCard.performClick()
                        AppPreferences.getInstance().setFromNotification(false)
                    }
                    return
                }
            }
            hideBannerViews()
        } catch (e: Exception) {
            e.printStackTrace()
            hideBannerViews()
        }
    }


    // Registered for ACTION_SERVICE_STATUS when journey tracking is started
    private val serviceStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }

    /**
     * Single tap handler for trip cards, banners, manuals and stories, routed by type. Trip-card
     * actions and carousel taps return early. Types that reach the end go through the one-second
     * tap guard and are then treated as offer banner taps at that position.
     */
    override fun onCardAction(view: View, position: Int, type: String) {
        // "trip-x" passes x to the view model; for example "trip-2" gives "2".
        if (type.startsWith("trip-")) {
            viewModel.setTypeOfTripCard(type.substring(5))
            logEvent("booking_details_page")
            return
        } else if (type == "download_ticket") {
            if (uiModel.tripsCardAdapter != null) {
                if (viewModel.getTripList().size > position) {
                    // On Android 13+ the download needs notification permission. Below that it
                    // needs storage permission, checked both by the platform and by the handler's
                    // own test.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                            uiModel.tripsCardAdapter?.downloadTicketSafely(position)
                        } else {
                            handlePermissionRequest("download")
                        }
                    } else {
                        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            if (permissionHandler.hasStoragePermission(requireContext())) {
                                uiModel.tripsCardAdapter?.downloadTicketSafely(position)
                            } else {
                                handlePermissionRequest("download")
                            }
                        } else {
                            handlePermissionRequest("download")
                        }
                    }
                }
            }
            return
        } else if (type == "book_return") {
            if (uiModel.tripsCardAdapter != null) {
                if (viewModel.getTripList().size > position) {
                    // Book return swaps the trip: its destination becomes the new source and its
                    // source the new destination, ids included.
                    dataBinding.sourceDestinationMainLayout.sourceTextView.setText(viewModel.getTripList()[position].destination)
                    dataBinding.sourceDestinationMainLayout.destinationTextView.setText(viewModel.getTripList()[position].source)
                    uiModel.source = viewModel.getTripList()[position].destination
                    uiModel.destination = viewModel.getTripList()[position].source
                    uiModel.destinationId = viewModel.getTripList()[position].sourceId
                    uiModel.sourceId = viewModel.getTripList()[position].destinationId
                    dataBinding.sourceDestinationMainLayout.sourceTextView.setTextColor(resources.getColor(R.color.textcolor))
                    dataBinding.sourceDestinationMainLayout.destinationTextView.setTextColor(resources.getColor(R.color.textcolor))

                    if (viewModel.getAbSearchData() == null) {
                        viewModel.setAbSearchData(ABSearchData())
                    }
                    viewModel.getAbSearchData()?.sourceName =uiModel.source
                    viewModel.getAbSearchData()?.destinationName =uiModel.destination
                    viewModel.getAbSearchData()?.sourceId =uiModel.sourceId
                    viewModel.getAbSearchData()?.destinationId =uiModel.destinationId
                    try {
                        val appPreferences = AppPreferences.getInstance()
                        val boardingDate = appPreferences.formatDate("yyyy-MM-dd HH:mm", "yyyy-MM-dd", viewModel.getTripList()[position].boardingDateTime)
                        // Type "0" trips search from the day after boarding and type "1" trips
                        // from today; other types keep the current journey date.
                        if (viewModel.getTripList()[position].type == "0") {
                            appPreferences.jDate = appPreferences.addDaysToDate(boardingDate, 1)
                            viewModel.getAbSearchData()?.jDate = appPreferences.jDate
                        } else if (viewModel.getTripList()[position].type == "1") {
                            appPreferences.jDate = appPreferences.todayDate
                            viewModel.getAbSearchData()?.jDate = appPreferences.jDate
                        }
                        updateSelectedDate(appPreferences.jDate)
                        viewModel.setAutoApplyBannerFilter(true)
                        origin = "home_trip_card_return"
                        // The click runs onClick's search path with the new route, date and
                        // origin.
                        dataBinding.sourceDestinationMainLayout.searchButton.performClick()

                    } catch (e: Exception) {
                        // If the boarding date cannot be parsed, the search still runs, dated
                        // today.
                        val appPreferences = AppPreferences.getInstance()
                        appPreferences.jDate = appPreferences.todayDate
                        updateSelectedDate(appPreferences.jDate)
                        origin = "home_trip_card_return"
                        dataBinding.sourceDestinationMainLayout.searchButton.performClick()
                    }
                }
            }
            return
        } else if (type == "book_again") {
            // Same as book return, but the route keeps its direction; it reports the same origin.
            if (uiModel.tripsCardAdapter != null) {
                if (viewModel.getTripList().size > position) {
                    dataBinding.sourceDestinationMainLayout.sourceTextView.text= viewModel.getTripList()[position].source
                    dataBinding.sourceDestinationMainLayout.destinationTextView.text = viewModel.getTripList()[position].destination
                    uiModel.source =viewModel.getTripList()[position].source
                    uiModel.destination = viewModel.getTripList()[position].destination
                    uiModel.destinationId = viewModel.getTripList()[position].destinationId
                    uiModel.sourceId = viewModel.getTripList()[position].sourceId
                    dataBinding.sourceDestinationMainLayout.sourceTextView.setTextColor(resources.getColor(R.color.textcolor))
                    dataBinding.sourceDestinationMainLayout.destinationTextView.setTextColor(resources.getColor(R.color.textcolor))

                    if (viewModel.getAbSearchData() == null) {
                        viewModel.setAbSearchData(ABSearchData())
                    }
                    viewModel.getAbSearchData()?.sourceName =uiModel.source
                    viewModel.getAbSearchData()?.destinationName =uiModel.destination
                    viewModel.getAbSearchData()?.sourceId =uiModel.sourceId
                    viewModel.getAbSearchData()?.destinationId =uiModel.destinationId
                    try {
                        val appPreferences = AppPreferences.getInstance()
                        val boardingDate = appPreferences.formatDate("yyyy-MM-dd HH:mm", "yyyy-MM-dd", viewModel.getTripList()[position].boardingDateTime)
                        if (viewModel.getTripList()[position].type == "0") {
                            appPreferences.jDate = appPreferences.addDaysToDate(boardingDate, 1)
                            viewModel.getAbSearchData()?.jDate = appPreferences.jDate
                        } else if (viewModel.getTripList()[position].type == "1") {
                            appPreferences.jDate = appPreferences.todayDate
                            viewModel.getAbSearchData()?.jDate = appPreferences.jDate
                        }
                        updateSelectedDate(appPreferences.jDate)
                        viewModel.setAutoApplyBannerFilter(true)
                        origin = "home_trip_card_return"
                        dataBinding.sourceDestinationMainLayout.searchButton.performClick()

                    } catch (e: java.lang.Exception) {
                        val appPreferences = AppPreferences.getInstance()
                        appPreferences.jDate = appPreferences.todayDate
                        updateSelectedDate(appPreferences.jDate)
                        origin = "home_trip_card_return"
                        dataBinding.sourceDestinationMainLayout.searchButton.performClick()
                    }
                }
            }
            return
        } else if (type.equals("userManual", ignoreCase = true)) {
            viewModel.trackBannerView("bus_home_video_carousal_view", position + 1)
            // A link with isExternalLink "0" opens in the in-app web view, any other non-null
            // value opens an external viewer, and a null flag does nothing. An empty link shows an
            // error toast.
            if (!uiModel.abUserManualArrayList!![position].link.isNullOrEmpty()) {
                if (uiModel.abUserManualArrayList!![position].isExternalLink != null) {
                    if (uiModel.abUserManualArrayList!![position].isExternalLink?.equals("0", ignoreCase = true) == true) {
                        openRouletteWebView(uiModel.abUserManualArrayList!![position].link!!, uiModel.abUserManualArrayList!![position].title ?: "")
                    } else { // extrnal
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(uiModel.abUserManualArrayList!![position].link)
                        requireActivity().startActivity(intent)
                    }
                }
            } else {
                Toast.makeText(activity, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
            }
            return
        } else if (type.equals("travelStories", ignoreCase = true)) {
            // Stories follow the same link rules as manuals, with a different view event name.
            viewModel.trackBannerView("bus_home_blog_carousal_view", position + 1)
            if (!uiModel.abTravelStoriesArrayList!![position].link.isNullOrEmpty()) {
                if (uiModel.abTravelStoriesArrayList!![position].isExternalLink != null) {
                    if (uiModel.abTravelStoriesArrayList!![position].isExternalLink.equals("0", ignoreCase = true)) { //inlinewebview
                        openRouletteWebView(uiModel.abTravelStoriesArrayList!![position].link!!, uiModel.abTravelStoriesArrayList!![position].title ?: "")
                    } else { // extrnal
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(uiModel.abTravelStoriesArrayList!![position].link)
                        requireActivity().startActivity(intent)
                    }
                }
            } else {
                Toast.makeText(activity, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
            }
            return
        }else if (type == "navigate_boarding_point") {
            if(!viewModel.getTripList()[position].bpLatLong.isNullOrEmpty()){
                // bpLatLong is expected as "lat, lng", with a comma and a space, which splits into
                // the two parts used below.
                val destinationLatLong = viewModel.getTripList()[position].bpLatLong?.split(", ")
                destinationLatLong?.let {
                    val lat = it[0]
                    val lng = it[1]
                    activity?.let { it1 -> ABKUtil.openGoogleMapsDestination(lat,lng, it1) }
                    viewModel.trackTripEvent("boarding_directions_click",viewModel.getTripList()[position])
                }
            }
        } else if (type == "start_journey_tracking") {
            // Tracking starts only for trips with an order id. It stores the card position for the
            // status receiver, sets the reminder from the boarding time, asks for permissions and
            // registers the status receiver once.
            if (viewModel.getTripList()[position].order_id != null) {
                bannerPosition = position
                viewModel.setReminderTime(viewModel.getTripList()[position].boardingDateTime)
                viewModel.trackTripEvent("set_reminders_click",viewModel.getTripList()[position])
                selectedTrip = viewModel.getTripList()[position]
                handlePermissionRequest("track")
                val filter = IntentFilter("ACTION_SERVICE_STATUS")
                LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(serviceStatusReceiver)
                LocalBroadcastManager.getInstance(requireContext()).registerReceiver(serviceStatusReceiver, filter)
            }
        }

        // Mis-clicking prevention, using threshold of 1000 ms
        if (SystemClock.elapsedRealtime() - uiModel.mLastClickTime < 1000) {
            return
        }
        uiModel.mLastClickTime = SystemClock.elapsedRealtime()
        // A banner with an app link is handled first: links to one particular host open in the
        // in-app web view with the banner title or a default, and every other link goes to
        // DeepLinkHandler.
        if (uiModel.completeOfferList!!.size > position) {
            if (uiModel.completeOfferList!![position].appBannerLink != null && !uiModel.completeOfferList!![position].appBannerLink.isNullOrEmpty()) {
                if (uiModel.completeOfferList!![position].appBannerLink.contains("abhivaccination.web.app")) {
                    val intent = Intent(activity, ABRouletteFragment::class.java)
                    intent.putExtra("url", uiModel.completeOfferList!![position].appBannerLink)
                    intent.putExtra(
                        "title",
                        if (uiModel.completeOfferList!![position].title != null && uiModel.completeOfferList!![position].title.isNotEmpty()) uiModel.completeOfferList!![position].title else "AbhiBus"
                    )
                    val uri =
                        Uri.parse(uiModel.completeOfferList!![position].appBannerLink)
                    // fApp=1 in the link calls setupContext before the web view opens.
                    if (uri.getQueryParameter("fApp") != null && uri.getQueryParameter("fApp")
                            .equals("1", ignoreCase = true)
                    ) {
                        setupContext(requireActivity())
                    }
                    requireActivity().startActivity(intent)
                    return
                } else {
                    DeepLinkHandler.sharedInstance?.handleDeepLink(Uri.parse(uiModel.completeOfferList!![position].appBannerLink), uiModel.completeOfferList!![position].appBannerLink, requireActivity(),"",false)
                    return
                }
            }
        }

        if (uiModel.completeOfferList!!.size > position) {
            // A banner with a bannerType opens the prime screen through the activity launcher and
            // stores the view model's origin as primeOrigin.
            if (uiModel.completeOfferList!![position].bannerType != null && uiModel.completeOfferList!![position].bannerType.isNotEmpty()) {
                //go to prime flow based

                AppPreferences.getInstance().primeOrigin = viewModel.getOrigin()
                val intent = Intent(activity, ABPrimeActivity::class.java)
                intent.putExtra("isFrom", "0")
                intent.putExtra("bannerType", uiModel.completeOfferList!![position].bannerType)
                (requireActivity() as ABMainActivity).activityResultLauncher.launch(intent)
                return
            }
        }

        // Tracking-related types stop here without opening the offers list.
        if (type == "navigate_boarding_point" || type == "start_journey_tracking" || type == "stop_journey_tracking") {
            return
        } else {
            //banner flow
            val intent = Intent(activity, ABOffersDescriptionActivity::class.java)
            // The offers screen gets the whole list and the tapped index as currentPage.
            intent.putExtra("offersList", uiModel.completeOfferList)
            intent.putExtra("isFrom", "0")
            intent.putExtra("currentPage", position)
            intent.putExtra("origin", viewModel.getOrigin())
            intent.putExtra("isFromBusHotel", "0")
            (requireActivity() as ABMainActivity).activityResultLauncher.launch(intent)
        }
    }

    private lateinit var activityViewModel: ABMainFragmentSharedViewModel

    /**
     * Shows the games pager when games are enabled and the flags model has a non-empty game list.
     * The pager auto-scrolls every 2000 ms and cycles, and the indicator is hidden when there is
     * only one game.
     */
    fun showShareItGames() {
        if (AppPreferences.getInstance().isGamesEnabled) {
            if (uiModel.abInitialFlagsModel?.shareItGames?.gameList != null &&
                    uiModel.abInitialFlagsModel?.shareItGames?.gameList?.size!!>0 && activity!=null) {
                dataBinding.shareItGamesTitle.visibility = View.VISIBLE
                dataBinding.shareItGamesLayout.visibility = View.VISIBLE
                dataBinding.shareItGamesPager.startAutoScroll()
                dataBinding.shareItGamesPager.interval = 2000
                dataBinding.shareItGamesPager.setCycle(true)
                dataBinding.shareItGamesPager.setBorderAnimation(true)
                dataBinding.shareItGamesPager.setSwipeScrollDurationFactor(2.0)
                if(uiModel.abInitialFlagsModel?.shareItGames?.title!=null){
                    dataBinding.shareItGamesTitle.text = uiModel.abInitialFlagsModel?.shareItGames?.title?:""
                }
                dataBinding.shareItGamesPager.adapter = OfferPagerAdapter("0",requireActivity(),uiModel.abInitialFlagsModel!!.shareItGames,"bus_homepage")
                dataBinding.shareItGamesIndicator.setupWithViewPager(dataBinding.shareItGamesPager, true)
                dataBinding.shareItGamesIndicator.visibility = if (uiModel.abInitialFlagsModel?.shareItGames?.gameList!=null && uiModel.abInitialFlagsModel?.shareItGames?.gameList?.size==1) View.GONE else View.VISIBLE
            }
        }
    }
    fun bindTabs(busTicker: String? = null, businessOptions: ArrayList<OtherBusinessOptions>? = null, enableTopMenu: Boolean?=null) {
        if (busTicker == null) AppPreferences.getInstance().getBusOfferTicker()
        // Stored options are used when none are passed in.
        val otherBusinessOptionsInput =
                if (businessOptions.isNullOrEmpty()) AppPreferences.getInstance().getOtherBusinessOptions() else businessOptions
        // A null top-menu flag falls back to the stored one; the header layout changes only when
        // some value exists.
        var isTopMenuEnable = enableTopMenu
        if(isTopMenuEnable==null)
        {
            isTopMenuEnable = AppPreferences.getInstance().isTopMenuEnabled
        }
        if(isTopMenuEnable!=null)
        {
            applyHeaderLayout(isTopMenuEnable)
        }
        // Only enabled options are kept. With no options at all, rentals stay enabled.
        if (otherBusinessOptionsInput != null && otherBusinessOptionsInput.size > 0) {
            uiModel.otherBusinessOptionList?.clear()
            uiModel.otherBusinessOptionList = ArrayList()
            for (otherBusiness in otherBusinessOptionsInput) {
                if (otherBusiness.enable == true) uiModel.otherBusinessOptionList!!.add(otherBusiness)
                // option id 2 controls the rental flag
                if (otherBusiness.id == 2) AppPreferences.getInstance().setEnableRental(otherBusiness.enable)
            }
        } else AppPreferences.getInstance().setEnableRental(true)

        // Sorted by pos, so the menu order follows the configuration rather than the input order.
        Collections.sort(uiModel.otherBusinessOptionList, compareBy<OtherBusinessOptions> { it.pos })
        for (ob in uiModel.otherBusinessOptionList!!) {
            AppPreferences.getInstance().recordTimeEvent(TAG, "otherBusinessOptions: ".plus(ob.pos).plus(" ").plus(ob.title))
        }

        dataBinding.businessOptionsLayout.visibility = View.VISIBLE
        val vto = dataBinding.optionLayout.viewTreeObserver
        if (vto.isAlive) {
            // On the first layout the real width is split. With width 1080 and four options,
            // margins take 30×3 = 90, leaving 990 and tiles of 247 px. The top tiles use the width
            // minus two icon margins, divided by 4, minus 15.
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    dataBinding.optionLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    uiModel.completeWidth = 0
                    uiModel.margin = 30
                    uiModel.inidividualWidth = 0
                    uiModel.isViewTreeObserverCalled = false
                    uiModel.completeWidth = dataBinding.optionLayout.width
                    uiModel.margin = uiModel.margin * (uiModel.otherBusinessOptionList!!.size - 1)
                    uiModel.completeWidth = uiModel.completeWidth - uiModel.margin
                    uiModel.inidividualWidth = uiModel.completeWidth / 4
                    uiModel.topCompleteWidth = 0
                    uiModel.topIndividualWidth = 0
                    uiModel.isViewTreeObserverCalled = false
                    uiModel.topCompleteWidth = dataBinding.optionLayout.width

                    uiModel.topCompleteWidth = uiModel.topCompleteWidth - (
                            activity?.resources?.getDimension(R.dimen.home_page_left_right_margin_icon)?.toInt()
                                ?: 20) * 2
                    uiModel.topIndividualWidth = uiModel.topCompleteWidth / 4 -15

                    uiModel.isViewTreeObserverCalled = true
                }
            })
            // Until the layout pass runs, the activity's width, or 330 without an activity, gives
            // provisional sizes. 330 minus 30 minus 40 gives 260; with four options, margins of
            // 30×3 leave 170 and tiles of 42.
            if (!uiModel.isViewTreeObserverCalled) {
                uiModel.completeWidth = 0
                uiModel.margin = 30
                uiModel.inidividualWidth = 0
                uiModel.isViewTreeObserverCalled = false
                val activity = activity as ABMainActivity?
                val width = if (activity != null) {
                    activity.uiModel.completeWidth
                } else {
                    330
                }
                uiModel.completeWidth = width
                uiModel.completeWidth = uiModel.completeWidth - uiModel.margin - 40
                uiModel.margin = uiModel.margin * (uiModel.otherBusinessOptionList!!.size - 1)

                uiModel.completeWidth = uiModel.completeWidth - uiModel.margin
                uiModel.inidividualWidth = uiModel.completeWidth / 4

                uiModel.topCompleteWidth = 0
                uiModel.topIndividualWidth = 0
                uiModel.isViewTreeObserverCalled = false

                val width2 = if (activity != null) {
                    activity.uiModel.completeWidth
                } else {
                    330
                }
                uiModel.topCompleteWidth = width2

                uiModel.topCompleteWidth = uiModel.topCompleteWidth - (
                        if(activity!=null)requireActivity().resources.getDimension(R.dimen.home_page_left_right_margin_icon).toInt() else 20) * 4
                // The provisional top tiles subtract four icon margins instead of two and take a
                // quarter of what remains.
                uiModel.topIndividualWidth = uiModel.topCompleteWidth / 4
            }
        }
        AppPreferences.getInstance().recordTimeEvent(TAG, "INDIVIDUAL WIDTH:" + uiModel.inidividualWidth)
        AppPreferences.getInstance().recordTimeEvent(TAG, "INDIVIDUAL COMpLETE WIDTH:" + uiModel.topCompleteWidth)
        AppPreferences.getInstance().recordTimeEvent(TAG, "INDIVIDUAL WIDTH:" + uiModel.topIndividualWidth)
                dataBinding.otherOptionsLayout.removeAllViews()
        // The summary strip gets the route and formatted date only when source, destination and
        // journey date are all set; otherwise BindTabsContent receives null.
        dataBinding.searchSummaryComposeView.setContent {

            var tabsModel: DateAndAddressModel? = null

            val stateq = searchDataState

            if (stateq.value !=null && !stateq.value?.sourceName.isNullOrEmpty() &&
                    !stateq.value?.destinationName.isNullOrEmpty() &&
                    !stateq.value?.jDate.isNullOrEmpty()
            ) {

            // The date is reformatted from yyyy-MM-dd to the pattern EEE dd MMM yyyy.
            val date = AppPreferences.getInstance().formatDate("yyyy-MM-dd", "EEE dd MMM yyyy", stateq.value?.jDate)

             tabsModel =  DateAndAddressModel(
                stateq.value?.sourceName ?: "",
                stateq.value?.destinationName ?: "",
                date!!
            )

        }

            // Visibility follows scrollState, set by updateHeaderState, with 300 ms fades in and
            // out.
            val visiblestate = scrollState

            AnimatedVisibility(
                visible = visiblestate.value,
                enter = fadeIn(animationSpec = tween(300)),
                exit = fadeOut(animationSpec = tween(300))
            ) {
                BindTabsContent(tabsModel, this@ABMainFragment)
            }
        }


        dataBinding.topMenuComposeView.setContent {

            // Collect the StateFlow and convert to State
            val currentState = remember { mutableStateOf(0f) }

            // Keyed on Unit, so one collector mirrors scrollProgressFlow into Compose state for as
            // long as this composition lives.
            LaunchedEffect(Unit) {
                scrollProgressFlow
                    .collect { value ->
                        currentState.value = value
                    }
            }

            // Only option id 2 reacts to a tap in this callback, opening the rental dialog
            // anchored on the summary view.
            TopBusinessOptions(
                uiModel.otherBusinessOptionList!!,
                currentState.value,
                onOptionSelected = {
                    when (it.id) {
                        2 -> {
                            viewModel.rentalLearnMoreDialog(
                                it.landingUrl,
                                "modeOfTravelBtn",
                                dataBinding.searchSummaryComposeView,
                                it
                            )
                        }
                    }
                }
            )
        }
    }


    /**
     * The host activity cast to StringFetcher in onAttach and cleared in onDetach. It is null when
     * the host does not implement it, and showDatePicker then does nothing.
     */
    private var listener: StringFetcher? = null

    // Handles swipe events on offer pager
    fun setupOffersPager(visible: Boolean) {
        bannerShown = visible

        activity?.let {
            // Banners are rebuilt from the complete offer list only while an activity is attached.
            showNotificationBanners(uiModel.completeOfferList)
        }

        // A new page listener is added on every call; only the selected page index is kept, in
        // gamesCurrentPage.
        dataBinding.offersPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {// No-op
            }

            override fun onPageSelected(position: Int) {
                uiModel.gamesCurrentPage = position
            }

            override fun onPageScrollStateChanged(state: Int) {// No-op
            }
        })
    }

    /**
     * This method and the two below each build a HomePageBannerManager on the current binding and
     * call one method on it. Errors are only logged.
     */
    fun showCalendarDialog() {
        try {
            HomePageBannerManager(requireActivity(), dataBinding).initialize()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showDepartureDialog() {
        try {
            HomePageBannerManager(requireActivity(), dataBinding).setStatusBarOverlay()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showReturnDialog() {
        try {
            HomePageBannerManager(requireActivity(), dataBinding).setStatusBarTransparent()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun scrollToTop() {
        dataBinding.scrollView.scrollTo(0, 0)
    }

    override fun onInternetStatusChanged(isConnected: Boolean) {
        // If cachedBookingFlag is null and internet is connected, refresh data
        if (cachedBookingFlag == null && isConnected) {
            cachedBookingFlag = isConnected
            (activity as ABMainActivity?)?.mainViewModel?.refreshData()
            // On the first connection after starting offline, the activity refreshes its data,
            // offers are requested again and monitoring starts.
            viewModel.callGetAllOffersApi()
            InternetChecker.getInstance().startMonitoring()
            showSnackbar("Internet Connected")
        } else if (cachedBookingFlag == null) {
            // Disconnection is reported only while no connection has been seen yet; once the flag
            // is set, both branches stay silent.
            showSnackbar("Internet Disconnected")
        }
    }

    /**
     * Adapter callback from the onward or return strip. For an onward pick, jDate becomes the
     * tapped item's date unless both journey and return dates are set, in which case the stored
     * jDate stays; the search data then takes jDate and the current ids. For a return pick, only
     * the list is stored.
     */
    override fun onDateListSelected(
        dateList: ArrayList<DateDataModel>,
        selectedPosition: Int,
        isReturn: Boolean
    ) {
        if (!isReturn) {
            uiModel.dateList = dateList
            if (viewModel.getAbSearchData() != null &&
                viewModel.getAbSearchData()!!.jDate != null &&
                viewModel.getAbSearchData()!!.rdate != null &&
                viewModel.getAbSearchData()!!.jDate.isNotEmpty() &&
                viewModel.getAbSearchData()!!.rdate.isNotEmpty()
            ) {
                val jDate = AppPreferences.getInstance().jDate
                AppPreferences.getInstance().jDate = jDate
                AppPreferences.getInstance().recordTimeEvent("JDate6", jDate)
            } else {
                val mmddyyyy = uiModel.dateList!![selectedPosition].mmddyyyy
                AppPreferences.getInstance().jDate = mmddyyyy
                AppPreferences.getInstance()
                    .recordTimeEvent("JDate9", AppPreferences.getInstance().jDate)
            }
            if (viewModel.getAbSearchData() != null) {
                viewModel.getAbSearchData()?.jDate = AppPreferences.getInstance().jDate
                viewModel.getAbSearchData()?.sourceId = uiModel.sourceId
                viewModel.getAbSearchData()?.destinationId = uiModel.destinationId
            }
            // The header moves to the selected month only when the strip has dates.
            if (!uiModel.dateList.isNullOrEmpty()) {
                updateSelectedMonthHeader(uiModel.dateList, false)
            }
        } else {
            uiModel.otherDateList = dateList
        }
    }

    /**
     * Accepts a yyyy-MM-dd date and marks it valid unless it is before today. It shows the date,
     * then runs the same checks as the search button. On success, showSearchStatus launches the
     * search, so this method can leave the screen.
     */
    fun validateSelectedDate(selectedDate: String?) {
        // handle the selected date here
        if (selectedDate != null) {
            try {
                // The date is split on "-" into year, month and day numbers; a shorter string
                // throws, and the catch below ends the method.
                val dateSplitArrayList = selectedDate.split("-").toTypedArray()

                val selectedYear = dateSplitArrayList[0].toInt()

                val selectedMonth = dateSplitArrayList[1].toInt()
                val selectedDay = dateSplitArrayList[2].toInt()
                if (selectedYear > uiModel.mYear) {
                    uiModel.isDateValidation = true
                    uiModel.selectedCompleteDateString = selectedDate
                    updateSelectedDate(selectedDate)
                }
                if (selectedMonth > uiModel.mMonth && selectedYear == uiModel.mYear) {
                    uiModel.isDateValidation = true
                    uiModel.selectedCompleteDateString = selectedDate
                    updateSelectedDate(selectedDate)
                }
                // dateValidation becomes false only when the date is before today. Every other
                // date takes the else branch, so updateSelectedDate can run up to three times in
                // one call.
                if (LocalDate.of(selectedYear, selectedMonth, selectedDay).isBefore(LocalDate.now())) {
                    uiModel.isDateValidation = false
                } else {
                    uiModel.isDateValidation = true
                    uiModel.selectedCompleteDateString = selectedDate
                    updateSelectedDate(selectedDate)
                    try {
                        // The calendar and dateString move to the picked day, and the search data
                        // takes that normalised value. The search data must exist here.
                        uiModel.calendar!!.time =
                            SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(selectedDate)
                        uiModel.dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        uiModel.dateString = uiModel.dateFormat!!.format(uiModel.calendar!!.time)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }

                    viewModel.getAbSearchData()!!.jDate = uiModel.dateString

                }
                if (!uiModel.isDateValidation) {
                    showInvalidDateSnackbar()
                } else {
                    // Offline, it stops with a snackbar before any validation.
                    if (!AppPreferences.getInstance().isWifiOrMobileConnected) {
                        showSnackbar("You are not connected to internet")
                        return
                    }
                    // The validators run left to right and stop at the first failure, leaving its
                    // message in uiModel.validationMessage for showSearchStatus.
                    if (validateSource() && validateDestination() && checkSourceNotDestination() && validateSearchDates()) {
                        uiModel.isSearch = true
                        uiModel.validationMessage = ""
                    }
                    showSearchStatus(uiModel.validationMessage)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? StringFetcher
    }

    // Forwards the date picker request to the attached host, if it supports it
    fun showDatePicker(origin: String?, currentDate: String, onDateSelected: (String) -> Unit) {
        listener?.fetch(origin, currentDate, onDateSelected)
    }

        fun setCalendarOrigin(calendarOrigin: String) {
        // Set calendarOrigin in the ViewModel
        viewModel.setCalendarOrigin(calendarOrigin)
    }
        /**
         * Tap on a date item. For an onward tap whose view tag equals selectedPosition, the header
         * is refreshed and the return list rebuilt from the journey date. A return tap stores
         * rdate under the rule noted below. Each side logs its event once a date is set.
         */
        override fun onDateItemClicked(
        view: View,
        dateList: ArrayList<DateDataModel>,
        selectedPosition: Int,
        isReturn: Boolean
    ) {
        if (!isReturn) {
            uiModel.dateList = dateList
            if (view.tag.toString().toInt() == selectedPosition) {
                if (!uiModel.dateList.isNullOrEmpty()) {
                    updateSelectedMonthHeader(uiModel.dateList, false)
                }
                // Search data is created when missing and given the stored jDate.
                if (viewModel.getAbSearchData() == null) {
                    viewModel.setAbSearchData(ABSearchData())
                    viewModel.getAbSearchData()?.jDate = AppPreferences.getInstance().jDate
                }
                refreshOtherDates()
            }
            if (viewModel.getAbSearchData()!!.jDate != null) {
                logEvent("bus_home_departure_date")
            }
        } else {
            uiModel.otherDateList = dateList
            // The return date is stored only when daysBetweenStrings2 of jDate and the tapped date
            // is not negative. It is taken from the tag index, not from selectedPosition.
            if (AppPreferences.getInstance().getDaysBetweenStrings(
                    AppPreferences.getInstance().jDate,
                    dateList[view.tag.toString().toInt()].mmddyyyy
                ) >= 0
            ) {
                if (viewModel.getAbSearchData() != null) {
                    viewModel.getAbSearchData()!!.rdate =
                        dateList[view.tag.toString().toInt()].mmddyyyy
                }
                // The return selection is marked as made, and the return header moves to the
                // tapped month.
                uiModel.set_returnDateSelected(true)
                updateMonthHeader(selectedPosition, true)
            }
            if (viewModel.getAbSearchData()?.rdate != null) {
                logEvent("bus_home_return_date")
            }
        }
    }

    /**
     * Writes headerOverlay, the same flag moveToHotelsScreen uses to ignore repeat taps, so a true
     * value here also blocks that method.
     */
    fun setReturnDateMode(value: Boolean) {
        headerOverlay = value
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        permissionHandler.handlePermissionResult(requestCode, null)
    }

    /**
     * Pushes uiModel's calendar to the view model and lets it load trips if needed. Runs on every
     * onResume and after restoreSearchState.
     */
    fun resetSearch() {
        syncCalendar()
        viewModel.loadTripsIfNeeded()
    }

    fun onResetSearch(): Unit {
        resetSearch()
        return Unit
    }

    /**
     * Copies a search into the view model and the form. Ids and state fields are always copied;
     * names only when not empty, and then they are shown with their clear buttons. The date comes
     * from the stored jDate or, without one, from dateString. A null argument does nothing.
     */
    fun applySearchData(abSearchData: ABSearchData?) {

        if (abSearchData != null) {
            viewModel.setAbSearchData(abSearchData)
            uiModel.sourceId = viewModel.getAbSearchData()?.sourceId
            uiModel.destinationId = viewModel.getAbSearchData()?.destinationId
            uiModel.stateName = viewModel.getAbSearchData()?.stateName ?: ""
            uiModel.stateCode = viewModel.getAbSearchData()?.stateCode ?: ""
            uiModel.stateDestinationName = viewModel.getAbSearchData()?.stateDestinationName ?: ""
            uiModel.stateDestinationCode = viewModel.getAbSearchData()?.stateDestinationCode ?: ""
            if (viewModel.getAbSearchData()?.sourceName != null && !viewModel.getAbSearchData()?.sourceName
                    .equals("", ignoreCase = true)
            ) {
                uiModel.source = viewModel.getAbSearchData()?.sourceName
                dataBinding.sourceDestinationMainLayout.sourceTextView.text = viewModel.getAbSearchData()?.sourceName
                dataBinding.sourceDestinationMainLayout.sourceTextView.setTextColor(
                    resources.getColor(R.color.textcolor)
                )
                dataBinding.sourceDestinationMainLayout.sourceTextView.invalidate()
                dataBinding.sourceDestinationMainLayout.sourceClear.visibility = View.VISIBLE
                dataBinding.sourceDestinationMainLayout.sourceClear.invalidate()
            }
            if (viewModel.getAbSearchData()?.destinationName != null && !viewModel.getAbSearchData()?.destinationName
                    .equals("", ignoreCase = true)
            ) {
                uiModel.destination = viewModel.getAbSearchData()?.destinationName
                dataBinding.sourceDestinationMainLayout.destinationTextView.text =
                    viewModel.getAbSearchData()?.destinationName
                dataBinding.sourceDestinationMainLayout.destinationTextView.setTextColor(
                    resources.getColor(R.color.textcolor)
                )
                dataBinding.sourceDestinationMainLayout.destinationTextView.invalidate()
                dataBinding.sourceDestinationMainLayout.destinationClear.visibility = View.VISIBLE
                dataBinding.sourceDestinationMainLayout.destinationClear.invalidate()
            }
            // A stored jDate also becomes the selected complete date that restoreSelectedDate
            // compares.
            if (AppPreferences.getInstance().jDate != null) {
                uiModel.selectedCompleteDateString = AppPreferences.getInstance().jDate
                updateSelectedDate(AppPreferences.getInstance().jDate)
            } else {
                updateSelectedDate(uiModel.dateString)
            }
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm" and formats the gap from now: 150 minutes ahead gives "2 hours and
     * 30 minutes". A past time gives negative parts, and any other format throws.
     */
    fun getTimeUntilDeparture(givenDateTimeString: String): String {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")

        val departureTime = LocalDateTime.parse(givenDateTimeString, formatter)
        val currentTime = LocalDateTime.now()

        // Calculate the duration between current time and departure time
        val duration = Duration.between(currentTime, departureTime)

        // Get duration in hours
        val hours = duration.toHours().toString()

        // Get remaining minutes
        val minutes = (duration.toMinutes() % 60).toString()

        return "$hours hours and $minutes minutes"
    }

    fun logEvent(eventName: String) {
        viewModel.postEvent(eventName)
    }
    fun getUiModel(): ABMainFragmentUIModel {
        return uiModel
    }

    // Records where the journey date was last picked ("Calendar", the date strip ...).
    fun setDateSource(source: String) {
        viewModel.setCalendarOrigin(source)
    }

    // Shows the cities chosen on the city picker, as the view model now holds them.
    fun refreshStations() {
        applySearchData(viewModel.getAbSearchData())
    }

    // The home tab was selected again: offers, trips and banners are fetched anew.
    fun loadHomeData() {
        viewModel.fetchHomeData()
    }

    // Another tab was selected: the resume-booking countdown stops until home shows again.
    fun pauseHome() {
        uiModel.resumeBookingTimer?.cancel()
    }

    fun updateNotificationBadge(hasNotification: Boolean) {
        uiModel.isHasNotification = hasNotification
    }

    /**
     * Rebuilds the return list from the stored journey date up to the last bookable day. It gives
     * the list to the return adapter when that adapter is in return mode, and clears any return
     * selection through selectMatchingDate2 with an empty date.
     */
    fun refreshOtherDates() {
        uiModel.otherDateList = viewModel.getDatesBetween(
            AppPreferences.getInstance().jDate,
            uiModel.futureFormattedDate
        )
        val adapter = dataBinding.sourceDestinationMainLayout.returnDateRecyclerView.adapter
        if (adapter != null) {
            val dateAdapter = adapter as DateSelectorAdapter
            if (dateAdapter.isReturnJourney() && uiModel.otherDateList != null) {
                dateAdapter.setDates(uiModel.otherDateList!!)
            }
        }
        if (uiModel.otherDateList != null) {
            selectMatchingDate2("")
        }
    }


    /**
     * The payment launcher is registered here because the activity-result API needs registration
     * before the fragment starts; launchFinalPayment uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uiModel.resumeBookingPaymentScreenNavigationResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ result ->
                onResumeBookingResult(this, result)
            }
    }

    /**
     * Handles taps by view id. The swap validates before swapping. The search button runs the four
     * validators and then showSearchStatus, which either shows the message or launches the search.
     * City and calendar taps open their screens through the activity's launcher.
     */
    override fun onClick(v: View) {
        when (v.getId()) {

            R.id.twowayImageView -> {

                uiModel._destinationSwap = true
                if (validateSource() && validateDestination()  && checkSourceNotDestination()) {
                    uiModel.isSearch = true
                    uiModel.validationMessage = ""
                }
                // uiModel.isSearch is only ever set to true in this branch. A true value left over
                // from an earlier click lets the swap go ahead.
                if (!uiModel.isSearch) {
                    dataBinding.sourceDestinationMainLayout.validationMessageText.setVisibility(View.VISIBLE)
                    dataBinding.sourceDestinationMainLayout.validationMessageText.setText(uiModel.validationMessage)
                    return
                }

                uiModel?.source = dataBinding.sourceDestinationMainLayout.sourceTextView.getText().toString()
                uiModel?.destination = dataBinding.sourceDestinationMainLayout.destinationTextView.getText().toString()

                // Ids and state fields are swapped in code, while the names are swapped through
                // the text views and then read back.
                var tempId = uiModel.sourceId
                uiModel.sourceId =  uiModel.destinationId
                uiModel.destinationId = tempId

                var tempStateId = uiModel.stateName
                var tempStateCode = uiModel.stateCode
                uiModel.stateName = uiModel.stateDestinationName
                uiModel.stateCode = uiModel.stateDestinationCode
                uiModel.stateDestinationName = tempStateId
                uiModel.stateDestinationCode = tempStateCode


                dataBinding.sourceDestinationMainLayout.sourceTextView.setText(uiModel.destination)
                dataBinding.sourceDestinationMainLayout.destinationTextView.setText(uiModel.source)

                dataBinding.sourceDestinationMainLayout.sourceTextView.setTextColor(resources.getColor(R.color.textcolor))
                dataBinding.sourceDestinationMainLayout.destinationTextView.setTextColor(resources.getColor(R.color.textcolor))

                uiModel?.source = dataBinding.sourceDestinationMainLayout.sourceTextView.getText().toString()
                uiModel?.destination = dataBinding.sourceDestinationMainLayout.destinationTextView.getText().toString()

                // Search data is created when missing, then given the swapped names, ids and state
                // fields.
                if (viewModel?.getAbSearchData() == null) {
                    viewModel?.setAbSearchData(ABSearchData())
                }
                viewModel?.getAbSearchData()?.setSourceName(uiModel?.source)
                viewModel?.getAbSearchData()?.setDestinationName(uiModel?.destination)
                viewModel?.getAbSearchData()?.setSourceId(uiModel?.sourceId)
                viewModel?.getAbSearchData()?.setDestinationId(uiModel?.destinationId)
                viewModel?.getAbSearchData()?.setStateName(uiModel?.stateName)
                viewModel?.getAbSearchData()?.setStateCode(uiModel?.stateCode)
                viewModel?.getAbSearchData()?.setStateDestinationName(uiModel?.stateDestinationName)
                viewModel?.getAbSearchData()?.setStateDestinationCode(uiModel?.stateDestinationCode)
                // Logged after the swap so the event stream sees the new route.
                logEvent("bus_swapped")
            }

            R.id.clearDateSelectionTextView -> {
                // Clearing the return date: the selection is removed, rDate is cleared in
                // preferences and in the search data, and the return row collapses back to its add
                // state.
                refreshOtherDateAdapter()
                uiModel._returnDateSelected = false
                AppPreferences.getInstance().setRDate(null)
                if (viewModel?.getAbSearchData() == null) {
                    viewModel?.setAbSearchData(ABSearchData())
                }
                viewModel?.getAbSearchData()?.setJDate(AppPreferences.getInstance().getJDate())
                viewModel?.getAbSearchData()?.setSourceId(uiModel.sourceId)
                viewModel?.getAbSearchData()?.setDestinationId(uiModel.destinationId)
                viewModel?.getAbSearchData()?.setStateName(uiModel.stateName)
                viewModel?.getAbSearchData()?.setStateCode(uiModel.stateCode)
                viewModel?.getAbSearchData()?.setRdate(null)

                dataBinding.sourceDestinationMainLayout.returnJourneyTextView.performClick()
                dataBinding.sourceDestinationMainLayout.returnDateLayout.setVisibility(View.GONE)
                dataBinding.sourceDestinationMainLayout.returnDateClearView.setVisibility(View.GONE)
                dataBinding.sourceDestinationMainLayout.returnJourneyTextView.text = resources.getString(R.string.return_journy)
                dataBinding.sourceDestinationMainLayout.returnJourneyTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_return_journey_add,0,0,0)

                // The date validation message is hidden too, since with no return date left it
                // cannot be wrong.
                if (dataBinding.sourceDestinationMainLayout.validationMessageText.getText().toString().equals(resources.getString(R.string.date_validation_new), true)) {
                    dataBinding.sourceDestinationMainLayout.validationMessageText.visibility = View.GONE
                }
                uiModel._returnSectionClosed = true
            }

            // A city tap needs a connection; the event and the business mode are recorded before
            // that check.
            R.id.sourceLayout -> {
                viewModel?.setSearchClickedType("source")
                logEvent("search_place_click")
                AppPreferences.getInstance().setBusinessMode("bus")
                if (!AppPreferences.getInstance().isWifiOrMobileConnected) {
                    showSnackbar(getString(R.string.no_internet_connection))
                    return
                }
                if (viewModel.getAbSearchData() == null) {
                    viewModel.setAbSearchData(ABSearchData())
                }

                // The picker's search bundle carries the selected date when there is one.
                if (uiModel.selectedDateString != null) {
                    viewModel.getAbSearchData()?.setJDate(uiModel.selectedDateString)
                }

                uiModel.type = getString(R.string.source)
                if (dataBinding.sourceDestinationMainLayout.validationMessageText.getVisibility() == View.VISIBLE) {
                    dataBinding.sourceDestinationMainLayout.validationMessageText.setVisibility(View.GONE)
                }

                // A fresh bundle is built on each tap to describe the current route for the city
                // picker; the result comes back through the activity's launcher.
                uiModel.bundle = Bundle()
                uiModel.bundle!!.putString("TAG", TAG)
                uiModel.bundle!!.putString("type", uiModel.type)
                uiModel.bundle!!.putString("source", uiModel.source)
                uiModel.bundle!!.putString("sourceId", uiModel.sourceId)
                uiModel.bundle!!.putString("destinationId", uiModel.destinationId)
                uiModel.bundle!!.putString("destination", uiModel.destination)
                uiModel.bundle!!.putString("stateName", uiModel.stateName)
                uiModel.bundle!!.putString("stateCode", uiModel.stateCode)
                uiModel.bundle!!.putBoolean("isSource", true)
                uiModel.bundle!!.putBoolean("isDestination", false)
                uiModel.bundle!!.putSerializable("searchBundle", viewModel.getAbSearchData())
                uiModel.bundle!!.putStringArrayList("popularCities", uiModel.popularCitiesList)
                uiModel.bundle!!.putStringArrayList("searchedCities", uiModel.recentlySearchedCitiesList)

                val intent = Intent(activity, ABSourceDestinationSelectionActivity::class.java)
                intent.putExtra("searchInfo", uiModel.bundle)
                (requireActivity() as ABMainActivity).activityResultLauncher.launch(intent)
            }

            R.id.destinationLayout -> {
                viewModel?.setSearchClickedType("destination")
                logEvent("search_place_click")
                AppPreferences.getInstance().setBusinessMode("bus")
                if (!AppPreferences.getInstance().isWifiOrMobileConnected) {
                    showSnackbar(getString(R.string.no_internet_connection))
                    return
                }
                if (viewModel.getAbSearchData() == null) {
                    viewModel.setAbSearchData(ABSearchData())
                }

                if (uiModel.selectedDateString != null) {
                    viewModel.getAbSearchData()?.setJDate(uiModel.selectedDateString)
                }

                // The destination bundle matches the source one, except for the flags and the
                // missing state fields.
                uiModel.type = getString(R.string.destination)
                if (dataBinding.sourceDestinationMainLayout.validationMessageText.getVisibility() == View.VISIBLE) {
                    dataBinding.sourceDestinationMainLayout.validationMessageText.setVisibility(View.GONE)
                }
                uiModel.bundle = Bundle()
                uiModel.bundle?.putString("TAG", TAG)
                uiModel.bundle?.putString("type", uiModel.type)
                uiModel.bundle?.putString("source", uiModel.source)
                uiModel.bundle?.putString("destination", uiModel.destination)
                uiModel.bundle?.putBoolean("isSource", false)
                uiModel.bundle?.putBoolean("isDestination", true)
                uiModel.bundle?.putString("sourceId", uiModel.sourceId)
                uiModel.bundle?.putString("destinationId", uiModel.destinationId)
                uiModel.bundle?.putSerializable("searchBundle", viewModel.getAbSearchData())
                uiModel.bundle?.putStringArrayList("popularCities", uiModel.popularCitiesList)
                uiModel.bundle?.putStringArrayList("searchedCities", uiModel.recentlySearchedCitiesList)

                val intent = Intent(activity, ABSourceDestinationSelectionActivity::class.java)
                intent.putExtra("searchInfo", uiModel.bundle)
                (requireActivity() as ABMainActivity).activityResultLauncher.launch(intent)
            }

            R.id.dateLayout -> {
                val nIntent = Intent(activity, ABCalenderActivity::class.java)
                (requireActivity() as ABMainActivity).activityResultLauncher.launch(nIntent)
            }

            R.id.searchButton -> {
                if (!AppPreferences.getInstance().isWifiOrMobileConnected) {
                    showSnackbar(getString(R.string.no_internet_connection))
                    return
                }
                // Stored credentials are cleared before validation, on every online search tap.
                AppPreferences.getInstance().clearCredentials()
                if (validateSource() && validateDestination()  && checkSourceNotDestination() && validateSearchDates() ) {
                    uiModel.isSearch = true
                    uiModel.validationMessage = ""
                }
                // Runs even after a failure, so that the failure message is shown under the form.
                showSearchStatus(uiModel.validationMessage)
            }

            R.id.homePageBanner -> {
                openRedirectUrl()
            }

            R.id.lottieHomePageBannerAnimationView -> {
                openBannerRedirect()
                logEvent("bus_home_highlight_banner")
            }
            R.id.homePaeBannerLinearLayout -> {
                openRedirectUrl()
            }
            R.id.gamificationBanner -> {
                openGamificationBanner()
            }
            // Expanding the return section shows its strip and clear button and rebuilds the
            // strip, so it always reflects the current otherDateList.
            R.id.tv_return_journey_header -> {
                uiModel._returnSectionExpanded = true
                dataBinding.sourceDestinationMainLayout.returnDateLayout.setVisibility(View.VISIBLE)
                dataBinding.sourceDestinationMainLayout.returnJourneyTextView.text = resources.getString(R.string.return_journy)
                dataBinding.sourceDestinationMainLayout.returnJourneyTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
                dataBinding.sourceDestinationMainLayout.returnJourneyTextView.setPadding(8,0,0,0)
                dataBinding.sourceDestinationMainLayout.returnDateClearView.setVisibility(View.VISIBLE)
                setupDateRecycler()
                logEvent("bus_home_return_expand")
            }

            // Opens the calendar for the return date. uiModel.bundle must already exist, and
            // sourceOfSelection is set to return so that onCalendarDateSelected treats the answer
            // as rdate.
            R.id.lrt_return_monthyear -> {
                val nIntent = Intent(activity, ABCalenderActivity::class.java)
                uiModel.bundle!!.putString(resources.getString(R.string.source_of_selection), resources.getString(R.string.from_return_journy))
                nIntent.putExtras(uiModel.bundle!!)
                AppPreferences.getInstance().setSourceOfSelection(resources.getString(R.string.from_return_journy))
                (requireActivity() as ABMainActivity).activityResultLauncher.launch(nIntent)
            }


        }
    }

    /**
     * Set to remembered states during dateComposeView's first composition; they hold the month and
     * year of the last date in the list and are passed to SearchBuses.
     */
    lateinit var initialMonth: MutableState<String>
    lateinit var initialYear: MutableState<String>
    // Whether the date picker sheet opened from the search form is showing.
    val showBottomSheet = mutableStateOf(false)



    /**
     * The set-up order matters: binding and view models first, then observers, then the date lists
     * that the Compose form reads, then click listeners, calendar and arguments, and last the date
     * restore and banners. It ends by registering for connectivity and scroll changes.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_abmain, container, false)
        viewModel = ViewModelProvider(this)[ABMainFragmentViewModel::class.java]
        // The shared view model is created only with an activity; observeViewModel then reads it.
        if (activity != null) {
            sharedViewModel = ViewModelProvider(requireActivity())[ABMainFragmentSharedViewModel::class.java]
        }
        viewModel.setRecentSearchData()
        permissionHandler = PermissionHandler(null, this)
        observeViewModel()
        AppPreferences.getInstance().trackScreenView("Search For Bus Tickets")
        // A blank search data object is set first; the arguments below may replace it.
        viewModel.setAbSearchData(ABSearchData())
        uiModel.selectedCompleteDateString = null
        uiModel.isOffer_viewed = false
        uiModel.isBusHomeTriggered = false


        try {
            // The date lists must exist before the form composes, since its content shows nothing
            // while uiModel.dateList is null.
            bindDateLayout()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        dataBinding.dateComposeView.setContent {
            val selectedData = remember { mutableStateOf<ABSearchData?>(null) }
            // The remembered state is exposed through searchDataState so the summary strip in
            // bindTabs reads what SearchBuses writes.
            searchDataState = selectedData


            val flagState  = remember { mutableStateOf(false)  }
            boolState = flagState


            uiModel.dateList?.let { dateList ->
                // SELECTED START DATE AS STATE VARIABLE
                val currentDate = remember {
                    // Starts at the first date of the strip.
                    mutableStateOf(
                        dateList.first()?.mmddyyyy ?: java.time.LocalDate.now().toString() // Start date
                    )
                }

                // SELECTED SEARCH DATA AS STATE VARIABLE
                val selectedReturnDate = remember {
                    // The return picker's data starts from the stored search or, without one, from
                    // an empty search.
                    mutableStateOf(
                        AppPreferences.getInstance().getSelectedSearchData() ?: ABSearchData()
                    )

                }


                val sharedPrefs = remember { AppPreferences.getPreferences() }


                // Keyed on currentDate, so it restarts each time the selected date changes.
                LaunchedEffect(currentDate.value) {
                    SyncJDateCoroutine(this@ABMainFragment, currentDate)()
                }



                // Keyed on the preferences object, so the effect is set up once and disposed with
                // the composition.
                DisposableEffect(sharedPrefs) {
                    PreferenceSyncEffect(sharedPrefs, currentDate, selectedReturnDate)(this)

                }


                // Month label of the last date
                val monthYear = remember {
                    mutableStateOf(
                        dateList.last()?.monthName?.uppercase() ?:""

                    )
                }
                initialMonth = monthYear


                // Year of the last date
                val yearValue = remember {
                    mutableStateOf(
                        dateList.last()?.year.toString().uppercase()

                    )
                }
                initialYear = yearValue


                // LAST INDEX TO PICK DATE FROM LIST.
                val endDateValue = remember {
                    mutableStateOf(
                        dateList.last()?.mmddyyyy ?: ""
                    ) // End date
                }



                val startDate =  initialMonth
                val endDate = initialYear

                val selectedSearchData = selectedReturnDate.value

                // Searches from this form go through launchSearchBus with the current date state,
                // and picks update selectedData.
                SearchBuses(
                    list = dateList,
                    onBottomSheetChange = ShowDatePickerAction(this@ABMainFragment, currentDate, remember { mutableStateOf(dateList.first()?.mmddyyyy ?: "") }),
                    initialMonth = startDate,
                    initialYear = endDate,
                    selectedDate = currentDate,
                        data = selectedSearchData,
                    onSearchBuses = { launchSearchBus(it, currentDate) },
                    onDataSelected = { selectedData.value = it }
                )


            }




        }



        // Static images load through Picasso; each group has its own try, so one failure does not
        // stop the rest.
        try{
            Picasso.get().load(R.drawable.dance_left).into(dataBinding.leftDanceImage)
            Picasso.get().load(R.drawable.dance_left).into(dataBinding.rightDanceImage)
        } catch (ex : Exception){
            ex.printStackTrace()
        }



        try{
            Picasso.get().load(R.drawable.bottom_searchcenter).into(dataBinding.bottomSearchCenterImage)
        } catch (ex : Exception){
            ex.printStackTrace()
        }


        try{
            Picasso.get().load(R.drawable.search_panel_corner).into(dataBinding.sourceDestinationMainLayout.cornerImage)
        } catch (ex : Exception){
            ex.printStackTrace()
        }

        try{
            Picasso.get().load(R.drawable.splash_bus).into(dataBinding.splashBusImage)
            // The bus image is loaded but kept invisible.
            dataBinding.splashBusImage.visibility = View.INVISIBLE
        } catch (ex: Exception){
            ex.printStackTrace()
        }


        try{
            Picasso.get().load(R.drawable.menu_left).into(dataBinding.leftMenuImage)
            Picasso.get().load(R.drawable.menu_left).into(dataBinding.rightMenuImage)
        } catch (ex: Exception){
            ex.printStackTrace()
        }


        // Optional sections start hidden; later data calls show some of them.
        dataBinding.bannerLayout.visibility = View.GONE
        dataBinding.recentSearchLayout.visibility = View.GONE
        dataBinding.popularCitiesLayout.visibility = View.GONE
        dataBinding.footerLayout.visibility = View.GONE

        // Clicks on these views reach onClick; only ids that have a branch there do anything.
        dataBinding.sourceDestinationMainLayout.sourceLayout.setOnClickListener(this)
        dataBinding.sourceDestinationMainLayout.searchButton.setOnClickListener(this)
        dataBinding.sourceDestinationMainLayout.destinationLayout.setOnClickListener(this)
        dataBinding.sourceDestinationMainLayout.swapButton.setOnClickListener(this)
        dataBinding.sourceDestinationMainLayout.todayButton.setOnClickListener(this)
        dataBinding.sourceDestinationMainLayout.tomorrowButton.setOnClickListener(this)
        dataBinding.sourceDestinationMainLayout.dateLayout.setOnClickListener(this)
        dataBinding.sourceDestinationMainLayout.returnDateLayout.setOnClickListener(this)
        dataBinding.sourceDestinationMainLayout.addReturnButton.setOnClickListener(this)
        dataBinding.sourceDestinationMainLayout.removeReturnButton.setOnClickListener(this)
        dataBinding.sourceDestinationMainLayout.backButton.setOnClickListener(this)
        dataBinding.menuLayout.setOnClickListener(this)
        dataBinding.hotelsTab.setOnClickListener(this)
        dataBinding.trainsTab.setOnClickListener(this)
        dataBinding.hireBusTab.setOnClickListener(this)
        dataBinding.rentalsTab.setOnClickListener(this)
        // The server date wins over the device clock for the calendar.
        if (AppPreferences.getInstance().getServerDate() != null) {
            uiModel.calendar =
                AppPreferences.getInstance().stringToCalendar(AppPreferences.getInstance().getServerDate(), "yyyy-MM-dd")
        } else {
            uiModel.calendar = Calendar.getInstance()
        }
        uiModel.onwardReturnJourneySearchData = ABSearchBundle()
        val size = Point()
        activity?.windowManager?.defaultDisplay?.getSize(size)
        uiModel.deviceWidth = size.x
        // The month-year label width is 20% of the screen: 216 px on a 1080 px screen.
        uiModel.monthYearViewWidth = (uiModel.deviceWidth * 0.2).toInt()
        AppPreferences.getInstance().recordTimeEvent("bw", "" + uiModel.monthYearViewWidth)
        val density = resources.displayMetrics.density
        // The selected date item is 30 dp in pixels, 90 at density 3; the pixel difference is
        // always 0.
        uiModel.selectedDatePixel = 30 * density
        uiModel.pixelDifference = 0 * density
        activity?.invalidateOptionsMenu()
        updateDateFields()
        initOtherBusinessOptions()
        // The arguments say how the screen was opened, for example book again, reminder, book
        // return, hotel booking or a failed booking, and carry the search to restore.
        uiModel.bundle = arguments

        val bundle = uiModel.bundle
        if (bundle != null) {
            viewModel.setAbSearchData(bundle.getSerializable("searchBundle") as ABSearchData?)

            uiModel.setAbHireBusSearchBundle(bundle.getSerializable("hireBusSearchBundle") as ABHireBusSearchBundle?)

            uiModel.setFromBookAgain(bundle.getString(getString(R.string.bookagain)))
            uiModel.setFromSetReminder(bundle.getString(getString(R.string.set_reminder)))

            uiModel.setFromSetReminderOrderId(bundle.getString("order_id"))
            uiModel.setFromBookReturn( bundle.getString(getString(R.string.bookreturn)))
            uiModel.setFromSearchPageOrigin(bundle.getString("fromSearchPageOrigin"))
            uiModel.setFromHotelBooking( bundle.getString(getString(R.string.is_from_hotel)) )
            uiModel.setFromHireBusBooking( bundle.getString(getString(R.string.is_from_hirebus)) )
            uiModel.setFromTrainBooking( bundle.getString(getString(R.string.is_from_train)) )
            uiModel.setFromStationName( bundle.getString("fromStationName"))
            uiModel.setToStationName( bundle.getString("toStationName"))
            uiModel.setFromStationCode(bundle.getString("fromStationCode"))
            uiModel.setToStationCode( bundle.getString("toStationCode"))
            uiModel.setFromStationKey( bundle.getString("fromStationKey"))
            uiModel.setToStationKey( bundle.getString("toStationKey"))
            uiModel.setStateName( bundle.getString("stateName"))
            uiModel.setStateCode( bundle.getString("stateCode"))
            uiModel.setStateDestinationName( bundle.getString("stateDestinationName"))
            uiModel.setStateDestinationCode( bundle.getString("stateDestinationCode"))
            uiModel.isRentalsEnabled = bundle.getBoolean("isRentalsEnabled")

            uiModel.setOfferData(bundle.getString("pp"))

            if (uiModel.onwardReturnJourneySearchData != null) {
                uiModel.onwardReturnJourneySearchData!!.onwardJourneyAbSearchData = viewModel.getAbSearchData()
            }
            if (uiModel.onwardReturnJourneySearchData != null) {
                uiModel.onwardReturnJourneySearchData!!.origin = origin
            }
            uiModel.failure = bundle.getString("failure")
            uiModel.onwardReturn = bundle.getString("onwardReturn")
            uiModel.abInitialFlagsModel = bundle.getSerializable("abInitialFlagsModel") as ABInitialFlagsModel?
            uiModel.abInitiateAppResponse = bundle.getSerializable("abInitiateAppResponse") as ABInitiateAppResponse?
            updateReturnDateVisibility()
            updateReturnVisibility()
            uiModel.popularCitiesList = bundle.getStringArrayList("popularCities")
            uiModel.recentlySearchedCitiesList = bundle.getStringArrayList("searchedCities")

            // A complete route and date in the arguments is shown; otherwise the search data is
            // reset to blank names.
            if (viewModel.getAbSearchData()?.sourceId != null
                && viewModel.getAbSearchData()?.destinationId != null
                && viewModel.getAbSearchData()?.jDate != null
            ) {

                if (viewModel.getAbSearchData()?.jDate != null) {
                    uiModel.selectedCompleteDateString = viewModel.getAbSearchData()?.jDate
                }
                updateSelectedDate(viewModel.getAbSearchData()?.jDate)
            } else {
                viewModel.setAbSearchData(ABSearchData())
                viewModel.getAbSearchData()?.setDestinationName("")
                viewModel.getAbSearchData()?.setSourceName("")
            }
            uiModel.setHasNotification(bundle.getBoolean("hasNotification"))
        } else {
            // Without arguments the default date is validated, which also runs the search checks.
            validateSelectedDate(uiModel.getDateString())
        }
        loadCalendar()
        // A stored jDate overrides the date chosen above, since the later validateSelectedDate call
        // wins.
        if (viewModel.getAbSearchData()?.jDate != null) {
            if (AppPreferences.getInstance().getJDate() != null) {
                validateSelectedDate(AppPreferences.getInstance().getJDate())
            }
        }

        // A failure argument re-runs the search at once; a booking-failed value also marks the
        // origin.
        if (uiModel.getFailure() != null && !(TextUtils.isEmpty(uiModel.getFailure()))) {
            if (uiModel.getFailure().equals(BaseActivity.BOOKING_FAILED, ignoreCase = true)) {
                viewModel.setOrigin("bus_failed_booking")
            }
            dataBinding.sourceDestinationMainLayout.searchButton.performClick()
        }
        viewModel.fetchHomeData()
        (activity as ABMainActivity?)?.uiModel?.homePageOrigin = "HomePage"
        // Origin precedence: book again is set first, then book return or a search-page origin
        // overrides it.
        if (uiModel.getFromBookAgain() != null) {
            (activity as ABMainActivity?)?.uiModel?.homePageOrigin = "bus_failed_booking"
            viewModel.setOrigin("fromBookAgain")
        }
        if (uiModel.getFromBookReturn() != null) {
            (activity as ABMainActivity?)?.uiModel?.homePageOrigin = "fromBookReturn"
            viewModel.setOrigin("fromBookReturn")
        } else if (uiModel.getFromSearchPageOrigin() != null) {
            (activity as ABMainActivity?)?.uiModel?.homePageOrigin = uiModel.getFromSearchPageOrigin()
            viewModel.setOrigin(uiModel.getFromSearchPageOrigin())
        }
        AppPreferences.getInstance().setBusinessMode("bus")
        adjustLayoutWeight()

        restoreSelectedDate()
        showBanner(null)
        updateGamificationBanner()
        bindBannerList(null)
        bindBannerImage(null)
        // The stored dates are validated once more after the banners; with a return date set, the
        // search data's journey date is used.
        if (viewModel.getAbSearchData() != null) {
            if (AppPreferences.getInstance().getRDate() != null
                && AppPreferences.getInstance().getRDate().length > 0
            ) {
                AppPreferences.getInstance().setJDate(viewModel.getAbSearchData()?.jDate)
                validateSelectedDate(AppPreferences.getInstance().getJDate())
            } else if (viewModel.getAbSearchData()?.jDate != null
                && viewModel.getAbSearchData()?.jDate?.length!! > 0
            ) {
                AppPreferences.getInstance().setJDate(viewModel.getAbSearchData()?.jDate)
                validateSelectedDate(AppPreferences.getInstance().getJDate())
            }
        }
        dataBinding.offersButton.setOnClickListener(View.OnClickListener { view -> openOffers(this, view) })

        showDepartureDialog()
        // The fragment listens for connectivity changes; onDestroy removes it.
        internetChecker = InternetChecker.getInstance()
        internetChecker?.addListener(this)

        scrollProgressFlow.value = 0f
        // Two scroll hooks, the tree observer and the view's own listener, both end in
        // updateHeaderState.
        dataBinding.scrollView.getViewTreeObserver().addOnScrollChangedListener(ViewTreeObserver.OnScrollChangedListener { refreshOnResume(this) })
        dataBinding.scrollView
            .setOnScrollChangeListener { view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                this.handleScrollChange(
                    view,
                    scrollX,
                    scrollY,
                    oldScrollX,
                    oldScrollY,
                )
            }

        // Opening from a hotel booking jumps to the hotels screen once the page is built.
        if (uiModel.fromHotelBooking != null && uiModel.fromHotelBooking.equals("1", ignoreCase = true)) {
            moveToHotelsScreen()
        }

        return dataBinding.root
    }




    override fun onDestroy() {
        super.onDestroy()
        dataBinding.topBarOverlay.stopShimmer()
        // Both broadcast receivers are unregistered while a context is still available.
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(scrollStateHolder)
            LocalBroadcastManager.getInstance(it).unregisterReceiver(serviceStatusReceiver)
        }
        if (internetChecker != null) {
            internetChecker!!.removeListener(this)
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onPause() {
        super.onPause()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Results go to the handler built by the latest handlePermissionRequest call.
        val handler = permissionHandler
        handler.handlePermissionResult(requestCode, permissions)

    }

    /**
     * Each return to the screen refreshes the date fields, the gamification banner, the trips and
     * the resume card, and makes the search button clickable again.
     */
    override fun onResume() {
        updateDateFields()
        updateGamificationBanner()
        AppPreferences.getInstance().recordTimeEvent("abMain", "onResumeCalled")
        resetSearch()
        val baseActivity: BaseActivity? = activity as ABMainActivity?
        baseActivity?.onHomeResumed()
        bindResumeBooking()
        dataBinding.sourceDestinationMainLayout.searchButton.isClickable = true
        super.onResume()

    }
    /**
     * isReturnEnabled "0", or a missing value, hides the return row. "1" shows it, expanded when
     * isReturnExpand is "1" and collapsed with an arrow for any other non-empty value.
     */
    fun updateReturnVisibility() {
        try{
            val isReturnEnabled = uiModel.abInitialFlagsModel?.isReturnEnabled
            if(!isReturnEnabled.isNullOrEmpty()){
                if (isReturnEnabled.equals("0",true)) {
                    dataBinding.sourceDestinationMainLayout.returnRow.visibility = View.GONE
                    return
                }
                else if(isReturnEnabled.equals("1",true)){
                    dataBinding.sourceDestinationMainLayout.returnRow.visibility = View.VISIBLE

                    val isReturnExpand = uiModel.abInitialFlagsModel?.isReturnExpand
                    if(!isReturnExpand.isNullOrEmpty()){
                        if(isReturnExpand.equals("1",true)){
                            dataBinding.sourceDestinationMainLayout.returnExpandRow.visibility = View.VISIBLE
                            dataBinding.sourceDestinationMainLayout.returnLabel.text = resources.getString(R.string.return_journy)
                            dataBinding.sourceDestinationMainLayout.returnLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                            dataBinding.sourceDestinationMainLayout.returnLabel.setPadding(8, 0, 0, 0)
                            dataBinding.sourceDestinationMainLayout.returnDivider.visibility = View.VISIBLE

                        }
                        else{
                            dataBinding.sourceDestinationMainLayout.returnExpandRow.visibility = View.GONE
                            dataBinding.sourceDestinationMainLayout.returnDivider.visibility = View.GONE
                            dataBinding.sourceDestinationMainLayout.returnLabel.text = resources.getString(R.string.return_journy)
                            dataBinding.sourceDestinationMainLayout.returnLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_right_arrow_blue, 0, 0, 0)
                        }
                    }
                }
            }
            else{
                dataBinding.sourceDestinationMainLayout.returnRow.visibility = View.GONE
            }

        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    public fun setOrigin(orgin:String){
        origin=orgin
    }

    // Restores the saved search only when a bundle exists and stations are not to be cleared
    fun restoreSearchState(savedInstanceState: Bundle?) {
        // getInt defaults to 0, so a missing key keeps the restore path.
        if (savedInstanceState == null || savedInstanceState.getInt("clearStations", 0) != 0) {
            viewModel.setAbSearchData(null)
            uiModel.abHireBusSearchBundle = null
            uiModel.fromBookAgain = null
            uiModel.fromBookReturn = null
            uiModel.fromSearchPageOrigin = null
            uiModel.fromHotelBooking = null
            uiModel.fromHireBusBooking = null
            uiModel.fromTrainBooking = null
            uiModel.fromStationName = null
            uiModel.toStationName = null
            uiModel.fromStationCode = null
            uiModel.toStationCode = null
            uiModel.fromStationKey = null
            uiModel.toStationKey = null
            uiModel.source = null
            uiModel.sourceId = null
            uiModel.stateName = null
            uiModel.stateCode = null
            uiModel.stateDestinationName = null
            uiModel.stateDestinationCode = null
            uiModel.destinationId = null
            uiModel.destination = null
            uiModel.onwardReturnJourneySearchData?.onwardJourneyAbSearchData = viewModel.getAbSearchData()
            uiModel.onwardReturnJourneySearchData?.origin = "homepage"
            uiModel.failure = null
            uiModel.onwardReturn = null
            uiModel.abInitialFlagsModel = null
            uiModel.abInitiateAppResponse = null
            uiModel.recentlySearchedCitiesList = null
            uiModel.popularCitiesList = null
            uiModel.selectedCompleteDateString = null
            // The labels go back to their prompts in the muted colour, and the date falls back to
            // dateString.
            dataBinding.sourceDestinationMainLayout.sourceLabel.text = resources.getText(R.string.source_prompt)
            dataBinding.sourceDestinationMainLayout.sourceLabel.setTextColor(resources.getColor(R.color.colorFillSecondary))
            dataBinding.sourceDestinationMainLayout.sourceClear.visibility = View.GONE
            dataBinding.sourceDestinationMainLayout.destinationLabel.text = resources.getText(R.string.destination_prompt)
            dataBinding.sourceDestinationMainLayout.destinationLabel.setTextColor(resources.getColor(R.color.colorFillSecondary))
            dataBinding.sourceDestinationMainLayout.destinationClear.visibility = View.GONE
            updateSelectedDate(uiModel.dateString)

        } else {
            var abSearchData = savedInstanceState.getSerializable("searchBundle") as ABSearchData?
            viewModel.setAbSearchData(abSearchData)
            uiModel.abHireBusSearchBundle = (savedInstanceState.getSerializable("hireBusSearchBundle") as ABHireBusSearchBundle?)
            uiModel.fromBookAgain = savedInstanceState.getString(getString(R.string.bookagain))
            uiModel.fromBookReturn = savedInstanceState.getString(getString(R.string.bookreturn))
            uiModel.fromSearchPageOrigin = savedInstanceState.getString("fromSearchPageOrigin")
            uiModel.fromHotelBooking = savedInstanceState.getString(getString(R.string.is_from_hotel))
            uiModel.fromHireBusBooking = savedInstanceState.getString(getString(R.string.is_from_hirebus))
            uiModel.fromTrainBooking = savedInstanceState.getString(getString(R.string.is_from_train))
            uiModel.fromStationName = savedInstanceState.getString("fromStationName")
            uiModel.toStationName = savedInstanceState.getString("toStationName")
            uiModel.fromStationCode = savedInstanceState.getString("fromStationCode")
            uiModel.toStationCode = savedInstanceState.getString("toStationCode")
            uiModel.fromStationKey = savedInstanceState.getString("fromStationKey")
            uiModel.toStationKey = savedInstanceState.getString("toStationKey")
            uiModel.isRentalsEnabled = savedInstanceState.getBoolean("isRentalsEnabled")
            uiModel.offerData = savedInstanceState.getString("pp")
            uiModel.onwardReturnJourneySearchData?.onwardJourneyAbSearchData = viewModel.getAbSearchData()
            uiModel.onwardReturnJourneySearchData?.origin = "homepage"
            uiModel.failure = savedInstanceState.getString("failure")
            uiModel.onwardReturn = savedInstanceState.getString("onwardReturn")

            uiModel.abInitialFlagsModel = savedInstanceState.getSerializable("abInitialFlagsModel") as ABInitialFlagsModel?
            uiModel.abInitiateAppResponse = savedInstanceState.getSerializable("abInitiateAppResponse") as ABInitiateAppResponse?
            updateReturnDateVisibility()
            updateReturnVisibility()
            uiModel.popularCitiesList = savedInstanceState.getStringArrayList("popularCities")
            uiModel.recentlySearchedCitiesList = savedInstanceState.getStringArrayList("searchedCities")
            abSearchData = viewModel.getAbSearchData()
            // A saved search is applied to the form only when it has both ids and a journey date.
            if (abSearchData?.sourceId != null && abSearchData?.destinationId != null && abSearchData?.jDate != null) {
                uiModel.selectedCompleteDateString = viewModel.getAbSearchData()?.jDate
                this.applySearchData(viewModel.getAbSearchData())
            }
            else {
                viewModel.setAbSearchData(ABSearchData())
                viewModel.getAbSearchData()?.destinationName = ""
                viewModel.getAbSearchData()?.sourceName = ""
            }
            uiModel.isHasNotification = savedInstanceState.getBoolean("hasNotification")
            savedInstanceState.getBoolean("isUserLoggedIn")
        }
        // Both paths end by syncing the calendar and loading trips.
        resetSearch()
    }


    /**
     * Shown only while the view exists and the fragment is added; a null message shows nothing.
     * "Ok" dismisses it.
     */
    fun showSnackbar(message: String?) {
        if (message != null && view != null && isAdded) {
            val snackbar = Snackbar.make(this.requireView(), message, Snackbar.LENGTH_LONG)

            val ok = "Ok"
           snackbar.setAction(ok) { v ->
               snackbar.dismiss()

            }

            // Set action text color
            snackbar.setActionTextColor(Color.RED)

            // Set background and text colors
            val snackbarView = snackbar.view
            snackbarView.setBackgroundColor(Color.DKGRAY)
            val textView = snackbarView.findViewById<TextView>(com.app.abhibus.R.id.snackbar_text)
            textView.setTextColor(Color.YELLOW)
            textView.tag = "okButton"

            snackbar.show()
        }
    }

    /**
     * Only expands the return row when a return date is stored; it never collapses it.
     */
    fun updateReturnDateVisibility() {
        val rdate = AppPreferences.getInstance().getRDate()
        if (rdate != null && rdate.length > 0){
            dataBinding.sourceDestinationMainLayout.returnExpandRow.visibility = View.VISIBLE
            dataBinding.sourceDestinationMainLayout.returnLabel.text = resources.getString(R.string.return_journy)
            dataBinding.sourceDestinationMainLayout.returnLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            dataBinding.sourceDestinationMainLayout.returnLabel.setPadding(8, 0, 0, 0)
            dataBinding.sourceDestinationMainLayout.returnDivider.visibility = View.VISIBLE
        }
    }


    /**
     * Turns a yyyy-MM-dd date into the form's day, weekday and month-year labels, and normalises
     * uiModel's selected and current date strings through several formats. A book-return entry
     * first moves the journey date and opens the search screen.
     */
    fun updateSelectedDate(dateInput: String?) {
        if (dateInput != null) {
            var selectedDate: String = dateInput

            // Coming back from a completed booking: pick the return journey date and reopen the search.
            if (this.uiModel.getFromBookReturn() != null && this.uiModel.getFromBookReturn().equals(
                    this.getString(R.string.bookreturn),
                    true
                )
            ) {
                try {
                    val currentDayString = AppPreferences.getInstance().getCurrentDayTimeLabel()
                    val originalDateString = AppPreferences.getInstance().getJDate()
                    val temporalAccessor = DateTimeFormatter.ofPattern("yyyy-MM-dd")
                    val s = if (originalDateString != null && currentDayString != null) {
                        val date = LocalDate.parse(originalDateString, temporalAccessor)
                        val date2 = LocalDate.parse(currentDayString, temporalAccessor)
                        val daysBetween = ChronoUnit.DAYS.between(date2, date)
                        // A journey 0 to 60 days after today is moved one day ahead for the return
                        // search; a journey 10 days ahead gives day 11.
                        if (daysBetween <= 60L && daysBetween >= 0L) {
                            date.plusDays(1L).format(temporalAccessor)
                        } else {
                            String.format(currentDayString, *arrayOf(temporalAccessor))
                        }
                    } else {
                        AppPreferences.getInstance().addDaysToDate(
                            AppPreferences.getInstance().getJDate(), 1
                        )
                    }

                    // The new date is stored in preferences, the search data and the onward strip
                    // before the search screen opens.
                    AppPreferences.getInstance().setJDate(s ?: "")
                    val preferences = this.viewModel.getAbSearchData()
                    preferences?.setJDate(AppPreferences.getInstance().getJDate())
                    this.selectMatchingDate(s ?: "")
                    if (s != null) {
                        selectedDate = s
                    } else {
                        selectedDate = ""
                    }

                    try {
                        // The book-return flag is cleared here, so this redirect happens once per
                        // entry.
                        this.origin = "booking_success_return"
                        this.uiModel.setFromBookReturn(null)
                        this.dataBinding.sourceDestinationMainLayout.accuracyCircle.performClick()
                        val intent = Intent(
                            this.requireContext(),
                            ABSearchBusViewKt::class.java
                        )
                        intent.putExtra("searchAutoOpen", true)
                        this.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    selectedDate = dateInput
                    e.printStackTrace()
                }
            }

            this.uiModel.setSelectedDateString(selectedDate)
            this.uiModel.setDateValidation(true)
            this.uiModel.setDateFormat(SimpleDateFormat("yyyy-MM-dd", Locale.US))

            try {
                // uiModel.calendar must be set; it moves to the selected day, and the weekday is
                // formatted from that day.
                this.uiModel.getCalendar()!!.time = this.uiModel.getDateFormat()!!.parse(selectedDate)
                this.uiModel.setDateFormat(SimpleDateFormat("yy-MMMM-dd", Locale.US))
                val parsedDate = this.uiModel.getDateFormat()!!.parse(
                    this.uiModel.getDateFormat()!!.format(this.uiModel.getCalendar()!!.time)
                )
                this.uiModel.setCurrentDateString(
                    this.uiModel.getDateFormat()!!.format(this.uiModel.getCalendar()!!.time)
                )
                this.uiModel.setDateFormat(SimpleDateFormat("yyyy-MMM-dd", Locale.US))
                this.uiModel.setSelectedDateString(
                    this.uiModel.getDateFormat()!!.format(this.uiModel.getCalendar()!!.time)
                )
                this.uiModel.setDateFormat(SimpleDateFormat("EEEE", Locale.US))
                this.uiModel.setWeekdayString(this.uiModel.getDateFormat()!!.format(parsedDate))
                // Split on "-", the yyyy-MMM-dd string gives the year, the short month and the
                // day: the day label shows the day and the month-year label "month year".
                val dateParts = this.uiModel.getSelectedDateString()!!.split("-").toTypedArray()
                this.dataBinding.sourceDestinationMainLayout.dayTextView.setText(dateParts[2])
                this.dataBinding.sourceDestinationMainLayout.weekdayTextView.setText("${this.uiModel.getWeekdayString()},")
                this.dataBinding.sourceDestinationMainLayout.monthYearTextView.setText("${dateParts[1]} ${dateParts[0]}")
                this.dataBinding.sourceDestinationMainLayout.dayTextView.invalidate()
                this.dataBinding.sourceDestinationMainLayout.weekdayTextView.invalidate()
                this.dataBinding.sourceDestinationMainLayout.monthYearTextView.invalidate()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Both selected and current strings are then reset to yyyy-MM-dd from the calendar, so
            // callers see that form while the labels show the readable one.
            this.uiModel.setDateFormat(SimpleDateFormat("yyyy-MMM-dd", Locale.US))

            try {
                this.uiModel.getCalendar()!!.time = this.uiModel.getDateFormat()!!.parse(
                    this.uiModel.getSelectedDateString()
                )
                this.uiModel.setDateFormat(SimpleDateFormat("yyyy-MM-dd", Locale.US))
                this.uiModel.setCurrentDateString(
                    this.uiModel.getDateFormat()!!.format(this.uiModel.getCalendar()!!.time)
                )
                this.uiModel.setSelectedDateString(
                    this.uiModel.getDateFormat()!!.format(this.uiModel.getCalendar()!!.time)
                )
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
    }
    companion object {
        private val REQUEST_CODE = 34565
        const val TAG = "ABMainFragment"
        val DefaultValue: Int
            get() = REQUEST_CODE
        const val LOCATION_KEY = "location"
        const val batteryRequestCode = 1003
        /**
         * Read once, when the companion is first initialised, so later changes to searchTimeLimit
         * are not seen.
         */
        val SEARCH_REQUEST_CODE: Int =
            AppPreferences.getInstance().searchTimeLimit

        var position: Int = 0
            private set

        /**
         * Hook for the scroll tree observer added in onCreateView; it reruns the overlap check.
         */
        private fun refreshOnResume(fragment: ABMainFragment) {
            fragment.updateHeaderState()
        }

        private fun openOffers(
            fragment: ABMainFragment,
            view: View,
        ) {
            fragment.startActivity(
                Intent(
                    fragment.activity,
                    ABOffersActivity::class.java
                )
            )
        }


        /**
         * A successful payment-screen result with triggerResumeBooking true restarts the stored
         * booking through performBooking; other results are ignored.
         */
        private fun onResumeBookingResult(fragment: ABMainFragment, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                val triggerResumeBooking =
                    result.data?.getBooleanExtra("triggerResumeBooking", false) ?: false
                if (triggerResumeBooking) {
                    val resumeBookingData = AppPreferences.getInstance().resumeBookingData
                    fragment.performBooking(resumeBookingData)
                }
            }
        }
        /**
         * Shows the loading animation and plays it once, or forever when isLoop is true.
         */
        private fun playLottieAnimation(fragment: ABMainFragment, isLoop: Boolean, it: LottieComposition?) {
            fragment.dataBinding.loadingAnimation.visibility = View.VISIBLE
            fragment.dataBinding.loadingAnimation.setComposition(it!!)
            fragment.dataBinding.loadingAnimation.setRepeatCount(if (isLoop) LottieDrawable.INFINITE else 0)
            fragment.dataBinding.loadingAnimation.playAnimation()
        }

        private fun playHeaderLottie(fragment: ABMainFragment, isLoop: Boolean, composition: LottieComposition?) {
            fragment.dataBinding.lottieHomepageTopBanner.setComposition(composition!!)
            fragment.dataBinding.lottieHomepageTopBanner.setRepeatCount(if (isLoop) LottieDrawable.INFINITE else 0)
            fragment.dataBinding.lottieHomepageTopBanner.playAnimation()
        }

        /**
         * After logging the error, it shows a bundled raw animation on a loop in place of the
         * remote one.
         */
        private fun onLottieLoadError(fragment: ABMainFragment, it: Throwable) {
            fragment.dataBinding.loadingAnimation.visibility = View.GONE
            AppPreferences.getInstance().recordTimeEvent("Lottie Exception", it.message)
            fragment.dataBinding.loadingAnimation.visibility = View.VISIBLE
            fragment.dataBinding.loadingAnimation.setAnimation(R.raw.assured_banner)
            fragment.dataBinding.loadingAnimation.loop(true)
            fragment.dataBinding.loadingAnimation.playAnimation()
        }

        private fun logLottieError(it: Throwable) {
            AppPreferences.getInstance().recordTimeEvent("Lottie Exception", it.message)
        }

        /**
         * Emits the pixel offset, not a fraction: 240 px scrolled gives 240f.
         */
        private fun updateScrollOffset(fragment: ABMainFragment) {
            fragment.scrollProgressFlow.value = fragment.dataBinding.scrollView.scrollY.toFloat()
        }

        private fun dismissSnackbar2(snackbar: Snackbar, view: View?) {
            snackbar.dismiss()
        }
    }
}
