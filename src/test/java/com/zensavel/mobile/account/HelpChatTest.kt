package com.zensavel.mobile.account

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.zensavel.mobile.fragments.ABTaraChatFragment
import com.zensavel.mobile.home.HomeTestBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The help tab (ABTaraChatFragment) of a signed-in user: the chat page of the remote config's help centre
 * loads for the user's account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class HelpChatTest : HomeTestBase() {

    @Test
    fun chatLoadsForTheSignedInAccount() {
        val main = launchToMain()
        signIn(main, "9876500001")

        tapShown(main.findViewById<TabLayout>(R.id.tabs).getTabAt(3)!!.view)
        waitFor("the chat tab") { main.supportFragmentManager.findFragmentById(R.id.chat_container) is ABTaraChatFragment }
        val chat = main.supportFragmentManager.findFragmentById(R.id.chat_container)!!
        val webView = chat.requireView().findViewById<WebView>(R.id.webView)
        waitFor("the chat page") { shadowOf(webView).lastLoadedUrl != null }
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
        assertEquals("https://www.travelapp.example/help-center/?v=1001-$today", shadowOf(webView).lastLoadedUrl)

        // The chat page's call and mail links: the dialer gets the number with its '+', a stray '%' in a link does no harm.
        // A tapped link reaches the page's client as the WebView hands it on.
        fun tapLink(url: String) = webView.webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })

        assertEquals(true, tapLink("tel:+914023456789"))
        waitFor("the dialer") { shadowOf(main).peekNextStartedActivity() != null }
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+914023456789", dial.data.toString())

        assertEquals(true, tapLink("mailto:help@travelapp.example?subject=Refund%20100%"))
        waitFor("the mail app") { shadowOf(main).peekNextStartedActivity() != null }
        val mail = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:help@travelapp.example", mail.data.toString())
    }
}
