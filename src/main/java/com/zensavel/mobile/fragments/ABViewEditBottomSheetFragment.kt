/*
 * Shows a bottom sheet where the user picks one of five list display modes, starts with the mode
 * passed in the arguments selected, and reports the choice to a CompactModeListener. onViewCreated
 * reads that mode, binds the views, highlights the starting row and wires the clicks. A tap on a
 * row goes through updateSelection, which stores the mode and repaints all five rows. Apply and
 * Reset send the stored mode through applySelection and then dismiss. Every dismissal also calls
 * onDismiss, which sends null, so the listener has to be set with setListener before the sheet can
 * report anything.
 */
package com.zensavel.mobile.fragments

import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ViewMode as CompactMode
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.imageview.ShapeableImageView

class ABViewEditBottomSheetFragment : BottomSheetDialogFragment() {

    private lateinit var imgCancel: ImageView
    private lateinit var applyButton: Button
    private lateinit var buttonReset: Button
    private lateinit var expandedLayout: LinearLayout
    private lateinit var compactTimeLayout: LinearLayout
    private lateinit var compactFareLayout: LinearLayout
    private lateinit var compactBusTypeLayout: LinearLayout
    private lateinit var compactUnlockedBusTypeLayout: LinearLayout
    private lateinit var expandedCheck: ShapeableImageView
    private lateinit var compactTimeCheck: ShapeableImageView
    private lateinit var compactFareCheck: ShapeableImageView
    private lateinit var compactBusTypeCheck: ShapeableImageView
    private lateinit var compactUnlockedBusCheck: ShapeableImageView
    private lateinit var fareOldTextView: TextView
    private lateinit var fareOldTextViewFireStyle: TextView
    private lateinit var fareOldTextViewUnlockStyle: TextView

    /**
     * Holds the current choice: it is set from the arguments in onViewCreated, replaced by
     * updateSelection on each row tap, and read by applySelection.
     */
    private var selectedMode: CompactMode? = null
    private lateinit var nestedScrollView: NestedScrollView

    /**
     * fullScroll with FOCUS_DOWN jumps to the end of the scroll content. The expanded and unlocked
     * modes scroll to the bottom, and the other three use FOCUS_UP to scroll to the top.
     */
    private fun scrollToBottomExpanded() {
        nestedScrollView.fullScroll(View.FOCUS_DOWN)
    }

    private fun scrollToTopCompactTime() {
        nestedScrollView.fullScroll(View.FOCUS_UP)
    }

    private fun scrollToTopCompactFare() {
        nestedScrollView.fullScroll(View.FOCUS_UP)
    }

    private fun scrollToTopCompactBusType() {
        nestedScrollView.fullScroll(View.FOCUS_UP)
    }

    private fun scrollToBottomCompactUnlocked() {
        nestedScrollView.fullScroll(View.FOCUS_DOWN)
    }

    /**
     * Maps each of the five rows to exactly one mode, and all of them go through updateSelection.
     */
    private fun setModeClickListeners() {
        expandedLayout.setOnClickListener { onExpandedClicked(it) }
        compactTimeLayout.setOnClickListener { onCompactTimeClicked(it) }
        compactFareLayout.setOnClickListener { onCompactFareClicked(it) }
        compactBusTypeLayout.setOnClickListener { onCompactBusTypeClicked(it) }
        compactUnlockedBusTypeLayout.setOnClickListener { onCompactUnlockedBusTypeClicked(it) }
    }

    private fun onExpandedClicked(view: View) {
        updateSelection(CompactMode.EXPANDED)
    }

    private fun onCompactTimeClicked(view: View) {
        updateSelection(CompactMode.COMPACT_TIME_MODE)
    }

    private fun onCompactFareClicked(view: View) {
        updateSelection(CompactMode.COMPACT_FARE_MODE)
    }

    private fun onCompactBusTypeClicked(view: View) {
        updateSelection(CompactMode.COMPACT_BUS_TYPE_MODE)
    }

    private fun onCompactUnlockedBusTypeClicked(view: View) {
        updateSelection(CompactMode.COMPACT_UNLOCKED_BUS_TYPE_MODE)
    }

    // Callback Interface
    private var listener: CompactModeListener? = null

