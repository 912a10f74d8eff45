/*
 * Shows a modal bottom sheet that either summarises the chosen onward trip and offers to add a
 * return, or lets the user pick a return date on a calendar, depending on isReturnJourney.
 * ABSeatLayoutReturnJourneyBottomSheet owns the sheet state and the chosen date string, and hands
 * them to the header, the calendar or onward summary, and the footer composables below. A tapped
 * calendar day is formatted to a "yyyy-MM-dd" string and kept in saveable state. That string is
 * fed back into the calendar's update block to redraw the selection, and the footer's Continue
 * button reads it. Header and footer report outcomes through the caller's callbacks: the selected
 * date on Continue, an empty string on close or skip, and toggleView for switching between the two
 * modes.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import android.app.Activity
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.rememberAsyncImagePainter
import com.app.abhibus.R
import com.zensavel.mobile.utils.MaterialCalenderDecorator.ContextDecorator
import com.zensavel.mobile.view.screens.ABCustomTextView
import com.zensavel.mobile.view.screens.CalendarSetup
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch04
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch06
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch08
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch26
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch27
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch36
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch37
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * The sheet sets returnJourneyBottomSheetState to false only after its own swipe or outside-tap
 * dismissal; the header and footer buttons leave that flag to the caller's callbacks. minimumDate,
 * selectedServerCalendar and futureStopBooking are passed unchanged to CalendarSetup, while day
 * and monthYear are displayed as given.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ABSeatLayoutReturnJourneyBottomSheet(
    returnJourneyBottomSheetState: MutableState<Boolean>,
    headerText: String?,
    minimumDate: String?,
    day: String,
    monthYear: String,
    selectedSeatNumber: String,
    sourceLocation: String,
    destinationLocation: String,
    imageUrl: String,
    offerText : String,
    isReturnJourney: Boolean,
    selectedServerCalendar: Calendar,
    futureStopBooking: Int,
    onItemClickListener: (String) -> Unit,
    onDismiss: () -> Unit,
    onClose: () -> Unit,
    toggleView: () -> Unit,
    onSendEvent: (String) -> Unit
) {

    // The effect is keyed on the MutableState object, not its value. The "display" event therefore
    // fires when the sheet enters composition, and again only if a different state object is
    // passed, not when the flag flips.
    LaunchedEffect(returnJourneyBottomSheetState) {
        onSendEvent("display")
    }
    // Holds the chosen return date as "yyyy-MM-dd", and an empty string means no date has been
    // picked yet, which the Continue button checks. rememberSaveable keeps the value across
    // configuration changes.
    val selectedDate = rememberSaveable { mutableStateOf("") }
    // Skipping the partially expanded state makes the sheet open and hide in one step at full
    // height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()

    ModalBottomSheet(
        onDismissRequest = {
            scope.launch {
                // hide() suspends until the slide-out animation ends, so it runs in a coroutine.
                // onDismiss and the flag reset happen only after the sheet is gone.
                sheetState.hide()
                onDismiss()
                returnJourneyBottomSheetState.value = false
            }
        },
        sheetState = sheetState,
        containerColor = getPaletteSwatch36(),
        scrimColor = Color.Black.copy(alpha = 0.5f),
        dragHandle = { CustomDragHandle() }
    ) {
        // Closing from the header first reports an empty selection through onItemClickListener,
        // then calls onClose.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 24.dp)
        ) {
            // Header Section
            HeaderSection(isReturnJourney, headerText, onClose = {
                onItemClickListener("")
                onClose()
            })

            // Calendar Section for Return Journey
            if (isReturnJourney) {
                // The callback turns the calendar's Date into the saveable string. Passing
                // selectedDate.value back as currentDate lets the calendar re-apply that selection
                // on recomposition or after state restore.
                CalendarView(minimumDate, futureStopBooking, selectedServerCalendar, { date ->
                    selectedDate.value = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
                }, selectedDate.value)
            } else {
                // Onward Journey Section
                OnwardJourneyContent(day, monthYear, selectedSeatNumber, sourceLocation, destinationLocation, imageUrl, offerText)
            }

            Spacer(modifier = Modifier.height(14.dp))

            // Footer Section
            val context = getActivity()
            // The footer needs an Activity for its Toast. If getActivity finds none in the context
            // chain, no buttons are shown at all.
            if (context != null) {
                FooterSection(isReturnJourney, selectedDate.value, context, onItemClickListener, toggleView, onDismiss,onSendEvent)
            }
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * In return mode the title comes from a string resource and headerText is ignored; otherwise a
 * null headerText shows as blank. The close icon has no content description.
 */
