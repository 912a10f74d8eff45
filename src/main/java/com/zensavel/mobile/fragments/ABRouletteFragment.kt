/*
 * Shows the web page named in the launching intent inside a WebView and hands control back to the
 * app when the page signals a login, home or deep-link navigation. onCreate reads the intent
 * extras first, because loadMode, cacheEnabled and canGoBack decide how the WebView is set up and
 * loaded. It then configures settings and downloads and calls loadWebView, which installs a
 * navigation client and then calls loadUrlForMode to fetch the page with GET or to POST device,
 * session and version fields. Session problems go through checkUserSession, logout and
 * openLoginScreen, and the login result reloads the page. Backing out returns result 1001 carrying
 * the user and a redirectHome flag.
 */
package com.zensavel.mobile.fragments

import android.Manifest
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.MenuItem
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.JalronoLoginActivity
import com.zensavel.mobile.databinding.WebPageBinding
import com.zensavel.mobile.datamodel.CustomModel
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.DeepLinkHandler
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.RouletteViewModel
import com.app.abhibus.R

import java.net.URISyntaxException
import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Activity that owns the WebView and keeps the page parameters in the fields below;
 * readIntentExtras fills most of them and navigation changes redirectHome.
 */
class ABRouletteFragment :BaseActivity() {

    private val logTag: String = ABRouletteFragment::class.java.simpleName
    /**
     * Value of the isPostData extra: loadUrlForMode treats "0" as a plain GET, "10" as a POST with
     * request interception, and anything else, including null, as a POST of imei and key.
     */
    private var loadMode: String? = null
    private var url: String? = null
    private var title: String? = null
    private var gameTitle: String? = null
    /**
     * Sent back as the redirectHome result extra; it is set when the page navigates to the mobile
     * home URL or when origin is "bus home page".
     */
    private var redirectHome: Boolean = false
    /**
     * When true, onCreate switches the WebView to LOAD_CACHE_ELSE_NETWORK; it comes from the cache
     * extra or a cache query parameter on the URL.
     */
    private var cacheEnabled: Boolean = false
    private var sourceTag: String? = null
    private var origin: String? = null
    private lateinit var dataBinding: WebPageBinding
    /**
     * Raw reqStoragePerm extra; only the value "1" triggers the storage permission request.
     */
    private var storagePermissionRequest: String? = null
    /**
     * From the isGustTicket extra; a guest ticket keeps the session key out of the mode-10 POST
     * body.
     */
    private var isGuestTicket = false
    private lateinit var viewModelRoulette: RouletteViewModel
    /**
     * When false, back skips the WebView history and closes the screen at once.
     */
    private var canGoBack: Boolean = true

    /**
     * Handles a page's request for login: with no user it opens the login screen, a user without a
     * key is logged out, and a user with a key is refreshed through the view model, whose outcome
     * arrives in the observer set up by setDataObservers.
     */
    private fun checkUserSession() {
        hideProgressDialog()
        viewModelRoulette.user?.let { user ->
            if (user.key.isNullOrEmpty()) {
                logout()
            } else {
                viewModelRoulette.refreshUser()
            }
        } ?: openLoginScreen()
    }

    /**
     * Uses the title extra for the action bar and screen tracking; without it the bar shows
     * TravelHub and the screen is tracked as Roulette.
     */
    private fun setupActionBarTitle() {
        title?.let { title ->
            supportActionBar!!.title = viewModelRoulette.appPrefs.getRobotoRegularSpan(title)
            viewModelRoulette.appPrefs.trackScreenView(title)
            viewModelRoulette.appPrefs.trackScreenView(title)
        } ?: run {
            supportActionBar!!.title = viewModelRoulette.appPrefs.getRobotoRegularSpan("TravelHub")
            viewModelRoulette.appPrefs.trackScreenView("Roulette")
        }
    }

