/*
 * Checks that home's offer banners fill from the server and that the first banner starts the offer
 * description screen. The extra passed with it is the whole banner list. The View offers button
 * then starts the offers screen. The inherited launchToMain, waitFor, tapShown and idle helpers
 * drive the flow with a paused main looper.
 */
package com.zensavel.mobile.home

import android.view.View
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.fragments.ABMainFragment
import com.zensavel.mobile.fragments.ABOffersActivity
import com.zensavel.mobile.fragments.ABOffersDescriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class OffersTest : HomeTestBase() {

    @Test
    fun offersFromTheServerAreShownAndATapOpensTheirDescription() {
        val main = launchToMain()
        val home = main.supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
        val banners = home.dataBinding.bannerRecyclerView
        // Banners arrive asynchronously, so the test waits for at least one adapter item before
        // checking that the banner layout is visible.
        waitFor("offer banners") { (banners.adapter?.itemCount ?: 0) > 0 }
        assertEquals(View.VISIBLE, home.dataBinding.bannerLayout.visibility)

        var first: View? = null
        // Position 0 may not yet have a laid-out view holder, so the lambda stores its itemView in
        // first once it exists; that is why first!! holds below.
        waitFor("the first banner") { banners.findViewHolderForAdapterPosition(0)?.itemView?.also { first = it } != null }
        tapShown(first!!.findViewById(R.id.mainOfferImageView))
        idle()

        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ABOffersDescriptionActivity::class.java.name, opened.component!!.className)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val offers = opened.getSerializableExtra("offersList") as ArrayList<ABNotification>
        // The extra carries every banner's offer, not just the tapped one, so its size matches the
        // adapter's count.
        assertEquals(banners.adapter!!.itemCount, offers.size)
        assertTrue(offers[0].title.isNotEmpty())

        // Home's View offers shows its word, and a tap on it opens the offers screen.
        assertEquals("View offers", home.dataBinding.viewOffersTextView.text.toString())
        tapShown(home.dataBinding.offersButton)
        // nextStartedActivity takes recorded intents in order, and the description intent was
        // already taken above, so this reads the one started by the offers button.
        assertEquals(ABOffersActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
