package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse

/**
 * Sheet about the assured-partner programme: its title and message, the terms block and the
 * terms-and-conditions entries of the assured details response.
 */
class ABAssuredInfoBottomSheetFragment(private val details: ABAssuredDetailsResponse) : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(16.dp).verticalScroll(rememberScrollState()).testTag("assuredInfo")
                ) {
                    Text(text = details.assuredTitle ?: "", fontWeight = FontWeight.Bold, fontSize = 18.sp)
                    details.message?.takeIf { it.isNotEmpty() }?.let { Text(text = it, modifier = Modifier.padding(top = 8.dp)) }
                    details.assured?.terms?.let { terms ->
                        terms.heading1?.let { Text(text = it, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 12.dp)) }
                        terms.termsList.orEmpty().forEach { Text(text = "• $it") }
                        terms.heading2?.let { Text(text = it, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 12.dp)) }
                        terms.tncList.orEmpty().forEach { Text(text = "• $it") }
                    }
                    details.tnc.orEmpty().forEach { item ->
                        Text(text = item.title ?: "", fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 8.dp))
                        Text(text = item.desc ?: "")
                    }
                }
            }
        }
    }
}