    /**
     * Reacts to the refresh started by checkUserSession: Loading shows the progress dialog, and
     * both Success and Failure hide it and then call logout, so either outcome ends in logout.
     */
    private fun setDataObservers() {
        viewModelRoulette.apiResult.observe(this) { result ->
            when (result) {
                is ApiResult.Loading -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        showProgressDialog()
                    }
                }

                is ApiResult.Success -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        hideProgressDialog()
                    }
                    logout()
                }

                is ApiResult.Failure -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        hideProgressDialog()
                    }
                    logout()
                }
            }
        }
    }

    companion object

    /**
     * Installs the navigation client and loads the page only when a connection is available;
     * offline, a dialog offers Retry, which calls this method again, or Ok, which runs the back
     * handling.
     */
    private fun loadWebView() {
        if (viewModelRoulette.appPrefs.isWifiOrMobileConnected()) {
            // loadUrlForMode replaces this client when loadMode is "10", so the URL rules below
            // apply only to the other modes.
            dataBinding.webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    viewModelRoulette.appPrefs.recordTimeEvent(
                        logTag, "onPageFinished: $url"
                    )
                    hideProgressDialog()
                    super.onPageFinished(view, url)
                }

                // The progress dialog shown here is hidden in onPageFinished, and onStop also
                // hides it.
                override fun onPageStarted(view: WebView, url: String, facIcon: Bitmap?) {
                    super.onPageStarted(view, url, facIcon)
                    viewModelRoulette.appPrefs.recordTimeEvent(
                        logTag, "onPageStarted: $url"
                    )
                    showProgressDialog()
                }

                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    viewModelRoulette.appPrefs.recordTimeEvent(
                        logTag, "shouldOverrideUrlLoading: $url"
                    )
                    // An intent: URL is parsed only for its browser_fallback_url extra, which is
                    // passed to ABMainActivity as urlWebLink before this screen closes; if parsing
                    // fails or there is no fallback, control falls through to return true and
                    // nothing is loaded.
                    if (url.startsWith("intent")) {
                        try {
                            val fallbackUrl = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                                .getStringExtra("browser_fallback_url")
                            if (fallbackUrl != null) {
                                val mainActivity =
                                    Intent(this@ABRouletteFragment, ABMainActivity::class.java)
                                mainActivity.putExtra("urlWebLink", fallbackUrl)
                                startActivity(mainActivity)
                                finish()
                                return true
                            }
                        } catch (e: URISyntaxException) {
                        }
                    } else if (url.startsWith("jalrono")) {
                        val newUrl = url.replace("jalrono://", "https://")
                        dataBinding.webView.loadUrl(newUrl)
                    } else if (url.startsWith("mailto:")) {
                        startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(url)))
                    } else if (url.startsWith("tel:")) {
                        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
                    } else if (url == "https://www.travelhub.example/account/roulette/login") {
                        // Both the exact login URL and loginRequired (matched ignoring case) hand
                        // control to checkUserSession instead of loading a page.
                        checkUserSession()
                    } else if (url.equals("https://www.travelhub.example/loginRequired", true)) {
                        checkUserSession()
                    } else if (url.equals(
                            "https://www.travelhub.example/mobile/", true
                        )
                    ) {
                        // The home URL marks redirectHome and runs the back handling; the flag
                        // reaches the caller only if that handling finishes the screen rather than
                        // stepping back in WebView history.
                        redirectHome = true
                        this@ABRouletteFragment.onBackPressed()
                    } else if (DeepLinkHandler.sharedInstance!!.handleDeepLink(
                            Uri.parse(url), url, this@ABRouletteFragment, null, true
                        )
                    ) {
                        // The deep-link handler has already routed the link, so this screen closes
                        // without setting a result.
                        finish()
                    } else {
                        // URLs that match no rule load in this same WebView; the return true below
                        // stops the WebView from also loading them on its own.
                        view.loadUrl(url)
                    }
                    return true
                }
            }
            loadUrlForMode()
        } else {
            val alertDialog: AlertDialog.Builder = AlertDialog.Builder(this)
            alertDialog.setMessage(getString(R.string.no_internet_connection))
            alertDialog.setNegativeButton(
                "Ok"
            ) { dialog, _ ->
                dialog.dismiss()
                onBackPressed()
            }

            alertDialog
                .setPositiveButton("Retry") { dialog, _ ->
                    dialog.dismiss()
                    // Retry repeats the connectivity check, so the dialog comes back until a
                    // connection exists or the user picks Ok.
                    loadWebView()
                }
            alertDialog.show()
        }
    }

    private fun checkStoragePermission() {
        // Ask for storage permission only when the caller requested it
        if (storagePermissionRequest == "1") {
            requestStoragePermission()
        }
    }

    /**
     * Clears stored user data, resets the shared CustomModel state and the prime and notify
     * preferences, then opens the login screen; if any step throws, the stack trace is printed and
     * the remaining steps, including opening the login screen, are skipped.
     */
    private fun logout() {
        try {
            viewModelRoulette.appPrefs.clearUserData(this)
            viewModelRoulette.appPrefs.trackScreenView("Logout")

            CustomModel.getInstance().changeState(true)

            viewModelRoulette.appPrefs.setPrimeMember("0")
            viewModelRoulette.appPrefs.primeExpiryDate = null
            viewModelRoulette.appPrefs.setNotifyMe(false)
            openLoginScreen()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies the launching intent's extras into fields; with no extras nothing changes and the
     * defaults stay (canGoBack true, cacheEnabled false).
     */
    private fun readIntentExtras() {
        intent.extras?.let {
            url = it.getString("url")
            loadMode = it.getString("isPostData")
            title = it.getString("title")
            gameTitle = it.getString("gameTitle")
            origin = it.getString("origin")
            sourceTag = it.getString("sourceTAG")
            storagePermissionRequest = it.getString("reqStoragePerm", "")
            canGoBack = it.getBoolean("cangoback", true)
            cacheEnabled = it.getBoolean("cache", false)
            if (!url.isNullOrEmpty()) {
                val uri = Uri.parse(url)
                // A cache parameter with any value other than 0 turns caching on, e.g. ?cache=1
                // gives true, while ?cache=0 keeps the value from the extra.
                if (uri.getQueryParameter("cache") != null && !uri.getQueryParameter("cache")
                        .equals("0", ignoreCase = true)
                ) {
                    cacheEnabled = true
                }
                // cangoback=0 (any case) turns back history off; any other value leaves the value
                // from the extra.
                if (uri.getQueryParameter(
                        "cangoback"
                    ) != null && uri.getQueryParameter("cangoback")
                        .equals("0", ignoreCase = true)
                ) {
                    canGoBack = false
                }
            }
            isGuestTicket = it.getBoolean("isGustTicket")
        }
    }

    /**
     * Requests write access only on API 23 and later and only when it is not already granted; 4392
     * is the request code that onRequestPermissionsResult checks.
     */
    private fun requestStoragePermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        4392
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps tel: to the dialer, mailto: to a send-to composer and anything else to a view intent; a
     * failure to start, such as no app for the intent, is printed rather than thrown.
     */
    private fun launchIntentForUrl(url: String) {
        try {
            val intent = when {
                url.startsWith("tel:") -> {
                    Intent(Intent.ACTION_DIAL, Uri.parse(url))
                }

                url.startsWith("mailto:") -> {
                    Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                }

                else -> {
                    Intent(Intent.ACTION_VIEW, Uri.parse(url))
                }
            }
            startActivity(intent)
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads url according to loadMode; every branch uses url!!, so a missing url extra throws
     * here. It is called from loadWebView and again after login from onActivityResult.
     */
    private fun loadUrlForMode() {
        if (loadMode != null && loadMode.equals("0", ignoreCase = true)) {
            dataBinding.webView.loadUrl(url!!)
        } else if (loadMode != null && loadMode.equals("10", ignoreCase = true)) {
            showProgressDialog()
            // In mode 10 this client replaces the one from loadWebView, so the intent:,
            // custom-scheme, login and home rules do not apply; it only hides the progress dialog,
            // checks requests for deep links and sends tel: and mailto: links out.
            dataBinding.webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    hideProgressDialog()
                    super.onPageFinished(view, url)
                }

                // Runs for every resource request, off the main thread, so deep-link handling is
                // posted to the main dispatcher; the request itself is always passed on unchanged.
                override fun shouldInterceptRequest(
                    view: WebView,
                    request: WebResourceRequest
                ): WebResourceResponse? {
                    val originalUrl = Uri.decode(
                        request.url.toString()
                    )
                    val cleanUrl = stripQuery(originalUrl)

                    // Only decoded URLs that contain travelhub and none of the help-center,
                    // trip-list, support or openHelpCenter fragments are tried as deep links, e.g.
                    // a .../support/ticket request is skipped.
                    if (cleanUrl.isNotEmpty() &&
                        !cleanUrl.startsWith("tel:") &&
                        !cleanUrl.startsWith("mailto:") &&
                        cleanUrl.contains("travelhub") &&
                        !cleanUrl.contains("help-center") &&
                        !cleanUrl.contains("trip-list") &&
                        !cleanUrl.contains("support/booking") &&
                        !cleanUrl.contains("support/") &&
                        !cleanUrl.contains("openHelpCenter")
                    ) {
                        CoroutineScope(Dispatchers.Main).launch {
                            DeepLinkHandler.sharedInstance?.let { deepLinkHandler ->
                                if (deepLinkHandler.handleDeepLink(
                                        Uri.parse(cleanUrl), cleanUrl, this@ABRouletteFragment, null, true
                                    )
                                ) {
                                    // A handled deep link closes the screen with result 131313 and
                                    // an empty intent.
                                    val intent = Intent()
                                    setResult(131313, intent)
                                    finish()
                                }
                            }
                        }
                    }
                    return super.shouldInterceptRequest(view, request)
                }

                // Only tel: and mailto: links are taken out of the WebView and started on the main
                // dispatcher; other links get the default handling.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    val originalUrl = Uri.decode(
                        request?.url.toString()
                    )
                    val cleanUrl = stripQuery(originalUrl)

                    if (cleanUrl.startsWith("tel:") || cleanUrl.startsWith("mailto:")) {
                        CoroutineScope(Dispatchers.Main).launch {
                            launchIntentForUrl(cleanUrl)
                        }
                        return true
                    }

                    return super.shouldOverrideUrlLoading(view, request)
                }
            }

            // The session key is added as authenticate only for a user with a key and a non-guest
            // ticket, giving e.g.
            // imei=ID&authenticate=K&Content-Type=application/json&ticketNo=T&prd=ANDR&version=V,
            // or the same body without the authenticate pair.
            var authParam = ""
            viewModelRoulette.user?.let {
                it.key?.let { userKey ->
                    if (!isGuestTicket) {
                        authParam = "&authenticate=$userKey"
                    }
                }
            }

            val imei = viewModelRoulette.appPrefs.getAndroidId()
            // intent.extras!! throws if the screen was started without extras; a missing ticketNo
            // is concatenated as the text null.
            val ticketNo = intent.extras!!.getString("ticketNo")

            val postData = "imei=" + imei + authParam + "&Content-Type=application/json&ticketNo=" + ticketNo + "&prd=ANDR&version=" + viewModelRoulette.appPrefs
                .getDefaultCode()

            // The session key is kept out of the log
            viewModelRoulette.appPrefs.recordTimeEvent(logTag, postData.replace(authParam, ""))
            viewModelRoulette.appPrefs.recordTimeEvent(logTag, url)

            // When the help-center banner has a non-empty taraRedirectUrl, the WebView cookie
            // store is reset and token, clientId and apiKey cookies are set for url before the
            // POST.
            AppPreferences.getInstance().getHelpCenterBanner()?.let { helpCentreBanner ->
                helpCentreBanner.taraRedirectUrl?.let {
                    if (!it.isNullOrEmpty()) {
                        val cookieManager: CookieManager =
                            CookieManager.getInstance()
                        cookieManager.setAcceptCookie(true)
                        cookieManager.setAcceptThirdPartyCookies(
                            dataBinding.webView,
                            true
                        )

                        // removeAllCookies clears every cookie in the app's shared WebView cookie
                        // store, not just this site's, before the three cookies are written.
                        cookieManager.removeAllCookies(null)
                        cookieManager.flush()

                        val setTokenCookie =
                            "token=${AppPreferences.getInstance().getTaraAuthKey()}; domain=www.travelhub.example; path=/"
                        cookieManager.setCookie(url, setTokenCookie)

                        val setClientCookie =
                            "clientId=${helpCentreBanner.taraClientId}; domain=www.travelhub.example; path=/"
                        cookieManager.setCookie(url, setClientCookie)

                        val setApiKeyCookie = "apiKey=API_KEY_PLACEHOLDER; domain=www.travelhub.example; path=/"
                        cookieManager.setCookie(url, setApiKeyCookie)

                        cookieManager.flush()
                    }
                }
            }

            // Mode 10 POSTs the form-style body built above to url.
            dataBinding.webView.postUrl(url!!, postData.toByteArray())
        } else {
            // Default mode: key stays empty when there is no user or the user has no key, so the
            // body is e.g. imei=ID&key=&prd=ANDR&version=V.
            var key = ""
            viewModelRoulette.user?.let {
                it.key?.let { userKey ->
                    key = userKey
                }
            }
            val IMEI = viewModelRoulette.appPrefs.getAndroidId()
            val postData = "imei=$IMEI&key=$key&prd=ANDR&version=${
                viewModelRoulette.appPrefs.getDefaultCode()
            }"
            // The session key is kept out of the log
            viewModelRoulette.appPrefs.recordTimeEvent(logTag, postData.replace("&key=$key", "&key="))
            dataBinding.webView.postUrl(url!!, postData.toByteArray())
        }
    }

    fun stripQuery(url: String): String =
        if (url.endsWith("?")) url.removeSuffix("?") else url

    /**
     * Checks resultCode, not requestCode. Result 1001 with extras stores the returned user and
     * reloads through loadUrlForMode, and 1001 with no data intent runs the back handling. Data
     * without extras and any other result code do nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 1001) {
            if (data != null) {
                data.extras?.let { extras ->
                    viewModelRoulette.user = extras.get("user") as User?
                    loadUrlForMode()
                }
            } else {
                onBackPressed()
            }
        }
    }

    /**
     * With canGoBack and WebView history it steps back one page; otherwise it finishes with result
     * 1001 carrying the user, if any, and redirectHome, which is forced true when origin is bus
     * home page in any letter case.
     */
    override fun onBackPressed() {
        if (canGoBack) {
            if (dataBinding.webView.canGoBack()) {
                dataBinding.webView.goBack()
            } else {
                val intent = Intent()
                val bundle = Bundle()
                viewModelRoulette.user?.let { user ->
                    bundle.putSerializable("user", user)
                }
                origin?.let {
                    if (it.equals("bus home page", true)) {
                        redirectHome = true
                    }
                }
                bundle.putBoolean("redirectHome", redirectHome)
                intent.putExtras(bundle)
                setResult(1001, intent)
                finish()
            }
        } else {
            // Builds the same result as the branch above, for screens where back history is turned
            // off.
            val intent = Intent()
            val bundle = Bundle()
            viewModelRoulette.user?.let { user ->
                bundle.putSerializable("user", user)
            }
            origin?.let {
                if (it.equals("bus home page", true)) {
                    redirectHome = true
                }
            }
            bundle.putBoolean("redirectHome", redirectHome)
            intent.putExtras(bundle)
            setResult(1001, intent)
            finish()
        }
    }

    /**
     * Extras are read before the WebView is configured because cacheEnabled and loadMode come from
     * them; the refresh observer is registered last, after the first load has started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(
            this,
            R.layout.fragment_abroulette
        )
        viewModelRoulette = ViewModelProvider(this).get(RouletteViewModel::class.java)
        dataBinding.setLifecycleOwner(this)
        dataBinding.setViewModel(viewModelRoulette)
        readIntentExtras()
        invalidateOptionsMenu()
        setSupportActionBar(dataBinding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val icon: Drawable? = ContextCompat.getDrawable(
            this,
            R.drawable.ic_back
        )
        if (icon != null) {
            DrawableCompat.setTint(
                icon,
                ContextCompat.getColor(this, R.color.grey1)
            )
            supportActionBar?.setHomeAsUpIndicator(icon)
        }
        setupActionBarTitle()
        // Games sources report a shareit_game_center event with whichever of origin and game title
        // are present.
        if (sourceTag != null && sourceTag.equals("Games", ignoreCase = true)) {
            val map: MutableMap<String, Any?> = HashMap<String, Any?>()
            origin?.let { map.put("origin", it) }
            gameTitle?.let { map.put("game_title", it) }
            viewModelRoulette.appPrefs.trackEvent("shareit_game_center", map)
        }

        val webSettings: WebSettings = dataBinding.webView.settings
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.javaScriptEnabled = true
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webSettings.pluginState = WebSettings.PluginState.ON
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        // This static call turns off remote debugging of WebView contents for the whole app
        // process.
        WebView.setWebContentsDebuggingEnabled(false)
        // Downloads started by the page are handed to DownloadManager and saved in the public
        // Downloads folder under a guessed file name, with a visible notification.
        dataBinding.webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, _ ->
            val request = DownloadManager.Request(Uri.parse(url))
            val fileName = URLUtil.guessFileName(url, contentDisposition, mimetype) ?: ""
            request.allowScanningByMediaScanner()
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)

            request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                fileName
            )
            val downloadManager =
                getSystemService(DOWNLOAD_SERVICE) as DownloadManager
            downloadManager.enqueue(request)
            Toast.makeText(
                applicationContext, "Downloading File",  //To notify the Client that the file is being downloaded
                Toast.LENGTH_LONG
            ).show()
        }
        dataBinding.webView.webChromeClient = WebChromeClient()
        if (cacheEnabled) {
            // LOAD_CACHE_ELSE_NETWORK serves cached copies even when they have expired and goes to
            // the network only on a cache miss.
            dataBinding.webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        loadWebView()
        checkStoragePermission()
        setDataObservers()
    }

    /**
     * The toolbar up arrow runs the same back handling as the system back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            this@ABRouletteFragment.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only request code 4392 from requestStoragePermission is handled; a denial or an empty result
     * shows a toast.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 4392) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            } else {
                Toast.makeText(
                    this@ABRouletteFragment, "Access denied..", Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Hides the progress dialog when the screen leaves the foreground, since page callbacks may
     * have left it showing.
     */
    override fun onStop() {
        super.onStop()
        hideProgressDialog()
    }

    /**
     * Starts the login screen with request code 1001 and tags the origin as Roulette; its outcome
     * comes back through onActivityResult.
     */
    private fun openLoginScreen() {
        val intent = Intent(this@ABRouletteFragment, JalronoLoginActivity::class.java)
        viewModelRoulette.appPrefs.primeOrigin = "Roulette"
        startActivityForResult(intent, 1001)
    }
}
