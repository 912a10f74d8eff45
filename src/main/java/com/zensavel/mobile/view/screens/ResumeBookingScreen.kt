package com.zensavel.mobile.view.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.zensavel.mobile.datamodel.ABResumeBookingData
import java.util.concurrent.TimeUnit

/**
 * The resume-booking card of the home page (compose layout): the saved journey, the time left to
 * pay and a button that resumes the booking; the close text dismisses the card. source names the
 * screen showing it.
 */
@Composable
fun ResumeBookingScreen(
    data: ABResumeBookingData,
    onResume: () -> Unit,
    onClose: () -> Unit,
    remainingMillis: Long,
    source: String
) {
    val minutes = TimeUnit.MILLISECONDS.toMinutes(remainingMillis)
    val seconds = TimeUnit.MILLISECONDS.toSeconds(remainingMillis) % 60
    Column(modifier = Modifier.fillMaxWidth().padding(12.dp).testTag("resumeBooking_$source")) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(text = "${data.sourceName ?: ""} → ${data.destinationName ?: ""}")
            Text(text = "✕", modifier = Modifier.clickable { onClose() })
        }
        data.operatorName?.let { Text(text = it) }
        if (remainingMillis > 0) {
            Text(text = String.format("%02d:%02d left to pay", minutes, seconds))
        }
        Button(onClick = onResume, modifier = Modifier.padding(top = 8.dp)) {
            Text(text = "Resume booking")
        }
    }
}
