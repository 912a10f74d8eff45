/*
 * Shows a full-height modal bottom sheet holding a calendar and a header with a close icon, and
 * reports each picked day to the caller as a formatted string. The caller's boolean state is set
 * to false on either way of dismissing: a sheet dismiss request or the header icon. Each path also
 * starts the hide animation in a coroutine.
 */
package com.zensavel.mobile.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zensavel.mobile.view.screens.ABCustomTextView
import com.zensavel.mobile.view.screens.seatLayoutScreen.CalendarView
import com.app.abhibus.R
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetCalendar(
    bottomSheetState: MutableState<Boolean>,
    minDate: String?,
    onDateSelected: (String) -> Unit,
    initialData: String,
) {
    // Saveable, so the last formatted pick survives configuration changes; it starts empty until
    // the calendar reports a day.
    var selectedDate by rememberSaveable { mutableStateOf("") }

    // Skipping the partially expanded state makes the sheet open and hide straight between fully
    // shown and hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Needed because sheetState.hide() is a suspend call and the dismiss lambdas are not
    // coroutines.
    val coroutineScope = rememberCoroutineScope()

    ModalBottomSheet(
        onDismissRequest = {
            coroutineScope.launch {
                // The flag below is cleared right away, without waiting for this animation to
                // finish.
                sheetState.hide()
            }
            bottomSheetState.value = false
        },
        sheetState = sheetState,
        containerColor = Color.White,
        scrimColor = Color.Black.copy(alpha = 0.5f),
        dragHandle = {}
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 24.dp, end = 24.dp),
        ) {
            // Its dismiss path repeats onDismissRequest, so a change to one should be made to
            // both.
            Header(
                title = "Select Journey Date",
                onDismiss = {
                    coroutineScope.launch {
                        sheetState.hide()
                    }
                    bottomSheetState.value = false
                },
            )

            CalendarView(
                minDate,
                60,
                Calendar.getInstance(),
                { calendar : Date ->
                    selectedDate = SimpleDateFormat("yyyy-MM-dd",Locale.US).format(calendar)
                    // Locale.US keeps the digits ASCII on any device locale, giving a zero-padded
                    // year-month-day string; the sheet stays open after a pick.
                    onDateSelected(selectedDate)
                },
                initialData
            )

            // Gives bottom space, since the column padding sets none at the bottom.
            Spacer(modifier = Modifier.height(30.dp))
        }
    }
}
@Composable
fun Header(title: String, onDismiss: () -> Unit) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        ABCustomTextView(
            text = title,
            color = Color.Black,
            fontSize = 18f,
            textAlign = TextAlign.Center,
            fontRes = R.font.abhibus_font_medium
        )
        // The weighted spacer takes the leftover width, pushing the icon to the row's end.
        Spacer(modifier = Modifier.weight(1f))
        // Passed with a null indication so a tap shows no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        // Unspecified tint draws the drawable in its own colors.
        Icon(
            painter = painterResource(id = R.drawable.cancel_srp),
            contentDescription = "Cancel Button",
            modifier = Modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onDismiss,
            ),
            tint = Color.Unspecified
        )
    }
}
