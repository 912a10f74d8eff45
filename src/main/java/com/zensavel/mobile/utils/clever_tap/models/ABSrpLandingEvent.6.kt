package com.zensavel.mobile.utils.clever_tap.models

import com.google.gson.annotations.c_2
import kotlinx.serialization.Serializable

@Serializable
data class ABSrpLandingEvent(
    // Bus booking details
    @c_2("service_count")
    private var serviceCount: String? = null,
    @c_2("bus_route_doj")
    private var busRouteDoj:  String? = null,
    @c_2("date_of_travel")
    private var dateOfTravel: String? = null,
    @c_2("bus_departure_date")
    private var busDepartureDate: String? = null,
    @c_2("bus_route")
    private var busRoute: String? = null,
    @c_2("bus_source")
    private var busSource: String? = null,
    @c_2("bus_destination")
    private var busDestination: String? = null,
    @c_2("bus_source_id")
    private var busSourceId: String? =  null,

    @c_2("bus_destination_id")
    private var busDestinationId: String? =  null,
    @c_2("bus_isreturn")
    private var busIsreturn: Boolean? = null,
    @c_2("route")
    private var route: String?= null,
    @c_2("days_in_future")
    private var daysInFuture: String? = null,

    @c_2("position")
    private var position:String? = null,
    @c_2("position_frequency")
    private var positionFrequency:String? = null,
    @c_2("price_inshight_shown")
    private var priceInshightShown:Boolean? = null,

    @c_2("filter_type")
    private var filterType:String? = null,
    @c_2("number_of_operators")
    private var numberOfOperators:Int? = null,

    @c_2("smiley_operator1_name")
    private var smileyOperator1Name:String? = null,
    @c_2("smiley_operator1_amount")
    private var smileyOperator1Amount:String? = null,
    @c_2("smiley_operator2_name")
    private var smileyOperator2Name:String? = null,
    @c_2("smiley_operator2_amount")
    private var smileyOperator2Amount:String? = null,
    @c_2("smiley_operator3_name")
    private var smileyOperator3Name:String? = null,

    @c_2("smiley_operator3_amount")
    private var smileyOperator3Amount:String? = null,
    @c_2("smiley_operator4_name")
    private var smileyOperator4Name:String? = null,
    @c_2("smiley_operator4_amount")
    private var smileyOperator4Amount:String? = null,
    @c_2("smiley_operator5_name")
    private var smileyOperator5Name:String? = null,
    @c_2("smiley_operator5_amount")
    private var smileyOperator5Amount:String? = null,
    @c_2("smiley_operator6_name")
    private var smileyOperator6Name:String? = null,

    @c_2("smiley_operator6_amount")
    private var smileyOperator6Amount:String? = null,
    @c_2("smiley_operator7_name")
    private var smileyOperator7Name:String? = null,
    @c_2("smiley_operator7_amount")
    private var smileyOperator7Amount:String? = null,


    @c_2("smiley_operator10_name")
    private var smileyOperator10Name:String? = null,
    @c_2("smiley_operator10_amount")
    private var smileyOperator10Amount:String? = null,

    @c_2("smiley_operator11_name")
    private var smileyOperator11Name:String? = null,
    @c_2("smiley_operator11_amount")
    private var smileyOperator11Amount:String? = null,

    @c_2("smiley_operator12_name")
    private var smileyOperator12Name:String? = null,
    @c_2("smiley_operator12_amount")
    private var smileyOperator12Amount:String? = null,

    @c_2("smiley_operator13_name")
    private var smileyOperator13Name:String? = null,
    @c_2("smiley_operator13_amount")
    private var smileyOperator13Amount:String? = null,

    @c_2("smiley_operator14_name")
    private var smileyOperator14Name:String? = null,
    @c_2("smiley_operator14_amount")
    private var smileyOperator14Amount:String? = null,

    @c_2("smiley_operator15_name")
    private var smileyOperator15Name:String? = null,
    @c_2("smiley_operator15_amount")
    private var smileyOperator15Amount:String? = null,

    @c_2("smiley_operator16_name")
    private var smileyOperator16Name:String? = null,
    @c_2("smiley_operator16_amount")
    private var smileyOperator16Amount:String? = null,
    @c_2("smiley_operator17_name")
    private var smileyOperator17Name:String? = null,
    @c_2("smiley_operator17_amount")
    private var smileyOperator17Amount:String? = null,

    @c_2("smiley_operator18_name")
    private var smileyOperator18Name:String? = null,
    @c_2("smiley_operator18_amount")
    private var smileyOperator18Amount:String? = null,

    @c_2("smiley_operator19_name")
    private var smileyOperator19Name:String? = null,
    @c_2("smiley_operator19_amount")
    private var smileyOperator19Amount:String? = null,
    @c_2("smiley_opeartor8_name")
    private var smileyOperator8Name:String? = null,
    @c_2("smiley_opeartor8_amount")
    private var smileyOperator8Amount:String? = null,
    @c_2("smiley_opeartor9_name")
    private var smileyOperator9Name:String? = null,
    @c_2("smiley_opeartor9_amount")
    private var smileyOperator9Amount:String? = null,
    @c_2("smiley_route")
    private var smileyRoute:String? = null,

    @c_2("is_modify")
    private var isModify:Boolean? = null,


    @c_2("is_rb_active")
    private var isRbActive:String? = null,
    @c_2("daytime")
    private var daytime : String? = null,
    @c_2("nightime")
    private var nightime:String? = null,

    @c_2("return_deal_unlocked")
    private var returnDealUnlocked:String? = null,
    @c_2("price_drop_filter")
    private var priceDropFilter:String? = null,
    @c_2("reco_shown")
    private var recoShown:String? = null,
    @c_2("reco_selected")
    private var recoSelected:String? = null,
    @c_2("no_results")
    private var noResults:Boolean? = null,



    @c_2("bus_q_cheapest")
    private var busQCheapest: Boolean? = null,
    @c_2("bus_q_price_filters")
    private var busQPriceFilters: Boolean? = null,
    @c_2("origin")
    private var origin: String? = null,
    @c_2("recent_applied_filter")
    private var recentAppliedFilter:Boolean? = null,
    @c_2("calender_auto_open")
    private var calenderAutoOpen:String? = null,
    @c_2("pi_enable")
    private var piEnable:Boolean? = null,

    @c_2("edge_return_popup_exp")
    private var edgeReturnPopupExp:String? = null,

    @c_2("instream_filter_exp")
    private var instreamFilterExp:String? = null,
    @c_2("bus_q_edge_exp")
    private var busQEdgeExp:Boolean? = null,
    @c_2("top_rated_filter")
    private var topRatedFilter:String? = null,

    // Defaults to the search-result landing event
    private var eventName:String? = Constants.CTAP_SEARCH_RESULT_LANDING

): ABEventBaseProperties(), ABEventFactory
