/*
 * A progress dialog composable and two demo screens that drive it. ProgressDialog composes nothing
 * unless showProgress is true. When shown, it opens a Dialog whose dismiss requests (back press or
 * tap outside) only call onCancelClick, so the caller must set showProgress to false to close it.
 * The isHotelProgress flag picks both the header image and the bottom corner radius of the white
 * card below it. ProgressDialogDemo keeps visibility and variant in its own remembered state,
 * while ProgressDialogExternalControlDemo takes both from its caller and forwards button clicks to
 * callbacks.
 */
package com.zensavel.mobile.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.SecureFlagPolicy
import com.app.abhibus.R

@Composable
fun ProgressDialog(
    modifier: Modifier,
    onCancelClick: () -> Unit,
    showProgress: Boolean,
    isHotelProgress: Boolean ,
    // Default progress content: a loader ring drawn around the progress icon inside a white circle
    progress: ( @Composable () -> Unit)? = {
        Box(
            modifier = Modifier
                .size(76.dp)
                .clip(CircleShape)
                .background(Color.White, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // The ring fills the whole 76dp box while the icon drawn over it is 72dp, which leaves
            // a 2dp margin on each side outside the icon.
            CircularProgressRing(
                Modifier
                    .size(76.dp)
                    .align(Alignment.Center),
                4.dp
            )
            // Box stacks later children on top, so the icon is drawn above the ring.
            Image(
                painter = painterResource(R.drawable.progress_icon),
                contentDescription = null,
                modifier = Modifier.size(72.dp)
            )
        }
    }
) {
    if (showProgress) {
        // usePlatformDefaultWidth = false lets the caller's modifier set the dialog width instead
        // of the platform default. Both dismiss triggers call onDismissRequest and never change
        // showProgress themselves.
        Dialog(
            onDismissRequest = onCancelClick,
            properties = DialogProperties(
                dismissOnBackPress = true, dismissOnClickOutside = true,
                securePolicy = SecureFlagPolicy.SecureOff, usePlatformDefaultWidth = false
            )
        ) {

            Column(
                modifier = modifier.padding(
                    horizontal = 20.dp,
                    vertical = 0.dp,
                ).wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // This is the only weighted child, so it takes whatever height the column has left
                // over above the image. The 0.5f value matters only relative to other weighted
                // children, and there are none.
                Spacer(modifier = Modifier.weight(0.5f))
                // The hotel variant uses img_dialog_hotel_bg and every other case uses
                // img_dialog_regular_bg. FillWidth scales the image to the column width and keeps
                // its aspect ratio.
                Image(
                    modifier = Modifier.noRippleEffectClick(onClick = {}),
                    painter = painterResource(if (isHotelProgress) R.drawable.img_dialog_hotel_bg else R.drawable.img_dialog_regular_bg),
                    contentScale = ContentScale.FillWidth,
                    contentDescription = null

                )
                // RoundedCornerShape takes topStart, topEnd, bottomEnd, bottomStart. For the hotel
                // variant (12, 12, 24, 24) this rounds the bottom corners at 24dp. The regular
                // variant uses 12dp on all four corners.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = Color(0xFFFFFFFF),
                            shape = if (isHotelProgress) RoundedCornerShape(
                                12.dp,
                                12.dp,
                                24.dp,
                                24.dp
                            ) else RoundedCornerShape(12.dp, 12.dp, 12.dp, 12.dp)
                        )
                        .wrapContentHeight()
                        .padding(horizontal = 20.dp, vertical = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {

                    // Passing null for progress leaves the card with only its 20dp padding and no
                    // indicator.
                    progress?.let {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .padding(start = 20.dp, end = 20.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Together with the card's own 20dp padding, these spacers put 40dp of
                            // space above and below the indicator.
                            Spacer(modifier = Modifier.height(20.dp))
                            it()

                            Spacer(modifier = Modifier.height(20.dp))
                        }

                    }

                }


            }
        }
    }
}

@Composable
fun ProgressDialogDemo() {
    // remember keeps both flags across recompositions. Both start false, so the dialog is hidden
    // at first.
    var showProgress by remember { mutableStateOf(false) }
    var isHotelProgress by remember { mutableStateOf(false) }

    Column {
        // The variant is set in the same click as visibility, so the first frame of the dialog
        // already uses the chosen image and shape.
        Button(onClick = {
            isHotelProgress = true
            showProgress = true
        }) {
            Text("Show Hotel Progress Dialog")
        }
        Button(onClick = {
            isHotelProgress = false
            showProgress = true
        }) {
            Text("Show Regular Progress Dialog")
        }
        Button(onClick = { showProgress = false }) {
            Text("Dismiss Progress Dialog")
        }
    }

    // The dialog is composed on every pass but shows nothing while showProgress is false. Its
    // dismiss callback clears the same flag the dismiss button does.
    ProgressDialog(
        modifier = Modifier,
        onCancelClick = { showProgress = false },
        showProgress = showProgress,
        isHotelProgress = isHotelProgress
    )
}

// Dialog visibility is owned by the caller
@Composable
fun ProgressDialogExternalControlDemo(
    showProgress: Boolean,
    isHotelProgress: Boolean,
    onShowHotelProgress: () -> Unit,
    onShowRegularProgress: () -> Unit,
    onDismissProgress: () -> Unit,
) {
    Column {
        Button(onClick = onShowHotelProgress) {
            Text("Show Hotel Progress Dialog (External Control)")
        }
        Button(onClick = onShowRegularProgress) {
            Text("Show Regular Progress Dialog (External Control)")
        }
        Button(onClick = onDismissProgress) {
            Text("Dismiss Progress Dialog (External Control)")
        }
    }

    // Back press and outside taps go through onDismissProgress, the same path as the dismiss
    // button. The dialog stays open until the caller passes showProgress as false.
    ProgressDialog(
        modifier = Modifier,
        onCancelClick = onDismissProgress,
        showProgress = showProgress,
        isHotelProgress = isHotelProgress
    )
}
