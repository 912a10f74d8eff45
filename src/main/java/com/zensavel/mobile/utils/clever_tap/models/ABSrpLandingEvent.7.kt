package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
class ABSrpLandingEvent : ABEventBaseProperties, ABEventFactory {

    @SerializedName("bus_departure_date")
    private var busDepartureDate: String? = null

    @SerializedName("bus_destination")
    private var busDestination: String? = null

    @SerializedName("bus_destination_id")
    private var busDestinationId: String? = null

    @SerializedName("bus_isreturn")
    private var busIsreturn: Boolean? = null

    @SerializedName("bus_q_cheapest")
    private var busQCheapest: Boolean? = null

    @SerializedName("bus_q_edge_exp")
    private var busQEdgeExp: Boolean? = null

    @SerializedName("bus_q_price_filters")
    private var busQPriceFilters: Boolean? = null

    @SerializedName("bus_route")
    private var busRoute: String? = null

    @SerializedName("bus_route_doj")
    private var busRouteDoj: String? = null

    @SerializedName("bus_source")
    private var busSource: String? = null

    @SerializedName("bus_source_id")
    private var busSourceId: String? = null

    @SerializedName("calender_auto_open")
    private var calenderAutoOpen: String? = null

    @SerializedName("date_of_travel")
    private var dateOfTravel: String? = null

    @SerializedName("days_in_future")
    private var daysInFuture: String? = null

    @SerializedName("daytime")
    private var daytime: String? = null

    @SerializedName("edge_return_popup_exp")
    private var edgeReturnPopupExp: String? = null

    @SerializedName("filter_type")
    private var filterType: String? = null

    @SerializedName("instream_filter_exp")
    private var instreamFilterExp: String? = null

    @SerializedName("is_modify")
    private var isModify: Boolean? = null

    /**
     * The flag-like fields do not share one type. isRbActive, calenderAutoOpen and similar fields
     * are String?, while isModify, noResults and others are Boolean?. A Boolean? field is written
     * as JSON true or false and a String? field as a quoted string, so changing a field's type
     * changes the kind of JSON value under the same key.
     */
    @SerializedName("is_rb_active")
    private var isRbActive: String? = null

    @SerializedName("nightime")
    private var nightime: String? = null

    @SerializedName("no_results")
    private var noResults: Boolean? = null

    /**
     * This is the only Int field. serviceCount and daysInFuture are String? despite their names
     * and are written as quoted text, so a caller passing a count must turn it into a string
     * first.
     */
    @SerializedName("number_of_operators")
    private var numberOfOperators: Int? = null

    @SerializedName("origin")
    private var origin: String? = null

    @SerializedName("pi_enable")
    private var piEnable: Boolean? = null

    @SerializedName("position")
    private var position: String? = null

    @SerializedName("position_frequency")
    private var positionFrequency: String? = null

    @SerializedName("price_drop_filter")
    private var priceDropFilter: String? = null

    @SerializedName("price_inshight_shown")
    private var priceInshightShown: Boolean? = null

    @SerializedName("recent_applied_filter")
    private var recentAppliedFilter: Boolean? = null

    @SerializedName("reco_selected")
    private var recoSelected: String? = null

    @SerializedName("reco_shown")
    private var recoShown: String? = null

    @SerializedName("return_deal_unlocked")
    private var returnDealUnlocked: String? = null

    @SerializedName("route")
    private var route: String? = null

    @SerializedName("service_count")
    private var serviceCount: String? = null

    /**
     * Operator slots run from 1 to 19, each an amount and name pair under keys of the form
     * smiley_operatorN_amount and smiley_operatorN_name. Amounts are String?, so no numeric
     * formatting happens here and the caller decides the text. Any slot the caller does not fill
     * stays null.
     */
    @SerializedName("smiley_operator10_amount")
    private var smileyOperator10Amount: String? = null

    @SerializedName("smiley_operator10_name")
    private var smileyOperator10Name: String? = null

    @SerializedName("smiley_operator11_amount")
    private var smileyOperator11Amount: String? = null

    @SerializedName("smiley_operator11_name")
    private var smileyOperator11Name: String? = null

    @SerializedName("smiley_operator12_amount")
    private var smileyOperator12Amount: String? = null

    @SerializedName("smiley_operator12_name")
    private var smileyOperator12Name: String? = null

    @SerializedName("smiley_operator13_amount")
    private var smileyOperator13Amount: String? = null

    @SerializedName("smiley_operator13_name")
    private var smileyOperator13Name: String? = null

    @SerializedName("smiley_operator14_amount")
    private var smileyOperator14Amount: String? = null

    @SerializedName("smiley_operator14_name")
    private var smileyOperator14Name: String? = null

    @SerializedName("smiley_operator15_amount")
    private var smileyOperator15Amount: String? = null

    @SerializedName("smiley_operator15_name")
    private var smileyOperator15Name: String? = null

    @SerializedName("smiley_operator16_amount")
    private var smileyOperator16Amount: String? = null

    @SerializedName("smiley_operator16_name")
    private var smileyOperator16Name: String? = null

