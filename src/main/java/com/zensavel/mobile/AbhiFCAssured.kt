/*
 * Renders an add-on info card for a booking, in a free-cancellation or an assured variant picked
 * by isFreeCancellation, plus a modal bottom sheet that the card's "View Details" link opens. The
 * card and the sheet both split the same newline-separated bulletPoints string and trim each line.
 * The sheet shows an image header, a title, a terms area and two expandable sections, Terms &
 * Conditions and FAQs. Both sections read one shared nullable selection value, so at most one of
 * them is open at a time. Every tracked click goes to confirmationViewModel.trackEvent when
 * isDetailOrConfirm is "1" and to cleverTapEvent otherwise, with trips as the source.
 * isFreeCancellation also selects colours, drawables, and whether the fc or the assured/faqs parts
 * of the response are read.
 */
package com.zensavel.mobile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.app.abhibus.R
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse
import com.zensavel.mobile.datamodel.ABAssuredFaqsContent
import com.zensavel.mobile.datamodel.ABAssuredTnC
import com.zensavel.mobile.viewmodels.ConfirmationViewModel

import kotlinx.coroutines.launch

/**
 * Owns the sheet's visibility flag. A "View Details" click sets the flag, logs
 * "addon_more_details_click", then launches sheetState.show(). The sheet is composed only while
 * the flag is true, so anything that closes it must clear the flag for it to leave composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showAssuredBookingConfirm(
    isFreeCancellation: Boolean,
    bulletPoints: String,
    heading: String,
    bottomSheetHeading: String,
    tncList: ArrayList<ABAssuredTnC>?,
    faqList: ArrayList<ABAssuredFaqsContent>?,
    assureInfo: ABAssuredDetailsResponse,
    confirmationViewModel: ConfirmationViewModel,
    trips: String,
    cleverTapEvent: (tracksEventName: String, source: String) -> Unit,
    isDetailOrConfirm: String,

    ) {
    // The flag is remembered across recompositions, but it resets to false if this composable
    // leaves composition.
    var showBottomSheet by remember { mutableStateOf(false) }
    // skipPartiallyExpanded = true makes the sheet open straight to its full height instead of
    // stopping at a half-expanded state first.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // show() and hide() are suspend functions, so they need a coroutine. This scope is tied to the
    // composition and is cancelled when the composable leaves it.
    val scope = rememberCoroutineScope()

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // matchParentSize stretches the background over whatever size the Box takes from its other
        // child. The bullet list therefore decides the card's height, and FillBounds distorts the
        // image to fit.
        AsyncImage(
            model = if (isFreeCancellation) R.drawable.free_cancelation_bg else R.drawable.assured_info_my_booking_details,
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.FillBounds
        )
        // Content inside the box
        BulletPointList(isFreeCancellation, onViewDetailsClick = {
            showBottomSheet = true
            if (isDetailOrConfirm == "1") {
                // Only the exact string "1" takes this branch. Any other value, including an empty
                // string, goes to cleverTapEvent. The FAQ and T&C headers use the same rule.
                confirmationViewModel?.trackEvent(
                    "addon_more_details_click",
                    trips
                )
            } else {
                cleverTapEvent!!(
                    "addon_more_details_click",
                    trips
                )
            }
            scope.launch { sheetState.show() }
        }, bulletPoints = bulletPoints, heading = heading)
    }
    // Bottom Sheet
    if (showBottomSheet) {
        // Dismissing by scrim tap or back press clears the flag and hides the sheet. Its height is
        // clamped between 450 and 600dp, it has no drag handle, and its window insets are zero so
        // no system-bar padding is added.
        ModalBottomSheet(
            onDismissRequest = {
                showBottomSheet = false
                scope.launch { sheetState.hide() }
            },
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 450.dp, max = 600.dp),
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp),
            containerColor = Color(0xFFD9EDFF),
            contentColor = MaterialTheme.colorScheme.onSurface,
            scrimColor = Color.Black.copy(alpha = 0.5f),
            contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
            dragHandle = null
        ) {
            // One LazyColumn item holds the whole body, so the sheet content scrolls as a single
            // block when it is taller than the 600dp cap.
            LazyColumn(
                modifier = Modifier.fillMaxWidth()
            ) {
                item {
                    // The close button only clears the flag, which removes the sheet from
                    // composition without calling hide().
                    BottomSheetContent(
                        isFreeCancellation = isFreeCancellation,
                        onDismiss = { showBottomSheet = false },
                        heading = bottomSheetHeading,
                        tncList = tncList,
                        faqList = faqList,
                        assureInfo = assureInfo,
                        bulletPoints = bulletPoints,
                        trips = trips,
                        confirmationViewModel = confirmationViewModel,
                        cleverTapEvent = cleverTapEvent,
                        isDetailOrConfirm = isDetailOrConfirm
                    )
                }
            }
        }
    }
}

/**
 * Builds the sheet body. It maps tncList into TermsItem rows, shows either one free-cancellation
 * item or a two-column terms grid, and hosts the T&C and FAQ sections driven by one shared
 * selection state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetContent(
    isFreeCancellation: Boolean,
    onDismiss: () -> Unit,
    heading: String,
    tncList: ArrayList<ABAssuredTnC>?,
    faqList: ArrayList<ABAssuredFaqsContent>?,
    assureInfo: ABAssuredDetailsResponse,
    bulletPoints: String,
    trips: String,
    confirmationViewModel: ConfirmationViewModel,
    cleverTapEvent: (tracksEventName: String, source: String) -> Unit,
    isDetailOrConfirm: String,
) {
    // A null list becomes an empty list. Null fields become empty strings, so an item with no
    // imgUrl passes "" to AsyncImage as its model.
    val terms = tncList?.map { tnc ->
        TermsItem(
            imageRes = tnc.imgUrl ?: "",  // Provide a default if null
            title = tnc.title ?: "",
            subtitle = tnc.desc ?: ""

        )
    } ?: emptyList()

    // Holds TERMS, FAQS or null, and each section is expanded only when this value names it. For
    // example, with T&C open the value is TERMS; tapping the FAQ header sets FAQS, so T&C
    // collapses in the same recomposition. Because the sheet leaves composition when closed, both
    // sections start collapsed each time it reopens.
    val selectedTermsAndFaqs = remember { mutableStateOf<TermsFaqType?>(null) }

    // split always returns at least one element. "a\n b\n" gives ["a", "b", ""], and an empty
    // string gives [""]. Only the first element is used in this composable.
    val bulletPointList = bulletPoints.split("\n").map { it.trim() } // Split by newline and trim

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(if (isFreeCancellation) Color(0xFFFEDFAF3) else Color(0xFFD9EDFE))
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Spacer(modifier = Modifier.height(30.dp))
        // Trip Image
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The weights 0.3, 2.4 and 0.3 add up to 3.0, so the image box gets 2.4/3 = 80% of the
            // row width. It is centred between two equal side slots, and the right slot holds the
            // close button.
            Spacer(modifier = Modifier.weight(0.3f))
            Box(
                modifier = Modifier.weight(2.4f).height(50.dp),
                contentAlignment = Alignment.Center
            ) {
                AsyncImage(
                    model = if (isFreeCancellation) R.drawable.free_cancel_bs else R.drawable.abhiassured_bottom_sheet,
                    contentDescription = "Trip Image",
                    modifier = Modifier.fillMaxSize()
                )
            }
            // This slot is top-end aligned, so the close button sits in the top-right corner next
            // to the 50dp image box.
            Box(
                modifier = Modifier.weight(0.3f).fillMaxHeight(),
                contentAlignment = Alignment.TopEnd
            ) {
                IconButton(
                    onClick = onDismiss
                ) {
                    ComposableLambdas.AbhiFCAssuredKt.lambda1()
                }
            }
        }

        Spacer(modifier = Modifier.height(18.dp))

        // Trip heading
        Text(
            text = heading,
            textAlign = TextAlign.Center,
            fontSize = 16.sp, fontWeight = FontWeight(600),
            color = if (isFreeCancellation) Color(0xFF006837) else Color(0xFF035789),
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(16.dp))

        GreyLine()

        Spacer(modifier = Modifier.height(16.dp))

        // Terms list
        if (isFreeCancellation) {
            // Single full-width item
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // The free-cancellation branch does not use tncList. It shows a fixed title and
                // uses the first trimmed bullet line as the subtitle; that line can be empty, but
                // it is never missing because split always yields one element.
                ImageWithContentRowFC(
                    imageRes = R.drawable.free_cancelation.toString(),
                    content = "Change of plans?",
                    subContent = bulletPointList.firstOrNull() ?: "",
                    modifier = Modifier
                        .weight(1f)
                        .padding(0.dp)    // Custom padding
                )
            }
        } else {
            // Two items per row
            terms.chunked(2).forEach { rowTerms ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Each item has weight 1f, so a pair splits the row evenly. A lone last item
                    // is the only weighted child in its row and takes the full width.
                    rowTerms.forEach { item ->
                        ImageWithContentRow(
                            imageRes = item.imageRes,
                            content = item.title,
                            subContent = item.subtitle,
                            modifier = Modifier
                                .weight(1f)
                                .padding(0.dp)
                        )
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        GreyLine()

        Spacer(modifier = Modifier.height(16.dp))

        // Expandable sections
        val showTerms = selectedTermsAndFaqs.value == TermsFaqType.TERMS
        // The callback maps true to TERMS and false to null, so closing T&C never reopens the FAQ
        // section.
        TAndCContentItem(
            response = assureInfo,
            isExpanded = showTerms,
            onVisibilityChange = {
                selectedTermsAndFaqs.value = if (it) TermsFaqType.TERMS else null
            },
            isFreeCancellation,
            confirmationViewModel, cleverTapEvent, isDetailOrConfirm, trips
        )

        Spacer(modifier = Modifier.height(16.dp))

        val showFaqs = selectedTermsAndFaqs.value == TermsFaqType.FAQS
        // Free cancellation reads fc.faqs; otherwise the top-level faqs are read. A null at any
        // level gives an empty list, and an expanded section with an empty list shows only its
        // divider.
        val faqItems = if (isFreeCancellation) assureInfo.fc?.faqs?.faqsList ?: arrayListOf()
        else
            assureInfo.faqs?.faqsList ?: arrayListOf()
        FAQSContentItem(
            isExpanded = showFaqs,
            onVisibilityChange = {
                selectedTermsAndFaqs.value = if (it) TermsFaqType.FAQS else null
            },
            title = "Frequently Asked Questions",
            faqsList = faqItems,
            isFreeCancellation,
            confirmationViewModel, cleverTapEvent, isDetailOrConfirm, trips
        )

        Spacer(modifier = Modifier.height(40.dp))
    }
}

/**
 * Draws the card body: a heading, one bullet row per line of bulletPoints, and a right-aligned
 * "View Details" link that calls onViewDetailsClick. Blank lines still render as bullets with
 * empty text.
 */
