/*
 * Shows a post-rating thank-you prompt in a modal bottom sheet, with a close icon, a heading, an
 * animated tutorial image, a "Go back" button and a redirect button that carries a countdown
 * timer. ThankYouBottomSheetView owns the sheet and coroutine scope and wraps
 * BottomSheetContentThankYouCard, handing each control a lambda that launches the hide animation,
 * sets the caller's Boolean flag to false and then forwards to the caller's callback. That flag is
 * the only state shared with the caller, and this code writes only false to it and never reads it.
 */
package com.zensavel.mobile.view.screens

import android.os.Build
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import coil.size.Size
import com.zensavel.mobile.view.components.texts.AppText
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch02
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch04
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch08
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch13
import com.zensavel.mobile.view.screens.rating_widget.CircularCountdownTimer
import com.app.abhibus.R
import kotlinx.coroutines.launch

/**
 * Stateless content for the sheet. Each callback defaults to an empty lambda, so a caller can
 * leave one out and the matching control then does nothing.
 */
@Composable
fun BottomSheetContentThankYouCard(
    onOutlinedClick: () -> Unit = {},
    onRedirectClick: () -> Unit = {},
    onDismissClick: () -> Unit = {}
) {
    // The same context builds both the image loader and the image request below.
    val context = LocalContext.current

    // Create an ImageLoader that supports GIFs
    val imageLoader = remember {
        // The remember call has no keys, so the loader is built once when this enters composition
        // rather than on every recomposition.
        ImageLoader.Builder(context)
            .components {
                // From API 28 the platform ImageDecoder path can decode animated GIFs; older
                // devices fall back to Coil's own GifDecoder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()
    }
    // The outer column is start-aligned and stacks the centered content, a spacer and the button
    // row.
    Column(
        modifier = Modifier.padding(horizontal = 15.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // The inner column fills the width so its children centre horizontally across the whole
        // sheet.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                ,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Inside a centred column, align(Alignment.End) pushes the 22dp close icon to the
            // right edge; a tap runs onDismissClick.
            IconButton(onClick = onDismissClick, modifier = Modifier.size(22.dp).align(Alignment.End)) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = "Close")
            }

            // Logo Header
            Image(
                painter = painterResource(id = R.drawable.trust_img),
                contentDescription = "Roadway Logo",
                modifier = Modifier
                    .width(106.dp)
                    .padding(bottom = 14.dp)
            )

            // The heading text and the 64dp wordmark image sit on one line, centred vertically
            // against each other.
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With maxLines = 1 and wrapContentWidth, the heading stays on a single line next
                // to the image.
                AppText(
                    // Provide the modifier
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(end = 4.dp, bottom = 2.dp),
                        text = "Thanks for rating",
                        fontSize = 16.sp,
                        // Provide font
                        fontFamily = FontFamily(
                            Font(R.font.ixi_sans_medium)
                        ),
                        fontWeight = FontWeight.Medium,
                    color = paletteSwatch04,
                    maxLines = 1,
                        // Provide text alignment
                        textAlign = TextAlign.Center

                    )
                Image(
                    painter = painterResource(id = R.drawable.abhibus_text_img),
                    contentDescription = "Roadway Logo",
                    modifier = Modifier.width(64.dp)
                )

            }
            // The message has an explicit newline, so it always renders as two lines, which
            // maxLines = 2 permits.
            AppText(
                // Provide the modifier
                modifier = Modifier
                    .wrapContentWidth(),
                text = "Please recommend us to others \n on Play store",
                fontSize = 14.sp,
                // Provide font
                fontFamily = FontFamily(
                    Font(R.font.ixi_sans)
                ),
                fontWeight = FontWeight.Normal,
                color = paletteSwatch02,
                maxLines = 2,
                // Provide text alignment
                textAlign = TextAlign.Center

            )



            // Zero elevation leaves the 1dp border as the card's only outline. Inside it, the
            // image is requested at Size.ORIGINAL, so it decodes at its intrinsic size rather than
            // the 340dp slot, and the remembered GIF-capable loader is passed in so the frames
            // animate.
            Card(modifier = Modifier.padding(top=15.dp), shape = RoundedCornerShape(10.dp), border = BorderStroke(1.dp,
                paletteSwatch13
            ), elevation = 0.dp
            ) {
                // Load and animate the GIF
                Image(
                    painter = rememberAsyncImagePainter(
                        ImageRequest.Builder(context)
                            .data(data = R.drawable.rating_tut).apply(block = {
                                size(Size.ORIGINAL)
                            }).build(),
                        imageLoader = imageLoader
                    ),
                    contentDescription = "Filled star",
                    modifier = Modifier.fillMaxWidth().height(340.dp)
                )
            }
        }

        // A fixed 22dp gap separates the content from the buttons.
        Spacer(modifier = Modifier.height(22.dp))
        // Buttons
        Row(
            modifier = Modifier
                .then(Modifier),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // Go Back Button
            OutlinedButton(
                onClick = onOutlinedClick,
                modifier = Modifier.height(50.dp).weight(1f),
                elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                shape = RoundedCornerShape(10.dp),
                border = BorderStroke(1.dp,
                    paletteSwatch08
                ),
                colors = ButtonDefaults.outlinedButtonColors(backgroundColor = Color.White)
            ) {
                // "Go back" only runs onOutlinedClick; the wrapper decides what that means.
                Text("Go back")
            }

            // Both buttons use weight(1f), so after this 30dp gap they split the remaining width
            // equally.
            Spacer(modifier = Modifier.width(30.dp))

            // Redirect Button
            Button(
                onClick = onRedirectClick,
                modifier = Modifier.height(50.dp).weight(1f),
                elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = paletteSwatch08)
            ) {
                // Redirect Button Content
                Row(
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The label and timer share a Row inside the button, so the timer sits right
                    // after the text.
                    Text(
                        "Redirecting",
                        color = Color.White,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.abhibus_font_regular)),
                        letterSpacing = 0.5.sp
                    )
                    Spacer(modifier = Modifier.width(5.dp)) // Space between text and timer
                    // onFinished is the same callback as the button's onClick, so the timer's
                    // finish and a tap both reach the same redirect handler.
                    CircularCountdownTimer(
                        seconds = 5,
                        size = 24.dp,
                        strokeWidth = 2.dp,
                        progressColor = Color(0xFF4CAF50),
                        trackColor = Color.Black,
                        textColor = Color.White,
                        onFinished = onRedirectClick,
                    )
                }

            }

        }

    }
}


