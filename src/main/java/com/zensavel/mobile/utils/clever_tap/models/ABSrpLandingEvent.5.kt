package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
class ABSrpLandingEvent : ABEventBaseProperties(), ABEventFactory {

    /**
     * Every property is nullable and starts as null. With a default Gson instance, null fields are
     * left out, so an event only carries the keys a caller actually set.
     */
    @SerializedName("bus_q_cheapest")
    private var busQCheapest: Boolean? = null

    @SerializedName("bus_q_edge_exp")
    private var busQEdgeExp: Boolean? = null

    @SerializedName("bus_q_price_filters")
    private var busQPriceFilters: Boolean? = null

    @SerializedName("bus_route")
    private var busRoute: String? = null

    /**
     * The date-related values here, date_of_travel and days_in_future, are plain Strings. No
     * format is enforced, so each caller decides how the date or day count is written.
     */
    @SerializedName("bus_route_doj")
    private var busRouteDoj: String? = null

    @SerializedName("bus_source")
    private var busSource: String? = null

    @SerializedName("bus_source_id")
    private var busSourceId: String? = null

    /**
     * The key text is the emitted property name, spelling included. Changing it, or the similar
     * keys price_inshight_shown and nightime, renames the property in every event sent afterwards.
     */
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

    /**
     * This is a nullable Boolean, so Gson writes true or false when set and omits the key when
     * left null.
     */
    @SerializedName("is_modify")
    private var isModify: Boolean? = null

    /**
     * Despite the is prefix, this is a String, not a Boolean. Whatever text the caller passes is
     * sent unchanged.
     */
    @SerializedName("is_rb_active")
    private var isRbActive: String? = null

    @SerializedName("nightime")
    private var nightime: String? = null

    /**
     * no_results is a flag separate from service_count and number_of_operators. Nothing here keeps
     * the three consistent with each other.
     */
    @SerializedName("no_results")
    private var noResults: Boolean? = null

    /**
     * This is the only numeric property, so it is serialized as a JSON number. Counts like
     * service_count are Strings and are sent quoted.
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

    /**
     * The key spelling is part of the emitted payload and must stay as written.
     */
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

    /**
     * This is a String even though it holds a count. Callers format the number themselves, for
     * example "12".
     */
    @SerializedName("service_count")
    private var serviceCount: String? = null

    /**
     * The smiley operator slots run from 1 to 19, each with a name and an amount. They are
     * declared in lexical key order, so 10 to 19 come before 1 to 9. A name and an amount with the
     * same index describe the same operator, so callers should fill or clear both together.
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

    /**
     * smiley_operator9_amount has its matching name written by setSmileyOperator9Name, which pairs
     * the two by index like the other slots.
     */
    @SerializedName("smiley_operator9_amount")
    private var smileyOperator9Amount: String? = null

    @SerializedName("smiley_route")
    private var smileyRoute: String? = null

    private var eventName: String? = null


    /**
     * These setters are the only writers and toString is the only reader, because every field is
     * private. Passing null clears a value so that it is dropped from the serialized event again.
     */
    fun setBusQCheapest(busQCheapest: Boolean?) {
        this.busQCheapest = busQCheapest
    }

    fun setBusQEdgeExp(busQEdgeExp: Boolean?) {
        this.busQEdgeExp = busQEdgeExp
    }

    fun setBusQPriceFilters(busQPriceFilters: Boolean?) {
        this.busQPriceFilters = busQPriceFilters
    }

    fun setBusRoute(busRoute: String?) {
        this.busRoute = busRoute
    }

    fun setBusRouteDoj(busRouteDoj: String?) {
        this.busRouteDoj = busRouteDoj
    }

    fun setBusSource(busSource: String?) {
        this.busSource = busSource
    }

    fun setBusSourceId(busSourceId: String?) {
        this.busSourceId = busSourceId
    }

    fun setCalenderAutoOpen(calenderAutoOpen: String?) {
        this.calenderAutoOpen = calenderAutoOpen
    }

    fun setDateOfTravel(dateOfTravel: String?) {
        this.dateOfTravel = dateOfTravel
    }

    fun setDaysInFuture(daysInFuture: String?) {
        this.daysInFuture = daysInFuture
    }

