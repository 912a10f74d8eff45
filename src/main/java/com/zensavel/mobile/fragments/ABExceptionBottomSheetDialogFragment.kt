/*
 * Shows a bottom sheet for a failed seat block. Its Serializable argument is mapped to an icon,
 * title and message, and a built-in fallback is used when the argument is missing or cannot be
 * mapped. Each time the view is built, the chosen title and message are sent as an analytics
 * event, merged with stored experiment data. The dialog cannot be cancelled, dragged or closed by
 * tapping outside it. The button tells the host activity, which must implement
 * ButtonClickListener, and then dismisses the sheet.
 */
package com.zensavel.mobile.fragments

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.databinding.ExceptionSheetBinding
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.clever_tap.CommonPropertiesSetter
import com.zensavel.mobile.utils.clever_tap.models.ABSeatBlockFailEvent
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

/**
 * Hosts must implement ButtonClickListener; dismissal goes through onCloseClick so the host hears
 * before the sheet closes.
 */
class ABExceptionBottomSheetDialogFragment : BottomSheetDialogFragment() {

	interface ButtonClickListener {
		fun onDismissRequested()
	}

	/**
	 * Read from arguments in onCreate; null leads onCreateView to the default content.
	 */
	private var exceptionInfo: ABInfoOverlayResponse? = null
	private var listener : ButtonClickListener? = null

	/**
	 * Attaching to a context that is not a ButtonClickListener throws at once, so a wrong host
	 * fails fast.
	 */
	override fun onAttach(context: Context) {
		super.onAttach(context)
		if (context is ButtonClickListener) {
			listener = context
		} else {
			throw RuntimeException(context.toString() + " must implement OnButtonClickListener")
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// A missing bundle, a missing key or a value of another type all leave this null.
		exceptionInfo = arguments?.getSerializable("exceptionType") as? ABInfoOverlayResponse
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val binding = DataBindingUtil.inflate<ViewDataBinding>(
			inflater,
			R.layout.exception_bottom_sheet_layout,
			container,
			false
		) as ExceptionSheetBinding
		binding.lifecycleOwner = this

		// Both a null exceptionInfo and a null result from the mapper end in defaultContent.
		val (icon, title, description) = exceptionInfo?.let {
			SeatErrorOverlayMapper.buildOverlay(it, requireContext()) ?: defaultContent(requireContext())
		} ?: defaultContent(requireContext())

		// This runs on every view creation, so a recreated view logs the event again.
		trackSeatBlockFail(title, description, exceptionInfo?.code)

		binding.exceptionImage.setImageDrawable(icon)
		binding.exceptionTitle.text = title
		binding.exceptionMessage.text = description
		binding.exceptionButton.setOnClickListener { onCloseClick(this, it) }
		return binding.root
	}

	override fun onDetach() {
		super.onDetach()
		// Dropping the reference stops the fragment from holding the activity after detach;
		// onCloseClick tolerates the null.
		listener = null
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
		val dialog = BottomSheetDialog(requireContext(), theme)
		// With cancel off, back and outside taps cannot close the sheet; configureDialog adds the
		// rest once the dialog is shown.
		dialog.setCancelable(false)
		dialog.setOnShowListener(DialogInterface.OnShowListener { di: DialogInterface ->
			configureDialog(dialog, di)
		})
		return dialog
	}

	private fun trackSeatBlockFail(title: String, description: String, errorCode: String?) {
		val event = ABSeatBlockFailEvent(title, description, errorCode)

		// convert the event into a map so that we can send all the event params to CT
		CommonPropertiesSetter.setCommonProperties(event)
		val element: JsonElement = Gson().toJsonTree(event)
		val mapType = object : TypeToken<HashMap<String, Any>>() {}.type
		// Round-trips the event through a Gson tree to get its fields as a generic map for the
		// analytics push.
		@Suppress("UNCHECKED_CAST")
		val map = Gson().fromJson<Any>(element, mapType) as HashMap<String, Any?>

		// Collect the experiment data and the event params as string values
		val expMap: Map<String, String?> = AppPreferences.getInstance().expData ?: emptyMap()
		val stringMap: HashMap<String, Any> = HashMap()
		if (!expMap.isNullOrEmpty()) {
			for ((key, value) in expMap.entries) {
				value?.let {
					stringMap[key] = it
				}
            }
        }

		// Event fields are written after the experiment entries, so an event key replaces an
		// experiment key of the same name.
		for ((key, value) in map.entries) {
			// Values are turned into strings first, and empty strings are left out.
			if (!TextUtils.isEmpty("$value")) {
				stringMap[key] = "$value"
            }
        }

		AbhiBus.cleverTapApi?.pushEvent(event.eventName, stringMap)
		AppPreferences.getInstance().logEvent(stringMap, event.eventName)
	}

	/**
	 * Fallback icon and text, used when no mapped overlay is available.
	 */
	private fun defaultContent(context: Context): Triple<Drawable?, String, String> {
		return Triple(
			ContextCompat.getDrawable(context, R.drawable.ic_no_seat_chart),
			"Oops...Something went wrong!",
			"Please select your seat(s) again"
		)
	}


	companion object {
		fun newInstance(exceptionType: ABInfoOverlayResponse?): ABExceptionBottomSheetDialogFragment {
			val exceptionSheetDialogFragment = ABExceptionBottomSheetDialogFragment()
			val args = Bundle()
			// Stored under the same key onCreate reads; a null type is allowed and gives the
			// default content.
			args.putSerializable("exceptionType", exceptionType)
			exceptionSheetDialogFragment.arguments = args
			return exceptionSheetDialogFragment
		}

		private fun onCloseClick(fragment: ABExceptionBottomSheetDialogFragment, v: View?) {
			// The listener is told before dismiss and may already be null if the fragment has
			// detached.
			fragment.listener?.onDismissRequested()
			fragment.dismiss()
		}

		private fun configureDialog(dialog: BottomSheetDialog, di: DialogInterface) {
			// di and dialog are the same BottomSheetDialog; the cast is only needed for its
			// behavior.
			val bottomSheetDialog = di as BottomSheetDialog
			bottomSheetDialog.setCanceledOnTouchOutside(false)
			bottomSheetDialog.behavior.isDraggable = false
			// The back key's release is consumed, so back does not close the sheet.
			dialog.setOnKeyListener(DialogInterface.OnKeyListener { dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent ->
				isBackKeyUp(
					dialogInterface,
					keyCode, event)
			})
		}

		private fun isBackKeyUp(dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
			return (keyCode == KeyEvent.KEYCODE_BACK) && event.action == KeyEvent.ACTION_UP
		}
	}
}
