package com.zensavel.mobile.fragments

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.adapter.FilterBannerAdapter
import com.zensavel.mobile.databinding.ABMainFragmentBinding
import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.datamodel.ABResumeBookingData
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.extensions.isSameDate
import com.zensavel.mobile.hireBus.HireBusCallback2
import com.zensavel.mobile.hireBus.HireBusListener3
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.Constants
import com.zensavel.mobile.utils.ResumeBookingHelper
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityListener
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel
import com.app.abhibus.R
import kotlinx.coroutines.flow.MutableStateFlow

// Home screen fragment: notification banners, date selection, resume booking
// and the notification permission popup handlers.
class ABMainFragment : Fragment(), View.OnClickListener, HireBusListener3, HireBusCallback2, InternetAvailabilityListener {
    private val scrollProgressFlow = MutableStateFlow(0f)
    private var bannerPosition: Int? = -1
    private var searchDataState = mutableStateOf<ABSearchData?>(null)
    private var selectedTrip: ABTrip? = null
    private lateinit var dataBinding: ABMainFragmentBinding
    private lateinit var viewModel: ABMainFragmentViewModel
    private var boolState = mutableStateOf(false)


    private var isPopupDisplayed = false


    private val booleanLiveData = MutableLiveData<Boolean>()




    private fun setupContext(context: Context) {}


    private fun showNotificationBanners(notificationList: ArrayList<ABNotification>?) {
        val metrics = DisplayMetrics()
        // The display metrics are handed to the adapter for sizing the banners.
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        val bannerList = ArrayList<FilterBannerModel>()
        // Prefers the new image url when it is set and not empty
        fun smallImageOf(note: ABNotification) = note.imageUrlNew?.let { url ->
            if (url.isNotEmpty()) url else note.imageUrl
        } ?: note.imageUrl
        // A null or empty list shows noBannerLayout and hides both the banner layout and its list.
        if (notificationList != null && notificationList.size > 0) {
            for (i in 0 until notificationList.size) {
                val banner = FilterBannerModel()
                val note = notificationList[i]
                // Lottie needs both the flag set to true and a non-empty lottieUrl. Otherwise only
                // the static image is used.
                val hasLottie = note.lottie == true && note.lottieUrl?.isNotEmpty() == true
                if (hasLottie) {
                    banner.lottie = true
                    banner.smallImage = smallImageOf(note)
                    banner.lottieUrl = note.lottieUrl
                }
                else {
                    banner.smallImage = smallImageOf(note)
                }
                bannerList.add(banner)
            }
            val adapter = FilterBannerAdapter(requireContext(), bannerList, metrics)
            val layoutManager = LinearLayoutManager(activity)
            layoutManager.orientation = RecyclerView.HORIZONTAL
            dataBinding.bannerRecyclerView.layoutManager = layoutManager
            dataBinding.bannerRecyclerView.itemAnimator = DefaultItemAnimator()
            // Banner clicks come back to this fragment as the listener.
            adapter.setListener(this)
            dataBinding.bannerRecyclerView.adapter = adapter
            dataBinding.bannerLayout.visibility = View.VISIBLE
            dataBinding.bannerRecyclerView.visibility = View.VISIBLE
            dataBinding.noBannerLayout.visibility = View.GONE
        }
        else {
            dataBinding.noBannerLayout.visibility = View.VISIBLE
            dataBinding.bannerRecyclerView.visibility = View.GONE
            dataBinding.bannerLayout.visibility = View.GONE
        }
    }

    /**
     * Records "no" and marks the install popup as shown only when originSource contains "app
     * install".
     */
    private fun onPopupCancelled() {
        permissionHandler.dismissPopup()
        permissionHandler.resetPopupState()
        this@ABMainFragment.viewModel.setSelectionOption("no")
        if (this@ABMainFragment.viewModel.originSource.contains("app install")) {
            AppPreferences.getInstance().setAppInstallPopupShown(true)
        }
        this@ABMainFragment.viewModel.trackTripEvent("os_popup_click", null)
    }

    /**
     * Unlike the other never-ask handlers, this one does not mark the install popup as shown.
     */
    private fun onNeverAskClicked() {
        permissionHandler.dismissPopup()
        permissionHandler.resetPopupState()
        this@ABMainFragment.viewModel.setSelectionOption("never ask")
        this@ABMainFragment.viewModel.trackTripEvent("os_popup_click", null)
    }

    private fun onNeverAskTracked() {
        permissionHandler.dismissPopup()
        permissionHandler.resetPopupState()
        this@ABMainFragment.viewModel.setSelectionOption("never ask")
        this@ABMainFragment.viewModel.trackTripEvent("os_popup_click", null)
        if (this@ABMainFragment.viewModel.originSource.contains("app install")) {
            AppPreferences.getInstance().setAppInstallPopupShown(true)
        }
    }

