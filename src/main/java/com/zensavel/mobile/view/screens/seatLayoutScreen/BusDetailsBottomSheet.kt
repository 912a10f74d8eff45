package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.app.abhibus.R
import kotlinx.coroutines.launch

@Composable
fun CurvedImageView(
    url: String,
    imageClicked: () -> Unit
) {
    // Shown while the image at url is loading.
    val painter = painterResource(id = R.drawable.default_offer_placeholder)
    // FillBounds stretches the image to the fixed 200x100 (2:1) box, so other aspect ratios appear
    // distorted.
    AsyncImage(
        model = url,
        contentDescription = "Bus Image",
        modifier = Modifier
            .width(200.dp)
            .height(100.dp)
            .clip(RoundedCornerShape(6.dp))
            .clickable { imageClicked() },
        placeholder = painter,
        contentScale = ContentScale.FillBounds
    )
}

@Composable
fun FullScreenImageDialog(
    imageUrlList: List<String>,
    selectedIndex: Int,
    onDismissRequest: () -> Unit
) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Calls the local HorizontalPager below, a LazyRow, not the Compose foundation
                // pager.
                HorizontalPager(imageUrlList, selectedIndex)
            }
            // Declared after the Column so it draws above the images and stays tappable.
            IconButton(
                onClick = onDismissRequest,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 10.dp, end = 10.dp)
                    .size(size = 30.dp)
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = stringResource(id = R.string.content_desc_close),
                    tint = Color.White.copy(alpha = 0.8f),
                )
            }
        }
    }
}

@Composable
fun HorizontalPager(imageUrlList: List<String>, selectedIndex: Int) {
    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // Re-runs only when selectedIndex changes; a new list with the same index does not scroll
    // again.
    LaunchedEffect(selectedIndex) {  // Only trigger once per selectedIndex change
        // An out-of-range index, including any index on an empty list, skips the scroll and leaves
        // the row at its first item.
        if (selectedIndex in imageUrlList.indices) {
            coroutineScope.launch {
                listState.scrollToItem(selectedIndex)
            }
        }
    }
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 10.dp),
        state = listState,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Items in a LazyRow get unbounded width, so fillParentMaxWidth(0.6f) is what ties each
        // image to the row's visible width.
        items(imageUrlList) { url ->
            AsyncImage(
                model = url,
                contentDescription = stringResource(id = R.string.bus_image_placeholder),
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(4f / 3f)
                    .fillParentMaxWidth(0.6f)
                    .clip(RoundedCornerShape(6.dp)),
                placeholder = painterResource(id = R.drawable.trending_placeholder),
                contentScale = ContentScale.Crop
            )
        }
    }
}