    @SerializedName("smiley_operator17_amount")
    private var smileyOperator17Amount: String? = null

    @SerializedName("smiley_operator17_name")
    private var smileyOperator17Name: String? = null

    @SerializedName("smiley_operator18_amount")
    private var smileyOperator18Amount: String? = null

    @SerializedName("smiley_operator18_name")
    private var smileyOperator18Name: String? = null

    @SerializedName("smiley_operator19_amount")
    private var smileyOperator19Amount: String? = null

    @SerializedName("smiley_operator19_name")
    private var smileyOperator19Name: String? = null

    @SerializedName("smiley_operator1_amount")
    private var smileyOperator1Amount: String? = null

    @SerializedName("smiley_operator1_name")
    private var smileyOperator1Name: String? = null

    @SerializedName("smiley_operator2_amount")
    private var smileyOperator2Amount: String? = null

    @SerializedName("smiley_operator2_name")
    private var smileyOperator2Name: String? = null

    @SerializedName("smiley_operator3_amount")
    private var smileyOperator3Amount: String? = null

    @SerializedName("smiley_operator3_name")
    private var smileyOperator3Name: String? = null

    @SerializedName("smiley_operator4_amount")
    private var smileyOperator4Amount: String? = null

    @SerializedName("smiley_operator4_name")
    private var smileyOperator4Name: String? = null

    @SerializedName("smiley_operator5_amount")
    private var smileyOperator5Amount: String? = null

    @SerializedName("smiley_operator5_name")
    private var smileyOperator5Name: String? = null

    @SerializedName("smiley_operator6_amount")
    private var smileyOperator6Amount: String? = null

    @SerializedName("smiley_operator6_name")
    private var smileyOperator6Name: String? = null

    @SerializedName("smiley_operator7_amount")
    private var smileyOperator7Amount: String? = null

    @SerializedName("smiley_operator7_name")
    private var smileyOperator7Name: String? = null

    @SerializedName("smiley_operator8_amount")
    private var smileyOperator8Amount: String? = null

    @SerializedName("smiley_operator8_name")
    private var smileyOperator8Name: String? = null

    @SerializedName("smiley_operator9_amount")
    private var smileyOperator9Amount: String? = null

    @SerializedName("smiley_operator9_name")
    private var smileyOperator9Name: String? = null

    @SerializedName("smiley_route")
    private var smileyRoute: String? = null

    @SerializedName("top_rated_filter")
    private var topRatedFilter: String? = null

    private var eventName: String? = null

    /**
     * Returns the name fixed at the end of the constructor rather than anything the caller passed
     * in.
     */
    override fun getEventName(): String? = eventName

