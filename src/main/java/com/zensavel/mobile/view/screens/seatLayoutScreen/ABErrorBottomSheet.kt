/*
 * Shows a bottom sheet that reports a seat-selection error with an illustration, a title, a
 * message and a Done button. The sheet opens straight to full height because its state skips the
 * partially expanded stop. The close icon, the Done button and a dismiss request from the scrim or
 * back press all call onDismiss. Only the dismiss request also animates the sheet away. The icon
 * and button paths leave the sheet on screen until the caller stops composing it.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.view.screens.ABCustomTextView
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch04
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch08
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch26
import com.app.abhibus.R
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ABErrorBottomSheet(
    title: String,
    message: String?, onDismiss: () -> Unit
) {
    // With the partial stop skipped, the sheet moves only between expanded and hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // hide() is a suspend function, so the dismiss handler needs a composition-bound scope to run
    // it.
    val coroutineScope = rememberCoroutineScope()
    val sheetContentColor = Color.White
    ModalBottomSheet(
        containerColor = sheetContentColor,
        onDismissRequest = {
            coroutineScope.launch {
                // The caller is notified before the hide animation starts, not after it finishes.
                onDismiss()
                sheetState.hide()
            }
        },
        sheetState = sheetState,
        dragHandle = {},
        scrimColor = Color.Black.copy(alpha = 0.5f),
    ) {

        // Children are centred horizontally; the close button below overrides this for itself with
        // its own end alignment.
        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(top = 12.dp, start = 24.dp, end = 24.dp, bottom = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A 22dp close target pinned to the end edge; it uses the drag-handle drawable as its
            // icon and only calls onDismiss.
            IconButton(
                onClick = onDismiss,
                modifier = Modifier.size(22.dp).align(alignment = Alignment.End)
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_bottomsheet_drag_handler),
                    contentDescription = "Close Bottom sheet"
                )
            }
            // Decorative image with no content description; the 30dp vertical padding sits inside
            // the 180dp width.
            Image(painter = painterResource(R.drawable.ic_no_seat_chart),
                contentDescription = null,
                modifier = Modifier.width(180.dp).padding(vertical = 30.dp)
            )
            // Title text in paletteSwatch04 with the medium font, centred to match the column.
            ABCustomTextView(
                1,
                text = title,
                color = paletteSwatch04,
                fontSize = 14.0f,
                textAlign = TextAlign.Center,
                fontRes = R.font.abhibus_font_medium
            )
            Spacer(Modifier.height(6.dp))
            // Only a null message falls back to the default prompt; an empty string is shown as it
            // is.
            ABCustomTextView(
                1,
                text = message?:  "Please try selecting your seat(s) again",
                color = paletteSwatch26,
                fontSize = 14.0f,
                textAlign = TextAlign.Center,
                fontRes = R.font.ixi_sans_medium
            )
            // The 24dp gap separates the text block from the Done button.
            Spacer(Modifier.height(24.dp))
            // The container colour matches the white sheet, and the 2dp border uses the same
            // colour as the label, so the button reads as outlined.
            Button(
                onClick = onDismiss,
                modifier = Modifier.padding(0.dp).fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = sheetContentColor
                ),
                border = BorderStroke(width = 2.dp, color = paletteSwatch08)
            ) {
                    Text(
                        text = "Done",
                        modifier = Modifier,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W500,
                        fontFamily = FontFamily(Font(R.font.roboto_medium)),
                        color = paletteSwatch08,
                        letterSpacing = 0.5.sp
                    )

            }
            // This spacer adds to the column's 24dp bottom padding, giving 54dp below the button.
            Spacer(Modifier.height(30.dp))

        }
    }
}
