/*
 * Builds the return-offer bottom sheet in Compose: a bold title carrying the number of offering
 * operators, then two tappable lines. The offer data and both callbacks are constructor fields,
 * held for the life of this instance. Each tap calls its callback and only then dismisses the
 * sheet.
 */
package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zensavel.mobile.datamodel.EdgeReturnOfferInfo

/**
 * Offers to narrow the results to the operators with a return-journey offer. Taking it runs
 * onApply; declining runs onIgnore with "ignore". Either closes the sheet.
 */
class FilterFragment(
    private val offerInfo: EdgeReturnOfferInfo,
    private val onApply: () -> Unit,
    private val onIgnore: (String) -> Unit
) : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // The test tags let UI tests find the sheet and each of its two actions.
                Column(modifier = Modifier.fillMaxWidth().padding(16.dp).testTag("edgeReturnOffer")) {
                    // The count comes from the size of operatorId, with 0 when that list is null.
                    // For example, three operator ids put 3 into the title string.
                    Text(text = stringResource(id = R.string.edge_return_offer_title, offerInfo.operatorId?.size ?: 0), fontWeight = FontWeight.Bold)
                    // onApply runs before dismiss(), so the sheet is still attached when the
                    // callback does its work.
                    Text(
                        text = stringResource(id = R.string.edge_return_offer_apply),
                        color = Color(0xFFD84E55),
                        modifier = Modifier.padding(top = 12.dp).clickable { onApply(); dismiss() }.testTag("edgeReturnApply")
                    )
                    // Declining sends the fixed reason "ignore", so the receiver cannot tell this
                    // tap apart from any other source by its argument.
                    Text(
                        text = stringResource(id = R.string.edge_return_offer_ignore),
                        modifier = Modifier.padding(top = 12.dp).clickable { onIgnore("ignore"); dismiss() }.testTag("edgeReturnIgnore")
                    )
                }
            }
        }
    }
}
