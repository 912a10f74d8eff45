/*
 * Renders the photo strip for one bus in a lazy list, passing the model's photos and gallery
 * prefix to BusPhotosComposable with 15 dp horizontal padding.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zensavel.mobile.data.model.ui.UIBusInfoDataModel

internal class BusListItemComposable(
    private val model: UIBusInfoDataModel?,
){
    @Composable
    fun renderItem(
        itemScope: LazyItemScope
    ) {
        // Nothing is drawn unless the model, its photo list and its gallery prefix are all
        // non-null.
        model?.getBusPhotos()?.let { photos ->
            model.galleryUrlPrefix?.let { prefix ->
                BusPhotosComposable(
                    busImageList = photos,
                    galleryUrlPrefix = prefix,
                    modifier = Modifier.padding(horizontal = 15.dp),
                )
            }
        }
    }
}
