/*
 * Hosts the boarding/dropping and seat selection flow on a Compose screen: onCreate reads the
 * launch extras, hands them to BoardingDroppingSeatSelectionViewModel once, and builds a Scaffold
 * whose toolbar and SeatSelectionNavGraph share one navigation controller and five bottom sheet
 * states. Those states live in fields that are assigned during composition, so back handling, the
 * toolbar dismiss action and onNewIntent all act on the same sheets the nav graph shows. A back
 * press closes the open sheet first, and only then pops navigation or finishes, with the finishing
 * route chosen by the RTC flag. A refreshLayout intent clears seat data, may show a seat-blocking
 * error sheet and resets the selection state.
 */
package com.zensavel.mobile

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.utils.Constants
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.VibratorHelper
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.ScreenRoute.BoardingDroppingRoute
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.CustomToolbar
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.SeatSelectionNavGraph
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.ScreenRoute.SeatSelectionRoute
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch02
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch04
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch38
import com.zensavel.mobile.viewmodel.BoardingDroppingSeatSelectionViewModel
import com.microsoft.clarity.Clarity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The Material3 opt-in covers the experimental bottom sheet scaffold and SheetValue APIs used by
 * the sheet state fields and the back logic.
 */
@OptIn(ExperimentalMaterial3Api::class)
open class BoardingDroppingSeatSelectionActivity : ComponentActivity() {
    /**
     * This and the sheet state fields below are lateinit and are assigned only inside setContent,
     * so any method that reads them before the first composition throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var navController: NavHostController
    /**
     * Holds the "searchInfo" bundle from the launching intent; onNewIntent reads the RTC flag from
     * this stored bundle, not from the new intent.
     */
    private var searchInfo: Bundle? = null
    private val busy = mutableStateOf(false)
    private lateinit var hapticFeedbackManager: VibratorHelper
    private lateinit var busDetailsBottomSheetState: BottomSheetScaffoldState
    private lateinit var returnJourneyBottomSheetState: MutableState<Boolean>
    private lateinit var ttdSlotBottomSheetState: MutableState<Boolean>
    private lateinit var concessionBottomSheetState: MutableState<Boolean>
    private lateinit var errorBottomSheetState: MutableState<Boolean>

