package com.zensavel.mobile.seat

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.zensavel.mobile.data.model.ui.UISeatLayoutDataModel
import com.zensavel.mobile.data.model.ui.UiTTDSlotAvailabilityResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.SeatInfo
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo
import com.zensavel.mobile.view.screens.seatLayoutScreen.TTDSlotBottomSheet
import com.zensavel.mobile.viewmodel.BoardingDroppingSeatSelectionViewModel
import backend.BackendServer
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.connection.ApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/**
 * The Tirupati darshan slot sheet: picking a slot asks the backend stand-in for that slot's
 * availability for the picked seats; the stand-in runs no darshan slots, so its answer is shown and
 * Confirm stays off.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class TtdSlotSheetTest {
    private lateinit var server: BackendServer

    @Before
    fun startBackend() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        server = BackendServer.start(0)
        ApiClient.baseUrl = server.baseUrl()
        ABApiClient::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // A phone on a network with internet access (the seat screen's repository asks for it).
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }

    @After
    fun stopBackend() = server.stop()

    @Test
    fun pickingASlotAsksTheBackendAndAnUnavailableSlotCannotBeConfirmed() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val viewModel = BoardingDroppingSeatSelectionViewModel.factory(activity)
            .create(BoardingDroppingSeatSelectionViewModel::class.java, MutableCreationExtras())
        viewModel.initFromArguments(Bundle().apply { putSerializable("searchBundle", ABSearchBundle()) },
            null, null, null, false, false, false, null, null, null, null, null, null, null, null, null)
        val slot = TTDDarshanSlotInfo().apply {
            id = "7"; serviceId = "101"; ttdSlotDate = "20/12/2026"; duration = "10:00 - 11:00"
            nonAcPrice = "300"; allowedCapacity = "40"
        }
        val layout = UISeatLayoutDataModel(ttdDharshanSlotInfo = TTDDarshanSlotInfo().apply { ttdAccommodationList = arrayListOf(slot) })
        val seat = SeatInfo.emptySeat(1).copy(seatNumber = "5", seatType = "ST", availability = "Y", seatFare = 500.0)
        val show = mutableStateOf(true)
        activity.setContent {
            TTDSlotBottomSheet(viewModel, layout, listOf(seat), show, mutableStateOf<UiTTDSlotAvailabilityResponse?>(null),
                mutableStateOf(0.0), mutableStateOf(0.0), mutableStateOf(0.0), mutableStateOf(""))
        }
        waitFor("the slot sheet") { node("ttdSlot0") != null }

        node("ttdSlot0")!!.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor("the slot marked chosen") { slot.isSlotSelected }
        waitFor("the slot's availability") { viewModel.slotAvailabilityLiveData.value != null }
        assertEquals("fail", viewModel.slotAvailabilityLiveData.value!!.status)

        waitFor("the backend's answer on the sheet") { texts().any { it == "Tirupati Darshan slots are not available" } }
        // Confirm is the sheet's last row: title, seats, slots, fare, check list, guidelines,
        // things to remember, Confirm.
        node("ttdSlotSheet")!!.config[SemanticsActions.ScrollToIndex].action!!.invoke(7)
        waitFor("Confirm") { node("ttdConfirm") != null }
        val confirm = node("ttdConfirm")!!
        assertTrue(confirm.config.getOrNull(SemanticsProperties.Disabled) != null)
        assertTrue(show.value)
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (check()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun roots(): List<RootForTest> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        val found = ArrayList<RootForTest>()
        fun walk(v: View) {
            if (v is RootForTest) found.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        views.toList().forEach(::walk)
        return found
    }

    private fun nodes(): List<SemanticsNode> {
        val all = ArrayList<SemanticsNode>()
        fun walk(n: SemanticsNode) { all.add(n); n.children.forEach(::walk) }
        roots().forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return all
    }

    private fun node(tag: String) = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    private fun texts() = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
}