@Composable
fun BulletPointList(
    isFreeCancellation: Boolean,
    onViewDetailsClick: () -> Unit,
    bulletPoints: String,
    heading: String
) {

    val bulletPointList = bulletPoints.split("\n").map { it.trim() }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(30.dp))
        Text(
            text = heading,
            color = if (isFreeCancellation) Color(0xFF006837) else Color(0xFF035789),
            fontWeight = FontWeight.W600,
            fontSize = 14.sp
        )

        Spacer(modifier = Modifier.height(12.dp))

        // The index is used to put a 6dp gap between rows but not after the last one. For example,
        // three lines get two gaps.
        bulletPointList.forEachIndexed { index, point ->
            Row(
                modifier = Modifier.padding(start = 18.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "\u2022",
                    fontWeight = FontWeight.W400,
                    fontSize = 10.sp
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = point,
                    color = Color.Black,
                    fontWeight = FontWeight.W400,
                    fontSize = 10.sp
                )
            }
            if (index < bulletPointList.size - 1) {
                Spacer(modifier = Modifier.height(6.dp))
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // clickable comes before padding, so the 14dp top padding is inside the touch area and
            // makes the link easier to hit.
            Text(
                text = "View Details",
                color = Color(0xFFDC635B),
                fontWeight = FontWeight.W400,
                fontSize = 12.sp,
                modifier = Modifier
                    .clickable(onClick = onViewDetailsClick)
                    .padding(top = 14.dp),
                style = TextStyle(textDecoration = TextDecoration.Underline)
            )
        }
    }
}

