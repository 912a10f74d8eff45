/*
 * Renders the bus-details bottom sheet that opens over the seat layout, along with the section
 * composables that fill it. BusDetailsBottomSheet hosts a Material 3 BottomSheetScaffold. Its
 * sheet holds BottomSheetContent, a LazyColumn made of two header items, a sticky tab header and
 * one item per entry of busDetailsShowList, each drawn by the item classes it constructs. One lazy
 * list state is created in BusDetailsBottomSheet and shared in two ways: BottomSheetContent turns
 * its first visible index into the selected index, and the sheet reports its own state changes
 * only when it is hidden or that list is scrolled. User actions leave through sendEvent as string
 * pairs, and increaseHeight is a caller-owned MutableState read during composition.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.app.abhibus.R
import com.zensavel.mobile.data.model.ui.UIBusInfoDataModel
import com.zensavel.mobile.datamodel.ABAmenities
import com.zensavel.mobile.datamodel.BusConditionItem
import com.zensavel.mobile.datamodel.BusInfoMeta
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.view.screens.ABCustomTextView
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.backgroundLightColor
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.borderColor
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch01
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch02
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch04
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch08
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch18
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch22
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch42
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch44
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch45
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch01
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch02
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch04
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch08
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch11
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch13
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch15
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch19
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch20
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch21
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch43
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch48
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.textPrimaryColor
import com.zensavel.mobile.viewmodel.ABBoardingOrDroppingInfoWrapper
import java.time.LocalDate
import kotlinx.coroutines.launch

/**
 * Shows a remote image in a fixed 200 by 100 dp box with 6dp rounded corners. FillBounds stretches
 * the image to that box whatever its own aspect ratio, and the placeholder shows until loading
 * finishes. A tap only calls imageClicked, so what happens next is up to the caller.
 */
@Composable
fun CurvedImageView(
    url: String,
    imageClicked: () -> Unit
) {
    val painter = painterResource(id = R.drawable.default_offer_placeholder)
    AsyncImage(
        model = url,
        contentDescription = "Bus Image",
        modifier = Modifier
            .width(200.dp)
            .height(100.dp)
            .clip(RoundedCornerShape(6.dp))
            .clickable { imageClicked() },
        placeholder = painter,
        contentScale = ContentScale.FillBounds
    )
}

/**
 * Full-screen overlay for browsing the image list, positioned at selectedIndex. It closes through
 * onDismissRequest, either from the close button or from the dialog's own dismiss request, such as
 * a back press.
 */
@Composable
fun FullScreenImageDialog(
    imageUrlList: List<String>,
    selectedIndex: Int,
    onDismissRequest: () -> Unit
) {
    // usePlatformDefaultWidth = false lifts the platform's default dialog width limit, so the Box
    // below can fill the whole screen.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {

        // The close button is declared after the image column, so it is drawn on top of the images
        // in the top-end corner.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Centring the row vertically keeps the images in the middle of the screen
                // whatever height they load at.
                HorizontalPager(imageUrlList, selectedIndex)
            }
            // A 30dp button inset 10dp from the top and end edges; its icon is white at 80 percent
            // opacity.
            IconButton(
                onClick = onDismissRequest,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 10.dp, end = 10.dp)
                    .size(size = 30.dp)
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = stringResource(id = R.string.content_desc_close),
                    tint = Color.White.copy(alpha = 0.8f),
                )
            }
        }
    }
}

/**
 * A freely scrolling row of images, not a snapping pager. Each item is 60 percent of the row's
 * width with a 4:3 aspect ratio, so part of the next image shows at the edge. On first
 * composition, and whenever selectedIndex changes, the row jumps to that item without animation.
 */
