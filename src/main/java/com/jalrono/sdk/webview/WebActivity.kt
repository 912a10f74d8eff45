/*
 * Hosts a WebViewFragment and sets up the window around it: the window theme, the container
 * background, the status bar colour and whether the toolbar is shown. In onCreate the theme is set
 * before super.onCreate. The fragment is reused after recreation or added once, and it must be
 * attached before its back callback is registered. The fragment calls back through
 * WebActivityCallbacks to finish the activity or restyle the status bar. loadUrl forwards URLs to
 * the fragment on the UI thread. The toolbar close button opens a confirmation dialog, and its
 * fragment result finishes the activity.
 */
package com.jalrono.sdk.webview

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.jalrono.sdk.ColorIds
import com.jalrono.sdk.SdkHolder
import com.jalrono.sdk.ThemeRes
import com.jalrono.sdk.databinding.WebActivityBinding
import com.jalrono.sdk.ui.GradientStatusBarStyle
import com.jalrono.sdk.ui.SDKThemeValue
import com.jalrono.sdk.ui.SolidStatusBarStyle

/**
 * Activity that hosts a [WebViewFragment] and an optional toolbar whose close button
 * asks for confirmation before finishing.
 */
class WebActivity : AppCompatActivity(), WebActivityCallbacks, WebViewNavigator {

    /**
     * Assigned in onCreate, so calls that reach it before onCreate throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var webViewFragment: WebViewFragment
    lateinit var binding: WebActivityBinding

    /**
     * Determines whether the toolbar is visible.
     *
     * If a [FunnelConfig] is present in the intent extras and carries a value, that value is
     * used; otherwise it defaults to the SDK instance's setting.
     *
     * @return `true` if the toolbar is visible, `false` otherwise.
     */
    private val toolbarVisible: Boolean by lazy {
        val config: FunnelConfig? =
            intent.extras?.getParcelable("WebViewFragmentConfig")
        // A non-null value from the intent's config wins. If the config is absent or returns null,
        // the SDK ui config decides.
        config?.showToolbar() ?: SdkHolder.getInstance().uiConfig().showToolbar()
    }

    /**
     * The page title passed in the intent, falling back to the app name from the SDK instance.
     *
     * @return The toolbar title.
     */
    private val toolbarTitle: String by lazy {
        (intent.getStringExtra("PageTitle") ?: SdkHolder.getInstance().appInfo().appName)!!
    }

    /**
     * Determines whether the background is transparent, as requested by the intent extras.
     *
     * @return `true` if the background is transparent, `false` otherwise.
     */
    private val transparentBackground: Boolean by lazy {
        // Reads the same flag that onCreate reads to choose the theme. The lazy delegate caches
        // the first read.
        intent.getBooleanExtra("IsBackgroundTransparent", false)
    }

    private fun setupToolbar() = with(binding) {
        // The listener is attached even when the toolbar is hidden.
        imgClose.setOnClickListener { showExitConfirmation(it) }

        if (toolbarVisible) {
            title.text = toolbarTitle
            // This runs after onCreate applied the theme's status bar colour, so a visible toolbar
            // replaces it with ColorIds.statusBar.
            applyStatusBarStyle(
                SolidStatusBarStyle(
                    ContextCompat.getColor(
                        this@WebActivity,
                        ColorIds.statusBar
                    )
                )
            )
            toolbar.visibility = View.VISIBLE
        } else {
            toolbar.visibility = View.GONE
        }
    }

