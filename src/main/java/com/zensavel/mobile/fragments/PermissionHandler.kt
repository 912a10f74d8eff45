package com.zensavel.mobile.fragments

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.app.abhibus.R

/**
 * Asks for runtime permissions on behalf of an activity or a fragment (one of the two is given).
 * It is set up with the permissions, a request code, whether a rationale popup comes first, the
 * source used for tracking, and the granted / denied / never-ask-again callbacks; request() then
 * asks, and handlePermissionResult() routes the system's answer to one callback.
 */
class PermissionHandler(private val activity: Activity?, private val fragment: Fragment?) {
    private val permissions = ArrayList<String>()
    private var requestCode = 0
    private var showRationale = false
    var source: String? = null
        private set
    private var granted: (() -> Unit)? = null
    private var denied: (() -> Unit)? = null
    private var neverAskAgain: (() -> Unit)? = null
    private val dialogHelper = DialogHelper()

    /** Holds the rationale popup while it is shown. */
    inner class DialogHelper {
        var popup: Dialog? = null
        fun getDialog(): Dialog? = popup
    }

    private fun host(): Activity? = activity ?: fragment?.activity

    fun setPermission(permission: String): PermissionHandler {
        if (!permissions.contains(permission)) permissions.add(permission)
        return this
    }

    fun setRequestCode(code: Int): PermissionHandler {
        requestCode = code
        return this
    }

    fun setShowRationale(show: Boolean): PermissionHandler {
        showRationale = show
        return this
    }

    fun setSource(source: String): PermissionHandler {
        this.source = source
        return this
    }

    fun onGranted(callback: () -> Unit): PermissionHandler {
        granted = callback
        return this
    }

    fun onDenied(callback: () -> Unit): PermissionHandler {
        denied = callback
        return this
    }

    fun onNeverAskAgain(callback: () -> Unit): PermissionHandler {
        neverAskAgain = callback
        return this
    }

    fun getDialogHelper(): DialogHelper = dialogHelper

    /**
     * Nothing happens without permissions or a host. Granted permissions go straight to the
     * granted callback; otherwise the rationale popup (when asked for) or the system prompt shows.
     */
    fun request() {
        val host = host() ?: return
        if (permissions.isEmpty()) return
        if (permissions.all { isGranted(host, it) }) {
            granted?.invoke()
            return
        }
        if (showRationale) {
            dialogHelper.popup = AlertDialog.Builder(host)
                .setTitle(R.string.permission_popup_title)
                .setMessage(R.string.permission_popup_message)
                .setPositiveButton(R.string.permission_popup_allow) { _, _ -> askSystem(host) }
                .setNegativeButton(R.string.permission_popup_later) { _, _ -> denied?.invoke() }
                .setCancelable(false)
                .show()
        } else {
            askSystem(host)
        }
    }

    private fun askSystem(host: Activity) {
        val array = permissions.toTypedArray()
        if (fragment != null && fragment.isAdded) {
            @Suppress("DEPRECATION")
            fragment.requestPermissions(array, requestCode)
        } else {
            ActivityCompat.requestPermissions(host, array, requestCode)
        }
    }

    /**
     * Answers for this handler's request code only: all granted, else never-ask-again when the
     * system will no longer show its prompt for a refused permission, else denied.
     */
    fun handlePermissionResult(code: Int, result: Array<out String>?) {
        if (code != requestCode || permissions.isEmpty()) return
        val host = host() ?: return
        val asked = result?.toList() ?: permissions
        val refused = asked.filter { !isGranted(host, it) }
        when {
            refused.isEmpty() -> granted?.invoke()
            refused.any { !ActivityCompat.shouldShowRequestPermissionRationale(host, it) } -> neverAskAgain?.invoke()
            else -> denied?.invoke()
        }
    }

    fun dismissPopup() {
        dialogHelper.popup?.let { if (it.isShowing) it.dismiss() }
        dialogHelper.popup = null
    }

    /** Forgets the permissions and callbacks, so the handler can be set up again. */
    fun resetState() {
        permissions.clear()
        requestCode = 0
        showRationale = false
        granted = null
        denied = null
        neverAskAgain = null
    }

    /** Notifications need a runtime grant only from API 33 (TIRAMISU). */
    fun hasNotificationPermission(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return true
        return isGranted(context, Manifest.permission.POST_NOTIFICATIONS)
    }

    /** Storage needs a runtime grant only before API 29 (Q, scoped storage). */
    fun hasStoragePermission(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return true
        return isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** Opens this app's page in the system settings, where refused permissions can be granted. */
    fun openSettings() {
        val host = host() ?: return
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", host.packageName, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        host.startActivity(intent)
    }

    private fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
