/*
 * Builds a city picker for a bus search. Two pill-shaped text fields for source and destination
 * sit above a lazy list of recent routes and cities, and a shimmering placeholder list replaces
 * that list while the city results are empty. SearchScreen gets CitySearchViewModel through
 * SearchViewModelFactory and observes its LiveData for results, recent searches and the two
 * selected cities. It passes these down as plain values and callbacks. A field that gains focus
 * reports its fieldId to selectTab, and that tab decides which end a tapped city fills. Results
 * leave only through onSendResult.
 */
package com.zensavel.mobile.view.screens

import android.annotation.SuppressLint
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zensavel.mobile.datamodel.ABCitySearchUIModel
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.PaletteSwatch01
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.PaletteSwatch02
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.PaletteSwatch03
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.PaletteSwatch06
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.PaletteSwatch13
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.PaletteSwatch38
import com.zensavel.mobile.viewmodels.CitySearchViewModel
import com.zensavel.mobile.viewmodels.SearchViewModelFactory
import com.app.abhibus.R

/**
 * Draws one tappable city row: a transparent, full-width 52dp button with an icon, the city's text
 * and subtext stacked, and the alias pushed to the far end, then an inset divider. The index plays
 * no part in layout; it is only handed back with the city to onClick so the caller can report the
 * row's position.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CityItem(
    city: ABCitySearchUIModel,
    index: Int,
    onClick: (ABCitySearchUIModel, Int) -> Unit
) {
    Column {
        Button(
            onClick = { onClick(city, index) },
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp),
            shape = RectangleShape,
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent,
                contentColor = Color.Black
            )
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth(),
            ) {
                // A null alias makes the safe call yield null, and null == true is false, so only
                // an alias that equalsIgnoreCase matches against "boarding" gets the boarding
                // icon; every other row, alias-less ones included, gets the plain city icon.
                Icon(
                    painter = if(city.alias?.equalsIgnoreCase("boarding")==true) painterResource(id = R.drawable.ic_boarding_city) else painterResource(id = R.drawable.ic_city),
                    contentDescription = "City Icon",
                    modifier = Modifier.size(24.dp)
                )
                Spacer(modifier = Modifier.width(10.dp))
                Column(verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start) {

                    // Each of the three texts is drawn only when its field is non-null, so a city
                    // without subtext shows a single line while the row keeps its fixed 52dp
                    // height either way.
                    city.displayText?.let {
                        ABCustomTextView(
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            text = it,
                            modifier = Modifier
                                .semantics { isTraversalGroup = false }.testTag("cityTextView"),
                            color = PaletteSwatch03,
                            fontSize = 16f,
                            textAlign = TextAlign.Center,
                            fontRes = R.font.abhibus_font_regular
                        )
                    }
                    city.displaySubtext?.let {
                        ABCustomTextView(
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            text = it,
                            color = PaletteSwatch03,
                            fontSize = 10f,
                            textAlign = TextAlign.Center,
                            fontRes = R.font.abhibus_font_regular
                        )
                    }
                }
                // The weighted spacer takes all leftover width, which is what pushes the alias
                // label to the right edge of the row.
                Spacer(modifier = Modifier.weight(1f))
                city.displayAlias?.let {
                    ABCustomTextView(
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        text = it,
                        color = PaletteSwatch02,
                        fontSize = 10f,
                        textAlign = TextAlign.Center,
                        fontRes = R.font.abhibus_font_regular
                    )
                }

            }
        }

        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 15.dp),
            color = PaletteSwatch01,
            thickness = 1.dp
        )
    }
}

/**
 * Single-line input with a pill border whose colour follows the field's own focus. The placeholder
 * is drawn in the same Box underneath the BasicTextField rather than inside it, so it shows only
 * while value is empty and vanishes at the first character. The caller decides whether the clear
 * icon shows through showClear, and the field's identity flows out through focusedTextFieldSetter
 * so the screen knows which field is active.
 */
