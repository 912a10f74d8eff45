package com.zensavel.mobile.connection

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.ABServiceRequest
import com.zensavel.mobile.interactors.BusListInteractor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/**
 * Bus search: one getServiceList call goes from BusListInteractor through ABApiClient, Retrofit
 * and OkHttp to a local HTTP server, and the parsed reply reaches the success handler.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ServiceListCallTest {
    private lateinit var server: HttpServer
    private val seenRequest = CompletableFuture<Pair<String?, String>>()

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/app/v85/getServiceList") { exchange ->
            seenRequest.complete(exchange.requestHeaders.getFirst("IMEI") to
                    exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            val reply = """{"status":"success","source":"Hyderabad","destination":"Bangalore","busesCount":"0"}"""
                .toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        server.start()
        ApiClient.baseUrl = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    @Test
    fun serviceListReplyReachesTheSuccessHandler() {
        val request = ABServiceRequest().apply {
            sourceName = "Hyderabad"
            destinationName = "Bangalore"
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
        assertEquals("Bangalore", response.destination)
        assertEquals("200", response.statusCode)
        val body = seenRequest.get(1, TimeUnit.SECONDS).second
        assertTrue(body, body.contains("\"sourceName\":\"Hyderabad\""))
        assertTrue(body, body.contains("\"prd\":\"ANDR\""))
        assertTrue(body, body.contains("\"meta\":false"))
    }
}