    private fun onNeverAskOpenSettings() {
        permissionHandler.dismissPopup()
        permissionHandler.resetPopupState()
        this@ABMainFragment.viewModel.setSelectionOption("never ask")
        if (this@ABMainFragment.viewModel.originSource.contains("app install")) {
            AppPreferences.getInstance().setAppInstallPopupShown(true)
        }
        this@ABMainFragment.viewModel.trackTripEvent("os_popup_click", null)
        // Settings open last, after the choice is recorded and tracked.
        permissionHandler.openAppSettings()
    }

    /**
     * Disables the card first so repeated taps cannot start a second resume. Only the catch path
     * re-enables it; the success paths leave it disabled.
     */
    private fun onResumeBookingClick(resumeBookingData: ABResumeBookingData, view: View?) {
        try {
            dataBinding.resumeBookingCard.isEnabled = false
            if (ResumeBookingHelper.isTimerExpired()) {
                viewModel.setRbTimerVisible(false)
                viewModel.trackRbEvent("rb_clicked")
                // The second argument is true when the booking has no service key or
                // ResumeBookingHelper reports it due. The data comes from preferences, not from
                // the clicked item.
                handleResumeRoute(
                    AppPreferences.getInstance().getResumeBookingData(),
                    (resumeBookingData.serviceKey == null) || ResumeBookingHelper.isResumeBookingDue()
                )
            }
            else {
                // With the timer still running, this path goes straight to final payment under a
                // progress dialog.
                viewModel.setRbTimerVisible(true)
                viewModel.trackRbEvent("rb_clicked")
                (activity as ABMainActivity?)?.showProgressDialog()
                launchFinalPayment()
            }
        }
        catch (e: Exception) {
            (activity as ABMainActivity?)?.hideProgressDialog()
            Toast.makeText(getContext(), "Please retry booking!!", Toast.LENGTH_LONG).show()
            dataBinding.resumeBookingCard.isEnabled = true
            viewModel.setRbTimerVisible(false)
            viewModel.trackRbEvent("rb_clicked")
            handleResumeRoute(
                AppPreferences.getInstance().getResumeBookingData(),
                (resumeBookingData.serviceKey == null) || ResumeBookingHelper.isResumeBookingDue()
            )
        }
    }

    private fun onPermissionGranted() {
        // The first dismiss runs only while attached with a showing dialog. The following
        // dismissPopup and resetPopupState calls run in every case.
        if (isAdded && permissionHandler.getDialogHelper().getDialog() != null) {
            val dialog: Dialog = permissionHandler.getDialogHelper().getDialog()!!
            if (dialog.isShowing) {
                permissionHandler.dismissPopup()
            }
        }
        permissionHandler.dismissPopup()
        permissionHandler.resetPopupState()
        // Needs selectedTrip set; otherwise only a toast is shown.
        showAssuredBottomSheet()
        this@ABMainFragment.viewModel.setSelectionOption("yes")
        this@ABMainFragment.viewModel.trackTripEvent("os_popup_click", null)
    }

    private fun refreshTripsCard() {
        permissionHandler.dismissPopup()
        permissionHandler.resetPopupState()
        val adapter = uiModel.tripsCardAdapter
        if (adapter != null) {
            // Refreshes only when selectedPosition is a valid index into tripsList. With 3 trips,
            // positions 0 to 2 refresh, while 3 or -1 are skipped.
            if (adapter.selectedPosition >= 0) {
                val recentTrips = viewModel.tripsList.size
                if (recentTrips > adapter.selectedPosition) {
                    adapter.refreshItem(adapter.selectedPosition)
                }
            }
        }
    }

    private fun onPermissionGrantedTracked() {
        permissionHandler.dismissPopup()
        permissionHandler.resetPopupState()
        this@ABMainFragment.viewModel.setSelectionOption("yes")
        if (this@ABMainFragment.viewModel.originSource.contains("app install")) {
            AppPreferences.getInstance().setAppInstallPopupShown(true)
        }
        this@ABMainFragment.viewModel.trackTripEvent("os_popup_click", null)
    }

    companion object {
        @JvmField
        val TAG: String = ABMainFragment::class.java.getSimpleName()
        const val REQUEST_CODE: Int = 200
        /**
         * Not a compile-time constant: it is read from preferences once, when the companion is
         * first initialised, and later preference changes are not seen.
         */
        val SEARCH_REQUEST_CODE: Int =
            AppPreferences.getInstance().searchTimeLimit
    }


    private var fromStation = mutableStateOf("")
    private var destinationText = mutableStateOf("")

    /**
     * The scroll offsets are ignored; any scroll change just refreshes the header state.
     */
    private fun handleScrollChange(
        view: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        updateHeaderState()
    }

    private fun onResetClick(v: View?) {
        hideBannerViews()
    }

