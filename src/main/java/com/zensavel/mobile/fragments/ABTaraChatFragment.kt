/*
 * Loads a chat page in a WebView and hands tel: and mailto: links to outside apps. onCreateView
 * shows a progress dialog. onViewCreated sets up the WebView and observes banner data. If the
 * stored user has an account id, the URL is built at once and cookies are set before loading;
 * otherwise a profile fetch runs first and its success follows the same steps. The shared dialog
 * is closed when a page finishes, when the profile request fails, or when the view is destroyed.
 */
package com.zensavel.mobile.fragments

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.zensavel.mobile.BoardingDroppingSeatSelectionActivity
import com.zensavel.mobile.databinding.TaraHelpCenterFragmentBinding
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.HomePageBanner
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.HelpCenterViewModel
import com.app.abhibus.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ABTaraChatFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: TaraHelpCenterFragmentBinding? = null
    private val binding get() = _binding!!
    /**
     * Holds at most one dialog; showProgressDialog closes and replaces any earlier one.
     */
    private var progressDialog: Dialog? = null
    private lateinit var viewModel: HelpCenterViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Makes the host window resize when the soft keyboard opens.
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )

        _binding = TaraHelpCenterFragmentBinding.inflate(inflater, container, false)
        // Shown before any page has loaded; onPageFinished or the profile result closes it.
        showProgressDialog()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closed before the binding is dropped, so the dialog does not stay on screen without its
        // view.
        dismissProgressDialog()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so the same view model comes back after a configuration change.
        viewModel = ViewModelProvider(this).get(HelpCenterViewModel::class.java)

        val webView = binding.webView
        configureWebView(webView)
        webView.webChromeClient = WebChromeClient()

        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Decoding comes before stripping, so "tel:%2B123?x=1" becomes "tel:+123?x=1" and
                // then "tel:+123".
                val decodedUrl = Uri.decode(request?.url.toString())
                val cleanUrl = stripQuery(decodedUrl)
                // Returning true keeps the WebView from loading the link; any other scheme falls
                // through to the default handling and loads in place.
                return if (cleanUrl.startsWith("tel:") || cleanUrl.startsWith("mailto:")) {
                    CoroutineScope(Dispatchers.Main).launch {
                        openExternalUrl(cleanUrl)
                    }
                    true
                } else {
                    super.shouldOverrideUrlLoading(view, request)
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                // Runs for every finished page, redirects included; dismissProgressDialog does
                // nothing if the dialog is already closed.
                dismissProgressDialog()

            }
        }

        // 1️⃣ Fetch Banner
        viewModel.getBannerLiveData().observe(viewLifecycleOwner) { banner ->
            val user = AppPreferences.getInstance().getUser()
            // banner!! assumes the LiveData never emits null.
            if (user?.accountId != null) {
                val finalUrl = viewModel.buildTaraRedirectUrl(banner!!, user.accountId)
                setChatCookies(finalUrl, webView)
                    viewModel.trackEvent("chatbot_landing", finalUrl)
                    webView.loadUrl(finalUrl)
                } else {
                    // The fetch starts before the observer is attached. LiveData hands its latest
                    // value to a new observer, so a result posted in between still arrives.
                    viewModel.fetchAndResetUserData(ABRequest())
                    observeProfileResponse(banner!!, webView)
            }
        }
    }

    private fun observeProfileResponse(banner: HomePageBanner, webView: WebView) {
        viewModel.getProfileStateLiveData().observe(viewLifecycleOwner) { result ->
            when (result) {

                is ApiResult.Success -> {

                    // Assumes a successful result always carries data and an account.
                    val accountId=result.data!!.account!!.account_id
                        val finalUrl = viewModel.buildTaraRedirectUrl(banner, accountId)
                        setChatCookies(finalUrl, webView)
                            webView.loadUrl(finalUrl)
                            viewModel.trackEvent("chatbot_landing", finalUrl)
                        dismissProgressDialog()

                }

                is ApiResult.Failure -> {
                    // Launched in lifecycleScope, so the work is dropped if the fragment is
                    // destroyed first.
                    lifecycleScope.launch(Dispatchers.Main) {
                        dismissProgressDialog()
                    }

                }

                is ApiResult.Loading -> {
                    // show loader
                    lifecycleScope.launch(Dispatchers.Main) {
                        showProgressDialog()
                    }

                }
            }
        }
    }



    /**
     * Clears the cookie store, then sets token, clientId and apiKey cookies for the same domain
     * and path. The token comes from the stored auth key and clientId from the stored help-center
     * banner, so loadUrl must come after this call.
     */
    private fun setChatCookies(url: String, webView: WebView) {

        val cookieManager = CookieManager.getInstance()

        cookieManager.setAcceptCookie(true)

        // Third-party cookies are enabled for this WebView only.
        cookieManager.setAcceptThirdPartyCookies(webView, true)

        // Removes every cookie in the app's WebView cookie store, not only the chat cookies.
        cookieManager.removeAllCookies(null)

        cookieManager.flush()

        val prefs = AppPreferences.getInstance()

        val tokenValue = prefs.getTaraAuthKey()

        val clientValue = prefs.getHelpCenterBanner().taraClientId

        cookieManager.setCookie(url, "token=$tokenValue; domain=www.travelapp.example; path=/")

        cookieManager.setCookie(url, "clientId=$clientValue; domain=www.travelapp.example; path=/")

        cookieManager.setCookie(url, "apiKey=API_KEY_PLACEHOLDER; domain=www.travelapp.example; path=/")

        cookieManager.flush()

    }

    private fun configureWebView(webView: WebView) {
        val settings = webView.settings
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.javaScriptEnabled = true
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        settings.pluginState = WebSettings.PluginState.ON
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        // Uses cached resources even when they have expired and goes to the network only on a
        // cache miss.
        settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

        // This is a process-wide switch that affects every WebView in the app.
        WebView.setWebContentsDebuggingEnabled(false)
    }
    /**
     * Cuts at the first "?", so "a?b?c" becomes "a".
     */
    fun stripQuery(url: String): String {
        return if (url.contains("?")) url.substringBefore("?") else url
    }

    private fun openExternalUrl(url: String) {
        try {
            when {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                url.startsWith("tel:") -> startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
                url.startsWith("mailto:") -> startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(url)))
                else -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        } catch (e: Exception) {
            // Failures such as having no app to handle the intent are printed and ignored.
            e.printStackTrace()
        }
    }

    /**
     * requireContext throws when the fragment is detached; the catch below absorbs that, and no
     * dialog is shown.
     */
    fun showProgressDialog() {
        try {
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }

            val hostContext = requireContext()
            progressDialog = object : Dialog(hostContext) {
                override fun onBackPressed() {
                    val activity = hostContext
                    val isNewSeatSelection = AppPreferences.getInstance().isNewSeatSelection

                    if (isNewSeatSelection) {
                        // Back closes the dialog only when the host context is neither of these
                        // two types; for those hosts, back leaves the dialog open.
                        if (activity !is ABPassengerInfoFragment && activity !is BoardingDroppingSeatSelectionActivity) {
                            progressDialog?.dismiss()
                        }
                    } else {
                        if (activity !is ABPassengerInfoFragment && activity !is BoardingDroppingSeatSelectionActivity) {
                            progressDialog?.dismiss()
                        }
                    }
                }
            }

            progressDialog?.setContentView(R.layout.progress_dialog)
            val animationImageView = progressDialog?.findViewById<ImageView>(R.id.imageView)
            animationImageView?.setImageResource(R.drawable.progress_icon)

            val layoutParams = WindowManager.LayoutParams()
            val window = progressDialog?.window
            if (window != null) {
                layoutParams.copyFrom(window.attributes)
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                window.attributes = layoutParams
            }
            // Blocks the default back and outside-touch cancel, so the overridden onBackPressed
            // above is the only way back acts on the dialog.
            progressDialog?.setCancelable(false)

            // A transparent window background leaves only the layout's image visible.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            progressDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing when no dialog exists or the dialog is already hidden.
     */
    fun dismissProgressDialog(){
        try {
            if (progressDialog!=null && progressDialog!!.isShowing) {
                progressDialog?.dismiss()
            }
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

}
