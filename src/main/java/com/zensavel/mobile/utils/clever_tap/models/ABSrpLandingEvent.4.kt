package com.zensavel.mobile.utils.clever_tap.models

import androidx.compose.runtime.internal.StabilityInferred
import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
@StabilityInferred(parameters = 0)
class ABSrpLandingEvent : ABEventBaseProperties(), ABEventFactory {

    /**
     * Every property is nullable and starts as null. Gson leaves null fields out of its output by
     * default, so an unset value is absent from the payload rather than sent as an empty string or
     * false.
     */
    @SerializedName("bus_departure_date")
    var busDepartureDate: String? = null

    @SerializedName("bus_destination")
    var busDestination: String? = null

    @SerializedName("bus_destination_id")
    var busDestinationId: String? = null

    @SerializedName("bus_isreturn")
    var busIsreturn: Boolean? = null

    @SerializedName("bus_q_cheapest")
    var busQCheapest: Boolean? = null

    @SerializedName("bus_q_edge_exp")
    var busQEdgeExp: Boolean? = null

    @SerializedName("bus_q_price_filters")
    var busQPriceFilters: Boolean? = null

    @SerializedName("bus_route")
    var busRoute: String? = null

    @SerializedName("bus_route_doj")
    var busRouteDoj: String? = null

    @SerializedName("bus_source")
    var busSource: String? = null

    @SerializedName("bus_source_id")
    var busSourceId: String? = null

    @SerializedName("calender_auto_open")
    var calenderAutoOpen: String? = null

    @SerializedName("date_of_travel")
    var dateOfTravel: String? = null

    @SerializedName("days_in_future")
    var daysInFuture: String? = null

    @SerializedName("daytime")
    var daytime: String? = null

    @SerializedName("edge_return_popup_exp")
    var edgeReturnPopupExp: String? = null

    @SerializedName("filter_type")
    var filterType: String? = null

    @SerializedName("instream_filter_exp")
    var instreamFilterExp: String? = null

    @SerializedName("is_modify")
    var isModify: Boolean? = null

    @SerializedName("is_rb_active")
    var isRbActive: String? = null

    @SerializedName("nightime")
    var nightime: String? = null

    @SerializedName("price_inshight_shown")
    var priceInshightShown: Boolean? = null

    @SerializedName("recent_applied_filter")
    var recentAppliedFilter: Boolean? = null

    @SerializedName("reco_selected")
    var recoSelected: String? = null

    @SerializedName("reco_shown")
    var recoShown: String? = null

    @SerializedName("return_deal_unlocked")
    var returnDealUnlocked: String? = null

    @SerializedName("route")
    var route: String? = null

    @SerializedName("service_count")
    var serviceCount: String? = null

    /**
     * Operator slots 1 to 19 each hold a name and an amount, both as strings. Slots 10 to 19 are
     * declared before 1 to 9, and hashCode follows the same order.
     */
    @SerializedName("smiley_operator10_amount")
    var smileyOperator10Amount: String? = null

    @SerializedName("smiley_operator10_name")
    var smileyOperator10Name: String? = null

    @SerializedName("smiley_operator11_amount")
    var smileyOperator11Amount: String? = null

    @SerializedName("smiley_operator11_name")
    var smileyOperator11Name: String? = null

    @SerializedName("smiley_operator12_amount")
    var smileyOperator12Amount: String? = null

    @SerializedName("smiley_operator12_name")
    var smileyOperator12Name: String? = null

    @SerializedName("smiley_operator13_amount")
    var smileyOperator13Amount: String? = null

    @SerializedName("smiley_operator13_name")
    var smileyOperator13Name: String? = null

    @SerializedName("smiley_operator14_amount")
    var smileyOperator14Amount: String? = null

    @SerializedName("smiley_operator14_name")
    var smileyOperator14Name: String? = null

    @SerializedName("smiley_operator15_amount")
    var smileyOperator15Amount: String? = null

    @SerializedName("smiley_operator15_name")
    var smileyOperator15Name: String? = null

    @SerializedName("smiley_operator16_amount")
    var smileyOperator16Amount: String? = null

    @SerializedName("smiley_operator16_name")
    var smileyOperator16Name: String? = null

    @SerializedName("smiley_operator17_amount")
    var smileyOperator17Amount: String? = null

    @SerializedName("smiley_operator17_name")
    var smileyOperator17Name: String? = null

    @SerializedName("smiley_operator18_amount")
    var smileyOperator18Amount: String? = null

    @SerializedName("smiley_operator18_name")
    var smileyOperator18Name: String? = null

    @SerializedName("smiley_operator19_amount")
    var smileyOperator19Amount: String? = null

    @SerializedName("smiley_operator19_name")
    var smileyOperator19Name: String? = null

    @SerializedName("smiley_operator1_amount")
    var smileyOperator1Amount: String? = null

    @SerializedName("smiley_operator1_name")
    var smileyOperator1Name: String? = null

    @SerializedName("smiley_operator2_amount")
    var smileyOperator2Amount: String? = null

    @SerializedName("smiley_operator2_name")
    var smileyOperator2Name: String? = null

    @SerializedName("smiley_operator3_amount")
    var smileyOperator3Amount: String? = null

    @SerializedName("smiley_operator3_name")
    var smileyOperator3Name: String? = null

    @SerializedName("smiley_operator4_amount")
    var smileyOperator4Amount: String? = null

