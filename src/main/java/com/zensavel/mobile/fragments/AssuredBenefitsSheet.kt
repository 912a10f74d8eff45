/*
 * Shows a bottom sheet where the user picks between a basic option shown at a price of zero and a
 * paid add-on. The add-on's text and images depend on bottomSheetType being "assured" or "fc".
 * Everything shown comes from constructor arguments, and the view model drives changes through two
 * LiveData streams: selectionState values go to updateSelection, and a true confirmState calls
 * confirmAddon. isSelectAssured is the shared state. It starts from the constructor, each handled
 * updateSelection rewrites it, and confirmAddon passes it to the listener and trackEvent. The
 * choice reaches the caller only if setListener was called before confirmation.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.zensavel.mobile.adapter.AssuredBenefitsAdapter
import com.zensavel.mobile.databinding.AssuredBenefitsSheetBinding
import com.zensavel.mobile.datamodel.AssuredBenefits
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.ABAssuredBenefitsBottomSheetViewModel
import com.zensavel.mobile.viewmodels.ABAssuredBenefitsViewModelFactory
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Every parameter has a default, so Kotlin also gives the class the no-argument constructor that
 * the framework uses when it re-creates a fragment.
 */
class AssuredBenefitsSheet(private val benefits:ArrayList<AssuredBenefits> = ArrayList(), private val cancellationFare:String = "", private var isSelectAssured:Boolean = false, private val tncUrl:String = "", private val bottomSheetType:String = "", private val isFirstPurchase: Boolean = false) : BottomSheetDialogFragment() {



    /**
     * Set only by setListener; while null, confirmAddon still logs and dismisses, but the choice
     * is passed to no one.
     */
    private var listener: HireBusCallback? = null
    /**
     * Stays empty unless applyBottomSheetType matches "assured" or "fc"; it is sent as addon_type
     * by trackEvent.
     */
    private var addonType=""

   lateinit var assuredBenefitsViewModel: ABAssuredBenefitsBottomSheetViewModel
    lateinit var dataBinding: AssuredBenefitsSheetBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created after a turn or a restored process, the sheet has lost what its screen passed
        // in and its listener, so it goes; the screen's add-on button opens it again.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View {

        // Built through the factory and scoped to this fragment, so it lives as long as the sheet.
        assuredBenefitsViewModel =

