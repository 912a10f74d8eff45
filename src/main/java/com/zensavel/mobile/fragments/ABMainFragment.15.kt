package com.zensavel.mobile.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.common.interfaces.StringFetcher
import com.zensavel.mobile.databinding.ABMainFragmentBinding
import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.datamodel.ABInitiateAppResponse
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.hireBus.HireBusCallback2
import com.zensavel.mobile.hireBus.HireBusListener3
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityListener
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetChecker
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel
import com.app.abhibus.R
import com.google.android.material.snackbar.Snackbar

class ABMainFragment : Fragment(),
    View.OnClickListener,
    HireBusListener3,
    HireBusCallback2,
    InternetAvailabilityListener {

    private lateinit var viewModel: ABMainFragmentViewModel
    private lateinit var dataBinding: ABMainFragmentBinding
    lateinit var permissionHandler: PermissionHandler

    private var internetChecker: InternetChecker? = null
    private var mlistener: StringFetcher? = null

    /**
     * These are Compose state holders, so writes to them recompose any UI that reads them.
     */
    private var loadingState = mutableStateOf(false)
    private var searchDataState: MutableState<ABSearchData?> = mutableStateOf(null)

    private var from: String = "homepage"



    override fun onDestroy() {
        super.onDestroy()
        dataBinding.topBarOverlay.g()
        if (internetChecker != null) {
            // Unregisters this fragment so the checker keeps no listener pointing at a destroyed
            // fragment.
            internetChecker!!.removeListener(this)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the reference to the host once the fragment is detached.
        mlistener = null
    }

    override fun onPause() {
        super.onPause()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        val handler = permissionHandler
        // permissionHandler is lateinit, so this throws if a result arrives before it is assigned.
        handler.handlePermissionResult(requestCode, permissions)

    }

    /**
     * All the refresh work runs before super.onResume().
     */
    override fun onResume() {
        updateDateFields()
        updateGamificationBanner()
        AppPreferences.getInstance().logEvent("abMain", "onResumeCalled")
        resetSearch()
        // A null activity gives null here and skips the callback. An activity that is not an
        // ABMainActivity throws ClassCastException.
        val baseActivity: BaseActivity? = activity as ABMainActivity?
        baseActivity?.onHomeResumed()
        bindResumeBooking()
        // This re-enables the search button on every resume.
        dataBinding.searchButton.isClickable = true
        super.onResume()

    }
    /**
     * Maps the string flags onto the return row. "0" or a null/empty flag hides it, and "1" shows
     * it. Any other value leaves the row as it was. Errors are printed and swallowed, so a partly
     * updated form is possible.
     */
    fun updateReturnVisibility() {
        try{
            val isReturnEnabled = uiModel.abInitialFlagsModel?.isReturnEnabled
            if(!isReturnEnabled.isNullOrEmpty()){
                if (isReturnEnabled.equals("0",true)) {
                    dataBinding.searchForm.returnRow.visibility = View.GONE
                    return
                }
                else if(isReturnEnabled.equals("1",true)){
                    dataBinding.searchForm.returnRow.visibility = View.VISIBLE

                    val isReturnExpand = uiModel.abInitialFlagsModel?.isReturnExpand
                    // A null or empty expand flag leaves the expand row untouched. "1" expands
                    // with no drawable. Any other value collapses the row and shows the arrow
                    // drawable.
                    if(!isReturnExpand.isNullOrEmpty()){
                        if(isReturnExpand.equals("1",true)){
                            dataBinding.searchForm.returnExpandRow.visibility = View.VISIBLE
                            dataBinding.searchForm.returnLabel.text = resources.getString(R.string.return_journy)
                            dataBinding.searchForm.returnLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                            // setPadding takes pixels, so this is 8 px, not 8 dp.
                            dataBinding.searchForm.returnLabel.setPadding(8, 0, 0, 0)
                            dataBinding.searchForm.returnDivider.visibility = View.VISIBLE

                        }
                        else{
                            dataBinding.searchForm.returnExpandRow.visibility = View.GONE
                            dataBinding.searchForm.returnDivider.visibility = View.GONE
                            dataBinding.searchForm.returnLabel.text = resources.getString(R.string.return_journy)
                            dataBinding.searchForm.returnLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_right_arrow_blue, 0, 0, 0)
                        }
                    }
                }
            }
            else{
                dataBinding.searchForm.returnRow.visibility = View.GONE
            }

        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    /**
     * This replaces the default "homepage" origin.
     */
    public fun setOrigin(orgin:String){
        from=orgin
    }

    // Restores the saved search only when a bundle exists and stations are not to be cleared
    fun restoreSearchState(savedInstanceState: Bundle?) {
        // A missing bundle or a nonzero "clearStations" flag wipes every saved field and resets
        // the labels. Only a bundle with the flag absent or 0 restores state.
        if (savedInstanceState == null || savedInstanceState.getInt("clearStations", 0) != 0) {
            viewModel.setSearchData(null)
            uiModel.abHireBusSearchBundle = null
            uiModel.fromBookAgain = null
            uiModel.fromBookReturn = null
            uiModel.fromSearchPageOrigin = null
            uiModel.fromHotelBooking = null
            uiModel.fromHireBusBooking = null
            uiModel.fromTrainBooking = null
            uiModel.fromStationName = null
            uiModel.toStationName = null
            uiModel.fromStationCode = null
            uiModel.toStationCode = null
            uiModel.fromStationKey = null
            uiModel.toStationKey = null
            uiModel.source = null
            uiModel.sourceId = null
            uiModel.stateName = null
            uiModel.stateCode = null
            uiModel.stateDestinationName = null
            uiModel.stateDestinationCode = null
            uiModel.destinationId = null
            uiModel.destination = null
            // This runs after setSearchData, so the onward journey gets whatever search data the
            // view model now holds.
            uiModel.onwardReturnJourneySearchData?.onwardJourneyAbSearchData = viewModel.getAbSearchData()
            uiModel.onwardReturnJourneySearchData?.origin = "homepage"
            uiModel.failure = null
            uiModel.onwardReturn = null
            uiModel.abInitialFlagsModel = null
            uiModel.abInitiateAppResponse = null
            uiModel.recentlySearchedCitiesList = null
            uiModel.popularCitiesList = null
            uiModel.selectedCompleteDateString = null
            dataBinding.searchForm.sourceLabel.text = resources.getText(R.string.source_prompt)
            dataBinding.searchForm.sourceLabel.setTextColor(resources.getColor(R.color.colorFillSecondary))
            dataBinding.searchForm.sourceClear.visibility = View.GONE
            dataBinding.searchForm.destinationLabel.text = resources.getText(R.string.destination_prompt)
            dataBinding.searchForm.destinationLabel.setTextColor(resources.getColor(R.color.colorFillSecondary))
            dataBinding.searchForm.destinationClear.visibility = View.GONE
            updateSelectedDate(uiModel.dateString)

        } else {
            var abSearchData = savedInstanceState.getSerializable("searchBundle") as ABSearchData?
            viewModel.setSearchData(abSearchData)
            uiModel.abHireBusSearchBundle = (savedInstanceState.getSerializable("hireBusSearchBundle") as ABHireBusSearchBundle?)
            uiModel.fromBookAgain = savedInstanceState.getString(getString(R.string.bookagain))
            uiModel.fromBookReturn = savedInstanceState.getString(getString(R.string.bookreturn))
            uiModel.fromSearchPageOrigin = savedInstanceState.getString("fromSearchPageOrigin")
            uiModel.fromHotelBooking = savedInstanceState.getString(getString(R.string.is_from_hotel))
            uiModel.fromHireBusBooking = savedInstanceState.getString(getString(R.string.is_from_hirebus))
            uiModel.fromTrainBooking = savedInstanceState.getString(getString(R.string.is_from_train))
            uiModel.fromStationName = savedInstanceState.getString("fromStationName")
            uiModel.toStationName = savedInstanceState.getString("toStationName")
            uiModel.fromStationCode = savedInstanceState.getString("fromStationCode")
            uiModel.toStationCode = savedInstanceState.getString("toStationCode")
            uiModel.fromStationKey = savedInstanceState.getString("fromStationKey")
            uiModel.toStationKey = savedInstanceState.getString("toStationKey")
            uiModel.isRentalsEnabled = savedInstanceState.getBoolean("isRentalsEnabled")
            uiModel.offerData = savedInstanceState.getString("pp")
            uiModel.onwardReturnJourneySearchData?.onwardJourneyAbSearchData = viewModel.getAbSearchData()
            uiModel.onwardReturnJourneySearchData?.origin = "homepage"
            uiModel.failure = savedInstanceState.getString("failure")
            uiModel.onwardReturn = savedInstanceState.getString("onwardReturn")

            uiModel.abInitialFlagsModel = savedInstanceState.getSerializable("abInitialFlagsModel") as ABInitialFlagsModel?
            uiModel.abInitiateAppResponse = savedInstanceState.getSerializable("abInitiateAppResponse") as ABInitiateAppResponse?
            updateReturnDateVisibility()
            updateReturnVisibility()
            uiModel.popularCitiesList = savedInstanceState.getStringArrayList("popularCities")
            uiModel.recentlySearchedCitiesList = savedInstanceState.getStringArrayList("searchedCities")
            abSearchData = viewModel.getAbSearchData()
            // A saved search is applied only when source, destination and journey date are all
            // present. Otherwise a fresh ABSearchData with empty names replaces any partial one.
            if (abSearchData?.sourceId != null && abSearchData?.destinationId != null && abSearchData?.jDate != null) {
                uiModel.selectedCompleteDateString = viewModel.getAbSearchData()?.jDate
                this.applySearchData(viewModel.getAbSearchData())
            }
            else {
                viewModel.setSearchData(ABSearchData())
                viewModel.getAbSearchData()?.destinationName = ""
                viewModel.getAbSearchData()?.sourceName = ""
            }
            uiModel.hasNotification = uiModel.bundle!!.getBoolean("hasNotification")
            savedInstanceState.getBoolean("isUserLoggedIn")
        }
        // This runs on both branches, after the fields are cleared or restored.
        resetSearch()
    }


    fun showSnackbar(message: String?) {
        // requireView throws when the fragment has no view, so both the view and isAdded are
        // checked first. A null message shows nothing.
        if (message != null && view != null && isAdded) {
            val snackbar = Snackbar.make(this.requireView(), message, Snackbar.LENGTH_LONG)

            val ok = "Ok"
           snackbar.setAction(ok) { v ->
               snackbar.dismiss()

            }

            // Set action text color
            snackbar.setActionTextColor(Color.RED)

            // Set background and text colors
            val snackbarView = snackbar.view
            snackbarView.setBackgroundColor(Color.DKGRAY)
            val textView = snackbarView.findViewById<TextView>(com.app.abhibus.R.id.snackbar_text)
            textView.setTextColor(Color.YELLOW)
            textView.tag = "okButton"

            snackbar.show()
        }
    }

    /**
     * A non-empty saved return date forces the expanded layout. A null or empty date changes
     * nothing and never collapses the row.
     */
    fun updateReturnDateVisibility() {
        val rdate = AppPreferences.getInstance().getRDate()
        if (rdate != null && rdate.length > 0){
            dataBinding.searchForm.returnExpandRow.visibility = View.VISIBLE
            dataBinding.searchForm.returnLabel.text = resources.getString(R.string.return_journy)
            dataBinding.searchForm.returnLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            dataBinding.searchForm.returnLabel.setPadding(8, 0, 0, 0)
            dataBinding.searchForm.returnDivider.visibility = View.VISIBLE
        }
    }

}
