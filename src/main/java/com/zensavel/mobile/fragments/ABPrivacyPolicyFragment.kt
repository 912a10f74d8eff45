/*
 * Shows a web page in a WebView under a toolbar with a tinted back arrow, choosing the page from
 * the launching intent's extras. A non-empty termsLink wins, a TAG containing
 * ABPassengerInfoFragment selects the free cancellation policy, and anything else shows the
 * privacy policy. loadContent checks connectivity, installs a client that shows the progress
 * dialog while a page loads and keeps link navigation inside the WebView, then loads the page.
 * When offline, a dialog offers Retry, which runs loadContent again, or Ok, which closes the
 * screen.
 */
package com.zensavel.mobile.fragments

import android.app.AlertDialog
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

class ABPrivacyPolicyFragment : BaseActivity() {

    private var webView: WebView? = null
    private var pageUrl: String? = null
    private var appPrefs: AppPreferences? = null
    private val logTag = ABPrivacyPolicyFragment::class.java.simpleName

    private var sourceTag: String? = null
    private var termsLink: String? = null

    /**
     * Installs a new client on each call, replacing the plain one set in onCreate; pageUrl must
     * already be set, which onCreate does before calling this.
     */
    private fun loadContent() {
        if (appPrefs!!.isWifiOrMobileConnected()) {
            webView!!.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    showProgressDialog()
                }

                override fun onPageFinished(view: WebView, url: String) {
                    hideProgressDialog()
                    super.onPageFinished(view, url)
                }

                // Every link loads in this same WebView and is reported as handled, so no external
                // browser opens.
                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    view.loadUrl(url)
                    return true
                }
            }
            webView!!.loadUrl(pageUrl!!)
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Builds a new dialog on each call; Retry leads back here while the device is still offline.
     */
    private fun showNoInternetDialog() {
        val alert = AlertDialog.Builder(this)
        alert.setMessage(getString(R.string.no_internet_connection))
        alert.setNegativeButton("Ok") { dialog, _ ->
            dialog.dismiss()
            onBackPressed()
        }
        alert.setPositiveButton("Retry") { dialog, _ ->
            dialog.dismiss()
            loadContent()
        }
        alert.show()
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_abroulette)
        appPrefs = AppPreferences.getInstance()

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        invalidateOptionsMenu()
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // tinted back arrow for the toolbar
        val upArrow = ContextCompat.getDrawable(this, 2131231658)
        if (upArrow != null) {
            DrawableCompat.setTint(upArrow, ContextCompat.getColor(this, R.color.grey1))
            supportActionBar?.setHomeAsUpIndicator(upArrow)
        }

        // A missing extras bundle throws at the !! and is caught, leaving both values null, so the
        // privacy policy page is chosen.
        try {
            sourceTag = intent.extras!!.getString("TAG")
            termsLink = intent.extras!!.getString("termsLink")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // An empty termsLink counts as absent; the TAG match ignores case.
        if (termsLink != null && termsLink!!.isNotEmpty()) {
            pageUrl = termsLink
            supportActionBar!!.title = appPrefs!!.getRobotoRegularSpan("Terms & Conditions")
            appPrefs!!.trackScreenView("Free Cancellation Policy")
            appPrefs!!.trackScreenView("Free Cancellation Policy")
        } else if (sourceTag != null && sourceTag!!.contains("ABPassengerInfoFragment", ignoreCase = true)) {
            pageUrl = "https://www.busportal.example/freeCancellationPolicy?app=1"
            supportActionBar!!.title = appPrefs!!.getRobotoRegularSpan("Terms & Conditions")
            appPrefs!!.trackScreenView("Free Cancellation Policy")
            appPrefs!!.trackScreenView("Free Cancellation Policy")
        } else {
            pageUrl = "https://www.busportal.example/privacyapp"
            supportActionBar!!.title = appPrefs!!.getRobotoRegularSpan(getString(R.string.policy_text))
            appPrefs!!.trackScreenView("Privacy Policy")
            appPrefs!!.trackScreenView("Privacy Policy")
        }

        webView = findViewById<View>(R.id.webView) as WebView
        // Wide viewport with overview mode fits the page to the screen width; JavaScript and DOM
        // storage are enabled for the loaded pages.
        webView!!.settings.loadWithOverviewMode = true
        webView!!.settings.useWideViewPort = true
        webView!!.settings.javaScriptEnabled = true
        webView!!.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webView!!.settings.pluginState = WebSettings.PluginState.ON
        webView!!.settings.domStorageEnabled = true
        WebView.setWebContentsDebuggingEnabled(false)
        webView!!.webViewClient = WebViewClient()
        loadContent()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Hides the progress dialog so it does not stay up when the screen stops in the middle of a
     * page load.
     */
    override fun onStop() {
        super.onStop()
        hideProgressDialog()
    }
}