            ViewModelProviders.of(this, ABAssuredBenefitsViewModelFactory()).get(ABAssuredBenefitsBottomSheetViewModel::class.java)
        dataBinding = com.zensavel.mobile.databinding.AssuredBenefitsSheetBinding.inflate(inflater, container, false)
        // The layout gets the same view model instance that observeViewModel subscribes to below.
        dataBinding.setViewModel(assuredBenefitsViewModel)
        dataBinding.lifecycleOwner = this
        // These three steps all use dataBinding, so they must follow inflation; bindContent also
        // sets the starting selection.
        observeViewModel()
        setupListeners()
        bindContent()
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opens the sheet fully rather than at its peek height.
        expandSheet()
    }

    private fun expandSheet() {
        // dialog may be null, and the check then skips expansion.
        val dialog = dialog as BottomSheetDialog?
        if (dialog != null) {
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
    fun setListener(listener: HireBusCallback) {
        this.listener = listener
    }


    /**
     * Reached when confirmState emits true; passes the current choice on, logs addon_click as add
     * or remove, then closes.
     */
    private fun confirmAddon(){
        val callBack=listener
        if(callBack!=null){
            callBack.onSelectionChanged(isSelectAssured)

        }
        trackEvent("addon_click")
        dismiss()
    }
    private fun bindContent(){
        setupRecycler()
        // The basic price is fixed at 0, while the add-on shows cancellationFare as given. For
        // example, "49" puts 49 straight after the rupee string with no space, whereas the basic
        // line has a space after the "at" text.
        dataBinding.basicPriceText.text =  getString(R.string.at) +" "+ getString(R.string.rupee_string) +"0"
        dataBinding.addonPriceText.text = getString(R.string.at) +" "+ getString(R.string.rupee_string) +""+cancellationFare

        // The first highlight follows the constructor flag: 2 marks the add-on, 1 marks basic.
        if(isSelectAssured){
            updateSelection(2)
        }
        else {
            updateSelection(1)
        }
        // Runs last, so labels and images match the type; any other type leaves the layout's
        // defaults and addonType empty.
        applyBottomSheetType()
    }

    private fun setupRecycler(){
        dataBinding.benefitsRecycler.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)

        // When benefits or bottomSheetType is empty, no adapter is set and the list stays blank.
        if(!benefits.isNullOrEmpty() && !bottomSheetType.isNullOrEmpty()){
            val assuredBenefitsAdapter = AssuredBenefitsAdapter(activity,benefits,bottomSheetType)
            dataBinding.benefitsRecycler.adapter = assuredBenefitsAdapter
            }
    }

    /**
     * Only 1 and 2 are handled, and any other value changes neither the views nor isSelectAssured.
     * Each case shows one selected and one unselected view per option and keeps isSelectAssured in
     * step, which confirmAddon and trackEvent read later.
     */
    private fun updateSelection(i: Int){
        when(i){
            1->{
                dataBinding.basicSelectedView.visibility=View.VISIBLE
                dataBinding.basicUnselectedView.visibility=View.GONE
                dataBinding.addonUnselectedView.visibility=View.VISIBLE
                dataBinding.addonSelectedView.visibility=View.GONE
                isSelectAssured=false
            }
            2->{
                dataBinding.addonSelectedView.visibility=View.VISIBLE
                dataBinding.addonUnselectedView.visibility=View.GONE
                dataBinding.basicUnselectedView.visibility=View.VISIBLE
                dataBinding.basicSelectedView.visibility=View.GONE
                isSelectAssured=true
            }

        }

    }
    private fun setupListeners(){

        // Terms open only for "assured" or "fc"; for any other type the tap does nothing.
        dataBinding.termsText.setOnClickListener {
            if(bottomSheetType == "assured") {
                // Started as an activity, carrying the terms URL and a flag marking the assured
                // source.
                val goToTerms = Intent(context, ABTermsFragment::class.java)
                goToTerms.putExtra("termsURL", tncUrl)
                goToTerms.putExtra("isFromAssured",true)
                startActivity(goToTerms)
            }
            else if(bottomSheetType == "fc"){
                val intent= Intent(activity,ABPrivacyPolicyFragment::class.java)
                // With a URL, a fixed query parameter is appended after '&'; without one, the
                // screen gets only a TAG naming ABPassengerInfoFragment.
                if(!tncUrl.isNullOrEmpty()) intent.putExtra("termsLink", "$tncUrl&version=85")
                else intent.putExtra("TAG", ABPassengerInfoFragment::class.java.simpleName)
                startActivity(intent)
            }
        }

    }
    private fun observeViewModel(){
        // Both observers use this fragment as lifecycle owner, so they stop when it is destroyed;
        // nothing is observed while there is no activity.
        if(activity!=null) {
            assuredBenefitsViewModel.selectionState()
                .observe(
                    this, ObserverFunctionAdapter(function = { newAns ->
                            updateSelection(newAns)
                       })
                )

            assuredBenefitsViewModel.confirmState()
                .observe(
                    this, ObserverFunctionAdapter(function = { newAns ->
                            if(newAns)
                                confirmAddon()
                       })
                )
        }

    }

    /**
     * Sets the info text, both option images, the add-on label and addonType as one set, so the
     * label and the analytics value always agree.
     */
    private fun applyBottomSheetType() {
        when (bottomSheetType) {
            "assured" -> {
                dataBinding.infoText.text = getString(R.string.assured_info_text)

                context?.let {
                    dataBinding.addonImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.assured_benefits
                        )
                    )
                    dataBinding.basicImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.ic_basic_assured_benefits
                        )
                    )
                }
                addonType="Assured"
                dataBinding.addonNameText.text="Assured"
            }

            "fc" -> {
                dataBinding.infoText.text = getString(R.string.free_cancellation_info_text)

                context?.let {
                    dataBinding.addonImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.ic_free_cancellation_benefits_new
                        )
                    )
                    dataBinding.basicImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.ic_basic_free_cancellation_benefits_new
                        )
                    )
                }
                addonType="FC"
                dataBinding.addonNameText.text="FC"

            }




        }
    }



    /**
     * Reports isFirstPurchase, addonType and the current choice through AppPreferences, along with
     * fixed banner and origin values.
     */
    fun trackEvent(eventName:String) {
        val attributes: HashMap<String, Any> = HashMap<String, Any>()
        attributes["isFirstBooking"] = isFirstPurchase
        attributes["addon_type"] = this.addonType
        attributes["banner_type"] = "addon_section"
        // Read at call time, so when called from confirmAddon it reflects the final choice.
        attributes["click_type"]=if(isSelectAssured)"add" else "remove"
        attributes["origin_source"]="passenger_page"
        AppPreferences.getInstance().trackEvent(eventName, attributes)
    }


}
