/*
 * Converts between network response types and UI data models for the seat layout, bus info, search
 * bundle and TTD darshan slot screens. The functions hold no state of their own, and each one
 * reads only its receiver. Every mapper with a nullable receiver returns null for a null receiver,
 * while the search-bundle mapper needs a non-null bundle. The two seat-layout mappers form a pair:
 * they turn the "1"/"0" string flags into booleans and back. The bundle mapper uses the slot
 * mapper to convert its nested slot details.
 */
package com.zensavel.mobile.data.model.ui

import com.zensavel.mobile.datamodel.ABAmenities
import com.zensavel.mobile.datamodel.ABBusInfoResponse
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSeatListResponse
import com.zensavel.mobile.datamodel.ABSeatResponse
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse
import com.zensavel.mobile.viewmodel.ABBoardingOrDroppingInfoWrapper

/**
 * Rebuilds the network seat-list response from the UI seat layout, setting each property on a new
 * ABSeatListResponse inside apply. Most values are assigned as they are. The exceptions are the
 * deck seat lists, the two boolean flags, the amenity IDs and three lists that are cast to
 * ArrayList.
 */
internal fun UISeatLayoutDataModel?.toSeatListResponse(): ABSeatListResponse? {
    // Binding the receiver to m lets the null check smart-cast it. Inside apply, where this is the
    // new response, m reaches the source fields without ambiguity.
    val m = this
    if (m == null) return null
    return ABSeatListResponse().apply {
        sourceStationID = m.sourceStationId
        destinationStationID = m.destinationStationId
        journeyDate = m.journeyDate
        autoSavePassengerDetails = m.autoSavePassengerDetails
        // The UI model's own totalSeatList is not read here. A new ABSeatResponse is filled only
        // from lowerDeckSeatList and upperDeckSeatList, so the response holds just those two
        // lists.
        totalSeatList = ABSeatResponse().apply {
            set_lowerdeck_seat_nos(m.lowerDeckSeatList)
            set_upperdeck_seat_nos(m.upperDeckSeatList)
        }
        isPsdkEnable = m.isPsdkEnable
        offerFaresList = m.offerFaresList
        isMultiConcession = m.isMultiConcession
        enableWhatsApp = m.enableWhatsApp
        upperTotalRows = m.upperTotalRows
        boardingPoints = m.boardingPoints
        primeInfo = m.primeInfo
        droppingPoints = m.droppingPoints
        // This is a hard cast, and faresList and titles below use the same kind. A null list
        // passes through. A non-null list must already be an ArrayList at runtime, or the cast
        // throws ClassCastException. Because of generic erasure, only the ArrayList class is
        // checked, not the element type.
        overlayMessages = m.overlayMessages as ArrayList<ABInfoOverlayResponse>?
        concessionsList = m.concessionsList
        // Only true becomes "1". Both false and null become "0", so a null isRtc comes back as
        // false after a round trip through toSeatListResponse and toSeatLayoutDataModel.
        isRTC = if (m.isRtc == true) "1" else "0"
        ttdDharshanSlotInfo = m.ttdDharshanSlotInfo
        idProofTypes = m.idProofTypes
        faresList = m.faresList as ArrayList<String>?
        gentsSeats = m.gentsSeats
        upperTotalColumns = m.upperTotalColumns
        upperDividerRow = m.upperDividerRow
        lowerTotalRows = m.lowerTotalRows
        assuredPartnerInfo = m.assuredPartnerInfo
        lowerTotalColumns = m.lowerTotalColumns
        lowerDividerRow = m.lowerDividerRow
        maxNumberOfSeats = m.maxNumberOfSeats
        titles = m.titles as ArrayList<String>?
        api = m.api
        // Each UI amenity item becomes ABAmenities(title, aminity_id), in the same order. Unlike
        // the hard casts above, as? is a safe cast: a null source list, or a mapped list that is
        // not an ArrayList, gives null instead of throwing.
        amenitiesIDs = m.amenitiesIds?.map { amenitiesItem ->
            ABAmenities(amenitiesItem.title, amenitiesItem.aminity_id)
        } as? ArrayList<ABAmenities>
        travelerAgentName = m.travelerAgentName
        busStartDate = m.busStartDate
        infoOverlay = m.infoOverlay
        // The same flag rule as isRTC applies: true gives "1", while false or null gives "0".
        // toSeatLayoutDataModel reads back only the exact string "1" as true.
        isReturnEnabled = if (m.isReturnEnabled == true) "1" else "0"
        returnBusPartnerOffer = m.returnBusPartnerOffer
        status = m.status
        message = m.message
        amenities = m.amenities
        availableSeats = m.availableSeats
        busTypeName = m.busTypeName
        childFareInfo = m.childFareInfo
        expandSeatLegend = m.expandSeatLegend
        fareListCount = m.fareListCount
        insuranceText = m.insuranceText
        minAge = m.minAge
        singleLady = m.singleLady
        randomAmenities = m.randomAmenities
        collapseTime = m.collapseTime
        maxNumberOfSeatsCatCard = m.maxNumberOfSeatsCatCard
        socialDistance = m.socialDistance
        imageUrl = m.imageUrl
        restPointsInfo = m.restPointsInfo
        seatLayoutMessage = m.seatLayoutMessage
        freeCancellation = m.freeCancellation
        insuranceList = m.insuranceList
        subTitle = m.subTitle
        title = m.title
        serviceNo = m.serviceNo
        isToShowSeatTypes = m.isToShowSeatTypes
        seatLayoutUniqueId = m.seatLayoutUniqueId
        enableFreeCancellation = m.enableFreeCancellation
    }
}