/**
 * Renders one FAQ entry: a bold dark title, a smaller grey description and a divider underneath,
 * each separated by 8dp.
 */
@Composable
fun FAQItem(faq: ABAssuredFaqsContent) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(2.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = faq.title,
            color = Color(0xFF212121),
            fontWeight = FontWeight.Bold,
            fontSize = 14.sp
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = faq.desc,
            color = Color(0xFF868686),
            fontSize = 10.sp
        )
        Spacer(modifier = Modifier.height(8.dp))
        GreyLine()
    }
}

/**
 * A collapsible FAQ section. Its expanded state is passed in by the caller, so this composable
 * keeps only its own scroll position and reports header taps through onVisibilityChange.
 */
@Composable
fun FAQSContentItem(
    isExpanded: Boolean,
    onVisibilityChange: (Boolean) -> Unit,
    title: String,
    faqsList: ArrayList<ABAssuredFaqsContent>?,
    isFreeCancellation: Boolean,
    confirmationViewModel: ConfirmationViewModel,
    cleverTapEvent: (tracksEventName: String, source: String) -> Unit,
    isDetailOrConfirm: String,
    trips: String,
) {
    // The scroll position is remembered here, so it survives recompositions while the section
    // stays in composition.
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(if (isFreeCancellation) Color(0xFFDCE9E2) else Color(0xFFDCE9F2))
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // The click is logged before toggling, so every header tap is tracked, whether
                    // it opens or closes the section.
                    if (isDetailOrConfirm == "1") {
                        confirmationViewModel?.trackEvent(
                            "addon_faq_click",
                            trips
                        )
                    } else {
                        cleverTapEvent!!(
                            "addon_faq_click",
                            trips
                        )
                    }
                    // The section only asks for the opposite of its current state. The parent
                    // decides what that means for the shared selection.
                    onVisibilityChange(
                        !isExpanded
                    )
                }
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                color = Color.Black,
                fontWeight = FontWeight(500),
                fontSize = 16.sp
            )

            // The arrow drawable tracks isExpanded: it shows arrow_up while open and arrow while
            // closed.
            AsyncImage(
                model = if (isExpanded) R.drawable.arrow_up else R.drawable.arrow,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                contentScale = ContentScale.Crop
            )
        }

        if (isExpanded) {
            GreyLine()
            Spacer(modifier = Modifier.height(8.dp))
            // padding comes before heightIn, so the 350dp cap applies to the content inside the
            // padding. The box can reach 350 + 2×8 = 366dp, and longer FAQ lists scroll inside it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .padding(8.dp)
                    .heightIn(max = 350.dp)
                    .verticalScroll(scrollState),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A null list draws nothing. Each FAQ is followed by an 8dp gap, on top of
                    // FAQItem's own trailing divider.
                    faqsList?.forEach { faq ->
                        FAQItem(faq)
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                }
            }
        }
    }
}