@Composable
fun CustomSearchTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    placeholderText: String,
    focusedTextFieldSetter: (Int) -> Unit,
    fieldId: Int,
    showClear: Boolean,
    onClearText: () -> Unit,
    onDone: () -> Unit,
    focusRequester: FocusRequester,
    testTag: String,
) {
    // Local focus flag used only for the border colour; onFocusChanged keeps it in step, and it is
    // not shared with the caller.
    var isFocused by remember { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current


    Box(
        contentAlignment = Alignment.CenterStart,
        modifier = modifier
            .background(Color.Transparent)
            .onFocusChanged { focusState ->
                isFocused = focusState.isFocused
                // fieldId is reported only when focus is gained, never when it is lost, so
                // clearing focus (for example on Done) leaves the caller's last selected field
                // unchanged.
                if (focusState.isFocused) focusedTextFieldSetter(fieldId)
                keyboardController?.show()
            }
            .border(
                width = 1.dp,
                color = if (isFocused) PaletteSwatch03 else PaletteSwatch13,
                shape = RoundedCornerShape(30.dp)
            )
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        if (value.isEmpty()) {
            ABCustomTextView(
                text = placeholderText,
                color = PaletteSwatch06,
                fontSize = 16f,
                fontRes = R.font.abhibus_font_regular,
                textAlign = TextAlign.Left
            )
        }


        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {

            // The weight lets the text take all width the clear icon does not use. Attaching
            // focusRequester is what lets SearchScreen move focus into this field from code.
            // ImeAction.Done makes the keyboard's action key call onDone.
            BasicTextField(
                value = value, onValueChange = onValueChange,
                modifier = Modifier
                    .semantics { isTraversalGroup = false }
                    .testTag(testTag)
                    .weight(1f)
                    .focusRequester(focusRequester),
                singleLine = true,
                textStyle = TextStyle(
                    color = PaletteSwatch03,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.abhibus_font_regular))
                ),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = { onDone() }
                ),
                cursorBrush = SolidColor(PaletteSwatch03)
            )
            if (showClear) {
                Icon(
                    imageVector = Icons.Default.Clear,
                    contentDescription = "Clear button",
                    modifier = Modifier.clickable { onClearText() }
                )
            }
        }
    }
}

/**
 * Fixed 42dp section band used both by the real list and by the shimmer placeholder, so the
 * placeholder lines up with the loaded layout.
 */
@Composable
fun ListHeader(headerText: String) {
    Surface(
        modifier = Modifier
            .height(42.dp)
            .fillMaxWidth(),
        color = PaletteSwatch01
    ) {
        ABCustomTextView(
            text = headerText,
            modifier = Modifier.padding(start = 15.dp, top = 10.dp),
            color = PaletteSwatch03,
            fontSize = 16f,
            fontRes = R.font.abhibus_font_medium,
            textAlign = TextAlign.Left
        )
    }
}
/**
 * Row for one recently searched route. It is built like CityItem, as a transparent 52dp button
 * plus an inset divider, but it has a route icon, the joined source-destination text in the
 * weighted middle, and a constant "Route" label at the end. The test tag on the Column marks each
 * whole route row for UI tests.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RecentlySearchedRouteItem(sourceCity: String, destinationCity: String, onClick: () -> Unit) {
    Column(modifier = Modifier
        .semantics { isTraversalGroup = false }
        .testTag("RecentCity")) {
        Button(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp),
            shape = RectangleShape,
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent,
                contentColor = Color.Black
            )
        ) {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_route),
                    contentDescription = "Route Icon",
                    modifier = Modifier.size(16.dp)
                )
                // Weight 1 lets the route text absorb the space between the fixed-size icon and
                // the label, so long names ellipsize instead of pushing the label off the row.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    RowRecentCity(sourceCity, destinationCity)
                }
                ABCustomTextView(
                    maxLines = 1,
                    text = "Route",
                    color = PaletteSwatch02,
                    fontSize = 10f,
                    textAlign = TextAlign.Center,
                    fontRes = R.font.abhibus_font_regular
                )
            }
        }

        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 15.dp),
            color = PaletteSwatch01,
            thickness = 1.dp
        )
    }
}

/**
 * Joins the two names with a hyphen, e.g. "Pune" and "Goa" become "Pune-Goa"; because the caller
 * substitutes "" for missing display text, a missing source name yields "-Goa".
 */
