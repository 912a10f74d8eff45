package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.R
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch11
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch19
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch20
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch21

/**
 * Draws a rating badge: a coloured top strip with the score and a lower strip with the ratings
 * count.
 */
@Composable
fun RatingCard(rating: Float,ratingsCountNew:String) {
    // Colour bands: exactly 0 and anything 4 or above (also negatives and NaN) share
    // paletteSwatch20; (0, 3) uses paletteSwatch11; [3, 4) uses paletteSwatch21. For example, 2.9
    // gives 11, 3.0 gives 21 and 4.0 gives 20.
    val backgroundColor = if(rating == 0.0f){
        paletteSwatch20
    }else if (rating <3.0f && rating>0.0f){
        paletteSwatch11
    }else if(rating <4.0f && rating>=3.0f){
        paletteSwatch21
    }else{
        paletteSwatch20
    }
    // paletteSwatch19 only shows behind the count row, because the top row paints its own band
    // colour over it.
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
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(backgroundColor),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
            ) {
                // The padding comes after size, so the 2dp end gap is taken from inside the 8dp
                // box and the star itself is drawn at most 6dp wide.
                Image(
                    painter = painterResource(id = R.drawable.rating_star),
                    contentDescription = "Rating Star",
                    modifier = Modifier
                        .size(8.dp)
                        .padding(
                            start = 0.dp, top = 0.dp, end = 2.dp, bottom = 0.dp
                        ),  // Padding to the right of the image
                )
                // Shows the Float's default string with no rounding, so 4.0f renders as "4.0" and
                // 3.75f as "3.75".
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
                // The card has a fixed width of 46dp, so a long count is cut to one line with an
                // ellipsis instead of widening the card.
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
