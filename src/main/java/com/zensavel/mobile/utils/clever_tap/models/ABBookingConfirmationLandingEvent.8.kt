package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ABBookingConfirmationLandingEvent(
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.ACTIVATE_AIRAVAT_BADGE_AD)
    val activateAiravatBadgeAD: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.ALLOWCOD)
    val allowcod: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.AMENITIES)
    val amenities: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.BANNER_ALIAS_KEY)
    val bannerAliasKey: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.BANNER1)
    val banner1: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.BANNER1_ALIAS_KEY)
    val banner1AliasKey: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.BANNER2)
    val banner2: Boolean? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.BLOCKED_TICKET)
    val blockedticket: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.BN_ROYALE_TOURS)
    val isBnRoyaleTours: Int? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.BOARDING_POINT)
    val boardingPoint: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.BOARDING_POINT_DATE)
    val boardingPointDate: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.BOARDING_POINT_ID)
    val boardingPointId: Int? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.CHECKSUM)
    val checksum: String?,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.COD)
    val cod: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.CU_STATUS)
    val curStatus: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.DESTINATION_CITY_NAME)
    val destinationCityName: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.DESTINATION_CITY_ID)
    val destinationCityId: Int? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.DESTINATION_ID)
    val destinationId: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.DESTINATION_NAME)
    val destinationName: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.DISTANCE)
    val distance: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.DROPPING_POINT)
    val droppingPoint: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.DROPPING_POINT_DATE)
    val droppingPointDate: Boolean? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.DROPPING_POINT_ID)
    val droppingPointId: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.DROPLAT)
    val droplat: Boolean? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.DROPLON)
    val droplon: Boolean? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.EVENT_NAME)
    override val eventName: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.EVENT_PROPERTIES)
    val eventProperties: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.FARE)
    val fare: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.FARE_TYPE)
    val fareType: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.FC)
    val fc: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.FLAT_OFF_RATE)
    val flatOffRate: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.FREE_CANCELLATION)
    val freeCancellation: Boolean? = false,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.INSTANT_TICKET)
    val isInstantTicket: Boolean? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.IS_ACTIVE)
    val isActive: Boolean? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.IS_BANNER_SLIDER)
    val isBannerSlider: Boolean? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.IS_DESTINATION_UNDER_SEATS_EYE)
    val isDestinationUnderSeatsEye: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.IS_FIFTH_TICKET)
    val isFifthTicket: Boolean? = false,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.IS_REWARD_INFO)
    val isRewardInfo: Boolean? = false,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.IS_SEMI_SLEEPER)
    val isSemiSleeper: Boolean? = false,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.IS_SOURCE_UNDER_SEATS_EYE)
    val isSourceUnderSeatsEye: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.JOURNEY_DATE)
    val journeyDate: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.MOBILE_USER_ID)
    val mobileUserId: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.MPESA_ENABLED_SOURCE)
    val mpesaEnabledSource: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.MY_BUS_ALIAS_KEY)
    val myBusAliasKey: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.OFFER_EXPLANATION)
    val offerExplanation: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.OFFER_TYPE)
    val offerType: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.OPERATOR_CANCELLATION)
    val operatorCancellation: Int? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.OPERATOR_CANCELLATION_RAW)
    val operatorCancellationRaw: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.OPERATORID)
    val operatorid: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.OPERRATOR_CANCELLATION_POLICIES)
    val operratorCancellationPolicies: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.ORIGINAL_TOTAL_FARE)
    val originalTotalFare: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.P_AIS_LIVE_TRACKING_ENABLED)
    val pAisLiveTrackingEnabled: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.P_AIS_LIVE_VISIBLE)
    val pAisLiveVisible: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.P_AIS_PRICE_DIFFERENCE)
    val pAisPriceDifference: Boolean? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.P_AIS_SEATWISE_ENABLED)
    val pAisSeatwiseEnabled: Boolean? = false,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.P_BN_ROYALE_TOURS)
    val pBnRoyaleTours: Boolean? = false,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.P_COD)
    val pCod: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.P_CU_STATUS)
    val pCuStatus: Int? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.P_DISTANCE)
    val pDistance: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.P_FARE)
    val pFare: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.P_FARE_TYPE)
    val pFareType: Boolean? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.P_FC)
    val pFc: Boolean? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.P_FREE_CANCELLATION)
    val pFreeCancellation: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.P_INSURANCE_ALL)
    val pInsuranceAll: Double? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.P_INSURANCE_PROVIDER)
    val pInsuranceProvider: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.P_IS_BANNER_SLIDER)
    val pIsBannerSlider: String? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.PAISLIVETRACKINGLINK)
    val paisLiveTrackingLink: Boolean? = null,
    @SerialName(ABConstantsFile.ABBookingConfirmationLandingKeys.P_METHOD)
    val pMethod: String,
) : ABEventBaseProperties(), ABEventFactory
