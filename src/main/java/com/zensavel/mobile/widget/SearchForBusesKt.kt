/*
 * Builds a bus search card in Compose with two place rows, a horizontally dragged strip of journey
 * dates, a swap icon and a search button. SearchBuses owns the state: the ABSearchData being
 * edited, mirror strings for the two place labels, and a LazyListState it shares with
 * RenderDateView. Tapping a place row starts ABSourceDestinationSelectionActivity for a result,
 * and the returned ABSearchData replaces the edited one. Tapping a date writes selectedDate, which
 * scrolls the strip and refreshes the month and year header. The chosen date is copied into jDate
 * just before onDataSelected or onSearchBuses receives the data, and the small helpers at the end
 * only read or write state values.
 */
package com.zensavel.mobile.widget

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.LocalTextStyle
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.input.VisualTransformation
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.zensavel.mobile.ABSourceDestinationSelectionActivity
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.DateDataModel
import com.zensavel.mobile.view.screens.ABCustomTextView
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch02
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch04
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch08
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch15
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch16
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch26
import com.app.abhibus.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Draws the journey date section: a tappable calendar block showing initialMonth and initialYear,
 * then a row of date cells built from list. The row's own scrolling is off, so drags become
 * scrollBy calls on listState, which SearchBuses also scrolls; either way the header is rewritten
 * from the list entry at the new position. A null list shows the header with an empty row.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun RenderDateView(
    scope: CoroutineScope,
    onCalendarClick: () -> Unit,
    initialMonth: MutableState<String>,
    initialYear: MutableState<String>,
    listState: LazyListState,
    list: ArrayList<DateDataModel>?,
    selectedDate: MutableState<String>,
) {
    val flingBehavior = rememberSnapFlingBehavior(lazyListState = listState)

    val iconTag = remember { mutableStateOf("right") }
    val previousPosition = remember { mutableFloatStateOf(0f) }
    // True only between a drag's start and its end; onHorizontalDrag ignores movement while it is
    // false.
    val flag = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.padding(start = 15.dp, top = 6.dp, end = 15.dp, bottom = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ABCustomTextView(
            text = "Journey Date", color = paletteSwatch02, fontSize = 14f,
            textAlign = TextAlign.Center, fontRes = R.font.abhibus_font_regular
        )
        Spacer(
            modifier = Modifier.height(6.dp),
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Bottom
        ) {
            val interactionSource = remember { MutableInteractionSource() }
            // Only this inner block of icon, month and year is the tap target; indication = null
            // means no ripple is drawn on tap.
            Row(
                modifier = Modifier
                    .semantics { testTagsAsResourceId = true }
                    .testTag("Calendar Button")
                    .clickable(interactionSource = interactionSource, indication = null) {
                        // Calling a bottom sheet that shows the calendar to the user.
                        onCalendarClick.invoke()
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.calender_icon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(vertical = 5.5.dp)
                        .size(24.dp),
                    tint = paletteSwatch26
                )
                Column(
                    modifier = Modifier.padding(3.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // These texts come from SearchBuses state and are rewritten after drags here
                    // and after the jump-to-date scrolls there.
                    ABCustomTextView(
                        text = initialMonth.value, color = paletteSwatch04, fontSize = 14f,
                        textAlign = TextAlign.Center, fontRes = R.font.ixi_sans_medium
                    )
                    ABCustomTextView(
                        text = initialYear.value, color = paletteSwatch04, fontSize = 10f,
                        textAlign = TextAlign.Center, fontRes = R.font.abhibus_font_regular
                    )
                }
            }
            VerticalDivider(
                modifier = Modifier
                    .width(1.dp)
                    .padding(
                        start = 5.dp,
                        bottom = 7.dp
                    )
                    .height(20.dp),
                color = paletteSwatch16
            )
            // pointerInput is keyed on list, so the gesture detector restarts and captures the new
            // list whenever a different list instance is passed.
            LazyRow(
                modifier = Modifier
                    .pointerInput(list) {
                        // Scrolls the dates by hand, as user scrolling of the row is turned off.
                        detectHorizontalDragGestures(
                            onDragStart = { offset ->
                                setFloatState(previousPosition, offset.x)
                                setBooleanState(flag, true)
                            },
                            onDragEnd = {
                                setBooleanState(flag, false)
                            },
                            onHorizontalDrag = { change, dragAmount ->
                                change.consume()
                                if (readBooleanValue(flag)) {
                                    setTextStateValue(iconTag, if (dragAmount < 0) "left" else "right")
                                    // Each drag event launches its own coroutine on scope because
                                    // scrollBy suspends; the header is updated only after that
                                    // scroll has been applied.
                                    scope.launch {
                                        // dragAmount is positive when the finger moves right, so
                                        // it is negated to make the content follow the finger: a
                                        // 30 px drag to the left gives dragAmount -30 and
                                        // scrollBy(30), moving towards later entries of list.
                                        listState.scrollBy(-dragAmount)
                                        // The header follows the first visible cell, not the
                                        // selected date, so dragging across a month boundary
                                        // changes the month shown even without a tap.
                                        val firstVisibleIndex = listState.firstVisibleItemIndex
                                        // Skips the header update when the index has no entry, for
                                        // example when list is empty and index 0 does not exist.
                                        if (list != null && firstVisibleIndex < list.size) {
                                            // Locale.ROOT keeps the upper-casing independent of
                                            // the device language.
                                            initialMonth.value = list[firstVisibleIndex].monthName.uppercase(Locale.ROOT)
                                            initialYear.value = list[firstVisibleIndex].year.toString()
                                        }
                                    }
                                }
                            }
                        )
                    }
                    .fillMaxWidth()
                    .padding(start = 13.dp),
                verticalAlignment = Alignment.CenterVertically,
                flingBehavior = flingBehavior,
                userScrollEnabled = false,
                state = listState
            ) {
                // With a null list no cells are emitted; the drag handler still runs, and its null
                // check skips the header update.
                if (list != null) {
                    // Iterates all over the dates.
                    items(list.size) { index ->
                        val itemInteractionSource = remember { MutableInteractionSource() }
                        Column(
                            modifier = Modifier
                                .clickable(interactionSource = itemInteractionSource, indication = null) {
                                    // Only writes selectedDate; the scroll to this cell and the
                                    // header refresh happen in SearchBuses, in the LaunchedEffect
                                    // keyed on selectedDate.value.
                                    selectedDate.value = list[index].mmddyyyy
                                }
                                .height(50.dp)
                                .width(70.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            ABCustomTextView(
                                text = list[index].date.toString(), color = paletteSwatch02, fontSize = 14f,
                                textAlign = TextAlign.Center, fontRes = R.font.ixi_sans_medium
                            )
                            Spacer(
                                modifier = Modifier.height(5.dp),
                            )
                            ABCustomTextView(
                                text = list[index].day, color = paletteSwatch04, fontSize = 14f,
                                textAlign = TextAlign.Center, fontRes = R.font.ixi_sans_medium
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one place row, source or destination, as a read-only text field with a leading icon. The
 * whole row is the tap target and opens the selection activity through launcher; the result is
 * handled by the callback registered in SearchBuses, not here. label is the current place name and
 * editTextHint the caption above it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun RenderRowForPlace(
    label: String, icon: Int, editTextHint: String,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>, type: String,
    data: ABSearchData
) {
    val fontSize = remember { mutableIntStateOf(20) }
    if (!label.isNullOrEmpty()) {
        fontSize.value = 12
    }
    val interactionSource = remember { MutableInteractionSource() }
    val context = LocalContext.current

    Row(modifier = Modifier
        .fillMaxWidth()
        .height(48.dp)
        .clickable(interactionSource = interactionSource, indication = null) {
            // The activity receives the row's role under "type" inside a nested Bundle stored as
            // "typeBundle", plus the current data under "searchData", the same key SearchBuses
            // reads back from the result.
            val typeBundle = Bundle()
            typeBundle.putString("type", type)
            val sourceDestinationSelectionActivity = Intent(context, ABSourceDestinationSelectionActivity::class.java)
            sourceDestinationSelectionActivity.putExtra("typeBundle", typeBundle)
            sourceDestinationSelectionActivity.putExtra("searchData", data)
            // Both rows share this launcher and its single callback; the callback does not know
            // which row was tapped and takes the returned data as a whole.
            launcher.launch(sourceDestinationSelectionActivity)
        },
        verticalAlignment = Alignment.CenterVertically)
    {
        val interactionSourceForInput = remember { MutableInteractionSource() }
        val modifier = Modifier
            .wrapContentHeight()
            .padding(0.dp)
            .defaultMinSize(
                minWidth = TextFieldDefaults.MinWidth,
                minHeight = TextFieldDefaults.MinHeight
            )
            .height(10.dp)
            .fillMaxWidth()

        val iconPainter: Painter = painterResource(id = icon)
        Icon(painter = iconPainter,
            contentDescription = null,
            modifier = Modifier.padding(end = 10.dp),
            tint = paletteSwatch26)
        // With enabled = false and a no-op onValueChange the text cannot be typed over; what shows
        // always comes from label. The caption is 14 sp while label is empty and 12 sp once a
        // place is set, and every container and indicator color is white, so no underline or tint
        // appears in any state.
        BasicTextField(
            value = label, onValueChange = {}, modifier = modifier,
            enabled = false,
            textStyle = LocalTextStyle.current.copy(
                color = paletteSwatch04,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.ixi_sans_medium))
            ),
            maxLines = 1,
            visualTransformation = VisualTransformation.None,
            interactionSource = interactionSourceForInput,
            decorationBox = {
                TextFieldDefaults.DecorationBox(
                    value = label,
                    innerTextField = it,
                    enabled = false,
                    singleLine = true,
                    visualTransformation = VisualTransformation.None,
                    interactionSource = interactionSourceForInput,
                    label = {
                        ABCustomTextView(
                            text = editTextHint, color = paletteSwatch04, fontSize = if (label.isEmpty()) 14f else 12f,
                            textAlign = TextAlign.Start, fontRes = R.font.abhibus_font_regular
                        )
                    },
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color.White,
                        unfocusedContainerColor = Color.White,
                        disabledContainerColor = Color.White,
                        focusedIndicatorColor = Color.White,
                        unfocusedIndicatorColor = Color.White,
                        disabledIndicatorColor = Color.White
                    ),
                    contentPadding = PaddingValues(0.dp)
                )
            })
    }
}

/**
 * Entry point of the card. Callers own list, initialMonth, initialYear and selectedDate, so they
 * can change the date from outside, for example from the calendar opened by onBottomSheetChange,
 * and this composable reacts. data seeds the edited ABSearchData and resets it whenever it
 * changes; onDataSelected hears about each new held value, and onSearchBuses about a press of the
 * button.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SearchBuses(
    list: ArrayList<DateDataModel>?,
    onBottomSheetChange: () -> Unit,
    initialMonth: MutableState<String>,
    initialYear: MutableState<String>,
    selectedDate: MutableState<String>,
    data: ABSearchData? = null,
    onSearchBuses: (ABSearchData) -> Unit,
    onDataSelected: (ABSearchData) -> Unit,
) {
    // Holds the data being edited. Its fields are also changed in place (swap, jDate), which
    // Compose does not observe, so the visible labels live in the two string states below.
    val selectedData = remember {
        mutableStateOf(data ?: ABSearchData())
    }
    // Display copy of sourceName; it must be updated alongside selectedData wherever the source
    // changes, as the result callback, the data reset and the swap all do.
    val sourceText = remember {
        mutableStateOf(readSearchData(selectedData)?.sourceName ?: "")
    }
    val destinationText = remember {
        mutableStateOf(readSearchData(selectedData)?.destinationName ?: "")
    }
    val searchForBusesData = readSearchData(selectedData)
    // Keyed on the held value, so it runs on first composition and again whenever selectedData
    // gets a value unequal to the previous key, such as one returned by the selection activity;
    // in-place edits like a swap do not rerun it.
    LaunchedEffect(searchForBusesData) {
        // Check if selectedData is updated and trigger the side effect
        readSearchData(selectedData).jDate = selectedDate.value
        // jDate is stamped just before this call so the reported data carries the date selected at
        // that moment.
        onDataSelected(readSearchData(selectedData))
    }
    // A result other than RESULT_OK, or one without an Intent, leaves every state untouched.
    val launcher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            onResult = {
                if (it.resultCode == Activity.RESULT_OK) {
                    val intent: Intent? = it.data
                    if (intent != null) {
                        val toCityName = intent.getSerializableExtra("searchData") as ABSearchData
                        // Both labels are refreshed from the returned data, not only the tapped
                        // row, since the activity sends back a complete ABSearchData.
                        setSourceValue(sourceText, toCityName.sourceName ?: "")
                        setDestinationLabel(destinationText, toCityName.destinationName ?: "")
                        // Installing the returned instance re-keys the effect on
                        // searchForBusesData, which then stamps jDate and calls onDataSelected.
                        setSearchData(selectedData, toCityName)
                    }
                }
            }
        )

    // Shared with RenderDateView so drag scrolling there and the jump-to-date scrolls here move
    // the same strip.
    val listState = rememberLazyListState()
    val coroutine = rememberCoroutineScope()

    // Raised while the jump to the selected date runs and lowered once it finishes.
    val flag = remember { mutableStateOf(false) }
    // It also runs on first composition, installing data again, or a new empty ABSearchData when
    // data is null, and copying its names into the labels.
    LaunchedEffect(data) {
        // Reset the selected data and the labels when the passed data changes
        setSearchData(selectedData, data ?: ABSearchData())
        setSourceValue(sourceText, readSearchData(selectedData).sourceName ?: "")
        setDestinationLabel(destinationText, readSearchData(selectedData).destinationName ?: "")
    }
    LaunchedEffect(selectedDate.value) {

        // Finds the cell whose mmddyyyy equals selectedDate; -1 covers both a null list and a date
        // not in the list, and then nothing scrolls and the header keeps its value. Example: if
        // selectedDate matches list[12], the strip jumps to that cell and the header shows its
        // month and year.
        val previousFocusedFlexibleDate =
            list?.indexOfFirst { it.mmddyyyy == selectedDate.value } ?: -1
        // Scroll to the desired item index
        if (list != null && previousFocusedFlexibleDate != -1) {
            setFlag(flag, true)
            coroutine.launch {
                listState.scrollToItem(previousFocusedFlexibleDate)
                // The header is set from the selected entry itself, not from
                // firstVisibleItemIndex, so it stays correct near the end of the list, where
                // scrollToItem cannot bring the cell to the first position.
                initialMonth.value = list[previousFocusedFlexibleDate].monthName.uppercase(Locale.ROOT)
                initialYear.value = list[previousFocusedFlexibleDate].year.toString()
                setFlag(flag, false)
            }
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current

    // Repeats the jump to the selected date each time the screen resumes, for example after
    // returning from the selection activity. The observer is removed when this effect leaves
    // composition or lifecycleOwner changes, so an old owner's observer does not keep scrolling
    // listState.
    DisposableEffect(lifecycleOwner) {
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                val previousFocusedFlexibleDate =
                    list?.indexOfFirst { it.mmddyyyy == selectedDate.value } ?: -1
                if (previousFocusedFlexibleDate != -1 && list != null && previousFocusedFlexibleDate < list.size) {
                    // Scroll to the desired item index
                    coroutine.launch {
                        listState.scrollToItem(previousFocusedFlexibleDate)
                        initialMonth.value = list[previousFocusedFlexibleDate].monthName.uppercase(Locale.ROOT)
                        initialYear.value = list[previousFocusedFlexibleDate].year.toString()
                    }
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        }
    }
    // A Box lets the swap icon be drawn over the column; clipping before the border and background
    // keeps the white fill inside the 15 dp rounded corners.
    Box(
        modifier = Modifier
            .padding(horizontal = 10.dp)
            .clip(RoundedCornerShape(15.dp))
            .border(BorderStroke(1.dp, Color.LightGray), RoundedCornerShape(15.dp))
            .fillMaxWidth()
            .background(Color.White)
    ) {
        Column {
            Column(
                modifier = Modifier.padding(
                    start = 15.dp,
                    top = 10.dp,
                    end = 15.dp,
                    bottom = 0.dp
                )
            ) {
                val sourceData = readSearchData(selectedData)
                if (sourceData != null) {
                    // Both rows get the same ABSearchData instance; type tells the activity which
                    // end of the trip is being chosen.
                    RenderRowForPlace(
                        readSourceName(sourceText),
                        R.drawable.leaving_from_icon,
                        "Leaving From",
                        launcher,
                        "Source", sourceData
                    )
                }
                HorizontalDivider(
                    modifier = Modifier.padding(vertical = 5.dp),
                    thickness = 1.dp,
                    color = paletteSwatch15
                )
                val destinationData = readSearchData(selectedData)
                if (destinationData != null) {
                    RenderRowForPlace(
                        readDestinationName(destinationText), R.drawable.going_to_icon, "Going To",
                        launcher, "Destination",
                        destinationData
                    )
                }
            }
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 15.dp, vertical = 5.dp),
                thickness = 1.dp,
                color = paletteSwatch15
            )
            // Receives the composition scope and the shared listState, so its drags and this
            // composable's scrolls act on one strip.
            RenderDateView(
                coroutine,
                { onBottomSheetChange() },
                initialMonth,
                initialYear,
                listState,
                list,
                selectedDate
            )
            // onClick copies selectedDate into jDate before handing the data to onSearchBuses,
            // since the date is kept outside ABSearchData until then.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .fillMaxWidth()
                    .semantics { testTagsAsResourceId = true }
                    .testTag("Search Buses"),
                shape = RectangleShape,
                onClick = {
                    readSearchData(selectedData)?.jDate = selectedDate.value
                    readSearchData(selectedData)?.let { onSearchBuses.invoke(it) }
                },
                colors = ButtonDefaults.buttonColors(
                    containerColor = paletteSwatch08
                ),
            ) { Text(text = "Search Buses") }
        }

        val swapInteractionSource = remember { MutableInteractionSource() }
        // Overlaid at the top end of the card, 43 dp from the top, over the place rows.
        Icon(
            painter = painterResource(id = R.drawable.swap),
            contentDescription = "swapIcon", modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 43.dp, end = 15.dp)
                .clickable(interactionSource = swapInteractionSource, indication = null) {
                    // Swaps the fields of the held ABSearchData in place; because that neither
                    // notifies Compose nor re-keys the effect, the two label states are swapped
                    // next by hand through temp.
                    readSearchData(selectedData)?.let { swapSourceAndDestination(it) }
                    val temp = readSourceName(sourceText)
                    setSourceValue(
                        sourceText,
                        readDestinationName(destinationText)
                    )
                    setDestinationLabel(destinationText, temp)
                },
            tint = Color.Unspecified
        )
    }

}

/**
 * Exchanges four source/destination pairs in place: ids, names, state names and state codes. One
 * temp variable is reused for all four, so each pair is fully exchanged before the next starts.
 * Example: sourceName A and destinationName B become B and A, likewise for the other pairs, and
 * calling it twice restores the start. No new object is made, so anything keyed on the instance
 * sees no change.
 */
fun swapSourceAndDestination(searchData: ABSearchData) {
    var tempStrId = searchData.sourceId
    searchData.sourceId = searchData.destinationId
    searchData.destinationId = tempStrId

    tempStrId = searchData.sourceName
    searchData.sourceName = searchData.destinationName
    searchData.destinationName = tempStrId

    tempStrId = searchData.stateName
    searchData.stateName = searchData.stateDestinationName
    searchData.stateDestinationName = tempStrId

    tempStrId = searchData.stateCode
    searchData.stateCode = searchData.stateDestinationCode
    searchData.stateDestinationCode = tempStrId
}

/**
 * Like the other small helpers below, it only writes or reads a state's value; writing the value
 * is what makes readers of that state recompose.
 */
private fun setTextStateValue(textState: MutableState<String>, stringValue: String) {
    textState.value = stringValue
}

/**
 * Turns a yyyy-MM-dd string into two lines: the three-letter month upper-cased, a newline, then
 * the four-digit year. The patterns use Locale.US so the month name stays English, while the
 * upper-casing uses the device locale. parse(String) throws ParseException for text whose start
 * does not fit the pattern.
 */
fun formatDateHeader(selectedDate: String): String {
    val inputDate = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    val outputMonth = SimpleDateFormat("MMM", Locale.US)
    val outputYear = SimpleDateFormat("yyyy", Locale.US)

    val date = inputDate.parse(selectedDate)
    val monthName = outputMonth.format(date ?: Date())
        .uppercase(Locale.getDefault())
    val year = outputYear.format(date ?: Date())

    return "$monthName\n$year"
}

/**
 * Maps a full English weekday name to three letters after upper-casing only its first character.
 * Example: "monday" becomes "Monday" and yields "Mon", while "MONDAY" stays as it is, is not a
 * key, and yields an empty string, as do abbreviations, other languages and an empty input.
 */
fun abbreviateDay(day: String): String {
    val dayMap = mapOf(
        "Monday" to "Mon", "Tuesday" to "Tue", "Wednesday" to "Wed",
        "Thursday" to "Thu", "Friday" to "Fri", "Saturday" to "Sat",
        "Sunday" to "Sun"
    )
    val capitalizedDay = day.replaceFirstChar {
        if (it.isLowerCase()) it.titlecase(
            Locale.ROOT
        ) else it.toString()
    } // Capitalize first letter
    return dayMap[capitalizedDay] ?: ""
}

/**
 * Replacing the whole value, rather than editing fields, is what re-keys the LaunchedEffect on
 * searchForBusesData in SearchBuses.
 */
private fun setSearchData(
    mutableState: MutableState<ABSearchData>,
    it: ABSearchData
) {
    mutableState.value = it
}

private fun setSourceValue(sourceText: MutableState<String>, stringExtra: String) {
    sourceText.value = stringExtra
}

private fun setDestinationLabel(destinationText: MutableState<String>, sourceName: String) {
    destinationText.value = sourceName
}

/**
 * Called at drag start with the touch's x position.
 */
private fun setFloatState(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

private fun setBooleanState(currentText: MutableState<Boolean>, value: Boolean) {
    currentText.value = value
}

/**
 * Internal rather than private, so it is visible across the module; here it marks the jump-to-date
 * scroll in SearchBuses.
 */
internal fun setFlag(flag: MutableState<Boolean>, value: Boolean) {
    flag.value = value
}

private fun readDestinationName(destinationText: MutableState<String>): String {
    return destinationText.value
}

private fun readSourceName(sourceText: MutableState<String>): String {
    return sourceText.value
}

private fun readBooleanValue(flag: MutableState<Boolean>): Boolean {
    return flag.value
}

/**
 * Returns the held instance itself, so writes through it, such as jDate or a swap, change the data
 * without notifying Compose.
 */
private fun readSearchData(mutableState: MutableState<ABSearchData>): ABSearchData {
    return mutableState.value
}