    /**
     * Every parameter defaults to null, and most of them share the type String?. A positional call
     * that skips or swaps one still compiles and puts a value under the wrong key, so call this
     * with named arguments. The smiley parameters follow the field order, with 10 through 19
     * coming before 1 through 9.
     */
    constructor(
        busDepartureDate: String?=null,
        busDestination: String?=null,
        busDestinationId: String?=null,
        busIsreturn: Boolean?=null,
        busQCheapest: Boolean?=null,
        busQEdgeExp: Boolean?=null,
        busQPriceFilters: Boolean?=null,
        busRoute: String?=null,
        busRouteDoj: String?=null,
        busSource: String?=null,
        busSourceId: String?=null,
        calenderAutoOpen: String?=null,
        dateOfTravel: String?=null,
        daysInFuture: String?=null,
        daytime: String?=null,
        edgeReturnPopupExp: String?=null,
        filterType: String?=null,
        instreamFilterExp: String?=null,
        isModify: Boolean?=null,
        isRbActive: String?=null,
        nightime: String?=null,
        noResults: Boolean?=null,
        numberOfOperators: Int?=null,
        origin: String?=null,
        piEnable: Boolean?=null,
        position: String?=null,
        positionFrequency: String?=null,
        priceDropFilter: String?=null,
        priceInshightShown: Boolean?=null,
        recentAppliedFilter: Boolean?=null,
        recoSelected: String?=null,
        recoShown: String?=null,
        returnDealUnlocked: String?=null,
        route: String?=null,
        serviceCount: String?=null,
        smileyOperator10Amount: String?=null,
        smileyOperator10Name: String?=null,
        smileyOperator11Amount: String?=null,
        smileyOperator11Name: String?=null,
        smileyOperator12Amount: String?=null,
        smileyOperator12Name: String?=null,
        smileyOperator13Amount: String?=null,
        smileyOperator13Name: String?=null,
        smileyOperator14Amount: String?=null,
        smileyOperator14Name: String?=null,
        smileyOperator15Amount: String?=null,
        smileyOperator15Name: String?=null,
        smileyOperator16Amount: String?=null,
        smileyOperator16Name: String?=null,
        smileyOperator17Amount: String?=null,
        smileyOperator17Name: String?=null,
        smileyOperator18Amount: String?=null,
        smileyOperator18Name: String?=null,
        smileyOperator19Amount: String?=null,
        smileyOperator19Name: String?=null,
        smileyOperator1Amount: String?=null,
        smileyOperator1Name: String?=null,
        smileyOperator2Amount: String?=null,
        smileyOperator2Name: String?=null,
        smileyOperator3Amount: String?=null,
        smileyOperator3Name: String?=null,
        smileyOperator4Amount: String?=null,
        smileyOperator4Name: String?=null,
        smileyOperator5Amount: String?=null,
        smileyOperator5Name: String?=null,
        smileyOperator6Amount: String?=null,
        smileyOperator6Name: String?=null,
        smileyOperator7Amount: String?=null,
        smileyOperator7Name: String?=null,
        smileyOperator8Amount: String?=null,
        smileyOperator8Name: String?=null,
        smileyOperator9Amount: String?=null,
        smileyOperator9Name: String?=null,
        smileyRoute: String?=null,
        topRatedFilter: String?=null
    ): super() {
        // Each argument is assigned to its field as given, with no trimming, validation or
        // defaulting. A null argument leaves the field null, which with Gson's defaults drops that
        // key from the event.
        this.busDepartureDate = busDepartureDate
        this.busDestination = busDestination
        this.busDestinationId = busDestinationId
        this.busIsreturn = busIsreturn
        this.busQCheapest = busQCheapest
        this.busQEdgeExp = busQEdgeExp
        this.busQPriceFilters = busQPriceFilters
        this.busRoute = busRoute
        this.busRouteDoj = busRouteDoj
        this.busSource = busSource
        this.busSourceId = busSourceId
        this.calenderAutoOpen = calenderAutoOpen
        this.dateOfTravel = dateOfTravel
        this.daysInFuture = daysInFuture
        this.daytime = daytime
        this.edgeReturnPopupExp = edgeReturnPopupExp
        this.filterType = filterType
        this.instreamFilterExp = instreamFilterExp
        this.isModify = isModify
        this.isRbActive = isRbActive
        this.nightime = nightime
        this.noResults = noResults
        this.numberOfOperators = numberOfOperators
        this.origin = origin
        this.piEnable = piEnable
        this.position = position
        this.positionFrequency = positionFrequency
        this.priceDropFilter = priceDropFilter
        this.priceInshightShown = priceInshightShown
        this.recentAppliedFilter = recentAppliedFilter
        this.recoSelected = recoSelected
        this.recoShown = recoShown
        this.returnDealUnlocked = returnDealUnlocked
        this.route = route
        this.serviceCount = serviceCount
        this.smileyOperator10Amount = smileyOperator10Amount
        this.smileyOperator10Name = smileyOperator10Name
        this.smileyOperator11Amount = smileyOperator11Amount
        this.smileyOperator11Name = smileyOperator11Name
        this.smileyOperator12Amount = smileyOperator12Amount
        this.smileyOperator12Name = smileyOperator12Name
        this.smileyOperator13Amount = smileyOperator13Amount
        this.smileyOperator13Name = smileyOperator13Name
        this.smileyOperator14Amount = smileyOperator14Amount
        this.smileyOperator14Name = smileyOperator14Name
        this.smileyOperator15Amount = smileyOperator15Amount
        this.smileyOperator15Name = smileyOperator15Name
        this.smileyOperator16Amount = smileyOperator16Amount
        this.smileyOperator16Name = smileyOperator16Name
        this.smileyOperator17Amount = smileyOperator17Amount
        this.smileyOperator17Name = smileyOperator17Name
        this.smileyOperator18Amount = smileyOperator18Amount
        this.smileyOperator18Name = smileyOperator18Name
        this.smileyOperator19Amount = smileyOperator19Amount
        this.smileyOperator19Name = smileyOperator19Name
        this.smileyOperator1Amount = smileyOperator1Amount
        this.smileyOperator1Name = smileyOperator1Name
        this.smileyOperator2Amount = smileyOperator2Amount
        this.smileyOperator2Name = smileyOperator2Name
        this.smileyOperator3Amount = smileyOperator3Amount
        this.smileyOperator3Name = smileyOperator3Name
        this.smileyOperator4Amount = smileyOperator4Amount
        this.smileyOperator4Name = smileyOperator4Name
        this.smileyOperator5Amount = smileyOperator5Amount
        this.smileyOperator5Name = smileyOperator5Name
        this.smileyOperator6Amount = smileyOperator6Amount
        this.smileyOperator6Name = smileyOperator6Name
        this.smileyOperator7Amount = smileyOperator7Amount
        this.smileyOperator7Name = smileyOperator7Name
        this.smileyOperator8Amount = smileyOperator8Amount
        this.smileyOperator8Name = smileyOperator8Name
        this.smileyOperator9Amount = smileyOperator9Amount
        this.smileyOperator9Name = smileyOperator9Name
        this.smileyRoute = smileyRoute
        this.topRatedFilter = topRatedFilter

        // This is the only assignment to eventName in the class. Every instance built through this
        // constructor therefore reports the value of Constants.CTAP_SEARCH_RESULT_LANDING, and
        // nothing here changes it afterwards.
        eventName = Constants.CTAP_SEARCH_RESULT_LANDING
    }

}
