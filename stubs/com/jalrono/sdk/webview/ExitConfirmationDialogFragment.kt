/* Part of the partner SDK stand-in: asks whether to leave; "Yes" sets the fragment result ExitResultCode. */
package com.jalrono.sdk.webview

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class ExitConfirmationDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage("Do you want to exit?")
            .setPositiveButton(android.R.string.yes) { _, _ -> parentFragmentManager.setFragmentResult("ExitResultCode", Bundle()) }
            .setNegativeButton(android.R.string.no, null)
            .create()
}