@Composable
fun HorizontalPager(imageUrlList: List<String>, selectedIndex: Int) {
    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // A selectedIndex outside imageUrlList is ignored and the row stays where it is, which is the
    // start on first show. Examples are -1, or any value at all when the list is empty.
    LaunchedEffect(selectedIndex) {  // Only trigger once per selectedIndex change
        if (selectedIndex in imageUrlList.indices) {
            coroutineScope.launch {
                listState.scrollToItem(selectedIndex)
            }
        }
    }
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 10.dp),
        state = listState,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // One item per URL. Crop fills the 4:3 frame and trims the overflow instead of distorting
        // the image.
        items(imageUrlList) { url ->
            AsyncImage(
                model = url,
                contentDescription = stringResource(id = R.string.bus_image_placeholder),
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(4f / 3f)
                    .fillParentMaxWidth(0.6f)
                    .clip(RoundedCornerShape(6.dp)),
                placeholder = painterResource(id = R.drawable.trending_placeholder),
                contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * A compact rating badge: a coloured top strip with a star and the score, above a strip with a
 * person icon and ratingsCountNew. The score is the Float's default text, so 4 shows as "4.0" and
 * 4.25 as "4.25". The count string is shown as given, cut to one line with an ellipsis.
 */
@Composable
fun RatingCard(rating: Float,ratingsCountNew:String) {
    // Colour bands: exactly 0 and anything 4 or above (also negatives and NaN) share
    // paletteSwatch20; (0, 3) uses paletteSwatch48 (the red of a "Very Bad" rating, under the white
    // score); [3, 4) uses paletteSwatch21. For example, 2.9 gives 48, 3.0 gives 21 and 4.0 gives 20.
    val backgroundColor = if(rating == 0.0f){
        paletteSwatch20
    }else if (rating <3.0f && rating>0.0f){
        paletteSwatch48
    }else if(rating <4.0f && rating>=3.0f){
        paletteSwatch21
    }else{
        paletteSwatch20
    }
    // The badge has a fixed 46dp width and clipped 4dp corners. Both strips fill this width, so a
    // long count string is ellipsized instead of widening the badge.
    Box(
        modifier = Modifier
            .width(46.dp)
            .wrapContentHeight()
            .clip(RoundedCornerShape(4.dp))
            .background(paletteSwatch19),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only this top strip takes the band colour chosen above; the rest of the badge keeps
            // paletteSwatch19.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(backgroundColor),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
            ) {
                // The size of 8dp includes the 2dp end padding, so the star itself is drawn in
                // about 6dp.
                Image(
                    painter = painterResource(id = R.drawable.rating_star),
                    contentDescription = "Rating Star",
                    modifier = Modifier
                        .size(8.dp)
                        .padding(
                            start = 0.dp, top = 0.dp, end = 2.dp, bottom = 0.dp
                        ),  // Padding to the right of the image
                )
                Text(
                    text = "$rating",
                    modifier = Modifier
                        .align(Alignment.CenterVertically) // Center the text vertically
                        .padding(
                            start = 0.dp, top = 3.dp,
                            end = 2.dp, bottom = 2.dp
                        ),
                    color = Color.White,
                    fontSize = 10.sp
                )
            }
            Row(
                modifier = Modifier
                    .padding(3.dp)
                    .wrapContentHeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
            ) {
                // The 9dp size includes the 2dp end padding, which leaves 7dp for the icon.
                Image(
                    painter = painterResource(id = R.drawable.person_outline),
                    contentDescription = "Person Icon",
                    modifier = Modifier
                        .size(9.dp)
                        .padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = 2.dp,
                            bottom = 0.dp
                        ),  // Padding to the right of the image
                    contentScale = ContentScale.Fit
                )
                Text(
                    text = ratingsCountNew,
                    modifier = Modifier
                        .align(Alignment.CenterVertically), // Center the text vertically
                    color = Color.Black,
                    fontSize = 10.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * One tab chip in the section tab row. When selected, the border and text use paletteSwatch08 and
 * the fill uses paletteSwatch11. When not selected, the border uses paletteSwatch13, the text is
 * black and the fill is white. The whole card is the click target.
 */
@Composable
fun SelectionTab(title: String, isSelected: Boolean, onClick: () -> Unit, startPadding: Dp) {
    val animatedColor = if (isSelected) paletteSwatch08 else paletteSwatch13
    val textColor = if (isSelected) paletteSwatch08 else Color.Black
    val backgroundColor = if (isSelected) paletteSwatch11 else Color.White

    // The composition is loaded and looped for every tab, even though it is drawn only for the tab
    // whose title matches below.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.new_label))
    val progress by animateLottieCompositionAsState(composition, iterations = LottieConstants.IterateForever)

    Box(
        modifier = Modifier.padding(start = startPadding, top = 20.dp, bottom = 10.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The 5dp top padding moves the card down inside the Box. The animated label, aligned to
        // TopStart, therefore overlaps the card's top edge instead of covering the text.
        OutlinedCard(
            colors = CardDefaults.cardColors(
                containerColor = backgroundColor,
            ),
            shape = RoundedCornerShape(7.dp), // Apply rounded corners to the card itself
            modifier = Modifier
                .padding(top = 5.dp)
                .height(IntrinsicSize.Min)
                .clickable(onClick = onClick),
            border = BorderStroke(width = 1.dp, color = animatedColor)
        ) {
            Row(
                modifier = Modifier
                    .padding(8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ABCustomTextView(
                   text = title,
                    modifier = Modifier.height(IntrinsicSize.Min),
                    color = textColor,
                    fontSize = 12f,
                    textAlign = TextAlign.Center,
                    fontRes = R.font.abhibus_font_regular
                )
            }
        }
        // An exact, case-sensitive match on the title string; a title that differs in any
        // character gets no label.
        if(title == "Bus Insights") {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                LottieAnimation(
                    composition,
                    progress = progress,
                    modifier = Modifier
                        .height(12.dp)
                        .width(36.dp)
                )
            }
        }


    }
}


/**
 * A horizontal row of tabs built from busDetailsShowList after removing "SelectionTabs", "Title"
 * and "BusPhotos". Every index here, for both selection and onTabSelected, is a position in that
 * filtered list, not in busDetailsShowList. For example, ["Title", "SelectionTabs", "Amenities",
 * "Policy"] gives two tabs, and tapping "Policy" calls onTabSelected(1).
 */
@Composable
fun SelectionTabsComposable(
    busDetailsShowList: List<String>,
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier
) {
    val coroutineScope = rememberCoroutineScope()
    val filteredBusDetailsShowList = busDetailsShowList.filter {
        it != "SelectionTabs" && it != "Title" && it != "BusPhotos"
    }

    val listState = rememberLazyListState()

    // Runs each time selectedTabIndex changes and animates the row so the selected tab comes into
    // view. An index below 0 or past the last tab, such as the -1 used before anything is chosen,
    // leaves the row where it is.
    LaunchedEffect(selectedTabIndex) {
        val index = selectedTabIndex
        if (index >= 0 && index < filteredBusDetailsShowList.size) {
            coroutineScope.launch {
                listState.animateScrollToItem(index)
            }
        }
    }

    LazyRow(
        modifier = modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .background(Color.White),
        reverseLayout = false,
        state = listState
    ) {
        // contentType is the tab title itself, so item slots are reused only for tabs with the
        // same title. The first tab, and the entry equal to one specific title string, get 15dp of
        // start padding; every other tab gets 5dp.
        itemsIndexed(
            filteredBusDetailsShowList,
            contentType = { _, item -> item }
        ) { index, item ->
            val startPadding = if (index == 0 || item == "WhyAbHibus") 15.dp else 5.dp

            SelectionTab(
                title = item,
                isSelected = index == selectedTabIndex,
                onClick = {  onTabSelected(index) },
                startPadding = startPadding
            )
        }
    }
}

/*
 * Bus Provider details, Rating & Bus Type Name
 * **/
@Composable
fun TitleComposableView(
    travelerAgentName: String,
    busTypeName: String,
    rating: Float,
    ratingsCountNew: String,
    modifier: Modifier
) {
    // The provider's title row: name and bus type stacked on the left, rating badge on the right.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width the badge leaves free, so long names wrap
        // inside it instead of pushing the badge off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ABCustomTextView(
                text = travelerAgentName,
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight(),
                color = paletteSwatch04,
                fontSize = 16f,
                textAlign = TextAlign.Start,
                fontRes = R.font.abhibus_font_semi_bold
            )
            ABCustomTextView(
                text = busTypeName,
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight(),
                color = paletteSwatch02,
                fontSize = 12f,
                textAlign = TextAlign.Start,
                fontRes = R.font.abhibus_font_regular
            )
        }
        // A rating of 0 or below hides the badge, and NaN also fails this test. As a result,
        // RatingCard's band for exactly 0 is never reached from here.
        if (rating > 0f)
            RatingCard(rating, ratingsCountNew)
    }
}


/*
 * Travel Policy Card
 * **/
@Composable
fun TravelPolicyComposable(
    busInfoModels: ArrayList<BusInfoModel>,
    modifier: Modifier,
    titleText: String
) {
    // A titled list of policy entries, drawn in the order of busInfoModels. An empty list leaves
    // only the title. All entries are composed at once because this is a plain Column.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleHeader(titleText)
        for (model in busInfoModels)
            TravelPolicyItem(model)
    }
}

/*
 * Travel Policy Details Item
 * **/
@Composable
fun TravelPolicyItem(busInfoModel: BusInfoModel) {
    // One policy entry: an optional icon, a title and a subtitle, then a 1dp paletteSwatch15
    // divider across the full width.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The icon is drawn only when its URL is non-null and non-empty. The text column's
            // start padding below uses the same test: without an icon the text starts flush at the
            // left edge, and with one it sits 12dp after the 24dp icon.
            if (!busInfoModel.icon.isNullOrEmpty())
                AsyncImage(
                    model = busInfoModel.icon,
                    contentDescription = "info image",
                    modifier = Modifier
                        .size(24.dp)
                        .padding(end = 2.dp)
                )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = if (!busInfoModel.icon.isNullOrEmpty()) 12.dp else 0.dp,
                        bottom = 10.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ABCustomTextView(
                    text = busInfoModel.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    color = paletteSwatch04,
                    fontSize = 14f,
                    textAlign = TextAlign.Start,
                    fontRes = R.font.abhibus_font_regular
                )
                ABCustomTextView(
                    text = busInfoModel.subTitle,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(top = 2.dp),
                    color = paletteSwatch02,
                    fontSize = 12f,
                    textAlign = TextAlign.Start,
                    fontRes = R.font.abhibus_font_regular
                )
            }
        }
        // Every entry, including the last one, ends with this divider.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(color = paletteSwatch15)
        )
    }
}