/**
 * Copies the UI slot model back to the network type and returns null for a null receiver.
 * ticketFrom and ticketTo exist only on the UI side, so they are not carried back.
 */
internal fun UiTTDSlotAvailabilityResponse?.toTtdSlotAvailabilityResponse(): ABTTDSlotAvailabilityResponse? {
    val m = this
    if (m == null) return null
    // This is the reverse of toUiTtdSlotAvailability. A network response taken to the UI model and
    // back keeps every field listed here. Converting it to the UI model again restores the fixed
    // ticket names.
    return ABTTDSlotAvailabilityResponse().apply {
        remainingCapacity = m.remainingCapacity
        slotAvailMsg = m.slotAvailMsg
        totalTtdAccAmount = m.totalTtdAccAmount
        status = m.status
        ttdBookingInfo = m.ttdBookingInfo
        darshanAmount = m.darshanAmount
        darshanDate = m.darshanDate
        downRoute = m.downRoute
        noOfLaddu = m.noOfLaddu
        tmlDownValidityFromDate = m.tmlDownValidityFromDate
        tmlDownValidityToDate = m.tmlDownValidityToDate
        tmlUpValidityFromDate = m.tmlUpValidityFromDate
        tmlUpValidityToDate = m.tmlUpValidityToDate
        tsrtcServiceCharges = m.tsrtcServiceCharges
        ttdSlotAddress = m.ttdSlotAddress
        ttdSlotName = m.ttdSlotName
        ttdSlotTime = m.ttdSlotTime
        upRoute = m.upRoute
        ttdBoardingTxt = m.ttdBoardingTxt
        ttdBoardingPoint = m.ttdBoardingPoint
        ttdDroppingPoint = m.ttdDroppingPoint
    }
}

/**
 * Copies an ABSearchBundle into UIBundleDataModel using named arguments. Many properties are
 * renamed on the way, for example savedAmt to saved_amount, onwardTollfee to onWardTollFee,
 * safeTBusPartnerTitle to safetyBusPartnerTitle and returnBaseFare to returnJpurneyBaseFare. A new
 * field must therefore be matched by name on both sides. The only nested conversion is
 * ttdSlotDetailData, which goes through toUiTtdSlotAvailability: null stays null, and a non-null
 * slot gets the fixed ticket names. Every other value is assigned as it is.
 */
