/*
 * Shows a splash screen while an initiation request runs, then opens ABMainActivity and closes
 * itself. onCreate registers the "initiationData" receiver and then starts the view model's call,
 * so any reply lands in initiateResponse. It then resets several preference flags and either
 * navigates at once for a launch with intent data, or shows a splash image for 3000 ms first.
 * navigateToMain copies the intent data, any captured response and the "pp" extra into the main
 * intent. onDestroy unregisters the receiver.
 */
package com.zensavel.mobile

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zensavel.mobile.databinding.SplashBinding
import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.datamodel.ABInitiateAppResponse
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.InitiationViewModel
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ABSplashActivity : AppCompatActivity() {
    private lateinit var binding: SplashBinding
    private var prefs: AppPreferences? = null
    private var initialFlags: ABInitialFlagsModel? = null
    /**
     * Created on first access, which is the ssInitiateApiCall call in onCreate.
     */
    private val viewModel: InitiationViewModel by lazy {
        ViewModelProvider(this)[InitiationViewModel::class.java]
    }
    /**
     * Keeps the launch extras; only their "pp" string is passed on.
     */
    private var pendingBundle: Bundle? = null
    private var initiateResponse: ABInitiateAppResponse? = null

    // InitiationViewModel answers with an "initiationData" broadcast; its response goes on to the
    // main screen.
    private val initiationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Missing extras or a missing key give null here. A reply that arrives after
            // navigateToMain has run is never passed on.
            initiateResponse = intent.extras?.getSerializable("initiationResponse") as ABInitiateAppResponse?
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        prefs = AppPreferences.getInstance()
        prefs?.startTrace("App Launch")
        prefs?.setCallCancellation(true)
        setupFullscreen()

        pendingBundle = intent.extras
        // Registered before the call starts, so no reply can arrive before a receiver is
        // listening.
        LocalBroadcastManager.getInstance(this).registerReceiver(initiationReceiver, IntentFilter("initiationData"))
        viewModel.ssInitiateApiCall()

        prefs?.setAdjustAttributeData(null)
        prefs?.setAdjustDeeplinkData(null)
        AppPreferences.getInstance().setHomePageTopBannerShown(false)
        Log.d("TAG", "initializeTopHomePageBanner: 0" + AppPreferences.getInstance().isHomePageTopBannerShown)
        AppPreferences.getInstance().setOfferToolTipShow(false)
        AppPreferences.getInstance().setRamTotalMemory(ABKUtil.getTotalMemory(applicationContext).toInt())

        prefs?.addRoutesSearched("")
        // Intent data means a link launch, so the splash image and the delay are skipped.
        if (intent.data != null) {
            navigateToMain()
        } else {
            val splashBase = prefs?.getSplashImageBaseForm()
            if (!splashBase.isNullOrEmpty()) {
                // The preference holds the image as Base64 text, which is decoded to bytes and
                // then to a bitmap.
                val decodedBytes = Base64.decode(splashBase, Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
                binding.splashImage.setImageBitmap(bitmap)
            } else {
                // With no stored image, the splash drawable bundled with the app is shown.
                Picasso.get().load(com.app.abhibus.R.drawable.splash).into(binding.splashImage)
            }
            // lifecycleScope cancels this coroutine if the activity is destroyed first, so
            // finishing early stops the navigation.
            lifecycleScope.launch(Dispatchers.Main) {
                delay(3000)
                navigateToMain()
            }
        }
    }

    private fun navigateToMain() {
        val intent = Intent(this, ABMainActivity::class.java)
        if (getIntent().data != null) {
            intent.data = getIntent().data
        }
        val user: User? = if (AppPreferences.getInstance().getUser() != null) {
            AppPreferences.getInstance().getUser()
        } else {
            null
        }
        // The number is logged only when it is non-null and not empty.
        if (user != null && user.mobileNumber != null && !TextUtils.isEmpty(user.mobileNumber)) {
            prefs!!.logSilently("mobileNumber", user.mobileNumber)
        }

        prefs!!.logSilently("ApiVersion", "85")
        // Each extra is added only when it exists, so ABMainActivity must handle it being absent.
        if (initialFlags != null) {
            intent.putExtra("abInitialFlagsModel", initialFlags)
        }
        if (initiateResponse != null) {
            intent.putExtra("abInitiateAppResponse", initiateResponse)
        }
        if (pendingBundle != null) {
            // This is null when the launch extras have no "pp" key.
            intent.putExtra("pp", pendingBundle?.getString("pp"))
        }
        // These flags, plus finish below, leave ABMainActivity without the splash behind it in the
        // back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("isFromSplash", true)
        startActivity(intent)
        overridePendingTransition(com.app.abhibus.R.anim.slide_in_up, com.app.abhibus.R.anim.stay)
        finish()
    }

    // Lays the content out behind the status bar and makes the status bar transparent.
    fun setupFullscreen() {
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Sets or clears only the given bits. For example, with flags 0b0110 and on false for 0b0100,
     * the result is 0b0010.
     */
    fun setWindowFlag(flags: Int, on: Boolean) {
        val win = window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or flags
        } else {
            winParams.flags = winParams.flags and flags.inv()
        }
        // The attributes must be assigned back for the window to apply the change.
        win.attributes = winParams
    }

    override fun onBackPressed() {
        // Finishing also destroys the activity, which cancels the delayed navigation.
        finish()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(initiationReceiver)
        super.onDestroy()
    }
}
