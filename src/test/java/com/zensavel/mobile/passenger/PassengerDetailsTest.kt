package com.zensavel.mobile.passenger

import com.app.abhibus.R
import com.zensavel.mobile.BoardingDroppingSeatSelectionActivity
import com.zensavel.mobile.fragments.ABAssuredInfoBottomSheetFragment
import com.zensavel.mobile.fragments.ABExceptionBottomSheetDialogFragment
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.zensavel.mobile.fragments.ABTermsFragment
import com.zensavel.mobile.fragments.ABPassengerInfoFragment
import com.zensavel.mobile.fragments.ABInsuranceFragment
import com.zensavel.mobile.fragments.ABPrivacyPolicyFragment
import com.zensavel.mobile.fragments.AssuredBenefitsSheet
import com.zensavel.mobile.prime.ABPrimeActivity
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.PaymentSDKUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The passenger details screen, each from the seat screen's Proceed. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class PassengerDetailsTest : PassengerTestBase() {

    /** A signed-in user's saved travellers in the drawer; more picked than seats is refused, one picked fills the row. */
    @Test
    fun savedTravellersFromTheDrawer() {
        signIn(launchToMain(), "9876500001")
        val screen = openPassengerScreen("5").get()
        val list = screen.findViewById<android.widget.ListView>(R.id.passengerListView)
        waitFor("the saved travellers") { list.adapter?.count == 2 }
        openSavedTravellers(screen)
        val message = screen.findViewById<android.widget.TextView>(R.id.passengerErrorTextView)
        assertEquals("Please select only 1 passenger", message.text.toString())
        waitFor("the travellers' rows") { list.childCount == 2 }
        fun tick(i: Int) = tapShown(list.getChildAt(i).findViewById<android.view.View>(R.id.checkBoxImageView))
        tick(0); tick(1)
        tapShown(screen.findViewById<android.view.View>(R.id.addButton))
        assertEquals("Only 1 passenger can be selected", message.text.toString())
        tick(0)
        tapShown(screen.findViewById<android.view.View>(R.id.addButton))
        val row = screen.viewModel.passengers[0]
        assertEquals(listOf("Ravi Rao", "34", "M"), listOf(row.fullname, row.age, row.gender))
    }

    /** The mobile number (10 digits from 6 to 9) and the email are checked on Pay. */
    @Test
    fun contactDetailsAreChecked() {
        val screen = openPassengerScreen("5").get()
        fillTraveller(screen, 0, "Kiran", "29", female = false)
        pay(screen, "5123456789", "kiran@example.com")
        assertEquals(screen.getString(R.string.validmobile_validation), screen.dataBinding.mobileEditText.error)
        pay(screen, "9876512345", "kiran@example")
        assertEquals(screen.getString(R.string.validemail_validation), screen.dataBinding.emailEditText.error)
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    /** Pay holds the seats on the backend and opens the payment screen (payment SDK off). */
    @Test
    fun payHoldsTheSeatsAndOpensThePaymentScreen() {
        val screen = openPassengerScreen("5", "6").get()
        fillTraveller(screen, 0, "Kiran", "29", female = false)
        fillTraveller(screen, 1, "Meena", "27", female = true)
        pay(screen, "9876512345", "kiran@example.com")
        waitFor("the payment screen") { shadowOf(screen).peekNextStartedActivity() != null }
        val payment = shadowOf(screen).nextStartedActivity
        assertEquals(ABFinalPaymentFragment::class.java.name, payment.component!!.className)
        val order = payment.getStringExtra("orderIdAtSeatBlock")!!
        assertTrue(order.startsWith("ORD"))
        // The travellers of the hold go on to the payment screen.
        val travellers = com.google.gson.Gson().fromJson(payment.getStringExtra("passengers"), Array<com.zensavel.mobile.datamodel.PassengerRequestModel>::class.java)
        assertEquals(listOf("Kiran", "Meena"), travellers.map { it.adultName })
        // The backend holds both seats for that order: another block of seat 5 is refused.
        val again = java.net.URL(server.baseUrl() + "/seatBlock").openConnection() as java.net.HttpURLConnection
        again.requestMethod = "POST"; again.doOutput = true
        again.outputStream.use { it.write("""{"serviceKey":"S1001","jdate":"$jdate","selectedSeats":"5"}""".toByteArray()) }
        assertTrue(again.inputStream.reader().readText().contains("Seat 5 is no longer available"))
    }

    /** The seat layout's add-ons change the fare as they are taken or dropped, and the hold charges the ones taken. */
    @Test
    fun addOnsChangeTheFareAndTheHold() {
        val screen = openPassengerScreen("5", "6").get()
        // The fare summary's total on the screen.
        fun payable() = screen.dataBinding.totalPriceTextView.text.toString().filter { it.isDigit() }.toDouble()
        val fare = payable()
        assertEquals(1302.0, fare, 0.01)
        assertEquals("Free cancellation for ${screen.getString(R.string.rupee_string)}80", screen.dataBinding.freeCancellationTitle.text.toString())
        tapShown(screen.dataBinding.freeCancellationFareLayout)
        assertEquals(fare + 80, payable(), 0.01)
        tapShown(screen.dataBinding.freeCancellationFareLayout)
        assertEquals(fare, payable(), 0.01)
        tapShown(screen.dataBinding.assuredAddButton)
        tapShown(screen.dataBinding.selectAllLayout)
        assertEquals(fare + 98 + 30, payable(), 0.01)
        fillTraveller(screen, 0, "Kiran", "29", female = false)
        fillTraveller(screen, 1, "Meena", "27", female = true)
        pay(screen, "9876512345", "kiran@example.com")
        val payment = waitForScreen(screen, ABFinalPaymentFragment::class.java)
        assertEquals(fare + 98 + 30, payment.getStringExtra("finalPaymentAmount")!!.toDouble(), 0.01)
        // The payment screen gets the offers with the search bundle.
        val handed = payment.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as com.zensavel.mobile.datamodel.ABSearchBundle
        assertEquals(listOf("1", "Free cancellation for "), listOf(handed.assuredPartnerInfo.isEnable, handed.freeCancellation.text))
    }

    /** With the start-up flags' per-traveller insurance switch on, Pay still holds the seats and opens the payment screen. */
    @Test
    fun payGoesOnWithTheMultipleInsuranceFlagOn() {
        // As the start-up flags (getAppProperties' isMultipleInsuranceCheck) store it.
        AppPreferences.getInstance().setMultipleInsuranceCheck("1")
        val screen = openPassengerScreen("5", "6").get()
        val fare = screen.dataBinding.totalPriceTextView.text.toString().filter { it.isDigit() }.toDouble()
        fillTraveller(screen, 0, "Kiran", "29", female = false)
        fillTraveller(screen, 1, "Meena", "27", female = true)
        pay(screen, "9876512345", "kiran@example.com")
        val payment = waitForScreen(screen, ABFinalPaymentFragment::class.java)
        assertEquals(fare, payment.getStringExtra("finalPaymentAmount")!!.toDouble(), 0.01)
    }

    /** The membership: the start-up flags' inaugural offer; its banner opens the membership page, whose "selected" adds the offer's fare; Pay hands the pick on. */
    @Test
    fun primeBannerAddsTheMembershipFare() {
        launchToMain()
        val screen = openPassengerScreen("5").get()
        val fare = screen.viewModel.getFareBreakup().value!!.second
        // The start-up flags turn the membership on (enablePrime "1"), which shows the banner.
        tapShown(screen.dataBinding.primeLayout)
        val forResult = shadowOf(screen).nextStartedActivityForResult
        val prime = Robolectric.buildActivity(ABPrimeActivity::class.java, forResult.intent)
        shadowOf(prime.get()).setCallingActivity(screen.componentName)
        prime.setup()
        tapShown(((prime.get().findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup).getChildAt(1)))
        shadowOf(screen).receiveResult(forResult.intent, shadowOf(prime.get()).resultCode, shadowOf(prime.get()).resultIntent)
        idle()
        assertEquals(fare + 99, screen.viewModel.getFareBreakup().value!!.second, 0.01)
        // Pay hands the prime pick on to the payment screen, where the membership is paid.
        fillTraveller(screen, 0, "Kiran", "29", female = false)
        pay(screen, "9876512345", "kiran@example.com")
        assertTrue(waitForScreen(screen, ABFinalPaymentFragment::class.java).getBundleExtra("searchInfo")!!.getBoolean("isPrimeSwitch"))
    }

    /** A failed block: the seat went to someone else; the sheet says so, and back to seats reloads the seat map. */
    @Test
    fun aSeatTakenMeanwhileShowsTheSheetAndBackToSeats() {
        val screen = openPassengerScreen("7")
        val http = java.net.URL(server.baseUrl() + "/seatBlock").openConnection() as java.net.HttpURLConnection
        http.requestMethod = "POST"; http.doOutput = true
        http.outputStream.use { it.write("""{"serviceKey":"S1001","jdate":"$jdate","selectedSeats":"7"}""".toByteArray()) }
        http.inputStream.close()
        fillTraveller(screen.get(), 0, "Kiran", "29", female = false)
        pay(screen.get(), "9876512345", "kiran@example.com")
        waitFor("the exception sheet") { screen.get().supportFragmentManager.findFragmentByTag("MyBottomSheetDialog") != null }
        val sheet = screen.get().supportFragmentManager.findFragmentByTag("MyBottomSheetDialog") as ABExceptionBottomSheetDialogFragment
        assertEquals("Seat 7 is no longer available", sheet.requireView().findViewById<android.widget.TextView>(R.id.exceptionTitle).text.toString())
        tapShown(sheet.requireView().findViewById<android.view.View>(R.id.exceptionButton))
        tapShown(screen.get().dataBinding.seatSelectionView)
        val seats = shadowOf(screen.get()).nextStartedActivity
        assertEquals(BoardingDroppingSeatSelectionActivity::class.java.name, seats.component!!.className)
        assertTrue(seats.getBooleanExtra("refreshLayout", false))
    }

    /**
     * For a returning user whose data holds no saved travellers, cards or wallets
     * (Kiran, with trips booked): the page loads with none, the first-booking coupon is refused, and
     * Pay holds the seat and opens the payment screen.
     */
    @Test
    fun aReturningUserWithNoSavedListsPays() {
        signIn(launchToMain(), "9876500003")
        val screen = openPassengerScreen("5").get()
        fillTraveller(screen, 0, "Kiran", "36", female = false)
        // The signed-in user's contact shows as a summary; Edit opens the contact card's fields, filled with it.
        val contact = screen.dataBinding
        assertEquals(listOf(true, false), listOf(seen(contact.userMobileTextView), seen(contact.mobileEditText)))
        assertEquals("9876500003", contact.userMobileTextView.text.toString())
        tapShown(contact.summaryExpandView)
        assertEquals(listOf(false, true, true), listOf(seen(contact.userMobileTextView), seen(contact.mobileEditText), seen(contact.emailEditText)))
        assertEquals(listOf("9876500003", "kiran@example.com"), listOf(contact.mobileEditText.text.toString(), contact.emailEditText.text.toString()))
        val coupon = screen.dataBinding.couponLayout
        coupon.couponEditText.setText("FIRST100")
        tapShown(coupon.couponActionButton)
        waitFor("the refusal") { screen.dataBinding.commonOfferView.couponCodeStatusFailText.text.isNotEmpty() }
        assertEquals("Coupon valid on the first booking only", screen.dataBinding.commonOfferView.couponCodeStatusFailText.text.toString())
        pay(screen, "9876500003", "kiran@example.com")
        assertTrue(waitForScreen(screen, ABFinalPaymentFragment::class.java).getStringExtra("orderIdAtSeatBlock")!!.startsWith("ORD"))
    }

    /**
     * A guest signs in on the login sheet the screen offers; the contact fields refill
     * with the user's, and the booking is kept: home's resume card offers it on the next start.
     */
    @Test
    fun loginOnTheScreenRefillsContactsAndKeepsTheBooking() {
        launchToMain()
        val screen = openPassengerScreen("5").get()
        assertEquals("", screen.dataBinding.mobileEditText.text.toString())
        signIn(screen, "9876500001")
        idle()
        assertEquals("9876500001", screen.dataBinding.mobileEditText.text.toString())
        assertEquals("asha@example.com", screen.dataBinding.emailEditText.text.toString())
        val kept = AppPreferences.getInstance().getResumeBookingData()!!
        assertEquals(listOf("S1001", "5"), listOf(kept.serviceKey, kept.selectedSeatNos))
        // Home's resume card (the old layout) offers that booking on the next start.
        val home = nextStart().supportFragmentManager.findFragmentById(R.id.main_container) as com.zensavel.mobile.fragments.ABMainFragment
        waitFor("the resume card") { home.dataBinding.resumeBookingOldLayout.visibility == android.view.View.VISIBLE }
        assertEquals(listOf("Hyderabad \u2192 Vijayawada", "Sunrise Travels"), listOf(home.dataBinding.resumeRouteText.text.toString(),
            home.dataBinding.resumeOperatorText.text.toString()))
    }

    /**
     * A typed code is validated by the backend: its saving shows; a wrong code shows the backend's message.
     * The ticked app-wallet box takes the signed-in user's wallet off the payable fare, which is then struck through;
     * an add-on taken after that moves the fare by its own fare alone. Removed (on its card, even with a traveller's name
     * emptied, or with its button, reading Remove), a code is gone from the screen and from what Pay charges, and the next
     * code applies on its first Apply.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun aTypedCouponIsValidated() {
        signIn(launchToMain(), "9876500001")
        val screen = openPassengerScreen("5").get()
        fillTraveller(screen, 0, "Kiran", "29", female = false)
        screen.dataBinding.mobileEditText.setText("9876512345")
        screen.dataBinding.emailEditText.setText("kiran@example.com")
        val coupon = screen.dataBinding.couponLayout
        coupon.couponEditText.setText("WRONG7")
        tapShown(coupon.couponActionButton)
        waitFor("the refusal") { screen.dataBinding.commonOfferView.couponCodeStatusFailText.text.isNotEmpty() }
        assertEquals("Invalid coupon code", screen.dataBinding.commonOfferView.couponCodeStatusFailText.text.toString())
        // The refused code stays locked in the field; its clear empties the field for another code.
        tapShown(coupon.couponClearButton)
        assertEquals(listOf(true, ""), listOf(coupon.couponEditText.isEnabled, coupon.couponEditText.text.toString()))
        coupon.couponEditText.setText("SAVE10")
        tapShown(coupon.couponActionButton)
        waitFor("the saving") { screen.viewModel.searchData?.couponDiscount?.toFloatOrNull() ?: 0f > 0f }
        assertTrue(screen.dataBinding.couponCodeStatusText.text.toString().startsWith("Coupon applied. You save Rs"))
        // Asha's wallet (Rs 250 and Rs 50 promo, all usable on this fare) comes off the payable fare.
        waitFor("the wallet balance") { screen.viewModel.getWalletBalanceResult().value != null }
        idle()
        tapShown(screen.dataBinding.commonAbhicash.abhiCashCheckBox)
        val payable = screen.viewModel.getFareBreakup().value!!.second
        fun rupees(fare: Double) = screen.getString(R.string.rupee_string_with_value, String.format("%.0f", fare))
        val striked = screen.dataBinding.strikedPriceTextView
        assertEquals(listOf(rupees(payable - 300), android.view.View.VISIBLE, rupees(payable)),
            listOf(screen.dataBinding.totalPriceTextView.text.toString(), striked.visibility, striked.text.toString()))
        // Free cancellation (Rs 40) taken after the tick moves both fares by its own fare alone: the wallet comes off once.
        tapShown(screen.dataBinding.freeCancellationFareLayout)
        assertEquals(listOf(payable + 40, rupees(payable + 40 - 300), rupees(payable + 40)), listOf(screen.viewModel.getFareBreakup().value!!.second,
            screen.dataBinding.totalPriceTextView.text.toString(), striked.text.toString()))
        // Removed on the applied card while Kiran's name is emptied, the coupon is gone: the card hides, the field is free
        // and empty with no Remove beside it, no code is held; the name typed again, on the payment screen Pay opens, Pay
        // charges the full fare, less the wallet.
        (screen.dataBinding.passengerLayoutRecyclerView.findViewHolderForAdapterPosition(0) as com.zensavel.mobile.adapter.PassengerAdapter.PassengerViewHolder).binding.fullNameEditText.setText("")
        tapShown(screen.dataBinding.clearCouponCodeImageView)
        val card = screen.dataBinding.selectedOffersCardView
        assertEquals(listOf(false, true, "", false, ""), listOf(card.isShown, coupon.couponEditText.isEnabled, coupon.couponEditText.text.toString(),
            coupon.couponActionButton.isShown, screen.viewModel.searchData?.couponCode))
        fillTraveller(screen, 0, "Kiran", "29", female = false)
        pay(screen, "9876512345", "kiran@example.com")
        startWorkManager()
        val payment = Robolectric.buildActivity(ABFinalPaymentFragment::class.java, waitForScreen(screen, ABFinalPaymentFragment::class.java)).setup().get()
        assertEquals(screen.getString(R.string.rupee_string) + String.format("%.2f", payable + 40 - 300), payment.findViewById<android.widget.TextView>(R.id.payButton).text.toString())
        // Back on the screen, another code applied on its first Apply: its button reads Remove, and a tap on it removes the code.
        coupon.couponEditText.setText("FLASH75")
        tapShown(coupon.couponActionButton)
        waitFor("the applied card") { seen(card) }
        assertEquals(listOf("Coupon Applied : FLASH75", "Remove"), listOf(screen.dataBinding.aapliedCouponTextView.text.toString(), coupon.couponActionButton.text.toString()))
        tapShown(coupon.couponActionButton)
        assertEquals(listOf(false, true, "", ""), listOf(card.isShown, coupon.couponEditText.isEnabled, coupon.couponEditText.text.toString(), screen.viewModel.searchData?.couponCode))
        coupon.couponEditText.setText("SAVE10")
        assertEquals("Apply", coupon.couponActionButton.text.toString())
    }

    /** The bus's offers from the backend list on the screen; an offer's popup shows its code, which copies. */
    @Test
    fun offersListAndCopyCode() {
        // Offers on the passenger screen: the variant a server's config turns on (the app's own default is the payment screen).
        AppPreferences.getInstance().setOfferPosition("passenger_screen")
        val screen = openPassengerScreen("5").get()
        val offers = screen.dataBinding.offersLayout.offersList
        waitFor("the offers") { offers.adapter?.itemCount == 4 }
        assertEquals("FLASH75, SAVE10 and more", screen.dataBinding.offersLayout.couponsSummaryText.text.toString())
        tapShown(offers.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.offerDetailsView))
        val popup = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertEquals("Coupon Code: SAVE10", popup.findViewById<android.widget.TextView>(R.id.offerCouponCode).text.toString())
        tapShown(popup.findViewById<android.view.View>(R.id.offerCopyImageView))
        val clipboard = screen.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals("SAVE10", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /** The billing address built from the boarding point is edited on its form; the GST dialog checks the number and fills the header. */
    @Test
    fun billingAddressAndGstDetails() {
        // Both settings come with the app's start-up flags.
        AppPreferences.getInstance().setEnableBillingAddress("1")
        AppPreferences.getInstance().setGstRegex("^[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z][1-9A-Z]Z[0-9A-Z]$")
        val screen = openPassengerScreen("5").get()
        tapShown(screen.dataBinding.billingAddressLayout)
        val formIntent = shadowOf(screen).nextStartedActivity
        val form = org.robolectric.Robolectric.buildActivity(com.zensavel.mobile.fragments.ABBillingAddressActivity::class.java, formIntent).setup().get()
        val fields = form.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup
        fun field(i: Int) = fields.getChildAt(i) as android.widget.EditText
        assertEquals(listOf("Metro pillar 1020", "Hyderabad"), listOf(field(1).text.toString(), field(3).text.toString()))
        field(2).setText("500016")
        tapShown(fields.getChildAt(6))
        shadowOf(screen).receiveResult(formIntent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        tapShown(screen.dataBinding.billingAddressLayout)
        val kept = shadowOf(screen).nextStartedActivity.getBundleExtra("billingAddressDetailsBundle")!!
            .getSerializable("billingAddressDetails") as com.zensavel.mobile.datamodel.UserBillingAddressDetails
        assertEquals("500016", kept.postalCode)
        tapShown(screen.dataBinding.backToSeatButton)
        val gst = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        fun gstField(id: Int) = gst.findViewById<android.widget.EditText>(id)
        gstField(R.id.registrationNumberEditText).setText("36ABCDE1234")
        gstField(R.id.companyNameEditText).setText("Zen Travels")
        gstField(R.id.addressEditText).setText("Road 1, Hyderabad")
        tapShown(gst.findViewById<android.view.View>(R.id.searchButton))
        assertEquals("Please enter valid registration number", gst.findViewById<android.widget.TextView>(R.id.registrationErrorTextView).text.toString())
        gstField(R.id.registrationNumberEditText).setText("36ABCDE1234F1Z5")
        tapShown(gst.findViewById<android.view.View>(R.id.searchButton))
        assertEquals("Zen Travels", screen.dataBinding.companyNameText.text.toString())
    }

    /**
     * The GST dialog takes a number typed in groups with spaces, and a field corrected after its
     * error goes back to the plain border when a later field fails.
     */
    @Test
    fun gstNumberWithSpacesIsTakenAndACorrectedFieldLosesItsError() {
        AppPreferences.getInstance().setGstRegex("^[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z][1-9A-Z]Z[0-9A-Z]$")
        val screen = openPassengerScreen("5").get()
        tapShown(screen.dataBinding.backToSeatButton)
        val gst = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        fun gstField(id: Int) = gst.findViewById<android.widget.EditText>(id)
        fun border(id: Int) = shadowOf(gstField(id).background).createdFromResId
        gstField(R.id.registrationNumberEditText).setText("36 ABCDE 1234 F1Z5")
        gstField(R.id.companyNameEditText).setText("")
        gstField(R.id.addressEditText).setText("Road 1, Hyderabad")
        tapShown(gst.findViewById<android.view.View>(R.id.searchButton))
        assertEquals("Please enter company name", gst.findViewById<android.widget.TextView>(R.id.companyErrorTextView).text.toString())
        assertEquals(R.drawable.rounded_edittext_error, border(R.id.companyNameEditText))
        gstField(R.id.companyNameEditText).setText("Zen Travels")
        gstField(R.id.addressEditText).setText("Road")
        tapShown(gst.findViewById<android.view.View>(R.id.searchButton))
        assertEquals("Address should be minimum 5 characters", gst.findViewById<android.widget.TextView>(R.id.addressErrorTextView).text.toString())
        assertEquals(R.drawable.rounded_edittext, border(R.id.companyNameEditText))
        gstField(R.id.addressEditText).setText("Road 1, Hyderabad")
        tapShown(gst.findViewById<android.view.View>(R.id.searchButton))
        assertEquals("Zen Travels", screen.dataBinding.companyNameText.text.toString())
    }

    /**
     * With the payment SDK off the screen asks for the payment options, the wallets and the
     * pay-later check; PhonePe and Google Pay are not ready here; Pay hands the answers on.
     */
    @Test
    fun paymentPreChecksWithTheSdkOff() {
        signIn(launchToMain(), "9876500001")
        val cleverTap = com.zensavel.mobile.AbhiBus.cleverTapApi!!
        val calls = cleverTap.getUserEventLogCount("eligibility_call")
        val screen = openPassengerScreen("5").get()
        waitFor("the payment options") { screen.viewModel.getPaymentCards().value != null }
        assertTrue(screen.viewModel.cardGroups.keys.contains(screen.getString(R.string.upi)))
        waitFor("the wallets and the pay-later check") {
            screen.viewModel.getPgWalletsResult().value != null && screen.viewModel.getSimplEligibilityResult().value != null
        }
        // The pay-later and Twid answers, both in, are reported once to analytics.
        waitFor("the eligibility event") { cleverTap.getUserEventLogCount("eligibility_call") == calls + 1 }
        fillTraveller(screen, 0, "Kiran", "29", female = false)
        pay(screen, "9876512345", "kiran@example.com")
        val info = waitForScreen(screen, ABFinalPaymentFragment::class.java).getBundleExtra("searchInfo")!!
        assertEquals(listOf(false, false), listOf("isPhonePeInstalled", "isTezAppInstalled").map { info.getBoolean(it, true) })
        // Asha's payment wallets go on to the payment screen.
        val wallets = info.getSerializable("abCustomerPGWalletsResponse") as com.zensavel.mobile.datamodel.ABCustomerPGWalletsResponse
        assertEquals(listOf("PAYTM"), wallets.list.map { it.wallet })
    }

    /** WhatsApp: the start-up flags show the opt-in, ticked; Pay hands it on with the booking. */
    @Test
    fun whatsAppOptInGoesOnWithTheBooking() {
        AppPreferences.getInstance().setWhatsAppObject("1-Ticket on WhatsApp-1")
        val screen = openPassengerScreen("5").get()
        assertEquals(android.view.View.VISIBLE, screen.dataBinding.whatsAppImage.visibility)
        fillTraveller(screen, 0, "Kiran", "29", female = false)
        pay(screen, "9876512345", "kiran@example.com")
        val payment = waitForScreen(screen, ABFinalPaymentFragment::class.java)
        assertTrue(payment.getBundleExtra("searchInfo")!!.getBoolean("isEnabledWhatsApp"))
    }

    /** A guest's coupon that needs a login asks for it; once signed in on the sheet it offers, the coupon is applied again. */
    @Test
    fun aCouponAskingForALoginIsAppliedAfterIt() {
        val screen = openPassengerScreen("5").get()
        // The guest closes the login sheet the screen opens on arrival.
        (screen.supportFragmentManager.findFragmentByTag("Login") as? androidx.fragment.app.DialogFragment)?.dismiss()
        idle()
        fillTraveller(screen, 0, "Kiran", "29", female = false)
        screen.dataBinding.mobileEditText.setText("9876512345")
        screen.dataBinding.emailEditText.setText("kiran@example.com")
        screen.dataBinding.couponLayout.couponEditText.setText("FIRST100")
        tapShown(screen.dataBinding.couponLayout.couponActionButton)
        waitFor("the sign-in prompt") { org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        tapShown(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE))
        signIn(screen, "9876500001")
        waitFor("the coupon applied") { screen.viewModel.searchData?.couponDiscount?.toFloatOrNull() ?: 0f > 0f }
        assertEquals("FIRST100", screen.viewModel.searchData?.couponCode)
        assertEquals("Coupon applied. You save Rs 100", screen.dataBinding.couponCodeStatusText.text.toString())
    }

    /**
     * With the backend out of reach: the offers home stored are listed instead of the
     * bus's, and Pay's seat block fails with the plain alert, opening no payment screen.
     */
    @Test
    fun storedOffersAndTheBlockAlertWithTheBackendDown() {
        launchToMain()
        // Offers on the passenger screen: the variant a server's config turns on (the app's own default is the payment screen).
        AppPreferences.getInstance().setOfferPosition("passenger_screen")
        waitFor("home's offers stored") { com.orm.SugarRecord.count<com.zensavel.mobile.datamodel.ABOffers>(com.zensavel.mobile.datamodel.ABOffers::class.java) > 0 }
        val proceed = proceedFromSeats("5")
        server.stop()
        val screen = Robolectric.buildActivity(ABPassengerInfoFragment::class.java, proceed).setup().get()
        val offers = screen.dataBinding.offersLayout.offersList
        waitFor("the stored offers") { (offers.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf(4, "FIRST100, SAVE10 and more"), listOf(offers.adapter!!.itemCount, screen.dataBinding.offersLayout.couponsSummaryText.text.toString()))
        fillTraveller(screen, 0, "Kiran", "29", female = false)
        val before = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
        pay(screen, "9876512345", "kiran@example.com")
        waitFor("the alert") { org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().let { it != null && it !== before && it.isShowing } }
        assertEquals("Something went wrong. Please try again later. (002)", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertNull(generateSequence { shadowOf(screen).nextStartedActivity }.firstOrNull { it.component?.className == ABFinalPaymentFragment::class.java.name })
    }

    /** Back (the screen's own, as shown) hands result 301 to the seat screen; the terms link opens the terms page. */
    @Test
    fun backAndTerms() {
        val screen = openPassengerScreen("5").get()
        tapShown(screen.dataBinding.termsTextView)
        assertEquals(ABTermsFragment::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        tapShown(screen.dataBinding.cancelButton)
        assertEquals(301, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
    }

    /** The operator discount: with the payment SDK and Juspay on, a CRED customer's discount deal comes off the fare shown. */
    @Test
    fun operatorDiscountComesOffTheFare() {
        signIn(launchToMain(), "9876500001")
        // Remote config turns the payment SDK and Juspay on, and the bus's seat layout the SDK (all off by default).
        AppPreferences.getInstance().setPsdkEnabled(true)
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("juspayMerchantId", "zensavel").putBoolean("isJuspayEnabled", true).apply()
        val proceed = proceedFromSeats("5")
        PaymentSDKUtil.psdkSeatLayout = true
        val screen = Robolectric.buildActivity(ABPassengerInfoFragment::class.java, proceed).setup().get()
        waitFor("the discount deal") { screen.viewModel.getOperatorDiscount() != "0" }
        idle()
        // The first-booking offer (Rs 100 off) is the best deal for the Rs 620 seat (Rs 651 with GST).
        assertEquals("100", screen.viewModel.getOperatorDiscount())
        assertEquals(screen.getString(R.string.rupee_string_with_value, "551"), screen.dataBinding.totalPriceTextView.text.toString())
    }

    /**
     * Assured: the info button shows the backend's assured details; a second tap on the taken add-on shows its benefits.
     * The phone turned while both sheets show: the screen comes back without them, and the add-on button opens the benefits again.
     */
    @Test
    fun assuredInfoAndBenefitsSheets() {
        val controller = openPassengerScreen("5", "6")
        val screen = controller.get()
        waitFor("the assured details") { screen.viewModel.getAssuredDetails() != null }
        idle()
        tapShown(screen.dataBinding.assuredInfoButton)
        val info = screen.supportFragmentManager.findFragmentByTag("ABAssuredInfoBottomSheetFragment")!!
        assertEquals("Assured trip benefits", (info.requireView() as android.view.ViewGroup).getChildAt(0).let { (it as android.widget.TextView).text.toString() })
        tapShown(screen.dataBinding.assuredAddButton)
        tapShown(screen.dataBinding.assuredAddButton)
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<AssuredBenefitsSheet>().single()
        assertEquals(screen.getString(R.string.at) + " " + screen.getString(R.string.rupee_string) + "98.0", sheet.dataBinding.addonPriceText.text.toString())
        assertEquals(1, sheet.dataBinding.benefitsRecycler.adapter!!.itemCount)
        val turned = controller.recreate().get()
        waitFor("the assured details") { turned.viewModel.getAssuredDetails() != null }
        idle()
        assertTrue(turned.supportFragmentManager.fragments.none { it is AssuredBenefitsSheet || it is ABAssuredInfoBottomSheetFragment })
        tapShown(turned.dataBinding.assuredAddButton)
        tapShown(turned.dataBinding.assuredAddButton)
        val again = turned.supportFragmentManager.fragments.filterIsInstance<AssuredBenefitsSheet>().single()
        assertEquals(1, again.dataBinding.benefitsRecycler.adapter!!.itemCount)
    }

    /** Insurance: the insurance card opens the insurance page with the plan the seat layout offers. */
    @Test
    fun insurancePageShowsThePlan() {
        val screen = openPassengerScreen("5").get()
        tapShown(screen.dataBinding.retryButton)
        val page = Robolectric.buildActivity(ABInsuranceFragment::class.java, waitForScreen(screen, ABInsuranceFragment::class.java)).setup().get()
        val column = (page.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup
        assertEquals(listOf("TRAVEL", "Travel insurance for each traveller", "Cover up to Rs 5 lakh on this journey"), (0 until column.childCount).map { (column.getChildAt(it) as android.widget.TextView).text.toString() })
    }

    /** Free cancellation: its info link opens the free-cancellation policy page. */
    @Test
    fun freeCancellationInfoOpensThePolicy() {
        val screen = openPassengerScreen("5").get()
        tapShown(screen.dataBinding.freeCancellationInfoView)
        val page = Robolectric.buildActivity(ABPrivacyPolicyFragment::class.java, waitForScreen(screen, ABPrivacyPolicyFragment::class.java)).setup().get()
        assertEquals("https://www.busportal.example/freeCancellationPolicy?app=1", shadowOf(page.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)
    }

    /** On a 360 dp phone: after a refused code a good one shows only its applied card; once removed, a refusal shows again. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun aRefusalGoesOnceAGoodCodeApplies() {
        val screen = openPassengerScreen("15", "16").get()
        closeLoginSheet(screen)
        fillTraveller(screen, 0, "Kiran", "29", female = false)
        fillTraveller(screen, 1, "Asha", "27", female = true)
        screen.dataBinding.mobileEditText.setText("9876512345")
        screen.dataBinding.emailEditText.setText("kiran@example.com")
        val coupon = screen.dataBinding.couponLayout
        val refusal = screen.dataBinding.commonOfferView.couponCodeStatusFailText
        coupon.couponEditText.setText("BADCODE")
        tapShown(coupon.couponActionButton)
        waitFor("the refusal") { seen(refusal) }
        tapShown(coupon.couponClearButton)
        coupon.couponEditText.setText("FLASH75")
        tapShown(coupon.couponActionButton)
        waitFor("the applied card") { seen(screen.dataBinding.selectedOffersCardView) }
        assertEquals(listOf("Coupon Applied : FLASH75", "FLASH75", false, false), listOf(screen.dataBinding.aapliedCouponTextView.text.toString(), screen.viewModel.searchData?.couponCode,
            refusal.isShown, screen.dataBinding.commonOfferView.applyCouponCodeText.isShown))
        tapShown(screen.dataBinding.clearCouponCodeImageView)
        coupon.couponEditText.setText("BADCODE")
        tapShown(coupon.couponActionButton)
        waitFor("the refusal again") { seen(refusal) }
        assertEquals("Invalid coupon code", refusal.text.toString())
    }
}
