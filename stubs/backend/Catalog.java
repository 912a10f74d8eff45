/*
 * Part of the backend stand-in (see BackendServer): the read-only side over the shipped data set:
 * app start-up answers, states, stations and city search, offers, top operators, bus info,
 * amenities, TTD slots, and the lookups the booking side uses.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static backend.BackendServer.Json;

class Catalog {

    private final BackendServer server;

    Catalog(BackendServer server) {
        this.server = server;
    }

    JsonArray all(String name) {
        return server.data.getAsJsonArray(name);
    }

    JsonObject find(String list, String idField, String id) {
        if (id == null) return null;
        for (JsonElement e : all(list)) {
            if (id.equals(Json.str(e.getAsJsonObject(), idField))) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject station(String id) {
        return find("stations", "stationId", id);
    }

    JsonObject operator(String id) {
        return find("operators", "operatorId", id);
    }

    JsonObject service(String key) {
        return find("services", "serviceKey", key);
    }

    String stateName(String code) {
        JsonObject s = find("states", "stateCode", code);
        return s == null ? null : Json.str(s, "stateName");
    }

    // ---- start-up ----

    JsonObject initiateApp(JsonObject req) {
        JsonObject user = server.accounts.user(req);
        return Json.obj("status", "Success", "message", "App initiated",
                "serverDate", BackendServer.format(server.now(), "yyyy-MM-dd"),
                "stateCode", user == null ? null : Json.str(user, "stateCode"));
    }

    JsonObject appProperties(JsonObject req) {
        JsonObject flags = server.data.getAsJsonObject("appProperties").deepCopy();
        flags.add("contactAddress", Json.obj("headOfficeAddress", Json.str(flags, "headOfficeAddress")));
        return flags;
    }

    JsonObject states() {
        return Json.obj("status", "Success", "states", all("states").deepCopy());
    }

    JsonObject stations() {
        JsonArray list = new JsonArray();
        for (JsonElement e : all("stations")) list.add(stationJson(e.getAsJsonObject()));
        return Json.obj("status", "Success", "stations", list);
    }

    JsonObject stationJson(JsonObject s) {
        return Json.obj("stationId", Json.str(s, "stationId"), "stationName", Json.str(s, "stationName"),
                "stateCode", Json.str(s, "stateCode"), "stateName", stateName(Json.str(s, "stateCode")));
    }

    /** City search: name or alias starting with (score 2) or containing (score 1) the text. */
    JsonArray search(String text) {
        String q = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : all("stations")) {
            JsonObject s = e.getAsJsonObject();
            int score = 0;
            String matched = null;
            List<String> names = new ArrayList<>();
            names.add(Json.str(s, "stationName"));
            for (JsonElement a : s.getAsJsonArray("aliases")) names.add(a.getAsString());
            for (String n : names) {
                String lower = n.toLowerCase(Locale.ROOT);
                int sc = lower.startsWith(q) ? 2 : lower.contains(q) ? 1 : 0;
                if (sc > score) {
                    score = sc;
                    matched = n;
                }
            }
            if (q.isEmpty() || score == 0) continue;
            String name = Json.str(s, "stationName");
            boolean alias = !matched.equals(name);
            hits.add(Json.obj("id", Json.str(s, "stationId"), "label", name, "city", name,
                    "score", String.valueOf(score), "state_name", stateName(Json.str(s, "stateCode")),
                    "state_code", Json.str(s, "stateCode"), "alias_type", alias ? "alias" : "city",
                    "inventory_count", String.valueOf(servicesFrom(Json.str(s, "stationId"))),
                    "display_text", alias ? matched + " (" + name + ")" : name,
                    "display_subtext", stateName(Json.str(s, "stateCode")), "source", "stations"));
        }
        hits.sort(Comparator.comparing((JsonObject o) -> -Integer.parseInt(o.get("score").getAsString()))
                .thenComparing(o -> o.get("label").getAsString()));
        return Json.array(hits);
    }

    private int servicesFrom(String stationId) {
        int n = 0;
        for (JsonElement e : all("services")) if (stationId.equals(Json.str(e.getAsJsonObject(), "from"))) n++;
        return n;
    }

    // ---- offers ----

    /** As the app lists it: offerType is the line of business ("0" bus), isPrime "0" an offer for every user. */
    JsonObject offerJson(JsonObject o, int position) {
        return Json.obj("notificationId", Json.str(o, "couponCode"), "couponCode", Json.str(o, "couponCode"), "coupon", Json.str(o, "couponCode"),
                "title", Json.str(o, "title"), "subTitle", Json.str(o, "description"), "description", Json.str(o, "description"),
                "expDate", Json.str(o, "expDate"), "offerType", "0", "isPrime", "0", "priority", String.valueOf(position),
                "isHome", "1", "imageUrl", "");
    }

    JsonObject offers(String stateCode) {
        JsonArray list = new JsonArray();
        for (JsonElement e : all("offers")) {
            JsonObject o = e.getAsJsonObject();
            String code = Json.str(o, "stateCode");
            if (o.has("flash") || !(code.equals("ALL") || stateCode == null || code.equalsIgnoreCase(stateCode))) continue;
            list.add(offerJson(o, list.size() + 1));
        }
        return Json.obj("status", list.size() > 0 ? "Success" : "fail", "offers", list);
    }

    JsonObject flashOffer(JsonObject req) {
        String from = Json.str(req, "sourceId", "src_id"), to = Json.str(req, "destId", "dest_id");
        for (JsonElement e : all("offers")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("flash")) continue;
            for (JsonElement s : all("services")) {
                JsonObject svc = s.getAsJsonObject();
                if (Json.str(svc, "from").equals(from) && Json.str(svc, "to").equals(to)
                        && Json.str(svc, "operatorId").equals(Json.str(o, "operatorId"))) {
                    JsonArray route = new JsonArray();
                    route.add(from + "-" + to); // the routes it applies to, as "<sourceId>-<destinationId>"
                    JsonObject banner = Json.obj("from", from, "to", to, "route", route, "coupon", Json.str(o, "couponCode"),
                            "maxDiscount", Json.str(o, "value"), "discountType", "flat".equals(Json.str(o, "type")) ? "F" : "P", // the app reads "F" as rupees off
                            "oparatorName", Json.str(operator(Json.str(o, "operatorId")), "name"),
                            "flashcards", Json.obj("lottie", "http://" + Json.str(req, "_host") + "/flashCardArt"));
                    return Json.obj("flexBanners", banner, "operatorId", Json.str(o, "operatorId"), "carousel", new JsonArray());
                }
            }
        }
        return new JsonObject();
    }

    /** The mini card's animation (a Lottie composition): a placeholder, one red square. */
    JsonObject flashCardArt() {
        return com.google.gson.JsonParser.parseString("{\"v\":\"5.5.0\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":64,\"h\":64,"
                + "\"layers\":[{\"ind\":1,\"ty\":1,\"sc\":\"#e53935\",\"sw\":64,\"sh\":64,\"ip\":0,\"op\":30,\"st\":0,\"ks\":{}}]}").getAsJsonObject();
    }

    /** Operators running the route, best rated first. */
    JsonObject topOperators(JsonObject req) {
        String from = Json.str(req, "src_id", "sourceId", "sourceid"), to = Json.str(req, "dest_id", "destId", "destinationid");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : all("services")) {
            JsonObject s = e.getAsJsonObject();
            if (!Json.str(s, "from").equals(from) || !Json.str(s, "to").equals(to)) continue;
            JsonObject op = operator(Json.str(s, "operatorId"));
            list.add(Json.obj("operator_id", Json.str(op, "operatorId"), "item_id", Json.str(s, "serviceKey"),
                    "score", op.get("rating").getAsString(), "seat_type", Bookings.busTypeMapId(Json.str(s, "busType"))));
        }
        list.sort(Comparator.comparing((JsonObject o) -> -Double.parseDouble(o.get("score").getAsString())));
        return Json.obj("status", list.isEmpty() ? "fail" : "Success", "rec_type", "top_rated", "reco_list", Json.array(list));
    }

    // ---- bus details ----

    JsonArray points(JsonObject service, String kind, long departure) {
        JsonArray out = new JsonArray();
        for (JsonElement e : service.getAsJsonArray(kind)) {
            JsonObject p = e.getAsJsonObject();
            long t = departure + p.get("offset").getAsLong() * 60_000L;
            out.add(Json.obj("mapID", Json.str(p, "mapID"), "placeId", Json.str(p, "mapID"), "placeName", Json.str(p, "placeName"),
                    "landMark", Json.str(p, "landMark"), "latlong", Json.str(p, "latlong"),
                    "placeTime", BackendServer.format(t, "HH:mm"), "placeTimeTwfFormat", BackendServer.format(t, "hh:mm a"),
                    "dt", BackendServer.format(t, "yyyy-MM-dd HH:mm"), "type", kind.equals("boarding") ? "B" : "D"));
        }
        return out;
    }

    /** The filter drawer's lists from the buses of an answer: boarding and dropping points (by map id) and bus types (AC, Non AC, Seater, Sleeper); recent filters are offered. */
    JsonObject filterLists(JsonObject answer) {
        if (!answer.has("serviceDetailsList")) return answer;
        JsonArray boarding = new JsonArray(), dropping = new JsonArray(), types = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        String[] names = {"AC", "Non AC", "Seater", "Sleeper"};
        for (JsonElement e : answer.getAsJsonArray("serviceDetailsList")) {
            JsonObject bus = e.getAsJsonObject();
            // A bus's meta tags (its age card and coach marks), where the data gives them.
            JsonObject data = service(Json.str(bus, "serviceKey"));
            if (data != null && data.has("busMeta")) bus.add("busMeta", data.get("busMeta").deepCopy());
            for (String kind : new String[]{"boardingInfoList", "droppingInfoList"})
                for (JsonElement p : bus.getAsJsonArray(kind))
                    if (seen.add(Json.str(p.getAsJsonObject(), "mapID")))
                        (kind.startsWith("b") ? boarding : dropping).add(Json.obj("filterID", Json.str(p.getAsJsonObject(), "mapID"), "filterName", Json.str(p.getAsJsonObject(), "placeName")));
            for (String id : Json.str(bus, "busTypeMapID").split(","))
                if (seen.add("type" + id)) types.add(Json.obj("filterID", id, "filterName", names[Integer.parseInt(id) - 1], "seqNo", types.size() + 1));
        }
        answer.add("bordingPointList", boarding);
        answer.add("droppingPointList", dropping);
        answer.add("busTypeList", types);
        // The route's bus types are quick chips too, after the ones the list answer offers.
        if (answer.has("quickFiltersList"))
            for (JsonElement t : types) {
                JsonObject chip = t.getAsJsonObject().deepCopy();
                chip.addProperty("filterName1", Json.str(chip, "filterName"));
                chip.addProperty("isEnabled", true);
                answer.getAsJsonArray("quickFiltersList").add(chip);
            }
        answer.addProperty("isRecentFilterEnable", "1");
        return answer;
    }

    JsonObject cancellationPolicy() {
        JsonArray conditions = new JsonArray();
        int upper = -1;
        for (JsonElement e : all("cancellationPolicy")) {
            JsonObject c = e.getAsJsonObject();
            int hours = c.get("hoursBefore").getAsInt(), charge = c.get("chargePercent").getAsInt();
            String window = upper < 0 ? "More than " + hours + " hours before departure"
                    : "Between " + hours + " and " + upper + " hours before departure";
            conditions.add(Json.obj("con", window, "tl", (100 - charge) + "%", "cc", charge + "%", "rp", (100 - charge) + "%")); // tl: the refund the app shows beside the window
            upper = hours;
        }
        return Json.obj("isCancellable", "YES", "conditions", conditions);
    }

    JsonObject busInfo(JsonObject req) {
        JsonObject s = service(Json.str(req, "serviceKey", "serviceId"));
        if (s == null) return Json.fail("Unknown service");
        long day = BackendServer.parseDate(Json.str(req, "jdate"));
        long departure = (day < 0 ? 0 : day) + Bookings.minutesOf(Json.str(s, "start")) * 60_000L;
        JsonArray policy = new JsonArray();
        policy.add(Json.obj("title", "Luggage", "subTitle", "Two pieces per passenger"));
        policy.add(Json.obj("title", "Boarding", "subTitle", "Reach the boarding point 15 minutes early"));
        JsonArray photos = new JsonArray();
        for (int i = 1; i <= Json.num(s, "photos", 0); i++) photos.add(Json.obj("title", "Photo " + i, "image", "bus_" + Json.str(s, "serviceKey") + "_" + i + ".png"));
        JsonObject op = operator(Json.str(s, "operatorId"));
        JsonObject meta = Json.obj("title", Json.str(op, "name"), "subTitle", Json.str(s, "busType") + " · rated " + op.get("rating").getAsString(),
                "busConditionItems", new JsonArray());
        return Json.obj("status", "Success", "busMeta", meta, "galleryUrlPrefix", "",
                "boardingPoints", points(s, "boarding", departure), "droppingPoints", points(s, "dropping", departure),
                "cancellationPolicies", cancellationPolicy(), "travelPolicy", policy, "busPhotos", photos,
                "finalAmenitiesList", amenitiesOf(s));
    }

    JsonArray amenitiesOf(JsonObject service) {
        JsonArray out = new JsonArray();
        int seq = 1;
        for (JsonElement id : service.getAsJsonArray("amenities")) {
            JsonObject a = find("amenities", "aminity_id", id.getAsString()).deepCopy();
            a.addProperty("seqNo", String.valueOf(seq++));
            out.add(a);
        }
        return out;
    }

    JsonObject amenities() {
        JsonArray list = new JsonArray();
        int seq = 1;
        for (JsonElement e : all("amenities")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("seqNo", String.valueOf(seq++));
            list.add(a);
        }
        return Json.obj("status", "Success", "amenities", list, "amenitiesIDs", list.deepCopy());
    }

    /** The darshan slots of a service that runs them (its "ttd" data), on the day the bus arrives. */
    JsonObject ttdSlotInfo(JsonObject s, long arrival) {
        JsonObject ttd = s.getAsJsonObject("ttd");
        if (ttd == null) return null;
        JsonArray list = new JsonArray();
        for (JsonElement e : ttd.getAsJsonArray("slots")) {
            JsonObject slot = e.getAsJsonObject();
            list.add(Json.obj("id", Json.str(slot, "id"), "serviceId", Json.str(s, "serviceKey"),
                    "accomodationName", Json.str(ttd, "slotName"), "address", Json.str(ttd, "address"),
                    "duration", Json.str(slot, "time"), "nonAcPrice", Json.str(slot, "price"),
                    "allowedCapacity", Json.str(slot, "capacity"), "ttdSlotDate", BackendServer.format(arrival, "dd/MM/yyyy")));
        }
        return Json.obj("ttdAccommodationList", list, "ttdBoardingTxt", Json.str(ttd, "slotName"));
    }

    /** Whether the picked slot (data = its id) has darshan tickets for the seats picked (seatCount), and their fare. */
    JsonObject ttdSlots(JsonObject req) {
        JsonObject s = service(Json.str(req, "serviceId"));
        JsonObject slot = null;
        if (s != null && s.has("ttd")) {
            for (JsonElement e : s.getAsJsonObject("ttd").getAsJsonArray("slots")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(Json.str(req, "data"))) slot = e.getAsJsonObject();
            }
        }
        if (slot == null) return Json.obj("status", "fail", "slotAvailMsg", "Tirupati Darshan slots are not available");
        int count = Integer.parseInt(Json.str(req, "seatCount")), left = Json.num(slot, "capacity", 0), price = Json.num(slot, "price", 0);
        if (count > left) {
            return Json.obj("status", "fail", "remainingCapacity", left,
                    "slotAvailMsg", "Only " + left + " darshan tickets are left in the " + Json.str(slot, "time") + " slot");
        }
        JsonObject ttd = s.getAsJsonObject("ttd");
        return Json.obj("status", "Success", "remainingCapacity", left - count, "darshanAmount", price,
                "totalTtdAccAmount", price * count, "noOfLaddu", count, "darshanDate", Json.str(req, "journeyDate"),
                "ttdSlotName", Json.str(ttd, "slotName"), "ttdSlotTime", Json.str(slot, "time"), "ttdSlotAddress", Json.str(ttd, "address"),
                "slotAvailMsg", count + " darshan tickets available in this slot");
    }
}