@Composable
fun RowRecentCity(sourceCity: String, destinationCity: String) {
    val merged = "$sourceCity-$destinationCity"
    ABCustomTextView(
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        text = merged,
        modifier = Modifier
            .semantics { isTraversalGroup = false }.testTag("Route"),
        color = PaletteSwatch03,
        fontSize = 16f,
        textAlign = TextAlign.Center,
        fontRes = R.font.abhibus_font_regular
    )
}

// Recently searched routes followed by the city list
@Composable
fun ScrollableCityList(
    recentlySearchedList: List<Pair<ABCitySearchUIModel, ABCitySearchUIModel>>,
    onRouteClick: (ABCitySearchUIModel, ABCitySearchUIModel) -> Unit,
    cities: List<ABCitySearchUIModel>,
    onCityClicked: (ABCitySearchUIModel, Int) -> Unit,
    isSearching: Boolean
) {
    // Captured here so that a recent-route tap drops focus from both text fields before the route
    // is passed on.
    val focusManager = LocalFocusManager.current

    // Item order is fixed: the recent-routes header and rows, then the popular-cities header, then
    // the cities. While isSearching is true, both headers and the recent routes are left out and
    // only the cities remain, so typed search results appear as a bare list.
    LazyColumn {
        if (!isSearching && recentlySearchedList.isNotEmpty()) {
            item {
                ListHeader(headerText = "RECENTLY SEARCHED")
            }
            // Each pair is (source, destination); null display text falls back to an empty string
            // so the joined label is never built from null.
            items(recentlySearchedList) { pair ->
                val sourceAlias = pair.first.displayText
                    ?: ""
                val destinationAlias = pair.second.displayText
                    ?: ""

                RecentlySearchedRouteItem(
                    sourceCity = sourceAlias,
                    destinationCity = destinationAlias,
                    onClick = {
                        focusManager.clearFocus()
                        onRouteClick(
                            pair.first,
                            pair.second
                        )
                    }
                )
            }
        }


        if (!isSearching) {
            item {
                ListHeader(headerText = "POPULAR CITIES")
            }
        }

        // Cities are emitted whatever isSearching is; the index from itemsIndexed is the row's
        // position in cities and travels back unchanged through CityItem to onCityClicked.
        itemsIndexed(cities) { index, city ->
            CityItem(city, index, onClick = { cityListItem, _index ->
                onCityClicked(cityListItem, _index)
            })
        }
    }
}


/**
 * Hosts the whole picker and turns user actions into one ABSearchData handed to onSendResult. type
 * chooses which field starts focused and has its text emptied on entry. searchData seeds the two
 * selected cities, and it is also what goes back unchanged when the back button is pressed without
 * both cities chosen.
 */
