package com.zensavel.mobile.fragments

import android.graphics.Typeface
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zensavel.mobile.adapter.DateSelectorAdapter
import com.zensavel.mobile.adapter.HomaPageActionAdapter
import com.zensavel.mobile.databinding.ABMainFragmentBinding
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.HomePageBanner
import com.zensavel.mobile.hireBus.HireBusCallback2
import com.zensavel.mobile.hireBus.HireBusListener3
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityListener
import com.zensavel.mobile.viewmodels.ABMainFragmentSharedViewModel
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel
import com.airbnb.lottie.FontAssetDelegate
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

class ABMainFragment : Fragment(), View.OnClickListener , HireBusListener3, HireBusCallback2, InternetAvailabilityListener{

    private lateinit var viewModel: ABMainFragmentViewModel
    private lateinit var dataBinding: ABMainFragmentBinding
    private lateinit var sharedViewModel : ABMainFragmentSharedViewModel
    private var bannerShown = false
    private var bannerPosition: Int? = null

    // Picks either the stored selected date or the current date string, depending on how
    // the selected date compares with the view model's date.
    private fun restoreSelectedDate(){

        updateDateFields()
        if(uiModel.selectedCompleteDateString!=null){


            try {
                if(AppPreferences.getInstance().serverDate!=null) {
                    uiModel.calendar = AppPreferences.getInstance().stringToCalendar(AppPreferences.getInstance().serverDate, "yyyy-MM-dd")
                }else{
                    uiModel.calendar = Calendar.getInstance()
                }
                uiModel.dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                // selectedDateString is parsed as yyyy-MM-dd, while completeDate2 below is parsed
                // as dd-MM-yyyy; both get the same completeTime appended.
                uiModel.calendar!!.setTime(uiModel.dateFormat!!.parse(uiModel.selectedDateString + " " + uiModel.completeTime))
                uiModel.dateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US)
                // Formatting and re-parsing both dates with the same pattern keeps them at
                // whole-second precision, so the equality check below compares like values.
                var systemDate = uiModel.dateFormat!!.parse(uiModel.dateFormat!!.format(uiModel.calendar!!.getTime()))
                uiModel.calendar!!.setTime(uiModel.dateFormat!!.parse(viewModel.completeDate2 + " " + uiModel.completeTime))
                var otherDate = uiModel.dateFormat!!.parse(uiModel.dateFormat!!.format(uiModel.calendar!!.getTime()))

                // When the view model's date is on or after the stored selected date, the current
                // date string is used; otherwise the stored selection is kept.
                if(otherDate.after(systemDate) || systemDate == otherDate){
                    updateSelectedDate(uiModel.dateString)
                }else{
                    updateSelectedDate(uiModel.selectedCompleteDateString);
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                updateSelectedDate(uiModel.selectedCompleteDateString);
            }

        }else {
            try {
                updateSelectedDate(uiModel.dateString)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    private fun sendBookingEvent(eventName:String, bookingModel:ABTrip){
        // Any failure while building or sending the event is logged and the event is dropped.
        try {
            val params = HashMap<String, Any>()

            params["booking_id"] = bookingModel.ticketNo
            params["source"] = bookingModel.source
            params["destination"] = bookingModel.destination
            params["doj"] = bookingModel.journeyDate
            // Falls back to the full boarding date-time, then to an empty string, so the parameter
            // is never null.
            params["boarding_time"] = bookingModel.boardingTime?:bookingModel.boardingDateTime?:""
            params["time_diff_boarding_current"] = getTimeUntilDeparture(bookingModel.boardingDateTime)

            AppPreferences.getInstance().trackEvent(eventName, params)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    private fun setLoadingState(isLoading: Boolean) {
        if (isLoading) {
            dataBinding.d0.setVisibility(View.VISIBLE)
            viewModel.rbTimerVisible = true
        } else {
            dataBinding.d0.setVisibility(View.GONE)
            viewModel.rbTimerVisible = false
        }
        // The event is sent on both show and hide.
        viewModel.trackRbEvent("rb_visible")
        adjustLayoutWeight()
    }
    private fun refreshOtherDateAdapter() {
        var unselectedPosition = -1
        var `oldlist` = uiModel.otherDateList
        var `oldadapter` : DateSelectorAdapter
        if (`oldlist` != null) {
            // Clear every selection and remember the one that was selected
            for ( (index, item) in `oldlist`.withIndex()){
                if (item.isSelected) {
                    unselectedPosition = index
                }
                `oldlist`[index].isSelected=false
            }
        }
        if (dataBinding.B.u.adapter != null) {
            `oldadapter` = dataBinding.B.u.adapter as DateSelectorAdapter
            if (`oldlist` != null) {
                `oldadapter`.setDates(`oldlist`)
                if (unselectedPosition != -1){ dataBinding.B.u.adapter?.notifyItemChanged(unselectedPosition)
                }
            }
        }


    }

    fun bindDateLayout() {

        var calendar : Calendar
        var day : Int
        var month : Int
        var year : Int
        var onepower : Int
        if(AppPreferences.getInstance().serverDate!=null) {
            calendar  = AppPreferences.getInstance().stringToCalendar(AppPreferences.getInstance().serverDate, "yyyy-MM-dd")
        }
        else{
            calendar = Calendar.getInstance()
        }
        day = calendar.get(Calendar.DAY_OF_MONTH)
        month = calendar.get(Calendar.MONTH)
        year = calendar.get(Calendar.YEAR)
        onepower = AppPreferences.getInstance().getFutureBooking().toInt()
        // The calendar is lenient, so adding the booking window to the day rolls over months and
        // years, e.g. Jan 30 plus 5 days gives Feb 4.
        calendar.set(year, month, day + onepower)
        AppPreferences.getInstance().recordTimeEvent("currentTimeHome", ""+System.currentTimeMillis())


        val sdfb = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        uiModel.futureFormattedDate = sdfb.format(calendar.getTime())
        val sdfa = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        var currentdate : Date? = null
        if(AppPreferences.getInstance().serverDate!=null) {
            currentdate  = AppPreferences.getInstance().stringToCalendar(AppPreferences.getInstance().serverDate, "yyyy-MM-dd").time
        }
        else{
            currentdate = Calendar.getInstance().time
        }
        var loadDate = sdfa.format(currentdate)
        if(AppPreferences.getInstance().serverDate!=null){
            // The server date is used as-is because it is already in the yyyy-MM-dd form parsed
            // above.
            uiModel.dateString = AppPreferences.getInstance().serverDate
        }else{
            uiModel.dateString = loadDate

        }
        if (isAdded()) {
            if (viewModel == null) {
                viewModel = ViewModelProvider(this).get(ABMainFragmentViewModel::class.java)
            }
        }
        if (isAdded() && viewModel != null) {
        // The date lists are assigned inside this coroutine, and each failure is only logged,
        // leaving the previous lists in place.
        viewModel.viewModelScope.launch {
            try {

                uiModel.dateList = viewModel
                    .getDatesBetween(uiModel.dateString, uiModel.futureFormattedDate)
                // An empty stored selected date counts as no selection, so both lists then start
                // from the current date.
                if (AppPreferences.getInstance().jDate != null && AppPreferences.getInstance().jDate.length > 0) {
                    uiModel.otherDateList = viewModel
                        .getDatesBetween(AppPreferences.getInstance().jDate, uiModel.futureFormattedDate)
                } else {
                    uiModel.otherDateList = viewModel
                        .getDatesBetween(uiModel.dateString, uiModel.futureFormattedDate)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        setupDateList()
        setupDateRecycler()
        if (uiModel.otherDateList != null && uiModel.otherDateList!!.size > 0) {
            dataBinding.B.F.text = (uiModel.dateList!![0].monthName
                .uppercase(Locale.getDefault()))
            dataBinding.B.I.text = "" + uiModel.dateList!![0].year
            dataBinding.B.G.text =
                (uiModel.otherDateList!![0].monthName.uppercase(
                    Locale.getDefault()
                ))
            dataBinding.B.J.text = "" + uiModel.otherDateList!![0].year
        }
        }
    }

    fun bindBannerList(banner: HomePageBanner?) {
        var banner: HomePageBanner? = banner
        // A null argument falls back to the stored home page actions.
        if (banner == null) banner =
            AppPreferences.getInstance().getHomePageActions()
        try {
            // The border is removed only when a banner exists and has it turned off; a null banner
            // keeps the current background.
            if (banner != null && !banner.isShowBorder) {
                dataBinding.x.background = null
            }
            // Old views are cleared before the strip is rebuilt or hidden.
            dataBinding.x.removeAllViews()
            if (banner != null && banner.isEnable && banner.banners != null && banner.banners.size > 0) {
                dataBinding.x.visibility = View.VISIBLE
                val stripBanners = banner.banners
                if (stripBanners != null && stripBanners.size > 0) {
                    val adapter = HomaPageActionAdapter()

                    dataBinding.x.adapter = adapter
                    dataBinding.x.layoutManager = LinearLayoutManager(
                        context,
                        LinearLayoutManager.HORIZONTAL, false
                    )
                    val resources = requireContext().resources
                    if (resources != null) {
                        val displayMetrics = resources.displayMetrics
                        if (displayMetrics != null) {
                            val totalWidth = displayMetrics.widthPixels
                            // The full screen width in pixels is passed so the adapter can size
                            // the banners.
                            adapter.updateBanners(banner.banners, totalWidth)
                        }
                    }
                }
            } else {
                dataBinding.x.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun bindBannerImage(banner: HomePageBanner?) {
        val banner = banner ?: AppPreferences.getInstance().getHomePageLottieBanner()
        try {

            // The animation is hidden when there is no banner, no image or the banner is disabled.
            if (banner == null || banner.image == null || banner.image.isEmpty() || !banner.isEnable) {
                dataBinding.C.visibility = View.GONE
            } else {
                dataBinding.C.visibility = View.VISIBLE
                try {
                    loadLottieAnimation(banner.image!!, true)
                    dataBinding.C.setFontAssetDelegate(object : FontAssetDelegate() {
                        // Every font family that the animation asks for gets the same bold asset
                        // font.
                        override fun fetchFont(fontFamily: String): Typeface {
                            return Typeface.createFromAsset(
                                activity!!.getAssets(),
                                "fonts/Abhibus_Font_Bold.ttf"
                            )
                        }
                    })
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