    @SerializedName("smiley_operator4_name")
    var smileyOperator4Name: String? = null

    @SerializedName("smiley_operator5_amount")
    var smileyOperator5Amount: String? = null

    @SerializedName("smiley_operator5_name")
    var smileyOperator5Name: String? = null

    @SerializedName("smiley_operator6_amount")
    var smileyOperator6Amount: String? = null

    @SerializedName("smiley_operator6_name")
    var smileyOperator6Name: String? = null

    @SerializedName("smiley_operator7_amount")
    var smileyOperator7Amount: String? = null

    @SerializedName("smiley_operator7_name")
    var smileyOperator7Name: String? = null

    @SerializedName("smiley_operator8_amount")
    var smileyOperator8Amount: String? = null

    @SerializedName("smiley_operator8_name")
    var smileyOperator8Name: String? = null

    @SerializedName("smiley_operator9_amount")
    var smileyOperator9Amount: String? = null

    @SerializedName("smiley_operator9_name")
    var smileyOperator9Name: String? = null

    @SerializedName("smiley_route")
    var smileyRoute: String? = null

    @SerializedName("top_rated_filter")
    var topRatedFilter: String? = null

    /**
     * Folds every field into one Int using the multiply-by-31 scheme. A null field adds 0, so an
     * instance with every field null hashes to 0. Int arithmetic wraps silently on overflow, which
     * this scheme tolerates.
     */
    override fun hashCode(): Int {
        // Field order matters. If the first field hashes to 1 and the second to 2, the result is
        // 31*1+2=33. Swapping those two lines gives 31*2+1=63, so reordering changes every hash.
        var result = busDepartureDate?.hashCode() ?: 0
        result = 31 * result + (busDestination?.hashCode() ?: 0)
        result = 31 * result + (busDestinationId?.hashCode() ?: 0)
        // Boolean fields contribute the JVM Boolean hash, 1231 for true and 1237 for false. That
        // way true, false and null each give a different contribution.
        result = 31 * result + (busIsreturn?.hashCode() ?: 0)
        result = 31 * result + (busQCheapest?.hashCode() ?: 0)
        result = 31 * result + (busQEdgeExp?.hashCode() ?: 0)
        result = 31 * result + (busQPriceFilters?.hashCode() ?: 0)
        result = 31 * result + (busRoute?.hashCode() ?: 0)
        result = 31 * result + (busRouteDoj?.hashCode() ?: 0)
        result = 31 * result + (busSource?.hashCode() ?: 0)
        result = 31 * result + (busSourceId?.hashCode() ?: 0)
        result = 31 * result + (calenderAutoOpen?.hashCode() ?: 0)
        result = 31 * result + (dateOfTravel?.hashCode() ?: 0)
        result = 31 * result + (daysInFuture?.hashCode() ?: 0)
        result = 31 * result + (daytime?.hashCode() ?: 0)
        result = 31 * result + (edgeReturnPopupExp?.hashCode() ?: 0)
        result = 31 * result + (filterType?.hashCode() ?: 0)
        result = 31 * result + (instreamFilterExp?.hashCode() ?: 0)
        result = 31 * result + (isModify?.hashCode() ?: 0)
        result = 31 * result + (isRbActive?.hashCode() ?: 0)
        result = 31 * result + (nightime?.hashCode() ?: 0)
        // These seven properties are not declared in this class; they come from
        // ABEventBaseProperties. They are slotted into the alphabetical sequence, so inherited
        // fields affect the hash alongside the class's own.
        result = 31 * result + (noResults?.hashCode() ?: 0)
        result = 31 * result + (numberOfOperators?.hashCode() ?: 0)
        result = 31 * result + (origin?.hashCode() ?: 0)
        result = 31 * result + (piEnable?.hashCode() ?: 0)
        result = 31 * result + (position?.hashCode() ?: 0)
        result = 31 * result + (positionFrequency?.hashCode() ?: 0)
        result = 31 * result + (priceDropFilter?.hashCode() ?: 0)
        result = 31 * result + (priceInshightShown?.hashCode() ?: 0)
        result = 31 * result + (recentAppliedFilter?.hashCode() ?: 0)
        result = 31 * result + (recoSelected?.hashCode() ?: 0)
        result = 31 * result + (recoShown?.hashCode() ?: 0)
        result = 31 * result + (returnDealUnlocked?.hashCode() ?: 0)
        result = 31 * result + (route?.hashCode() ?: 0)
        result = 31 * result + (serviceCount?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator10Amount?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator10Name?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator11Amount?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator11Name?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator12Amount?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator12Name?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator13Amount?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator13Name?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator14Amount?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator14Name?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator15Amount?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator15Name?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator16Amount?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator16Name?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator17Amount?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator17Name?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator18Amount?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator18Name?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator19Amount?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator19Name?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator1Amount?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator1Name?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator2Amount?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator2Name?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator3Amount?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator3Name?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator4Amount?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator4Name?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator5Amount?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator5Name?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator6Amount?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator6Name?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator7Amount?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator7Name?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator8Amount?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator8Name?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator9Amount?.hashCode() ?: 0)
        result = 31 * result + (smileyOperator9Name?.hashCode() ?: 0)
        result = 31 * result + (smileyRoute?.hashCode() ?: 0)
        result = 31 * result + (topRatedFilter?.hashCode() ?: 0)
        return result
    }

}