    private fun applyStatusBarStyle(style: SDKThemeValue) {
        when (style) {
            is SolidStatusBarStyle -> {
                val window: Window = this@WebActivity.window
                val rootView = binding.root
                val windowInsetsController = WindowInsetsControllerCompat(window, rootView)
                // A light status bar gets dark icons so they stay readable.
                windowInsetsController.isAppearanceLightStatusBars = style.isLightStatusBar()
                window.apply {
                    // Without this flag the window does not draw the status bar background, and
                    // statusBarColor has no effect.
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    statusBarColor = style.color()
                }
            }

            is GradientStatusBarStyle -> {
                val window: Window = this@WebActivity.window
                val drawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                        style.startColor(),
                        style.endColor(),
                    )
                )
                val rootView = binding.root
                val windowInsetsController = WindowInsetsControllerCompat(window, rootView)
                windowInsetsController.isAppearanceLightStatusBars = style.isLightStatusBar()
                window.apply {
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    // A transparent status bar lets the gradient window background set on the next
                    // line show in that area.
                    statusBarColor = resources.getColor(android.R.color.transparent)
                    setBackgroundDrawable(drawable)
                }
            }
        }
    }

    override fun finishActivity() {
        finish()
    }

    override fun onStatusBarChanged(color: SDKThemeValue) {
        if (toolbarVisible) {
            // Status bar changes are ignored while the toolbar is shown.
            return
        }
        // Styles sent by the fragment only reach the window while the toolbar is hidden.
        applyStatusBarStyle(color)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is forwarded to the fragment after the base handling.
        webViewFragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val hasTransparentBackground =
            intent.getBooleanExtra("IsBackgroundTransparent", false)
        if (hasTransparentBackground) {
            // The theme must be set before super.onCreate so the window is built with it.
            setTheme(ThemeRes.transparentBackground)
        } else {
            setTheme(ThemeRes.defaultBackground)
        }
        super.onCreate(savedInstanceState)
        val restoredFragment =
            supportFragmentManager.fragments.filterIsInstance<WebViewFragment>().firstOrNull()
        webViewFragment = restoredFragment ?: WebViewFragment()
        // Callbacks are set on a restored instance too, so it reports to this new activity.
        webViewFragment.setCallbacks(this)
        if (restoredFragment == null) {
            // A restored fragment keeps its saved arguments. Only a new one takes the intent
            // extras.
            webViewFragment.arguments = intent.extras
        }
        binding = WebActivityBinding.inflate(layoutInflater)

        if (transparentBackground) {
            binding.container.apply {
                setBackgroundColor(ContextCompat.getColor(this@WebActivity, ColorIds.transparentBackground))
            }
        }
        if (restoredFragment == null) {
            // The commit is asynchronous. executePendingTransactions below completes it.
            supportFragmentManager.beginTransaction()
                .add(binding.container.id, webViewFragment).commit()
        }

        setContentView(binding.root)
        // The theme colour is applied first, and setupToolbar may then replace it.
        applyStatusBarStyle(SolidStatusBarStyle(SdkHolder.getInstance().theme().statusBarColor()))
        setupToolbar()
        // Attaches the fragment before its back callback is registered, so that callback is tied
        // to an attached fragment.
        supportFragmentManager.executePendingTransactions()
        this.onBackPressedDispatcher.addCallback(webViewFragment.backPressedCallback())
    }

    override fun loadUrl(url: String, headers: Map<String, String>?) {
        // runOnUiThread runs the load at once when already on the UI thread and posts it
        // otherwise.
        runOnUiThread { loadUrlOnUi(url, headers) }
    }

    private fun showExitConfirmation(view: View) {
        // Registering again for the same key replaces the earlier listener. The listener is
        // removed when this activity is destroyed.
        supportFragmentManager.setFragmentResultListener(
            "ExitResultCode",
            this@WebActivity
        ) { key, bundle -> this@WebActivity.onExitResult(key, bundle) }
        ExitConfirmationDialogFragment().show(supportFragmentManager, "exit-confirmation")
    }

    private fun onExitResult(key: String, bundle: Bundle) {
        // Any result under the key finishes the activity. The bundle is ignored.
        finishActivity()
    }

    private fun loadUrlOnUi(url: String, headers: Map<String, String>?) {
        webViewFragment.loadUrl(url, headers)
    }
}
