package com.zensavel.mobile.fragments

import android.os.Bundle
import android.widget.FrameLayout
import androidx.navigation.fragment.NavHostFragment
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

/**
 * The login as a screen of its own (a referral link opens it with invitedBy): the login navigation graph with
 * isBottom true, so the login and OTP screens end by calling finishLogin / onLoginSuccess here.
 */
class ABLoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.loginNavHost })
        if (savedInstanceState == null) {
            val args = Bundle(intent.extras ?: Bundle()).apply { putBoolean("isBottom", true) }
            val host = NavHostFragment.create(R.xml.login_navigation, args)
            supportFragmentManager.beginTransaction()
                .replace(R.id.loginNavHost, host)
                .setPrimaryNavigationFragment(host)
                .commit()
        }
    }

    override fun onLoginSuccess() {
        super.onLoginSuccess()
        finishLogin()
    }

    /** Closes the screen; the caller gets RESULT_OK when a user is now stored. */
    fun finishLogin() {
        setResult(if (AppPreferences.getInstance().getUser() != null) RESULT_OK else RESULT_CANCELED)
        finish()
    }
}