/**
 * A 1dp full-width light grey divider, drawn as a Spacer with a background.
 */
@Composable
fun GreyLine() {
    Spacer(
        modifier = Modifier
            .height(1.dp)
            .fillMaxWidth()
            .background(Color(0xFFD9D9D9))
    )
}

/**
 * One terms cell. imageRes goes to Coil as a string model and is shown at 30dp with Crop scaling.
 * The text column takes the remaining width through weight 1f, so long text wraps instead of
 * pushing the image aside. The caller's modifier is applied first and 8dp padding is added inside
 * it.
 */
@Composable
fun ImageWithContentRow(
    imageRes: String,
    content: String,
    subContent: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AsyncImage(
            model = imageRes,
            contentDescription = null,
            modifier = Modifier.size(30.dp),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.width(8.dp))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = content,
                color = Color(0xFF0E4372),
                fontWeight = FontWeight(600),
                fontSize = 14.sp
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = subContent,
                color = Color(0xFF565656),
                fontWeight = FontWeight. W400 ,
                fontSize = 12.sp
            )
        }
    }
}

/**
 * The free-cancellation cell. It has a fixed 12dp left inset, draws R.drawable.calender at 50dp,
 * and uses larger fonts (18sp and 14sp) than ImageWithContentRow.
 */
