package com.zensavel.mobile.account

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
    }
}
