package com.zensavel.mobile.view.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.view.components.texts.AppText
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet whose Compose pieces show the amount to pay and an Onward/Return segment toggle.
 */
class ABBottomSheetTicketDetailFragment : BottomSheetDialogFragment() {

    /**
     * Shows the payable total as a label with the rupee-prefixed amount, inside 10.dp side padding
     * and 20.dp bottom padding.
     */
    @Composable
    private fun NetAmountView(model: MyViewModel) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // SpaceBetween pins the label to the start and the amount to the end, overriding the
            // outer Row's Start arrangement, because this Row fills the full width.
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                AppText(
                    modifier = Modifier.padding(top = 10.dp),
                    text = "Amount to be paid",
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    color = colorResource(R.color.assured_black_color_text)
                )

                // Fragment.getString goes through the fragment's context, so this throws
                // IllegalStateException if composed while the fragment is not attached. The rest
                // of this file reads strings with stringResource.
                AppText(
                    modifier = Modifier.padding(top = 10.dp),
                    text = getString(R.string.rupee_string) + " " + formatAmount(model),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    color = colorResource(R.color.assured_black_color_text)
                )
            }


        }

    }

    // Two-segment toggle: the selected segment is drawn as a filled surface,
    // the other one as an outlined button that reports the click.
    @Composable
    private fun OnwardReturnCardView(selected: Boolean, onClick: () -> Unit) {

        // Absolute.Center keeps Onward on the left and Return on the right whatever the layout
        // direction.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Absolute.Center
        ) {
            // When selected is true, Onward is the highlighted segment and Return carries onClick.
            // When it is false, the roles swap. So onClick only fires from the segment that is not
            // highlighted.
            if (selected) {
                Surface(
                    modifier = Modifier.clickable {
                    },
                    shape = RoundedCornerShape(
                        topStart = 10.dp,
                        topEnd = 0.dp,
                        bottomEnd = 0.dp,
                        bottomStart = 10.dp
                    ), color = colorResource(R.color.status_color_new)

                ) {
                    // Disabled so the highlighted segment takes no clicks. The transparent
                    // container lets the Surface colour show through, and its shape matches the
                    // Surface so fill and border share the same corners.
                    OutlinedButton(
                        onClick = {

                        },
                        enabled = false,
                        modifier = Modifier
                            .height(30.dp),
                        colors = ButtonDefaults.outlinedButtonColors(
                            containerColor = Color.Transparent,
                            contentColor = Color.White,

                            ),
                        shape = RoundedCornerShape(
                            topStart = 10.dp,
                            topEnd = 0.dp,
                            bottomEnd = 0.dp,
                            bottomStart = 10.dp
                        ),
                        border = BorderStroke(
                            1.dp,
                            colorResource(R.color.assured_per_pax_text_color)
                        ),
                        contentPadding = PaddingValues(
                            start = 15.dp,
                            end = 15.dp,
                            top = 0.dp,
                            bottom = 0.dp
                        ),
                    ) {
                        // White is set on the Text itself because a disabled button draws its
                        // content in the disabled colour, not contentColor.
                        Text(
                            text = stringResource(R.string.onward_string),
                            fontSize = 12.sp,
                            fontFamily = ABFonts.outFitMedium,
                            textAlign = TextAlign.Center,
                            color = Color.White,
                            maxLines = 1,
                            modifier = Modifier.padding(vertical = 1.dp)
                        )
                    }
                }
            } else {
                // Only the start corners are rounded and the end corners are 0.dp, so this segment
                // and the Return segment join into one pill with a straight seam.
                OutlinedButton(
                    onClick = onClick,
                    shape = RoundedCornerShape(
                        topStart = 10.dp,
                        topEnd = 0.dp,
                        bottomEnd = 0.dp,
                        bottomStart = 10.dp
                    ),
                    border = BorderStroke(
                        1.dp,
                        colorResource(R.color.assured_per_pax_text_color)
                    ),
                    contentPadding = PaddingValues(
                        start = 15.dp,
                        end = 15.dp,
                        top = 0.dp,
                        bottom = 0.dp
                    ),
                ) {
                    Text(
                        text = stringResource(R.string.onward_string),
                        fontSize = 12.sp,
                        fontFamily = ABFonts.outFitMedium,
                        textAlign = TextAlign.Center,
                        color = colorResource(R.color.assured_per_pax_text_color),
                        maxLines = 1,
                        modifier = Modifier.padding(vertical = 1.dp)
                    )
                }
            }
            // The right-hand segment mirrors the left one: rounded end corners, square start
            // corners, and the selected flag inverted.
            if (selected) {
                OutlinedButton(
                    onClick = onClick,
                    shape = RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 10.dp,
                        bottomEnd = 10.dp,
                        bottomStart = 0.dp
                    ),
                    border = BorderStroke(
                        1.dp,
                        colorResource(R.color.assured_per_pax_text_color)
                    ),
                    contentPadding = PaddingValues(
                        start = 15.dp,
                        end = 15.dp,
                        top = 0.dp,
                        bottom = 0.dp
                    ),
                ) {
                    Text(
                        text = stringResource(R.string.return_string),
                        fontSize = 12.sp,
                        fontFamily = ABFonts.outFitMedium,
                        textAlign = TextAlign.Center,

                        color = colorResource(R.color.assured_per_pax_text_color),
                        maxLines = 1,
                        modifier = Modifier.padding(vertical = 1.dp)
                    )
                }

            } else {
                // Tapping the highlighted Return segment does nothing: the clickable lambda is
                // empty and the inner button is disabled.
                Surface(
                    modifier = Modifier.clickable {
                    },
                    shape = RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 10.dp,
                        bottomEnd = 10.dp,
                        bottomStart = 0.dp
                    ), color = colorResource(R.color.status_color_new)

                ) {
                    OutlinedButton(
                        onClick = {

                        },
                        enabled = false,
                        modifier = Modifier
                            .height(30.dp),

                        colors = ButtonDefaults.outlinedButtonColors(
                            containerColor = Color.Transparent,
                            contentColor = Color.White,

                            ),
                        shape = RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 10.dp,
                            bottomEnd = 10.dp,
                            bottomStart = 0.dp
                        ),
                        border = BorderStroke(
                            1.dp,
                            colorResource(R.color.assured_per_pax_text_color)
                        ),
                        contentPadding = PaddingValues(
                            start = 15.dp,
                            end = 15.dp,
                            top = 0.dp,
                            bottom = 0.dp
                        ),
                    ) {
                        Text(
                            text = stringResource(R.string.return_string),
                            fontSize = 12.sp,
                            fontFamily = ABFonts.outFitMedium,
                            textAlign = TextAlign.Center,
                            color = Color.White,
                            maxLines = 1,
                            modifier = Modifier.padding(vertical = 1.dp)
                        )
                    }
                }
            }
        }
    }

}
