package com.zensavel.mobile.home

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.zensavel.mobile.fragments.ABLoginFragmentNew
import com.zensavel.mobile.fragments.ABOTPFragment
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.CommonFirebaseRemoteConfig
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream
import androidx.fragment.app.FragmentActivity
import com.app.abhibus.R
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.WelcomeScreen
import backend.BackendServer
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.connection.ApiClient
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest
import com.zensavel.mobile.datamodel.ABSeatListResponse
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import com.zensavel.mobile.adapter.PassengerAdapter
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.fragments.ABPassengerInfoFragment
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.navigation.navigateToPassengerInfo
import com.zensavel.mobile.view.screens.SeatLayout.parseSeatInfo
import com.zensavel.mobile.viewmodel.ABBoardingOrDroppingInfoWrapper
import com.zensavel.mobile.viewmodel.BoardingDroppingSeatSelectionViewModel
import org.robolectric.android.controller.ActivityController
import java.net.HttpURLConnection
import java.net.URL

/**
 * Shared by the start/home job tests: the backend stand-in on 127.0.0.1 with the app pointed at
 * it, and the steps a user's way takes (idle the main looper, wait for network answers, open the
 * screen an activity started).
 */
abstract class HomeTestBase {
    protected lateinit var server: BackendServer
    protected val date: String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(System.currentTimeMillis() + 10L * 24 * 3600 * 1000)
    val jdate: String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(System.currentTimeMillis() + 5L * 24 * 3600 * 1000)
    protected lateinit var held: ABPaymentResponse
    protected lateinit var paying: ABPaymentResponse
    protected lateinit var hold: ABPaymentRequest
    protected lateinit var seatLayout: ABSeatListResponse

