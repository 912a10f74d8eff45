/*
 * Shows a dismissible flash card: a banner image with a button, plus, in carousel mode, a
 * swipeable image pager and dot indicator that advance by themselves. The banner image and coupon
 * come from flexBanners, and the pager pages come from the carousel list. One pager state is
 * shared by the auto-advance loop, the pager and the indicator, so all three stay on the same
 * page. The action button passes the response, the mode flag and the exposure type to the
 * callback, then dismisses. The close icon only dismisses.
 */
package com.zensavel.mobile.fragments

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import coil.compose.AsyncImage
import com.zensavel.mobile.datamodel.FlashCardsResponse
import com.zensavel.mobile.utils.FlashCardsCallback
import com.app.abhibus.R
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield
import kotlin.math.absoluteValue

/**
 * The isCarousel flag picks between two layouts. When true, the card shows the full image, the
 * pager, the indicator and a View Buses button. When false, it shows only the background image and
 * a two-line button with the coupon code.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun TravelCard(
    isCarousel: Boolean, listener: FlashCardsCallback, flashCardsData: FlashCardsResponse, onDismiss: () -> Unit, typeOfExposure: String) {
    // This state is remembered across recompositions, so the current page survives redraws and is
    // the same object the loop below scrolls.
    val pagerState = rememberPagerState()
    // The carousel list may be null, so the pager count falls back to zero and each page lookup
    // uses a safe call.
    val carousel = flashCardsData.carousel

    if (isCarousel) {
        // Auto-advance the carousel every 3 seconds
        LaunchedEffect(Unit) {
            while (true) {
                // yield checks for cancellation on each pass and lets other coroutines run before
                // the three-second wait starts.
                yield()
                delay(3000)
                // With a null or empty carousel the page count is zero. Skipping the scroll then
                // avoids an integer modulo by zero, which would throw ArithmeticException.
                if(pagerState.pageCount > 0) {
                    // The modulo wraps the last page back to the first. For example, with 4 pages
                    // on page 3, (3 + 1) % 4 = 0 animates to page 0.
                    pagerState.animateScrollToPage((pagerState.currentPage + 1) % (pagerState.pageCount))
                }
            }
        }
    }

    // The outer Box stacks the close button over the card column, so the button sits in the top
    // corner of the rounded card.
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Only the top corners are rounded, at 30dp, and the white background is clipped to that
        // shape.
        Column(
            Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp))
                .background(colorResource(id = R.color.white)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(modifier = Modifier) {
                AsyncImage(
                    model = if (isCarousel) {
                        // In carousel mode fullImg is preferred, and bgImg is used when fullImg is
                        // null or an empty string. If flexBanners itself is null, the safe call
                        // yields null, which also picks the bgImg branch.
                        if (flashCardsData.flexBanners?.fullImg.isNullOrEmpty()) {
                            flashCardsData.flexBanners?.bgImg
                        } else {
                            flashCardsData.flexBanners?.fullImg
                        }
                    } else {
                        // Offer mode always uses bgImg, whatever fullImg holds.
                        flashCardsData.flexBanners?.bgImg
                    },
                    contentDescription = "Bus Image",
                    modifier = Modifier.fillMaxSize(),
                    placeholder = painterResource(id = R.drawable.default_offer_placeholder),
                    contentScale = ContentScale.FillBounds,
                )

                // This column is aligned to the bottom end of the image Box, so the pager,
                // indicator and button are drawn over the lower part of the image.
                Column(
                    modifier = Modifier.align(Alignment.BottomEnd),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    if (isCarousel) {
                        HorizontalPager(
                            count = carousel?.size ?: 0,
                            modifier = Modifier.wrapContentSize(),
                            state = pagerState,
                        ) { page ->
                            Card(
                                Modifier.graphicsLayer {
                                    // The offset is how many pages this page lies from the current
                                    // scroll position. Taking the absolute value treats neighbours
                                    // on either side the same.
                                    val pageOffset = calculateCurrentOffsetForPage(page).absoluteValue
                                    // The scale runs from 0.85 at one or more pages away up to 1
                                    // when the page is centred. For example, an offset of 0.5
                                    // gives 0.85 + 0.15 × 0.5 = 0.925. The clamp keeps pages
                                    // farther than one page away at 0.85.
                                    lerp(
                                        start = 0.85f,
                                        stop = 1f,
                                        fraction = 1f - pageOffset.coerceIn(0f, 1f)
                                    ).also { scale ->
                                        scaleX = scale
                                        scaleY = scale
                                    }
                                    // The alpha follows the same fraction, from 0.5 up to 1. For
                                    // example, an offset of 0.5 gives an alpha of 0.75.
                                    alpha = lerp(
                                        start = 0.5f,
                                        stop = 1f,
                                        fraction = 1f - pageOffset.coerceIn(0f, 1f)
                                    )
                                },
                                shape = RoundedCornerShape(
                                    topStart = 12.dp, topEnd = 12.dp, bottomEnd = 0.dp, bottomStart = 0.dp
                                ),
                                elevation = 0.dp 
                            ) {
                                // The pager passes page indexes from 0 up to count − 1, and count
                                // is the carousel size. So when the list is non-null, the index
                                // stays in range.
                                AsyncImage(
                                    model = carousel?.get(page),
                                    contentDescription = "Bus Image",
                                    modifier = Modifier
                                        .padding(start = 15.dp, end = 15.dp, bottom = 30.dp),
                                    placeholder = painterResource(id = R.drawable.default_offer_placeholder),
                                    contentScale = ContentScale.FillBounds,
                                )

                            }
                        }
                    }

                    if (isCarousel) {
                        // The indicator reads the shared pager state, so its dots follow both
                        // swipes and the automatic scrolling.
                        HorizontalPagerIndicator(
                            pagerState = pagerState,
                            modifier = Modifier
                                .padding(top = 15.dp)
                                .align(Alignment.CenterHorizontally),
                        )
                    }

                    // The listener is told which mode and exposure type produced the tap, and only
                    // after that is the card dismissed.
                    Button(
                        onClick = {
                            listener.onFlashCardsResult(flashCardsData, isCarousel, typeOfExposure)
                            onDismiss()
                        },

                        modifier = Modifier
                            .padding(
                                start = 15.dp, top = 12.dp, bottom = 12.dp, end = 15.dp
                            )
                            .fillMaxWidth(),
                        shape = RoundedCornerShape(7.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFDC635B)),
                    ) {
                        // The button label depends on the same flag as the layout: one line in
                        // carousel mode, or an offer title and coupon line otherwise.
                        if (isCarousel) {
                            Text(
                                text = "View Buses",
                                modifier = Modifier.padding(
                                    start = 5.dp
                                ),
                                color = Color.White,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.abhibus_font_semi_bold)),
                            )
                        } else {
                            Column(
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                Text(
                                    text = "Avail the offer",
                                    modifier = Modifier.padding(
                                        start = 5.dp
                                    ),
                                    color = Color.White,
                                    fontSize = 16.sp,
                                    fontFamily = FontFamily(Font(R.font.abhibus_font_semi_bold)),
                                )

                                // The coupon value comes straight from flexBanners and is shown in
                                // a smaller regular font under the title.
                                Text(
                                    text = "Coupon Code : ${flashCardsData.flexBanners?.coupon}",
                                    modifier = Modifier.padding(
                                        start = 5.dp
                                    ),
                                    color = Color.White,
                                    fontSize = 10.sp,
                                    fontFamily = FontFamily(Font(R.font.abhibus_font_regular)),
                                )
                            }
                        }
                    }

                }
            }
        }

        // The close button is declared after the column, so it draws on top of the card. It only
        // calls onDismiss, so the listener is not notified.
        IconButton(
            onClick = {
                onDismiss()
            },
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(11.dp),
            content = {
                Image(
                    painter = painterResource(id = R.drawable.close_filled_circle_ic),
                    contentDescription = "close",
                    modifier = Modifier.padding(6.dp),
                    colorFilter = ColorFilter.tint(Color.Black)
                )
            }
        )

    }
}