internal fun ABSearchBundle.toBundleDataModel() =
    UIBundleDataModel(
        onwardJourneyAbServiceListResponse = onwardJourneyAbServiceListResponse,
        returnJourneyAbServiceListResponse = returnJourneyAbServiceListResponse,
        onwardJourneyAbSearchData = onwardJourneyAbSearchData,
        freeCancellation = freeCancellation,
        assuredPartnerInfo = assuredPartnerInfo,
        returnJourneyAbSearchData = returnJourneyAbSearchData,
        onWardServiceNum = onwardServiceNumber,
        returnServiceNum = returnServiceNumber,
        minAge = minAge,
        ttdDharshanSlotInfo = ttdDharshanSlotInfo,
        origin = origin,
        expFilterSelected = expFilterSelected,
        expFilterShown = expFilterShown,
        expFilterType = expFilterType,
        onWardTopOperatorResponse = onwardTopOperatorResponse,
        returnTopOperatorResponse = returnTopOperatorResponse,
        onWardAbSeatDetails = onwardAbServiceDetails,
        returnAbSeatDetails = returnAbServiceDetails,
        onWardAbSeatListResponse = onwardAbSeatListResponse,
        returnAbSeatListResponse = returnAbSeatListResponse,
        onWardSelectedArray = onwardSelectedArray,
        returnSelectedArray = returnSelectedArray,
        onWardSeatType = onWardSeatType,
        returnSeatType = returnSeatType,
        onWardSemiSeaterCount = onWardSemiSeaterCount,
        returnSemiSeaterCount = returnSemiSeaterCount,
        onWardSeaterCount = onWardSeaterCount,
        returnSeaterCount = returnSeaterCount,
        onWardSleeperCount = onWardSleeperCount,
        returnSleeperCount = returnSleeperCount,
        onWardServiceTax = onWardServiceTax,
        returnServiceTax = returnServiceTax,
        otherUseOnWardServiceTax = otherUseOnWardServiceTax,
        otherUseReturnServiceTax = otherUseReturnServiceTax,
        onwardReturnServiceTax = onwardReturnServiceTax,
        onWardReservationCharge = onwardReservationCharge,
        returnReservationCharge = returnReservationCharge,
        onwardReturnReservationCharge = onwardReturnReservationCharge,
        onWardTollFee = onwardTollfee,
        returnTollFee = returnTollfee,
        onwardReturnTollFee = onwardReturnTollfee,
        onWardCompleteServiceCharges = onwardCompleteServiceCharges,
        returnCompleteServiceCharges = returnCompleteServiceCharges,
        onwardReturnCompleteServiceCharges = onwardReturnCompleteServiceCharges,
        onWardCompleteRTCServiceTax = onwardCompleteRTCServiceTax,
        returnCompleteRTCServiceTax = returnCompleteRTCServiceTax,
        onwardReturnCompleteRTCServiceTax = onwardReturnCompleteRTCServiceTax,
        onWardCompleteTravelsServiceTax = onwardCompleteTravelsServiceTax,
        returnCompleteTravelsServiceTax = returnCompleteTravelsServiceTax,
        onwardReturnCompleteTravelsServiceTax = onwardReturnCompleteTravelsServiceTax,
        onWardTotalAmount = onwardTotalAmount,
        returnTotalAmount = returnTotalAmount,
        onwardReturnTotalAmount = onwardReturnTotalAmount,
        onwardBaseFare = onwardBaseFare,
        onwardBaseStrikeFare = onwardBaseStrikeFare,
        saved_amount = savedAmt,
        enableWhatsApp = enableWhatsApp,
        edgeDiscountInfo = edgeDiscountInfo,
        selectedSlotPosition = selectedSlotPosition,
        ttdSlotDetails = ttdSlotDetailData.toUiTtdSlotAvailability(),
        onWardDiscountedBaseFare = onwardDiscountedBaseFare,
        returnDiscountedBaseFare = returnDiscountedBaseFare,
        returnJpurneyBaseFare = returnBaseFare,
        onwardReturnBaseFare = onwardReturnBaseFare,
        onwardIsSingleLady = onwardIsSingleLady,
        returnIsSIngleLady = returnIsSingleLady,
        onwardSeniorCitizenAge = onwardSeniorCitizenAge,
        returnSeniorCitizenAge = returnSeniorCitizenAge,
        onwardSeniorCitizenAgeProof = onwardSeniorCitizenAgeProof,
        returnSeniorCitizenAgeProof = returnSeniorCitizenAgeProof,
        strConcessionName = concessionName,
        safety_mapimgID = safetyImgMapID,
        safetyMapID = safetyMapID,
        safetyBusPartnerTitle = safeTBusPartnerTitle,
        isCredEligible = isCredEligible,
        credlSubtext = credSubText,
        onwardApi = onwardApi,
        onwardConcessionDetails = onwardConcessionDetails,
        returnConcessionDetails = returnConcessionDetails,
        isMultiConcessionOnward = isMultiConcessionOnward,
        isMultiConcessionReturn = isMultiConcessionReturn,
        multiConcessionsListOnward = multiConcessionsListOnward,
        multiConcessionsListReturn = multiConcessionsListReturn,
        primeInfo = primeInfo,
        selectedSafteyImageList = safteyImageItemResponse,
        selectedSafteyMeasuresList = safteyMeasuresList,
        selectedFiltersList = selectedFiltersList,
        boardingPointDateTimeOnward = boardingPointDateTimeOnwardJourney,
        droppingPointDateTimeOnward = droppingPointDateTimeOnwardJourney,
        boardingPointDateTimeReturn = boardingPointDateTimeReturnJourney,
        droppingPointDateTimeReturn = droppingPointDateTimeReturnJourney,
        assuredCheck = assuredCheck,
        isOnwardRecoShown = isOnwardRecoShown,
        isReturnRecoShown = isReturnRecoShown,
        ttdEnabled = isTTDEnabled,
        idProofTypes = idProofTypes,
        userBillingAddressDetails = userBillingAddressDetails
    )