    @Before
    fun startBackend() {
        // A phone always has an Android id (the app reads it as its device id); Robolectric starts without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        server = BackendServer.start(0)
        ApiClient.baseUrl = server.baseUrl()
        // The client keeps the service it was built with (static across tests): start from a fresh one.
        ABApiClient::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun stopBackend() {
        server.stop()
    }

    /**
     * Settings as on a fresh install: AppPreferences keeps its store, and the client the signed-in
     * key, in statics, which outlive a test method.
     */
    protected fun freshSettings() {
        for (name in listOf("instance", "prefs")) {
            AppPreferences::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        ABApiClient::class.java.getDeclaredField("apiKey").apply { isAccessible = true }.set(null, null)
    }

    /**
     * The app's own settings: at start it writes its remote-config defaults into them, as the launcher's
     * MainViewModel.loadConfig does (no config server is reached). After [freshSettings]: written before, they
     * would go to the last test's store, which the settings' statics still hold.
     */
    protected fun startupConfig() {
        var stored = false
        CommonFirebaseRemoteConfig().fetchConfig { _, _ -> stored = true }
        waitFor("the remote-config defaults stored") { stored }
    }

    /** Whether the user sees the view: shown, and laid out with a width and a height above 0. */
    protected fun seen(view: View) = view.isShown && view.width > 0 && view.height > 0

    /** A tap as the user makes one: only on a view shown with a width and a height above 0. */
    protected fun tapShown(view: View) {
        // A view just shown is drawn with its size in the next frame, which the user waits for.
        if (!seen(view)) try { waitFor("a frame") { seen(view) } } catch (e: AssertionError) {
            throw AssertionError("the user cannot see " + (if (view.id > 0) view.resources.getResourceEntryName(view.id) else "$view")
                + ": shown ${view.isShown}, ${view.width}x${view.height}")
        }
        view.performClick()
        idle()
    }

    /** A compose node the user sees: laid out with a width and a height above 0. */
    protected fun seenNode(node: androidx.compose.ui.semantics.SemanticsNode) = node.size.width > 0 && node.size.height > 0

    /** A tap on a compose node as the user makes one: only on a node laid out with a width and a height above 0. */
    protected fun tapNode(node: SemanticsNodeInteraction) {
        val shown = node.fetchSemanticsNode()
        if (!seenNode(shown)) throw AssertionError("the user cannot see ${shown.config}: ${shown.size}")
        node.performClick()
    }

    /** The results list's card of that operator's bus, as the list shows it (scrolled to, a state transport group opened by its header). */
    protected fun busCard(screen: com.zensavel.mobile.ABSearchBusViewKt, operator: String): View {
        val list = screen.binding.recycleViewsParent
        val outer = list.adapter as com.zensavel.mobile.adapter.ABBusesListAdapter
        val pos = outer.getFilterList().indexOfFirst { r -> r.subList?.any { it.travelerAgentName == operator } == true }
        list.scrollToPosition(pos)
        var holder: androidx.recyclerview.widget.RecyclerView.ViewHolder? = null
        waitFor("the row of $operator") { list.findViewHolderForAdapterPosition(pos)?.also { holder = it }?.itemView?.let(::seen) == true }
        // A state transport group opens on its header's tap.
        (holder as? com.zensavel.mobile.adapter.ABBusesListAdapter.RtcHeaderViewHolder)?.let { tapShown(it.headerLayout) }
        val cards = (list.findViewHolderForAdapterPosition(pos) as? com.zensavel.mobile.adapter.ABBusesListAdapter.RtcHeaderViewHolder)?.busesRecycler ?: holder!!.itemView as androidx.recyclerview.widget.RecyclerView
        val index = outer.getFilterList()[pos].subList!!.indexOfFirst { it.travelerAgentName == operator }
        cards.scrollToPosition(index)
        var card: View? = null
        waitFor("the card of $operator") { cards.findViewHolderForAdapterPosition(index)?.itemView?.also { card = it }?.let(::seen) == true }
        return card!!
    }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    protected fun idleFor(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    /** Lets network answers (OkHttp threads) arrive and their posts run, until the check holds. */
    protected fun waitFor(what: String, check: () -> Boolean) {
        repeat(200) {
            idleFor(Duration.ofMillis(50))
            if (check()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what${onScreen()}")
    }

    /** What a wait that timed out adds to its message: a base that reads the screen tells what it shows. */
    protected open fun onScreen() = ""

    protected fun <T> call(start: ((T) -> Unit) -> Unit): T {
        var result: T? = null
        start { result = it }
        waitFor("backend answer") { result != null }
        return result!!
    }

    /** The bus's seat layout (Hyderabad to Vijayawada) on the day, as the seat screen loads it. */
    protected fun seatLayoutOf(bus: String, day: String = date): ABSeatListResponse = call { done ->
        ABApiClient.getInstance().getSeatLayout(ABSeatLayoutRequest().apply { setSourceId("3"); setDestinationId("5"); setJdate(day); setServiceKey(bus) },
            object : ABApiClient.SeatListCallback {
                override fun onSeatLayoutLoaded(r: ABSeatListResponse) = done(r)
                override fun onFailure11(message: String) = throw AssertionError(message)
            })
    }

    /** The seat block the passenger screen makes before Pay: the backend holds the seats and names the order. */
    protected fun hold(request: ABPaymentRequest): ABPaymentResponse = call { done ->
        ABApiClient.getInstance().blockSeats("hold", request, object : ABApiClient.BookingCallback {
            override fun onBookingSuccess(r: ABPaymentResponse) = done(r)
            override fun onBookingFailure(error: String) = throw AssertionError("seat block failed: $error")
        })
    }

    /**
     * Holds seats 3 and 4 of the bus (S1001 unless told; Hyderabad to Vijayawada, ten days ahead unless told) for two passengers
     * and starts the payment with what the payment screen adds to it (add-ons); the answer, with the gateway's
     * address, is kept in [paying] (the gateway answers unpaid until setPaid).
     */
    protected fun holdAndPay(bus: String = "S1001", payment: ABPaymentRequest.() -> Unit = {}, day: String = date): ABPaymentResponse {
        seatLayout = seatLayoutOf(bus, day)
        hold = ABPaymentRequest().apply {
            setServiceId(bus); setJdate(day); setSeatLayoutUniqueId(seatLayout.seatLayoutUniqueId)
            setSelectedSeats("3,4,"); setSelectedSeatFares("620,620"); setBoardingPointId("b12^LB Nagar^07:10"); setMobileNo("9876500001")
            setPassengers(arrayListOf(
                com.zensavel.mobile.datamodel.PassengerRequestModel().apply { adultName = "Ravi Kumar"; adultAge = "34"; gender = "Male" },
                com.zensavel.mobile.datamodel.PassengerRequestModel().apply { adultName = "Sita Devi"; adultAge = "30"; gender = "Female" }))
        }
        held = hold(hold)
        paying = call { done ->
            ABApiClient.getInstance().bookPayment("session", ABPaymentRequest().apply { setOrderId(held.order_id); setOnwardTicketKey(held.order_id); payment() },
                object : ABApiClient.PaymentCallback2 {
                    override fun onPaymentSuccess(r: ABPaymentResponse) = done(r)
                    override fun onPaymentFailure(error: String) = throw AssertionError(error)
                })
        }
        return held
    }

    /**
     * On a phone the manifest's start-up provider initialises WorkManager (screens schedule or cancel the
     * resume-booking reminder through it); Robolectric's application has not run it by then.
     */
    protected fun startWorkManager() {
        if (!WorkManager.isInitialized()) WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build())
    }

    /** A phone on a network with internet access (the seat screen's repository asks for it). */
    protected fun online() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }

    /** The month calendar of the calendar sheet on screen (the sheet has its own window). */
    protected fun calendarView(): MaterialCalendarView {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val roots = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        fun find(v: View): MaterialCalendarView? = v as? MaterialCalendarView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return roots.toList().firstNotNullOf(::find)
    }

    /** Lays a list out on a phone-sized area (Robolectric draws nothing), so its rows exist. */
    protected fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 6000)
    }

    /** Fills traveller row [i] of the passenger screen the user's way: name, age and a gender button. */
    protected fun fillTraveller(screen: Activity, i: Int, name: String, age: String, female: Boolean) {
        val rows = screen.findViewById<RecyclerView>(R.id.passengerLayoutRecyclerView)
        // the row as the screen lays it out (an answer arriving meanwhile may bind the rows anew)
        waitFor("traveller row $i") { rows.findViewHolderForAdapterPosition(i)?.itemView?.let(::seen) == true }
        val row = (rows.findViewHolderForAdapterPosition(i) as PassengerAdapter.PassengerViewHolder).binding
        row.fullNameEditText.setText(name)
        row.ageEditText.setText(age)
        tapShown(if (female) row.femaleTextView else row.maleTextView)
    }

    private fun backend(method: String, body: String): JsonObject {
        val http = URL(server.baseUrl() + "/" + method).openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.outputStream.use { it.write(body.toByteArray()) }
        return http.inputStream.use { JsonParser.parseString(it.reader().readText()).asJsonObject }
    }

    /**
     * The seat screen's Proceed with [seatNos] of [bus] (to [to], id and name) picked: the intent it
     * starts; with [seniorAge], the senior citizen concession applied on the seat screen first.
     */
    fun proceedFromSeats(vararg seatNos: String, bus: String = "S1001", to: Pair<String, String> = "5" to "Vijayawada", seniorAge: String? = null): Intent {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val bus = backend("getServiceList", """{"sourceid":"3","destinationid":"${to.first}","jdate":"$jdate"}""")
            .getAsJsonArray("serviceDetailsList").map { it.asJsonObject }.first { it["serviceKey"].asString == bus }
        val search = ABSearchBundle().apply {
            onwardJourneyAbSearchData = ABSearchData().apply {
                sourceId = "3"; sourceName = "Hyderabad"; destinationId = to.first; destinationName = to.second; jDate = jdate
            }
            onwardAbServiceDetails = Gson().fromJson(bus, ABServiceDetails::class.java)
        }
        val seats = BoardingDroppingSeatSelectionViewModel.factory(host)
            .create(BoardingDroppingSeatSelectionViewModel::class.java, MutableCreationExtras())
        seats.initFromArguments(Bundle().apply { putSerializable("searchBundle", search) },
            null, null, null, false, false, false, null, null, null, null, null, null, null, null, null)
        seats.setSeatSelectionInitialView()
        waitFor("the seat layout") { seats.getSeatLayoutData() != null }
        val layout = seats.getSeatLayoutData()!!
        // A tap on each seat: the seat map's own parse, the selection and the fare totals.
        val picked = seatNos.map { no ->
            layout.lowerDeckSeatList!!.first { it.split(",")[0] == no }.let { it.parseSeatInfo(it, listOf(), false, "", "lower") }
                .also { it.isSelected = true }
        }
        seats.updateSelectedSeats(picked)
        seats.calculateFareTotals(picked, mutableStateOf(0.0), mutableStateOf(0.0), mutableStateOf(0.0))
        if (seniorAge != null) {
            // The concession sheet's Apply with the age and a proof id (the results screen has set the onward leg).
            AppPreferences.getInstance().setSourceOfSelection(RuntimeEnvironment.getApplication().getString(com.app.abhibus.R.string.from_onward_journy))
            seats.applyConcession(layout.concessionsList!!.first { it?.concessionName == "SENIOR CITIZEN" }!!.apply { age = seniorAge }, picked, "AP1234")
        }
        seats.selectBoardingPoint(ABBoardingOrDroppingInfoWrapper(layout.boardingPoints!!.first()))
        seats.selectDroppingPoint(ABBoardingOrDroppingInfoWrapper(layout.droppingPoints!!.first()))
        navigateToPassengerInfo(host, seats)
        return shadowOf(host).nextStartedActivity
    }

    fun openPassengerScreen(vararg seatNos: String): ActivityController<ABPassengerInfoFragment> {
        AppPreferences.getInstance()
        val controller = Robolectric.buildActivity(ABPassengerInfoFragment::class.java, proceedFromSeats(*seatNos)).setup()
        idle()
        // A signed-in user's saved travellers arrive and the rows are laid out again with them.
        if (AppPreferences.getInstance().user != null) waitFor("the saved travellers") {
            controller.get().findViewById<android.widget.ListView>(com.app.abhibus.R.id.passengerListView).adapter != null
                || controller.get().viewModel.getRecentPassengers().value?.isEmpty() == true
        }
        return controller
    }

    /**
     * Waits for the screen the given one starts next (or for what [until] checks), letting its Lottie animations run:
     * Robolectric never reports the window visible to an animation's drawable (a phone does), so those that show are told so.
     */
    protected fun <A : android.app.Activity> waitForNext(from: A, until: () -> Boolean = { shadowOf(from).peekNextStartedActivity() != null }): A {
        waitFor("the next step of ${from.javaClass.simpleName}") {
            lottieViews(from.window.decorView).forEach { if (it.isShown) it.drawable?.setVisible(true, false) }
            idleFor(Duration.ofMillis(200))
            until()
        }
        return from
    }

    /** The semantics nodes of the compose roots under a view (the screen's frames run as time passes: no compose rule). */
    protected fun nodes(v: android.view.View): List<androidx.compose.ui.semantics.SemanticsNode> = when {
        v is androidx.compose.ui.platform.ViewRootForTest -> v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
        v is android.view.ViewGroup -> (0 until v.childCount).flatMap { nodes(v.getChildAt(it)) }
        else -> emptyList()
    }

    protected fun composeTexts(v: android.view.View) = nodes(v).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun lottieViews(v: android.view.View): List<com.airbnb.lottie.LottieAnimationView> = when (v) {
        is com.airbnb.lottie.LottieAnimationView -> listOf(v)
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { lottieViews(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Waits for [from] to start the screen of [type], passing over other intents it started meanwhile. */
    fun waitForScreen(from: android.app.Activity, type: Class<*>): Intent {
        var found: Intent? = null
        waitFor(type.simpleName) {
            found = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == type.name }
            found != null
        }
        return found!!
    }

    /** Types the contact details and taps Pay. */
    fun pay(screen: ABPassengerInfoFragment, mobile: String, email: String) {
        screen.dataBinding.mobileEditText.setText(mobile)
        screen.dataBinding.emailEditText.setText(email)
        tapShown(screen.dataBinding.paymentButton)
    }

    /** Taps a field that opens the app's list dialog (a card's expiry month or year) and picks the value in it. */
    protected fun pick(screen: Activity, field: Int, value: String) {
        tapShown(screen.findViewById(field))
        val list = (ShadowDialog.getLatestDialog() as Dialog).findViewById<ListView>(R.id.lv)
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it) == value }
        // The list scrolled to the value, and its row tapped once the user sees it.
        list.setSelection(position)
        var row: View? = null
        waitFor("the row $value") { list.getChildAt(position - list.firstVisiblePosition)?.also { row = it }?.let(::seen) == true }
        list.performItemClick(row, position, list.adapter.getItemId(position))
        idle()
    }

    /** In the city search screen: types into a search field and taps the city the search answers with. */
    protected fun pickCity(compose: ComposeTestRule, field: String, typed: String, city: String) {
        compose.onNodeWithTag(field).performTextInput(typed)
        val row = hasText(city) and hasClickAction()
        waitFor("$city in the list") { compose.onAllNodes(row).fetchSemanticsNodes().isNotEmpty() }
        tapNode(compose.onAllNodes(row)[0])
    }

    /** The user's way from the launcher to the main screen: Skip on the welcome pages, then the splash. */
    protected fun launchToMain(): ABMainActivity {
        val welcome = Robolectric.buildActivity(WelcomeScreen::class.java).setup().get()
        tapShown(welcome.findViewById(R.id.btn_skip))
        return afterSplash(next(welcome)) as ABMainActivity
    }

    /** The splash as the user sits through it (its 3 s, the app's start-up call meanwhile): the screen it then opens. */
    protected fun afterSplash(splash: Activity): FragmentActivity {
        // the splash starts the next screen and goes away
        waitFor("the screen after the splash") { splash.isFinishing }
        return next(splash)
    }

    /** The login sheet, shown by the activity or by one of its tabs (the menu's airport item), if it is up. */
    protected fun loginSheet(main: FragmentActivity): Fragment? = main.supportFragmentManager.findFragmentByTag("Login")
        ?: main.supportFragmentManager.fragments.firstNotNullOfOrNull { it.childFragmentManager.findFragmentByTag("Login") }

    /** The login sheet a first start offers, closed with its close button: the user stays where the sheet was offered. */
    protected fun closeLoginSheet(main: FragmentActivity) {
        waitFor("the login sheet") { (loginSheet(main) as? androidx.fragment.app.DialogFragment)?.dialog?.isShowing == true }
        tapShown((loginSheet(main) as androidx.fragment.app.DialogFragment).requireDialog().findViewById(R.id.closeButton))
        waitFor("the login sheet closed") { loginSheet(main) == null }
    }

    /** The page the login sheet shows now (login or OTP), if the sheet is up. */
    protected fun sheetPage(main: FragmentActivity): Fragment? {
        val sheet = loginSheet(main) ?: return null
        val host = sheet.childFragmentManager.findFragmentById(R.id.loginNavHost) as? NavHostFragment ?: return null
        return host.childFragmentManager.primaryNavigationFragment
    }

    /** What the backend stand-in writes to its log (stderr: OTPs, tickets sent) while the steps run; they may read it so far. */
    protected fun serverLogOf(steps: (ByteArrayOutputStream) -> Unit): String {
        val serverLog = ByteArrayOutputStream()
        val err = System.err
        System.setErr(PrintStream(object : OutputStream() {
            override fun write(b: Int) { serverLog.write(b); err.write(b) }
        }, true))
        try {
            steps(serverLog)
        } finally {
            System.setErr(err)
        }
        return serverLog.toString()
    }

    /**
     * Signs in on the login sheet the main screen offers: the mobile number, then the OTP the
     * server sent (the stand-in writes it to its log instead of an SMS), then Verify.
     */
    protected fun signIn(main: FragmentActivity, mobile: String) {
        val serverLog = serverLogOf {
            waitFor("the login sheet") { sheetPage(main) is ABLoginFragmentNew }
            val login = sheetPage(main)!!.requireView()
            login.findViewById<EditText>(R.id.loginWithMobileEditText).setText(mobile)
            tapShown(login.findViewById(R.id.loginButton))
            waitFor("the OTP page") { sheetPage(main) is ABOTPFragment }
        }
        val otp = Regex("OTP for $mobile: (\\d{6})").findAll(serverLog).last().groupValues[1]
        val page = sheetPage(main)!!.requireView()
        listOf(R.id.otpEdit1, R.id.otpEdit2, R.id.otpEdit3, R.id.otpEdit4, R.id.otpEdit5, R.id.otpEdit6)
            .forEachIndexed { i, id -> page.findViewById<EditText>(id).setText(otp[i].toString()) }
        tapShown(page.findViewById(R.id.submitOtpButton))
        waitFor("the user stored") { AppPreferences.getInstance().getUser() != null }
        // The success tick plays, then the sheet goes away. Robolectric never reports the sheet's
        // window visible to the animation's drawable, which a device does.
        waitFor("the sheet closed") {
            sheetPage(main)?.view?.findViewById<ImageView>(R.id.successAnimationView)?.drawable?.setVisible(true, false)
            loginSheet(main) == null
        }
    }

    /** The app started again: a returning user goes from the launcher straight to the splash, then home. */
    protected fun nextStart(): FragmentActivity {
        return afterSplash(next(Robolectric.buildActivity(WelcomeScreen::class.java).setup().get()))
    }

    /** The controller of the screen [next] opened last: the user leaves that screen and comes back to it. */
    protected lateinit var nextController: ActivityController<FragmentActivity>

    /** The screen the given activity started last, created and resumed with its intent. */
    protected fun next(from: Activity): FragmentActivity {
        val intent: Intent = shadowOf(from).nextStartedActivity
            ?: throw AssertionError("${from.javaClass.simpleName} started no screen")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<FragmentActivity>
        return Robolectric.buildActivity(type, intent).also { nextController = it }.setup().get()
    }
}
