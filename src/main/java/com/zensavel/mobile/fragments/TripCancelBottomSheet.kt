/*
 * Bottom sheet on the trip details screen that shows a trip's refund details, its cancellation
 * policy and two action buttons. onCreateView reads a CancelTripBottomSheetData from the arguments
 * and styles the header by the FC and assured flags. It then hands the data to the sheet's own
 * view model and binds the activity's shared TripDetailsViewModel as cancelState. Button taps pass
 * the current button title to actionListener, which the caller sets. A new cancel title from the
 * activity's view model clears both button titles.
 */
package com.zensavel.mobile.fragments

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.app.abhibus.R
import com.zensavel.mobile.databinding.TripCancelBottomSheetBinding
import com.zensavel.mobile.datamodel.CancelTripBottomSheetData
import com.zensavel.mobile.utils.OnViewActionListener
import com.zensavel.mobile.utils.ClickHandler
import com.zensavel.mobile.viewmodels.TripCancelBottomSheetViewModel
import com.zensavel.mobile.viewmodels.TripDetailsViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

@StabilityInferred(parameters = 0)
class TripCancelBottomSheet(private val contextAb: ABTripDetailsActivity? = null,private val isFCOrAssured: String = "null")
    : BottomSheetDialogFragment(),ClickHandler {


    /**
     * Gets the tapped view and that button's current title. If it is left null, taps forward
     * nothing.
     */
    var actionListener: OnViewActionListener? = null
    private lateinit var binding: TripCancelBottomSheetBinding
    private lateinit var viewModelTrip: TripDetailsViewModel
    /**
     * requireActivity throws before the sheet is attached, and the cast fails if another activity
     * hosts the sheet.
     */
    val tripActivity: ABTripDetailsActivity
        get() = contextAb ?: requireActivity() as ABTripDetailsActivity
    private var cancellationPolicyExpanded = false
    private lateinit var viewModel: TripCancelBottomSheetViewModel

    private var cancelData: CancelTripBottomSheetData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created after a turn or a restored process, the sheet has lost its heading and its
        // listener, so it goes; the details screen opens a new one from the cancellation details
        // its view model still holds, or its cancel button does.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout using data binding
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.trip_cancel_dialog_rounded_bottom_sheet,
            container,
            false
        )
        // The sheet's own view model lives only as long as the sheet, but viewModelTrip is scoped
        // to the activity, so its state is shared with the details screen.
        viewModel = ViewModelProvider(this).get(TripCancelBottomSheetViewModel::class.java)
        viewModelTrip = ViewModelProvider(tripActivity).get(TripDetailsViewModel::class.java)

        binding.tripCancelViewModel = viewModel
        binding.cancelState = viewModelTrip
        binding.lifecycleOwner = this
        binding.cancelDetails = this
        // The arguments must hold a CancelTripBottomSheetData under this key, because the cast is
        // to a non-null type and a missing value throws here.
        cancelData = arguments?.getSerializable("cancelTripBottomSheetData") as CancelTripBottomSheetData
        viewModel.subtitle.value = isFCOrAssured
        // The flags are compared as the strings "0" and "1". FC alone gets green styling and
        // assured alone gets blue, while neither flag hides the whole header. Any other mix, such
        // as both set to "1", leaves the layout's own visibility and viewModel.visible untouched.
        if (cancelData?.isAssuredOpted == "0" && cancelData?.isFcOpted == "1") {
            // The header row shows only when a real heading was passed in, not the "null" default.
            if(isFCOrAssured == "null"){
                binding.topLayout.visibility = View.GONE
                binding.backImage.visibility = View.GONE
                binding.cancelImage.visibility = View.GONE
                binding.titleText.visibility = View.GONE
            }else{
                binding.topLayout.visibility = View.VISIBLE
                binding.backImage.visibility = View.VISIBLE
                binding.cancelImage.visibility = View.VISIBLE
                binding.titleText.visibility = View.VISIBLE

            }
            binding.rootLayout.visibility = View.VISIBLE
            binding.backImage.setImageResource(R.drawable.free_cancel_in_cancel)
            binding.cancelImage.setImageResource(R.drawable.ic_free_cancellation_benefits_new)
            binding.titleText.text = isFCOrAssured
            binding.rootLayout.setBackgroundColor(Color.parseColor("#EDFAF3"))
            binding.titleText.setTextColor(Color.parseColor("#006837"))
            viewModel.visible.value = false
        }else if(cancelData?.isAssuredOpted == "1" && cancelData?.isFcOpted == "0"){
            if(isFCOrAssured == "null"){
                binding.topLayout.visibility = View.GONE
                binding.backImage.visibility = View.GONE
                binding.cancelImage.visibility = View.GONE
                binding.titleText.visibility = View.GONE
            }else{
                binding.topLayout.visibility = View.VISIBLE
                binding.backImage.visibility = View.VISIBLE
                binding.cancelImage.visibility = View.VISIBLE
                binding.titleText.visibility = View.VISIBLE
            }
            binding.rootLayout.visibility = View.VISIBLE
            binding.backImage.setImageResource(R.drawable.abhi_assured_in_cancel)
            binding.cancelImage.setImageResource(R.drawable.abhi_assured_hp)
            binding.titleText.text = isFCOrAssured
            binding.rootLayout.setBackgroundColor(Color.parseColor("#D4ECF7"))
            binding.titleText.setTextColor(Color.parseColor("#035789"))
            viewModel.visible.value = false
        }else if(cancelData?.isFcOpted == "0" && cancelData?.isAssuredOpted == "0"){
            // With no option chosen, the header, its images and the coloured root block are all
            // hidden.
            binding.backImage.visibility = View.GONE
            binding.cancelImage.visibility = View.GONE
            binding.rootLayout.visibility = View.GONE
            viewModel.visible.value = false
            binding.titleText.visibility = View.GONE
            binding.topLayout.visibility = View.GONE
        }

        if (cancelData != null) {
            // The view model fills the bound views from these values, including the button titles
            // that onClick later reads.
            viewModel.updateRefundDetails(
                cancelData!!.aBRefundTermsInfoData,
                cancelData!!.seatNumbersTextValue,
                cancelData!!.refundAmountTextValue,
                cancelData!!.secondaryButtonTitleValue,
                cancelData!!.primaryButtonTitleValue,
                cancelData!!.viewPolicySegmentValue,
                cancelData!!.titleImagePlaceholderValue,cancelData!!.isFcOpted,cancelData!!.isAssuredOpted
            )
        }
        // The policy card appears only once a segment with at least one condition arrives. The
        // sheet is then expanded so the card is not cut off at the peek height.
        viewModel.viewPolicySegment.observe(this) { result ->
            if (result != null && !result.conditions.isNullOrEmpty()) {
                binding.contentLayout.visibility = View.VISIBLE
                binding.cancellationInclude.actionCard.visibility = View.VISIBLE
                binding.cancellationInclude.priceText.setTypeface(null, Typeface.NORMAL)
                // The activity fills the included policy layout from the segment.
                tripActivity.showCancellationPolicy(tripActivity, binding.cancellationInclude, result)
                expandBottomSheet()
            }
        }
        // Observed with the sheet's view lifecycle as owner, so this stops firing once the sheet's
        // view is destroyed.
        ABTripDetailsActivity.getViewModel(tripActivity).cancelTitleLiveData.observe(viewLifecycleOwner) { cancel ->
            run {
                // A non-null title clears both button titles and is stored in fcOpted. postValue
                // applies these updates later on the main thread, not at once.
                if (cancel != null) {
                    viewModel.primaryButtonTitle.postValue(null)
                    viewModel.secondaryButtonTitle.postValue(null)
                    viewModel.fcOpted.postValue(cancel)
                }
            }
        }
        return binding.root
    }

    /**
     * The cast holds for the dialog that BottomSheetDialogFragment creates by default.
     */
    private fun expandBottomSheet() {
        val bottomSheetDialog = dialog as BottomSheetDialog
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.closeBtn -> dismiss()
            // The primary button always dismisses first. It then passes its title to the listener,
            // unless the title is "close".
            R.id.firstButtonLayout -> {
                dismiss()

                // "close" ends here, so the listener is never told.
                if (viewModel.primaryButtonTitle.value == "close"){
                    return
                }
                actionListener?.onViewAction(view,viewModel.primaryButtonTitle.value)
            }
            R.id.secondButtonLayout -> {

                // The secondary button dismisses only for "home", and any other title keeps the
                // sheet open while the listener acts. For example, "home" dismisses and then
                // reaches the listener, "close" does nothing, and a title cleared to null reaches
                // the listener as null.
                if (viewModel.secondaryButtonTitle.value.equals("home")){
                    dismiss()
                }

                if (viewModel.secondaryButtonTitle.value == "close"){
                    return
                }
                actionListener?.onViewAction(view,viewModel.secondaryButtonTitle.value)
            }
            // Toggles the lower part of the policy card and turns the arrow by 180 degrees.
            // Opening it also expands the sheet.
            R.id.cancellationPolicyTopLayout -> {
                cancellationPolicyExpanded = true
                val layout: View = binding.cancellationInclude.bottomLayout
                if (layout.visibility == View.VISIBLE) {
                    layout.visibility = View.GONE
                    binding.cancellationInclude.arrowIcon.rotation = 0f
                } else {
                    layout.visibility = View.VISIBLE
                    binding.cancellationInclude.arrowIcon.rotation = 180f

                    expandBottomSheet()

                }
            }

        }

    }
}