@Composable
fun HeaderSection(isReturnJourney: Boolean, headerText: String?, onClose: () -> Unit) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
    ) {
        ABCustomTextView(
            1,
            text = if (isReturnJourney) stringResource(R.string.return_date_title) else (headerText ?: ""),
            color = Color.Black,
            fontSize = 16f,
            textAlign = TextAlign.Center,
            fontRes = R.font.abhibus_font_medium
        )
        IconButton(
            onClose, Modifier.size(22.dp),
            content = {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        )
    }
}

@Composable
fun CalendarView(
    minimumDate: String?,
    futureStopBooking: Int,
    selectedServerCalendar: Calendar,
    onDateSelected: (Date) -> Unit,
    currentDate: String
) {
    // Mirrors the last picked day so the selected-day decorator can be built from it. It starts as
    // null, so the decorator added in the factory receives null until a date is tapped or restored
    // through update.
    val selectedCalendarDay = remember { mutableStateOf<CalendarDay?>(null) }

    // factory runs once to build the MaterialCalendarView, and update runs on later
    // recompositions. A new currentDate reaches the existing view only through update.
    AndroidView(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp)
            .wrapContentHeight(),
        factory = { context ->
            MaterialCalendarView(context).apply {
                // Records the tapped day locally and reports it upward. A CalendarDay whose date
                // is null falls back to the current moment.
                setOnDateChangedListener { widget, date, selected ->
                    selectedCalendarDay.value = date
                    onDateSelected(date.date ?: Date())
                }
                // CalendarSetup receives the view before the text styling and decorators are
                // applied, with the bounds arguments passed through untouched.
                CalendarSetup(this, minimumDate, selectedServerCalendar, futureStopBooking)
                setDateTextAppearance(R.style.CustomDayTextCalendar)
                setHeaderTextAppearance(R.style.headerTextCalendar)
                setWeekDayLabels(context.resources.getStringArray(R.array.custom_weekdays))
                setWeekDayTextAppearance(R.style.weekDayTextAppearance)
                setShowOtherDates(1)
                addDecorators(
                    ContextDecorator(context),
                    SelectedDayDecorator(context, selectedCalendarDay.value)
                )
            }
        },
        update = { calendarView ->
            if (currentDate.isNotEmpty()) {
                // The pattern and Locale.US match the formatter in the parent composable, so a
                // string produced there parses back to the same day.
                val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val date = inputFormat.parse(currentDate)
                date?.let {
                    // Setting both selectedDate and currentDate marks the day and moves the view
                    // to that day's month.
                    calendarView.selectedDate = CalendarDay.from(it)
                    calendarView.currentDate = CalendarDay.from(it)
                    selectedCalendarDay.value = CalendarDay.from(it)
                    // Decorators are re-evaluated, and a new selected-day decorator is built from
                    // the freshly parsed day so the highlight follows currentDate.
                    calendarView.invalidateDecorators()
                    calendarView.addDecorators(
                        ContextDecorator(calendarView.context),
                        SelectedDayDecorator(calendarView.context, selectedCalendarDay.value)
                    )
                }
            }
        }
    )
}
/**
 * The two buttons change meaning with the mode. In onward mode, the left button dismisses and
 * reports an empty selection, and the right button toggles to the calendar and sends "add_return".
 * In return mode, the left button toggles back, and the right button reports selectedDate or shows
 * a Toast when it is empty.
 */