/**
 * Returns null for a null receiver. Otherwise it copies the bus info into UIBusInfoDataModel and
 * wraps each boarding and dropping point in its own ABBoardingOrDroppingInfoWrapper, keeping their
 * order. A null point list stays null, and an empty list gives an empty list.
 */
internal fun ABBusInfoResponse?.toBusInfoDataModel(): UIBusInfoDataModel? {
    val m = this
    if (m != null) {
        return UIBusInfoDataModel(
            busPhotos = m.busPhotos,
            travelPolicy = m.travelPolicy,
            assuredPartnerInfo = m.assuredPartnerInfo,
            galleryUrlPrefix = m.galleryUrlPrefix,
            bookingTips = m.bookingTips,
            boardingPoints = m.boardingPoints?.map { ABBoardingOrDroppingInfoWrapper(it) } ,
            droppingPoints = m.droppingPoints?.map { ABBoardingOrDroppingInfoWrapper(it) },
            cancellationPolicies = m.cancellationPolicies,
            safteyImageItemResponsesList = m.safteyImageItemResponsesList,
            assuredInfoImg = m.assuredInfoImg,
            finalAmenitiesList = m.finalAmenitiesList,
            busMeta = m.busMeta,
        )
    }
    // This is reached only when the receiver is null.
    return null
}

/**
 * Inverse of toSeatListResponse; the ?.let gives null for a null receiver. The deck seat lists are
 * read through a safe call on totalSeatList, so a null totalSeatList makes both lists null.
 * totalSeatList itself is also kept, and seatLayoutResponse holds a reference to the whole source
 * response. For isReturnEnabled and isRtc, only the exact string "1" gives true, so "0", null or
 * "true" all give false. amenitiesIDs is passed straight through, while the forward mapper
 * rebuilds each ABAmenities from title and aminity_id.
 */
