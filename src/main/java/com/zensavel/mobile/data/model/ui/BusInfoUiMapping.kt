package com.zensavel.mobile.data.model.ui

import com.zensavel.mobile.datamodel.ABBusInfoResponse

/**
 * The bus-info response as the screens' UI model (null stays null).
 */
fun mapToBusInfoUiModel(response: ABBusInfoResponse?): UIBusInfoDataModel? = response.toBusInfoDataModel()
