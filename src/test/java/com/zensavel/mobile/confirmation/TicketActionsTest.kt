/*
 * Tests the confirmation screen a paid booking reaches: resending the ticket by email, SMS or
 * WhatsApp, downloading and sharing its PDF, booking again or back, rating the app, the plan
 * banner, the wallet button, saving a typed UPI id and the wake-up alarm. Most tests start from
 * `paidConfirmation()` from `AfterPaymentTestBase`, which returns the opened confirmation screen.
 * They then tap drawn views and use `waitFor` to let the paused looper run until a condition
 * holds. Settings in the `AppPreferences` singleton are set before the screen opens. Results are
 * read from the backend's log, started intents, notifications, scheduled alarms or the saved user.
 */
package com.zensavel.mobile.confirmation

import com.app.abhibus.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The confirmation screen a paid booking reaches: resending the ticket and rating the trip (the thank-you sheet: TripRatingTest). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class TicketActionsTest : AfterPaymentTestBase() {

    @Test
    fun resendSendsTheTicketToTheEmailAndNumberGiven() {
        // `serverLogOf` returns the backend's log text for the block, so the asserts after it can
        // check which sends the screen asked for.
        val serverLog = serverLogOf {
            val (_, confirmation) = paidConfirmation()
            val share = confirmation.binding.shareTicketConfirmation
            // the form opens under its header, its arrow turned up
            assertTrue(!share.emailEditText.isShown)
            // The form is hidden until its header is tapped, so the inputs below can only be
            // filled after this tap.
            tapDrawn(share.shareHeaderLayout)
            waitFor("the form drawn") { seen(share.emailEditText) }
            // A rotation of 180 degrees is the arrow turned up, meaning the form is open.
            assertEquals(180f, share.shareArrowImageView.rotation, 0f)
            // An address with no domain must be rejected before any request, so this tap must
            // leave an error on the field.
            share.emailEditText.setText("ravi@")
            tapDrawn(share.shareButton)
            assertEquals("Please enter valid Email", share.emailEditText.error.toString())
            share.emailEditText.setText("ravi@example.com")
            share.mobileEditText.setText("9876500002")
            // Both fields are valid now, so one tap sends the ticket both ways.
            tapDrawn(share.shareButton)
            // the user waits for the message saying where the ticket went
            waitFor("the details-sent message") { share.sentDetailsTextView.isShown && share.sentDetailsTextView.text.isNotEmpty() }
            assertEquals(confirmation.getString(R.string.details_sent_to_mail_num), share.sentDetailsTextView.text.toString())
        }
        // `TKT\d+` matches any ticket number the backend issues, so the test does not depend on a
        // fixed number.
        assertTrue(serverLog, Regex("ticket TKT\\d+ sent to ravi@example.com").containsMatchIn(serverLog))
        assertTrue(serverLog, Regex("ticket TKT\\d+ sent by SMS to 9876500002").containsMatchIn(serverLog))
        // The WhatsApp icon was never ticked, so no WhatsApp send may appear.
        assertTrue(serverLog, !serverLog.contains("on WhatsApp"))
    }

    /** The WhatsApp icon (shown by the app's WhatsApp setting, off) ticked: the ticket goes by SMS and on WhatsApp to the number. */
    @Test
    fun resendByWhatsAppGoesToTheNumberGiven() {
        // Set before the screen opens so the WhatsApp icon is shown on it.
        com.zensavel.mobile.utils.AppPreferences.getInstance().setWhatsAppObject("1-updates-0")
        val serverLog = serverLogOf {
            val (_, confirmation) = paidConfirmation()
            val share = confirmation.binding.shareTicketConfirmation
            // The icon is ticked before the form opens, so the share goes to the number on
            // WhatsApp as well as by SMS.
            tapDrawn(confirmation.binding.whatsappImageView)
            tapDrawn(share.shareHeaderLayout)
            // Five digits are too few, so the form shows the mobile error and sends nothing.
            share.mobileEditText.setText("98765")
            tapDrawn(share.shareButton)
            assertEquals("Please enter valid mobile number", share.mobileEditText.error.toString())
            share.mobileEditText.setText("9876500002")
            tapDrawn(share.shareButton)
            waitFor("the details-sent message") { share.sentDetailsTextView.isShown && share.sentDetailsTextView.text.isNotEmpty() }
        }
        assertTrue(serverLog, Regex("ticket TKT\\d+ sent by SMS to 9876500002").containsMatchIn(serverLog))
        assertTrue(serverLog, Regex("ticket TKT\\d+ sent on WhatsApp to 9876500002").containsMatchIn(serverLog))
        // No email was typed, so no email send may be logged.
        assertTrue(serverLog, !Regex("ticket TKT\\d+ sent to ").containsMatchIn(serverLog))
    }

    @Test
    fun theTicketPdfIsDownloadedWithItsNotificationAndTheTicketSharedAndAFailedDownloadToldAsFailed() {
        val (_, confirmation) = paidConfirmation()
        val ticketNo = confirmation.binding.ticketDetails.textView4.text.toString()
        // Since Android 13 notifications need this permission, so without it the completion
        // notification could not be posted.
        shadowOf(confirmation.application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        // as on a phone, the public folders lie in external storage (Robolectric keeps them apart)
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(android.os.Environment.getExternalStorageDirectory().toPath())
        // The download icon on the ticket card; the result is awaited through its notification
        // title.
        tapDrawn(confirmation.binding.ticketDetails.imageView2)
        val notifications = shadowOf(confirmation.getSystemService(android.app.NotificationManager::class.java))
        waitFor("the download completed") {
            notifications.allNotifications.any { it.extras.getString(android.app.Notification.EXTRA_TITLE) == "Ticket download is complete!" }
        }
        // The file is expected in the public Downloads folder, named from the ticket number shown
        // on the card.
        val file = java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), "Abhibus_$ticketNo.pdf")
        // the backend finds the ticket by the number and phone of the form the app posts
        val pdf = file.readText(Charsets.ISO_8859_1)
        // ISO-8859-1 maps every byte to one character, so a binary PDF reads without decoding
        // errors and its header can be checked.
        assertTrue(pdf.startsWith("%PDF-1.4"))
        // PDF text is written in parentheses, so this finds the ticket line in the page content.
        assertTrue(pdf, pdf.contains("(Ticket $ticketNo PNR "))

        tapDrawn(confirmation.binding.ticketDetails.imageView5)
        // The share icon starts a chooser; the real send intent is carried inside it as
        // `EXTRA_INTENT`.
        val chooser = shadowOf(confirmation).nextStartedActivity
        val send = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT, android.content.Intent::class.java)!!
        assertEquals(android.content.Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(android.content.Intent.EXTRA_TEXT)!!.startsWith("Ticket $ticketNo (PNR"))

        // downloaded again with the backend out of reach: the app says the download failed, not that it completed
        server.stop()
        tapDrawn(confirmation.binding.ticketDetails.imageView2)
        val titles = { notifications.allNotifications.map { it.extras.getString(android.app.Notification.EXTRA_TITLE) } }
        // The in-progress title stays until the request ends either way, so its absence marks the
        // end of the download.
        waitFor("the download over") { titles().none { it == "Ticket download is in progress" } }
        // Exactly one title must remain, so the failure must replace the earlier completed
        // notification rather than sit beside it.
        assertEquals(listOf("Ticket Download Fail!"), titles())
        assertEquals("Download Failed", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun bookAgainSearchesTheRouteAgain() {
        val (_, confirmation) = paidConfirmation()
        tapDrawn(confirmation.findViewById<android.view.View>(R.id.bookAgainButton))
        val search = shadowOf(confirmation).nextStartedActivity
        assertEquals(com.zensavel.mobile.ABSearchBusViewKt::class.java.name, search.component!!.className)
        val info = search.getBundleExtra("searchInfo")!!
        // The bundle holds the `bookagain` string under a key equal to that same string.
        assertEquals(confirmation.getString(R.string.bookagain), info.getString(confirmation.getString(R.string.bookagain)))
        val route = info.getSerializable("searchBundle") as com.zensavel.mobile.datamodel.ABSearchData
        // `date` is the journey date of the paid booking, so the search repeats the same route on
        // the same day.
        assertEquals(listOf("Hyderabad", "Vijayawada", date), listOf(route.sourceName, route.destinationName, route.jDate))
        // The confirmation finishes once the search starts, so Back does not return to it.
        assertTrue(confirmation.isFinishing)
    }

    /** The offer card's and the rating layout's Book return both read "Book return"; the rating layout's searches the way back, the day after. */
    @Test
    fun bookReturnSearchesTheWayBack() {
        val (_, confirmation) = paidConfirmation()
        val bookReturn = confirmation.binding.bookReturnConfirmation.root.findViewById<android.widget.TextView>(R.id.bookReturnTextView)
        val ratingBookReturn = confirmation.binding.bookReturnButtonTextView
        for (label in listOf(bookReturn, ratingBookReturn)) {
            assertTrue(label.isShown)
            assertEquals("Book return", label.text.toString())
        }
        // the label sits in the button that takes the tap
        tapDrawn(confirmation.findViewById<android.view.View>(R.id.bookReturnLayoutButton))
        val search = shadowOf(confirmation).nextStartedActivity
        assertEquals(com.zensavel.mobile.ABSearchBusViewKt::class.java.name, search.component!!.className)
        val info = search.getBundleExtra("searchInfo")!!
        assertEquals(confirmation.getString(R.string.bookreturn), info.getString(confirmation.getString(R.string.bookreturn)))
        // Here the bundle holds an `ABSearchBundle`; the way back is its onward search with source
        // and destination swapped.
        val route = (info.getSerializable("searchBundle") as com.zensavel.mobile.datamodel.ABSearchBundle).onwardJourneyAbSearchData
        // `plusDays` rolls over month ends, so a trip on the 31st gets a return search on the 1st
        // of the next month.
        val dayAfter = java.time.LocalDate.parse(date).plusDays(1).toString()
        assertEquals(listOf("Vijayawada", "Hyderabad", dayAfter), listOf(route.sourceName, route.destinationName, route.jDate))
        assertEquals(dayAfter, search.getStringExtra("selectedDate"))
        assertTrue(search.getBooleanExtra("searchAutoOpen", false))
    }

    @Test
    fun fiveStarsAskForAReviewWhichWithoutThePlayStoreOpensItsListing() {
        val (_, confirmation) = paidConfirmation()
        val bar = confirmation.binding.rateUsLayout.ratingBar
        bar.rating = 5f
        // The listener is called directly with `fromUser` true, as a user's touch would report it.
        bar.onRatingBarChangeListener.onRatingChanged(bar, 5f, true)
        // The store listing opens through an `ACTION_VIEW` intent; `peek` leaves it queued for the
        // next line to read.
        waitFor("the store listing") { shadowOf(confirmation).peekNextStartedActivity()?.action == android.content.Intent.ACTION_VIEW }
        assertEquals("market://details?id=" + confirmation.packageName, shadowOf(confirmation).nextStartedActivity.dataString)
        assertTrue(com.zensavel.mobile.utils.AppPreferences.getInstance().isRated)
    }

    @Test
    fun thePlanBannerOfTheDestinationOpensItsLandingPage() {
        // the remote config's plan_config, as it reaches the settings
        com.zensavel.mobile.utils.AppPreferences.getInstance().setPlanConfig("""{"destinationIds":[5,9],"enable":true,
            "imageUrl":"${server.baseUrl()}/plan/","landingUrl":"https://www.busportal.example/plan?to={destinationName}"}""")
        val (_, confirmation) = paidConfirmation()
        val widget = confirmation.binding.plannerWidget
        assertTrue(widget.isShown)
        assertEquals("Guest,\nGet Started With Your Vijayawada Journey", widget.findViewById<android.widget.TextView>(R.id.planTripTextView).text.toString())
        tapDrawn(widget.findViewById<android.view.View>(R.id.planYourJourneyCard))
        val page = shadowOf(confirmation).nextStartedActivity
        assertEquals(com.zensavel.mobile.fragments.ABRouletteFragment::class.java.name, page.component!!.className)
        assertEquals("https://www.busportal.example/plan?to=Vijayawada", page.getStringExtra("url"))
    }

    /** With the wallet pass on, the screen asks Google Wallet (a stand-in that is not available) and hides its button. */
    @Test
    fun theWalletPassButtonHidesWithoutGoogleWallet() {
        com.zensavel.mobile.utils.AppPreferences.getInstance().setGoogleWalletPass("1")
        val (_, confirmation) = paidConfirmation()
        // Runs the queued work, including the wallet check, before the button's visibility is
        // read.
        idle()
        assertEquals(android.view.View.GONE, confirmation.binding.addToGoogleWalletButton.root.visibility)
    }

    /** A signed-in user without a UPI id who typed one to pay (the payment bundle says so): the screen saves it to the account. */
    @Test
    fun aTypedUpiIdIsSavedToTheAccount() {
        val main = launchToMain()
        signIn(main, "9876500005")
        // Takes the pending start off the queue, so later reads see only intents started after
        // payment.
        shadowOf(main).nextStartedActivity // the main screen's permission request
        holdAndPay(bus.serviceKey)
        // The backend reports the order as paid, so the status screen moves on to the
        // confirmation.
        server.setPaid(held.order_id, true)
        val intent = statusIntent("CHARGED").apply {
            // These keys say the payer typed `meena@okaxis` by hand, which is the case where the
            // screen saves the id.
            getBundleExtra("paymentInfo")!!.apply { putBoolean("isEnteredManualUPI", true); putString("upiId", "meena@okaxis"); putString("upiUserName", "Meena Iyer") }
        }
        val status = org.robolectric.Robolectric.buildActivity(com.zensavel.mobile.fragments.ABPaymentStatusActivity::class.java, intent).setup().get()
        assertTrue(next(waitForNext(status)) is com.zensavel.mobile.fragments.ABConfirmationActivity)
        // The save runs asynchronously, so the test waits until the stored user carries the id.
        waitFor("the UPI id saved") { com.zensavel.mobile.utils.AppPreferences.getInstance().user.upiId == "meena@okaxis" }
    }

    @Test
    fun theBookingSetsTheWakeUpAlarmAnHourBeforeBoarding() {
        val (_, confirmation) = paidConfirmation()
        // `call` turns the callback into a return value; `onError` throws, so a failed request
        // fails the test.
        val ticket = call<com.zensavel.mobile.datamodel.GetTicketResponse> { done ->
            com.zensavel.mobile.connection.ABApiClient.getInstance().fetchTicketDetails(
                com.zensavel.mobile.datamodel.GetTicketRequest().apply { order_id = held.order_id },
                object : com.zensavel.mobile.connection.ABApiClient.TicketDetailsCallback {
                    override fun onSuccess4(r: com.zensavel.mobile.datamodel.GetTicketResponse) = done(r)
                    override fun onError(e: String) = throw AssertionError(e)
                })
        }.ticketList[0]
        // The US locale keeps digit parsing the same whatever the device locale is.
        val boarding = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US).parse(ticket.boardingDateTime)!!.time
        val alarms = org.robolectric.Shadows.shadowOf(confirmation.getSystemService(android.app.AlarmManager::class.java)).scheduledAlarms
        assertEquals(1, alarms.size)
        // 3,600,000 ms is one hour, so a boarding time of 21:30 must give an alarm at 20:30.
        assertEquals(boarding - 3_600_000L, alarms[0].triggerAtTime)
        // The alarm's `PendingIntent` carries the intent it fires, here a request to start the
        // alarm service for the destination.
        val sound = org.robolectric.Shadows.shadowOf(alarms[0].operation).savedIntent
        assertEquals("START_SERVICE", sound.action)
        assertEquals("Vijayawada", sound.getStringExtra("destination"))
    }
}
