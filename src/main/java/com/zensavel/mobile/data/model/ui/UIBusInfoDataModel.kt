/*
 * UI-side bundle of bus details, with every field nullable and defaulting to null. It implements
 * Serializable so it can be written with Java serialization.
 */
package com.zensavel.mobile.data.model.ui

import com.zensavel.mobile.datamodel.ABAmenities
import com.zensavel.mobile.datamodel.ABAssuredTnC
import com.zensavel.mobile.datamodel.ABCancellation
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.BusInfoMeta
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.SafteyImageItemResponse
import com.zensavel.mobile.viewmodel.ABBoardingOrDroppingInfoWrapper
import java.io.Serializable

/**
 * Java serialization writes every non-transient field. So the runtime class of each referenced
 * model, list and wrapper must also be Serializable, or writing throws NotSerializableException.
 * Private fields still count in equals and hashCode.
 */
data class UIBusInfoDataModel(
    private var busPhotos: ArrayList<BusInfoModel>? = null,
    val travelPolicy: ArrayList<BusInfoModel>? = null,
    private var assuredPartnerInfo: ArrayList<ABAssuredTnC>? = null,
    val galleryUrlPrefix: String? = null,
    private var bookingTips: ABInfoOverlayResponse? = null,
    var boardingPoints: List<ABBoardingOrDroppingInfoWrapper>? = null,
    var droppingPoints: List<ABBoardingOrDroppingInfoWrapper>? = null,
    var cancellationPolicies: ABCancellation? = null,
    private var safteyImageItemResponsesList: ArrayList<SafteyImageItemResponse>? = null,
    val assuredInfoImg: String? = null,
    var finalAmenitiesList: ArrayList<ABAmenities>? = null,
    val busMeta: BusInfoMeta? = null
) : Serializable {

    /**
     * busPhotos is private, so outside code reads it only through this getter.
     */
    fun getBusPhotos() = busPhotos
}