/**
 * An 18sp section title followed by a 10dp gap. It emits two sibling nodes, so it must be called
 * inside a Column for the gap to land below the text.
 */
@Composable
private fun itemTitleWithMargin(title: String) {
    ABCustomTextView(
        text = title,
        color = paletteSwatch04,
        fontSize = 18f,
        textAlign = TextAlign.Center,
        fontRes = R.font.ixi_sans_medium,
        modifier = Modifier.wrapContentHeight()
    )
    // The fully qualified name makes sure this is the layout Spacer.
    androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(10.dp))
}

/**
 * A 1dp line with 20dp of space above and below it. When showDivider is false the line is
 * transparent but the spacing is unchanged, so sections stay the same distance apart either way.
 */
@Composable
fun spacerForLineItems(showDivider: Boolean = true) {
    Column(
        modifier = Modifier.padding(vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        androidx.compose.foundation.layout.Spacer(
            modifier = Modifier
                .background(if (showDivider) paletteSwatch01 else Color.Transparent)
                .height(1.dp)
                .fillMaxWidth()
                .padding(vertical = 20.dp)
        )
    }
}

/**
 * A section title over a full-width image loaded from url, capped at 180dp tall. Fit keeps the
 * whole image visible at its own aspect ratio, so a wide image can leave the box shorter than the
 * cap.
 */
@Composable
fun AbhiAssuredComposable(
    url: String,
    modifier: Modifier,
    titleText: String
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        itemTitleWithMargin(titleText)
        val painter = painterResource(id = R.drawable.default_offer_placeholder)
        coil.compose.AsyncImage(
            model = url,
            contentDescription = "AbhiAssured Image",
            modifier = Modifier.fillMaxWidth()
                .wrapContentHeight()
                .heightIn(max = 180.dp)
                .clip(RoundedCornerShape(10.dp)),
            placeholder = painter,
            contentScale = ContentScale.Fit
        )
    }
}

// Draws a coloured shadow of the given shape behind the content using a framework paint shadow layer.
fun Modifier.coloredShadow(
    color: Color,
    shape: Shape,
    alpha: Float = 0.2f,
    blurRadius: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp
): Modifier = composed {
    // composed gives each use of the modifier its own remembered paint and access to the current
    // density.
    val density = LocalDensity.current
    // Takes the given colour, replaces its alpha, and converts it to ARGB for the framework paint.
    // For example, Color.Black with alpha 0.15 gives black at 15 percent opacity.
    val shadowColor = remember(color, alpha) { color.copy(alpha = alpha).toArgb() }
    // The paint is rebuilt only when one of these keys changes, so redraws reuse one object.
    // Density is a key because the dp values are converted to pixels inside.
    val paint = remember(blurRadius, offsetX, offsetY, shadowColor, density) {
        Paint().apply {
            this.asFrameworkPaint().apply {
                // The paint's own colour is transparent, so drawing the outline paints nothing
                // except the shadow layer set next.
                setColor(Color.Transparent.toArgb())
                // setShadowLayer takes the blur radius, the x offset, the y offset and the colour,
                // all in pixels. A blur radius of 0 removes the shadow layer from the framework
                // Paint.
                setShadowLayer(
                    with(density) { blurRadius.toPx() },
                    with(density) { offsetX.toPx() },
                    with(density) { offsetY.toPx() },
                    shadowColor
                )
            }
        }
    }
    // drawBehind paints under the content. An opaque fill in the content therefore covers the
    // shadow, except where the blur and the offset spill past its edges.
    drawBehind {
        // The outline is rebuilt on every draw from the current size and layout direction, so it
        // follows size changes without a new paint.
        val outline = shape.createOutline(size, layoutDirection, density)
        drawIntoCanvas { canvas ->
            canvas.drawOutline(outline, paint)
        }
    }
}

/**
 * A grid of amenities, five per row, under a section title.
 */
