package com.zensavel.mobile.utils.clever_tap.models

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABSrpLandingEvent(
    // Bus booking details
    @SerializedName("service_count")
    private var serviceCount: String? = null,
    @SerializedName("bus_route_doj")
    private var busRouteDoj:  String? = null,
    @SerializedName("date_of_travel")
    private var dateOfTravel: String? = null,
    @SerializedName("bus_departure_date")
    private var busDepartureDate: String? = null,
    @SerializedName("bus_route")
    private var busRoute: String? = null,
    @SerializedName("bus_source")
    private var busSource: String? = null,
    @SerializedName("bus_destination")
    private var busDestination: String? = null,
    @SerializedName("bus_source_id")
    private var busSourceId: String? =  null,

    @SerializedName("bus_destination_id")
    private var busDestinationId: String? =  null,
    @SerializedName("bus_isreturn")
    private var busIsreturn: Boolean? = null,
    @SerializedName("route")
    private var route: String?= null,
    @SerializedName("days_in_future")
    private var daysInFuture: String? = null,

    @SerializedName("position")
    private var position:String? = null,
    @SerializedName("position_frequency")
    private var positionFrequency:String? = null,
    @SerializedName("price_inshight_shown")
    private var priceInshightShown:Boolean? = null,

    @SerializedName("filter_type")
    private var filterType:String? = null,
    @SerializedName("number_of_operators")
    private var numberOfOperators:Int? = null,

    @SerializedName("smiley_operator1_name")
    private var smileyOperator1Name:String? = null,
    @SerializedName("smiley_operator1_amount")
    private var smileyOperator1Amount:String? = null,
    @SerializedName("smiley_operator2_name")
    private var smileyOperator2Name:String? = null,
    @SerializedName("smiley_operator2_amount")
    private var smileyOperator2Amount:String? = null,
    @SerializedName("smiley_operator3_name")
    private var smileyOperator3Name:String? = null,

    @SerializedName("smiley_operator3_amount")
    private var smileyOperator3Amount:String? = null,
    @SerializedName("smiley_operator4_name")
    private var smileyOperator4Name:String? = null,
    @SerializedName("smiley_operator4_amount")
    private var smileyOperator4Amount:String? = null,
    @SerializedName("smiley_operator5_name")
    private var smileyOperator5Name:String? = null,
    @SerializedName("smiley_operator5_amount")
    private var smileyOperator5Amount:String? = null,
    @SerializedName("smiley_operator6_name")
    private var smileyOperator6Name:String? = null,

    @SerializedName("smiley_operator6_amount")
    private var smileyOperator6Amount:String? = null,
    @SerializedName("smiley_operator7_name")
    private var smileyOperator7Name:String? = null,
    @SerializedName("smiley_operator7_amount")
    private var smileyOperator7Amount:String? = null,


    @SerializedName("smiley_operator10_name")
    private var smileyOperator10Name:String? = null,
    @SerializedName("smiley_operator10_amount")
    private var smileyOperator10Amount:String? = null,

    @SerializedName("smiley_operator11_name")
    private var smileyOperator11Name:String? = null,
    @SerializedName("smiley_operator11_amount")
    private var smileyOperator11Amount:String? = null,

    @SerializedName("smiley_operator12_name")
    private var smileyOperator12Name:String? = null,
    @SerializedName("smiley_operator12_amount")
    private var smileyOperator12Amount:String? = null,

    @SerializedName("smiley_operator13_name")
    private var smileyOperator13Name:String? = null,
    @SerializedName("smiley_operator13_amount")
    private var smileyOperator13Amount:String? = null,

    @SerializedName("smiley_operator14_name")
    private var smileyOperator14Name:String? = null,
    @SerializedName("smiley_operator14_amount")
    private var smileyOperator14Amount:String? = null,

    @SerializedName("smiley_operator15_name")
    private var smileyOperator15Name:String? = null,
    @SerializedName("smiley_operator15_amount")
    private var smileyOperator15Amount:String? = null,

    @SerializedName("smiley_operator16_name")
    private var smileyOperator16Name:String? = null,
    @SerializedName("smiley_operator16_amount")
    private var smileyOperator16Amount:String? = null,
    @SerializedName("smiley_operator17_name")
    private var smileyOperator17Name:String? = null,
    @SerializedName("smiley_operator17_amount")
    private var smileyOperator17Amount:String? = null,

    @SerializedName("smiley_operator18_name")
    private var smileyOperator18Name:String? = null,
    @SerializedName("smiley_operator18_amount")
    private var smileyOperator18Amount:String? = null,

    @SerializedName("smiley_operator19_name")
    private var smileyOperator19Name:String? = null,
    @SerializedName("smiley_operator19_amount")
    private var smileyOperator19Amount:String? = null,
    @SerializedName("smiley_opeartor8_name")
    private var smileyOperator8Name:String? = null,
    @SerializedName("smiley_opeartor8_amount")
    private var smileyOperator8Amount:String? = null,
    @SerializedName("smiley_opeartor9_name")
    private var smileyOperator9Name:String? = null,
    @SerializedName("smiley_opeartor9_amount")
    private var smileyOperator9Amount:String? = null,
    @SerializedName("smiley_route")
    private var smileyRoute:String? = null,

    @SerializedName("is_modify")
    private var isModify:Boolean? = null,


    @SerializedName("is_rb_active")
    private var isRbActive:String? = null,
    @SerializedName("daytime")
    private var daytime : String? = null,
    @SerializedName("nightime")
    private var nightime:String? = null,

    @SerializedName("return_deal_unlocked")
    private var returnDealUnlocked:String? = null,
    @SerializedName("price_drop_filter")
    private var priceDropFilter:String? = null,
    @SerializedName("reco_shown")
    private var recoShown:String? = null,
    @SerializedName("reco_selected")
    private var recoSelected:String? = null,
    @SerializedName("no_results")
    private var noResults:Boolean? = null,



    @SerializedName("bus_q_cheapest")
    private var busQCheapest: Boolean? = null,
    @SerializedName("bus_q_price_filters")
    private var busQPriceFilters: Boolean? = null,
    @SerializedName("origin")
    private var origin: String? = null,
    @SerializedName("recent_applied_filter")
    private var recentAppliedFilter:Boolean? = null,
    @SerializedName("calender_auto_open")
    private var calenderAutoOpen:String? = null,
    @SerializedName("pi_enable")
    private var piEnable:Boolean? = null,

    @SerializedName("edge_return_popup_exp")
    private var edgeReturnPopupExp:String? = null,

    @SerializedName("instream_filter_exp")
    private var instreamFilterExp:String? = null,
    @SerializedName("bus_q_edge_exp")
    private var busQEdgeExp:Boolean? = null,
    @SerializedName("top_rated_filter")
    private var topRatedFilter:String? = null,

    // Defaults to the search-result landing event
    private var eventName:String? = Constants.CTAP_SEARCH_RESULT_LANDING

): ABEventBaseProperties(), ABEventFactory