    private var viewModel: BoardingDroppingSeatSelectionViewModel? = null
    /**
     * Stays null until composition assigns a remembered scope, so a launch before then is skipped
     * through the safe call.
     */
    var coroutineScope: CoroutineScope? = null
    /**
     * True only for a fine location grant; a coarse-only grant returns false.
     */
    private fun isLocationPermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            android.Manifest.permission.ACCESS_FINE_LOCATION
        ) == android.content.pm.PackageManager.PERMISSION_GRANTED
    }
    /**
     * Closes one layer per press, checked in a fixed order: an expanded bus details sheet is
     * collapsed to partial first, then the return journey, TTD slot, concession and error flags
     * are tried, and the first one that is set is cleared. Only when nothing is open does it
     * navigate. For example, with isRtc true and the current route equal to BoardingDroppingRoute
     * the activity finishes; on any other route one destination is popped.
     */
    private fun handleBackAction(isRtc: Boolean) {
        hapticFeedbackManager.vibrateTick()
        coroutineScope?.launch {
            when {
                busDetailsBottomSheetState.bottomSheetState.currentValue == SheetValue.Expanded ->
                    busDetailsBottomSheetState.bottomSheetState.partialExpand()
                returnJourneyBottomSheetState.value ->
                    returnJourneyBottomSheetState.value = false
                ttdSlotBottomSheetState.value ->
                    ttdSlotBottomSheetState.value = false
                concessionBottomSheetState.value ->
                    concessionBottomSheetState.value = false
                errorBottomSheetState.value ->
                    errorBottomSheetState.value = false
                else -> {
                    if (isRtc) {
                        if (navController.currentDestination?.route == BoardingDroppingRoute.route)
                            finish() else navController.popBackStack()
                    } else {
                        // In the non-RTC flow, SeatSelectionRoute is the route that ends the
                        // activity instead of popping.
                        if (navController.currentDestination?.route == SeatSelectionRoute.route)
                            finish() else navController.popBackStack()
                    }
                }
            }
        }
    }

    /**
     * The overlay response is stored on the view model before the flag that opens the error sheet
     * is raised.
     */
    private fun showErrorOverlay(response: ABInfoOverlayResponse) {
        viewModel?.setInfoOverlayResponse(response)
        errorBottomSheetState.value = true
    }

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the activity reaches STARTED.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        onLocationPermissionResult(granted)
    }

    /**
     * The popup-expand event is tracked before the system permission dialog is launched, and the
     * result arrives in onLocationPermissionResult.
     */
    private fun requestLocationPermission(isBoarding: Boolean) {
        viewModel?.trackOsPopupExpand(isBoarding)
        permissionLauncher.launch(android.Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun onLocationPermissionResult(granted: Boolean) {
        // The progress indicator is shown only on a grant, which is also the only branch that
        // calls fetchLocation.
        viewModel?.setProgressVisible(granted)
        if (granted) {
            viewModel?.trackOsPopupClick("yes")
            viewModel?.fetchLocation()
        } else {
            viewModel?.trackOsPopupClick("no")
        }
    }




    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // isRTC is a string flag, so only the exact value "1" counts as RTC; a missing bundle or
        // field is treated as non-RTC.
        val isRtc = (searchInfo?.getSerializable("searchBundle") as? ABSearchBundle)?.onwardAbServiceDetails?.isRTC
        handleBackAction(isRtc == "1")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tags the Clarity session with the current new-seat-selection preference as a string.
        Clarity.setCustomTag("isNewSeatSelection", AppPreferences.getInstance().isNewSeatSelection.toString());
        hapticFeedbackManager = VibratorHelper(this)
        val intentData = intent
        searchInfo = intentData.getBundleExtra("searchInfo")
        val operatorKey = searchInfo?.getString("serviceKey")
        // Each cross-sell flag is turned into the index "1" when it is set, or null when it is
        // absent or false.
        val routeIndex = if (intentData.getBooleanExtra("isFromAlternateRouteCrossSell", false)) "1" else null
        val dateIndex = if (intentData.getBooleanExtra("isFromAlternateDateCrossSell", false)) "1" else null
        val fromResumeBooking = intentData.getBooleanExtra("fromResumeBooking", false)
        val fromPriceInsight = intentData.getBooleanExtra("fromPriceInsight", false)
        val isRescheduleBooking = intentData.getBooleanExtra("isRescheduleBooking", false)
        val reScheduleTicketNo = intentData.getStringExtra("reScheduleTicketNo")
        val reScheduleTicketAmount = intentData.getStringExtra("reScheduleTicketAmount")
        val reScheduleInformationMsg = intentData.getStringExtra("reScheduleInformationMsg")
        val reScheduleOrderId = intentData.getStringExtra("reScheduleOrderId")
        val rescheduleEnableAbhicash = intentData.getStringExtra("reScheduleEnableAbhiCash")
        val rescheduleRsToken = intentData.getStringExtra("rescheduleToken")
        val rsOldDoj = intentData.getStringExtra("rsOldDoj")
        val rsOldPax = intentData.getStringExtra("rsOldPaxCount")
        // An unchecked cast; if the extra is missing, the list is null.
        val blockOfferList = intentData.getSerializableExtra("blockOffers") as ArrayList<ABDiscountTagModel>?
        val isRtc = (searchInfo?.getSerializable("searchBundle") as? ABSearchBundle)?.onwardAbServiceDetails?.isRTC ?: "0" == "1"
        setContent {
            coroutineScope = rememberCoroutineScope()
            navController = rememberNavController()
            viewModel = viewModel(
                factory = BoardingDroppingSeatSelectionViewModel.factory(this)
            )
            // When the permission is already held, progress is shown and the location is fetched
            // without prompting.
            if (isLocationPermissionGranted()) {
                viewModel?.setProgressVisible(isLocationPermissionGranted())
                viewModel?.fetchLocation()
            }
            // Keyed on Unit, so initialisation and the seat layout observer are set up once when
            // this content enters composition, not on every recomposition.
            LaunchedEffect(Unit) {
                viewModel?.initFromArguments(searchInfo,operatorKey,routeIndex,dateIndex,fromResumeBooking,fromPriceInsight,isRescheduleBooking,reScheduleTicketNo,reScheduleTicketAmount,reScheduleInformationMsg,reScheduleOrderId,rescheduleEnableAbhicash,rescheduleRsToken,rsOldDoj,rsOldPax,blockOfferList)
                // A bus with no seat left goes back to the results, which read seatNotAvailable and say it is sold out.
                viewModel?.getSeatLayoutLiveData()?.observe(this@BoardingDroppingSeatSelectionActivity) {
                    if (it?.availableSeats == "0") { setResult(RESULT_OK, Intent().putExtra("seatNotAvailable", true)); finish() }
                }
            }
            // The !! holds because viewModel is assigned earlier in this same composition. The
            // pair's first value feeds the toolbar title and its second the subtitle.
            val headerState by viewModel!!.messageFlow.collectAsState()
            // remember keeps the same state objects across recompositions. Reassigning the fields
            // therefore points them back to the live sheet states that handleBackAction and
            // onNewIntent use.
            busDetailsBottomSheetState = rememberBottomSheetScaffoldState()
            returnJourneyBottomSheetState =  remember { mutableStateOf(false) }

            ttdSlotBottomSheetState =  remember { mutableStateOf(false)}
            concessionBottomSheetState =  remember { mutableStateOf(false)}
            errorBottomSheetState =  remember { mutableStateOf(false)}
            Scaffold(
                topBar = {
                    CustomToolbar(
                        title = headerState.first,
                        subtitle = headerState.second,
                        onBackClick = { handleBackAction(isRtc) },
                        containerColor = getPaletteSwatch38(),
                        titleColor = getPaletteSwatch04(),
                        subtitleColor = getPaletteSwatch02(),
                        showOverlay = busDetailsBottomSheetState.bottomSheetState.currentValue == SheetValue.Expanded,
                        onBottomSheetDismiss = {coroutineScope?.launch {
                            // Dismissing from the toolbar clears every sheet flag and collapses
                            // bus details to partial. Any exception thrown in the process is
                            // printed rather than left to fail the coroutine.
                            try {
                                ttdSlotBottomSheetState.value = false
                                concessionBottomSheetState.value = false
                                errorBottomSheetState.value = false
                                returnJourneyBottomSheetState.value = false
                                busDetailsBottomSheetState.bottomSheetState.partialExpand()
                                }
                            catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } }
                    )
                }
            ) { innerPadding ->
                Column(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
                    SeatSelectionNavGraph(
                        isBoarding = isRtc,
                        model = viewModel!!,
                        navController = navController,
                        busDetailsBottomSheetState = busDetailsBottomSheetState,
                        ttdSlotBottomSheetState = ttdSlotBottomSheetState,
                        concessionBottomSheetState = concessionBottomSheetState,
                        returnJourneyBottomSheetState = returnJourneyBottomSheetState,
                        errorBottomSheetState = errorBottomSheetState,
                        onSheetStateChanged = { sheetState ->
                            if (sheetState == SheetValue.Expanded) {
                                // Only the Expanded value is acted on; other sheet values are
                                // ignored.
                                viewModel?.setBusDetailsExpanded(true)
                                viewModel?.onBusDetailsExpanded()
                            }
                        },
                        onRequestPermission = { tabText -> requestLocationPermission(tabText == "boarding") }
                    )
                }
            }

        }
    }

    /**
     * setIntent is not called here, so the activity's intent property still holds the launching
     * intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val refreshLayout = intent.getBooleanExtra("refreshLayout", false)
        val searchBundle = searchInfo?.getSerializable("searchBundle") as? ABSearchBundle
        val isRtc = searchBundle?.onwardAbServiceDetails?.isRTC == "1"
        // All of the reset below runs only when the extra is present and true; otherwise the new
        // intent has no effect.
        if (refreshLayout == true) {
            viewModel?.clearSeatList()
            viewModel?.clearSeatLayout()
            if (!isRtc) {
                // In the non-RTC flow, one destination is popped so the user lands back on the
                // earlier screen.
                navController.popBackStack()
            }
            val obj = intent.getSerializableExtra("seatBlockingObj") as ABInfoOverlayResponse?
            if (obj != null) showErrorOverlay(obj)
            // The source stays the leg being booked (onward or return). Saved quick-booking and
            // resume data are dropped only when the previous source was quick booking.
            if (AppPreferences.getInstance().sourceOfSelection != null && AppPreferences.getInstance().sourceOfSelection == Constants.QUICK_BOOKING_SOURCE) {
                // Clearing both saved records keeps a later launch from restoring a quick booking
                // that has just been refreshed.
                AppPreferences.getInstance().saveQuickBooking(null)
                AppPreferences.getInstance().setResumeBookingData(null)
            }
            if (!isRtc) {
                // The non-RTC reset clears the loading, error and submit flags and both selected
                // points. The RTC flow delegates to resetSeatSelection instead.
                viewModel?.getLoadingState()?.value = false
                viewModel?.getErrorState()?.value = false
                viewModel?.submitState?.value = false
                viewModel?.selectBoardingPoint(null)
                viewModel?.selectDroppingPoint(null)
            } else {
                viewModel?.resetSeatSelection()
            }
            // Both branches end by returning the view model to its initial seat selection view.
            viewModel?.setSeatSelectionInitialView()
        }
    }

}
