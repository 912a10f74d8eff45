/*
 * Base class for bottom-sheet dialogs whose header stays in place while a NestedScrollView below
 * it scrolls. Subclasses supply a layout resource, the header view, the sheet height and the
 * scroll view. onViewCreated inflates that layout into the base layout's ViewStub before reading
 * the subclass views. When the dialog is shown, the sheet behavior is captured and its peek height
 * is set to three quarters of the sheet height. Scroll and touch listeners switch dragging on and
 * off, and a delayed task resizes the content so it fills the sheet below the header.
 */
package com.zensavel.mobile.utils

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class StickyHeaderBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * This stays null until the dialog's show listener runs, so every use goes through safe calls.
     */
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null
        private set

    private var sheetHeight = 0

    private lateinit var headerView: View
    private lateinit var contentRecyclerView: NestedScrollView

    /**
     * The lookup is lazy so it waits until the fragment's view exists. The first result is cached,
     * even if it is null.
     */
    private val viewStubLazy = lazy {
        view?.findViewById<ViewStub>(R.id.viewStub)
    }

    /**
     * Runs the delayed height adjustments on the main thread; onDestroyView clears any that are
     * still pending.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Scroll offsets under 100 px count as the top: 60 becomes 0, while 150 stays 150.
     */
    private fun normalizeHeight(height: Int) = if (height < 100) 0 else height

    private fun getViewStub(): ViewStub? = viewStubLazy.value

    private fun onSheetShown(fragment: StickyHeaderBottomSheetDialogFragment, di: DialogInterface) {
        val bottomSheetDialog = di as BottomSheetDialog
        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        bottomSheet?.let { sheet ->
            fragment.bottomSheetBehavior = BottomSheetBehavior.from(sheet)
            // For example, a sheet height of 800 gives a peek height of 600.
            fragment.bottomSheetBehavior?.peekHeight = (fragment.sheetHeight * 0.75).toInt()
        }
    }

    private fun inflateViewStub() {
        // layoutResource must be set before inflate, and a ViewStub can only be inflated once.
        getViewStub()?.layoutResource = getLayoutResource()
        getViewStub()?.inflate()
    }

    private fun setupScrollListeners() {
        contentRecyclerView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            onContentScrolled(scrollY)
        })
        contentRecyclerView.setOnTouchListener { v, event ->
            onContentTouch(v, event)
        }
        setupHeaderTouch()
    }

    private fun onContentScrolled(scrollY: Int) {
        // Taken together, these lines leave the sheet draggable only while the content is scrolled
        // less than 100 px from the top.
        bottomSheetBehavior?.apply {
            if (state == BottomSheetBehavior.STATE_EXPANDED) {
                isDraggable = false
            }
            isDraggable = normalizeHeight(scrollY) == 0
        }
    }

    private fun onContentTouch(v: View, event: MotionEvent): Boolean {
        // Dragging is locked while the sheet is expanded so touches scroll the content instead.
        // The event is still passed to the view's own handler and is always reported as consumed.
        bottomSheetBehavior?.isDraggable = bottomSheetBehavior?.state != BottomSheetBehavior.STATE_EXPANDED
        v.onTouchEvent(event)
        return true
    }

    private fun initViews() {
        headerView = getHeaderView()
        sheetHeight = getSheetHeight()
        contentRecyclerView = getContentRecyclerView()

        // The header height is read when the posted task runs, not now; read before layout, it
        // would be 0.
        postAdjustContentHeight(true)
        setupScrollListeners()
    }

    private fun setupHeaderTouch() {
        headerView.setOnTouchListener { v, event ->
            onHeaderTouch(v, event)
        }
    }

    private fun onHeaderTouch(v: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            // Touching the header always turns dragging back on, so the sheet can be pulled even
            // when the content is scrolled.
            bottomSheetBehavior?.isDraggable = true
            v?.performClick()
        }
        return true
    }

    private fun adjustContentHeight(adjustHeight: Boolean, fragment: StickyHeaderBottomSheetDialogFragment) {
        val newHeight = if (adjustHeight) {
            // For example, a sheet height of 800 and a header height of 120 give the content 680;
            // when adjustHeight is false, the content wraps instead.
            fragment.sheetHeight - fragment.headerView.height
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }

        fragment.contentRecyclerView.layoutParams = fragment.contentRecyclerView.layoutParams.apply {
            height = newHeight
        }
    }

    protected fun postAdjustContentHeight(adjustHeight: Boolean) {
        handler.postDelayed({ adjustContentHeight(adjustHeight, this) }, 100)
    }

    abstract fun getLayoutResource(): Int

    abstract fun getHeaderView(): View

    abstract fun getSheetHeight(): Int

    abstract fun getContentRecyclerView(): NestedScrollView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { onSheetShown(this, it) }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bottom_sheet_sticky_header, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping pending adjustments keeps them from running against a destroyed view.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The stub must be inflated first, because initViews calls subclass getters whose views
        // may live in the inflated layout.
        inflateViewStub()
        initViews()
    }
}