@SuppressLint("UnrememberedMutableState")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchScreen(type: String, onSendResult: (ABSearchData) -> Unit, searchData: ABSearchData) {
    val context = LocalContext.current.applicationContext

    // viewModel() scopes the instance to the current ViewModelStoreOwner and uses the factory only
    // when no instance exists yet, so a later change of type reuses the existing view model rather
    // than building one with the new type.
    val viewModel: CitySearchViewModel = viewModel(
        factory = SearchViewModelFactory(context, type)
    )

    // observeAsState with emptyList() makes both lists start empty before LiveData delivers, which
    // is why the shimmer shows on the first frame; the two selected-city states start as null.
    val citiesState = viewModel.searchResults.observeAsState(emptyList())
    val recentlySearchedState = viewModel.recentSearches.observeAsState(emptyList())
    val sourceCity = viewModel.sourceSelected.observeAsState()
    val destinationCity = viewModel.destinationSelected.observeAsState()
    val focusManager = LocalFocusManager.current
    // True while the edited field holds non-blank text. It is passed to ScrollableCityList as
    // isSearching to hide the headers and recent routes, and it is set back to false on Done, on
    // clear, or on a city pick.
    val isSearchFocused = remember { mutableStateOf(false) }
    // One FocusRequester per field, remembered so the same instance stays attached across
    // recompositions; the entry effect and the city-pick logic use them to jump between fields.
    val sourceFocus = remember { FocusRequester() }
    val destinationFocus = remember { FocusRequester() }
    // Runs after the first composition and again whenever type changes. Running after composition
    // matters because the FocusRequesters are attached only once the fields are composed, so
    // requestFocus finds its target. Both selected cities are restored from searchData first. Then
    // only one field is focused and emptied: "Source" takes the first branch, and any other value,
    // not just a destination label, takes the else branch.
    LaunchedEffect(type) {
        val (sCity, dCity) = viewModel.toSearchPair(searchData)
        viewModel.setSourceCity(sCity)
        viewModel.setDestinationCity(dCity)
        if (type == "Source") {
            sourceFocus.requestFocus()
            viewModel.sourceText = ""
        } else {
            destinationFocus.requestFocus()
            viewModel.destinationText = ""
        }
    }

    Column(modifier = Modifier
        .fillMaxSize()
        .background(PaletteSwatch38)) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxWidth()
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier.padding(vertical = 10.dp)
            ) {
                // Turning off minimum touch-target enforcement stops Material3 from padding the
                // IconButton up to its minimum interactive size, so the explicit 44dp height is
                // what gets laid out.
                CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                    // The back button goes through submitSearch, so with both cities selected it
                    // returns the new pair, and otherwise it returns the incoming searchData.
                    IconButton(
                        onClick = {
                            submitSearch(
                                focusManager,
                                onSendResult,
                                searchData,
                                sourceCity,
                                destinationCity,
                                viewModel
                            )
                        },
                        modifier = Modifier.height(44.dp)
                    ) {
                        ABCustomImageView(
                            imageId = R.drawable.ic_back_button,
                            contentDescription = "Back button"
                        )
                    }
                }
                // Field 1 is the source. Typing updates the view model and marks the screen as
                // searching only when the trimmed text is non-empty, so typing just spaces keeps
                // the headers visible. Clearing this field also calls loadPopularStations("0");
                // clearing the destination field does not.
                CustomSearchTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(start = 5.dp, end = 15.dp),
                    value = viewModel.sourceText,
                    onValueChange = {
                        viewModel.onSourceTextChanged(it)
                        isSearchFocused.value = it.trim().count() > 0
                    },
                    placeholderText = "Search Source",
                    focusedTextFieldSetter = { viewModel.selectTab(it) },
                    fieldId = 1,
                    showClear = viewModel.sourceText.count() > 0,
                    onClearText = {
                        viewModel.onSourceTextChanged("")
                        viewModel.loadPopularStations("0")
                        isSearchFocused.value = false
                    },
                    onDone = {
                        focusManager.clearFocus()
                        isSearchFocused.value = false
                    },
                    focusRequester = sourceFocus,
                    testTag = "Search Source"
                )
            }

            // Field 2 is the destination. Its larger start inset indents it beneath the source
            // field, which shares its Row with the back button. Its clear action only empties the
            // text and leaves the list as it is.
            CustomSearchTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 45.dp, end = 15.dp)
                    .wrapContentHeight(),
                value = viewModel.destinationText,
                onValueChange = {
                    viewModel.onDestinationTextChanged(it)
                    isSearchFocused.value = it.trim().count() > 0
                },

                placeholderText = "Search Destination",
                focusedTextFieldSetter = { viewModel.selectTab(it) },
                fieldId = 2,
                showClear = viewModel.destinationText.count() > 0,
                onClearText = {
                    viewModel.onDestinationTextChanged("")
                    isSearchFocused.value = false
                },
                onDone = {
                    focusManager.clearFocus() // Clears focus here too
                    isSearchFocused.value = false
                },
                focusRequester = destinationFocus,
                testTag = "Search Destination"
            )
        }
        Spacer(modifier = Modifier.height(10.dp))

        // Populated cities area
        val isLoading = citiesState.value.isEmpty()

        if (isLoading) {
            ShimmerCityList()
        } else {
            val recentlySearchedList = recentlySearchedState.value

            val displayPopularCities = citiesState.value

            // A recent-route tap copies both display texts into the fields and sends data built
            // from the pair straight to onSendResult, bypassing submitSearch and the selected-city
            // states.
            ScrollableCityList(
                recentlySearchedList = recentlySearchedList,
                onRouteClick = { sourceCity, destinationCity ->
                    viewModel.onSourceTextChanged(sourceCity.displayText ?: "")
                    viewModel.onDestinationTextChanged(destinationCity.displayText ?: "")
                    onSendResult(viewModel.buildSearchData(sourceCity, destinationCity))
                },
                cities = displayPopularCities,
                onCityClicked = { cityData, position ->
                    val sourceC = sourceCity.value
                    val destC = destinationCity.value
                    val selectedTab = viewModel.selectedTabPosition

                    if (selectedTab == 1) {
                        // Tab 1 means the source field was the last to gain focus. Tapping the
                        // city that is already the destination (e.g. id 42 when the destination's
                        // id is 42) still calls onSourceCitySelected, but then calls clearSource
                        // and moves focus to the destination field. A null destination id never
                        // matches.
                        if (destC?.id != null && destC.id == cityData.id) {
                            viewModel.onSourceCitySelected(cityData)
                            viewModel.clearSource()
                            destinationFocus.requestFocus()

                        } else {
                            // A different city is accepted, and focus moves down from the source
                            // field to the destination field so the user can pick the other end of
                            // the route.
                            viewModel.onSourceCitySelected(cityData)
                            focusManager.moveFocus(FocusDirection.Down)
                            isSearchFocused.value = false
                        }
                        // Runs after either branch and passes which end was picked, the tapped
                        // row's position and the current size of the results list.
                        viewModel.onCitySelected(
                            cityData,
                            "Source",
                            position,
                            citiesState.value.size
                        )
                    } else if (selectedTab == 2) {
                        // Mirror of the source case for tab 2: a city equal to the current source
                        // goes through clearDestination and focus returns to the source field;
                        // otherwise focus moves up to the source field.
                        if (sourceC?.id != null && sourceC.id == cityData.id) {
                            viewModel.onDestinationCitySelected(cityData)
                            viewModel.clearDestination()
                            sourceFocus.requestFocus()
                        } else {
                            viewModel.onDestinationCitySelected(cityData)
                            focusManager.moveFocus(FocusDirection.Up)
                            isSearchFocused.value = false
                        }
                        viewModel.onCitySelected(
                            cityData,
                            "Destination",
                            position,
                            citiesState.value.size
                        )
                    }

                    // Auto-submit if both text fields have values
                    if (!viewModel.sourceText.isBlank() && !viewModel.destinationText
                            .isBlank()
                    ) {
                        // Both texts are read after the selection calls above, so whatever those
                        // calls left in sourceText and destinationText decides whether the tap
                        // ends the search at once. A tab value other than 1 or 2 skips selection
                        // but still reaches this check.
                        submitSearch(
                            focusManager,
                            onSendResult,
                            searchData,
                            sourceCity,
                            destinationCity,
                            viewModel
                        )
                    }
                },
                isSearching = isSearchFocused.value
            )
        }
    }
}

