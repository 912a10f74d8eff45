package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zensavel.mobile.datamodel.ABConditions
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.view.screens.ABCustomTextView
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch02
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch15
import com.app.abhibus.R

@Composable
    fun BusPhotosComposable(busImageList: ArrayList<BusInfoModel>, galleryUrlPrefix: String, modifier: Modifier) {
        // This Spacer is emitted into the caller's layout, not into the LazyRow.
        Spacer(modifier= Modifier.height(12.dp))
        // Both states survive recomposition but are not keyed to busImageList, so a changed list
        // keeps the old flag and index.
        val isExpanded = remember { mutableStateOf(false) }
        val selectedIndex = remember { mutableIntStateOf(0) }
        LazyRow(modifier=modifier.fillMaxWidth().wrapContentHeight(), horizontalArrangement = Arrangement.spacedBy(13.dp)) {
            items(busImageList.size) { index ->

                PhotoItemComposable(busImageList[index],busImageList,galleryUrlPrefix,selectedIndex,isExpanded)
            }
        }

        // The dialog exists only while isExpanded is true. PhotoItemComposable receives the same
        // isExpanded and selectedIndex holders. Dismissing resets isExpanded and removes the
        // dialog.
        if (isExpanded.value) {
            // pass both data and the selected index
            FullScreenImageDialog(
                images = busImageList.map { galleryUrlPrefix + it.image },
                selectedIndex = selectedIndex.intValue,
                onDismiss = { isExpanded.value = false }
            )
        }

}

@Composable
fun CancellationItems(conditions: ABConditions) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {

            // The 0.7 and 0.3 weights split the row, e.g. a 300dp row gives 210dp and 90dp.
            Column(
                modifier = Modifier.weight(0.7f).wrapContentWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ABCustomTextView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight().padding(end = 15.dp),
                    text = conditions.con,
                    textColor = Color.Black,
                    textSize = 14f,
                    textAlign = TextAlign.Start, font = R.font.abhibus_font_regular
                )
            }

            Column(
                modifier = Modifier.weight(0.3f).wrapContentWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null or empty cc draws nothing, but the 0.3 column still keeps its width.
                if (!conditions.cc.isNullOrEmpty()) {
                    ABCustomTextView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        text = conditions.cc,
                        textColor = Color.Black,
                        textSize = 14f,
                        textAlign = TextAlign.Start, font = R.font.abhibus_font_regular
                    )
                }

                if (!conditions.rp.isNullOrEmpty()) {
                    // rp is shown with " refund" appended, e.g. "50%" becomes "50% refund". It is
                    // skipped when null or empty.
                    ABCustomTextView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(top = 2.dp),
                        text = conditions.rp + " refund",
                        textColor = getPaletteSwatch02(),
                        textSize = 12f,
                        textAlign = TextAlign.Start, font = R.font.abhibus_font_regular
                    )
                }
            }

        }

        // The background comes before the padding, so the 1dp divider spans the full width. The
        // horizontal padding only insets content, and this Box has none.
        Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(getPaletteSwatch15()).padding(horizontal = 12.dp))

    }
}
