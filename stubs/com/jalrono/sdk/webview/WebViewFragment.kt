/*
 * Part of the partner SDK stand-in: the fragment that shows the SDK's web pages, a plain WebView
 * that loads the URLs it is given (with headers). Back goes back in the page history, else closes
 * the host activity.
 */
package com.jalrono.sdk.webview

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

class WebViewFragment : Fragment() {
    private var callbacks: WebActivityCallbacks? = null
    private var webView: WebView? = null
    private var pending: Pair<String, Map<String, String>?>? = null

    fun setCallbacks(callbacks: WebActivityCallbacks) {
        this.callbacks = callbacks
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).also { view ->
            view.webViewClient = WebViewClient()
            webView = view
            (pending ?: arguments?.getString("url")?.let { it to null })?.let { (url, headers) -> view.loadUrl(url, headers ?: emptyMap()) }
            pending = null
        }

    fun loadUrl(url: String, headers: Map<String, String>?) {
        val view = webView
        if (view == null) pending = url to headers else view.loadUrl(url, headers ?: emptyMap())
    }

    fun evaluateJavascript(script: String) {
        webView?.evaluateJavascript(script, null)
    }

    fun backPressedCallback(): OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val view = webView
                if (view != null && view.canGoBack()) view.goBack() else callbacks?.finishActivity()
            }
        }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
