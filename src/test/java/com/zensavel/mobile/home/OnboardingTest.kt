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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class OnboardingTest : HomeTestBase() {

    @Test
    fun pagesAdvanceSkipOpensSplashAndSplashOpensMain() {
        val welcome = Robolectric.buildActivity(WelcomeScreen::class.java).setup().get()
        val pager = welcome.findViewById<ViewPager>(R.id.pager)
        assertEquals(0, pager.currentItem)
        idleFor(Duration.ofSeconds(5))
        assertEquals(1, pager.currentItem)

        tapShown(welcome.findViewById(R.id.btn_skip))
        val splash = next(welcome)
        assertTrue(splash is ABSplashActivity)
        idleFor(Duration.ofSeconds(3))
        assertTrue(next(splash) is ABMainActivity)
    }
}