internal fun ABSeatListResponse?.toSeatLayoutDataModel() =
    this?.let { m ->
        UISeatLayoutDataModel(
            sourceStationId = m.sourceStationID,
            destinationStationId = m.destinationStationID,
            journeyDate = m.journeyDate,
            upperTotalRows = m.upperTotalRows,
            upperTotalColumns = m.upperTotalColumns,
            upperDividerRow = m.upperDividerRow,
            lowerTotalRows = m.lowerTotalRows,
            lowerTotalColumns = m.lowerTotalColumns,
            lowerDividerRow = m.lowerDividerRow,
            maxNumberOfSeats = m.maxNumberOfSeats,
            status = m.status,
            message = m.message,
            lowerDeckSeatList = m.totalSeatList?.lowerDeck_seat_nos,
            upperDeckSeatList = m.totalSeatList?.upperDeck_seat_nos,
            totalSeatList = m.totalSeatList,
            seatLayoutUniqueId = m.seatLayoutUniqueId,
            insuranceText = m.insuranceText,
            maxNumberOfSeatsCatCard = m.maxNumberOfSeatsCatCard,
            seatLayoutMessage = m.seatLayoutMessage,
            expandSeatLegend = m.expandSeatLegend,
            minAge = m.minAge,
            busTypeName = m.busTypeName,
            freeCancellation = m.freeCancellation,
            insuranceList = m.insuranceList,
            socialDistance = m.socialDistance,
            singleLady = m.singleLady,
            childFareInfo = m.childFareInfo,
            amenities = m.amenities,
            randomAmenities = m.randomAmenities,
            restPointsInfo = m.restPointsInfo,
            availableSeats = m.availableSeats,
            isToShowSeatTypes = m.isToShowSeatTypes,
            serviceNo = m.serviceNo,
            title = m.title,
            subTitle = m.subTitle,
            imageUrl = m.imageUrl,
            fareListCount = m.fareListCount,
            boardingPoints = m.boardingPoints,
            droppingPoints = m.droppingPoints,
            infoOverlay = m.infoOverlay,
            assuredPartnerInfo = m.assuredPartnerInfo,
            offerFaresList = m.offerFaresList,
            overlayMessages = m.overlayMessages,
            titles = m.titles,
            faresList = m.faresList,
            gentsSeats = m.gentsSeats,
            ttdDharshanSlotInfo = m.ttdDharshanSlotInfo,
            isMultiConcession = m.isMultiConcession,
            enableWhatsApp = m.enableWhatsApp,
            isReturnEnabled = m.isReturnEnabled == "1",
            isRtc = m.isRTC == "1",
            primeInfo = m.primeInfo,
            autoSavePassengerDetails = m.autoSavePassengerDetails,
            busStartDate = m.busStartDate,
            amenitiesIds = m.amenitiesIDs,
            travelerAgentName = m.travelerAgentName,
            api = m.api,
            returnBusPartnerOffer = m.returnBusPartnerOffer,
            concessionsList = m.concessionsList,
            enableFreeCancellation = m.enableFreeCancellation,
            collapseTime = m.collapseTime,
            isPsdkEnable = m.isPsdkEnable,
            idProofTypes = m.idProofTypes,
            seatLayoutResponse = m
        )
    }

/**
 * Converts the network slot response to the UI model and returns null for a null receiver.
 * ticketFrom and ticketTo are always set to the fixed names "Tirupati" and "Tirumala
 * Temple", whatever the response holds. The reverse mapping drops them.
 */
internal fun ABTTDSlotAvailabilityResponse?.toUiTtdSlotAvailability() =
    this?.let { m ->
        UiTTDSlotAvailabilityResponse(
            remainingCapacity = m.remainingCapacity,
            slotAvailMsg = m.slotAvailMsg,
            totalTtdAccAmount = m.totalTtdAccAmount,
            ttdBookingInfo = m.ttdBookingInfo,
            darshanAmount = m.darshanAmount,
            darshanDate = m.darshanDate,
            downRoute = m.downRoute,
            noOfLaddu = m.noOfLaddu,
            tmlDownValidityFromDate = m.tmlDownValidityFromDate,
            tmlDownValidityToDate = m.tmlDownValidityToDate,
            tmlUpValidityFromDate = m.tmlUpValidityFromDate,
            tmlUpValidityToDate = m.tmlUpValidityToDate,
            tsrtcServiceCharges = m.tsrtcServiceCharges,
            ttdSlotAddress = m.ttdSlotAddress,
            ttdSlotName = m.ttdSlotName,
            ttdSlotTime = m.ttdSlotTime,
            upRoute = m.upRoute,
            ttdBoardingTxt = m.ttdBoardingTxt,
            ttdBoardingPoint = m.ttdBoardingPoint,
            ttdDroppingPoint = m.ttdDroppingPoint,
            status = m.status,
            ticketFrom = "Tirupati",
            ticketTo = "Tirumala Temple"
        )
    }
