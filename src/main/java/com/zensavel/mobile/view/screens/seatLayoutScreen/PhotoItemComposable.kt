/*
 * Draws one photo thumbnail built from the URL prefix and the model's image. On tap, it writes the
 * photo's position and sets the panel-open flag in the two shared states.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.zensavel.mobile.datamodel.BusInfoModel

class PhotoItemComposable(
    private val models: List<BusInfoModel>,
    private val photoList: ArrayList<BusInfoModel>,
    private val imageUrlPrefix: String,
    private val pageIndexState: MutableIntState,
    private val panelOpenState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val model = models[index]
        // The stored index is the model's position in photoList, not in models. indexOf uses
        // equals, returns the first match on duplicates and returns -1 if the model is absent.
        val originalIndex = photoList.indexOf(model)
        val imageUrl = imageUrlPrefix + model.image
        CurvedImageView(
            url = imageUrl,
            imageClicked = {
                pageIndexState.intValue = originalIndex
                panelOpenState.value = true
            }
        )
    }
}
