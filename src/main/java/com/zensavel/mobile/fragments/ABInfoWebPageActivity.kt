package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

/**
 * A page of the site shown in the app (the menu's terms, FAQ, about, cancellation, feedback, referral
 * and membership entries): a toolbar with the page title over a WebView, laid out like
 * ABPrivacyPolicyFragment. Each screen names its page, title and tracked screen name.
 */
abstract class ABInfoWebPageActivity : BaseActivity() {

    protected abstract val pageTitle: String
    protected abstract val screenName: String

    /** The page to load; a screen may take it from its intent. */
    protected abstract fun pageUrl(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_abroulette)
        val appPrefs = AppPreferences.getInstance()
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = appPrefs.getRobotoRegularSpan(pageTitle)
        appPrefs.trackScreenView(screenName)

        val webView = findViewById<View>(R.id.webView) as WebView
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                hideProgressDialog()
                super.onPageFinished(view, url)
            }
        }
        // Offline nothing is loaded; the toolbar's back arrow closes the screen.
        if (appPrefs.isWifiOrMobileConnected()) {
            showProgressDialog()
            webView.loadUrl(pageUrl())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStop() {
        super.onStop()
        hideProgressDialog()
    }
}
