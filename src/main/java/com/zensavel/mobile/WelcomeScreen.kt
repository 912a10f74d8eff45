/*
 * Runs the first-launch onboarding: a six-page image pager with dot indicators, a login prompt
 * whose text follows the page, and a skip control. onCreate prepares stored keys, starts a
 * background re-save of the saved user and accounts, and wires the pager. It then either sends an
 * already-installed app on to the splash screen or records first-install flags. Until the user
 * changes page, a coroutine started from pager layout changes advances one page every four seconds
 * and stops at the last page. Branch referral data and login or skip clicks are stored in
 * AppPreferences and reported through trackEvent, which reads the click type and current page from
 * fields.
 */
package com.zensavel.mobile

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zensavel.mobile.adapter.FareAdapter
import com.zensavel.mobile.datamodel.ABAccount
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.fragments.ABBottomSheetLoginFragment
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.UtilAES
import com.app.abhibus.R
import com.google.gson.Gson
import com.microsoft.clarity.Clarity
import com.microsoft.clarity.ClarityConfig
import com.orm.SugarRecord
import io.branch.referral.Branch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The pager adapter, the dot count, the label list and the auto-scroll modulo all assume exactly
 * six pages, so changing the page count means changing each of them together.
 */
class WelcomeScreen : BaseActivity(), FareAdapter {
    private var pager: ViewPager? = null
    private var pagerAdapter: PagerAdapter? = null
    private var circlesLayout: LinearLayout? = null
    private var skipButton: CardView? = null
    private var loginTextView: ABCustomTextView? = null
    /**
     * These count how often each of the first five pages was selected; position 5 has no counter,
     * and page0Visits is also bumped once in onCreate for the page shown at start.
     */
    private var page0Visits = 0
    private var page1Visits = 0
    private var page2Visits = 0
    private var page3Visits = 0
    private var page4Visits = 0
    /**
     * Set only by the skip click, just before leaving for the splash screen.
     */
    private var skipped = false
    /**
     * Replaced on every pager layout change, and cancelled on a login click and in onDestroy.
     */
    private var autoScrollJob: Job? = null
    /**
     * Once true, layout changes start no new auto-scroll job; the running loop also checks it and
     * stops.
     */
    private var userScrolled = false
    /**
     * Set to the index the auto-scroll is about to move to, i.e. the current page plus one; starts
     * at 0.
     */
    private var autoScrollTarget = 0
    /**
     * True only while the auto-scroll's own setCurrentItem call runs, so onPageSelected can tell
     * that move apart from the user's.
     */
    private var autoScrollActive = false
    /**
     * Tracks whether the pager is outside the span between pages 4 and 5, so the background is
     * only touched when that state changes.
     */
    private var backgroundVisible = true
    
    /** 1-based page number reported as `click_screen`. Updated in updateCircles. */
    private var currentPageNumber = 1

    /** Set by onLoginClicked / onSkipClicked before calling trackEvent. */
    private var clickType = ""
    // Branch deep link data handling
    private val branchListener = Branch.BranchReferralInitListener { referringParams, error ->
        if (referringParams != null) {
            // Nothing is stored unless both shop_id and ~referring_link are present and non-empty.
            try {
                if (referringParams.has("shop_id")) {

                    if (!referringParams.getString("shop_id").equals("", ignoreCase = true)) {
                        if (referringParams.has("~referring_link")) {
                            if (!referringParams.getString("~referring_link").equals(
                                    "",
                                    ignoreCase = true
                                )
                            ) {
                                AppPreferences.getInstance().setFirstSession(true)
                                AppPreferences.getInstance().setBranchEvent(true)
                                // The shop id and link must be saved before trackEvent, because
                                // trackEvent reads both back from AppPreferences.
                                AppPreferences.getInstance()
                                    .setShopId(referringParams.getString("shop_id"))
                                AppPreferences.getInstance().setReferringLink(
                                    referringParams.getString(
                                        "~referring_link"
                                    )
                                )
                                trackEvent("branch_referlinks")
                            }
                        }
                    }
                }
            } catch (e: JSONException) {
                // A JSON error only prints a stack trace. The listener's error argument is not
                // read.
                e.printStackTrace()
            }
        }
    }
    /**
     * Lets content draw under the status bar with a stable layout, then clears translucent-status
     * so the transparent statusBarColor can take effect.
     */
    private fun setupWindow() {
        // Enable edge-to-edge
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                )

