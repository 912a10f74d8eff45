package com.zensavel.mobile.fragments

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import com.zensavel.mobile.Async.AsyncTaskRunner
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.FareAdapter
import com.zensavel.mobile.adapter.OffersAdapter
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.hireBus.HireBusListener2
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel
import com.app.abhibus.R
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class ABPassengerInfoFragment : BaseActivity(), AsyncTaskRunner.AsyncResponseListener,
    FareAdapter,
    HireBusListener,
    HireBusCallback,
    HireBusListener2,
    OffersAdapter.OfferClickListener,
    ABExceptionBottomSheetDialogFragment.ButtonClickListener {
    lateinit var viewModel: ABPassengerInfoFragmentViewModel
    private var layoutContainer: LinearLayout? = null
    private var imageView: ImageView? = null
    private var listView: ListView? = null

    private var isLoading = false


    private lateinit var calendar: Calendar
    private var messageBuilder: StringBuilder? = null
    private lateinit var nameList: ArrayList<String>




    /**
     * Fills the journey labels only when onward search data exists. The return-leg views are shown
     * only when the selection source matches the return-journey string resource.
     */
    private fun populateJourneyDetails(){

        if(viewModel.getOnwardSearchData() != null) {
            dataBinding.boardingPointName.text =
                viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.boardingName
            dataBinding.droppingPointName.text =
                viewModel.getSearchBundle()!!
                    .onwardJourneyAbSearchData.droppingName
            // This starts as the journey date. It becomes the arrival date only if the start time
            // parses and the travel time is added without error; otherwise the journey date is
            // kept.
            var droppingDate =viewModel.getOnwardSearchData()!!.jDate
            //compute dropping date and time for labels
            Calendar.getInstance()
            var cal1: Calendar? = Calendar.getInstance()
            var cal2: Calendar? = Calendar.getInstance()
            var sdf: SimpleDateFormat? = null

            val date  = viewModel.getOnwardSearchData()!!.jDate
            if (viewModel.getOnwardService().travelTime != null) {
                try {
                    sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                    calendar = Calendar.getInstance()
                    // Parses the journey date with the 24-hour start time. For example, a 22:30
                    // start plus a travel time of 09:45 ends at 08:15 the next day, so the
                    // dropping date moves forward one day.
                    calendar.time = sdf.parse(date  +" "+ viewModel.getOnwardService().startTimeTwfFormat)
                    var travelTime: Array<String>? = null
                    // Travel time is split on ":" and read as hours[:minutes[:seconds]]. Any other
                    // part count adds nothing. A non-numeric part throws and is caught below,
                    // which leaves droppingDate unchanged.
                    travelTime = viewModel.getOnwardService().travelTime.split(":").toTypedArray()
                    if (travelTime != null) {
                        if (travelTime.size == 3) {
                            calendar.add(Calendar.HOUR, travelTime[0].toInt())
                            calendar.add(Calendar.MINUTE, travelTime[1].toInt())
                            calendar.add(Calendar.SECOND, travelTime[2].toInt())
                        } else if (travelTime.size == 2) {
                            calendar.add(Calendar.HOUR, travelTime[0].toInt())
                            calendar.add(Calendar.MINUTE, travelTime[1].toInt())
                        } else if (travelTime.size == 1) {
                            calendar.add(Calendar.HOUR, travelTime[0].toInt())
                        }
                    }
                    val sdf2 = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    droppingDate = sdf2.format(calendar.time)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            try {
                // The explicit boarding date-time is checked second, so when both values are
                // present it overrides the text built from boardingTime.
                if (viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.boardingTime != null || viewModel.getSearchBundle()!!.getBoardingPointDateTimeOnwardJourney() != null) {

                    var bp = ""

                    if (viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.boardingTime != null)
                        bp = helper.formatDate("yyyy-MM-dd HH:mm", "HH:mm, dd MMM yyyy",
                            date + " " + viewModel.getSearchBundle()!!
                                .onwardJourneyAbSearchData.boardingTime)



                    if (viewModel.getSearchBundle()!!.getBoardingPointDateTimeOnwardJourney() != null) {
                        bp = helper.formatDate(
                            "yyyy-MM-dd HH:mm",
                            "HH:mm - EEE, dd MMM yyyy",
                            viewModel.getSearchBundle()!!.boardingPointDateTimeOnwardJourney
                        )
                    }
                    dataBinding.boardingDateTime.text = bp;
                } else {
                    // With no boarding time at all, the label falls back to the journey date
                    // alone, shown as a two-digit day followed by a short month name.
                    sdf = SimpleDateFormat("yyyy-MM-dd ", Locale.US)
                    if (cal1 == null) {
                        cal1 = Calendar.getInstance()
                    }
                    cal1.time = sdf.parse(date)
                    sdf = SimpleDateFormat("ddMMM", Locale.US)
                    val time: String = sdf.format(cal1.time)
                    dataBinding.boardingDateTime.text = time
                }

                // The dropping text pairs endTime with the computed droppingDate, not the journey
                // date, so an overnight trip shows its arrival day.
                if (viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.endTime != null || viewModel.getSearchBundle()!!.getDroppingPointDateTimeOnwardJourney() != null) {
                    var dp = ""
                    if (viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.endTime != null)
                        dp = helper.formatDate("yyyy-MM-dd HH:mm", "HH:mm - EEE, dd MMM yyyy",
                            droppingDate + " " + viewModel.getSearchBundle()!!
                                .onwardJourneyAbSearchData.endTime)

                    if (viewModel.getSearchBundle()!!.getDroppingPointDateTimeOnwardJourney() != null) {
                        dp =
                            helper.formatDate("yyyy-MM-dd HH:mm", "HH:mm - EEE, dd MMM yyyy",
                                viewModel.getSearchBundle()!!.droppingPointDateTimeOnwardJourney)
                    }
                    dataBinding.droppingDateTime.text = dp;
                } else {
                    sdf = SimpleDateFormat("yyyy-MM-dd ", Locale.US)
                    if (cal2 == null) {
                        cal2 = Calendar.getInstance()
                    }
                    cal2.time = sdf.parse(droppingDate)
                    sdf = SimpleDateFormat("ddMMM", Locale.US)
                    val date: String = sdf.format(cal2.time)
                    dataBinding.droppingDateTime.text = date
                }

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }


            // To make it one way
            dataBinding.oneWayJourneyLayout.visibility = View.VISIBLE
            dataBinding.oneWayJourneyDivider.visibility = View.VISIBLE

            dataBinding.returnJourneyLayout.visibility = View.GONE
            dataBinding.returnJourneyDivider.visibility = View.GONE
            dataBinding.returnJourneyTitle.visibility = View.GONE
            dataBinding.onwardJourneyTitle.visibility = View.GONE
            dataBinding.returnJourneyHeader.visibility = View.GONE
            dataBinding.returnPassengerCount.visibility = View.GONE

            //To display the return bus data.
            if (helper.sourceOfSelection != null && helper.sourceOfSelection.equals(resources.getString(R.string.from_return_journy), ignoreCase = true)) {
                // An empty string is sent when the onward service has no agent name.
                viewModel.trackEvent("booking_details_return", viewModel.getOnwardService().travelerAgentName ?: "")
                dataBinding.oneWayJourneyLayout.visibility = View.GONE
                dataBinding.oneWayJourneyDivider.visibility = View.GONE
                dataBinding.returnJourneyLayout.visibility = View.VISIBLE
                dataBinding.returnJourneyDivider.visibility = View.VISIBLE
                dataBinding.returnJourneyTitle.visibility = View.VISIBLE
                dataBinding.onwardJourneyTitle.visibility = View.VISIBLE
                dataBinding.returnJourneyHeader.visibility = View.VISIBLE

                dataBinding.returnPassengerCount.visibility = View.VISIBLE
                dataBinding.returnJourneyDetails.visibility = View.VISIBLE
                viewModel.getReturnSeats()
                // joining the first passenger detail of every return seat
                messageBuilder = StringBuilder()
                viewModel.getReturnSeats()
                if (viewModel.getReturnSeats().size > 0) {
                    for (i in viewModel.getReturnSeats().indices) {
                        // The result is cast to ArrayList, so any other list type throws here.
                        nameList = viewModel.getSeatPassengerDetails(viewModel.getReturnSeats()[i]) as ArrayList<String>
                        messageBuilder!!.append(nameList[0])
                        if (i != viewModel.getReturnSeats().size - 1) messageBuilder!!.append(",")
                    }
                }
                dataBinding.returnBoardingPointName.text =  viewModel.getSearchBundle()!!
                    .returnJourneyAbSearchData.boardingName
                dataBinding.returnDroppingPointName.text = viewModel.getSearchBundle()!!
                    .returnJourneyAbSearchData.droppingName
                dataBinding.boardingPointName.visibility = View.GONE
                dataBinding.droppingPointName.visibility = View.GONE
                dataBinding.onwardBoardingPointName.visibility = View.VISIBLE
                dataBinding.onwardDestinationName.visibility = View.VISIBLE
                dataBinding.onwardBoardingPointName.text =
                     viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.boardingName
                dataBinding.onwardDestinationName.text = viewModel.getOnwardSearchData()!!.destinationName
                dataBinding.boardingDateTime.typeface = AppPreferences.getInstance().mediumTypeface
                dataBinding.droppingDateTime.typeface = AppPreferences.getInstance().mediumTypeface
                // The return leg starts from the return date (rdate), not the onward journey date.
                var returnDroppingDate =viewModel.getReturnSearchData()!!.rdate
                //compute dropping date and time for labels
                Calendar.getInstance()
                // These locals shadow the onward ones, so the return-leg parsing cannot disturb
                // the onward values already shown.
                var cal1: Calendar? = Calendar.getInstance()
                var cal2: Calendar? = Calendar.getInstance()
                var sdf: SimpleDateFormat? = null

                val date  = viewModel.getReturnSearchData()!!.rdate
                viewModel.getReturnService()
                if (viewModel.getReturnService().travelTime != null) {
                    try {
                        sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                        // The shared calendar field is reset here, and after this block it holds
                        // the return arrival time.
                        calendar = Calendar.getInstance()
                        calendar.time = sdf.parse(date  +" "+ viewModel.getReturnService().startTimeTwfFormat)
                        var travelTime: Array<String>? = null
                        travelTime = viewModel.getReturnService().travelTime.split(":").toTypedArray()
                        if (travelTime != null) {
                            if (travelTime.size == 3) {
                                calendar.add(Calendar.HOUR, travelTime[0].toInt())
                                calendar.add(Calendar.MINUTE, travelTime[1].toInt())
                                calendar.add(Calendar.SECOND, travelTime[2].toInt())
                            } else if (travelTime.size == 2) {
                                calendar.add(Calendar.HOUR, travelTime[0].toInt())
                                calendar.add(Calendar.MINUTE, travelTime[1].toInt())
                            } else if (travelTime.size == 1) {
                                calendar.add(Calendar.HOUR, travelTime[0].toInt())
                            }
                        }
                        val sdf2 = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        returnDroppingDate = sdf2.format(calendar.time)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }

                try {
                    if (viewModel.getSearchBundle()!!.returnJourneyAbSearchData.boardingTime != null || viewModel.getSearchBundle()!!.boardingPointDateTimeReturnJourney != null) {

                        var bp = ""

                        if (viewModel.getSearchBundle()!!.returnJourneyAbSearchData.boardingTime != null)
                            // The return leg formats through AppPreferences, while the onward leg
                            // uses helper. Both take the same input pattern.
                            bp =AppPreferences.getInstance().formatDate("yyyy-MM-dd HH:mm", "HH:mm, dd MMM yyyy",
                                date + " " + viewModel.getSearchBundle()!!
                                    .returnJourneyAbSearchData.boardingTime)


                        // As on the onward leg, the explicit return boarding date-time wins over
                        // boardingTime when both are present.
                        if (viewModel.getSearchBundle()!!.boardingPointDateTimeReturnJourney != null) {
                            bp = AppPreferences.getInstance().formatDate("yyyy-MM-dd HH:mm", "HH:mm - EEE, dd MMM yyyy",
                                viewModel.getSearchBundle()!!.boardingPointDateTimeReturnJourney)
                        }
                        dataBinding.returnBoardingDateTime.text = bp
                    } else {
                        sdf = SimpleDateFormat("yyyy-MM-dd ", Locale.US)
                        if (cal1 == null) {
                            cal1 = Calendar.getInstance()
                        }
                        cal1.time = sdf.parse(date)
                        sdf = SimpleDateFormat("ddMMM", Locale.US)
                        val time: String = sdf.format(cal1.time)
                        dataBinding.returnBoardingDateTime.text = time
                    }

                    if (viewModel.getSearchBundle()!!.returnJourneyAbSearchData.endTime != null || viewModel.getSearchBundle()!!.droppingPointDateTimeReturnJourney != null) {
                        var dp = ""
                        if (viewModel.getSearchBundle()!!.returnJourneyAbSearchData.endTime != null)
                            // Return dropping text omits the weekday, unlike the onward dropping
                            // text.
                            dp = AppPreferences.getInstance().formatDate("yyyy-MM-dd HH:mm", "HH:mm, dd MMM yyyy",
                                returnDroppingDate + " " + viewModel.getSearchBundle()!!
                                    .returnJourneyAbSearchData.endTime)

                        if (viewModel.getSearchBundle()!!.droppingPointDateTimeReturnJourney != null) {
                            dp =
                                AppPreferences.getInstance().formatDate("yyyy-MM-dd HH:mm", "HH:mm, dd MMM yyyy",
                                    viewModel.getSearchBundle()!!.droppingPointDateTimeReturnJourney)
                        }
                        dataBinding.returnDroppingDateTime.text = dp
                    } else {
                        sdf = SimpleDateFormat("yyyy-MM-dd ", Locale.US)
                        if (cal2 == null) {
                            cal2 = Calendar.getInstance()
                        }
                        // Uses the computed return arrival date, which falls back to rdate if the
                        // travel-time step failed.
                        cal2.time = sdf.parse(returnDroppingDate)
                        sdf = SimpleDateFormat("ddMMM", Locale.US)
                        val date: String = sdf.format(cal2.time)
                        dataBinding.returnDroppingDateTime.text = date
                    }

                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            // joining the first passenger detail of every onward seat
            messageBuilder = StringBuilder()
            viewModel.getOnwardSeats()
            if (viewModel.getOnwardSeats().size > 0) {
                for (i in viewModel.getOnwardSeats().indices) {
                    // Same rule as the return seats: each onward seat needs a non-empty ArrayList
                    // of passenger details.
                    nameList = viewModel.getSeatPassengerDetails(viewModel.getOnwardSeats()[i]) as ArrayList<String>
                    messageBuilder!!.append(nameList[0])
                    if (i != viewModel.getOnwardSeats().size - 1) messageBuilder!!.append(",")
                }
            }

            viewModel.getOnwardService()
        }
    }




}
