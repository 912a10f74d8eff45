/*
 * Stand-in for the app's own booking backend (the server behind connection/ABConnectionAPI and
 * data/data_source/BoardingDroppingSeatSelectionApiRemoteDataSource), which cannot be had here.
 * A small HTTP server on the loopback interface, built on the JDK's HttpServer. It works on the
 * data set beside it (stubs/backend/data.json: states, stations, operators, services with seat
 * maps and fares, boarding and dropping points, offers, users) and keeps holds, bookings,
 * payments, cancellations and logins in memory.
 *
 * Paths: POST /app/{version}/<methodName> with the request model as JSON body (headers IMEI and
 * Authenticate), or GET with query parameters; the server dispatches on the method name, the
 * last path segment (elasticSearch takes the search text after it or as ?q=).
 * Payment goes through a gateway stand-in: an order stays unpaid until a test calls
 * {@link #setPaid(String, boolean)}; its web page (GET .../gateway?ref=) sends the browser on to
 * /ticketstatus when the order is paid, else to /payment/error. OTPs are written to the server's
 * log (stderr), no SMS.
 *
 * Start: BackendServer.start(port) from tests (0 = any free port), or main(args) with an
 * optional port argument.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BackendServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final JsonObject data;
    final Catalog catalog;
    final Bookings bookings;
    final Accounts accounts;
    final Tickets tickets;
    private HttpServer http;

    public BackendServer(JsonObject data) {
        this.data = data;
        this.catalog = new Catalog(this);
        this.accounts = new Accounts(this);
        this.bookings = new Bookings(this);
        this.tickets = new Tickets(this);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) with the shipped data set. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(loadData());
        server.listen(port);
        return server;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in listening on " + server.baseUrl());
    }

    void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        // the app loads several things at once (seat layout, bus info, amenities); answer them side by side
        http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Test-only switch of the payment gateway stand-in: marks an order (by order id or payment ref) paid or unpaid. */
    public void setPaid(String orderIdOrPaymentRef, boolean paid) {
        synchronized (this) {
            if (!accounts.setPaid(orderIdOrPaymentRef, paid)) bookings.setPaid(orderIdOrPaymentRef, paid);
        }
    }

    long now() {
        return System.currentTimeMillis() + passed;
    }

    private long passed;

    /** Test-only: the stand-in's clock moves on by this many minutes (a seat hold then runs out as it would). */
    public void passMinutes(int minutes) {
        passed += minutes * 60_000L;
    }

    static void log(String message) {
        System.err.println("[backend] " + message);
    }

    static JsonObject loadData() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/backend/data.json");
        if (in == null) {
            File file = new File(System.getProperty("backend.data", "stubs/backend/data.json"));
            for (File dir = new File("").getAbsoluteFile(); !file.isFile() && dir != null; dir = dir.getParentFile()) {
                file = new File(dir, "stubs/backend/data.json");
            }
            in = Files.newInputStream(file.toPath());
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        JsonElement answer;
        try {
            String path = exchange.getRequestURI().getRawPath();
            String[] segments = path.replaceAll("/+$", "").split("/");
            String method = segments[segments.length - 1];
            if (method.equals("ticketPdf")) { // the ticket's PDF (a ticket's DownloadTicket): bytes, not JSON
                servePdf(exchange);
                return;
            }
            if (method.equals("gateway")) { // the web gateway page of a payment (?ref=): sends the browser on
                serveGateway(exchange);
                return;
            }
            if (method.equals("trackBus") || method.equals("trackPage") || method.equals("tripFeedback")) { // a trip's web pages
                servePage(exchange, method);
                return;
            }
            JsonObject req = readBody(exchange);
            addQuery(req, exchange.getRequestURI().getRawQuery());
            for (int i = 0; i < segments.length - 1; i++) {
                if (segments[i].equals("elasticSearch")) {
                    method = "elasticSearch";
                    req.addProperty("q", decode(segments[i + 1]));
                }
            }
            String imei = exchange.getRequestHeaders().getFirst("IMEI");
            String auth = exchange.getRequestHeaders().getFirst("Authenticate");
            if (imei != null) req.addProperty("_imei", imei);
            if (auth != null && !auth.equals("null")) req.addProperty("_auth", auth);
            req.addProperty("_host", exchange.getRequestHeaders().getFirst("Host"));
            synchronized (this) {
                answer = dispatch(method, req);
                if (answer == null && segments.length > 1) {
                    // a method whose last path segment is an argument (e.g. .../paymentStatus/{orderId})
                    req.addProperty("orderId", decode(method));
                    answer = dispatch(segments[segments.length - 2], req);
                }
            }
            if (answer == null) {
                code = 404;
                answer = Json.fail("Unknown method " + method);
            }
        } catch (RuntimeException e) {
            log("error: " + e);
            code = 500;
            answer = Json.fail("Server error: " + e.getMessage());
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void addQuery(JsonObject req, String query) {
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                if (!req.has(key)) req.addProperty(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    /** The gateway stand-in's page: a paid order goes on to its ticket-status address, an unpaid one to the payment-error address. */
    private void serveGateway(HttpExchange exchange) throws IOException {
        JsonObject req = new JsonObject();
        addQuery(req, exchange.getRequestURI().getRawQuery());
        JsonObject status;
        synchronized (this) {
            status = accounts.gatewayStatus(Json.str(req, "ref"));
            if (status == null) status = bookings.gatewayStatus(Json.obj("paymentRefId", Json.str(req, "ref")));
        }
        String end = "CHARGED".equals(Json.str(status, "status")) ? "/ticketstatus?orderId=" : "/payment/error?orderId=";
        exchange.getResponseHeaders().set("Location", "http://" + exchange.getRequestHeaders().getFirst("Host") + end + Json.str(status, "order_id"));
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    /**
     * A trip's web pages: trackBus?redirectUrl= sends the browser on to the tracking page it names, trackPage?ticket=
     * shows where the bus is, tripFeedback?ticket= asks for a rating (and stores one sent with &rating=); else 404.
     */
    private void servePage(HttpExchange exchange, String method) throws IOException {
        JsonObject req = new JsonObject();
        addQuery(req, exchange.getRequestURI().getRawQuery());
        String redirect = Json.str(req, "redirectUrl");
        if (method.equals("trackBus") && redirect != null) {
            exchange.getResponseHeaders().set("Location", redirect);
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
            return;
        }
        String page;
        synchronized (this) {
            page = method.equals("trackPage") ? tickets.trackingPage(req) : method.equals("tripFeedback") ? tickets.feedbackPage(req) : null;
        }
        byte[] bytes = (page == null ? "<html><body>Not found</body></html>" : page).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(page == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The ticket PDF for the posted form's tkno= and phonenum= (read after the app's JSON copy; a GET: the query's), or 404. */
    private void servePdf(HttpExchange exchange) throws IOException {
        JsonObject req = new JsonObject();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        addQuery(req, exchange.getRequestMethod().equals("POST") ? body.substring(body.lastIndexOf('}') + 1) : exchange.getRequestURI().getRawQuery());
        byte[] pdf;
        synchronized (this) {
            pdf = tickets.ticketPdf(req);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/pdf");
        exchange.sendResponseHeaders(pdf == null ? 404 : 200, pdf == null ? -1 : pdf.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (pdf != null) out.write(pdf);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) return JsonParser.parseString(text).getAsJsonObject();
        return new JsonObject();
    }

    /** One entry per backend method; null = unknown method. */
    JsonElement dispatch(String method, JsonObject req) {
        switch (method) {
            // start / home
            case "initiateApp": return catalog.initiateApp(req);
            case "getAppProperties": return catalog.appProperties(req);
            case "getStatesList": return catalog.states();
            case "getStationsList": return catalog.stations();
            case "elasticSearch": return catalog.search(Json.str(req, "q", "searchString", "query"));
            case "getAllOffers": return catalog.offers(Json.str(req, "stateCode"));
            case "getFlashOffer": return catalog.flashOffer(req);
            case "flashCardArt": return catalog.flashCardArt();
            case "getTopOperators": return catalog.topOperators(req);
            // search / seats / bus
            case "getServiceList": return catalog.filterLists(bookings.serviceList(req));
            case "GetSeatLayout":
            case "getSeatLayout": return bookings.seatLayout(req);
            case "getBusInfo": return catalog.busInfo(req);
            case "getLatestAmenities": return catalog.amenities();
            case "getTTDSlotAvailability": return catalog.ttdSlots(req);
            // offers / coupons
            case "getPassengerOffers": return bookings.passengerOffers(req);
            case "getDiscountDeal": return bookings.discountDeal(req);
            case "validateCoupon": return bookings.validateCoupon(req);
            case "getTransactionAbortCoupon": return bookings.abortCoupon(req);
            // booking / payment
            case "seatBlock": return bookings.seatBlock(req);
            case "makePayment": return bookings.makePayment(req);
            case "makePaymentAddMoney": return accounts.addMoney(req);
            case "makePaymentPrime": return accounts.buyMembership(req);
            case "paymentStatus": {
                JsonObject topUp = accounts.paymentStatus(req); // a wallet top-up or membership, else a bus order
                return topUp != null ? topUp : bookings.paymentStatus(req);
            }
            case "getPaymentStatus": return bookings.gatewayStatus(req);
            case "getPaymentConfirmation": return bookings.paymentConfirmation(req);
            // tickets / trips
            case "getTicketDetails": return tickets.ticketDetails(req);
            case "getLatestTrips": return tickets.trips(req, false);
            case "getRecentTrips": return tickets.trips(req, true);
            case "getFailureOrders": return tickets.failureOrders(req);
            case "resendTicket": return tickets.resendTicket(req);
            case "cancelTicket": return tickets.cancelDetails(req);
            case "confirmCancelTicket": return tickets.confirmCancel(req);
            case "getRefundStatus": return tickets.refundStatus(req);
            case "transactionRating":
            case "shareFeedback":
            case "writeFeedBack":
            case "tripWriteFeedBack": return tickets.feedback(req);
            // account
            case "login":
            case "loginWithOtp": return accounts.sendOtp(req);
            case "resendOtp": return accounts.resendOtp(req);
            case "confirmOTP":
            case "sigInToConfirmOTP":
            case "validateOtp": return accounts.confirmOtp(req);
            case "getProfile": return accounts.profile(req);
            case "getUserInfo": return accounts.userInfo(req);
            case "updateProfile":
            case "saveProfile": return accounts.updateProfile(req);
            case "appLogout": return accounts.logout(req);
            case "getPassengersList": return accounts.passengers(req);
            case "managePassengersList": return accounts.managePassengers(req);
            case "savedCards": return accounts.savedCards(req);
            case "deleteCard": return accounts.deleteCard(req);
            case "verifyUPI": return accounts.verifyUpi(req);
            case "saveUPI": return accounts.saveUpi(req);
            case "getCustomerPgWallets": return accounts.pgWallets(req);
            case "getAbhicashBalance":
            case "getAbhicashHotelBalance":
            case "getAbhicashTrainBalance":
            case "getAbhicashRentalBalance": return accounts.walletBalance(req);
            case "getCustomer": return accounts.customer(req);
            case "getPaymentCardInfo":
            case "getPaymentCardInfoCommonForAll": return accounts.paymentOptions(req);
            case "changeEmailID": return accounts.requestChange(req, "email");
            case "verifyChangeEmailIDOtp": return accounts.confirmChange(req, "email");
            case "changeMobileNo": return accounts.requestChange(req, "mobile");
            case "verifyUpdateMobileOtp": return accounts.confirmChange(req, "mobile");
            case "getOtpOnCall": return accounts.otpOnCall(req);
            case "getFlightAuthentication": return accounts.partnerTokens(req);
            case "deleteAccount": return accounts.deleteAccount(req);
            case "saveAppToken": return Json.ok("Token saved");
            case "getSafetyData": return bookings.safety(req);
            // gateways and programmes the data set has none of
            case "getTwidPaymentMethods":
            case "getEligibleForQuickPayment":
            case "getSimplWalletEligible": return payLater(method, req);
            case "getRescheduleBookingData": return tickets.rescheduleData(req);
            case "sendOperatorInfo": return Json.ok("Noted");
            case "getPreCancelTermsFAQ": return tickets.preCancelFaq();
            case "getAssuredInfo": return assuredInfo();
            case "destination": return tickets.places(req); // trip mode: .../tripmode/destination
            default: return null;
        }
    }

    /**
     * A mobile number's pay-later and reward-point programmes (its user's "payLater" codes and "twidPoints"):
     * the Twid ways to pay with the user's points, whether Simpl lets the number pay later, or which of the
     * gateways asked about ("pg": LazyPay, Ola Postpaid) it may pay later with.
     */
    private JsonObject payLater(String method, JsonObject req) {
        JsonObject user = null;
        for (JsonElement u : data.getAsJsonArray("users")) if (u.getAsJsonObject().get("mobile").getAsString().equals(Json.str(req, "mobile", "mobileNum"))) user = u.getAsJsonObject();
        if (method.equals("getEligibleForQuickPayment")) {
            JsonArray answers = new JsonArray();
            for (String pg : Json.list(req, "pg"))
                answers.add(Json.obj("pg", pg, "status", user != null && Json.list(user, "payLater").contains(pg) ? "success" : "fail"));
            return Json.obj("status", "Success", "paymentEligibilities", answers);
        }
        if (method.equals("getSimplWalletEligible")) {
            boolean eligible = user != null && Json.list(user, "payLater").contains("SIMPL");
            return Json.obj("payment_methods_eligibility", Json.array(java.util.List.of(Json.obj("status", "SUCCESS", "is_eligible", eligible))));
        }
        if (user == null || Json.str(user, "twidPoints") == null) return Json.fail("Not available");
        JsonObject twid = data.getAsJsonObject("twid").deepCopy();
        twid.addProperty("availPoints", Json.str(user, "twidPoints"));
        return Json.obj("status", "Success", "data", twid);
    }

    /** The assured add-on of the data set: its card texts, terms and FAQs. */
    private JsonObject assuredInfo() {
        JsonObject info = data.getAsJsonObject("assured").deepCopy();
        info.addProperty("status", "Success");
        return info;
    }

    // ---- dates ----

    static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /** Parses yyyy-MM-dd or dd-MM-yyyy (time 00:00 local); -1 when neither fits. */
    static long parseDate(String text) {
        if (text == null) return -1;
        for (String pattern : new String[]{"yyyy-MM-dd", "dd-MM-yyyy"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
                f.setLenient(false);
                if (text.trim().length() == 10) return f.parse(text.trim()).getTime();
            } catch (java.text.ParseException ignored) {
            }
        }
        return -1;
    }

    /** Small helpers over Gson's tree. */
    static final class Json {
        static String str(JsonObject o, String... names) {
            for (String n : names) {
                JsonElement e = o == null ? null : o.get(n);
                if (e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty()) return e.getAsString();
            }
            return null;
        }

        static int num(JsonObject o, String name, int fallback) {
            JsonElement e = o.get(name);
            return e != null && e.isJsonPrimitive() ? e.getAsInt() : fallback;
        }

        static JsonObject obj(Object... kv) {
            JsonObject o = new JsonObject();
            for (int i = 0; i < kv.length; i += 2) {
                Object v = kv[i + 1];
                if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
                else if (v != null) o.addProperty((String) kv[i], String.valueOf(v));
            }
            return o;
        }

        static JsonObject ok(String message) {
            return obj("status", "Success", "message", message);
        }

        static JsonObject fail(String message) {
            return obj("status", "fail", "message", message);
        }

        /** A list given as a JSON array or as a comma-separated string. */
        static java.util.List<String> list(JsonObject o, String... names) {
            java.util.List<String> out = new java.util.ArrayList<>();
            for (String n : names) {
                JsonElement e = o.get(n);
                if (e == null || e.isJsonNull()) continue;
                if (e.isJsonArray()) {
                    for (JsonElement x : e.getAsJsonArray()) if (x.isJsonPrimitive()) out.add(x.getAsString().trim());
                } else if (e.isJsonPrimitive()) {
                    for (String s : e.getAsString().split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
                }
                if (!out.isEmpty()) break;
            }
            return out;
        }

        static JsonArray array(Iterable<? extends JsonElement> items) {
            JsonArray a = new JsonArray();
            for (JsonElement e : items) a.add(e);
            return a;
        }
    }
}