        // Set transparent status bar
        setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Edits a copy of the window attributes and reassigns it, which is what applies the change;
     * on=false ANDs with the inverted bits, so only those bits are cleared and every other flag is
     * kept.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win = window
        val layoutParams = win.attributes
        if (on) layoutParams.flags = layoutParams.flags or bits
        else layoutParams.flags = layoutParams.flags and bits.inv()
        win.attributes = layoutParams
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?)  {
        super.onCreate(savedInstanceState)
        try {
            // A key and IV pair is generated only when no secret key is stored, so both are
            // created once and then reused. Any failure is printed and startup continues.
            if (AppPreferences.getInstance().getSecretKey() == null) {
                AppPreferences.getInstance().setSecretKey(UtilAES.generateSecretKey())
                AppPreferences.getInstance().setIvKey(UtilAES.generateIv())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs as an IO coroutine, so onCreate does not wait for the user and account re-save.
        enableEncryption()


        setContentView(R.layout.welcome_layout)
        setupWindow()

        // Setup Clarity session capture with IMEI
        try {
            // The Android ID from preferences becomes the Clarity custom user ID; when it is null,
            // the thrown exception is caught below and Clarity is not started.
            var imei: String? =AppPreferences.getInstance().getAndroidId();
            if (imei == null) {
                throw (IllegalStateException("Unable to fetch IMEI"))
            } else {
                AppPreferences.getInstance().recordTimeEvent("IMEI----", imei)
                val clarityConfig = ClarityConfig("YOUR_CLARITY_PROJECT_ID");
                Clarity.initialize(getApplicationContext(),clarityConfig)
                // Set custom user ID with IMEI
                Clarity.setCustomUserId(imei)
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // Counters and the skip flag are reset on every creation, including when the activity is
        // recreated.
        page0Visits = 0
        page1Visits = 0
        page2Visits = 0
        page3Visits = 0
        page4Visits = 0
        skipped = false
        // The casts require these ids in welcome_layout to have exactly these view types,
        // otherwise onCreate throws.
        skipButton = findViewById<View>(R.id.btn_skip) as CardView
        loginTextView = findViewById<View>(R.id.loginOrSignUpTextView) as ABCustomTextView
        loginTextView?.setOnClickListener { v -> onLoginClicked(v) }
        skipButton?.setOnClickListener { v -> onSkipClicked(v) }
        pager = findViewById<View>(R.id.pager) as ViewPager
        pagerAdapter = WelcomePagerAdapter(supportFragmentManager)
        pager?.adapter = pagerAdapter
        page0Visits++
        pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Position 4 with a positive offset means the pager is between pages 4 and 5; the
                // flag flips only when entering or leaving that span, so the background is not set
                // on every scroll frame.
                if (position == 4 && positionOffset > 0f) {
                    // Transition started from page 4
                    if (backgroundVisible) {
                        pager?.setBackgroundColor(Color.TRANSPARENT)
                        backgroundVisible = false
                    }
                } else {
                    // Transition ended or other pages
                    if (!backgroundVisible) {
                        pager?.setBackgroundColor(Color.TRANSPARENT)
                        backgroundVisible = true
                    }
                }
            }
            override fun onPageSelected(position: Int) {
                // The auto-scroll sets autoScrollActive around its own setCurrentItem, so swipes
                // and back presses are the moves that mark userScrolled.
                if (!autoScrollActive) {
                    userScrolled = true
                }
                updateCircles(position)
                // A selection of position 5 is not counted.
                when (position) {
                    0 -> page0Visits++
                    1 -> page1Visits++
                    2 -> page2Visits++
                    3 -> page3Visits++
                    4 -> page4Visits++
                }
                if (position == 4) {
                } else if (position < 4) {
                    // The skip control is made visible on pages 0 to 3; this listener never hides
                    // it.
                    skipButton?.visibility = View.VISIBLE
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // If this finishes the activity, onCreate still runs the setup below, because finish()
        // does not end the method.
        checkLoginState()

        // Image-based indicators setup
        circlesLayout = findViewById<View>(R.id.circles) as LinearLayout
        // Must run before any later updateCircles call, since updateCircles casts each of the six
        // children it adds.
        setupCircles()

        // Initialize Branch deep link handling
        try {
            val branch = Branch.getInstance(applicationContext)
            // The launching intent's data is passed so a link that opened this screen can be
            // resolved; the result arrives in branchListener.
            branch.initSession(branchListener, this.intent.data, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Start auto-scrolling once the pager is laid out
        addLayoutListener()
    }

    private fun addLayoutListener() {
        // Every layout change of the pager, including ones during scrolling, goes to
        // onViewLayoutChanged.
        pager?.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            onViewLayoutChanged(
                view,
                left,
                top,
                right,
                bottom,
                oldLeft,
                oldTop,
                oldRight,
                oldBottom
            )
        }
    }

    private fun onViewLayoutChanged(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        if (!userScrolled) {
            autoScrollJob?.cancel()
            // Each layout change cancels the pending job and starts a new one, so the four-second
            // wait restarts from the latest layout. The scope is not tied to the activity, which
            // is why onDestroy cancels the job.
            autoScrollJob = CoroutineScope(Dispatchers.Main).launch {
                if (userScrolled) return@launch
                // Returns without scrolling when the pager sits before the page the last step
                // targeted.
                if ((pager?.currentItem ?: 0) + 1 <= autoScrollTarget) return@launch
                delay(4000)
                // Example from page 0 with target 0: after 4 s, 0+1-0=1 is not above 1, so the
                // target becomes 1 and the pager moves to 1. The next round gives 2-1=1, target 2,
                // move to 2. At page 5 the target becomes 6 and (5+1)%6=0 ends the loop.
                while (true) {
                    val previousItem = pager?.currentItem ?: 0
                    // A gap above 1 means the pager moved past the last target between steps; this
                    // is taken as a manual jump and ends auto-scrolling.
                    if ((pager?.currentItem ?: 0) + 1 - autoScrollTarget > 1) {
                        userScrolled = true
                        return@launch
                    }
                    autoScrollTarget = (pager?.currentItem ?: 0) + 1
                    val nextItem = (previousItem + 1) % 6
                    if (nextItem == 0) {
                        userScrolled = true
                        return@launch         // stop at last page
                    }
                    // The flag brackets the call so that onPageSelected, fired for this move,
                    // leaves userScrolled unchanged.
                    autoScrollActive = true
                    pager?.setCurrentItem(nextItem, true)
                    autoScrollActive = false
                    // These checks repeat the entry guards, so a manual move during the step stops
                    // the loop before the next wait.
                    if (userScrolled) return@launch
                    if ((pager?.currentItem ?: 0) + 1 <= autoScrollTarget) return@launch
                    delay(4000)
                }
            }
        }
    }

    private fun setupCircles() {
        val density = resources.displayMetrics.density
        // Three density-independent pixels, rounded: at density 2.0 this is 6.5 truncated to 6 px
        // per side; at 2.75 it is 8.75 truncated to 8 px.
        val sidePadding = (3 * density + 0.5f).toInt()
        for (i in 0 until 6) {
            val imageView = android.widget.ImageView(this)
            imageView.setImageResource(R.drawable.ic_chechbox_red_circle_10dp)
            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            imageView.layoutParams = layoutParams
            imageView.adjustViewBounds = true
            imageView.setPadding(sidePadding, 0, sidePadding, 0)
            circlesLayout?.addView(imageView)
        }
        // Marks the first dot and sets the label for page 0.
        updateCircles(0)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if(intent.hasExtra("branch_force_new_session")) {
            intent.getBooleanExtra("branch_force_new_session", false)
        }
    }

    /**
     * Only a true isFrs moves on. The cleared-top, new-task launch plus finish() removes this
     * screen from the back stack.
     */
    override fun onLoginFinished(isFrs: Boolean) {
        if (isFrs) {
            dismissProgressDialog()
            val mainActivity = Intent(this, ABMainActivity::class.java)
            mainActivity.putExtra("isFromSplash", true)
            mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(mainActivity)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Same hand-off to the main screen as onLoginFinished, taken only for the result code
        // 1001; any other result keeps this screen open.
        if (resultCode == 1001) {
            val mainActivity = Intent(this, ABMainActivity::class.java)
            mainActivity.putExtra("isFromSplash", true)
            mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(mainActivity)
            finish()
        }
    }

    private fun updateCircles(selectedPosition: Int) {
        if (selectedPosition < 6) { // always true for 6 images
            for (i in 0 until 6) {
                // Requires six ImageView children from setupCircles; a missing child makes this
                // cast throw.
                val imageView = circlesLayout?.getChildAt(i) as ImageView
                if (i == selectedPosition) {
                    imageView.setImageResource(R.drawable.ic_chechbox_red_circle_10dp)
                } else {
                    imageView.setImageResource(R.drawable.ic_chechbox_blank_circle_10dp)
                }
            }
        }
        // Keep currentPageNumber in sync (0-based → 1-based)
        currentPageNumber = selectedPosition + 1
        // The label comes from circleTextIds, so the position must be between 0 and 5.
        updateLabel(selectedPosition)
    }


    private fun openSplash() {
        this.overridePendingTransition(
            R.anim.abc_fade_in,
            R.anim.abc_fade_out
        )
        startActivity(Intent(this@WelcomeScreen, ABSplashActivity::class.java))
        finish()
    }

    override fun onBackPressed() {
        // Back from page 0 leaves as usual. Elsewhere it shows the previous page, and
        // onPageSelected counts that as a manual move and sets userScrolled.
        if (pager != null && pager!!.currentItem == 0) super.onBackPressed() // leave from the first page
        else if (pager != null) pager!!.setCurrentItem(pager!!.currentItem - 1) // show the previous page
    }

    private fun onLoginClicked(v: View) {
        try {
            // Stops the pending auto-scroll. clickType is set before trackEvent because trackEvent
            // reads it when building the event.
            autoScrollJob?.cancel()
            clickType = "login"
            trackEvent("onboarding_click")

            val bottomSheet = ABBottomSheetLoginFragment()
            // The origin is saved before the sheet is shown and the sheet type right after; both
            // go through AppPreferences rather than the fragment.
            AppPreferences.getInstance().setLoginOrigin("onboarding")
            bottomSheet.show(supportFragmentManager, "Login")
            AppPreferences.getInstance().setLoginSheetType("manual_expose")
            // Closing the sheet reports login_sheet_close with an empty map. The exposure event
            // below is sent once per click, after show.
            bottomSheet.setOnCloseListener {
                val param = HashMap<String, Any>()
                AppPreferences.getInstance()
                    .trackEvent("login_sheet_close", param)
            }
            val param = HashMap<String, Any>()
            AppPreferences.getInstance()
                .trackEvent("login_sheet_exp", param)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onSkipClicked(v: View) {
        // clickType must be set before trackEvent, which reads it to build the event.
        clickType = "skip"
        trackEvent("onboarding_click")
        skipped = true
        openSplash()
    }

    private fun checkLoginState() {
        // isInstalled is true after any earlier launch got past this check. Otherwise the
        // first-time flags are set and markInstalled makes the next launch go straight to the
        // splash screen.
        if (AppPreferences.getInstance().isInstalled) {
            startActivity(Intent(this@WelcomeScreen, ABSplashActivity::class.java))
            finish()
        } else {
            AppPreferences.getInstance().setFirstTimeLogin(true)
            AppPreferences.getInstance().setFirstBookingInstallation(true)
            AppPreferences.getInstance().markInstalled()
        }
    }

    // Re-saves the stored user and accounts once, then marks encryption as enabled.
    private fun enableEncryption() {
        // The scope is not tied to the activity, so the re-save keeps running even if this screen
        // finishes first.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val savedUser = AppPreferences.getInstance().getUser()
                // Returns when no user is saved or when the flag set below is already true. Once
                // that flag is written, later launches skip all of this.
                if (savedUser == null || AppPreferences.getInstance().isOlderVersionEncrypted()) return@launch
                var userJson: JSONObject? = null
                val migratedUser = User()
                withContext(Dispatchers.IO) {
                    // Gson turns the saved user into JSON, and the listed fields are copied into a
                    // fresh User. Gson omits null fields by default, so getJsonString gives "" for
                    // them.
                    userJson = JSONObject(Gson().toJson(savedUser))
                    userJson?.let { json ->
                        migratedUser.setEmail(getJsonString(json, "email"))
                        migratedUser.setKey(getJsonString(json, "key"))
                        migratedUser.setMobileNumber(getJsonString(json, "mobileNumber"))
                        migratedUser.setName(getJsonString(json, "name"))
                        migratedUser.setUpiId(getJsonString(json, "upiId"))
                        migratedUser.setAccountId(getJsonString(json, "accountId"))
                        migratedUser.setFirstName(getJsonString(json, "firstName"))
                        migratedUser.setLastName(getJsonString(json, "lastName"))
                        migratedUser.setGender(getJsonString(json, "gender"))
                        migratedUser.setDob(getJsonString(json, "dob"))
                        migratedUser.setState(getJsonString(json, "state"))
                        migratedUser.setStateCode(getJsonString(json, "stateCode"))
                        migratedUser.setCity(getJsonString(json, "city"))
                        migratedUser.setPostalAddress(getJsonString(json, "postalAddress"))
                        migratedUser.setPostalCode(getJsonString(json, "postalCode"))
                        migratedUser.setGstin(getJsonString(json, "gstin"))
                    }
                }
                var accounts: List<ABAccount>? = null
                withContext(Dispatchers.IO) {
                    accounts = getSavedAccounts()
                }
                // A null or empty account list skips this block. Otherwise every account row is
                // deleted, and only the first account of the loaded list is updated and saved
                // again.
                accounts?.takeIf { it.isNotEmpty() }?.let { list ->
                    SugarRecord.deleteAll(ABAccount::class.java)
                    val account: ABAccount? = list[0]
                    val array = JSONArray(Gson().toJson(list))
                    Log.d("My App", "accounts: " + array.length())
                    // Name and UPI fields come from the account's own JSON; contact and address
                    // fields below come from the user JSON.
                    account?.setFirstName(getJsonString(array.getJSONObject(0), "firstName"))
                    account?.setLastName(getJsonString(array.getJSONObject(0), "lastName"))
                    account?.setUpiId(getJsonString(array.getJSONObject(0), "upiId"))
                    account?.setUpiName(getJsonString(array.getJSONObject(0), "upiName"))
                    userJson?.let { json ->
                        account?.setPhone(getJsonString(json, "mobileNumber"))
                        account?.setEmailId(getJsonString(json, "email"))
                        account?.setState(getJsonString(json, "state"))
                        account?.setStateCode(getJsonString(json, "stateCode"))
                        account?.setCity(getJsonString(json, "city"))
                        account?.setAddress(getJsonString(json, "postalAddress"))
                        account?.setZip(getJsonString(json, "postalCode"))
                        account?.setGstNo(getJsonString(json, "gstin"))
                    }
                    account?.save()
                }
                // Written before the user rows are rewritten, so a failure after this point is not
                // retried on a later launch.
                AppPreferences.getInstance().setOlderVersionEncrypted(true)
                withContext(Dispatchers.IO) {
                    // All User rows are deleted before saving, so the re-saved user is the only
                    // User record afterwards.
                    deleteSavedUsers()
                }
                withContext(Dispatchers.IO) {
                    saveUser(migratedUser)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun deleteSavedUsers() {
        SugarRecord.deleteAll(User::class.java)
    }

    /**
     * A failure gives null, which makes enableEncryption skip the account step.
     */
    private fun getSavedAccounts(): List<ABAccount>? {
        return try {
            SugarRecord.listAll(ABAccount::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * A missing key gives "" instead of an exception, so one absent field does not stop the whole
     * copy.
     */
    private fun getJsonString(obj: JSONObject, key: String): String {
        return try {
            obj.getString(key)
        } catch (e: JSONException) {
            ""
        }
    }

    private fun saveUser(user: User) {
        // The user is stored twice: in AppPreferences and as a Sugar record.
        AppPreferences.getInstance().setUser(user)
        user.save()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The job is cancelled because its scope would otherwise keep touching the pager after
        // destruction.
        autoScrollJob?.cancel()
        pager?.clearOnPageChangeListeners()
    }

    /**
     * Position p shows screen_(p+1). A getCount of 6 keeps positions at 0 to 5; any other position
     * would leave fragment null and fail at the !! below.
     */
    private inner class WelcomePagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            var fragment: WelcomeScreenFragment? = null
            when (position) {
                0 -> fragment =
                    WelcomeScreenFragment.newInstance(R.drawable.screen_1)
                1 -> fragment =
                    WelcomeScreenFragment.newInstance(R.drawable.screen_2)
                2 -> fragment =
                    WelcomeScreenFragment.newInstance(R.drawable.screen_3)
                3 -> fragment =
                    WelcomeScreenFragment.newInstance(R.drawable.screen_4)
                4 -> fragment =
                    WelcomeScreenFragment.newInstance(R.drawable.screen_5)
                5 -> fragment =
                    WelcomeScreenFragment.newInstance(R.drawable.screen_6)
            }

            return fragment!!
        }

        override fun getCount(): Int {
            return 6
        }
    }

    /**
     * Indexed by page position and needs one entry per page; the first and fourth to sixth pages
     * reuse strings.
     */
    private val circleTextIds = listOf(
        R.string.login_and_book_Now,
        R.string.login_and_avail_offers,
        R.string.login_for_easy_booking,
        R.string.login_and_book_Now,
        R.string.login_and_book_Now,
        R.string.login_for_easy_booking
    )

    fun updateLabel(selectedPosition: Int) {
        loginTextView?.setText(circleTextIds[selectedPosition])
    }

    /**
     * Fire an analytics event. Reads clickType and currentPageNumber at call-time.
     *
     * For "onboarding_click": attaches platform, click_type, click_screen.
     * For "branch_referlinks": attaches source, shop_id, branch_ref_link.
     */
    fun trackEvent(eventName: String) {
        // Event names other than the two handled below are sent with an empty map.
        var param = HashMap<String, Any>()
        if (eventName.equals("branch_referlinks", ignoreCase = true)) {
            // addUserParams returns the map that is used from here on.
            param = AppPreferences.getInstance().addUserParams(param)
            param["source"] = "welcomePage"
            param["shop_id"] = AppPreferences.getInstance().getShopId()
            param["branch_ref_link"] = AppPreferences.getInstance().getReferringLink()
        } else if (eventName.equals("onboarding_click", ignoreCase = true)) {
            param["platform"] = "android app"
            if (clickType.isNotEmpty()) {
                param["click_type"] = clickType
            }
            // currentPageNumber is one-based, so page index 2 is reported as 3.
            param["click_screen"] = currentPageNumber
        }
        AppPreferences.getInstance().trackEvent(eventName, param)
    }

    companion object
}
