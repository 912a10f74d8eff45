package com.zensavel.mobile.fragments

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.zensavel.mobile.Async.AsyncTaskRunner
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.FareAdapter
import com.zensavel.mobile.adapter.OffersAdapter
import com.zensavel.mobile.datamodel.TTDIdProofType
import com.zensavel.mobile.extensions.equalsText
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
    FareAdapter, HireBusListener, HireBusCallback, HireBusListener2, OffersAdapter.OfferClickListener,
    ABExceptionBottomSheetDialogFragment.ButtonClickListener {

  /**
   * Indexed in step with viewModel.passengerDetails, one entry per passenger.
   */
  private val idProofNumbers = ArrayList<String>()
  private val bookingTag: String = ABPassengerInfoFragment::class.java.simpleName
  lateinit var viewModel: ABPassengerInfoFragmentViewModel
  private var companyName: String? = null
  private var address: String? = null
  private var boardingPointTag: String? = null
  private var autoSelectSeats = false
  private var isGatewayReady = false

  private var hasUnderAgePassenger = false
  private var allAgesValid = false

  private var billingAddressBundle: Bundle? = null
  private var isBillingDone = false

  private var calendar: Calendar = Calendar.getInstance()

  private var cashbackValue = 0f

  private var insuranceCount = 0


  private var isLoading = false

  private var alertDialog: AlertDialog? = null

  private var isProcessing = false


  private var isDarshanEnabled = false

  private var isEmailRequired = false

  private var insuranceSelected = false

  private var passengerListLayout: LinearLayout? = null

  private var passengerListView: ListView? = null

  private fun updateJourneyHeader() {
      val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    try {
      // Parse boarding date
      val boardingDateStr = if (viewModel.onwardBoardingPointDetailsBundle!!
              .boardingPointDateTimeOnwardJourney != null
      ) AppPreferences.getInstance()
        .formatDate(
            "yyyy-MM-dd HH:mm", "yyyy-MM-dd", (viewModel
              .onwardBoardingPointDetailsBundle!!.boardingPointDateTimeOnwardJourney)
        ) else null

      if (boardingDateStr != null) {
        calendar.time = dateFormat.parse(boardingDateStr)
      } else {
        calendar.time = dateFormat.parse(viewModel.seatListResponse?.journeyDate)
      }

      // Format dates
      val headerDateFormat = SimpleDateFormat("yyyy-MMM-dd", Locale.US)
      val boardingDate = if (getHelper().getJDate() != null)
          getHelper().stringToCalendar(getHelper().getJDate(), "yyyy-MM-dd")
      else Calendar.getInstance()
      // The parsed calendar's time replaces whatever parseCalendar returned, so only the Calendar
      // instance is reused.
      boardingDate.time = calendar.time
      // Formatting and re-parsing with a date-only pattern drops the time of day before the
      // weekday is taken.
      val formattedBoardingDate = headerDateFormat.parse(headerDateFormat.format(boardingDate.time))
      val selectedDateStr = headerDateFormat.format(calendar.time)

      // Day of the week
      val dayFormat = SimpleDateFormat("EEE", Locale.US)
      val dayOfWeek = dayFormat.format(formattedBoardingDate)

      // Time format
      val inputTimeFormat = SimpleDateFormat("HH:mm") // 24-hour format
      // startTime is parsed as 12-hour text with AM/PM and later printed with inputTimeFormat as
      // 24-hour, so "07:30 PM" becomes "19:30".
      val outputTimeFormat = SimpleDateFormat("hh:mm a") // 12-hour format
      val departureTime =
          if (viewModel.onwardDepartingBusDetails.startTime != null && !viewModel.onwardDepartingBusDetails
                  .startTime.isEmpty()
          ) outputTimeFormat.parse(
              viewModel
                .onwardDepartingBusDetails.startTime
          ) else null

      // Extract date components
      val dateParts = selectedDateStr.split("-").toTypedArray()

      // Falls back to busTypeName when no agent name is present.
      val departureText = if (viewModel.onwardDepartingBusDetails.travelerAgentName == null) viewModel
        .onwardDepartingBusDetails.busTypeName
      else viewModel.onwardDepartingBusDetails.travelerAgentName
      // Final formatted string
      val journeyDateHeader: String = if (viewModel
              .onwardBoardingPointDetailsBundle!!.onwardJourneyAbSearchData.boardingTime != null && !viewModel
              .onwardBoardingPointDetailsBundle!!.onwardJourneyAbSearchData.boardingTime.isBlank()
      ) {
          (dayOfWeek + " " + dateParts[2] + " " + dateParts[1] + " " + dateParts[0] + ", " +
                  viewModel.onwardBoardingPointDetailsBundle!!.onwardJourneyAbSearchData.boardingTime
                  + " | " + departureText)
      } else {
          (dayOfWeek + " " + dateParts[2] + " " + dateParts[1] + " " + dateParts[0] + ", " +
                  inputTimeFormat.format(departureTime) + " | " + departureText)
      }

      mBinding.journeyDateHeader.text = journeyDateHeader
      invalidateOptionsMenu()
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * 0 equals View.VISIBLE. Any other value collapses mainController to zero height and hides the
   * bottom layout. The height 150 is in pixels.
   */
  private fun setPanelVisibility(visibility: Int) {
    if (visibility == 0) {
      mBinding.sbBottomLayout.visibility = View.VISIBLE
      val layoutParams = mBinding.mainController.layoutParams
      layoutParams.height = 150
      mBinding.mainController.layoutParams = layoutParams
    } else {
      val layoutParams = mBinding.mainController.layoutParams
      layoutParams.height = 0
      mBinding.mainController.layoutParams = layoutParams
      mBinding.sbBottomLayout.visibility = View.INVISIBLE
    }
  }

  /**
   * User details take priority over saved values. Email and phone sit in separate try blocks so a
   * failure on one still fills the other.
   */
  private fun prefillContactDetails() {
    try {
      // Pre-fill email
      if (getHelper().getUser() != null && getHelper().getUser().email != null) {
        mBinding.userEmailIdEditText.setText(getHelper().getUser().email)
      } else if (getHelper().getEmail() != null) {
        mBinding.userEmailIdEditText.setText(getHelper().getEmail())
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
    try {
      // Pre-fill phone
      if (getHelper().getUser() != null && getHelper().getUser().mobileNumber != null) {
        mBinding.userPhoneNoEditText.setText(getHelper().getUser().mobileNumber)
      } else if (getHelper().getMobile() != null) {
        mBinding.userPhoneNoEditText.setText(getHelper().getMobile())
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Return bus and seat details are cleared in both branches. Quick booking and resume data are
   * saved only when the selection did not come from the return journey and nothing is processing,
   * and only after the clear.
   */
  private fun clearReturnJourneySelection() {
    if (AppPreferences.getInstance().getSourceOfSelection()
            .equalsText(getString(R.string.from_return_journy))
    ) {
      AppPreferences.getInstance().setReturnBusDetails(null)
      AppPreferences.getInstance().setReturnSeatDetails(null)
    } else if (!isProcessing) {
      AppPreferences.getInstance().setReturnBusDetails(null)
      AppPreferences.getInstance().setReturnSeatDetails(null)
      buildQuickBooking()
      saveResumeBookingData()
    }
  }

  private fun updateWhatsAppOption() {
    if (getHelper().getWhatsAppObject() != null) {
      // If config value 0 is null or empty, nothing is changed and the views keep their current
      // visibility.
      if (getHelper().getWhatsAppObjectPart(0) != null &&
              !TextUtils.isEmpty(getHelper().getWhatsAppObjectPart(0))
      ) {
          if (getHelper().getWhatsAppObjectPart(0) == "1") {
              mBinding.whatsAppImage.visibility = View.VISIBLE

              // Config value 2 only sets the default checked state; value 0 decides whether the
              // option is shown at all.
              if (AppPreferences.getInstance().getWhatsAppObjectPart(2) != null &&
                      !TextUtils.isEmpty(getHelper().getWhatsAppObjectPart(2))
              ) {

                  if (getHelper().getWhatsAppObjectPart(2) == "1") {
                      mBinding.whatsAppImage.setImageDrawable(
                          ContextCompat.getDrawable(
                              this,
                              R.drawable.ic_ab_qc_checkbox_checked_20px
                          )
                      )

                      viewModel.chkWhatsappEnable = true
                  } else {
                      mBinding.whatsAppImage.setImageDrawable(
                          ContextCompat.getDrawable(
                              this,
                              R.drawable.ic_ab_qc_checkbox_unchecked_20px
                          )
                      )
                      viewModel.chkWhatsappEnable = false
                  }
              }
          } else {
              mBinding.whatsAppImage.visibility = View.GONE
              mBinding.whatsapp.visibility = View.GONE
          }
      }
      } else {
      mBinding.whatsAppImage.visibility = View.GONE
      mBinding.whatsapp.visibility = View.GONE
      }

      // WhatsApp disabled for this search
      if (viewModel.onwardBoardingPointDetailsBundle != null) {
          if (!viewModel.onwardBoardingPointDetailsBundle!!.enableWhatsApp.isNullOrEmpty()) {
              if (viewModel.onwardBoardingPointDetailsBundle!!.enableWhatsApp == "0") {
                  mBinding.whatsAppImage.visibility = View.GONE
                  mBinding.whatsapp.visibility = View.GONE
                  viewModel.chkWhatsappEnable = false
              }
          }
      }
  }

  private fun showBookingStep() {
    viewModel.showFreeCancellationFareLayout = false
    mBinding.freeCancellationOfferDescriptionLayout.visibility = View.VISIBLE
    mBinding.booking.recyclerView.visibility = View.VISIBLE
    mBinding.passengerDetailsLayout.visibility = View.GONE
    mBinding.booking.emptyView.visibility = View.GONE
  }

  private fun refreshPassengerList() {
      viewModel.fareDetails = viewModel.computeFareDetails()
  }

  private fun openInsuranceScreen() {
    val intent = Intent(this, ABInsuranceFragment::class.java)

    // One insurance goes as a single extra. Otherwise, including an empty list, the whole list
    // goes with position 0.
    if (viewModel.insuranceList.size == 1) {
        val insuranceDetail = viewModel.insuranceList[0]
        intent.putExtra("insurance", insuranceDetail)
    } else {
      intent.putExtra("insuranceList", viewModel.insuranceList)
      intent.putExtra("insurancePosition", 0)
    }

    startActivity(intent)
  }

  /**
   * Each passenger's id proof is replaced by a new object carrying the same category, value and
   * regex plus the number at the same index. Passengers without an id proof, or beyond the numbers
   * list, are left as they are.
   */
  private fun updateIdProofTypes() {
      for (i in 0 until idProofNumbers.size) {
          if (viewModel.passengerDetails.size > i) {
              if(viewModel.passengerDetails[i].idProofTTD != null) {
                  val idProof = TTDIdProofType(
                      viewModel.passengerDetails[i].idProofTTD.categoryCode,
                      viewModel.passengerDetails[i].idProofTTD.categoryValue,
                      viewModel.passengerDetails[i].idProofTTD.regex
                  )
                  idProof.idProofNo = idProofNumbers[i]
                  viewModel.passengerDetails[i].idProofTTD = idProof
              }
          }
      }
  }

  private fun updateCancellationFare() {
    // The fare is computed twice: once for freeCancellationFare and again, as text, for the
    // free-cancellation object when one exists.
    viewModel.freeCancellationFare = viewModel.calculateFreeCancellationFare()
    if (viewModel.freeCancellation != null) {
      viewModel.freeCancellation?.calculatedFare = viewModel.calculateFreeCancellationFare().toString()
    }
  }

    /**
     * Returns true whenever it stops early. That covers failed field validation, the early exit
     * when email is not required, and every blocked check below. It returns false only after
     * running to the end.
     */
    private fun validatePassengerForm(navigateAfterValidation: Boolean): Boolean {


        // Hide error banner at start
            mBinding.infoBar.visibility = View.GONE
            // Any dialog still showing is dismissed while the gateway is not ready or a darshan
            // booking is active.
            if ((!isGatewayReady || isDarshanEnabled)) {
                if (alertDialog != null) {
                    if (alertDialog!!.isShowing) {
                        alertDialog!!.dismiss()
                    }
                }
            }
        if (validatePassengerFields()) {
            resetFormErrors()


            if(!isEmailRequired) {
                setPanelVisibility(0)
                return true
            }

            setPanelVisibility(View.GONE)
            setPanelVisibility(View.GONE)

            // ================= PRIMARY PASSENGER =================

            val primaryPassenger = if(viewModel.passengerInfoList.size>0)viewModel.passengerInfoList[0] else null

            mBinding.infoBar.visibility = View.GONE


            // Update contact info

            primaryPassenger?.mobilenumber = mBinding.userPhoneNoEditText.text.toString()

            primaryPassenger?.email = mBinding.userEmailIdEditText.text.toString()

            // ================= AGE VALIDATION =================
            val minAge =  if(viewModel.seatListResponse != null) if (viewModel.seatListResponse!!.minAge != null)
              viewModel.seatListResponse!!.minAge
            else "12"
            else "12"

            // Ages are only re-checked when there is one passenger entry per onward seat.
            // Otherwise both flags keep whatever the previous call left, and start out false.
            if(viewModel.passengerInfoList.size == viewModel.onwardSeatList.size) {
                allAgesValid = false
                hasUnderAgePassenger = false

                // allAgesValid turns true as soon as one passenger has an empty age or is at least
                // minAge, and hasUnderAgePassenger turns true for any passenger below it. With
                // minAge 12 and ages 30 and 8, both flags end true and the form passes.
                for (i in 0 until viewModel.passengerInfoList.size) {
                    if (!viewModel.passengerInfoList[i].age.isNullOrEmpty() &&
                        viewModel.passengerInfoList[i].age.toInt() < minAge.toInt()
                    ) {
                        hasUnderAgePassenger = true
                    } else {
                        allAgesValid = true
                    }
                }
            }



            // The message wording differs for one passenger and several; minAge is appended in
            // years.
            if (!allAgesValid) {

                val passengerCount = viewModel.passengerInfoList.size
                if(passengerCount == 1) {
                    mBinding.infoBar.visibility = View.VISIBLE
                    mBinding.tvInfoMsg.text =
                        getString(R.string.lessAge_validation) + " " +
                                minAge + " years"
                }else {
                    mBinding.infoBar.visibility = View.VISIBLE
                    mBinding.tvInfoMsg.text =
                        getString(R.string.adultage_validatin) + " " +
                                minAge + " years"
                }
                return true
            } else {
                // Success
                mBinding.infoBar.visibility = View.GONE
                // The primary passenger object fetched earlier is put back at index 0 with its
                // edited phone and email. removeAt(0) throws if the list is empty.
                viewModel.passengerInfoList.removeAt(0)
                if (primaryPassenger != null) {
                    viewModel.passengerInfoList.add(0, primaryPassenger)
                }

                // ================= CAT CARD VALIDATION =================
                if (viewModel.onwardDepartingBusDetails.isRTC.equals(
                        getString(R.string.isRTC), ignoreCase = true) &&
                    viewModel.onwardDepartingBusDetails.isCATAvail.equals(
                        getString(R.string.isCATAvail), ignoreCase = true) &&
                    mBinding.catCardTextBtn.getTag().toString().equals("Selected", ignoreCase = true)
                ) {
                    if (mBinding.catCardNumber.text.toString() == "") {
                        mBinding.catCardNumber.error = getString(R.string.catcard_validation)
                        mBinding.catCardNumber.requestFocus()
                        return true
                    } else {
                        mBinding.catCardNumber.error = null
                        mBinding.catCardNumber.clearFocus()
                    }

                }


                // ================= BILLING VALIDATION =================
                if (navigateAfterValidation) {
                    // Billing is enforced only when navigating. Showing clearButton and returning
                    // true stops the flow.
                    if (viewModel.isBillingRequired() && !isBillingDone) {
                        mBinding.clearButton.visibility = View.VISIBLE
                        return true
                    }
                }




                // ================= BILLING DETAILS =================
                if (getHelper().getEnableBillingAddress() != null
                    && getHelper().getEnableBillingAddress() == "1"
                    && navigateAfterValidation
                ) {
                    // With the billing flag set to "1", a missing billing bundle blocks
                    // submission.
                    if (billingAddressBundle == null) {
                        Toast.makeText(
                            this,
                            "Please Provide Billing Details",
                            Toast.LENGTH_SHORT
                        ).show()
                        return true
                    }
                }

                // ================= PREPARE BOOKING ===============
                if (navigateAfterValidation) {
                    // ===== RTC HANDLING FOR ONWARD =====

                    try {



                        // For each RTC leg the concession is applied in every branch but one. When
                        // an under-age passenger is present and the concession has a catcardno
                        // that is an empty string, nothing is applied. 1 marks the onward seats
                        // and 2 the return seats.
                        if (hasUnderAgePassenger &&
                            viewModel.onwardDepartingBusDetails.isRTC.equals(getString(R.string.isRTC), ignoreCase = true) &&
                            viewModel.concessionDetails != null &&
                            viewModel.concessionDetails!!.catcardno != null
                        ) {
                            if (viewModel.concessionDetails!!.catcardno.isNotEmpty()) {
                                viewModel.applyRtcConcession(viewModel.onwardSeatList, 1)
                            }
                        } else if (hasUnderAgePassenger &&
                            viewModel.onwardDepartingBusDetails.isRTC.equals(
                                getString(R.string.isRTC),
                                ignoreCase = true
                            )
                        ) {
                            viewModel.applyRtcConcession(viewModel.onwardSeatList, 1)
                        } else if (viewModel.onwardDepartingBusDetails.isRTC.equals(
                                getString(R.string.isRTC),
                                ignoreCase = true
                            )
                        ) {
                            viewModel.applyRtcConcession(viewModel.onwardSeatList, 1)
                        }


                        // ===== RTC HANDLING FOR RETURN =====
                        if (hasUnderAgePassenger &&
                            viewModel.returnDepartingBusDetails.isRTC.equals(
                                getString(R.string.isRTC),
                                ignoreCase = true
                            ) &&
                            viewModel.concessionDetails != null &&
                            viewModel.concessionDetails!!.catcardno != null
                        ) {
                            if (viewModel.concessionDetails!!.catcardno.isNotEmpty()) {
                                viewModel.applyRtcConcession(viewModel.returnSeatList, 2)
                            }
                        } else if (hasUnderAgePassenger &&
                            viewModel.returnDepartingBusDetails.isRTC != null &&
                            viewModel.returnDepartingBusDetails.isRTC.equals(
                                getString(R.string.isRTC),
                                ignoreCase = true
                            )
                        ) {
                            viewModel.applyRtcConcession(viewModel.returnSeatList, 2)
                        } else if (viewModel.returnDepartingBusDetails.isRTC != null &&
                            viewModel.returnDepartingBusDetails.isRTC.equals(
                                getString(R.string.isRTC),
                                ignoreCase = true
                            )
                        ) {
                            viewModel.applyRtcConcession(viewModel.returnSeatList, 2)
                        }

                        // ===== STORE SERVICE TAX =====
                        viewModel.onwardBoardingPointDetailsBundle?.onwardReturnServiceTax =
                            viewModel.calculateServiceTax().toString()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // ===== DARSHAN HANDLING =====
                    if (getHelper().isDarshanBooking()) {
                        isGatewayReady = true
                        isDarshanEnabled = true
                        showProgressDialog()
                        mBinding.bookBtn1.setEnabled(false)

                        viewModel.useWalletBalance = false
                        viewModel.isOfferApplied = false
                        viewModel.isCashbackApplied = false
                    }

                    // ===== SAVE CONTACT INFO =====
                    viewModel.mobileNumber =
                        mBinding.userPhoneNoEditText.getText().toString()
                    viewModel.emailId =
                        mBinding.userEmailIdEditText.getText().toString()

                    savePassengerDetails()

                    // ===== INSURANCE HANDLING =====
                    val insuranceBuilder = StringBuilder()
                    // Only the first insurance entry's type is used. When the helper's insurance
                    // flag is on, it is also added only if insuranceCount is positive. With
                    // nothing chosen, insuranceTypes becomes an empty string.
                    if ((insuranceSelected || viewModel.isInsuranceOpted() || getHelper().isInsuranceEnabled())
                        && viewModel.insuranceList.size > 0
                    ) {
                        if (getHelper().isInsuranceEnabled()) {
                            if (insuranceCount > 0) {
                                insuranceBuilder.append(
                                    viewModel.insuranceList[0].insuranceType
                                )
                            }
                        } else {
                            insuranceBuilder.append(viewModel.insuranceList[0].insuranceType)
                        }
                    }
                    viewModel.insuranceTypes = insuranceBuilder.toString()
                    getHelper().logSilently(
                        bookingTag,
                        "STRING BUILDER " + viewModel.insuranceTypes
                    )

                    // ===== SUBMISSION =====
                    viewModel.proceedToBooking(
                        autoSelectSeats,
                        address,
                        companyName,
                        boardingPointTag,
                        idProofNumbers
                    )
                }


                // The mobile number is stored even when navigateAfterValidation is false.
                viewModel.mobileNumber =
                    mBinding.userPhoneNoEditText.getText().toString()


                return false
            }
        } else return true
    }

  /**
   * The view model flag, the search data flag and the checkbox icon are all set before assured
   * cancellation is added or removed.
   */
  private fun setAssuredChargesChecked2(isChecked: Boolean) {
      if (isChecked) {
          viewModel.assuredChargesSelected = true
          if (viewModel.onwardBoardingPointDetailsBundle != null) {
              viewModel.onwardBoardingPointDetailsBundle!!.onwardJourneyAbSearchData.setAssuredChargesChecked(true)
          }

          mBinding.assuredCharges.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_checkbox_light_red_checked))
          updateAssuredCancellation()
      } else {
          viewModel.assuredChargesSelected = false
          if (viewModel.onwardBoardingPointDetailsBundle != null) {
              viewModel.onwardBoardingPointDetailsBundle!!.onwardJourneyAbSearchData.setAssuredChargesChecked(false)
          }

          mBinding.assuredCharges.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_checkbox_grey_unchecked))
          removeAssuredCancellation()
      }
  }

  /**
   * Returns "1" only when the alternate-date cross-sell extra is true, and null otherwise.
   */
  private fun getAlternateDateFlag(): String? {
      return if (intent.getBooleanExtra(
              "isFromAlternateDateCrossSell",
              false
          )
      ) ("1") else null
  }
}