@Composable
fun FooterSection(
    isReturnJourney: Boolean,
    selectedDate: String,
    context: Activity,
    onItemClickListener: (String) -> Unit,
    toggleView: () -> Unit,
    onDismiss: () -> Unit,
    onSendEvent: (String) -> Unit
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
    ) {
        CustomButton(
            text = if (isReturnJourney) R.string.back_title else R.string.skip_amp_continue,
            onClick = {
                if (isReturnJourney) {
                    toggleView()
                } else {
                    // onDismiss runs before onItemClickListener(""), so the caller handles
                    // dismissal before it learns that no return date was chosen.
                    onDismiss()
                    onItemClickListener("")
                }
            },
            isPrimary = false
        )
        CustomButton(
            text = if (isReturnJourney) R.string.continue_title else R.string.add_return,
            onClick = {
                if (isReturnJourney) {
                    // An empty string is never reported from Continue, because empty is what the
                    // skip and close paths send.
                    if (selectedDate.isEmpty()) {
                        Toast.makeText(context, "Please Select Date To Continue", Toast.LENGTH_SHORT).show()
                    } else {
                        onItemClickListener(selectedDate)
                    }
                } else {
                    // The "add_return" event is sent after toggleView has been called.
                    toggleView()
                    onSendEvent("add_return")
                }
            },
            isPrimary = true
        )
    }
}


/**
 * Builds a card holding the date tile and the route with seats. Below it come an image loaded from
 * imageUrl, an optional offer line and a route line with the ends swapped.
 */
@Composable
fun OnwardJourneyContent(
    day: String,
    monthYear: String,
    selectedSeatNumber: String,
    sourceLocation: String,
    destinationLocation: String,
    imageUrl: String,
    offerText : String?
) {
    Column {
        Spacer(modifier = Modifier.height(30.dp))
        ABCustomTextView(
            1,
            text = stringResource(R.string.onward_journey),
            color = getPaletteSwatch08(),
            textAlign = TextAlign.Center,
            fontRes = R.font.abhibus_font_medium,
            fontSize = 14f
        )
        Spacer(modifier = Modifier.height(15.dp))
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(10.dp),
            colors = CardDefaults.cardColors(Color.White),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 0.dp
            )

        ) {
            Row(
                Modifier
                    .padding(10.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                OnwardJourneyDateView(day, monthYear)
                Spacer(modifier = Modifier.width(15.dp))
                OnwardJourneyDetails(selectedSeatNumber, sourceLocation, destinationLocation)
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        // Coil loads the image asynchronously; the fixed 60 dp size keeps the layout steady while
        // it loads.
        val painter = rememberAsyncImagePainter(imageUrl)
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .size(60.dp)
                .align(Alignment.CenterHorizontally)
        )

        // The offer line and its spacer appear only for text that is neither null nor empty, so
        // the layout closes up when there is no offer.
        if (!offerText.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(10.dp))
            ABCustomTextView(
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                text = offerText,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = getPaletteSwatch27(),
                fontSize = 18f,
                textAlign = TextAlign.Center,
                fontRes = R.font.abhibus_font_bold
            )
        }
        Spacer(modifier = Modifier.height(15.dp))
        // The arguments are destination then source, so this line shows the reverse of the route
        // in the card above.
        renderSourceDestinationView(destinationLocation, sourceLocation, modifier = Modifier.align(
            Alignment.CenterHorizontally))
        Spacer(modifier = Modifier.height(15.dp))
    }
}

/**
 * Stacks day over monthYear inside a rounded swatch-37 background with 10 dp padding.
 */
