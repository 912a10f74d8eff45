/*
 * Builds the payload for the analytics event named "SRP Landing". It is a data class of 75
 * nullable constructor properties, each tagged with a snake_case Gson key and each defaulting to
 * null, plus a nested Builder that collects the values. Callers create a Builder with an
 * ABMoEngageAnalytics instance, chain setters that each store one value and return the same
 * Builder, and then call build(), which passes every stored value positionally into the
 * constructor. Creating a Builder also writes its analytics argument into the companion's shared
 * analyticsInstance, so that static always reflects the most recently created Builder.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class ABSrpLandingEvent(
    @SerializedName("bus_departure_date")
    private var busDepartureDate: String? = null,
    @SerializedName("bus_destination")
    private var busDestination: String? = null,
    @SerializedName("bus_destination_id")
    private var busDestinationId: String? = null,
    @SerializedName("bus_isreturn")
    private var busIsreturn: Boolean? = null,
    @SerializedName("bus_q_cheapest")
    private var busQCheapest: Boolean? = null,
    @SerializedName("bus_q_edge_exp")
    private var busQEdgeExp: Boolean? = null,
    @SerializedName("bus_q_price_filters")
    private var busQPriceFilters: Boolean? = null,
    @SerializedName("bus_route")
    private var busRoute: String? = null,
    @SerializedName("bus_route_doj")
    private var busRouteDoj: String? = null,
    @SerializedName("bus_source")
    private var busSource: String? = null,
    @SerializedName("bus_source_id")
    private var busSourceId: String? = null,
    @SerializedName("calender_auto_open")
    private var calenderAutoOpen: String? = null,
    @SerializedName("date_of_travel")
    private var dateOfTravel: String? = null,
    @SerializedName("days_in_future")
    private var daysInFuture: String? = null,
    @SerializedName("daytime")
    private var daytime: String? = null,
    @SerializedName("edge_return_popup_exp")
    private var edgeReturnPopupExp: String? = null,
    @SerializedName("filter_type")
    private var filterType: String? = null,
    @SerializedName("instream_filter_exp")
    private var instreamFilterExp: String? = null,
    @SerializedName("is_modify")
    private var isModify: Boolean? = null,
    @SerializedName("is_rb_active")
    private var isRbActive: String? = null,
    @SerializedName("nightime")
    private var nightime: String? = null,
    @SerializedName("no_results")
    private var noResults: Boolean? = null,
    @SerializedName("number_of_operators")
    private var numberOfOperators: Int? = null,
    @SerializedName("origin")
    private var origin: String? = null,
    @SerializedName("pi_enable")
    private var piEnable: Boolean? = null,
    @SerializedName("position")
    private var position: String? = null,
    @SerializedName("position_frequency")
    private var positionFrequency: String? = null,
    @SerializedName("price_drop_filter")
    private var priceDropFilter: String? = null,
    @SerializedName("price_inshight_shown")
    private var priceInshightShown: Boolean? = null,
    @SerializedName("recent_applied_filter")
    private var recentAppliedFilter: Boolean? = null,
    @SerializedName("reco_selected")
    private var recoSelected: String? = null,
    @SerializedName("reco_shown")
    private var recoShown: String? = null,
    @SerializedName("return_deal_unlocked")
    private var returnDealUnlocked: String? = null,
    @SerializedName("route")
    private var route: String? = null,
    @SerializedName("service_count")
    private var serviceCount: String? = null,
    @SerializedName("smiley_operator10_amount")
    private var smileyOperator10Amount: String? = null,
    @SerializedName("smiley_operator10_name")
    private var smileyOperator10Name: String? = null,
    @SerializedName("smiley_operator11_amount")
    private var smileyOperator11Amount: String? = null,
    @SerializedName("smiley_operator11_name")
    private var smileyOperator11Name: String? = null,
    @SerializedName("smiley_operator12_amount")
    private var smileyOperator12Amount: String? = null,
    @SerializedName("smiley_operator12_name")
    private var smileyOperator12Name: String? = null,
    @SerializedName("smiley_operator13_amount")
    private var smileyOperator13Amount: String? = null,
    @SerializedName("smiley_operator13_name")
    private var smileyOperator13Name: String? = null,
    @SerializedName("smiley_operator14_amount")
    private var smileyOperator14Amount: String? = null,
    @SerializedName("smiley_operator14_name")
    private var smileyOperator14Name: String? = null,
    @SerializedName("smiley_operator15_amount")
    private var smileyOperator15Amount: String? = null,
    @SerializedName("smiley_operator15_name")
    private var smileyOperator15Name: String? = null,
    @SerializedName("smiley_operator16_amount")
    private var smileyOperator16Amount: String? = null,
    @SerializedName("smiley_operator16_name")
    private var smileyOperator16Name: String? = null,
    @SerializedName("smiley_operator17_amount")
    private var smileyOperator17Amount: String? = null,
    @SerializedName("smiley_operator17_name")
    private var smileyOperator17Name: String? = null,
    @SerializedName("smiley_operator18_amount")
    private var smileyOperator18Amount: String? = null,
    @SerializedName("smiley_operator18_name")
    private var smileyOperator18Name: String? = null,
    @SerializedName("smiley_operator19_amount")
    private var smileyOperator19Amount: String? = null,
    @SerializedName("smiley_operator19_name")
    private var smileyOperator19Name: String? = null,
    @SerializedName("smiley_operator1_amount")
    private var smileyOperator1Amount: String? = null,
    @SerializedName("smiley_operator1_name")
    private var smileyOperator1Name: String? = null,
    @SerializedName("smiley_operator2_amount")
    private var smileyOperator2Amount: String? = null,
    @SerializedName("smiley_operator2_name")
    private var smileyOperator2Name: String? = null,
    @SerializedName("smiley_operator3_amount")
    private var smileyOperator3Amount: String? = null,
    @SerializedName("smiley_operator3_name")
    private var smileyOperator3Name: String? = null,
    @SerializedName("smiley_operator4_amount")
    private var smileyOperator4Amount: String? = null,
    @SerializedName("smiley_operator4_name")
    private var smileyOperator4Name: String? = null,
    @SerializedName("smiley_operator5_amount")
    private var smileyOperator5Amount: String? = null,
    @SerializedName("smiley_operator5_name")
    private var smileyOperator5Name: String? = null,
    @SerializedName("smiley_operator6_amount")
    private var smileyOperator6Amount: String? = null,
    @SerializedName("smiley_operator6_name")
    private var smileyOperator6Name: String? = null,
    @SerializedName("smiley_operator7_amount")
    private var smileyOperator7Amount: String? = null,
    @SerializedName("smiley_operator7_name")
    private var smileyOperator7Name: String? = null,
    @SerializedName("smiley_operator8_amount")
    private var smileyOperator8Amount: String? = null,
    @SerializedName("smiley_operator8_name")
    private var smileyOperator8Name: String? = null,
    @SerializedName("smiley_operator9_amount")
    private var smileyOperator9Amount: String? = null,
    @SerializedName("smiley_operator9_name")
    private var smileyOperator9Name: String? = null,
    @SerializedName("smiley_route")
    private var smileyRoute: String? = null,
    @SerializedName("top_rated_filter")
    private var topRatedFilter: String? = null,
) : ABEventBaseProperties(), ABEventFactory {
    // Declared in the body rather than the constructor, so the generated data-class equals,
    // hashCode and toString ignore it. kotlinx's @Transient keeps it out of a kotlinx encoding and
    // requires the default value given here. Because it is a var, a caller can still rename an
    // individual event after build().
    @Transient
    override var eventName: String = "SRP Landing"

    // Mutable accumulator for one event. Every setter writes one field and returns this, so calls
    // chain and the last call for a field wins. The analytics argument is not kept on the Builder;
    // it only reaches the companion in init. build() can run more than once, each time making a
    // new event from the current values, so setter calls after a build do not change events
    // already returned.
    class Builder(analytics: ABMoEngageAnalytics) {
        /**
         * Runs on every construction, before any setter, and overwrites the shared
         * analyticsInstance even if this Builder is never built. After two Builders are created,
         * the second one's analytics is the value both see.
         */
        init {
            analyticsInstance = analytics
        }

        /**
         * Each field below mirrors the constructor parameter of the same name and starts null,
         * except serviceCount; any field left unset reaches the event as null. Their declaration
         * order differs from the constructor's, which is harmless because build() lists them in
         * constructor order.
         */
        private var busDepartureDate: String? = null
        private var piEnable: Boolean?= null
        private var isRbActive: String? = null
        private var returnDealUnlocked: String? = null
        private var busSourceId: String? = null
        /**
         * Non-null with a default of "0", so an event built without setTotalService still carries
         * service_count "0" rather than null. Example: Builder(a).build() yields serviceCount "0"
         * and every other property null.
         */
        private var serviceCount = "0"
        private var smileyOperator10Amount: String? = null
        private var smileyOperator10Name: String? = null
        private var smileyOperator11Amount: String? = null
        private var smileyOperator11Name: String? = null
        private var smileyOperator12Amount: String? = null
        private var smileyOperator12Name: String? = null
        private var smileyOperator13Amount: String? = null
        private var smileyOperator13Name: String? = null
        private var smileyOperator14Amount: String? = null
        private var smileyOperator14Name: String? = null
        private var smileyOperator15Amount: String? = null
        private var smileyOperator15Name: String? = null
        private var smileyOperator16Amount: String? = null
        private var smileyOperator16Name: String? = null
        private var smileyOperator17Amount: String? = null
        private var smileyOperator17Name: String? = null
        private var smileyOperator18Amount: String? = null
        private var smileyOperator18Name: String? = null
        private var smileyOperator19Amount: String? = null
        private var smileyOperator19Name: String? = null
        private var smileyOperator1Amount: String? = null
        private var smileyOperator1Name: String? = null
        private var smileyOperator2Amount: String? = null
        private var smileyOperator2Name: String? = null
        private var smileyOperator3Amount: String? = null
        private var smileyOperator3Name: String? = null
        private var smileyOperator4Amount: String? = null
        private var smileyOperator4Name: String? = null
        private var smileyOperator5Amount: String? = null
        private var smileyOperator5Name: String? = null
        private var smileyOperator6Amount: String? = null
        private var smileyOperator6Name: String? = null
        private var smileyOperator7Amount: String? = null
        private var smileyOperator7Name: String? = null
        private var smileyOperator8Amount: String? = null
        private var smileyOperator8Name: String? = null
        private var smileyOperator9Amount: String? = null
        private var smileyOperator9Name: String? = null
        private var smileyRoute: String? = null
        private var topRatedFilter: String? = null
        private var busDestination: String? = null
        private var busDestinationId: String? = null
        private var busIsreturn: Boolean?= null
        private var busQCheapest: Boolean?= null
        private var busQEdgeExp: Boolean?= null
        private var busQPriceFilters: Boolean?= null
        private var busRoute: String? = null
        private var busRouteDoj: String? = null
        private var busSource: String? = null
        private var calenderAutoOpen: String? = null
        private var dateOfTravel: String? = null
        private var daysInFuture: String? = null
        private var daytime: String? = null
        private var edgeReturnPopupExp: String? = null
        private var filterType: String? = null
        private var instreamFilterExp: String? = null
        private var isModify: Boolean?= null
        private var nightime: String? = null
        private var noResults: Boolean?= null
        /**
         * The only Int in the payload. It is set through setNoOperator and serialized under
         * number_of_operators, so a JSON encoder writes it as a number, while the similar
         * service_count is a string.
         */
        private var numberOfOperators: Int ?= null
        private var origin: String? = null
        private var position: String? = null
        private var positionFrequency: String? = null
        private var priceDropFilter: String? = null
        private var priceInshightShown: Boolean?= null
        private var recentAppliedFilter: Boolean?= null
        private var recoSelected: String? = null
        private var recoShown: String? = null
        private var route: String? = null

        /**
         * This setter and the others down to setSmileyRoute take nullable arguments, so passing
         * null clears an earlier value; setTotalService is the exception. The setters from
         * setBusDestination onward take non-null types and cannot reset a field to null.
         */
        fun setPiEnable(piEnable: Boolean?): Builder {
            this.piEnable = piEnable
            return this
        }
        /**
         * Writes returnDealUnlocked, which Gson emits as return_deal_unlocked.
         */
        fun setReturnUnlocked(returnDealUnlocked: String?): Builder {
            this.returnDealUnlocked = returnDealUnlocked
            return this
        }
        /**
         * Writes busSourceId under bus_source_id; the source itself goes through setSource.
         */
        fun setSourceId(busSourceId: String?): Builder {
            this.busSourceId = busSourceId
            return this
        }

        fun setTotalService(busServiceCount: String?): Builder {
            // The parameter is nullable, but !! makes a null argument throw NullPointerException
            // here, leaving serviceCount at its previous value. This keeps the Builder's
            // serviceCount non-null.
            this.serviceCount = busServiceCount!!
            return this
        }


        /**
         * The smiley setters come in amount/name pairs indexed 1 to 19. Index N writes
         * smileyOperatorNAmount or smileyOperatorNName, emitted as smiley_operatorN_amount and
         * smiley_operatorN_name. Example: setSmileyGetAmount10("x") fills only
         * smiley_operator10_amount. Each half is stored independently, so nothing ties an amount
         * to its name or requires slots to be filled in order.
         */
        fun setSmileyGetAmount10(smileyAmtOperator10: String?): Builder {
            this.smileyOperator10Amount = smileyAmtOperator10
            return this
        }

        /**
         * Pairs with setSmileyGetAmount10; setting one half leaves the other null unless it is set
         * as well.
         */
        fun setSmileyGetName10(smileyNameOperator10: String?): Builder {
            this.smileyOperator10Name = smileyNameOperator10
            return this
        }

        fun setSmileyGetAmount11(smileyAmtOperator11: String?): Builder {
            this.smileyOperator11Amount = smileyAmtOperator11
            return this
        }

        fun setSmileyGetName11(smileyNameOperator11: String?): Builder {
            this.smileyOperator11Name = smileyNameOperator11
            return this
        }

        fun setSmileyGetAmount12(smileyAmtOperator12: String?): Builder {
            this.smileyOperator12Amount = smileyAmtOperator12
            return this
        }

        fun setSmileyGetName12(smileyNameOperator12: String?): Builder {
            this.smileyOperator12Name = smileyNameOperator12
            return this
        }

        fun setSmileyGetAmount13(smileyAmtOperator13: String?): Builder {
            this.smileyOperator13Amount = smileyAmtOperator13
            return this
        }

        fun setSmileyGetName13(smileyNameOperator13: String?): Builder {
            this.smileyOperator13Name = smileyNameOperator13
            return this
        }

        fun setSmileyGetAmount14(smileyAmtOperator14: String?): Builder {
            this.smileyOperator14Amount = smileyAmtOperator14
            return this
        }

        fun setSmileyGetName14(smileyNameOperator14: String?): Builder {
            this.smileyOperator14Name = smileyNameOperator14
            return this
        }

        fun setSmileyGetAmount15(smileyAmtOperator15: String?): Builder {
            this.smileyOperator15Amount = smileyAmtOperator15
            return this
        }

        fun setSmileyGetName15(smileyNameOperator15: String?): Builder {
            this.smileyOperator15Name = smileyNameOperator15
            return this
        }

        fun setSmileyGetAmount16(smileyAmtOperator16: String?): Builder {
            this.smileyOperator16Amount = smileyAmtOperator16
            return this
        }

        fun setSmileyGetName16(smileyNameOperator16: String?): Builder {
            this.smileyOperator16Name = smileyNameOperator16
            return this
        }

        fun setSmileyGetAmount17(smileyAmtOperator17: String?): Builder {
            this.smileyOperator17Amount = smileyAmtOperator17
            return this
        }

        fun setSmileyGetName17(smileyNameOperator17: String?): Builder {
            this.smileyOperator17Name = smileyNameOperator17
            return this
        }

        fun setSmileyGetAmount18(smileyAmtOperator18: String?): Builder {
            this.smileyOperator18Amount = smileyAmtOperator18
            return this
        }

        fun setSmileyGetName18(smileyNameOperator18: String?): Builder {
            this.smileyOperator18Name = smileyNameOperator18
            return this
        }

        fun setSmileyGetAmount19(smileyAmtOperator19: String?): Builder {
            this.smileyOperator19Amount = smileyAmtOperator19
            return this
        }

        fun setSmileyGetName19(smileyNameOperator19: String?): Builder {
            this.smileyOperator19Name = smileyNameOperator19
            return this
        }

        /**
         * Index 1 appears after 19 because the members follow the serialized key order described
         * on the constructor; it behaves exactly like every other index.
         */
        fun setSmileyGetAmount1(smileyAmtOperator1: String?): Builder {
            this.smileyOperator1Amount = smileyAmtOperator1
            return this
        }

        fun setSmileyGetName1(smileyNameOperator1: String?): Builder {
            this.smileyOperator1Name = smileyNameOperator1
            return this
        }

        fun setSmileyGetAmount2(smileyAmtOperator2: String?): Builder {
            this.smileyOperator2Amount = smileyAmtOperator2
            return this
        }

        fun setSmileyGetName2(smileyNameOperator2: String?): Builder {
            this.smileyOperator2Name = smileyNameOperator2
            return this
        }

        fun setSmileyGetAmount3(smileyAmtOperator3: String?): Builder {
            this.smileyOperator3Amount = smileyAmtOperator3
            return this
        }

        fun setSmileyGetName3(smileyNameOperator3: String?): Builder {
            this.smileyOperator3Name = smileyNameOperator3
            return this
        }

        fun setSmileyGetAmount4(smileyAmtOperator4: String?): Builder {
            this.smileyOperator4Amount = smileyAmtOperator4
            return this
        }

        fun setSmileyGetName4(smileyNameOperator4: String?): Builder {
            this.smileyOperator4Name = smileyNameOperator4
            return this
        }

        fun setSmileyGetAmount5(smileyAmtOperator5: String?): Builder {
            this.smileyOperator5Amount = smileyAmtOperator5
            return this
        }

        fun setSmileyGetName5(smileyNameOperator5: String?): Builder {
            this.smileyOperator5Name = smileyNameOperator5
            return this
        }

        fun setSmileyGetAmount6(smileyAmtOperator6: String?): Builder {
            this.smileyOperator6Amount = smileyAmtOperator6
            return this
        }

        fun setSmileyGetName6(smileyNameOperator6: String?): Builder {
            this.smileyOperator6Name = smileyNameOperator6
            return this
        }

        fun setSmileyGetAmount7(smileyAmtOperator7: String?): Builder {
            this.smileyOperator7Amount = smileyAmtOperator7
            return this
        }

        fun setSmileyGetName7(smileyNameOperator7: String?): Builder {
            this.smileyOperator7Name = smileyNameOperator7
            return this
        }

        fun setSmileyGetAmount8(smileyAmtOperator8: String?): Builder {
            this.smileyOperator8Amount = smileyAmtOperator8
            return this
        }

        fun setSmileyGetName8(smileyNameOperator8: String?): Builder {
            this.smileyOperator8Name = smileyNameOperator8
            return this
        }

        fun setSmileyGetAmount9(smileyAmtOperator9: String?): Builder {
            this.smileyOperator9Amount = smileyAmtOperator9
            return this
        }

        fun setSmileyGetName9(smileyNameOperator9: String?): Builder {
            this.smileyOperator9Name = smileyNameOperator9
            return this
        }


        /**
         * Writes smiley_route, which is a separate property from both route and bus_route.
         */
        fun setSmileyRoute(smileyRoute: String?): Builder {
            this.smileyRoute = smileyRoute
            return this
        }



        /**
         * From here on every setter takes a non-null argument, so Kotlin callers must supply a
         * value. A Java caller passing null fails Kotlin's parameter null check when the call is
         * made.
         */
        fun setBusDestination(dest: String): Builder {
            this.busDestination = dest
            return this
        }

         fun setBusDestinationId(destId: String): Builder {
            this.busDestinationId = destId
            return this
        }

        /**
         * Writes busIsreturn under bus_isreturn. The value is boxed into a Boolean? field, so the
         * event can tell false apart from never set (null).
         */
        fun setBusIsReturn(busIssReturn: Boolean): Builder {
            this.busIsreturn = busIssReturn
            return this
        }

        fun setBusQCheapest(busIssCheapest: Boolean): Builder {
            this.busQCheapest = busIssCheapest
            return this
        }

        fun setBusQEdgeExp(busQEdge: Boolean): Builder {
            this.busQEdgeExp = busQEdge
            return this
        }

        /**
         * Writes busQPriceFilters, emitted as bus_q_price_filters.
         */
        fun setBusQPrice(busQPriceQ: Boolean): Builder {
            this.busQPriceFilters = busQPriceQ
            return this
        }

        /**
         * Writes route under the key route, not busRoute; bus_route is a separate property.
         */
        fun setRoute(routeRoute: String): Builder {
            this.route = routeRoute
            return this
        }

        /**
         * Writes busRouteDoj under bus_route_doj. The string is stored as given, with no date
         * parsing or formatting.
         */
        fun setBusRouteDoj(routeDOJ: String): Builder {
            this.busRouteDoj = routeDOJ
            return this
        }

         /**
          * Writes busSource under bus_source. Its id counterpart is set by setSourceId, which
          * accepts null while this setter does not.
          */
         fun setSource(strSource: String) : Builder{
            this.busSource = strSource
            return this
        }
        fun setCalenderAutoOpen(strCalenderOpen: String): Builder {
            this.calenderAutoOpen = strCalenderOpen
            return this
        }
        fun setDateOfTravel(travelDate: String): Builder {
            this.dateOfTravel = travelDate
            return this
        }
        /**
         * Stores the string as given into daysInFuture (days_in_future); nothing here computes it
         * or checks it against dateOfTravel.
         */
        fun setDaysInFuture(futureDate: String): Builder {
            this.daysInFuture = futureDate
            return this
        }
        fun setDaytime(dayTime: String): Builder {
            this.daytime = dayTime
            return this
        }
        /**
         * Writes edgeReturnPopupExp, emitted as edge_return_popup_exp.
         */
        fun setEdgeReturn(edgeExp: String): Builder {
            this.edgeReturnPopupExp = edgeExp
            return this
        }
        fun setFilterType(filterTypeTypes: String): Builder {
            this.filterType = filterTypeTypes
            return this
        }

        /**
         * Writes instreamFilterExp, emitted as instream_filter_exp.
         */
        fun setInStreamFilter(inFilter: String): Builder {
            this.instreamFilterExp = inFilter
            return this
        }

        fun setModify(modifyModify: Boolean): Builder {
            this.isModify = modifyModify
            return this
        }

        /**
         * is_rb_active is a String here, not a Boolean, so the caller's text is emitted unchanged.
         */
        fun setRbActive(rbActive: String): Builder {
            this.isRbActive = rbActive
            return this
        }

        fun setNightTime(nightTime: String): Builder {
            this.nightime = nightTime
            return this
        }

        /**
         * Writes noResults under no_results, boxed into a Boolean? field.
         */
        fun setNoResult(result: Boolean) : Builder {
            this.noResults = result
            return this
        }

        /**
         * Writes numberOfOperators even though the setter is named setNoOperator; the Int is boxed
         * into an Int? field.
         */
        fun setNoOperator(numOperator: Int) : Builder{
            this.numberOfOperators = numOperator
            return this
        }

        fun setOrigin(orgin: String) : Builder {
            this.origin = orgin
            return this
        }

        fun setPosition(position: String): Builder {
            this.position = position
            return this
        }

        /**
         * Writes positionFrequency under position_frequency.
         */
        fun setPositionFreq(positionFreq: String): Builder {
            this.positionFrequency = positionFreq
            return this
        }

        /**
         * Writes priceDropFilter (price_drop_filter) as text. Compare setBusQPrice, which stores a
         * Boolean flag under a different key.
         */
        fun setPriceFilter(priceFilter: String): Builder {
            this.priceDropFilter = priceFilter
            return this
        }

        /**
         * Writes priceInshightShown, emitted as price_inshight_shown with that spelling.
         */
        fun setPriceShown(priceShown: Boolean): Builder {
            this.priceInshightShown = priceShown
            return this
        }

        fun setRecentAppliedFilter(recentFilter: Boolean): Builder {
            this.recentAppliedFilter = recentFilter
            return this
        }

        fun setRecoSelected(recoSelected: String): Builder {
            this.recoSelected = recoSelected
            return this
        }

        fun setRecoShown(recoShown: String): Builder {
            this.recoShown = recoShown
            return this
        }

        fun setTopRatedFilter(topRatedFilterFilter: String): Builder {
            this.topRatedFilter = topRatedFilterFilter
            return this
        }

        /**
         * Passes all 75 fields positionally in constructor order. Most parameters share the type
         * String?, so swapping two neighbours would still compile but would put each value under
         * the other's key. Keep this list aligned with the constructor when adding or moving a
         * property. serviceCount is the one value guaranteed non-null here.
         */
        fun build(): ABSrpLandingEvent {
            return ABSrpLandingEvent(
                busDepartureDate, busDestination, busDestinationId, busIsreturn, busQCheapest, busQEdgeExp, busQPriceFilters,
                busRoute, busRouteDoj,
                busSource, busSourceId, calenderAutoOpen, dateOfTravel, daysInFuture, daytime, edgeReturnPopupExp, filterType,
                instreamFilterExp, isModify, isRbActive, nightime, noResults, numberOfOperators, origin, piEnable, position, positionFrequency,
                priceDropFilter, priceInshightShown, recentAppliedFilter, recoSelected, recoShown, returnDealUnlocked, route, serviceCount,
                smileyOperator10Amount, smileyOperator10Name, smileyOperator11Amount, smileyOperator11Name, smileyOperator12Amount, smileyOperator12Name,
                smileyOperator13Amount, smileyOperator13Name, smileyOperator14Amount, smileyOperator14Name, smileyOperator15Amount,smileyOperator15Name,
                smileyOperator16Amount, smileyOperator16Name, smileyOperator17Amount, smileyOperator17Name, smileyOperator18Amount, smileyOperator18Name,
                smileyOperator19Amount, smileyOperator19Name, smileyOperator1Amount, smileyOperator1Name,smileyOperator2Amount, smileyOperator2Name,
                smileyOperator3Amount, smileyOperator3Name, smileyOperator4Amount, smileyOperator4Name, smileyOperator5Amount, smileyOperator5Name,
                smileyOperator6Amount, smileyOperator6Name, smileyOperator7Amount, smileyOperator7Name, smileyOperator8Amount, smileyOperator8Name,
                smileyOperator9Amount, smileyOperator9Name, smileyRoute, topRatedFilter
            )
        }

    }

    // Shared by all Builders and events. It stays null until the first Builder is created, and
    // events made directly through the constructor never touch it.
    companion object {
        /** The analytics instance the last Builder was made with. */
        var analyticsInstance: ABMoEngageAnalytics? = null
    }
}
