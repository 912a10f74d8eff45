package com.zensavel.mobile.profile

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.zensavel.mobile.fragments.ABProfileDetailFragment
import com.zensavel.mobile.home.HomeTestBase
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/**
 * My account: a signed-in user opens the profile from the menu tab; it comes from the backend, and
 * a changed name saved there comes back the next time the profile opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class ProfileTest : HomeTestBase() {

    /** The menu tab's account entry. */
    private fun openProfile(main: FragmentActivity): ABProfileDetailFragment {
        tapShown(main.findViewById<TabLayout>(R.id.tabs).getTabAt(4)!!.view)
        tapShown(main.findViewById(R.id.loginLayout))
        return next(main) as ABProfileDetailFragment
    }

    @Test
    fun profileLoadsAndASavedNameComesBack() {
        val first = launchToMain()
        signIn(first, "9876500001")
        var profile = openProfile(first)
        var name = profile.findViewById<EditText>(R.id.profileNameEdit)
        waitFor("the profile") { name.text.startsWith("Asha") }

        name.setText("Asha Devi")
        tapShown(profile.findViewById(R.id.profileSaveButton))
        waitFor("the update saved") { ShadowToast.getTextOfLatestToast() == "Profile updated" }
        // The saved account keeps the email and UPI id on file.
        waitFor("the saved user") { AppPreferences.getInstance().getUser()?.firstName == "Asha Devi" }
        val user = AppPreferences.getInstance().getUser()!!
        assertEquals("asha@example.com", user.email)
        assertEquals("asha@okbank", user.upiId)

        profile = openProfile(nextStart())
        name = profile.findViewById(R.id.profileNameEdit)
        waitFor("the saved name") { name.text.toString() == "Asha Devi" }
    }
}