@Composable
fun ImageWithContentRowFC(
    imageRes: String,
    content: String,
    subContent: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(12.dp))
        AsyncImage(
            model = R.drawable.calender,
            contentDescription = null,
            modifier = Modifier.size(50.dp),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.width(18.dp))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = content,
                color = Color(0xFF0E4372),
                fontWeight = FontWeight(600),
                fontSize = 18.sp
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = subContent,
                color = Color(0xFF565656),
                fontWeight = FontWeight. W400 ,
                fontSize = 14.sp
            )
        }
    }
}

/**
 * A collapsible Terms & Conditions section. The header and the lists appear only when
 * response.assured.terms is non-null; otherwise a fallback line is shown. Expansion is driven by
 * the caller, and the lists read fc or assured terms according to isFreeCancellation.
 */
@Composable
fun TAndCContentItem(
    response: ABAssuredDetailsResponse?,
    isExpanded: Boolean,
    onVisibilityChange: (Boolean) -> Unit,
    isFreeCancellation: Boolean,
    confirmationViewModel: ConfirmationViewModel,
    cleverTapEvent: (tracksEventName: String, source: String) -> Unit,
    isDetailOrConfirm: String,
    trips: String,

    ) {

    // A null response makes assured null, which falls through to the fallback text.
    val assured = response?.assured

    // Access terms after assured is defined
    val terms = assured?.terms

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(if (isFreeCancellation) Color(0xFFDCE9E2) else Color(0xFFDCE9F2))
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This check reads assured.terms even in free-cancellation mode. So the fc terms below are
        // only reachable when the assured block also has terms.
        if (terms != null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        if (isDetailOrConfirm == "1") {
                            confirmationViewModel?.trackEvent(
                                "addon_terms_and_conditions_click",
                                trips
                            )
                        } else {
                            cleverTapEvent!!(
                                "addon_terms_and_conditions_click",
                                trips
                            )
                        }
                        onVisibilityChange(
                            !isExpanded
                        )
                    }
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Terms & Conditions",
                    color = Color.Black,
                    fontWeight = FontWeight(500),
                    fontSize = 16.sp
                )
                AsyncImage(
                    model = if (isExpanded) R.drawable.arrow_up else R.drawable.arrow,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    contentScale = ContentScale.Crop
                )
            }

            if (isExpanded) {
                GreyLine()
                Spacer(modifier = Modifier.height(8.dp))
                // This lazy list sits inside the sheet's own LazyColumn item. Nested vertical
                // scrolling containers need a bounded height, and heightIn(max = 350.dp) provides
                // it; without a bound, Compose throws at measure time on an infinite height
                // constraint.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = 350.dp)        // Limit the height
                        .clip(RoundedCornerShape(12.dp))
                        .padding(8.dp)

                ) {
                    // Heading1Item returns a lambda that takes the item scope, and it is invoked
                    // right away with this item's receiver.
                    item { Heading1Item(isFreeCancellation, response).invoke(this) }
                    item { ComposableLambdas.AbhiFCAssuredKt.lambda2(this) }
                    // The source list is chosen by the flag, and a null at any level gives an
                    // empty list. Each entry is rendered with toString(), so its text depends on
                    // that type's toString.
                    items(
                        if (isFreeCancellation) response?.fc?.terms?.termsList ?: listOf()
                        else response?.assured?.terms?.termsList ?: listOf()
                    ) { term ->
                        Text(text = term.toString())
                    }
                    item { ComposableLambdas.AbhiFCAssuredKt.lambda3(this) }
                    item { Heading2Item(isFreeCancellation, response).invoke(this) }
                    item { ComposableLambdas.AbhiFCAssuredKt.lambda4(this) }
                    // The second list works the same way over tncList: it picks fc or assured by
                    // the flag, treats null as empty, and renders each entry with toString().
                    items(
                        if (isFreeCancellation) response?.fc?.terms?.tncList ?: listOf()
                        else response?.assured?.terms?.tncList ?: listOf()
                    ) { tnc ->
                        Text(text = tnc.toString())
                    }
                }
            }
        } else {
            // Shown when terms is null
            Text("No terms and conditions available.")
        }
    }
}
