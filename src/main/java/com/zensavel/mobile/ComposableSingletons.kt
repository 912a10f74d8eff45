package com.zensavel.mobile

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.zensavel.mobile.view.screens.seatLayoutScreen.CustomDragHandle
import com.app.abhibus.R
import coil.compose.AsyncImage

/**
 * Each lambda is held in an object, so one instance is reused on every recomposition instead of
 * being rebuilt per call. (Named apart from the ComposableSingletons$<File>Kt classes the Compose
 * compiler generates.)
 */
object ComposableLambdas {

    object ABSearchBusViewKtKt {
        val lambda1: @Composable () -> Unit = {
            CustomDragHandle(true)
        }
    }

    object AbhiFCAssuredKt {
        val lambda1: @Composable () -> Unit = {
            AsyncImage(
                model = R.drawable.cancel_assured,
                contentDescription = "Close Image",
                modifier = Modifier.size(20.dp),
                contentScale = ContentScale.Crop
            )
        }

        /**
         * lambda2 and lambda4 are identical 8.dp spacers and lambda3 is a 16.dp spacer, all meant
         * as LazyItemScope item content.
         */
        val lambda2: @Composable LazyItemScope.() -> Unit = {
            Spacer(Modifier.height(8.dp))
        }

        val lambda3: @Composable LazyItemScope.() -> Unit = {
            Spacer(Modifier.height(16.dp))
        }

        val lambda4: @Composable LazyItemScope.() -> Unit = {
            Spacer(Modifier.height(8.dp))
        }
    }
}