    fun setDaytime(daytime: String?) {
        this.daytime = daytime
    }

    fun setEdgeReturnPopupExp(edgeReturnPopupExp: String?) {
        this.edgeReturnPopupExp = edgeReturnPopupExp
    }

    /**
     * This implements the ABEventFactory contract. Unlike the other setters it takes a non-null
     * value, so it can never clear eventName back to null.
     */
    override fun setEventName(eventName: String) {
        this.eventName = eventName
    }

    fun setFilterType(filterType: String?) {
        this.filterType = filterType
    }

    fun setInstreamFilterExp(instreamFilterExp: String?) {
        this.instreamFilterExp = instreamFilterExp
    }

    /**
     * The setter name is setModify, but it writes isModify, which is sent as is_modify.
     */
    fun setModify(modify: Boolean?) {
        this.isModify = modify
    }

    fun setNightime(nightime: String?) {
        this.nightime = nightime
    }

    fun setNoResults(noResults: Boolean?) {
        this.noResults = noResults
    }

    fun setNumberOfOperators(numberOfOperators: Int?) {
        this.numberOfOperators = numberOfOperators
    }

    fun setOrigin(origin: String?) {
        this.origin = origin
    }

    fun setPiEnable(piEnable: Boolean?) {
        this.piEnable = piEnable
    }

    /**
     * position and position_frequency are free text, set independently of each other.
     */
    fun setPosition(position: String?) {
        this.position = position
    }

    fun setPositionFrequency(positionFrequency: String?) {
        this.positionFrequency = positionFrequency
    }

    fun setPriceDropFilter(priceDropFilter: String?) {
        this.priceDropFilter = priceDropFilter
    }

    fun setPriceInshightShown(priceInshightShown: Boolean?) {
        this.priceInshightShown = priceInshightShown
    }

    /**
     * The setter drops the is prefix of the field it writes. The key stays is_rb_active.
     */
    fun setRbActive(rbActive: String?) {
        this.isRbActive = rbActive
    }

    fun setRecentAppliedFilter(recentAppliedFilter: Boolean?) {
        this.recentAppliedFilter = recentAppliedFilter
    }

    fun setRecoSelected(recoSelected: String?) {
        this.recoSelected = recoSelected
    }

    fun setRecoShown(recoShown: String?) {
        this.recoShown = recoShown
    }

    fun setReturnDealUnlocked(returnDealUnlocked: String?) {
        this.returnDealUnlocked = returnDealUnlocked
    }

    fun setRoute(route: String?) {
        this.route = route
    }

    fun setServiceCount(serviceCount: String?) {
        this.serviceCount = serviceCount
    }

    fun setSmileyOperator10Amount(smileyOperator10Amount: String?) {
        this.smileyOperator10Amount = smileyOperator10Amount
    }

    fun setSmileyOperator10Name(smileyOperator10Name: String?) {
        this.smileyOperator10Name = smileyOperator10Name
    }

    fun setSmileyOperator11Amount(smileyOperator11Amount: String?) {
        this.smileyOperator11Amount = smileyOperator11Amount
    }

    fun setSmileyOperator11Name(smileyOperator11Name: String?) {
        this.smileyOperator11Name = smileyOperator11Name
    }

    fun setSmileyOperator12Amount(smileyOperator12Amount: String?) {
        this.smileyOperator12Amount = smileyOperator12Amount
    }

    fun setSmileyOperator12Name(smileyOperator12Name: String?) {
        this.smileyOperator12Name = smileyOperator12Name
    }

    fun setSmileyOperator13Amount(smileyOperator13Amount: String?) {
        this.smileyOperator13Amount = smileyOperator13Amount
    }

    fun setSmileyOperator13Name(smileyOperator13Name: String?) {
        this.smileyOperator13Name = smileyOperator13Name
    }

    fun setSmileyOperator14Amount(smileyOperator14Amount: String?) {
        this.smileyOperator14Amount = smileyOperator14Amount
    }

    fun setSmileyOperator14Name(smileyOperator14Name: String?) {
        this.smileyOperator14Name = smileyOperator14Name
    }

    fun setSmileyOperator15Amount(smileyOperator15Amount: String?) {
        this.smileyOperator15Amount = smileyOperator15Amount
    }

