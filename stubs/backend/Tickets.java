/*
 * Part of the backend stand-in (see BackendServer): tickets of paid orders, trips, failed orders,
 * resending a ticket, cancellation with the refund the data set's policy gives, refund status
 * and feedback; a trip's tracking and feedback pages.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import backend.Bookings.Order;

import static backend.BackendServer.Json;

class Tickets {

    private final BackendServer server;
    private final Catalog catalog;
    private final Bookings b;

    Tickets(BackendServer server) {
        this.server = server;
        this.catalog = server.catalog;
        this.b = server.bookings;
    }

    // ---- tickets / trips ----

    JsonObject ticketDetails(JsonObject req) {
        Order o = b.order(req);
        if (o == null) return Json.fail("Ticket not found");
        b.settle(o);
        if (!o.state.equals("BOOKED")) {
            String why = o.state.equals("FAILED") ? "Booking failed; Rs " + o.refunded + " will be refunded"
                    : o.state.equals("EXPIRED") ? "Seat hold expired before payment" : "Payment pending";
            return Json.obj("status", "fail", "message", why, "failureMessage", why);
        }
        JsonArray tickets = new JsonArray();
        tickets.add(ticketJson(o));
        tickets.get(0).getAsJsonObject().addProperty("DownloadTicket", "http://" + Json.str(req, "_host") + "/app/v85/ticketPdf?tkno=" + o.ticketNo + "&phonenum=" + o.mobile);
        JsonObject darshan = tickets.get(0).getAsJsonObject().getAsJsonObject("ttdDharshanSlotInfo"); // a darshan slot is booked with the seats: its pass is the booking's PDF
        if (darshan != null) darshan.add("ttdDharshanTktDownload", tickets.get(0).getAsJsonObject().get("DownloadTicket"));
        tickets.get(0).getAsJsonObject().addProperty("shareWhatsappText", shareText(o));
        if (o.rtn != null && o.rtn.state.equals("BOOKED")) { // a round trip's return leg: its own ticket, trip type R
            tickets.add(ticketJson(o.rtn));
            tickets.get(1).getAsJsonObject().addProperty("tripType", "R");
        }
        return Json.obj("status", "Success", "message", "Ticket " + o.ticketNo, "successMessage", "Your booking is confirmed",
                "ticketList", tickets, "fareDetails", b.paymentJson(o, "").get("fareDetails"), "contactNumber", o.mobile,
                "fares", Json.obj("fare", String.valueOf(o.due() - o.discount), "otherDiscount", String.valueOf(o.discount)),
                "isFreeCancelCheck", opted(o, "freeCancellation"), "freeCancellationAmount", o.addOns.get("freeCancellation"),
                "fcAssuredOptInfo", addOnCard(o));
    }

    /** The card of the booking's assured or free-cancellation add-on (heading and text); null without one. */
    private JsonObject addOnCard(Order o) {
        JsonObject freeCancellation = server.data.getAsJsonObject("addOns").getAsJsonObject("freeCancellation");
        return o.addOns.containsKey("assured") ? Json.obj("heading", Json.str(server.data.getAsJsonObject("assured"), "heading"),
                "desc", Json.str(server.data.getAsJsonObject("assured"), "desc"), "ticketNo", o.ticketNo)
                : o.addOns.containsKey("freeCancellation") ? Json.obj("heading", Json.str(freeCancellation, "fareTitle"), "desc", Json.str(freeCancellation, "subText"), "ticketNo", o.ticketNo) : null;
    }

    /** "1" when the booking carries the add-on, else "0". */
    private static String opted(Order o, String addOn) {
        return o.addOns.containsKey(addOn) ? "1" : "0";
    }

    private String ticketStatus(Order o) {
        return o.cancelled.isEmpty() ? "Confirmed" : o.cancelled.size() == o.seats.size() ? "Cancelled" : "Partially Cancelled";
    }

    /** The ticket in a few lines: what sharing sends and the PDF shows. */
    private String shareText(Order o) {
        JsonObject s = catalog.service(o.serviceKey);
        return "Ticket " + o.ticketNo + " (PNR " + o.pnr + ")\n" + Json.str(catalog.station(Json.str(s, "from")), "stationName") + " to "
                + Json.str(catalog.station(Json.str(s, "to")), "stationName") + ", " + BackendServer.format(b.departure(s, o.jdate), "yyyy-MM-dd HH:mm")
                + "\nSeats " + String.join(",", o.seats) + ", fare Rs " + (o.total() - o.discount);
    }

    /** A booked ticket as a one-page PDF (where DownloadTicket points), or null when the number and phone match none. */
    byte[] ticketPdf(JsonObject req) {
        Order o = b.order(Json.obj("ticketNo", Json.str(req, "tkno")));
        if (o == null || !o.state.equals("BOOKED") || !java.util.Objects.equals(o.mobile, Json.str(req, "phonenum"))) return null;
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 800 Td 16 TL");
        for (String line : shareText(o).split("\n")) text.append(" (").append(line.replaceAll("[()\\\\]", "")).append(") '");
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** The ticket's gender as the app reads it (genderType Male or Female) from the M or F it was booked with. */
    private static String genderType(String sent) {
        return sent == null || sent.isEmpty() ? "" : sent.toUpperCase(java.util.Locale.ROOT).startsWith("F") ? "Female" : "Male";
    }

    private JsonObject ticketJson(Order o) {
        JsonObject s = catalog.service(o.serviceKey);
        JsonObject op = catalog.operator(Json.str(s, "operatorId"));
        long dep = b.departure(s, o.jdate);
        JsonObject bp = point(s, "boarding", o.boardingId), dp = point(s, "dropping", o.droppingId);
        JsonArray pax = new JsonArray();
        for (JsonElement e : o.passengers) {
            JsonObject p = e.getAsJsonObject();
            String seat = Json.str(p, "seat");
            pax.add(Json.obj("name", Json.str(p, "name"), "passengerName", Json.str(p, "name"), "age", Json.str(p, "age"),
                    "gender", Json.str(p, "gender"), "genderType", genderType(Json.str(p, "gender")), "seatNum", seat, "ticket", o.ticketNo,
                    "status", o.cancelled.contains(seat) ? "Cancelled" : "Confirmed"));
        }
        JsonArray partner = new JsonArray();
        partner.add(Json.obj("type", "partner", "name", Json.str(op, "name"), "title", "Bus partner", "contactNumber", "1800-000-" + Json.str(op, "operatorId")));
        int base = 0, gst = 0;
        for (int[] f : o.fares.values()) {
            base += f[0];
            gst += f[1];
        }
        return Json.obj("PNR", o.ticketNo, "Operator_PNR", o.pnr, "history_id", o.orderId, "ServiceKey", o.serviceKey,
                "Service_Number", Json.str(s, "serviceNumber"), "Service_Name", Json.str(s, "busType"), "Operator_Name", Json.str(op, "name"),
                "From", Json.str(catalog.station(Json.str(s, "from")), "stationName"), "To", Json.str(catalog.station(Json.str(s, "to")), "stationName"),
                "sourceid", Json.str(s, "from"), "destinationid", Json.str(s, "to"), "JourneyDate", o.jdate,
                "Passenger1", o.passengers.size() > 0 ? Json.str(o.passengers.get(0).getAsJsonObject(), "name") : null,
                "SelectedSeats", String.join(",", o.seats), "CustPhoneNumber", o.mobile,
                "Fare", String.valueOf(o.total() - o.discount), "Original_Fare", String.valueOf(o.total()), "baseFare", String.valueOf(base),
                "serviceTaxAmt", String.valueOf(gst), "Discount", String.valueOf(o.discount), "abhicash", String.valueOf(o.walletUsed),
                "Departure_Time", BackendServer.format(dep, "HH:mm"), "departureTimeTwfFormat", BackendServer.format(dep, "hh:mm a"),
                "Reporting_Time", BackendServer.format(dep - 15 * 60_000L, "HH:mm"),
                "Boarding_At", bp == null ? null : Json.str(bp, "placeName"), "Landmark", bp == null ? null : Json.str(bp, "landMark"),
                "bpLatLong", bp == null ? null : Json.str(bp, "latlong"), "droppingLandmark", dp == null ? null : Json.str(dp, "placeName"),
                "dpLatLong", dp == null ? null : Json.str(dp, "latlong"),
                "boardingDateTime", BackendServer.format(dep, "yyyy-MM-dd HH:mm"),
                "droppingDateTime", BackendServer.format(dep + s.get("minutes").getAsLong() * 60_000L, "yyyy-MM-dd HH:mm"),
                "insuranceAmt", o.addOns.get("insurance"), "assuredCancelAmount", o.addOns.get("assured"),
                "ttdDharshanSlotInfo", darshan(o, s, dep + s.get("minutes").getAsLong() * 60_000L),
                "Status", ticketStatus(o), "tripType", "O", "passengerdetails", pax, "busPartnerDetails", partner, "crewDetails", crew(s));
    }

    /** The bus's crew as its data gives them (name, title, number). */
    private static JsonArray crew(JsonObject s) {
        JsonArray crew = new JsonArray();
        if (s.has("crew")) for (JsonElement e : s.getAsJsonArray("crew")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("type", "crew");
            crew.add(c);
        }
        return crew;
    }

    /** The darshan slot booked with the seats, on the day the bus arrives: its start time and a ticket a seat; null without one. */
    private static JsonObject darshan(Order o, JsonObject s, long arrival) {
        if (o.pastSlot != null) {
            JsonObject slot = o.pastSlot.deepCopy();
            slot.addProperty("darshanDate", BackendServer.format(arrival, "dd-MMM-yyyy"));
            return slot;
        }
        if (o.ttdSlot == null || !s.has("ttd")) return null;
        JsonObject ttd = s.getAsJsonObject("ttd");
        for (JsonElement e : ttd.getAsJsonArray("slots")) {
            JsonObject slot = e.getAsJsonObject();
            if (!Json.str(slot, "id").equals(o.ttdSlot)) continue;
            String start = java.time.LocalTime.parse(Json.str(slot, "time").substring(0, 5)).format(java.time.format.DateTimeFormatter.ofPattern("hh:mma", java.util.Locale.US));
            return Json.obj("ttdSlotName", Json.str(ttd, "slotName"), "ttdSlotAddress", Json.str(ttd, "address"), "darshanDate", BackendServer.format(arrival, "dd-MMM-yyyy"),
                    "ttdSlotTime", start, "noOfLaddu", o.seats.size(), "darshanAmount", Json.str(slot, "price"));
        }
        return null;
    }

    private static JsonObject point(JsonObject service, String kind, String id) {
        JsonArray list = service.getAsJsonArray(kind);
        for (JsonElement e : list) if (Json.str(e.getAsJsonObject(), "mapID").equals(id)) return e.getAsJsonObject();
        return list.size() > 0 ? list.get(0).getAsJsonObject() : null;
    }

    private List<Order> ordersOf(JsonObject req) {
        JsonObject user = server.accounts.user(req);
        String key = user == null ? null : Json.str(user, "key"), imei = Json.str(req, "_imei", "imei");
        List<Order> mine = new ArrayList<>();
        for (Order o : b.orders.values()) {
            if (key != null ? key.equals(o.userKey) || Json.str(user, "accountId").equals(o.account)
                    : imei != null && imei.equals(o.imei) && o.userKey == null) mine.add(o);
        }
        return mine;
    }

    /**
     * A trip row. An upcoming trip on a service with tracking gets its link: live tracking names the
     * service by number (the app follows its document), a tracking page is opened through redirectUrl; a past
     * trip gets its feedback page. Each carries its fare breakup and bus partner, a cancelled one its refund breakup.
     */
    private JsonObject tripJson(Order o, String host) {
        JsonObject t = ticketJson(o);
        long dep = b.departure(catalog.service(o.serviceKey), o.jdate);
        String type = o.cancelled.size() == o.seats.size() ? "2" : dep > server.now() ? "0" : "1";
        JsonObject trip = Json.obj("ticketNo", o.ticketNo, "order_id", o.orderId, "operatorPnr", o.pnr, "type", type,
                "source", t.get("From").getAsString(), "destination", t.get("To").getAsString(), "sourceid", Json.str(t, "sourceid"),
                "destinationid", Json.str(t, "destinationid"), "journeyDate", BackendServer.format(dep, "dd-MMM-yyyy"),
                "startTime", Json.str(t, "Departure_Time"), "boardingTime", Json.str(t, "departureTimeTwfFormat"), "boardingTimeTwfFormat", Json.str(t, "Departure_Time"),
                "boardingDateTime", Json.str(t, "boardingDateTime"),
                "droppingDateTime", Json.str(t, "droppingDateTime"), "boardingPlace", Json.str(t, "Boarding_At"),
                "landmark", Json.str(t, "Landmark"), "droppingPlace", Json.str(t, "droppingLandmark"), "bpLatLong", Json.str(t, "bpLatLong"),
                "dpLatLong", Json.str(t, "dpLatLong"), "operatorName", Json.str(t, "Operator_Name"), "busType", Json.str(t, "Service_Name"),
                "serviceNumber", Json.str(t, "Service_Number"), "selectedSeats", String.join(",", o.seats), "totalAmount", Json.str(t, "Fare"),
                "baseFare", Json.str(t, "baseFare"), "name", Json.str(t, "Passenger1"), "phone_number", o.mobile,
                "bookingStatusId", ticketStatus(o), "tripType", "O", "overallRating", o.rating, "enableEdit", "0", "bookType", "1");
        String tracking = Json.str(catalog.service(o.serviceKey), "tracking"), base = "http://" + host + "/app/v85/";
        if (type.equals("0") && "live".equals(tracking)) trip.addProperty("trackBusURL", base + "trackBus?service=" + o.serviceKey.replaceAll("\\D", ""));
        if (type.equals("0") && "page".equals(tracking)) trip.addProperty("trackBusURL", base + "trackBus?redirectUrl=" + base + "trackPage?ticket=" + o.ticketNo);
        if (type.equals("1")) trip.addProperty("feedbackUrl", base + "tripFeedback?ticket=" + o.ticketNo);
        trip.add("fareDetails", b.paymentJson(o, "", false).get("fareDetails")); // the ticket's own leg's fare lines
        trip.add("busPartnerDetails", t.get("busPartnerDetails"));
        trip.add("crewDetails", t.get("crewDetails"));
        trip.add("ttdDharshanSlotInfo", t.get("ttdDharshanSlotInfo"));
        trip.add("assuredCancelAmount", t.get("assuredCancelAmount"));
        trip.add("fcAssuredOptInfo", addOnCard(o));
        if (type.equals("2")) { // the refund breakup of a cancelled ticket
            int paid = o.total() - o.discount;
            JsonArray breakup = new JsonArray();
            breakup.add(Json.obj("title", "Amount paid", "amount", String.valueOf(paid), "strikeAmount", "0"));
            breakup.add(Json.obj("title", "Cancellation charges", "amount", String.valueOf(paid - o.refunded), "strikeAmount", "0"));
            breakup.add(Json.obj("title", "Refund", "amount", String.valueOf(o.refunded), "strikeAmount", "0", "color", "#2E7D32"));
            trip.add("nonRefundFareCanceldetails", breakup);
        }
        return trip;
    }

    JsonObject trips(JsonObject req, boolean recent) {
        List<Order> mine = new ArrayList<>();
        for (Order o : ordersOf(req)) {
            b.settle(o);
            if (o.state.equals("BOOKED")) mine.add(o);
        }
        mine.sort(Comparator.comparingLong(o -> b.departure(catalog.service(o.serviceKey), o.jdate)));
        if (recent) java.util.Collections.reverse(mine);
        JsonArray list = new JsonArray(); // upcoming, past and cancelled alike (the type says which)
        for (Order o : mine) {
            JsonObject t = tripJson(o, Json.str(req, "_host"));
            list.add(t);
        }
        return Json.obj("status", "Success", "trips", list, "canLoadMore", "0");
    }

    JsonObject failureOrders(JsonObject req) {
        JsonArray list = new JsonArray();
        for (Order o : ordersOf(req)) {
            b.settle(o);
            if (!o.paymentStarted || !(o.state.equals("FAILED") || o.state.equals("EXPIRED"))) continue;
            JsonObject s = catalog.service(o.serviceKey);
            long dep = b.departure(s, o.jdate);
            list.add(Json.obj("order_id", o.orderId, "paymentRefId", o.paymentRefId, "journeyDate", BackendServer.format(dep, "dd-MMM-yyyy"),
                    "boardingTimeTwfFormat", BackendServer.format(dep, "HH:mm"), "boardingDateTime", BackendServer.format(dep, "yyyy-MM-dd HH:mm"),
                    "source", Json.str(catalog.station(Json.str(s, "from")), "stationName"), "destination", Json.str(catalog.station(Json.str(s, "to")), "stationName"),
                    "selectedSeats", String.join(",", o.seats), "totalAmount", String.valueOf(o.total() - o.discount),
                    "paymentStatus", o.paid ? "Refund initiated" : "Payment not received", "returnAmount", String.valueOf(o.refunded)));
        }
        return Json.obj("status", "Success", "failures", list, "trips", new JsonArray(), "canLoadMore", "0");
    }

    JsonObject resendTicket(JsonObject req) {
        Order o = b.order(req);
        if (o == null || !o.state.equals("BOOKED")) return Json.fail("Ticket not found");
        // Email to the address given (else the booking's), SMS to the number given, WhatsApp when asked for.
        String to = Json.str(req, "send_to_email", "email"), sms = Json.str(req, "send_to_mobile");
        to = to == null && sms == null ? (o.email != null ? o.email : o.mobile) : to;
        if (to != null) BackendServer.log("ticket " + o.ticketNo + " sent to " + to);
        if (sms != null) BackendServer.log("ticket " + o.ticketNo + " sent by SMS to " + sms);
        if ("1".equals(Json.str(req, "sendOnWhatsApp"))) BackendServer.log("ticket " + o.ticketNo + " sent on WhatsApp to " + (sms != null ? sms : o.mobile));
        return Json.ok("Ticket " + o.ticketNo + " sent to " + (to != null ? to : sms));
    }

    // ---- cancellation ----

    /** The charge of cancelling now: none while an assured or free-cancellation add-on still refunds in full, else the policy's. */
    private int chargePercent(Order o, long departure) {
        double hours = (departure - server.now()) / 3_600_000.0;
        if (addOnState(o, "assured", departure).equals("1") || addOnState(o, "freeCancellation", departure).equals("1")) return 0;
        for (JsonElement e : catalog.all("cancellationPolicy")) {
            JsonObject c = e.getAsJsonObject();
            if (hours >= c.get("hoursBefore").getAsInt()) return c.get("chargePercent").getAsInt();
        }
        return 100;
    }

    /** "1" while the booking's add-on refunds in full (until its fullRefundHoursBefore), "2" once that time has passed, "0" without it. */
    private String addOnState(Order o, String addOn, long departure) {
        if (!o.addOns.containsKey(addOn)) return "0";
        int hours = Json.num(server.data.getAsJsonObject("addOns").getAsJsonObject(addOn), "fullRefundHoursBefore", 0);
        return departure - server.now() >= hours * 3_600_000L ? "1" : "2";
    }

    /** Refund for one seat: what was paid for it, less the policy's charge. */
    private int seatRefund(Order o, String seat, int charge) {
        int[] f = o.fares.get(seat);
        int paid = f[0] + f[1] - Math.round((float) o.discount / o.seats.size());
        return Math.max(0, Math.round(paid * (100 - charge) / 100f));
    }

    JsonObject cancelDetails(JsonObject req) {
        Order o = b.order(req);
        if (o == null || !o.state.equals("BOOKED")) return Json.fail("Ticket not found");
        long dep = b.departure(catalog.service(o.serviceKey), o.jdate);
        int charge = chargePercent(o, dep);
        boolean cancellable = dep > server.now() && o.cancelled.size() < o.seats.size();
        JsonArray pax = new JsonArray();
        int total = 0;
        for (JsonElement e : o.passengers) {
            JsonObject p = e.getAsJsonObject();
            String seat = Json.str(p, "seat");
            boolean open = !o.cancelled.contains(seat);
            int refund = open ? seatRefund(o, seat, charge) : 0;
            if (open) total += refund;
            JsonObject row = Json.obj("seat_Num", seat, "passenger_Name", Json.str(p, "name"), "age", Json.str(p, "age"), "GENDER_TYPE", Json.str(p, "gender"),
                    "seatStatus", open ? "Booked" : "Cancelled", "tentativeSeatRefund", String.valueOf(refund));
            row.addProperty("isSelected", open);
            pax.add(row);
        }
        JsonObject details = Json.obj("isCancellable", cancellable ? "YES" : "NO", "isPartialCancellable", "YES",
                "return_amount", String.valueOf(cancellable ? total : 0), "cancellationCharges", charge + "%", "conditions", catalog.cancellationPolicy().get("conditions"));
        JsonObject ticket = Json.obj("ticketNumber", o.ticketNo, "journeyDate", o.jdate, "seats", String.join(",", o.seats),
                "isFcOpted", addOnState(o, "freeCancellation", dep), "isAssuredOpted", addOnState(o, "assured", dep), "isOperatorTermsAvail", "0");
        return Json.obj("status", cancellable ? "Success" : "fail", "message", cancellable ? "Cancellation charge " + charge + "%" : "This ticket can no longer be cancelled",
                "cancellationDetails", details, "ticketdetails", ticket, "passengerdetails", pax,
                "fareDetails", b.paymentJson(o, "").get("fareDetails"), "enableAbhicash", "1", "enableUPI", "0", "enableOMP", "1",
                "showReasons", "0", "tentativeTxt", "Refund of Rs " + total + " to the original payment method",
                "busPartnerDetails", ticketJson(o).get("busPartnerDetails"), "crewDetails", new JsonArray());
    }

    JsonObject confirmCancel(JsonObject req) {
        Order o = b.order(req);
        if (o == null || !o.state.equals("BOOKED")) return Json.fail("Ticket not found");
        long dep = b.departure(catalog.service(o.serviceKey), o.jdate);
        if (dep <= server.now()) return Json.fail("This ticket can no longer be cancelled");
        List<String> seats = Json.list(req, "seatNos", "seatsSelected", "selectedSeats");
        if (seats.isEmpty()) return Json.fail("Pick the passengers to cancel");
        seats.removeAll(o.cancelled);
        if (seats.isEmpty()) return Json.fail("Ticket already cancelled");
        int charge = chargePercent(o, dep), refund = 0;
        for (String seat : seats) {
            if (!o.seats.contains(seat)) return Json.fail("Seat " + seat + " is not on this ticket");
            refund += seatRefund(o, seat, charge);
        }
        o.cancelled.addAll(seats);
        o.refunded += refund;
        o.cancelledAt = server.now();
        BackendServer.log("cancelled " + seats + " of " + o.ticketNo + ", refund " + refund);
        return Json.obj("status", "Success", "message", "Seats " + String.join(",", seats) + " cancelled. Refund of Rs " + refund + " initiated",
                "refundAmount", String.valueOf(refund), "ticketStatus", ticketStatus(o), "isAssuredOpted", opted(o, "assured"), "isFcOpted", opted(o, "freeCancellation"),
                "isOperatorTermsAvail", "0", "learnMoreUrl", "", "frequentlyAskedQues", Json.obj("title", "Cancellation and refund FAQ", "questions", server.data.getAsJsonObject("tripFaqs").get("cancelled")));
    }

    JsonObject refundStatus(JsonObject req) {
        Order o = b.order(req);
        if (o == null || o.refunded == 0) return Json.fail("No refund for this ticket");
        boolean credited = server.now() - o.cancelledAt > 2 * 24 * 3_600_000L;
        String when = BackendServer.format(o.cancelledAt, "yyyy-MM-dd HH:mm");
        JsonArray steps = new JsonArray();
        steps.add(stepJson("Cancelled", when, o, true));
        steps.add(stepJson("Refund initiated", when, o, true));
        steps.add(stepJson("Refund credited", credited ? BackendServer.format(o.cancelledAt + 2 * 24 * 3_600_000L, "yyyy-MM-dd HH:mm") : null, o, credited));
        return Json.obj("status", "Success", "refundStatus", credited ? "Refund credited" : "Refund initiated", "refundAmount", String.valueOf(o.refunded),
                "refundStatusColor", credited ? "#2E7D32" : "#EF6C00", "isFCAssuredOpted", o.addOns.containsKey("assured") || o.addOns.containsKey("freeCancellation") ? "1" : "0", "refundStatusArr", steps);
    }

    private static JsonObject stepJson(String title, String when, Order o, boolean done) {
        JsonObject step = Json.obj("title", title, "datetime", when, "ticketNo", o.ticketNo);
        step.addProperty("status", done);
        return step;
    }

    /** The FAQ shown before a cancellation, one set per trip tab (data "tripFaqs"). */
    JsonObject preCancelFaq() {
        JsonObject sets = server.data.getAsJsonObject("tripFaqs"), faq = Json.obj("title", "Cancellation and refund FAQ");
        for (String tab : new String[]{"upcoming", "past", "cancelled", "failures"}) {
            faq.add(tab, Json.obj("title", "Cancellation and refund FAQ", "questions", sets.get(tab)));
        }
        return Json.obj("status", "Success", "frequentlyAskedQues", faq);
    }

    /** Places to visit and to eat at a trip's destination (trip mode; data "places" by city). */
    JsonObject places(JsonObject req) {
        JsonObject city = server.data.getAsJsonObject("places").getAsJsonObject(Json.str(req, "destination"));
        JsonArray widgets = new JsonArray();
        if (city != null) for (String kind : city.keySet()) widgets.add(Json.obj("title", kind, "data", city.get(kind)));
        return Json.obj("widgets", widgets);
    }

    // ---- reschedule ----

    /**
     * What rescheduling a booked ticket offers: allowed until the data set's rescheduleHoursBefore
     * hours before departure, for a ticket with no seat cancelled; the amount paid is carried to the
     * new booking.
     */
    JsonObject rescheduleData(JsonObject req) {
        Order o = b.order(req);
        if (o == null || !o.state.equals("BOOKED")) return Json.fail("Ticket not found");
        if (!o.cancelled.isEmpty()) return Json.fail("A cancelled ticket cannot be rescheduled");
        int hours = server.data.get("rescheduleHoursBefore").getAsInt();
        long dep = b.departure(catalog.service(o.serviceKey), o.jdate);
        if (dep - server.now() < hours * 3_600_000L) return Json.fail("Tickets can be rescheduled until " + hours + " hours before departure");
        int paid = o.total() - o.discount;
        return Json.obj("status", "Success", "message", "Pick a new date for the same route. Rs " + paid + " of ticket " + o.ticketNo
                + " is carried to the new booking.", "rescheduleInfo", Json.obj("fare", String.valueOf(paid)));
    }

    /** A trip's tracking page (?ticket=): its bus, route and where the bus is now by its points' times; null for no booked ticket. */
    String trackingPage(JsonObject req) {
        Order o = b.order(Json.obj("ticketNo", Json.str(req, "ticket")));
        if (o == null || !o.state.equals("BOOKED")) return null;
        JsonObject s = catalog.service(o.serviceKey);
        long dep = b.departure(s, o.jdate), now = server.now();
        String where = "Arrived";
        List<JsonObject> points = new ArrayList<>();
        for (String kind : new String[]{"boarding", "dropping"}) for (JsonElement e : s.getAsJsonArray(kind)) points.add(e.getAsJsonObject());
        for (JsonObject p : points) {
            long at = dep + Json.num(p, "offset", 0) * 60_000L;
            if (at > now) {
                where = (at == dep ? "Leaves " : "Next stop ") + Json.str(p, "placeName") + " at " + BackendServer.format(at, "HH:mm");
                break;
            }
        }
        return "<html><body><h3>Bus " + Json.str(s, "serviceNumber") + ": " + Json.str(catalog.station(Json.str(s, "from")), "stationName") + " to "
                + Json.str(catalog.station(Json.str(s, "to")), "stationName") + "</h3><p>" + where + "</p></body></html>";
    }

    /** A trip's feedback page (?ticket=): a rating form; sent back with &rating= it stores the rating. Null for no booked ticket. */
    String feedbackPage(JsonObject req) {
        String ticket = Json.str(req, "ticket");
        if (req.has("rating")) {
            JsonObject answer = feedback(Json.obj("ticketNo", ticket, "rating", Json.str(req, "rating")));
            return "Success".equals(Json.str(answer, "status")) ? "<html><body><p>" + Json.str(answer, "message") + "</p></body></html>" : null;
        }
        Order o = b.order(Json.obj("ticketNo", ticket));
        if (o == null || !o.state.equals("BOOKED")) return null;
        StringBuilder stars = new StringBuilder();
        for (int i = 1; i <= 5; i++) stars.append("<label><input type=\"radio\" name=\"rating\" value=\"").append(i).append("\">").append(i).append("</label>");
        return "<html><body><h3>Rate your trip " + o.ticketNo + "</h3><form method=\"get\" action=\"tripFeedback\"><input type=\"hidden\" name=\"ticket\" value=\""
                + o.ticketNo + "\">" + stars + "<button type=\"submit\">Submit</button></form></body></html>";
    }

    JsonObject feedback(JsonObject req) {
        Order o = b.order(req);
        if (o == null || !o.state.equals("BOOKED")) return Json.fail("Ticket not found");
        String rating = Json.str(req, "rating");
        if (rating != null) o.rating = rating;
        String text = Json.str(req, "data", "comments", "feedback");
        if (text != null) o.feedback = text;
        return Json.ok("Thanks for your feedback");
    }
}