@Composable
fun OnwardJourneyDateView(day: String, monthYear: String) {
    Column(
        modifier = Modifier
            .background(getPaletteSwatch37(), RoundedCornerShape(10.dp))
            .padding(10.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ABCustomTextView(
            text = day,
            color = getPaletteSwatch08(),
            fontSize = 16f,
            textAlign = TextAlign.Center,
            fontRes = R.font.abhibus_font_medium
        )
        Spacer(modifier = Modifier.width(5.dp))
        ABCustomTextView(
            text = monthYear,
            color = getPaletteSwatch04(),
            textAlign = TextAlign.Center,
            fontRes = R.font.abhibus_font_semi_bold,
            fontSize = 10f
        )
    }
}

/**
 * The route sits above the seat line. The seat text is one line with an ellipsis, so a long seat
 * list is cut off rather than wrapped.
 */
@Composable
fun OnwardJourneyDetails(
    selectedSeatNumber: String,
    sourceLocation: String,
    destinationLocation: String
) {
    Column {
        renderSourceDestinationView(sourceLocation, destinationLocation)
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            ABCustomTextView(
                1,
                text = "Seats : ",
                color = getPaletteSwatch26(),
                textAlign = TextAlign.Center,
                fontRes = R.font.abhibus_font_regular,
                fontSize = 14f
            )
            ABCustomTextView(
                1,
                TextOverflow.Ellipsis,
                text = selectedSeatNumber,
                color = Color.Black,
                textAlign = TextAlign.Center,
                fontRes = R.font.abhibus_font_regular,
                fontSize = 14f
            )
        }
    }
}

/**
 * text is a string resource id. The primary style is filled with swatch 08, with a matching border
 * and a white label. The secondary style has a transparent fill and border with a swatch-08 label.
 * Both styles keep the same 2 dp border width, so the two buttons size alike.
 */
@Composable
fun CustomButton(text: Int, onClick: () -> Unit, isPrimary: Boolean) {
    Button(
        onClick = onClick,
        modifier = Modifier
            .padding(0.dp)
            .wrapContentWidth(),
        colors = ButtonDefaults.buttonColors(
            containerColor = if (isPrimary) getPaletteSwatch08() else Color.Transparent
        ),
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(2.dp, if (isPrimary) getPaletteSwatch08() else Color.Transparent)
    ) {
        ABCustomTextView(
            maxLines = 1,
            text = stringResource(text),
            color = if (isPrimary) Color.White else getPaletteSwatch08(),
            fontSize = 14f,
            textAlign = TextAlign.Center,
            fontRes = R.font.abhibus_font_medium
        )
    }
}

@Composable
fun CustomDragHandle(isVisible: Boolean = true) {
    // With isVisible false nothing is drawn, leaving the drag-handle slot empty.
    if (isVisible) {
        Box(
            modifier = Modifier
                .padding(vertical = 10.dp)
                .width(45.dp)
                .height(2.dp)
                .background(getPaletteSwatch06())
        )
    }
}

@Composable
fun getActivity(): Activity? {
    // The sheet's window (a dialog) wraps the activity in its own theme context.
    var context = LocalContext.current
    // Each pass unwraps one ContextWrapper layer. The loop stops at the first Activity, or at a
    // context that is not a wrapper, in which case the as? cast yields null.
    while (context !is Activity && context is android.content.ContextWrapper) context = context.baseContext
    return context as? Activity
}

/**
 * Both ends are single-line and ellipsized, null shows as blank, and a red-tinted arrow sits
 * between them. The modifier applies to the row only.
 */
@Composable
private fun renderSourceDestinationView(
    firstLocation: String?,
    secondLocation: String?,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        ABCustomTextView(
            1,
            TextOverflow.Ellipsis,
            text = firstLocation ?: "",
            color = Color.Black,
            textAlign = TextAlign.Center,
            fontRes = R.font.abhibus_font_medium,
            fontSize = 14f
        )
        Icon(
            painter = painterResource(id = R.drawable.right_arrow),
            contentDescription = null,
            tint = Color.Red,
            modifier = Modifier.padding(horizontal = 5.dp).size(width = 30.dp, height = 15.dp)
        )
        ABCustomTextView(
            1,
            TextOverflow.Ellipsis,
            text = secondLocation ?: "",
            color = Color.Black,
            textAlign = TextAlign.Center,
            fontRes = R.font.abhibus_font_medium,
            fontSize = 14f
        )
    }
}
