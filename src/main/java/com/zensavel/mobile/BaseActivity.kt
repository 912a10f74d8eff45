package com.zensavel.mobile

import android.app.Dialog
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.zensavel.mobile.adapter.FareAdapter
import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.utils.AppPreferences

/**
 * Base of the app's screens: one progress dialog (shown and hidden under the names the screens
 * use), keyboard and toast helpers, the notification popup, and the log tags.
 */
open class BaseActivity : AppCompatActivity() {

    private var progressDialog: Dialog? = null

    override fun onResume() {
        super.onResume()
        currentScreenName = javaClass.simpleName
    }

    override fun onDestroy() {
        dismissProgressDialog()
        super.onDestroy()
    }

    open fun showProgressDialog() {
        if (!isFinishing) progressDialog = AppPreferences.showProgressDialog(this)
    }

    open fun hideProgressDialog() {
        try {
            if (progressDialog?.isShowing == true) progressDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        progressDialog = null
    }

    fun dismissProgressDialog() = hideProgressDialog()

    fun showProgress() = showProgressDialog()

    fun hideProgress() = hideProgressDialog()

    fun dismissProgress() = hideProgressDialog()

    fun showLoader() = showProgressDialog()

    fun hideLoader() = hideProgressDialog()

    fun dismissLoader() = hideProgressDialog()

    fun showLoading() = showProgressDialog()

    fun dismissLoading() = hideProgressDialog()

    fun showProgressBar() = showProgressDialog()

    fun hideProgressBar() = hideProgressDialog()

    fun dismissDialog() = hideProgressDialog()

    fun showToast(context: Context, message: String?, duration: Int = Toast.LENGTH_LONG) {
        Toast.makeText(context, message, duration).show()
    }

    /**
     * Does nothing when no view has focus. Focus is cleared after the keyboard is hidden.
     */
    fun hideKeyboard() {
        try {
            val view = currentFocus
            if (view != null) {
                val imm =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
                view.clearFocus()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Run before a screen leaves: no keyboard or progress dialog is left behind. */
    fun prepareBackNavigation() {
        hideKeyboard()
        hideProgressDialog()
    }

    /**
     * A login finished on this screen: the progress shown while it ran and the login sheet go
     * away, and a screen waiting for the login (FareAdapter) resumes what it was opening. It does so
     * before the sheet goes, since the sheet's close listener clears the flags it reads.
     */
    open fun onLoginSuccess() {
        hideProgressDialog()
        (this as? FareAdapter)?.onLoginFinished(true)
        (supportFragmentManager.findFragmentByTag("Login") as? DialogFragment)?.dismissAllowingStateLoss()
    }

    /** The home tab came back to the front. */
    open fun onHomeResumed() {
        currentScreenName = HOME_SCREEN
    }

    /** Shows a pushed offer or notice: its title and description, with an OK button. */
    fun showNotificationPopup(notification: ABNotification?) {
        if (notification == null || isFinishing) return
        AlertDialog.Builder(this)
            .setTitle(notification.title)
            .setMessage(notification.description)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    companion object {
        const val TAG = "BaseActivity"
        const val LOG_TAG = "ABLog"
        const val LOG_KEY = "ABLogKey"
        const val PAYMENT_LOG_TAG = "ABPaymentLog"
        const val GATEWAY_KEY = "ABGateway"
        const val EVENT_TAG = "ABEvent"
        const val API_NAME_KEY = "ABApiName"
        /** The "origin" a failed booking hands to the home screen. */
        const val BOOKING_FAILED = "Failed"
        const val HOME_SCREEN = "ABMainFragment"

        /** The screen last brought to the front. */
        @JvmField
        var currentScreenName: String? = null
    }
}