@Composable
fun AmenitiesComposable(abAmenities: ArrayList<ABAmenities>, modifier: Modifier, titleText: String) {
    val maxColumns = 5
    val totalItems = abAmenities.size
    // Ceiling division: 7 amenities give (7 + 4) / 5 = 2 rows, 10 also give 2, and 0 give none,
    // leaving only the title.
    val rowCount = (totalItems + maxColumns - 1) / maxColumns

    Column(modifier = modifier.wrapContentHeight()) {
        TitleHeader(titleText)
        for (rowIndex in 0 until rowCount) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // Every row always has five slots. Past the end of the list, 56dp spacers fill the
                // empty slots, so SpaceEvenly places columns in the last row exactly as in full
                // rows. With 7 amenities, the second row holds two items and three spacers.
                for (colIndex in 0 until maxColumns) {
                    val itemIndex = rowIndex * maxColumns + colIndex
                    if (itemIndex < totalItems) {
                        BusAmenityItem(abAmenities[itemIndex])
                    } else {
                        Spacer(modifier = Modifier.size(56.dp))
                    }
                }
            }
        }
    }
}

/**
 * One boarding or dropping stop: the time above the date, a dot with a connector line below it,
 * and the place name above the landmark. The date comes from info.dt via
 * AppPreferences.formatDate, with a "yyyy-MM-dd HH:mm" input pattern and a "dd MMM" output
 * pattern. Missing info fields show as empty text.
 */
