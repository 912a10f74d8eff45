/*
 * Draws one image of a pager-style list. The URL at the given index is loaded with Coil's
 * AsyncImage into a fixed box 350 dp wide and 300 dp tall.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.app.abhibus.R

class PagerImageComposable(
    private val items: List<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws IndexOutOfBoundsException, so callers must pass valid
        // indices of this list.
        val url = items[index]
        Box(
            modifier = Modifier
                .width(350.dp)
                .height(300.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The image fills the box and is cropped to keep its aspect ratio. The placeholder
            // drawable shows while the URL loads.
            AsyncImage(
                model = url,
                contentDescription = "Full Screen Image",
                modifier = Modifier.fillMaxSize(),
                placeholder = painterResource(id = R.drawable.default_offer_placeholder),
                contentScale = ContentScale.Crop
            )
        }
    }
}