    /**
     * A null travDate leaves every flag untouched and selectedpos at -1, so nothing is notified,
     * scrolled or re-headed.
     */
    private fun selectMatchingDate(travDate: String?) {
        var selectedpos = -1
        var previousPos = -1
        if ((uiModel.dateList != null)) {
            for (i in uiModel.dateList!!.indices) {
                if ((travDate != null)) {
                    // This catches an item still flagged selected that is not the stored position,
                    // so its stale highlight gets redrawn.
                    if (uiModel.dateList!![i].isSelected && Constants.selectedDatePosition != i) {
                        previousPos = i
                    }
                    if (uiModel.dateList!![i].mmddyyyy.isSameDate(travDate)) {
                        uiModel.dateList!![i].isSelected = true
                        selectedpos = i
                    }
                    else {
                        uiModel.dateList!![i].isSelected = false
                    }
                }
            }
        }
        if (previousPos != -1) {
            dataBinding.dateSelectorLayout.dateRecyclerView.getAdapter()?.notifyItemChanged(previousPos)
        }
        if ((selectedpos != -1) && (uiModel.dateList != null)) {
            // Keeps the old global position so that item is redrawn unselected after
            // Constants.selectedDatePosition moves to the match.
            val temp = Constants.selectedDatePosition
            Constants.selectedDatePosition = selectedpos
            dataBinding.dateSelectorLayout.dateRecyclerView.getAdapter()?.notifyItemChanged(
                temp
            )
            dataBinding.dateSelectorLayout.dateRecyclerView.getAdapter()?.notifyItemChanged(
                selectedpos
            )
            uiModel.snapToBlock.setValue(false)
            val finalSelectedpos = selectedpos
            // Posted so the scroll runs after the pending item changes are laid out.
            // finalSelectedpos gives the lambda a stable copy of the var.
            dataBinding.dateSelectorLayout.dateRecyclerView.post {
                dataBinding.dateSelectorLayout.dateRecyclerView.smoothScrollToPosition(
                    viewModel.getDateScrollPosition(finalSelectedpos)
                )
            }
            updateMonthHeader(selectedpos, false)
        }
    }

    private fun performBooking(resumeBookingData: ABResumeBookingData?) {
        if (resumeBookingData != null) {
            try {
                (activity as ABMainActivity?)?.showProgressDialog()
                dataBinding.resumeBookingCard.isEnabled = false
                // Same branching as the card click, but it routes with the passed data instead of
                // the stored preferences copy. A null argument does nothing.
                if (ResumeBookingHelper.isTimerExpired()) {
                    viewModel.setRbTimerVisible(false)
                    viewModel.trackRbEvent("rb_clicked")
                    handleResumeRoute(
                        resumeBookingData, (resumeBookingData.serviceKey == null) || ResumeBookingHelper.isResumeBookingDue()
                    )
                }
                else {
                    viewModel.setRbTimerVisible(true)
                    viewModel.trackRbEvent("rb_clicked")
                    launchFinalPayment()
                }
            }
            catch (e: Exception) {
                (activity as ABMainActivity?)?.showProgressDialog()
                Toast.makeText(getContext(), "Please retry booking!!", Toast.LENGTH_LONG).show()
                dataBinding.resumeBookingCard.isEnabled = true
                viewModel.setRbTimerVisible(false)
                viewModel.trackRbEvent("rb_clicked")
                handleResumeRoute(
                    resumeBookingData, (resumeBookingData.serviceKey == null) || ResumeBookingHelper.isResumeBookingDue()
                )
            }
        }
    }

    private fun showAssuredBottomSheet() {
        if (selectedTrip != null) {
            // The sheet is built with the application context rather than the activity.
            val alarmBottomSheetDialog =
                DestinationAlarmSheet(requireActivity().applicationContext, selectedTrip!!)
            alarmBottomSheetDialog.setStyle(
                DialogFragment.STYLE_NORMAL,
                R.style.AssuredBottomSheetDialogTheme
            )
            alarmBottomSheetDialog.show(getChildFragmentManager(), alarmBottomSheetDialog.getTag())
        }
        else {
            Toast.makeText(getContext(), "Something Went Wrong!!", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Extras keep the types they are put with, so "isPostData" is a String while the others are
     * booleans. Readers must use matching getters.
     */
    private fun openRouletteWebView(url: String?, title: String?) {
        val rouletteIntent = Intent(getActivity(), ABRouletteFragment::class.java)
        rouletteIntent.putExtra("train", false)
        rouletteIntent.putExtra("isPostData", "0")
        rouletteIntent.putExtra("title", title)
        rouletteIntent.putExtra("cache", false)
        rouletteIntent.putExtra("hotel", true)
        rouletteIntent.putExtra("url", url)
        rouletteIntent.putExtra("noDialog", true)
        requireActivity().startActivity(rouletteIntent)
    }

    /**
     * Hides every part of the resume booking card. Stored state is cleared only when the timer has
     * expired, so an unexpired booking can still be resumed.
     */
    private fun hideBannerViews() {
        dataBinding.resumeBookingContainer.visibility = View.GONE
        dataBinding.resumeBookingHeader.visibility = View.GONE
        dataBinding.resumeBookingBody.visibility = View.GONE
        dataBinding.resumeBookingFooter.visibility = View.GONE
        dataBinding.resumeBookingDivider.visibility = View.GONE
        if (ResumeBookingHelper.isTimerExpired()) {
            ResumeBookingHelper.clearResumeBookingState()
        }
    }

}