@Composable
fun BoardingDroppingItem(abBoardingOrDroppingInfo: ABBoardingOrDroppingInfoWrapper, isSelected: Boolean) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Time and date column
        val formattedDate = AppPreferences.getInstance().formatDate(
            "yyyy-MM-dd HH:mm",
            "dd MMM",
            abBoardingOrDroppingInfo.info?.dt
        )

        // A fixed 42dp time column keeps the dot of every stop in one vertical line, whatever the
        // width of the time text.
        Column(
            modifier = Modifier
                .width(42.dp)
                .wrapContentWidth()
                .padding(top = 5.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ABCustomTextView(
                text = abBoardingOrDroppingInfo.info?.placeTimeTwfFormat ?: "",
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight(),
                color = paletteSwatch04,
                fontSize = 14f,
                textAlign = TextAlign.Center,
                fontRes = R.font.abhibus_font_medium
            )
            ABCustomTextView(
                text = formattedDate,
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .padding(top = 2.dp),
                color = paletteSwatch04,
                fontSize = 12f,
                textAlign = TextAlign.Center,
                fontRes = R.font.abhibus_font_regular
            )
        }

        // Timeline column
        Column(
            modifier = Modifier
                .wrapContentWidth()
                .padding(start = 5.dp, end = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val drawable = painterResource(R.drawable.board_circle_dot)
            Image(
                painter = drawable,
                contentDescription = "image",
                modifier = Modifier
                    .width(30.dp)
                    .height(30.dp)
            )
            // The connector is white when isSelected is true, which blends into the white sheet.
            // The caller passes true for the last shown stop, so no line hangs below the final
            // dot.
            Box(
                modifier = Modifier
                    .width(1.dp)
                    .height(30.dp)
                    .background(if (isSelected) Color.White else paletteSwatch15)
                    .padding(horizontal = 10.dp)
            )
        }

        // Location column
        Column(
            modifier = Modifier
                .wrapContentWidth()
                .padding(top = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ABCustomTextView(
                text = abBoardingOrDroppingInfo.info?.placeName ?: "",
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight(),
                color = paletteSwatch04,
                fontSize = 14f,
                textAlign = TextAlign.Start,
                fontRes = R.font.abhibus_font_medium
            )
            ABCustomTextView(
                text = abBoardingOrDroppingInfo.info?.landMark ?: "",
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .padding(top = 2.dp),
                color = paletteSwatch02,
                fontSize = 12f,
                textAlign = TextAlign.Start,
                fontRes = R.font.abhibus_font_regular
            )
        }
    }
}

// Shows the boarding and dropping points list; when there are more than three points,
// a toggle expands or collapses it.
@Composable
fun BoardingDroppingPointsComposable(
    pointsList: List<ABBoardingOrDroppingInfoWrapper?>,
    titleText: String,
    modifier: Modifier,
    sendEvent: (String, String) -> Unit
){

    // The list starts collapsed each time this enters composition. The state is local, so the
    // caller cannot open or close the list.
    var showDetails by remember { mutableStateOf(false) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top
    ) {

        TitleHeader(titleText)
        Box(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
            // When collapsed, the first three entries are shown, and null entries count toward the
            // three. For example, [a, null, b, c] shows only a and b while collapsed.
            val displayList = if (showDetails) pointsList else pointsList.take(3)
            // The bottom padding leaves room under the list for the 35dp toggle, which is aligned
            // to the Box's bottom edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = if (showDetails) 35.dp else 28.dp)
            ) {

                displayList.forEachIndexed { index, data ->
                    if (data != null) {
                        // isSelected is true only for the last displayed index. If that entry is
                        // null, nothing is drawn for it and no other item gets the white
                        // connector.
                        BoardingDroppingItem(data, index == displayList.lastIndex)
                    }
                }
            }
            // The toggle exists only with four or more entries, nulls included. With three or
            // fewer, everything is already shown and there is nothing to toggle.
            if (pointsList.size > 3) {
                Column(
                    modifier = Modifier.align(Alignment.BottomCenter)
                ) {
                    // Fades the collapsed list behind the toggle
                    if (!showDetails) Box(
                        modifier = Modifier.fillMaxWidth().height(50.dp)
                            .background(Color.White.copy(alpha = 0.7f))
                    )
                    Box(
                        Modifier.height(35.dp).fillMaxWidth().clip(RoundedCornerShape(8.dp))
                            .background(getPaletteSwatch18())
                            .clickable {
                                // Flips the view, then reports only the expand step, as
                                // ("showAllPoints", titleText); collapsing sends nothing.
                                showDetails = !showDetails
                                if (showDetails){
                                    sendEvent("showAllPoints", titleText)
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // The label follows the state: a title of "Stops" reads "View more Stops"
                        // while collapsed and "View less Stops" while expanded.
                        ABCustomTextView(
                            text = if (showDetails) "View less $titleText" else "View more $titleText",
                            color = getPaletteSwatch08(),
                            fontSize = 14f,
                            textAlign = TextAlign.Center,
                            fontRes = R.font.abhibus_font_regular,
                            modifier = Modifier.wrapContentWidth().wrapContentHeight()
                        )
                    }
                }
            }
        }
    }

}

/**
 * Main Composable that renders the bottom sheet content.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BottomSheetContent(
    sendEvent: (String, String) -> Unit,
    seatLayoutParams: UiServiceDetailsForBottomSheet?,
    busDetailsShowList: List<String>,
    busDetailsInfo: UIBusInfoDataModel?,
    listState: LazyListState = LazyListState(),
    increaseHeight: MutableState<Boolean>
) {
    // Builds the sheet's list in a fixed order: the info header at index 0, the bus item at 1, the
    // sticky tab header at 2, one item per entry of busDetailsShowList, and an optional 200dp
    // spacer last. The scope is handed to the sticky header so its handlers can launch coroutines
    // tied to this composable's lifetime.
    val coroutineScope = rememberCoroutineScope()
    // Holds -1 until the effect below first runs. After that it holds the list's first visible
    // index counted over all items. For example, with ["Title", "Amenities"], having "Amenities"
    // at the top gives 4, since indices 0 to 2 are the header items.
    val selectedIndex = remember { mutableIntStateOf(-1) }

    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = Color.White),
        state = listState
    ) {
        item {
            InfoHeaderItemComposable(seatLayoutParams).renderItem(this)
        }

        item {
            BusListItemComposable(busDetailsInfo).renderItem(this)
        }

        // The sticky header stays pinned at the top once it is reached. It still counts as a list
        // item, which shifts every section's index by three.
        stickyHeader {
            StickyHeaderContent().renderStickyHeader(this, busDetailsShowList, selectedIndex, sendEvent, coroutineScope, listState)
        }

        // Each section item is built with the full list, model and params, and receives its
        // position in busDetailsShowList as index.
        items(busDetailsShowList.size) { index ->
            SectionItemContent(busDetailsShowList, busDetailsInfo, seatLayoutParams, sendEvent).renderSectionItem(this, index)
        }

        // Adds trailing space while increaseHeight is true, so the list can scroll further past
        // its last section. Reading .value here recomposes the list when the caller flips it.
        if(increaseHeight.value){
            item {
                Spacer(modifier = Modifier.height(200.dp))
            }
        }
    }

    // Observes scroll positions and updates selectedIndex accordingly
    LaunchedEffect(key1 = listState) {
        // snapshotFlow emits when the first visible index changes and skips repeated values. The
        // effect restarts only when a different listState is passed.
        snapshotFlow { listState.firstVisibleItemIndex }
            .collect { index -> selectedIndex.intValue = index }
    }
}


/**
 * One amenity tile: a 56 by 52 dp rounded box in getPaletteSwatch22 holding a 24dp icon, then a
 * title of up to two lines, in a 57dp-wide column.
 */
@Composable
fun BusAmenityItem(amenity : ABAmenities){
    Column(
        modifier = Modifier
            .width(57.dp)
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .width(56.dp)
                .height(52.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(color = getPaletteSwatch22()),
            contentAlignment = Alignment.Center
        ) {
            // A non-zero resource id means aminity_id maps to a bundled icon. A result of 0 means
            // no mapping, and the model's image URL is loaded instead. Both paths tint the icon
            // black, so coloured icons show as black shapes.
            val resId = AppPreferences.getInstance().getIconResForCode(amenity.aminity_id)
            if (resId != 0) {
                AsyncImage(
                    model = resId,
                    contentDescription = "Amenity Image",
                    modifier = Modifier.size(24.dp),
                    placeholder = painterResource(R.drawable.bus),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(Color.Black)
                    )
            } else {
                AsyncImage(
                    model = amenity.image,
                    contentDescription = "Amenity Image",
                    modifier = Modifier.size(24.dp),
                    placeholder = painterResource(R.drawable.bus),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(Color.Black)
                )
            }
        }

        Spacer(modifier = Modifier.height(5.dp))

        // title is force-unwrapped, so an amenity with a null title throws at this point.
        ABCustomTextView(
            modifier = Modifier
                .wrapContentHeight(),
            text = amenity.title!!,
            color = getPaletteSwatch04(),
            fontSize = 10f,
            maxLines = 2,
            fontRes = R.font.ixi_sans,
            textAlign = TextAlign.Center
        )
    }
}

// Composables that draw the condition and date-time parts of a bus condition item:
// an icon with marked text rows, and a title with an optional subtitle.

@Composable
fun BusConditionItemDateTimePart(
    title: String?,
    subtitle: String?
) {
    // The title line is always drawn and is empty when title is null. The subtitle line is drawn
    // only when subtitle is non-empty, and takes up to two lines.
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        ABCustomTextView(
            maxLines = 1, text = "${title ?: ""}",
            color = Color.Black, textAlign = TextAlign.Start, fontSize = 14f,
            fontRes = R.font.ixi_sans
        )
        if (!subtitle.isNullOrEmpty()) {
            ABCustomTextView(
                maxLines = 2, overflow = TextOverflow.Ellipsis, text = "${subtitle ?: ""}",
                color = Color.Black, textAlign = TextAlign.Start, fontSize = 10f,
                fontRes = R.font.ixi_sans, modifier = Modifier.padding(end = 5.dp)
            )
        }
    }
}

/**
 * The condition column of a bus condition row. drawable is a local resource used as both the image
 * model and its placeholder, so the icon shows immediately. ladiesSeat and seatConditions are only
 * checked for emptiness and for "0", to decide where an asterisk goes.
 */
@Composable
fun BusConditionItemConditionPart(
    title: String?,
    subtitle: String?,
    drawable: Int,
    seatConditions: String?,
    ladiesSeat: String?
) {
    AsyncImage(
        model = drawable,
        contentDescription = title ?: "",
        modifier = Modifier.size(20.dp),
        placeholder = painterResource(drawable),
        contentScale = ContentScale.Fit
    )
    Spacer(modifier = Modifier.width(12.dp))
    Column(
        verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // Asterisk rule: ladiesSeat is empty or "0", and seatConditions is non-empty and not
            // "0". The asterisk goes on the title row only when there is no subtitle; otherwise
            // the subtitle row gets it, so it appears at most once. Example: ladiesSeat "0",
            // seatConditions "3" and an empty subtitle put "*" before the title.
            if ((ladiesSeat.isNullOrEmpty() || ladiesSeat == "0") && !seatConditions.isNullOrEmpty() && seatConditions != "0" && subtitle.isNullOrEmpty()) {
                ABCustomTextView(
                    maxLines = 1, overflow = TextOverflow.Ellipsis, text = "*",
                    color = Color.Black, textAlign = TextAlign.Start, fontSize = 8f,
                    fontRes = R.font.ixi_sans
                )
            }
            ABCustomTextView(
                maxLines = 2, overflow = TextOverflow.Ellipsis, text = "${title ?: ""}",
                color = Color.Black, textAlign = TextAlign.Start, fontSize = 14f,
                fontRes = R.font.ixi_sans
            )
        }
        if (!subtitle.isNullOrEmpty()) {
            // basicMarquee scrolls this row sideways when it is wider than its space, so a long
            // subtitle can still be read despite maxLines = 1.
            Row(
                modifier = Modifier.basicMarquee(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                if ((ladiesSeat.isNullOrEmpty() || ladiesSeat == "0") && !seatConditions.isNullOrEmpty() && seatConditions != "0") {
                    ABCustomTextView(
                        maxLines = 1, overflow = TextOverflow.Ellipsis, text = "*",
                        color = Color.Black, textAlign = TextAlign.Start, fontSize = 8f,
                        fontRes = R.font.ixi_sans
                    )
                }
                ABCustomTextView(
                    maxLines = 1, overflow = TextOverflow.Ellipsis, text = "${subtitle ?: ""}",
                    color = getPaletteSwatch02(), textAlign = TextAlign.Start, fontSize = 10f,
                    fontRes = R.font.ixi_sans
                )
            }
        }
    }
}

// Draws the label of a bus condition item: a boxed badge when the number flag is "1",
// plain text otherwise.
@Composable
fun BusConditionItemNumberPart(value: String?, number: String?, tag: String?) {
    // Only the exact string "1" gets the badge. Null, empty, "0" or any other value falls through
    // to plain text.
    if (number.isNullOrEmpty().not() && number == "1") {
        // The badge has a fixed 15dp height. Start padding comes before background and border, so
        // the 5dp gap stays outside the badge.
        Box(
            modifier = Modifier
                .wrapContentWidth()
                .height(15.dp)
                .padding(start = 5.dp)
                .background(paletteSwatch43, RoundedCornerShape(3.dp))
                .border(1.dp, Color.Black, RoundedCornerShape(3.dp)),
            contentAlignment = Alignment.Center
        ) {
            ABCustomTextView(
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                text = value ?: "",
                modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
                color = paletteSwatch04,
                fontSize = 10f,
                textAlign = TextAlign.Center,
                fontRes = R.font.ixi_sans
            )
        }
    } else {
        // The plain value takes up to two lines at 12sp and has the same 5dp start offset as the
        // badge, so both forms line up.
        ABCustomTextView(
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            text = value ?: "",
            modifier = Modifier
                .padding(start = 5.dp),
            color = Color.Black,
            fontSize = 12f,
            textAlign = TextAlign.Start,
            fontRes = R.font.ixi_sans
        )
    }
}

/**
 * Hosts the bus-details sheet over content. The scaffold's own sheet is transparent, with no tonal
 * elevation, shadow or drag handle. The inner Box draws the rounded white panel, its own coloured
 * shadow and CustomDragHandle instead. The sheet is 80 percent of contentHeight in dp tall, so 700
 * gives 560dp, and sheetPeekHeight sets how much of it shows when partly expanded.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BusDetailsBottomSheet(
    sendEvent: (event: String, parameter: String?) -> Unit,
    busDetailsShowList: List<String>,
    model: UIBusInfoDataModel?,
    seatLayoutParams: UiServiceDetailsForBottomSheet?,
    contentHeight: Int,
    sheetPeekHeight: Dp,
    busDetailsBottomSheetState: BottomSheetScaffoldState,
    onStateChanged: (SheetValue) -> Unit,
    increaseHeight: MutableState<Boolean>,
    content: @Composable () -> Unit = {},
) {
    // Created here and passed down so one list state drives both the selected index in
    // BottomSheetContent and the scroll check in the last effect below.
    val lazyListState = rememberLazyListState()
    // The latest list and model are wrapped in state objects, and the sheet lambda reads them
    // through these delegates, so new arguments reach the sheet content.
    val currentBusDetailsShowList by rememberUpdatedState(newValue = busDetailsShowList)
    val currentBusInfoModel by rememberUpdatedState(newValue = model)

    // Keyed on the scaffold state, so the sheet is shown when this composable first appears, and
    // again only if a different scaffold state is passed. It does not show again after the user
    // hides it.
    LaunchedEffect(busDetailsBottomSheetState) {
        busDetailsBottomSheetState.bottomSheetState.show()

    }

    // The outer modifier draws a black shadow at 0.9 alpha with a 2dp blur, offset 4dp upward, in
    // a shape with 16dp rounded top corners behind the whole scaffold.
    BottomSheetScaffold(
        sheetContent = {
            Box(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .height(contentHeight.dp * 0.8f)
                    .coloredShadow(
                        Color.Black,
                        RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
                        0.15f,
                        6.dp,
                        0.dp
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp)
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ){
                    // The drag handle is centred across the panel's full width, above the list.
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center,
                        content = {
                            CustomDragHandle()
                        }
                    )
                    // The list draws inside the white rounded panel, so its items scroll within
                    // the sheet's fixed 80 percent height.
                    BottomSheetContent(
                        sendEvent = sendEvent,
                        seatLayoutParams = seatLayoutParams,
                        busDetailsShowList = currentBusDetailsShowList,
                        busDetailsInfo = currentBusInfoModel,
                        listState = lazyListState,
                        increaseHeight = increaseHeight,
                    )
                }
            }
        },
        scaffoldState = busDetailsBottomSheetState,
        modifier = Modifier
            .padding(top = 20.dp)
            .coloredShadow(
                Color.Black,
                RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                0.9f,
                2.dp,
                (-4).dp
            ),
        sheetPeekHeight = sheetPeekHeight,
        sheetContainerColor = Color.Transparent,
        sheetTonalElevation = 0.dp,
        sheetShadowElevation = 0.dp,
        // The drag handle is drawn inside the sheet content instead
        sheetDragHandle = {},
    ) {
        // Content behind the bottom sheet
        content()
    }



    // Report sheet value changes to the caller
    LaunchedEffect(busDetailsBottomSheetState.bottomSheetState) {
        // Emits the sheet value each time it changes. A value is forwarded only when it is Hidden,
        // or when the list is scrolled past its first item at that moment. Settling expanded or
        // partly expanded with the list at the top is therefore not reported. The scroll position
        // is read only when a value is emitted, so scrolling by itself never triggers a report.
        snapshotFlow {
            busDetailsBottomSheetState.bottomSheetState.currentValue
        }.collect { value ->
            if (value == SheetValue.Hidden || lazyListState.firstVisibleItemIndex != 0) {
                onStateChanged(value)
            }
        }
    }
}

// Bus information header: title, subtitle, the table header (dates, bus number, bus condition)
// and the card listing the bus condition items.
@Composable
fun BusInfoMetaComposable(
    modifier: Modifier,
    titleText: String,
    busMeta: BusInfoMeta,
    busNo: String,
    busConditionTitle: String,
    busConditionSubTitle: String,
    busConditionValue: String,
    searchedDate: String
) {

    // The looping animation shown beside the section title below.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.new_label))
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = LottieConstants.IterateForever
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Title row with the animated "new" label
        Row(verticalAlignment = Alignment.CenterVertically) {
            TitleHeader(titleText)
            LottieAnimation(
                composition = composition,
                progress = progress,
                modifier = Modifier
                    .padding(start = 10f.dp)
                    .height(12f.dp)
                    .width(40f.dp),
                contentScale = ContentScale.FillWidth
            )
        }

        // Vertical spacing
        Spacer(modifier = Modifier.height(10f.dp))

        // Calendar icon row with the bus title
        Row(verticalAlignment = Alignment.CenterVertically) {
            AsyncImage(
                model = R.drawable.calender_icon_info,
                contentDescription = "Calendar icon image",
                modifier = Modifier.size(24f.dp),
                placeholder = painterResource(id = R.drawable.calender_icon_info),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(textPrimaryColor)
            )
            ABCustomTextView(
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                text = busMeta.title,
                modifier = Modifier.wrapContentHeight(),
                color = textPrimaryColor,
                fontSize = 18f,
                fontRes = R.font.ixi_sans_medium,
                textAlign = TextAlign.Start
            )
        }

        // Spacer for vertical padding
        Spacer(modifier = Modifier.height(10f.dp))

        // Departure time detail
        ABCustomTextView(
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            text = busMeta.subTitle,
            modifier = Modifier.wrapContentHeight(),
            color = textPrimaryColor,
            fontSize = 12f,
            fontRes = R.font.ixi_sans,
            textAlign = TextAlign.Start
        )

        // Spacer for vertical padding
        Spacer(modifier = Modifier.height(10f.dp))

        // The header row and the card are stacked in one Box. The card starts 34dp down, and the
        // header's 20dp bottom padding makes the header taller than that. The card therefore
        // covers the header's lower part, leaving visible only the rounded top strip with the
        // column titles.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            // Title Row (Dates, Bus No., Bus Condition)
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(topStart = 10f.dp, topEnd = 10f.dp, bottomEnd = 0f.dp, bottomStart = 0f.dp))
                    .background(backgroundLightColor)
                    .border(
                        BorderStroke(1f.dp, borderColor),
                        RoundedCornerShape(topStart = 10f.dp, topEnd = 10f.dp, bottomEnd = 0f.dp, bottomStart = 0f.dp)
                    )
                    .fillMaxWidth()
                    .padding(start = 12f.dp, top = 10f.dp, end = 12f.dp, bottom = 20f.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The column weights here are 0.8, 0.8 and 1, left to right.
                ABCustomTextView(
                    text = "Dates",
                    modifier = Modifier
                        .weight(0.8f)
                        .fillMaxWidth(),
                    color = textPrimaryColor,
                    fontSize = 14f,
                    fontRes = R.font.ixi_sans_medium,
                    textAlign = TextAlign.Start
                )

                ABCustomTextView(
                    text = "Bus No.",
                    modifier = Modifier
                        .weight(0.8f)
                        .padding(start = 0f.dp)
                        .fillMaxWidth(),
                    color = Color.Black,
                    fontSize = 14f,
                    fontRes = R.font.ixi_sans_medium,
                    textAlign = TextAlign.Start
                )

                ABCustomTextView(
                    text = "Bus Condition",
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    color = Color.Black,
                    fontSize = 14f,
                    fontRes = R.font.ixi_sans_medium,
                    textAlign = TextAlign.Start
                )
            }

            // Card overlapping the header row below its top section
            OutlinedCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 34f.dp),
                shape = RoundedCornerShape(10f.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                border = BorderStroke(1f.dp, borderColor)
            ) {
                // Each item gets its index and the total count, so BusMetaItem can style the first
                // row and decide which timeline connectors to draw.
                busMeta.busConditionItems.forEachIndexed { index, item: BusConditionItem ->
                    BusMetaItem(
                        item,
                        index,
                        busMeta.busConditionItems.size,
                        busNo,
                        busConditionTitle,
                        busConditionSubTitle,
                        busConditionValue,
                        searchedDate
                    )
                }
            }
        }
    }
}

/**
 * One dated row of the bus condition card: a timeline dot, the date part, the bus number part and
 * the condition part. On the row whose doj equals searchedDate, it first writes the passed bus
 * number and condition into busMeta itself, so the change stays in the model after this
 * composition. Both dates must be ISO yyyy-MM-dd strings; any other format makes LocalDate.parse
 * throw during composition.
 */
@Composable
fun BusMetaItem(
    busMeta: BusConditionItem,
    index: Int,
    count: Int,
    busNo: String,
    busConditionTitle: String,
    busConditionSubTitle: String,
    busConditionValue: String,
    searchedDate: String
) {
    // On the searched date, fill in the bus condition and the assigned bus number
    if (LocalDate.parse(busMeta.doj) == LocalDate.parse(searchedDate)) {
        if (busNo.isNotEmpty()) {
            // The condition is copied only while the row is not yet marked "1" and both the value
            // and the title are non-empty. The subtitle is copied even when it is empty.
            if (!busMeta.isNumberAssigned.equals("1")) {
                if (busConditionValue.isNotEmpty() && busConditionTitle.isNotEmpty()) {
                    busMeta.busConditionTitle = busConditionTitle
                    busMeta.busConditionSubTitle = busConditionSubTitle
                    busMeta.busConditionValue = busConditionValue
                }
            }

            // The number is assigned only when the flag is non-null, non-empty and not already
            // "1"; a null or empty flag leaves busNo as it was. Once the flag is "1", later
            // recompositions skip both blocks, so the first values written are kept.
            busMeta.isNumberAssigned?.let { numberAssigned ->
                if (numberAssigned.isNotEmpty() && busMeta.isNumberAssigned != "1") {
                    if (busNo.isNotEmpty()) {
                        busMeta.busNo = busNo
                        busMeta.isNumberAssigned = "1"
                    }
                }
            }
        }
    }

    // Maps the condition code to its icon. "3" and "4" share one icon, and any other value,
    // including null, gets the no-service icon.
    val boardingInfoCard = when (busMeta.busConditionValue) {
        "1" -> R.drawable.bus_icon_1
        "2" -> R.drawable.bus_icon_2
        "3" -> R.drawable.bus_icon_3
        "4" -> R.drawable.bus_icon_3
        "5" -> R.drawable.bus_icon_5
        else -> R.drawable.no_service
    }

    // Each connector is 16dp, or 24dp when the date subtitle is non-empty, so the dot stays level
    // with the taller two-line date.
    var connectorHeight = 16.dp
    busMeta.dateTimeSubTitle?.let { subTitle ->
        if (subTitle.isNotEmpty()) connectorHeight = 24.dp
    }

    // The first row gets a horizontal gradient from getPaletteSwatch44 to getPaletteSwatch45 and
    // the active icon. Later rows are white and use the tick icon.
    val rowModifier = if (index == 0) Modifier
        .background(
            Brush.horizontalGradient(
                listOf(
                    getPaletteSwatch44(),
                    getPaletteSwatch45()
                )
            )
        )
    else Modifier.background(Color.White)

    val serviceDetails = if (index == 0) R.drawable.active_bus_icon else R.drawable.tick_bus_day

    Column(
        rowModifier
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The top connector is transparent on the first row and the bottom one on the last
                // row, so the line runs only between dots. With count 3, row 0 draws only its
                // bottom connector, row 1 draws both, and row 2 draws only its top one.
                Spacer(
                    modifier = Modifier
                        .width(1.dp)
                        .height(connectorHeight)
                        .background(if (index > 0) getPaletteSwatch42() else Color.Transparent)
                )
                // Alpha falls by 0.2 per row and is floored at 0.4: index 0 gives 2.0, index 5
                // gives 1.0, and index 8 and later give 0.4.
                val alphaValue = 2f - (index * 0.2f)
                AsyncImage(
                    model = serviceDetails,
                    contentDescription = busMeta.dateTime ?: "",
                    modifier = Modifier.size(10.dp),
                    placeholder = painterResource(id = serviceDetails),
                    contentScale = ContentScale.Fit,
                    alpha = maxOf(0.4f, alphaValue)
                )

                Spacer(
                    modifier = Modifier
                        .width(1.dp)
                        .height(connectorHeight)
                        .background(if (index + 1 < count) getPaletteSwatch42() else Color.Transparent)
                )
            }

            Spacer(modifier = Modifier.width(10.dp))
            Row(
                modifier = Modifier.padding(vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier
                        .weight(0.7f)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    BusConditionItemDateTimePart(
                        busMeta.dateTime,
                        busMeta.dateTimeSubTitle
                    )
                }


                Column(
                    modifier = Modifier
                        .weight(0.8f)
                        .fillMaxWidth()
                ) {
                    // isNumberAssigned is passed as both the number flag and the tag, so the bus
                    // number shows as a badge only when that flag is "1".
                    BusConditionItemNumberPart(
                        busMeta.busNo,
                        busMeta.isNumberAssigned,
                        busMeta.isNumberAssigned
                    )
                }

                Row(
                    modifier = Modifier
                        .weight(1.5f)
                        .padding(start = 10.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Spacer(modifier = Modifier.width(6.dp))
                    // The condition value is passed as seatConditions and isNumberAssigned as
                    // ladiesSeat. The asterisk therefore appears when a condition is set but the
                    // number is not yet marked "1".
                    BusConditionItemConditionPart(
                        busMeta.busConditionTitle,
                        busMeta.busConditionSubTitle,
                        boardingInfoCard,
                        busMeta.busConditionValue,
                        busMeta.isNumberAssigned
                    )
                }
            }
        }

        // The 1dp stub carries the timeline line through the separator, except after the last row.
        // The line after it divides this row from the next one.
        Row(
            modifier = Modifier.padding(horizontal = 16.8.dp),
            verticalAlignment = Alignment.Top
        ) {
            Spacer(
                modifier = Modifier
                    .width(1.dp)
                    .height(1.dp)
                    .padding(start = 0.dp)
                    .background(if (index + 1 < count) getPaletteSwatch42() else Color.Transparent)
            )
            Spacer(modifier = Modifier.width(10.dp))
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .padding(start = 5.dp, end = 12.dp)
                    .background(getPaletteSwatch01())
            )
        }
    }

}

/** The title over each section of the bus-details sheet. */
@Composable
fun TitleHeader(titleText: String) {
    // Semi-bold 16sp black title with 4dp of space above and 8dp below. The policy, amenity, stop
    // and bus information sections in this file all use it.
    ABCustomTextView(
        1,
        text = titleText,
        modifier = Modifier.padding(top = 4.dp, bottom = 8.dp),
        color = Color.Black,
        fontSize = 16f,
        textAlign = TextAlign.Start,
        fontRes = R.font.abhibus_font_semi_bold
    )
}

/** The grey band between two sections of the bus-details sheet, with 16dp above and below when asked. */
@Composable
fun SectionDivider(includePaddingSixteenDp: Boolean) {
    // Padding comes before height and background, so the 16dp bands stay transparent outside the
    // 6dp paletteSwatch01 strip.
    Box(
        modifier = Modifier
            .padding(vertical = if (includePaddingSixteenDp) 16.dp else 0.dp)
            .fillMaxWidth()
            .height(6.dp)
            .background(paletteSwatch01)
    )
}