    /**
     * The listener stays until it is replaced. With none set, applySelection and onDismiss only
     * close the sheet.
     */
    fun setListener(listener: CompactModeListener) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the bottom sheet layout
        return inflater.inflate(R.layout.view_edit_bottom_sheet_layout, container, false)
    }

    /**
     * Runs on every dismissal, including the one at the end of applySelection. After Apply, the
     * listener therefore receives the chosen mode first and then null with true.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onCompactModeChanged(null, true)
    }

    /**
     * The dialog exists only from onStart on, so the sheet container can be looked up here. It is
     * cast to FrameLayout and its height set to 80% of the screen height; for example, 2000 px
     * becomes 1600. The bottom padding is set to zero, and the peek height is set to that same
     * height so the sheet opens at its full size rather than partly collapsed.
     */
    override fun onStart() {
        super.onStart()
        dialog?.let {
            val bottomSheet =
                it.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)

            // Set the height to 80% of the screen
            val layoutParams = bottomSheet.layoutParams
            val screenHeight = resources.displayMetrics.heightPixels
            layoutParams.height = (screenHeight * 0.8).toInt()
            bottomSheet.layoutParams = layoutParams
            bottomSheet.background = ContextCompat.getDrawable(requireContext(), R.drawable.style_card_gradient)
            bottomSheet.setPadding(
                bottomSheet.paddingLeft,
                bottomSheet.paddingTop,
                bottomSheet.paddingRight,
                0
            )

            // Use the same height as peek height
            val peekHeight = layoutParams.height
            behavior.peekHeight = peekHeight
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The caller must put a ViewMode under the "hideDecoration" key; highlightSelection reads
        // this value right after.
        selectedMode = arguments?.getSerializable("hideDecoration") as CompactMode

        // Must run before highlightSelection and the listener wiring, because both read the
        // lateinit view fields. Reading a lateinit field before it is set throws
        // UninitializedPropertyAccessException.
        bindViews(view)
        highlightSelection()

        imgCancel.setOnClickListener { onCloseClicked(it) }
        applyButton.setOnClickListener { onApplyClicked(it) }
        buttonReset.setOnClickListener { onResetClicked(it) }

        setModeClickListeners()
    }

    /**
     * Besides finding the views, this ORs the strike-through flag into the existing paint flags of
     * the three old-fare labels, so the other flags on those labels are kept.
     */
    private fun bindViews(view: View) {
        expandedLayout = view.findViewById(R.id.linearLayoutExpanded)
        compactTimeLayout = view.findViewById(R.id.linearLayoutCompactTime)
        compactFareLayout = view.findViewById(R.id.linearLayoutCompactFare)
        compactBusTypeLayout = view.findViewById(R.id.linearLayoutCompactBusType)
        compactUnlockedBusTypeLayout = view.findViewById(R.id.linearLayoutCompactUnlockedBusType)

        expandedCheck = view.findViewById(R.id.checkExpanded)
        compactTimeCheck = view.findViewById(R.id.checkCompactTime)
        compactFareCheck = view.findViewById(R.id.checkCompactFare)
        compactBusTypeCheck = view.findViewById(R.id.checkCompactBusType)
        compactUnlockedBusCheck = view.findViewById(R.id.checkCompactUnlockedBusType)

        nestedScrollView = view.findViewById(R.id.nestedScrollView)
        applyButton = view.findViewById(R.id.buttonApply)
        buttonReset = view.findViewById(R.id.buttonReset)
        imgCancel = view.findViewById(R.id.imgCancel)
        fareOldTextView = view.findViewById(R.id.fare_old_textView)
        fareOldTextViewFireStyle = view.findViewById(R.id.fareOldTextViewFireStyle)
        fareOldTextViewUnlockStyle = view.findViewById(R.id.fareOldTextViewUnlockStyle)
        fareOldTextView.paintFlags = fareOldTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        fareOldTextViewFireStyle.paintFlags =
            fareOldTextViewFireStyle.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        fareOldTextViewUnlockStyle.paintFlags =
            fareOldTextViewUnlockStyle.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    /**
     * Applies the starting mode in two passes. The first pass queues a scroll; the second gives
     * the chosen row the red border and shows its check. Unlike updateSelection, it does not reset
     * the other rows, so they keep whatever look the layout gives them.
     */
    private fun highlightSelection() {
        when (selectedMode) {
            CompactMode.EXPANDED -> {
                // post runs the scroll after the pending layout pass, once the scroll view has
                // measured content that fullScroll can move through.
                nestedScrollView.post {
                    scrollToBottomExpanded()
                }
            }
            CompactMode.COMPACT_TIME_MODE -> {
                nestedScrollView.post {
                    scrollToTopCompactTime()
                }
            }
            CompactMode.COMPACT_FARE_MODE -> {
                nestedScrollView.post {
                    scrollToTopCompactFare()
                }
            }
            CompactMode.COMPACT_BUS_TYPE_MODE -> {
                nestedScrollView.post {
                    scrollToTopCompactBusType()
                }
            }
            CompactMode.COMPACT_UNLOCKED_BUS_TYPE_MODE -> {
                nestedScrollView.post {
                    scrollToBottomCompactUnlocked()
                }
            }
            null -> TODO()

            else -> {}
        }
        // This second pass changes only the row that matches the mode. For example,
        // COMPACT_FARE_MODE gives the fare row the red border and shows its check.
        when (selectedMode) {
            CompactMode.EXPANDED -> {
                expandedLayout.background = ContextCompat.getDrawable(requireContext(),
                R.drawable.red_border_rectangle_home_light_transparent)
                expandedCheck.visibility = View.VISIBLE
            }
            CompactMode.COMPACT_TIME_MODE -> {
                compactTimeLayout.background = ContextCompat.getDrawable(requireContext(),
                R.drawable.red_border_rectangle_home_light_transparent)
                compactTimeCheck.visibility = View.VISIBLE
            }
            CompactMode.COMPACT_FARE_MODE -> {
                compactFareLayout.background = ContextCompat.getDrawable(requireContext(),
                R.drawable.red_border_rectangle_home_light_transparent)
                compactFareCheck.visibility = View.VISIBLE
            }
            CompactMode.COMPACT_BUS_TYPE_MODE -> {
                compactBusTypeLayout.background = ContextCompat.getDrawable(requireContext(),
                R.drawable.red_border_rectangle_home_light_transparent)
                compactBusTypeCheck.visibility = View.VISIBLE
            }
            CompactMode.COMPACT_UNLOCKED_BUS_TYPE_MODE -> {
                compactUnlockedBusTypeLayout.background = ContextCompat.getDrawable(requireContext(),
                R.drawable.red_border_rectangle_home_light_transparent)
                compactUnlockedBusCheck.visibility = View.VISIBLE
            }
            null -> TODO()

            else -> {}
        }
    }

    /**
     * Stores the mode, expands the sheet for any mode other than EXPANDED, then checks each of the
     * five rows against the mode. The matching row gets the red border and a visible check; every
     * other row gets the gray border and an INVISIBLE check, which keeps its space so the rows do
     * not shift. For example, tapping the fare row turns the fare row red and the other four gray.
     */
    private fun updateSelection(mode: CompactMode) {
        selectedMode = mode
        // Only EXPANDED leaves the sheet at its current state; the other four modes force it fully
        // open.
        if (selectedMode != CompactMode.EXPANDED) {
            expandBottomSheet()
        }
        if (selectedMode == CompactMode.EXPANDED) {
            expandedLayout.background = ContextCompat.getDrawable(requireContext(),
                R.drawable.red_border_rectangle_home_light_transparent)
            expandedCheck.visibility = View.VISIBLE
        } else {
            expandedLayout.background = ContextCompat.getDrawable(requireContext(),
                R.drawable.gray_border_rectangle)
            expandedCheck.visibility = View.INVISIBLE
        }

        if (selectedMode == CompactMode.COMPACT_UNLOCKED_BUS_TYPE_MODE) {
            compactUnlockedBusTypeLayout.background = ContextCompat.getDrawable(requireContext(),
                R.drawable.red_border_rectangle_home_light_transparent)
            compactUnlockedBusCheck.visibility = View.VISIBLE
        } else {
            compactUnlockedBusTypeLayout.background = ContextCompat.getDrawable(requireContext(),
                R.drawable.gray_border_rectangle)
            compactUnlockedBusCheck.visibility = View.INVISIBLE
        }

        if (selectedMode == CompactMode.COMPACT_FARE_MODE) {
            compactFareLayout.background = ContextCompat.getDrawable(requireContext(),
                R.drawable.red_border_rectangle_home_light_transparent)
            compactFareCheck.visibility = View.VISIBLE
        } else {
            compactFareLayout.background = ContextCompat.getDrawable(requireContext(),
                R.drawable.gray_border_rectangle)
            compactFareCheck.visibility = View.INVISIBLE
        }

        if (selectedMode == CompactMode.COMPACT_TIME_MODE) {
            compactTimeLayout.background = ContextCompat.getDrawable(requireContext(),
                R.drawable.red_border_rectangle_home_light_transparent)
            compactTimeCheck.visibility = View.VISIBLE
        } else {
            compactTimeLayout.background = ContextCompat.getDrawable(requireContext(),
                R.drawable.gray_border_rectangle)
            compactTimeCheck.visibility = View.INVISIBLE
        }

        if (selectedMode == CompactMode.COMPACT_BUS_TYPE_MODE) {
            compactBusTypeLayout.background = ContextCompat.getDrawable(requireContext(),
                R.drawable.red_border_rectangle_home_light_transparent)
            compactBusTypeCheck.visibility = View.VISIBLE
        } else {
            compactBusTypeLayout.background = ContextCompat.getDrawable(requireContext(),
                R.drawable.gray_border_rectangle)
            compactBusTypeCheck.visibility = View.INVISIBLE
        }
    }

    private fun onCloseClicked(view: View) {
        // Logs the close event with no parameters and dismisses. The listener then hears only the
        // null from onDismiss, with no mode.
        AppPreferences.getInstance().trackEvent("compact_view_layout_close", HashMap())
        dismiss()
    }

    private fun onApplyClicked(view: View) {
        applySelection()
    }

    /**
     * Logs the reset event. performClick runs the expanded row's own click listener, so
     * updateSelection stores EXPANDED and repaints the rows before applySelection sends that mode.
     */
    private fun onResetClicked(view: View) {
        AppPreferences.getInstance().trackEvent("compact_view_layout_reset", HashMap())
        expandedLayout.performClick()
        applySelection()
    }

    /**
     * Returns without doing anything when the dialog or its sheet view is not there. Otherwise it
     * sets the sheet behavior to STATE_EXPANDED.
     */
    private fun expandBottomSheet() {
        val dialog = dialog ?: return
        val bottomSheet =
            dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?: return
        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Sends the mode only when it is not null, then dismisses, which leads to onDismiss sending
     * null as well.
     */
    private fun applySelection() {
        selectedMode?.let { listener?.onCompactModeChanged(it, true) }
        dismiss()
    }
}
