package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Price insight: the lowest and highest fare and the bus count of each bus type (AC sleeper,
 * non-AC sleeper, AC seater, non-AC seater). Each entry pairs the (min, max, count) triple with
 * its label, "1--AC,4--Sleeper" style: bus-type ids and names. Choosing a type reports it to the
 * listener as the filter pair (ids joined by ",", names joined by " ") and closes the sheet.
 * Types with no buses are not listed.
 */
class PriceInsightBottomSheet : BottomSheetDialogFragment() {

    private var entries: List<Pair<Triple<Int, Int, Int>?, String>> = emptyList()
    private var listener: PairCallback? = null

    fun setListener(listener: PairCallback) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created after a turn or a restored process, the sheet has lost the fares and the
        // listener its screen passed in, so it goes; the screen's price insight coin opens it again.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                Column(modifier = Modifier.fillMaxWidth().padding(16.dp).testTag("priceInsight")) {
                    Text(text = stringResource(id = R.string.price_insight_title), fontWeight = FontWeight.Bold, fontSize = 18.sp)
                    entries.forEach { (range, label) ->
                        if (range != null && range.third > 0) {
                            val ids = label.split(",").joinToString(",") { it.substringBefore("--") }
                            val names = label.split(",").joinToString(" ") { it.substringAfter("--") }
                            HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
                            Column(modifier = Modifier.fillMaxWidth().clickable { onTypeChosen(ids, names) }.testTag("priceInsight_$ids")) {
                                Text(text = names, fontWeight = FontWeight.Bold)
                                Text(text = stringResource(id = R.string.price_insight_range, range.first, range.second, range.third))
                            }
                        }
                    }
                }
            }
        }
    }

    private fun onTypeChosen(ids: String, names: String) {
        listener?.onResult(Pair(Pair(ids, names), null), names)
        dismiss()
    }

    companion object {
        @JvmStatic
        fun newInstance(
            acSleeper: Pair<Triple<Int, Int, Int>?, String>,
            nonAcSleeper: Pair<Triple<Int, Int, Int>?, String>,
            acSeater: Pair<Triple<Int, Int, Int>?, String>,
            nonAcSeater: Pair<Triple<Int, Int, Int>?, String>
        ): PriceInsightBottomSheet {
            val sheet = PriceInsightBottomSheet()
            sheet.entries = listOf(acSleeper, nonAcSleeper, acSeater, nonAcSeater)
            return sheet
        }
    }
}