/**
 * Shared exit for the back button and auto-submit. Focus is cleared first, and then the selected
 * cities decide the result. With both present, the view model builds fresh search data from them;
 * with either one missing, the caller's original searchData goes back unchanged. The State objects
 * are read at call time, so the latest observed values are used rather than those captured at the
 * last composition.
 */
internal fun submitSearch(
    focusManager: FocusManager,
    onSendResult: (ABSearchData) -> Unit,
    searchData: ABSearchData,
    sourceCity: State<ABCitySearchUIModel?>,
    destinationCity: State<ABCitySearchUIModel?>,
    viewModel: CitySearchViewModel
) {
    focusManager.clearFocus()
    if (sourceCity.value != null && destinationCity.value != null) {
        val sourceCity = sourceCity.value
        val destinationCity = destinationCity.value

        val model = sourceCity?.let {
            destinationCity?.let { destCity ->
                viewModel.buildSearchData(
                    it,
                    destCity
                )
            }
        } ?: ABSearchData()
        onSendResult(model)
    } else {
        onSendResult(searchData)
    }
}

/**
 * Placeholder row shaped like CityItem: a 24dp round block where the icon would be and a
 * full-width 24dp bar for the text, both animated by ShimmerEffect.
 */
@Composable
fun ShimmerCityItem() {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 10.dp)
    ) {
        // This solid surfaceVariant background is drawn first; ShimmerEffect then paints its
        // gradient over it using its own 4dp rounded shape.
        ShimmerEffect(
            modifier = Modifier
                .size(24.dp)
                .background(
                    MaterialTheme.colorScheme.surfaceVariant,
                    RoundedCornerShape(12.dp)
                )
        )
        Spacer(modifier = Modifier.width(10.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxWidth()
        ) {
            ShimmerEffect(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(24.dp)
                    .clip(RoundedCornerShape(4.dp))
            )
        }
    }
}

