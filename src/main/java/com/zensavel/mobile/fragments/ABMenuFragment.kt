/*
 * Builds and drives the account menu screen. onCreateView inflates a data-bound layout, attaches
 * an activity-scoped MenuViewModel, reads the fragment arguments and registers for CleverTap inbox
 * callbacks. It then hides the optional sections and shows again only those whose preference
 * values or initial flags allow it, and finally acts on any pending deep-link flags. Taps on bound
 * layouts reach onClick, which routes by view id to web pages, Prime, cancellation, referral,
 * login, the notification inbox or airport booking. Launches that need a result go through the
 * host ABMainActivity's activityResultLauncher, and every cast assumes that host type.
 */
package com.zensavel.mobile.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.adapter.FareAdapter
import com.zensavel.mobile.databinding.FragmentAbmenuBinding
import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.datamodel.ABInitiateAppResponse
import com.zensavel.mobile.datamodel.Addon
import com.zensavel.mobile.prime.ABPrimeActivity
import com.zensavel.mobile.prime.ABPrimeStatusActivity
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ClickHandler
import com.zensavel.mobile.utils.DeepLinkHandler
import com.zensavel.mobile.utils.JalronoSDKUtil
import com.zensavel.mobile.viewmodels.MenuViewModel
import com.app.abhibus.R
import com.clevertap.android.sdk.CTInboxListener
import com.clevertap.android.sdk.CleverTapAPI
import com.squareup.picasso.Picasso
import java.net.URLEncoder
import java.util.Calendar

/**
 * Acts as the click handler of its own layout through the binding, and as the CleverTap inbox
 * listener. Badge updates from the inbox are posted to the main thread.
 */
class ABMenuFragment : Fragment(), CTInboxListener, ClickHandler, FareAdapter {

    /**
     * Stays null when CleverTap has no default instance. In that case no inbox listener is
     * registered, so the badge never updates and the notification inbox never opens.
     */
    private var cleverTapApi: CleverTapAPI? = null
    private lateinit var dataBinding: FragmentAbmenuBinding
    private lateinit var viewModelMenu: MenuViewModel
    /**
     * Filled by readArguments from serialized arguments. It drives the addon rows, the games card,
     * the calendar text and the addon click handling.
     */
    private var initialFlags: ABInitialFlagsModel? = null
    private var initiateResponse: ABInitiateAppResponse? = null
    /**
     * These three deep-link flags are read from the arguments and are cleared by
     * handlePendingDeepLinks once they have been acted on.
     */
    private var isDeepLinkProfile = false
    private var isDeepLinkReferral = false
    private var isDeepLinkUpi = false
    /**
     * Only the value "welcomeScreen", compared without case, triggers the login prompt.
     * handlePendingDeepLinks clears the field afterwards.
     */
    private var welcomeScreen: String? = null
    private var invitedBy: String? = null

    /**
     * Sent as the "TAG" extra when the privacy policy screen opens.
     */
    private val TAG: String = ABMenuFragment::class.java.simpleName


    /**
     * Holds a helper that receives the fragment explicitly and reaches its private binding, view
     * model and CleverTap fields through it.
     */
    companion object {

        /**
         * Called only from the main-looper post in inboxMessagesDidUpdate. The listener is
         * registered only when cleverTapApi is non-null, which is why the !! read of the unread
         * count holds on that path.
         */
        private fun updateNotificationBadge(fragment: ABMenuFragment) {

            val binding = fragment.dataBinding

            val viewModel = fragment.viewModelMenu

            // The notification layout becomes visible only when enableNotification equals "1",
            // ignoring case. Null, empty or any other value such as "0" leave it in the GONE state
            // set by hideOptionalSections, and this method never hides it again.
            if (viewModel.getPreferences().enableNotification != null) {
                if (!viewModel.getPreferences().enableNotification
                        .equals("", ignoreCase = true)
                ) {
                    if (viewModel.getPreferences().enableNotification
                            .equals("1", ignoreCase = true)
                    ) {
                        binding.notificationLayout.visibility = View.VISIBLE
                    }
                }
            }

            // CleverTap inbox badge
            val count = fragment.cleverTapApi!!.getInboxMessageUnreadCount()

            // The count badge is shown for a positive count and hidden otherwise. It starts GONE
            // from hideOptionalSections, and a zero count still updates its text.
            if (count > 0) {
                binding.notificationCount.visibility = View.VISIBLE
            } else {
                binding.notificationCount.visibility = View.GONE
            }
            binding.notificationCount.text = count.toString()
            // Opening the inbox from notificationLayout waits for this flag. It stays false until
            // CleverTap delivers its first messages update.
            fragment.notificationsLoaded = true
        }
    }