    fun setSmileyOperator15Name(smileyOperator15Name: String?) {
        this.smileyOperator15Name = smileyOperator15Name
    }

    fun setSmileyOperator16Amount(smileyOperator16Amount: String?) {
        this.smileyOperator16Amount = smileyOperator16Amount
    }

    fun setSmileyOperator16Name(smileyOperator16Name: String?) {
        this.smileyOperator16Name = smileyOperator16Name
    }

    fun setSmileyOperator17Amount(smileyOperator17Amount: String?) {
        this.smileyOperator17Amount = smileyOperator17Amount
    }

    fun setSmileyOperator17Name(smileyOperator17Name: String?) {
        this.smileyOperator17Name = smileyOperator17Name
    }

    fun setSmileyOperator18Amount(smileyOperator18Amount: String?) {
        this.smileyOperator18Amount = smileyOperator18Amount
    }

    fun setSmileyOperator18Name(smileyOperator18Name: String?) {
        this.smileyOperator18Name = smileyOperator18Name
    }

    fun setSmileyOperator19Amount(smileyOperator19Amount: String?) {
        this.smileyOperator19Amount = smileyOperator19Amount
    }

    fun setSmileyOperator19Name(smileyOperator19Name: String?) {
        this.smileyOperator19Name = smileyOperator19Name
    }

    fun setSmileyOperator1Amount(smileyOperator1Amount: String?) {
        this.smileyOperator1Amount = smileyOperator1Amount
    }

    fun setSmileyOperator1Name(smileyOperator1Name: String?) {
        this.smileyOperator1Name = smileyOperator1Name
    }

    fun setSmileyOperator2Amount(smileyOperator2Amount: String?) {
        this.smileyOperator2Amount = smileyOperator2Amount
    }

    fun setSmileyOperator2Name(smileyOperator2Name: String?) {
        this.smileyOperator2Name = smileyOperator2Name
    }

    fun setSmileyOperator3Amount(smileyOperator3Amount: String?) {
        this.smileyOperator3Amount = smileyOperator3Amount
    }

    fun setSmileyOperator3Name(smileyOperator3Name: String?) {
        this.smileyOperator3Name = smileyOperator3Name
    }

    fun setSmileyOperator4Amount(smileyOperator4Amount: String?) {
        this.smileyOperator4Amount = smileyOperator4Amount
    }

    fun setSmileyOperator4Name(smileyOperator4Name: String?) {
        this.smileyOperator4Name = smileyOperator4Name
    }

    fun setSmileyOperator5Amount(smileyOperator5Amount: String?) {
        this.smileyOperator5Amount = smileyOperator5Amount
    }

    fun setSmileyOperator5Name(smileyOperator5Name: String?) {
        this.smileyOperator5Name = smileyOperator5Name
    }

    fun setSmileyOperator6Amount(smileyOperator6Amount: String?) {
        this.smileyOperator6Amount = smileyOperator6Amount
    }

    fun setSmileyOperator6Name(smileyOperator6Name: String?) {
        this.smileyOperator6Name = smileyOperator6Name
    }

    fun setSmileyOperator7Amount(smileyOperator7Amount: String?) {
        this.smileyOperator7Amount = smileyOperator7Amount
    }

    fun setSmileyOperator7Name(smileyOperator7Name: String?) {
        this.smileyOperator7Name = smileyOperator7Name
    }

    fun setSmileyOperator8Amount(smileyOperator8Amount: String?) {
        this.smileyOperator8Amount = smileyOperator8Amount
    }

    fun setSmileyOperator8Name(smileyOperator8Name: String?) {
        this.smileyOperator8Name = smileyOperator8Name
    }

    fun setSmileyOperator9Amount(smileyOperator9Amount: String?) {
        this.smileyOperator9Amount = smileyOperator9Amount
    }

    fun setSmileyOperator9Name(smileyOperator9Name: String?) {
        this.smileyOperator9Name = smileyOperator9Name
    }

    fun setSmileyRoute(smileyRoute: String?) {
        this.smileyRoute = smileyRoute
    }

    fun setTopRatedFilter(topRatedFilter: String?) {
        this.topRatedFilter = topRatedFilter
    }

