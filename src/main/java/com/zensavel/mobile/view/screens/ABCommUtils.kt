package com.zensavel.mobile.view.screens

import android.app.Activity
import android.content.Intent
import com.zensavel.mobile.ABMainActivity

/**
 * Navigation shared by the Compose screens.
 */
object ABCommUtils {
    // Back to the home screen, closing the screens above it
    fun openHomePage(activity: Activity?) {
        activity ?: return
        val intent = Intent(activity, ABMainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activity.startActivity(intent)
    }
}
