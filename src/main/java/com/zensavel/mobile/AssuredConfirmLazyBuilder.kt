/*
 * Turns a fixed set of sheet inputs into lazy list content: invoking an instance with a
 * LazyListScope adds one item that renders BottomSheetContent. Visibility lives in a caller-owned
 * MutableState, and the sheet's dismiss action writes false into it through
 * updateBottomSheetVisible.
 */
package com.zensavel.mobile

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse
import com.zensavel.mobile.datamodel.ABAssuredFaqsContent
import com.zensavel.mobile.datamodel.ABAssuredTnC
import com.zensavel.mobile.viewmodels.ConfirmationViewModel

internal class AssuredConfirmLazyBuilder(
    private val isFreeCancellation: Boolean,
    private val fcText: String,
    private val nonFcText: String,
    private val termsList: ArrayList<ABAssuredTnC>?,
    private val faqsList: ArrayList<ABAssuredFaqsContent>?,
    private val response: ABAssuredDetailsResponse?,
    private val title: String,
    private val subtitle: String,
    private val viewModel: ConfirmationViewModel,
    private val onAction: (String, String) -> Unit,
    private val actionLabel: String,
    private val bottomSheetVisibleState: MutableState<Boolean>
) : Function1<LazyListScope, Unit> {
    /**
     * Each call adds another item, so applying the builder twice to one scope yields two sheets.
     */
    override fun invoke(LazyColumn: LazyListScope) {
        LazyColumn.item {
            // response is force-unwrapped, so it must be non-null when the item composes; remember
            // keeps one dismiss lambda across recompositions, and the heading is fcText when
            // isFreeCancellation is true, otherwise nonFcText.
            BottomSheetContent(
                isFreeCancellation = isFreeCancellation,
                onDismiss = remember { { updateBottomSheetVisible(bottomSheetVisibleState, false) } },
                heading = if (isFreeCancellation) fcText else nonFcText,
                tncList = termsList,
                faqList = faqsList,
                assureInfo = response!!,
                bulletPoints = title,
                trips = subtitle,
                confirmationViewModel = viewModel,
                cleverTapEvent = onAction,
                isDetailOrConfirm = actionLabel
            )
        }
    }
}

/** Shows or hides the sheet that the given state drives. */
internal fun updateBottomSheetVisible(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}