    /**
     * Runs before the show methods in onCreateView, so each of these views starts hidden and is
     * shown only where its own condition later holds.
     */
    private fun hideOptionalSections() {
        dataBinding.optionalSection.visibility = View.GONE
        dataBinding.notificationCount.visibility = View.GONE
        dataBinding.notificationLayout.visibility = View.GONE
    }

    /**
     * Takes the month text from the current time and passes it to the view model together with a
     * new Calendar instance and the initial flags. The view model owns the resulting text.
     */
    private fun updateCalendarData() {
        val calendar = Calendar.getInstance()

        val inputMonthText = viewModelMenu.getMonthText(calendar)

        viewModelMenu.updateMonthRunText(Calendar.getInstance(), inputMonthText, initialFlags)
    }

    /**
     * The refer layout is shown only when referralConfig.enableReferral is exactly "1", and this
     * check is case-sensitive. A null config, a null or empty value, or something like "true"
     * hides the layout and returns before the title is touched.
     */
    private fun showReferSection() {
        if (viewModelMenu.getPreferences().referralConfig == null
            || viewModelMenu.getPreferences().referralConfig.enableReferral == null
            || viewModelMenu.getPreferences().referralConfig.enableReferral.isEmpty()
        ) {
            dataBinding.referLayout.visibility = View.GONE
            return
        }
        if (!viewModelMenu.getPreferences().referralConfig.enableReferral.equals(
                "1"
            )
        ) {
            dataBinding.referLayout.visibility = View.GONE
            return
        } else {
            dataBinding.referLayout.visibility = View.VISIBLE
        }
        // The bound title is replaced only by a non-empty menuReferTitle. Otherwise the layout
        // keeps its own default text.
        if (viewModelMenu.getPreferences().referralConfig != null && viewModelMenu.getPreferences().referralConfig.menuReferTitle != null && !viewModelMenu.getPreferences().referralConfig.menuReferTitle
                .isEmpty()
        ) {
            dataBinding.referTitleText.setText(viewModelMenu.getPreferences().referralConfig.menuReferTitle)
        }
    }

