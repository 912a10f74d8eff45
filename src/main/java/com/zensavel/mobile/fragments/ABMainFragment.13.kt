package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.databinding.ABMainFragmentBinding
import com.zensavel.mobile.datamodel.ABMainFragmentUIModel
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.hireBus.HireBusCallback2
import com.zensavel.mobile.hireBus.HireBusListener3
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityListener
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel
import com.app.abhibus.R

// Handles clicks on the fragment's views: date selection, place pickers, banners, search and the
// swap of source and destination. These members are declared elsewhere in this class and used here:
//   private var uiModel: ABMainFragmentUIModel
//   private fun showSearchStatus(s1: String)
//   private fun validateSearchDates(): Boolean
//   private fun validateDestination(): Boolean
//   private fun onResumeBookingResult(fragment: ABMainFragment, result: ActivityResult)
//   private fun checkSourceNotDestination(): Boolean
//   private fun validateSource(): Boolean
//   private fun openGamificationBanner()
//   private fun openRedirectUrl()
//   private fun openBannerRedirect()
//   private fun setupDateRecycler()
//   private fun refreshOtherDateAdapter()
//   fun logEvent(eventName: String)
//   fun showSnackbar(s1: String)
class  ABMainFragment : Fragment(), View.OnClickListener, HireBusListener3,
    HireBusCallback2, InternetAvailabilityListener {

    companion object {
        @JvmField
        val TAG: String = ABMainFragment::class.java.getSimpleName()
    }

    private lateinit var viewModel: ABMainFragmentViewModel
    private lateinit var dataBinding: ABMainFragmentBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // registerForActivityResult must run here, before the fragment is started. Registering
        // later throws IllegalStateException, so the launcher is created once per fragment
        // instance.
        uiModel.resumeBookingPaymentScreenNavigationResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ result ->
                onResumeBookingResult(this, result)
            }
    }

    override fun onClick(v: View) {
        when (v.getId()) {

            R.id.twowayImageView -> {

                // The swap flag is set before validation, so it stays set even when validation
                // fails and the swap is abandoned.
                uiModel._destinationSwap = true
                if (validateSource() && validateDestination()  && checkSourceNotDestination()) {
                    uiModel.search = true
                    uiModel.validationMessage = ""
                }
                // uiModel.search is only ever set to true in this branch. A true value left over
                // from an earlier click lets the swap go ahead.
                if (!uiModel.search) {
                    dataBinding.searchLayout.validationTextView.setVisibility(View.VISIBLE)
                    dataBinding.searchLayout.validationTextView.setText(uiModel.validationMessage)
                    return
                }

                // Take the on-screen texts first, so the crosswise write below swaps what the user
                // actually sees.
                uiModel?.source = dataBinding.searchLayout.sourceTextView.getText().toString()
                uiModel?.destination = dataBinding.searchLayout.destinationTextView.getText().toString()

                // Ids and state name/code are swapped as pairs, so each side keeps its own state
                // along with its id.
                var tempId = uiModel.sourceId
                uiModel.sourceId =  uiModel.destinationId
                uiModel.destinationId = tempId

                var tempStateId = uiModel.stateName
                var tempStateCode = uiModel.stateCode
                uiModel.stateName = uiModel.stateDestinationName
                uiModel.stateCode = uiModel.stateDestinationCode
                uiModel.stateDestinationName = tempStateId
                uiModel.stateDestinationCode = tempStateCode


                // Written crosswise: the source view now shows the old destination, and the
                // destination view shows the old source.
                dataBinding.searchLayout.sourceTextView.setText(uiModel.destination)
                dataBinding.searchLayout.destinationTextView.setText(uiModel.source)

                dataBinding.searchLayout.sourceTextView.setTextColor(resources.getColor(R.color.textcolor))
                dataBinding.searchLayout.destinationTextView.setTextColor(resources.getColor(R.color.textcolor))

                // Re-read after the swap so uiModel.source and destination match the new view
                // texts.
                uiModel?.source = dataBinding.searchLayout.sourceTextView.getText().toString()
                uiModel?.destination = dataBinding.searchLayout.destinationTextView.getText().toString()

                // abSearchData may not exist yet, so it is created before any field is written
                // into it.
                if (viewModel?.abSearchData == null) {
                    viewModel?.setSearchData(ABSearchData())
                }
                viewModel?.abSearchData?.setSourceName(uiModel?.source)
                viewModel?.abSearchData?.setDestinationName(uiModel?.destination)
                viewModel?.abSearchData?.setSourceId(uiModel?.sourceId)
                viewModel?.abSearchData?.setDestinationId(uiModel?.destinationId)
                viewModel?.abSearchData?.setStateName(uiModel?.stateName)
                viewModel?.abSearchData?.setStateCode(uiModel?.stateCode)
                viewModel?.abSearchData?.setStateDestinationName(uiModel?.stateDestinationName)
                viewModel?.abSearchData?.setStateDestinationCode(uiModel?.stateDestinationCode)
                logEvent("bus_swapped")
            }

            // The return date is cleared in both AppPreferences and abSearchData, so neither one
            // keeps a stale value.
            R.id.clearDateSelectionTextView -> {
                refreshOtherDateAdapter()
                uiModel._returnDateSelected = false
                AppPreferences.getInstance().setRDate(null)
                if (viewModel?.abSearchData == null) {
                    viewModel?.setSearchData(ABSearchData())
                }
                viewModel?.abSearchData?.setJDate(AppPreferences.getInstance().getJDate())
                viewModel?.abSearchData?.setSourceId(uiModel.sourceId)
                viewModel?.abSearchData?.setDestinationId(uiModel.destinationId)
                viewModel?.abSearchData?.setStateName(uiModel.stateName)
                viewModel?.abSearchData?.setStateCode(uiModel.stateCode)
                viewModel?.abSearchData?.setRdate(null)

                // The click is performed before the return layout is hidden, so its handler runs
                // while the section is still visible.
                dataBinding.searchLayout.returnJourneyTextView.performClick()
                dataBinding.searchLayout.returnDateLayout.setVisibility(View.GONE)
                dataBinding.searchLayout.returnDateClearView.setVisibility(View.GONE)
                dataBinding.searchLayout.returnJourneyTextView.text = resources.getString(R.string.return_journy)
                // The icon is set here only while the section is closed. Expanding the section
                // removes it again.
                dataBinding.searchLayout.returnJourneyTextView.setCompoundDrawablesWithIntrinsicBounds(2131231614,0,0,0)

                // Only the date validation message is hidden (compared ignoring case). Any other
                // validation message stays visible.
                if (dataBinding.searchLayout.validationTextView.getText().toString().equals(resources.getString(R.string.date_validation_new), true)) {
                    dataBinding.searchLayout.validationTextView.visibility = View.GONE
                }
                uiModel._returnSectionClosed = true
            }

            R.id.sourceLayout -> {
                viewModel?.setSearchClickedType("source")
                logEvent("search_place_click")
                AppPreferences.getInstance().setBusinessMode("bus")
                // Search type and business mode are recorded before the connectivity check, so
                // they change even when offline.
                if (!AppPreferences.getInstance().isWifiOrMobileConnected) {
                    showSnackbar(getString(R.string.no_internet_connection))
                    return
                }
                if (viewModel.abSearchData == null) {
                    viewModel.setSearchData(ABSearchData())
                }

                // The journey date is copied only once a date has been chosen. Otherwise
                // abSearchData keeps its earlier JDate.
                if (uiModel.selectedDateString != null) {
                    viewModel.abSearchData?.setJDate(uiModel.selectedDateString)
                }

                uiModel.type = getString(R.string.source)
                if (dataBinding.searchLayout.validationTextView.getVisibility() == View.VISIBLE) {
                    dataBinding.searchLayout.validationTextView.setVisibility(View.GONE)
                }

                // A fresh bundle on each click keeps keys from the previous picker from carrying
                // over. Unlike the destination bundle, the source bundle also carries stateName
                // and stateCode.
                uiModel.bundle = Bundle()
                uiModel.bundle!!.putString("TAG", TAG)
                uiModel.bundle!!.putString("type", uiModel.type)
                uiModel.bundle!!.putString("source", uiModel.source)
                uiModel.bundle!!.putString("sourceId", uiModel.sourceId)
                uiModel.bundle!!.putString("destinationId", uiModel.destinationId)
                uiModel.bundle!!.putString("destination", uiModel.destination)
                uiModel.bundle!!.putString("stateName", uiModel.stateName)
                uiModel.bundle!!.putString("stateCode", uiModel.stateCode)
                uiModel.bundle!!.putBoolean("isSource", true)
                uiModel.bundle!!.putBoolean("isDestination", false)
                uiModel.bundle!!.putSerializable("searchBundle", viewModel.abSearchData)
                uiModel.bundle!!.putStringArrayList("popularCities", uiModel.popularCitiesList)
                uiModel.bundle!!.putStringArrayList("searchedCities", uiModel.recentlySearchedCitiesList)

                // The activity's launcher starts the picker, so the result is delivered to
                // ABMainActivity, not to this fragment.
                val intent = Intent(activity, ABCitySelectionActivity::class.java)
                intent.putExtra("searchInfo", uiModel.bundle)
                (requireActivity() as ABMainActivity).getActivityResultLauncher().launch(intent)
            }

            R.id.destinationLayout -> {
                viewModel?.setSearchClickedType("destination")
                logEvent("search_place_click")
                AppPreferences.getInstance().setBusinessMode("bus")
                if (!AppPreferences.getInstance().isWifiOrMobileConnected) {
                    showSnackbar(getString(R.string.no_internet_connection))
                    return
                }
                if (viewModel.abSearchData == null) {
                    viewModel.setSearchData(ABSearchData())
                }

                if (uiModel.selectedDateString != null) {
                    viewModel.abSearchData?.setJDate(uiModel.selectedDateString)
                }

                uiModel.type = getString(R.string.destination)
                if (dataBinding.searchLayout.validationTextView.getVisibility() == View.VISIBLE) {
                    dataBinding.searchLayout.validationTextView.setVisibility(View.GONE)
                }
                // The destination bundle has no stateName or stateCode keys.
                uiModel.bundle = Bundle()
                uiModel.bundle?.putString("TAG", TAG)
                uiModel.bundle?.putString("type", uiModel.type)
                uiModel.bundle?.putString("source", uiModel.source)
                uiModel.bundle?.putString("destination", uiModel.destination)
                uiModel.bundle?.putBoolean("isSource", false)
                uiModel.bundle?.putBoolean("isDestination", true)
                uiModel.bundle?.putString("sourceId", uiModel.sourceId)
                uiModel.bundle?.putString("destinationId", uiModel.destinationId)
                uiModel.bundle?.putSerializable("searchBundle", viewModel.abSearchData)
                uiModel.bundle?.putStringArrayList("popularCities", uiModel.popularCitiesList)
                uiModel.bundle?.putStringArrayList("searchedCities", uiModel.recentlySearchedCitiesList)

                val intent = Intent(activity, ABCitySelectionActivity::class.java)
                intent.putExtra("searchInfo", uiModel.bundle)
                (requireActivity() as ABMainActivity).getActivityResultLauncher().launch(intent)
            }

            R.id.dateLayout -> {
                val nIntent = Intent(activity, ABCalenderActivity::class.java)
                (requireActivity() as ABMainActivity).getActivityResultLauncher().launch(nIntent)
            }

            R.id.searchButton -> {
                if (!AppPreferences.getInstance().isWifiOrMobileConnected) {
                    showSnackbar(getString(R.string.no_internet_connection))
                    return
                }
                // Credentials are cleared before validation, even when the search then fails
                // validation.
                AppPreferences.getInstance().clearCredentials()
                if (validateSource() && validateDestination()  && checkSourceNotDestination() && validateSearchDates() ) {
                    uiModel.search = true
                    uiModel.validationMessage = ""
                }
                // This is called on both paths. On failure it receives whatever validationMessage
                // the validators left.
                showSearchStatus(uiModel.validationMessage)
            }

            R.id.homePageBanner -> {
                openRedirectUrl()
            }

            R.id.lottieHomePageBannerAnimationView -> {
                openBannerRedirect()
                logEvent("bus_home_highlight_banner")
            }
            R.id.homePaeBannerLinearLayout -> {
                openRedirectUrl()
            }
            R.id.gamificationBanner -> {
                openGamificationBanner()
            }
            R.id.tv_return_journey_header -> {
                uiModel._returnSectionExpanded = true
                dataBinding.searchLayout.returnDateLayout.setVisibility(View.VISIBLE)
                dataBinding.searchLayout.returnJourneyTextView.text = resources.getString(R.string.return_journy)
                dataBinding.searchLayout.returnJourneyTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
                // setPadding takes pixels, so this is 8px on the left, not 8dp.
                dataBinding.searchLayout.returnJourneyTextView.setPadding(8,0,0,0)
                dataBinding.searchLayout.returnDateClearView.setVisibility(View.VISIBLE)
                setupDateRecycler()
                logEvent("bus_home_return_expand")
            }

            R.id.lrt_return_monthyear -> {
                val nIntent = Intent(activity, ABCalenderActivity::class.java)
                // This reuses the bundle built by the last place-picker click and adds the
                // source-of-selection key to it. The same marker is also stored in AppPreferences.
                uiModel.bundle!!.putString(resources.getString(R.string.source_of_selection), resources.getString(R.string.from_return_journy))
                nIntent.putExtras(uiModel.bundle!!)
                AppPreferences.getInstance().setSourceOfSelection(resources.getString(R.string.from_return_journy))
                (requireActivity() as ABMainActivity).getActivityResultLauncher().launch(nIntent)
            }


        }
    }

}
