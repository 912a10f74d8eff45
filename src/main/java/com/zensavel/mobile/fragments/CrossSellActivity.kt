/*
 * Shows alternatives when a bus search has no usable results. onCreate reads the search bundle and
 * service response from the launching intent, seeds a CrossSellUiModel with the onward route and
 * date, and asks CrossSellViewModel to build the full model; the observer renders it when
 * uiModelState reports success. Rendering picks one branch in a fixed priority, alternate dates,
 * then buses, then flights, and otherwise shows a no-results panel. Picking a date or bus rewrites
 * the shared searchBundle in place and relaunches the bus search screen with flags naming the
 * change, while picking a flight hands off to JalronoSDKUtil; each pick also logs an
 * srp_noresults_click event.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.AlternateBusesAdapter
import com.zensavel.mobile.adapter.AlternateDatesAdapter
import com.zensavel.mobile.adapter.FlightAlternatesAdapter
import com.zensavel.mobile.databinding.ActivityCrossSellBinding
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.AlternateBusesDataModel
import com.zensavel.mobile.datamodel.AlternateDatesDataModel
import com.zensavel.mobile.datamodel.AlternateFlightsDataModel
import com.zensavel.mobile.datamodel.CrossSellUiModel
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.JalronoSDKUtil
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.view.screens.TicketDetailsComposable
import com.zensavel.mobile.viewmodels.CrossSellViewModel
import com.app.abhibus.R
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CrossSellActivity : BaseActivity() {

    private lateinit var binding: ActivityCrossSellBinding
    private lateinit var crossSellViewModel: CrossSellViewModel

    /**
     * Read once from the intent in onCreate and possibly null; the relaunch paths reach them only
     * through safe calls, so a missing bundle means no fields are rewritten.
     */
    private var serviceResponse: ABServiceListResponse? = null
    /**
     * The Bundle received as the searchInfo extra; it is put back on the outgoing intent after
     * searchBundle is stored into it again.
     */
    private var searchInfoBundle: Bundle? = null
    private var searchBundle: ABSearchBundle? = null
    /**
     * Starts empty and gets its route and date before loading; it is replaced by the view model's
     * result on success.
     */
    private var uiModel : CrossSellUiModel = CrossSellUiModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_cross_sell)
        binding = ActivityCrossSellBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The loader stays up until a bind path or the failure branch hides it.
        showLoader()

        crossSellViewModel = ViewModelProvider(this)[CrossSellViewModel::class.java]

        attachObservers()

        intent?.let {
            searchInfoBundle = it.getBundleExtra("searchInfo")
            // searchBundle sits inside the nested searchInfo bundle, not directly on the intent; a
            // missing key or bundle leaves it null.
            searchBundle = searchInfoBundle?.getSerializable("searchBundle") as ABSearchBundle?
            serviceResponse = it.getSerializableExtra("ServiceResponse") as ABServiceListResponse?
        }

        // Only the onward leg is copied; these three values later feed the route title and every
        // analytics map.
        uiModel.journeyDate =searchBundle?.onwardJourneyAbSearchData?.jDate
        uiModel.sourceName = searchBundle?.onwardJourneyAbSearchData?.sourceName
        uiModel.destinationName = searchBundle?.onwardJourneyAbSearchData?.destinationName

        // Passes the seeded model; the outcome comes back only through uiModelState, observed in
        // attachObservers.
        crossSellViewModel.loadCrossSell(serviceResponse,uiModel)

        binding.backButton.setOnClickListener { handleBackClick(it) }
    }

    private fun handleBackClick(view: View) {
        onBackPressed()
    }

    /**
     * A null pick does nothing; otherwise the onward data takes the chosen bus's names, ids and
     * date before the search screen is relaunched as a route change.
     */
    private fun applyAlternateBuses(model: AlternateBusesDataModel?) {
        model?.let {
            searchBundle?.onwardJourneyAbSearchData?.apply {
                sourceName = it.source
                destinationName = it.destination
                sourceId = it.sourceId
                destinationId = it.destinationId
                jDate = it.journeyDate
            }
            launchSearchActivity(isRouteChange = true, isDateChange = false, isFlightChange = false)
        }
    }

    /**
     * Only the journey date is replaced; the route stays as searched, and the relaunch is flagged
     * as a date change.
     */
    private fun applyAlternateDates(model: AlternateDatesDataModel?) {
        model?.let {
            searchBundle?.onwardJourneyAbSearchData?.jDate = it.journeyDate
            launchSearchActivity(isRouteChange = false, isDateChange = true, isFlightChange = false)
        }
    }

    private fun launchSearchActivity(isRouteChange: Boolean, isDateChange: Boolean, isFlightChange: Boolean) {
        // origin is set before the bundle is serialized below, so the search screen receives it.
        searchBundle?.origin = "CrossSell"
        val intent = Intent(this@CrossSellActivity, ABSearchBusViewKt::class.java).apply {
            // Inside this apply block, putSerializable acts on searchInfoBundle, not on the
            // intent, storing the mutated searchBundle before the bundle is attached; a null
            // searchInfoBundle sends a null searchInfo extra.
            searchInfoBundle?.putSerializable("searchBundle", searchBundle)
            putExtra("searchInfo", searchInfoBundle)
            putExtra("App_Index", false)
            // The results screen takes its shown date from this extra, as from home's search.
            putExtra("selectedDate", searchBundle?.onwardJourneyAbSearchData?.jDate)
            // Both callers pass exactly one true flag, and neither sets the flight flag.
            putExtra("isFromAlternateRouteCrossSell", isRouteChange)
            putExtra("isFromAlternateDateCrossSell", isDateChange)
            putExtra("isFromAlternateFlightCrossSell", isFlightChange)
        }
        startActivity(intent)
    }

    private fun launchJalronoSearch(item: AlternateFlightsDataModel?) {
        // Missing ids or date go through as empty strings rather than stopping the call.
        JalronoSDKUtil.showCrossSellFlights(
            this@CrossSellActivity,
            item?.sourceId ?: "",
            item?.destinationId ?: "",
            item?.journeyDate ?: ""
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling, recording the onward-journey source text in
        // preferences before the screen finishes.
        AppPreferences.getInstance().setSourceOfSelection(resources.getString(R.string.from_onward_journy))
        finish()
    }

    private fun attachObservers() {
        // Each branch posts its view work through lifecycleScope on the main dispatcher. A success
        // with null data changes nothing, so the loader stays visible.
        crossSellViewModel.uiModelState.observe(this) { result ->
            when (result) {
                is ApiResult.Success -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        result.data?.let {
                            uiModel = it
                            bindUiModel(uiModel)
                        }
                    }
                }

                is ApiResult.Failure -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        hideLoader()
                        // On failure only the no-results panel is shown; no lists are bound.
                        binding.noResultsContainer.visibility = View.VISIBLE
                    }
                }

                is ApiResult.Loading -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        showLoader()
                    }
                }
            }

        }
    }

    /**
     * Fills the header texts and starts the looping shout animation, then binds content and the
     * matching animation. spannableTextData entries 0 to 3 map to source, arrow, destination and
     * extra, so a non-null list needs at least four entries.
     */
    private fun bindUiModel(model: CrossSellUiModel) {

        binding.appbarDate.text = model.appbarJourneyDate
        binding.noResultsDate.text = model.noResultJourneyDate

        binding.routeTitle.apply {
            text = buildRouteTitle(model.sourceName, model.destinationName)
            isSelected = true
        }
        binding.shoutAnimation.apply {
            setAnimation(R.raw.shout_start)
            loop(true)
            playAnimation()
        }
        binding.calendarHeader.text = model.calendarHeaderText
        binding.calendarSubHeader.text = model.calendarSubHeaderText

        val spannableTextData = model.spannableTextData
        binding.routeSource.text = spannableTextData?.get(0)
        binding.routeArrow.text = spannableTextData?.get(1)
        binding.routeDestination.text = spannableTextData?.get(2)
        binding.routeExtra.text = spannableTextData?.get(3)

        if (model.isToShowAlternateFlights) {
            binding.flightsHeader.visibility = View.GONE
        }

        // Content is bound first; bindLottieAnimation then decides whether the no-results panel
        // shows.
        bindAlternateContent(model)
        bindLottieAnimation(model)
    }

    private fun bindAlternateContent(model: CrossSellUiModel) {
        // Only the first true flag is used: with both dates and flights set, only the dates list
        // is bound. With no flag set, only the loader is hidden here.
        if (model.isToShowAlternateDates) {
            bindAlternateDatesAdapter(model)
        } else if (model.isToShowAlternateBuses) {
            bindAlternateBusesAdapter(model)
        } else if (model.isToShowAlternateFlights) {
            bindAlternateFlightsAdapter(model)
        } else {
            hideLoader()
        }

    }

    private fun bindLottieAnimation(model: CrossSellUiModel) {
        // Uses the same priority as bindAlternateContent; with no flag, the date animation plays
        // next to the visible no-results panel.
        val lottieRes = when {
            model.isToShowAlternateDates -> R.raw.alternate_date_lottie
            model.isToShowAlternateBuses -> R.raw.alternate_bus_lottie
            model.isToShowAlternateFlights -> R.raw.alternate_flight_lottie
            else -> R.raw.alternate_date_lottie
        }

        binding.noResultsContainer.visibility =
            if (model.isToShowAlternateDates || model.isToShowAlternateBuses || model.isToShowAlternateFlights) View.GONE else View.VISIBLE

        binding.lottieAnimation.apply {
            visibility = View.VISIBLE
            setAnimation(lottieRes)
            loop(true)
            playAnimation()
        }
    }

    private fun bindAlternateBusesAdapter(model: CrossSellUiModel) {
        // A bus tap relaunches the search first and then logs the event. String plus on nullable
        // names writes "null", so source "Pune" with a null destination logs route "Pune-null".
        val adapter = AlternateBusesAdapter(this, model.alternateBuses) { busModel ->
            applyAlternateBuses(busModel)

            AppPreferences.getInstance().trackEvent("srp_noresults_click", mapOf(
                "origin_source_1".lowercase(Locale.ROOT) to "buses",
                "source".lowercase(Locale.ROOT) to model.sourceName,
                "destination".lowercase(Locale.ROOT) to model.destinationName,
                "route-doj".lowercase(Locale.ROOT) to (model.sourceName + "-" + model.destinationName + "-" + model.journeyDate),
                "route".lowercase(Locale.ROOT) to (model.sourceName + "-" + model.destinationName),
                "doj".lowercase(Locale.ROOT) to model.journeyDate,
                "dos".lowercase(Locale.ROOT) to AppPreferences.getInstance().todayDate
            ))
        }
        // The list, its container and the loader are updated at once, not through lifecycleScope.
        binding.busesList.visibility = View.VISIBLE
        binding.busesList.adapter = adapter
        binding.contentContainer.visibility = View.VISIBLE
        hideLoader()
    }

    private fun bindAlternateFlightsAdapter(model: CrossSellUiModel) = synchronized(this) {
        // A first flight with a fare is shown as a single card, otherwise the list is shown
        if (!model.alternateFlights.isNullOrEmpty() && model.alternateFlights?.get(0)?.cheapestFare.isNullOrEmpty().not()){
            // The card is set in a launched block, while hideLoader below runs straight away, so
            // the loader can go before the card appears.
            lifecycleScope.launch(Dispatchers.Main) {
                binding.flightsComposeView.setContent {
                    TicketDetailsComposable(model.alternateFlights!![0]) {
                        trackAlternateFlightClick(model.alternateFlights!![0], model)
                    }
                }
                binding.flightsComposeContainer.visibility = View.VISIBLE
                binding.contentContainer.visibility = View.GONE
            }
        }else {
            // Also taken when alternateFlights is null or empty; the adapter gets the value as it
            // stands.
            val adapter = FlightAlternatesAdapter(this, model.alternateFlights) { flightModel ->
                trackAlternateFlightClick(flightModel, model)
            }
            binding.flightsList.visibility = View.VISIBLE
            binding.flightsList.adapter = adapter
            binding.flightsComposeContainer.visibility = View.GONE
            binding.contentContainer.visibility = View.VISIBLE
        }
        hideLoader()
    }

    private fun bindAlternateDatesAdapter(model: CrossSellUiModel) {
        // A date tap relaunches the search with the new date before logging; the date used in the
        // logged route-doj is the model's original journey date.
        val adapter = AlternateDatesAdapter(this, model.alternateDates) { dateModel ->
            applyAlternateDates(dateModel)

            AppPreferences.getInstance().trackEvent("srp_noresults_click", mapOf(
                "origin_source_1".lowercase(Locale.ROOT) to "dates",
                "origin_source_1".lowercase(Locale.ROOT) to "dates",
                "source".lowercase(Locale.ROOT) to model.sourceName,
                "destination".lowercase(Locale.ROOT) to model.destinationName,
                "route-doj".lowercase(Locale.ROOT) to (model.sourceName + "-" + model.destinationName + "-" + model.journeyDate),
                "route".lowercase(Locale.ROOT) to (model.sourceName + "-" + model.destinationName),
                "doj".lowercase(Locale.ROOT) to model.journeyDate,
                "dos".lowercase(Locale.ROOT) to AppPreferences.getInstance().todayDate
            ))
        }
        // Unlike the buses path, the adapter is set before the list is made visible.
        binding.datesList.adapter = adapter
        binding.datesList.visibility = View.VISIBLE
        binding.contentContainer.visibility = View.VISIBLE
        hideLoader()
    }

    /**
     * Opens the flight search first, then logs an event whose fields match the bus and date events
     * except for origin_source_1.
     */
    private fun trackAlternateFlightClick(flightModel: AlternateFlightsDataModel?, model: CrossSellUiModel) {
        launchJalronoSearch(flightModel)
        AppPreferences.getInstance().trackEvent("srp_noresults_click", mapOf(
            "origin_source_1".lowercase(Locale.ROOT) to "flights",
            "source".lowercase(Locale.ROOT) to model.sourceName,
            "destination".lowercase(Locale.ROOT) to model.destinationName,
            "route-doj".lowercase(Locale.ROOT) to (model.sourceName + "-" + model.destinationName + "-" + model.journeyDate),
            "route".lowercase(Locale.ROOT) to (model.sourceName + "-" + model.destinationName),
            "doj".lowercase(Locale.ROOT) to model.journeyDate,
            "dos".lowercase(Locale.ROOT) to AppPreferences.getInstance().todayDate
        ))
    }

    /**
     * Source and destination are drawn at 0.8 of the text size, the arrow at full size in grey1,
     * and a single bold span covers the whole result. For "Pune" and "Goa", the text " → " gives
     * length 4 + 3 + 3 = 10, so bold spans 0 to 10.
     */
    private fun buildRouteTitle(sourceName: String?, destinationName: String?): SpannableStringBuilder {
        val boldStyle = StyleSpan(Typeface.BOLD)
        val sourceSpannable = SpannableString(sourceName)
        val arrowSpannable = SpannableString(" → ")
        val destinationSpannable = SpannableString(destinationName)

        sourceSpannable.setSpan(RelativeSizeSpan(0.8f), 0, sourceSpannable.length, 0)
        destinationSpannable.setSpan(RelativeSizeSpan(0.8f), 0, destinationSpannable.length, 0)
        arrowSpannable.setSpan(RelativeSizeSpan(1f), 0, arrowSpannable.length, 0)
        arrowSpannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(this@CrossSellActivity, R.color.grey1)), 0, arrowSpannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return SpannableStringBuilder().apply {
            append(sourceSpannable)
            append(arrowSpannable)
            append(destinationSpannable)

            setSpan(boldStyle, 0, length, 0)
        }
    }

}