    /**
     * Sizes the games background and image to the container's measured size. Measurements are zero
     * until layout has run, so the work waits for the first global layout pass.
     */
    private fun fixLayoutSizes() {
        val rootViewTree = dataBinding.shareItGamesContainer.viewTreeObserver
        rootViewTree.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            @Suppress("DEPRECATION")
            override fun onGlobalLayout() {
                // The listener removes itself on its first call so the resize runs only once.
                // Without this it would fire on every later layout pass.
                dataBinding.shareItGamesContainer.viewTreeObserver.removeGlobalOnLayoutListener(this)
                val layoutHeight = dataBinding.shareItGamesContainer.measuredHeight
                val layoutWidth = dataBinding.shareItGamesContainer.measuredWidth
                // For example, a container measured at 320 by 180 pixels gives both the background
                // and the image 320 by 180.
                val showDigitParams: ViewGroup.LayoutParams = dataBinding.shareItGamesBackground.layoutParams
                showDigitParams.width = layoutWidth
                showDigitParams.height = layoutHeight
                dataBinding.shareItGamesBackground.layoutParams = showDigitParams
                val parentParams: ViewGroup.LayoutParams = dataBinding.shareItGamesImage.layoutParams
                parentParams.width = layoutWidth
                parentParams.height = layoutHeight
                dataBinding.shareItGamesImage.layoutParams = parentParams
            }
        })
    }

    private fun initCleverTap() {
        // getDefaultInstance may return null, and everything below is skipped in that case.
        val ct: CleverTapAPI? = CleverTapAPI.getDefaultInstance(activity)
        cleverTapApi = ct
        if (cleverTapApi != null) {
            // Initialize the inbox and wait for callbacks on overridden methods
            cleverTapApi!!.setCTNotificationInboxListener(this)
            // The listener is set before initializeInbox runs, so the first callbacks cannot fire
            // before this fragment is registered.
            cleverTapApi!!.initializeInbox()
        }
    }

    /**
     * Must run before the section and deep-link methods in onCreateView, because they read the
     * fields set here. When arguments are null every field keeps its default. A missing boolean
     * key reads as false and a missing string reads as null.
     */
    private fun readArguments() {

        val args = arguments

        if (args != null) {

            // The cast is to a nullable type, so a missing key gives null instead of throwing.
            initialFlags = args.getSerializable("abInitialFlagsModel") as ABInitialFlagsModel?
            initiateResponse =
                args.getSerializable("abInitiateAppResponse") as ABInitiateAppResponse?
            isDeepLinkProfile = args.getBoolean("isDeepLinkProfile")
            isDeepLinkReferral = args.getBoolean("isDeepLinkReferral")
            isDeepLinkUpi = args.getBoolean("isDeepLinkUpi")
            welcomeScreen = args.getString("welcomeScreen")
            invitedBy = args.getString("invitedBy")
        }
    }

    /**
     * Clears the container first, so calling this again replaces the rows instead of adding
     * duplicates. Each row is tagged with its list index. For three addons the ids are 0, 1 and 2,
     * and only row 2 hides its bottom border.
     */
    private fun addAddonViews(addonArr: ArrayList<Addon>) {
        dataBinding.addonContainer.removeAllViews()
        for (i in addonArr.indices) {
            val inflater = activity?.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater
            val view: View = inflater.inflate(
                R.layout.row_menu_addon_item_layout,
                null, false
            )
            view.id = i
            val img_addOn: ImageView = view.findViewById(R.id.addOnImageView)
            val txt_addOn: ABCustomTextView = view.findViewById(R.id.addOnTextView)
            val addOnLayout: LinearLayout = view.findViewById(R.id.addOnLayout)
            val borderBottom: View = view.findViewById(R.id.borderBottom)

            if (i == addonArr.size - 1)
                borderBottom.visibility = View.GONE

            txt_addOn.text = addonArr[i].title
            // Picasso shows the placeholder drawable until the addon image has loaded into the
            // row.
            Picasso.get().load(addonArr[i].imgUrl)
                .placeholder(
                    ContextCompat.getDrawable(
                        activity!!,
                        2131232076
                    )!!
                )
                .into(img_addOn)

            // The lambda captures the index. onAddonClicked reads initialFlags.addonArr again at
            // that index, so the list must not change after the rows are built.
            addOnLayout.setOnClickListener { view -> onAddonClicked(i, view) }

            dataBinding.addonContainer.addView(view)
        }
    }

    /**
     * Rows are added only when the flags and their addon list are both present and the list is
     * non-empty. Otherwise the container is left as the layout defines it.
     */
    private fun showAddons() {
        if (initialFlags != null) {
            if (initialFlags!!.addonArr != null) {
                if (initialFlags!!.addonArr.size > 0) {
                    addAddonViews(initialFlags!!.addonArr)
                }
            }
        }
    }

    /**
     * The games card is hidden when games are disabled in preferences. It is shown only when
     * shareItGames has an image URL, a title and a redirect URL.
     */
    private fun showShareItGamesCard() {
        if (!viewModelMenu.getPreferences().isGamesEnabled()) {
            dataBinding.shareItGamesLayout.visibility = View.GONE
        } else {
            if (initialFlags != null && initialFlags!!.shareItGames != null && initialFlags!!.shareItGames?.imgUrl != null
                && initialFlags!!.shareItGames?.title != null && initialFlags!!.shareItGames?.redirectUrl != null
            ) {
                dataBinding.shareItGamesLayout.visibility = View.VISIBLE
                dataBinding.shareItGamesTitle.text = initialFlags!!.shareItGames?.title
                Picasso.get().load(initialFlags!!.shareItGames?.imgUrl)
                    .placeholder(
                        ContextCompat.getDrawable(
                            activity!!,
                            2131232076
                        )!!
                    )
                    .into(dataBinding.shareItGamesImage)
                // A null isNew compares as not equal to "1", so the badge is hidden in that case.
                if (initialFlags!!.shareItGames?.isNew.equals("1", true)) dataBinding.shareItGamesNewBadge.visibility =
                    View.VISIBLE
                else dataBinding.shareItGamesNewBadge.visibility = View.GONE
            } else {
                dataBinding.shareItGamesLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Checks run in a fixed order. A gamification title first sends a start event. Any URL
     * containing "airport" then hands over to the airportBookingLayout click and returns.
     * Otherwise a web-page intent is built, and the query parameters or the gamification title may
     * cancel that intent.
     */
    private fun onAddonClicked(i: Int, view: View) {

        val addons = initialFlags!!.addonArr

        // Handle gamification
        if (addons[i].title.equals("Abhi gamification", ignoreCase = true)) {

            viewModelMenu.sendGameEvent("abhiwin_start")
        }

        // Open Airport
        if (addons[i].url.contains("airport", ignoreCase = true)) {
            dataBinding.airportBookingLayout.performClick()
            return
        }

        //  Open WebViewActivity
        var intent: Intent? = Intent(activity, ABRouletteFragment::class.java)

        // Airport Booking
        if (addons[i].title.equals("Airport Booking", ignoreCase = true)) {
            intent!!.putExtra("train", true)
            intent.putExtra("isPostData", "0")
            intent.putExtra("cache", false)
            intent.putExtra("loginReq", true)
        }
        // These extras apply to every addon. Since "isPostData" uses the same key, the addon's own
        // value replaces the "0" set by the airport block.
        intent!!.putExtra("url", addons[i].url)
        intent.putExtra("title", addons[i].title)
        intent.putExtra("origin", "myaccount")
        intent.putExtra("isPostData", addons[i].isPostData)
        if (addons[i].url != null && !TextUtils.isEmpty(addons[i].url)) {
            val uri = Uri.parse(addons[i].url)
            // A cache parameter that is present and not "0" turns caching on, and so does the same
            // rule for cangoback. For example, "?cache=1&cangoback=0" sets cache to true and
            // leaves cangoback unset.
            if (uri.getQueryParameter("cache") != null && !uri
                    .getQueryParameter("cache").equals("0", ignoreCase = true)
            ) {
                intent!!.putExtra("cache", true)
            }
            if (uri.getQueryParameter("cangoback") != null && !uri
                    .getQueryParameter("cangoback").equals("0", ignoreCase = true)
            ) {
                intent!!.putExtra("cangoback", true)
            }
            // A page value of VACCINE, ignoring case, opens the Jalrono SDK screen instead of a
            // web page.
            if (uri.getQueryParameter("page") != null && uri
                    .getQueryParameter("page").equals("VACCINE", ignoreCase = true)
            ) {
                launchJalronoSdk()
                intent = null
            }

            // Gamification addons are opened through the deep link handler, never as a web page
            if (addons[i].title.equals("Abhi gamification", true)) {

                // Both a user and a user key are required before the link goes to DeepLinkHandler.
                // Either one missing shows the login toast instead.
                if (viewModelMenu.getUser() != null) {
                    val userModel = viewModelMenu.getUser()!!
                    if (userModel.key != null) {

                        DeepLinkHandler.sharedInstance
                            ?.handleDeepLink(
                                uri, addons[i].url, activity!!,
                                "", false
                            )
                    } else {
                        Toast.makeText(activity, "Please login", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(activity, "Please login", Toast.LENGTH_SHORT).show()
                }
                intent = null
            }
        }

        // Results come back to this fragment under request code 1001.
        if (intent != null) startActivityForResult(intent, 1001)
    }

    private fun launchJalronoSdk() {
        // requireActivity throws if the fragment is no longer attached.
        JalronoSDKUtil.showMainScreen(requireActivity())
    }

    /**
     * Runs last in onCreateView, because the referral path clicks referLayout, which needs the
     * binding and the click handler already set.
     */
    private fun handlePendingDeepLinks() {
        if (isDeepLinkProfile || isDeepLinkUpi) {

            // User not logged in yet
            if (viewModelMenu.getPreferences().user == null) {

                (activity as ABMainActivity?)?.mainViewModel?.openLogin(
                    activity as ABMainActivity,
                    (activity as ABMainActivity).uiModel
                )
            } else { // User already logged in

                if (isDeepLinkProfile) {
                    viewModelMenu.getPreferences().trackScreenView("My Account_Menu")
                    AppPreferences.getInstance().setLoginOrigin("my_account")
                    (activity as ABMainActivity?)?.mainViewModel?.openAccount(
                        activity as ABMainActivity,
                        (activity as ABMainActivity).uiModel
                    )

                }
            }

            // Clearing the flags here keeps later calls on this view from acting on the same link
            // again.
            isDeepLinkProfile = false
            isDeepLinkUpi = false
        }

        if (isDeepLinkReferral) {
            isDeepLinkReferral = false
            // This gate reads enableRefferMenu, not the referralConfig value used by
            // showReferSection. performClick sends the tap through onClick to the referral landing
            // screen.
            if (viewModelMenu.getPreferences().enableRefferMenu
                    .equals("1", ignoreCase = true)
            ) {
                dataBinding.referLayout.performClick()
            }
        }

        if (welcomeScreen != null && welcomeScreen.equals("welcomeScreen", ignoreCase = true)) {

            if (viewModelMenu.getPreferences().user == null) {
                (activity as ABMainActivity?)?.mainViewModel?.openLogin(
                    activity as ABMainActivity,
                    (activity as ABMainActivity).uiModel
                )
            }
            welcomeScreen = null
        }
    }


    /**
     * Acts only on a successful login while a user is stored. Unlike the onClick airport branch,
     * it sets loginReq to true and then launches the airport page through the host's result
     * launcher.
     */
    override fun onLoginFinished(b: Boolean) {

        if (b) {
            if (AppPreferences.getInstance() != null) {
                if (AppPreferences.getInstance().user != null) {
                    val userModel = AppPreferences.getInstance().user
                    val intent = Intent(activity, ABRouletteFragment::class.java)
                    intent.putExtra("train", true)
                    intent.putExtra("isPostData", "0")
                    intent.putExtra("cache", false)
                    intent.putExtra("loginReq", true)
                    if (userModel == null) {
                        intent.putExtra(
                            "url",
                            "https://www.busportal.example/airportbus/?dt="
                        )
                    } else {
                        var url = "https://www.busportal.example/airportbus/"
                        // URLEncoder form-encodes the auth key, so a space becomes + and & becomes
                        // %26. This keeps the key from splitting the query string.
                        val dt = URLEncoder.encode(
                            AppPreferences.getInstance().jalronoAuthKey,
                            "UTF-8"
                        ).toString()
                        // Result shape: <base>?dt=<encoded auth key>&lt=<user key>&platform=ANDR.
                        url = "$url?dt=$dt&lt=" + userModel.key + "&platform=ANDR"
                        AppPreferences.getInstance().recordTimeEvent("airport url", url)
                        intent.putExtra("url", url)
                    }
                    trackAirportClick()
                    (requireActivity() as ABMainActivity)
                        .activityResultLauncher
                        .launch(intent)
                }
            }
        }
    }

    /**
     * The tracked attribute is the fixed base address, without the dt or lt values that are added
     * for the launch.
     */
    private fun trackAirportClick() {
        val eventAttributes = HashMap<String, Any>()
        eventAttributes["url"] = "https://www.busportal.example/airportbus"
        AppPreferences.getInstance().trackEvent(
            "menu_airport_bus_click",
            eventAttributes
        )
    }

    /**
     * Set by updateNotificationBadge and read by the notificationLayout click.
     */
    private var notificationsLoaded: Boolean = false

    /**
     * The badge waits for inboxMessagesDidUpdate, so nothing is needed at initialization.
     */
    override fun inboxDidInitialize() {
        // do nothing
    }

    override fun inboxMessagesDidUpdate() {
        try {
            // inboxMessagesDidUpdate() may be called from any thread. Posting to the main looper makes the view updates
            // in updateNotificationBadge run on the UI thread. The try only covers posting, not
            // the badge update itself.
            Handler(Looper.getMainLooper()).post { updateNotificationBadge(this) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Acts only while the fragment is attached, so requireActivity and the host casts below have
     * an activity to work on. The ids come from layout views whose click handler is set through
     * the binding in onCreateView.
     */
    override fun onClick(view: View) {

        if (activity != null && isAdded) {
            when (view.id) {
                R.id.contactLayout -> {
                    val intent = Intent(activity, ABRouletteFragment::class.java)
                    intent.putExtra("isPostData", "0")
                    intent.putExtra("url", "https://www.busportal.example/appcontact?v=85")
                    intent.putExtra("cache", false)
                    intent.putExtra("title", "Contact Us")
                    startActivity(intent)
                }

                R.id.abhibusPrimeLayout -> {
                    // The Prime origin is stored before either screen opens. Members with a user
                    // see the status screen. Everyone else gets the Prime offer screen with the
                    // stored primeId as the banner type.
                    viewModelMenu.getPreferences().setPrimeOrigin("menu")
                    // If Prime Member;Start PrimeStatusActivity
                    if (viewModelMenu.getUser() != null
                        && viewModelMenu.getPreferences().isPrimeMember
                    ) {
                        startActivity(
                            Intent(
                                activity,
                                ABPrimeStatusActivity::class.java
                            )
                        )
                    } else {
                        val prInt = Intent(activity, ABPrimeActivity::class.java)
                        prInt.putExtra("bannerType", viewModelMenu.getPreferences().primeId)
                        prInt.putExtra("Origin", "myaccount")

                        // Logged-in users open PrimeActivity directly, others go through the activity result launcher
                        if (viewModelMenu.getPreferences().user != null) {
                            // This check reads preferences.user, while the member check above uses
                            // viewModelMenu.getUser().
                            startActivity(prInt)
                        } else {
                            (requireActivity() as ABMainActivity)
                                .activityResultLauncher
                                .launch(prInt)
                        }
                    }
                }

                R.id.cancelLayout -> {
                    val cancelIntent = Intent(activity, ABCancelTicketFragment::class.java)
                    (requireActivity() as ABMainActivity)
                        .activityResultLauncher
                        .launch(cancelIntent)
                }

                R.id.termsLayout -> startActivity(Intent(activity, ABTermsFragment::class.java))
                R.id.privacyPolicyLayout -> {
                    val pIntent = Intent(activity, ABPrivacyPolicyFragment::class.java)
                    pIntent.putExtra("TAG", TAG)
                    startActivity(pIntent)
                }

                // The store listing opens through ACTION_VIEW, so whichever app handles that
                // address shows it.
                R.id.rateAppLayout -> startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.app.abhibus")
                    )
                )
                R.id.feedbackLayout -> startActivity(
                    Intent(
                        activity,
                        ABWriteFeedbackFragment::class.java
                    )
                )
                R.id.referLayout -> {
                    val intent = Intent(activity, ABReferLandingPageActivity::class.java)
                    val bundle = Bundle()
                    // The user may be null here, and it is passed on as is.
                    bundle.putSerializable("user", viewModelMenu.getUser())
                    bundle.putString("Origin", "myaccount")
                    intent.putExtras(bundle)
                    (requireActivity() as ABMainActivity)
                        .activityResultLauncher
                        .launch(intent)
                }

                R.id.faqLayout -> startActivity(Intent(activity, ABFaqFragment::class.java))
                R.id.aboutLayout -> startActivity(Intent(activity, ABAboutFragment::class.java))
                // The origin and the sheet type are stored before the account flow opens, so that
                // flow can read them.
                R.id.loginLayout -> {
                    viewModelMenu.getPreferences().trackScreenView("My Account_Menu")
                    AppPreferences.getInstance().setLoginOrigin("my_account")
                    AppPreferences.getInstance().setLoginSheetType("manual_expose")
                    (activity as ABMainActivity?)?.mainViewModel?.openAccount(
                        activity as ABMainActivity,
                        (activity as ABMainActivity).uiModel
                    )
                }

                R.id.notificationLayout -> {
                    (activity as ABMainActivity?)?.onNotificationMenuClick()

                    // cleverTap Activity
                    if (notificationsLoaded) {
                        (activity as ABMainActivity?)?.onInboxOpen()
                        val ctInboxStyleConfig = viewModelMenu.getInboxStyleConfig()
                        cleverTapApi?.showAppInbox(ctInboxStyleConfig)
                    }
                }

                R.id.airportBookingLayout -> {

                    // A signed-out user gets the bottom-sheet login, with the airport-login flag
                    // stored and an exposure event logged. showing the sheet can throw, for
                    // example after the state is saved, and the catch keeps that from crashing the
                    // tap.
                    if (AppPreferences.getInstance().user == null) {
                        try {
                            AppPreferences.getInstance().setAirportLogin(true)
                            val dialogFragment = ABBottomSheetLoginFragment()
                            dialogFragment.show(childFragmentManager, "Login")
                            AppPreferences.getInstance().setLoginSheetType("manual_expose")
                            // LoginSheetCloseAction logs a close event each time the sheet is
                            // dismissed.
                            dialogFragment.setOnCloseListener(LoginSheetCloseAction)
                            val eventAttributes = HashMap<String, Any>()
                            AppPreferences.getInstance()
                                .logEvent(eventAttributes, "login_sheet_exp")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        val userModel = AppPreferences.getInstance().user
                        val pwaIntent =
                            Intent(activity, ABRouletteFragment::class.java)
                        pwaIntent.putExtra("train", true)
                        pwaIntent.putExtra("isPostData", "0")
                        pwaIntent.putExtra("cache", false)
                        // loginReq is false because the user is already signed in. Otherwise the
                        // URL is built the same way as in onLoginFinished.
                        pwaIntent.putExtra("loginReq", false)
                        if (userModel == null) {
                            pwaIntent.putExtra(
                                "url",
                                "https://www.busportal.example/airportbus/?dt="
                            )
                        } else {
                            var url = "https://www.busportal.example/airportbus/"
                            val dt = URLEncoder.encode(
                                AppPreferences.getInstance().jalronoAuthKey, "UTF-8"
                            ).toString()
                            url = "$url?dt=$dt&lt=" + userModel.key + "&platform=ANDR"
                            AppPreferences.getInstance().recordTimeEvent("airport url", url)
                            pwaIntent.putExtra("url", url)
                        }
                        trackAirportClick()
                        (requireActivity() as ABMainActivity)
                            .activityResultLauncher
                            .launch(pwaIntent)
                    }
                }

                R.id.shareItGamesLayout -> {
                    // A title and a redirect URL are both required. The cache and cangoback query
                    // rules match the addon path, but there is no VACCINE or gamification
                    // handling, and the launch always goes through the host launcher.
                    if (initialFlags != null && initialFlags!!.shareItGames != null
                        && initialFlags!!.shareItGames?.title != null
                    ) {
                        if (initialFlags!!.shareItGames?.redirectUrl != null) {
                            val intent =
                                Intent(activity, ABRouletteFragment::class.java)
                            intent.putExtra("url", initialFlags!!.shareItGames?.redirectUrl)
                            intent.putExtra(
                                "isPostData",
                                initialFlags!!.shareItGames?.isPostData
                            )
                            intent.putExtra("title", initialFlags!!.shareItGames?.title)
                            intent.putExtra("origin", "menu page")
                            intent.putExtra("sourceTAG", "Games")
                            if (initialFlags!!.shareItGames?.redirectUrl != null && !TextUtils.isEmpty(
                                    initialFlags!!.shareItGames?.redirectUrl
                                )
                            ) {
                                val uri =
                                    Uri.parse(initialFlags!!.shareItGames?.redirectUrl)
                                if (uri.getQueryParameter("cache") != null && !uri
                                        .getQueryParameter("cache")
                                        .equals("0", ignoreCase = true)
                                ) {
                                    intent.putExtra("cache", true)
                                }
                                if (uri.getQueryParameter("cangoback") != null && !uri
                                        .getQueryParameter("cangoback")
                                        .equals("0", ignoreCase = true)
                                ) {
                                    intent.putExtra("cangoback", true)
                                }
                            }
                            (requireActivity() as ABMainActivity)
                                .activityResultLauncher
                                .launch(intent)
                        }
                    }
                }
            }
        }
    }

    /**
     * Order matters here. The binding and view model come first, then the arguments, CleverTap,
     * hiding, and the sections that may show views again. Deep links run last, once every view is
     * in its final state.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        dataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_abmenu,
            container,
            false
        )

        // Scoped to the activity, so the same view model instance is shared when this view is
        // rebuilt.
        viewModelMenu = ViewModelProvider(requireActivity())[MenuViewModel::class.java]
        // Makes LiveData-backed expressions in the layout follow this fragment's lifecycle.
        dataBinding.lifecycleOwner = this
        dataBinding.setViewModel(viewModelMenu)
        dataBinding.setHandler(this)
        // The menu is refreshed both on view creation and in each onResume.
        viewModelMenu.refreshMenu()

        readArguments()

        viewModelMenu.getPreferences().trackScreenView("BusPortal Menu")

        initCleverTap()


        hideOptionalSections()
        showReferSection()
        updateCalendarData()
        fixLayoutSizes()

        showAddons()
        showShareItGamesCard()
        handlePendingDeepLinks()


        return dataBinding.root
    }

    /**
     * The badge is read again on every resume, because the unread count can change while another
     * screen is open.
     */
    override fun onResume() {
        super.onResume()
        try {
            viewModelMenu.getPreferences().recordTimeEvent("onReeeeee", "sdfsd")
            // If cleverTapApi is null, the !! throws and the catch swallows it, which also skips
            // refreshMenu. The badge is shown for a positive count and hidden otherwise.
            if (cleverTapApi!!.getInboxMessageUnreadCount() > 0) {
                dataBinding.notificationCount.visibility = View.VISIBLE
            } else {
                dataBinding.notificationCount.visibility = View.GONE
            }
            viewModelMenu.refreshMenu()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        // Unregistering stops inbox callbacks from posting badge updates against a destroyed
        // binding, since the fragment can outlive its view.
        cleverTapApi?.setCTNotificationInboxListener(null)
        super.onDestroyView()
    }

    /*
     * Bottom Sheet callback for Login Sheet
     */
    private object LoginSheetCloseAction : Function0<Unit> {
        /**
         * Logs the event with an empty attribute map. Being a singleton object, it holds no
         * reference to the fragment.
         */
        override fun invoke() {
            val eventAttributes = HashMap<String, Any>()
            AppPreferences.getInstance().logEvent(eventAttributes, "login_sheet_close")
        }
    }

}
