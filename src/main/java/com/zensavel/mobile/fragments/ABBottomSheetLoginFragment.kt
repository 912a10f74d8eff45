package com.zensavel.mobile.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.app.abhibus.R
import com.zensavel.mobile.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The login sheet: the mobile-number login and its OTP step (the login navigation graph, with
 * isBottom true) in a bottom sheet. The close listener runs whenever the sheet goes away, after
 * a login or without one.
 */
class ABBottomSheetLoginFragment : BottomSheetDialogFragment() {
    private var onClose: (() -> Unit)? = null

    fun setOnCloseListener(listener: () -> Unit) {
        onClose = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The login and OTP screens end with "success" or "close" under "requestKey" on the
        // activity's fragment manager: a login goes to the activity, and the sheet goes away.
        requireActivity().supportFragmentManager.setFragmentResultListener("requestKey", this) { _, result ->
            if (result.getString("bundleKey") == "success") (activity as? BaseActivity)?.onLoginSuccess()
            if (isAdded) dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bottom_ablogin_fragment, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onClose?.invoke()
    }
}
