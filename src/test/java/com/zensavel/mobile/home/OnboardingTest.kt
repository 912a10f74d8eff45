/*
 * Checks that the welcome pager opens on page 0 and moves to page 1 without any input. It then
 * checks that skip starts the splash screen and that the splash leads on to the main activity.
 */
package com.zensavel.mobile.home

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.app.abhibus.R
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.ABSplashActivity
import com.zensavel.mobile.WelcomeScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class OnboardingTest : HomeTestBase() {

    @Test
    fun pagesAdvanceSkipOpensSplashAndSplashOpensMain() {
        val welcome = Robolectric.buildActivity(WelcomeScreen::class.java).setup().get()
        val pager = welcome.findViewById<ViewPager>(R.id.pager)
        assertEquals(0, pager.currentItem)
        // the pages turn by themselves while the user looks
        waitFor("the second page") { pager.currentItem == 1 }

        tapShown(welcome.findViewById(R.id.btn_skip))
        val splash = next(welcome)
        assertTrue(splash is ABSplashActivity)
        assertTrue(afterSplash(splash) is ABMainActivity)
    }
}