/**
 * The opt-in is needed because ModalBottomSheet and rememberModalBottomSheetState are experimental
 * Material3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ThankYouBottomSheetView(
    bottomSheetState: MutableState<Boolean>,
    onRedirectClick: () -> Unit,
    onDismissed: () -> Unit
) {
    // skipPartiallyExpanded = true makes the sheet open straight to full height with no
    // half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // hide() is a suspend function and the click lambdas are not coroutines, so this scope is used
    // to launch it.
    val scope = rememberCoroutineScope()

    // onDismissRequest covers dismissals that come from the sheet itself, such as a scrim tap or
    // back press. The hide is only launched, so the flag is set to false and onDismissed runs
    // right away, before the animation ends. The empty dragHandle removes the default handle.
    ModalBottomSheet(
        onDismissRequest =  {
            scope.launch { sheetState.hide() }
            bottomSheetState.value = false
            onDismissed()
        },
        sheetState = sheetState,
        containerColor = Color.White,
        scrimColor = Color.Black.copy(alpha = 0.5f),
        dragHandle = {},
    ) {
        // The three lambdas differ only in what they forward: Go back calls neither caller
        // callback, redirect calls onRedirectClick, and close calls onDismissed just as
        // onDismissRequest does.
        BottomSheetContentThankYouCard(
            onOutlinedClick = {
                scope.launch {
                    // The hide is launched and not awaited, so the flag update below runs while
                    // the sheet is still animating out.
                    sheetState.hide()
                }
                bottomSheetState.value = false
            },
            onRedirectClick = {
                scope.launch {
                    sheetState.hide()
                }
                bottomSheetState.value = false
                onRedirectClick()
            },
            onDismissClick = {
                scope.launch {
                    sheetState.hide()
                }
                bottomSheetState.value = false
                onDismissed()
            },
        )
        // Adds 30dp of white space under the buttons inside the sheet.
        Spacer(modifier = Modifier.height(30.dp))
    }
}
