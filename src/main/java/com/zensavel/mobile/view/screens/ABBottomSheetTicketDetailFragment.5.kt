package com.zensavel.mobile.view.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import com.zensavel.mobile.datamodel.TicketDetailsModel
import com.zensavel.mobile.view.components.texts.AppText
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ABBottomSheetTicketDetailFragment : BottomSheetDialogFragment() {
    /**
     * viewModels() scopes this ViewModel to the fragment, so its state is dropped when the sheet
     * is destroyed and is not shared with the host activity.
     */
    private val bookEventsViewModel: BookEventsViewModel by viewModels()
    /**
     * Public and nullable, so it stays null until a caller assigns it; readers must handle the
     * null case.
     */
    var onssr_model : MutableList<OneWayBeanClass>? = null
    /**
     * Starts as an empty list rather than null, so callers can add items without a null check.
     */
    var selected_ssr_list = mutableListOf<OneWayBeanClass>()
    var pickup_model : MutableList<BoardingDroppingPointModel>? = null
    var drop_model : MutableList<BoardingDroppingPointModel>? = null
    var share_ssr_model : MutableList<OneWayBeanClass.SSRdata>? = null
    private var listener: BottomSheetListener? = null
    private var webUtils: WebUtils? = null
    /**
     * lateinit: reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var customProgress_Dialog: ProgressDialog
    private var ticketdetailsmodel : TicketDetailsModel? = null
    /**
     * These counters and ids start at 0, and the selection strings below start empty, until they
     * are assigned.
     */
    private var limitboarding : Int = 0
    private var limitdropping : Int = 0
    private var selected_op_id : Int = 0
    private var selected_route_id : Int = 0
    private var selected_pickup : String = ""
    private var selected_drop: String = ""
    private var selected_pickup_time: String = ""
    private var selected_drop_time: String = ""
    private var selectedQuickBooking: Boolean = false


    /**
     * Renders the darshan section from the model. Every nullable model field passes through
     * orEmpty(), so a missing value shows as blank text, never as "null".
     */
    @Composable
    private fun TTDDetailView(model: TicketDetailsModel, flag: Boolean) {
        val semibold = FontFamily(
            Font(R.font.abhibus_font_semi_bold)
        )
        // No bottom padding here; the slot text below adds its own 10.dp bottom gap.
        Column(modifier = Modifier
            .padding(start = 10.dp, top = 8.dp, end = 10.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            renderHorizontalLine()

            AppText(
                modifier = Modifier
                    .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 5.dp),
                text = "Tirupati Darshan Details",
                fontSize = 16.sp,
                fontFamily = semibold,
                color = colorResource(id = R.color.dark_grey_color),
            )

            // Weights 0.45 + 0.10 + 0.45 sum to 1.0, so the arrow gets a fixed tenth of the row
            // width, centred between the two place names.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {


                AppText(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 5.dp, end = 0.dp, bottom = 0.dp)
                        .weight(0.45f),
                    text = "Tirupati",
                    fontSize = 14.sp,
                    fontFamily = FontFamily(
                        Font(R.font.abhibus_font_regular)
                    ),
                    color = colorResource(id = R.color.dark_grey_color)
                )

                // A null contentDescription marks the arrow as decorative, so accessibility
                // services skip it.
                Icon(
                    painter = painterResource(id = R.drawable.right),
                    tint = colorResource(R.color.dark_grey_color),
                    contentDescription = null,
                    modifier = Modifier
                        .size(15.dp)
                        .weight(0.10f),
                )

                AppText(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp)
                        .weight(0.45f),
                    text = "Tirumala Temple",
                    fontSize = 14.sp,
                    fontFamily = FontFamily(
                        Font(R.font.abhibus_font_regular)
                    ),
                    color = colorResource(id = R.color.dark_grey_color),
                    textAlign = TextAlign.End,
                )
            }
                //Tirupati Darshan

                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {


                    // Row weights are relative. With only two children at 0.45 each, each takes
                    // half the row width, not 45%.
                    AppText(
                        modifier = Modifier
                            .padding(start = 0.dp, top = 3.dp, end = 0.dp, bottom = 5.dp)
                            .weight(0.45f),
                        text = model.darshanBoardingPoint.orEmpty(),
                        fontSize = 13.sp,
                        fontFamily = FontFamily(
                            Font(R.font.abhibus_font_regular)
                        ),
                        color = colorResource(id = R.color.assured_per_pax_text_color)
                    )


                    AppText(
                        modifier = Modifier
                            .padding(start = 0.dp, top = 3.dp, end = 0.dp, bottom = 5.dp)
                            .weight(0.45f),
                        text = model.darshanDroppingPoint.orEmpty(),
                        fontSize = 13.sp,
                        fontFamily = FontFamily(
                            Font(R.font.abhibus_font_regular)
                        ),
                        color = colorResource(id = R.color.assured_per_pax_text_color),
                        textAlign = TextAlign.End
                    )
                }

                // Two equal 0.5 columns place boarding validity on the left and return validity on
                // the right.
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {

                Column(modifier = Modifier.weight(0.5f), verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {

                    // darshanBoardingTirupathiPassValidity Time
                    AppText(
                        modifier = Modifier
                            .padding(start = 0.dp, top = 5.dp, end = 0.dp, bottom = 0.dp),
                        text = "Boarding pass validity:",
                        fontSize = 11.sp,
                        fontFamily = FontFamily(
                            Font(R.font.abhibus_font_regular)
                        ),
                        color = colorResource(id = R.color.assured_per_pax_text_color),
                        maxLines = 1
                    )
                    // The label above is capped at one line. The value may wrap to two lines, so a
                    // long validity string can push the row taller.
                    AppText(
                        modifier = Modifier
                            .padding(start = 0.dp, top = 5.dp, end = 0.dp, bottom = 5.dp),
                        text = model.darshanBoardingTirupathiPassValidity.orEmpty(),
                        fontSize = 13.sp,
                        fontFamily = FontFamily(
                            Font(R.font.abhibus_font_regular)
                        ),
                        color = colorResource(id = R.color.dark_grey_color),
                        maxLines = 2
                    )

                }
                Column(modifier = Modifier.weight(0.5f), verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {

                    // fillMaxWidth stretches the label across its column, which lets TextAlign.End
                    // move it to the right edge. Without it the text would only be as wide as its
                    // content and would sit at the start.
                    AppText(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 0.dp, top = 5.dp, end = 0.dp, bottom = 0.dp),
                        text = "Return pass validity:",
                        fontSize = 11.sp,
                        fontFamily = FontFamily(
                            Font(R.font.abhibus_font_regular)
                        ),
                        color = colorResource(id = R.color.assured_per_pax_text_color),
                        maxLines = 1,
                        textAlign = TextAlign.End
                    )
                    AppText(
                        modifier = Modifier
                            .padding(start = 0.dp, top = 5.dp, end = 0.dp, bottom = 5.dp),
                        text = model.darshanBoardingTirumalaPassValidity.orEmpty(),
                        fontSize = 13.sp,
                        fontFamily = FontFamily(
                            Font(R.font.abhibus_font_regular)
                        ),
                        color = colorResource(id = R.color.dark_grey_color),
                        maxLines = 2,
                        textAlign = TextAlign.End
                    )

                }
                }
                // This column sits outside the validity row, so the slot spans the full width
                // under both columns.
                Column(modifier = Modifier, verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    AppText(
                        modifier = Modifier
                            .padding(start = 0.dp, top = 5.dp, end = 0.dp, bottom = 0.dp),
                        text = "Slot & Ticket(s) :",
                        fontSize = 11.sp,
                        fontFamily = FontFamily(
                            Font(R.font.abhibus_font_regular)
                        ),
                        color = colorResource(id = R.color.assured_per_pax_text_color),
                        maxLines = 1
                    )
                    // Capped at one line with no overflow setting, so a slot string longer than
                    // the width is cut off.
                    AppText(
                        modifier = Modifier
                            .padding(start = 0.dp, top = 3.dp, end = 0.dp, bottom = 10.dp),
                        text = model.darshanSlot.orEmpty(),
                        fontSize = 13.sp,
                        fontFamily = FontFamily(
                            Font(R.font.abhibus_font_regular)
                        ),
                        color = colorResource(id = R.color.dark_grey_color),
                        maxLines = 1
                    )

                }
            }



        }
}
