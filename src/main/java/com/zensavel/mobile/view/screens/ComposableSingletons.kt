/*
 * Holds ready-made composable content lambdas, grouped in nested objects by the screen that uses
 * each one. Because they are vals on objects, each lambda is created once on first access, and the
 * same instance is handed to every caller and every recomposition. Callers pass them into slot
 * parameters such as drag handles, close buttons and button labels. Each lambda declares the
 * receiver scope its slot expects, so it can use that scope's modifiers.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.zensavel.mobile.view.components.texts.AppText
import com.zensavel.mobile.view.screens.seatLayoutScreen.CustomDragHandle
import com.app.abhibus.R

internal object ScreenComposableLambdas {
  object ThankYouBottomSheetViewKt {
    val dragHandleLambda: @Composable () -> Unit = {
      CustomDragHandle(false)
    }

    /**
     * Coil's AsyncImage takes the drawable resource id as its model; Crop scales the image to fill
     * the fixed 22 dp square.
     */
    val closeImageLambda: @Composable () -> Unit = {
      AsyncImage(
        model = R.drawable.cancel_icon,
        contentDescription = "Close Image",
        modifier = Modifier.size(22.dp),
        contentScale = ContentScale.Crop
      )
    }
  }

  object OperatorRecyclerViewLayoutKt {
    /**
     * The ColumnScope receiver is what makes the align(Alignment.CenterHorizontally) modifier
     * below available, centring the label across the parent column.
     */
    val applyFilterLambda: @Composable ColumnScope.() -> Unit =
      @Composable {
        ABCustomTextView(
          modifier = Modifier
            .padding(8.dp)
            .align(Alignment.CenterHorizontally),
          textAlign = TextAlign.Center,
          fontRes = R.font.abhibus_font_medium,
          color = Color.White,
          fontSize = 12f,
          text = "Apply Filter"
        )
      }
  }

  object RatingBottomSheetViewKt {
    val dragHandleLambda: @Composable () -> Unit = {
      CustomDragHandle(false)
    }

    val closeImageLambda: @Composable () -> Unit = {
      AsyncImage(
        model = R.drawable.cancel_icon,
        contentDescription = "Close Image",
        modifier = Modifier.size(22.dp),
        contentScale = ContentScale.Crop
      )
    }

    /**
     * Typed with a RowScope receiver, the shape a Material Button's content slot takes, so it can
     * be passed straight in as that content.
     */
    val submitLambda: @Composable RowScope.() -> Unit = {
      Text(
        text = "Submit",
        color = Color.White,
        fontSize = 16.sp,
        fontFamily = FontFamily(Font(R.font.abhibus_font_regular)),
        letterSpacing = 0.5.sp
      )
    }
  }

  object ResumeBookingScreenKt {
    /**
     * Color.Unspecified turns off tinting, so the drawable keeps its own colours instead of taking
     * the current content colour.
     */
    val closeIconLambda: @Composable () -> Unit = {
      Icon(
        painter = painterResource(R.drawable.close_cta),
        contentDescription = "Close",
        tint = Color.Unspecified
      )
    }

    /**
     * The box is fixed at 96 by 32 dp. Because the text fills that width and centres itself,
     * Alignment.Start has no visible effect here.
     */
    val bookNowLambda: @Composable ColumnScope.() -> Unit = {
      Column(
        modifier = Modifier.width(96.dp).height(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
      ) {
        AppText(
          modifier = Modifier.fillMaxWidth(),
          text = "Book Now",
          fontSize = 12.sp,
          fontWeight = FontWeight.SemiBold,
          color = Color.White,
          textAlign = TextAlign.Center
        )
      }
    }
  }
}