    /**
     * This also prints busDepartureDate, busDestination, busDestinationId, busIsreturn,
     * smileyOperator9Name and topRatedFilter, which this class reads but does not declare. It
     * leaves out eventName. A new field shows up here only if it is added to this string by hand.
     */
    override fun toString(): String {
        return "ABSrpLandingEvent(busDepartureDate=$busDepartureDate, busDestination=$busDestination, " +
                "busDestinationId=$busDestinationId, busIsreturn=$busIsreturn, busQCheapest=$busQCheapest, " +
                "busQEdgeExp=$busQEdgeExp, busQPriceFilters=$busQPriceFilters, busRoute=$busRoute, " +
                "busRouteDoj=$busRouteDoj, busSource=$busSource, busSourceId=$busSourceId, " +
                "calenderAutoOpen=$calenderAutoOpen, dateOfTravel=$dateOfTravel, daysInFuture=$daysInFuture, " +
                "daytime=$daytime, edgeReturnPopupExp=$edgeReturnPopupExp, filterType=$filterType, " +
                "instreamFilterExp=$instreamFilterExp, isModify=$isModify, isRbActive=$isRbActive, " +
                "nightime=$nightime, noResults=$noResults, numberOfOperators=$numberOfOperators, " +
                "origin=$origin, piEnable=$piEnable, position=$position, positionFrequency=$positionFrequency, " +
                "priceDropFilter=$priceDropFilter, priceInshightShown=$priceInshightShown, " +
                "recentAppliedFilter=$recentAppliedFilter, recoSelected=$recoSelected, recoShown=$recoShown, " +
                "returnDealUnlocked=$returnDealUnlocked, route=$route, serviceCount=$serviceCount, " +
                "smileyOperator10Amount=$smileyOperator10Amount, smileyOperator10Name=$smileyOperator10Name, " +
                "smileyOperator11Amount=$smileyOperator11Amount, smileyOperator11Name=$smileyOperator11Name, " +
                "smileyOperator12Amount=$smileyOperator12Amount, smileyOperator12Name=$smileyOperator12Name, " +
                "smileyOperator13Amount=$smileyOperator13Amount, smileyOperator13Name=$smileyOperator13Name, " +
                "smileyOperator14Amount=$smileyOperator14Amount, smileyOperator14Name=$smileyOperator14Name, " +
                "smileyOperator15Amount=$smileyOperator15Amount, smileyOperator15Name=$smileyOperator15Name, " +
                "smileyOperator16Amount=$smileyOperator16Amount, smileyOperator16Name=$smileyOperator16Name, " +
                "smileyOperator17Amount=$smileyOperator17Amount, smileyOperator17Name=$smileyOperator17Name, " +
                "smileyOperator18Amount=$smileyOperator18Amount, smileyOperator18Name=$smileyOperator18Name, " +
                "smileyOperator19Amount=$smileyOperator19Amount, smileyOperator19Name=$smileyOperator19Name, " +
                "smileyOperator1Amount=$smileyOperator1Amount, smileyOperator1Name=$smileyOperator1Name, " +
                "smileyOperator2Amount=$smileyOperator2Amount, smileyOperator2Name=$smileyOperator2Name, " +
                "smileyOperator3Amount=$smileyOperator3Amount, smileyOperator3Name=$smileyOperator3Name, " +
                "smileyOperator4Amount=$smileyOperator4Amount, smileyOperator4Name=$smileyOperator4Name, " +
                "smileyOperator5Amount=$smileyOperator5Amount, smileyOperator5Name=$smileyOperator5Name, " +
                "smileyOperator6Amount=$smileyOperator6Amount, smileyOperator6Name=$smileyOperator6Name, " +
                "smileyOperator7Amount=$smileyOperator7Amount, smileyOperator7Name=$smileyOperator7Name, " +
                "smileyOperator8Amount=$smileyOperator8Amount, smileyOperator8Name=$smileyOperator8Name, " +
                "smileyOperator9Amount=$smileyOperator9Amount, smileyOperator9Name=$smileyOperator9Name, " +
                "smileyRoute=$smileyRoute, topRatedFilter=$topRatedFilter)"
    }


}