/**
 * Placeholder for the city list while results are empty, with the same POPULAR CITIES header
 * followed by itemCount rows and dividers (12 by default). It is a plain Column, so every row is
 * composed at once and none of them scrolls.
 */
@Composable
fun ShimmerCityList(itemCount: Int = 12) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ListHeader(headerText = "POPULAR CITIES")
        repeat(itemCount) {
            ShimmerCityItem()
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 15.dp),
                color = PaletteSwatch01,
                thickness = 1.dp
            )
        }
    }
}

/**
 * Fills its modifier's area with a moving diagonal gradient. shimmerOffset runs linearly from 0 to
 * 1000 over each second and then jumps back to 0, because infiniteRepeatable restarts by default.
 * The gradient spans a 300-pixel diagonal from (offset, offset); at 0.5 s, for example, it runs
 * from (500, 500) to (800, 800). Outside that span the colours clamp to the 0.9-alpha ends, so a
 * fainter band sweeps across.
 */
@Composable
fun ShimmerEffect(modifier: Modifier = Modifier) {
    val infiniteTransition = rememberInfiniteTransition("")
    val shimmerOffset by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = LinearEasing)
        ),
        label = ""
    )
    // The translucent stop sits between two denser ones, which gives the band its fade-in and
    // fade-out; basing all three on the theme's surfaceVariant makes the shimmer follow the colour
    // scheme.
    val shimmerColors = listOf(
        MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.9f),
        MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f),
        MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.9f)
    )
    Box(
        modifier = modifier.background(
            brush = Brush.linearGradient(
                colors = shimmerColors,
                start = Offset(shimmerOffset, shimmerOffset),
                end = Offset(shimmerOffset + 300f, shimmerOffset + 300f)
            ),
            shape = RoundedCornerShape(4.dp)
        )
    )
}
