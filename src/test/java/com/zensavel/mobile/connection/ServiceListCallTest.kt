package com.zensavel.mobile.connection

import android.os.Looper
import backend.BackendServer
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.ABServiceRequest
import com.zensavel.mobile.interactors.BusListInteractor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/**
 * Bus search: one getServiceList call goes from BusListInteractor through ABApiClient, Retrofit
 * and OkHttp to the backend stand-in on 127.0.0.1, and the parsed list reaches the success handler.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ServiceListCallTest {
    private lateinit var server: BackendServer

    @Before
    fun startServer() {
        server = BackendServer.start(0)
        ApiClient.baseUrl = server.baseUrl()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun serviceListReplyReachesTheSuccessHandler() {
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        val request = ABServiceRequest().apply {
            setSourceid("3")
            setDestinationid("5")
            setJdate(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow.time))
        }
        val result = CompletableFuture<ABServiceListResponse>()
        runBlocking {
            BusListInteractor().fetchBusList(request,
                { response, _ -> result.complete(response) },
                { error, _ -> result.completeExceptionally(AssertionError(error)) })
        }
        val deadline = System.currentTimeMillis() + 10_000
        while (!result.isDone && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val response = result.get(0, TimeUnit.SECONDS)

        assertEquals("Hyderabad", response.source)
        assertEquals("Vijayawada", response.destination)
        assertEquals("200", response.statusCode)
        assertFalse(response.serviceDetailsList.isNullOrEmpty())
    }
}
