/*
 * Part of the backend stand-in (see BackendServer): users of the data set, login by OTP (the OTP
 * is written to the server's log, no SMS), sessions, profile, saved passengers, saved cards,
 * UPI ids and wallets.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static backend.BackendServer.Json;

class Accounts {

    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    /** mobile -> {otp, loginKey, expires} */
    private final Map<String, String[]> otps = new HashMap<>();
    private int nextAccount = 2000;
    /** Wallet top-ups and membership purchases by payment reference; the gateway stand-in marks them paid. */
    private final Map<String, Payment> payments = new HashMap<>();

    private static final class Payment {
        JsonObject user;
        String amount, primeId;
        boolean paid, settled;
    }

    Accounts(BackendServer server) {
        this.server = server;
    }

    private JsonArray users() {
        return server.data.getAsJsonArray("users");
    }

    JsonObject byKey(String key) {
        if (key == null) return null;
        for (JsonElement e : users()) if (key.equals(Json.str(e.getAsJsonObject(), "key"))) return e.getAsJsonObject();
        return null;
    }

    /** Each user's own referral code, which a new user may give at login. */
    private static String referralCode(JsonObject u) {
        return "REF" + Json.str(u, "accountId");
    }

    private JsonObject byReferralCode(String code) {
        for (JsonElement e : users()) if (code.equalsIgnoreCase(referralCode(e.getAsJsonObject()))) return e.getAsJsonObject();
        return null;
    }

    private JsonObject byMobile(String mobile) {
        for (JsonElement e : users()) if (mobile.equals(Json.str(e.getAsJsonObject(), "mobile"))) return e.getAsJsonObject();
        return null;
    }

    /** The logged-in user a request speaks for (Authenticate header or key field), or null. */
    JsonObject user(JsonObject req) {
        JsonObject u = byKey(Json.str(req, "_auth"));
        return u != null ? u : byKey(Json.str(req, "key"));
    }

    // ---- OTP login ----

    private String newOtp(String mobile, String loginKey) {
        String otp = String.format("%06d", random.nextInt(1_000_000));
        otps.put(mobile, new String[]{otp, loginKey, String.valueOf(server.now() + 10 * 60_000L)});
        BackendServer.log("OTP for " + mobile + ": " + otp);
        return otp;
    }

    JsonObject sendOtp(JsonObject req) {
        String mobile = Json.str(req, "mobile", "mobileNo");
        if (mobile == null || !mobile.matches("[6-9][0-9]{9}")) return Json.fail("Enter a valid 10 digit mobile number");
        String referral = Json.str(req, "referralCode");
        if (referral != null && byReferralCode(referral) == null) return Json.fail("Invalid referral code");
        String loginKey = UUID.randomUUID().toString();
        newOtp(mobile, loginKey);
        JsonObject out = Json.ok("OTP sent to ******" + mobile.substring(6));
        out.addProperty("key", loginKey);
        out.addProperty("mobile", mobile);
        out.addProperty("isNewUser", byMobile(mobile) == null ? "1" : "0");
        out.addProperty("otp_on_call", "0");
        out.addProperty("otpAutoRead", true);
        return out;
    }

    private String mobileFor(JsonObject req) {
        String mobile = Json.str(req, "mobile", "mobileNo", "mobileNum");
        if (mobile != null) return mobile;
        String loginKey = Json.str(req, "loginKey", "_auth", "key");
        for (Map.Entry<String, String[]> e : otps.entrySet()) if (e.getValue()[1].equals(loginKey)) return e.getKey();
        return null;
    }

    JsonObject resendOtp(JsonObject req) {
        String mobile = mobileFor(req);
        if (mobile == null || !otps.containsKey(mobile)) return Json.fail("Request a new OTP");
        newOtp(mobile, otps.get(mobile)[1]);
        return Json.ok("OTP resent to ******" + mobile.substring(6));
    }

    JsonObject confirmOtp(JsonObject req) {
        String mobile = mobileFor(req);
        String[] sent = mobile == null ? null : otps.get(mobile);
        String otp = Json.str(req, "otp");
        if (sent == null || server.now() > Long.parseLong(sent[2])) return Json.fail("OTP expired, request a new one");
        if (!sent[0].equals(otp)) {
            JsonObject out = Json.fail("Invalid OTP");
            out.addProperty("otp_verfication_success", "0");
            return out;
        }
        otps.remove(mobile);
        JsonObject u = byMobile(mobile);
        boolean isNew = u == null;
        if (isNew) {
            u = Json.obj("accountId", String.valueOf(nextAccount++), "mobile", mobile, "wallet", 0, "promoWallet", 0);
            u.add("passengers", new JsonArray());
            u.add("cards", new JsonArray());
            u.add("pgWallets", new JsonArray());
            users().add(u);
        }
        u.addProperty("key", UUID.randomUUID().toString());
        JsonObject out = loginJson(u, "Logged in");
        out.addProperty("isNewUser", isNew ? "1" : "0");
        out.addProperty("otp_verfication_success", "1");
        out.addProperty("sign_in_success", "1");
        return out;
    }

    private static String name(JsonObject u) {
        String first = Json.str(u, "firstName"), last = Json.str(u, "lastName");
        return first == null ? null : last == null ? first : first + " " + last;
    }

    JsonObject loginJson(JsonObject u, String message) {
        JsonObject out = Json.ok(message);
        for (String[] f : new String[][]{{"key", "key"}, {"accountId", "accountId"}, {"mobile", "mobile"}, {"email", "email"},
                {"gender", "gender"}, {"city", "city"}, {"state", "state"}, {"stateCode", "stateCode"}, {"zip", "zip"}, {"upiId", "upiId"}}) {
            if (u.has(f[1])) out.addProperty(f[0], Json.str(u, f[1]));
        }
        out.addProperty("name", name(u));
        out.addProperty("userName", Json.str(u, "email"));
        out.addProperty("customerName", name(u));
        out.addProperty("isPrimeMember", u.has("primeId") ? "1" : "0");
        out.addProperty("referralCode", referralCode(u));
        out.addProperty("wallet_balance", String.valueOf(Json.num(u, "wallet", 0) + Json.num(u, "promoWallet", 0)));
        return out;
    }

    // ---- profile ----

    JsonObject userInfo(JsonObject req) {
        JsonObject u = user(req);
        if (u == null) return Json.fail("Please log in");
        return Json.obj("status", "Success", "userInfo", loginJson(u, "Account"));
    }

    JsonObject profile(JsonObject req) {
        JsonObject u = user(req);
        if (u == null) return Json.fail("Please log in");
        JsonObject account = Json.obj("account_id", Json.str(u, "accountId"), "firstName", Json.str(u, "firstName"), "lastName", Json.str(u, "lastName"),
                "emailId", Json.str(u, "email"), "phone", Json.str(u, "mobile"), "gender", Json.str(u, "gender"), "DOB", Json.str(u, "dob"),
                "address", Json.str(u, "address"), "city", Json.str(u, "city"), "state", Json.str(u, "state"), "stateCode", Json.str(u, "stateCode"),
                "zip", Json.str(u, "zip"), "gstNo", Json.str(u, "gstNo"), "upiId", Json.str(u, "upiId"), "isPrimeMember", u.has("primeId") ? "1" : "0");
        JsonObject out = loginJson(u, "Profile");
        out.add("account", account);
        JsonArray passengers = new JsonArray();
        for (JsonElement e : list(u, "passengers")) {
            JsonObject p = e.getAsJsonObject();
            String[] names = Json.str(p, "fullname").split(" ", 2);
            passengers.add(Json.obj("id", Json.str(p, "passengerid"), "first_name", names[0], "last_name", names.length > 1 ? names[1] : "",
                    "age", Json.str(p, "age"), "gender", Json.str(p, "gender")));
        }
        out.add("passengers", passengers);
        return out;
    }

    JsonObject updateProfile(JsonObject req) {
        JsonObject u = user(req);
        if (u == null) return Json.fail("Please log in");
        String[][] fields = {{"pr_FName", "firstName"}, {"pr_LName", "lastName"}, {"pr_DOB", "dob"}, {"pr_Gender", "gender"},
                {"address", "address"}, {"city", "city"}, {"state", "state"}, {"stateCode", "stateCode"}, {"pinCode", "zip"},
                {"GSTIN", "gstNo"}, {"email", "email"}, {"EmailID", "email"}, {"name", "firstName"}};
        for (String[] f : fields) {
            // A field sent empty clears it (the app sends the whole name as the first name and an empty last name).
            JsonElement v = req.get(f[0]);
            if (v != null && v.isJsonPrimitive()) u.addProperty(f[1], v.getAsString());
        }
        String email = Json.str(u, "email");
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Json.fail("Enter a valid email id");
        return profile(req).deepCopy();
    }

    JsonObject logout(JsonObject req) {
        JsonObject u = user(req);
        if (u == null) return Json.fail("Not logged in");
        u.remove("key");
        return Json.ok("Logged out");
    }

    // ---- passengers / cards / UPI / wallets ----

    /** The user's list of that name (saved travellers, cards, wallets); a user whose data lacks it has an empty one. */
    private static JsonArray list(JsonObject u, String name) {
        if (!u.has(name)) u.add(name, new JsonArray());
        return u.getAsJsonArray(name);
    }

    JsonObject passengers(JsonObject req) {
        JsonObject u = user(req);
        if (u == null) return Json.fail("Please log in");
        return Json.obj("status", "Success", "passengers", list(u, "passengers").deepCopy());
    }

    JsonObject managePassengers(JsonObject req) {
        JsonObject u = user(req);
        if (u == null) return Json.fail("Please log in");
        JsonArray saved = list(u, "passengers");
        String method = Json.str(req, "method") == null ? "add" : Json.str(req, "method").toLowerCase();
        JsonElement given = req.get("passengers_list");
        JsonArray list = given != null && given.isJsonArray() ? given.getAsJsonArray() : new JsonArray();
        for (JsonElement e : list) {
            JsonObject p = e.getAsJsonObject();
            String id = Json.str(p, "passengerid", "id");
            JsonObject existing = null;
            for (JsonElement s : saved) if (id != null && id.equals(Json.str(s.getAsJsonObject(), "passengerid"))) existing = s.getAsJsonObject();
            if (method.contains("delete")) {
                if (existing != null) saved.remove(existing);
                continue;
            }
            String name = Json.str(p, "fullname", "name", "first_name");
            if (name == null) return Json.fail("Passenger name is required");
            int next = 1;
            for (JsonElement x : saved) next = Math.max(next, Integer.parseInt(Json.str(x.getAsJsonObject(), "passengerid")) + 1);
            JsonObject row = Json.obj("passengerid", existing != null ? id : String.valueOf(next),
                    "fullname", name, "age", Json.str(p, "age"), "gender", Json.str(p, "gender"));
            if (existing != null) saved.remove(existing);
            saved.add(row);
        }
        return passengers(req);
    }

    JsonObject savedCards(JsonObject req) {
        JsonObject u = user(req);
        if (u == null) return Json.fail("Please log in");
        JsonArray cards = list(u, "cards").deepCopy();
        // "expired" "1" once the card's expiry month is past, as the app's saved-card rows read it.
        String month = BackendServer.format(server.now(), "yyyyMM");
        for (JsonElement c : cards) {
            JsonObject card = c.getAsJsonObject();
            card.addProperty("expired", (Json.str(card, "card_exp_year") + Json.str(card, "card_exp_month")).compareTo(month) < 0 ? "1" : "0");
        }
        return Json.obj("status", "Success", "SavedCards", cards);
    }

    JsonObject deleteCard(JsonObject req) {
        JsonObject u = user(req);
        if (u == null) return Json.fail("Please log in");
        String token = Json.str(req, "card_token", "cardToken", "data");
        for (JsonElement e : list(u, "cards")) {
            if (Json.str(e.getAsJsonObject(), "card_token").equals(token)) {
                list(u, "cards").remove(e);
                return savedCards(req);
            }
        }
        return Json.fail("Card not found");
    }

    JsonObject verifyUpi(JsonObject req) {
        String vpa = Json.str(req, "upiId", "customerVpa", "vpa");
        if (vpa == null || !vpa.matches("[A-Za-z0-9.\\-_]{2,}@[A-Za-z]{2,}")) return Json.fail("Enter a valid UPI id");
        JsonObject u = null;
        for (JsonElement e : users()) if (vpa.equalsIgnoreCase(Json.str(e.getAsJsonObject(), "upiId"))) u = e.getAsJsonObject();
        JsonObject out = Json.ok("UPI id verified");
        out.addProperty("upiId", vpa);
        out.addProperty("name", u == null ? vpa.substring(0, vpa.indexOf('@')) : name(u));
        out.addProperty("customerName", out.get("name").getAsString()); // the UPI screen reads this name
        out.addProperty("verified", "1");
        return out;
    }

    JsonObject saveUpi(JsonObject req) {
        JsonObject u = user(req);
        if (u == null) return Json.fail("Please log in");
        JsonObject checked = verifyUpi(req);
        if (!"Success".equals(Json.str(checked, "status"))) return checked;
        u.addProperty("upiId", Json.str(checked, "upiId"));
        return Json.ok("UPI id saved");
    }

    JsonObject pgWallets(JsonObject req) {
        JsonObject u = user(req);
        if (u == null) return Json.fail("Please log in");
        return Json.obj("status", "Success", "list", list(u, "pgWallets").deepCopy());
    }

    JsonObject walletBalance(JsonObject req) {
        JsonObject u = user(req);
        if (u == null) return Json.fail("Please log in");
        int cash = Json.num(u, "wallet", 0), promo = Json.num(u, "promoWallet", 0);
        String fare = Json.str(req, "ticketFare", "totalAmt", "amount");
        int eligible = fare == null ? cash + promo : Math.min(cash + promo, (int) Double.parseDouble(fare));
        JsonObject out = Json.ok("Wallet balance");
        out.addProperty("wallet_balance", String.valueOf(cash + promo));
        out.addProperty("nonpromo_balance", String.valueOf(cash));
        out.addProperty("promo_balance", String.valueOf(promo));
        out.addProperty("eligible_balance", String.valueOf(eligible));
        out.addProperty("wallet_check", eligible > 0 ? "1" : "0");
        return out;
    }

    /** A signed-in user's top-up of the wallet (makePaymentAddMoney): its payment reference, handed to the gateway. */
    JsonObject addMoney(JsonObject req) {
        JsonObject u = user(req);
        if (u == null) return Json.fail("Please log in");
        String amount = Json.str(req, "abhicash");
        if (amount == null || !amount.matches("\\d+(\\.\\d+)?") || Double.parseDouble(amount) <= 0) return Json.fail("Enter the amount to add");
        String ref = "ADD" + server.now();
        startPayment(ref, u, amount, null);
        return Json.obj("status", "Success", "message", "Proceed to payment", "order", ref, "order_id", ref, "paymentRefId", ref, "amount", amount,
                "finalPaymentAmount", amount, "gateway_url", "http://" + Json.str(req, "_host") + "/app/v85/gateway?ref=" + ref);
    }

    /** A signed-in user's membership purchase (makePaymentPrime): the start-up flags' plan ("id-name-term-price-..") at its price, handed to the gateway. */
    JsonObject buyMembership(JsonObject req) {
        JsonObject u = user(req);
        if (u == null) return Json.fail("Please log in");
        String[] plan = server.data.getAsJsonObject("appProperties").get("inAuguralOffer").getAsString().split("-");
        if (!plan[0].equals(Json.str(req, "prime"))) return Json.fail("Unknown membership plan");
        String ref = "PRM" + server.now();
        startPayment(ref, u, plan[3], plan[0]);
        return Json.obj("status", "Success", "message", "Proceed to payment", "order", ref, "order_id", ref, "paymentRefId", ref, "primeId", plan[0],
                "finalPaymentAmount", plan[3], "gateway_url", "http://" + Json.str(req, "_host") + "/app/v85/gateway?ref=" + ref);
    }

    private void startPayment(String ref, JsonObject user, String amount, String primeId) {
        Payment p = new Payment();
        p.user = user;
        p.amount = amount;
        p.primeId = primeId;
        payments.put(ref, p);
    }

    /** Marks a top-up or membership payment paid or unpaid; false when ref names none. */
    boolean setPaid(String ref, boolean paid) {
        Payment p = payments.get(ref);
        if (p != null) p.paid = paid;
        return p != null;
    }

    /** The gateway's view of a top-up or membership payment (as Bookings.gatewayStatus), or null when ref names none. */
    JsonObject gatewayStatus(String ref) {
        Payment p = ref == null ? null : payments.get(ref);
        return p == null ? null : Json.obj("status", p.paid ? "CHARGED" : "PENDING", "order_id", ref);
    }

    /** paymentStatus of a top-up or membership (null when orderId names none): once paid, the wallet is credited or the membership starts, once. */
    JsonObject paymentStatus(JsonObject req) {
        String ref = Json.str(req, "orderId");
        Payment p = ref == null ? null : payments.get(ref);
        if (p == null) return null;
        if (!p.paid) return Json.obj("status", "fail", "statusCode", "1", "order_id", ref, "message", "Payment not received");
        if (!p.settled && p.primeId != null) p.user.addProperty("primeId", p.primeId);
        if (!p.settled && p.primeId == null) p.user.addProperty("wallet", Json.num(p.user, "wallet", 0) + (int) Double.parseDouble(p.amount));
        p.settled = true;
        return Json.obj("status", "Success", "statusCode", "0", "order_id", ref, "primeId", p.primeId, "amount", p.amount,
                "message", p.primeId != null ? "Your membership is active" : "Rs " + p.amount + " added to your wallet");
    }

    /** Payment options of the data set; the saved-card count of the user, if any. */
    JsonObject paymentOptions(JsonObject req) {
        JsonObject out = server.data.getAsJsonObject("paymentOptions").deepCopy();
        JsonObject u = user(req);
        out.addProperty("saved_cards_count", String.valueOf(u == null ? 0 : list(u, "cards").size()));
        out.addProperty("juspay_check", "0");
        out.addProperty("isAtmPinEnabled", "0");
        return out;
    }

    JsonObject customer(JsonObject req) {
        JsonObject u = user(req);
        if (u == null) return Json.fail("Please log in");
        return Json.obj("status", "Success", "response", Json.obj("id", Json.str(u, "accountId"), "juspay", new JsonObject()));
    }

    JsonObject otpOnCall(JsonObject req) {
        String mobile = mobileFor(req);
        if (mobile == null || !otps.containsKey(mobile)) return Json.fail("Request a new OTP");
        BackendServer.log("OTP call to " + mobile + ": " + otps.get(mobile)[0]);
        return Json.ok("You will get a call with the OTP");
    }

    /** The signed-in user's tokens for the partner pages (flights SDK, metro, airport, help chat), one set a session. */
    JsonObject partnerTokens(JsonObject req) {
        JsonObject u = user(req);
        if (u == null) return Json.fail("Please log in");
        if (!u.has("tokens") || !Json.str(u, "key").equals(Json.str(u.getAsJsonObject("tokens"), "session"))) {
            u.add("tokens", Json.obj("session", Json.str(u, "key"), "authorization_code", UUID.randomUUID().toString(),
                    "metro", UUID.randomUUID().toString(), "airport", UUID.randomUUID().toString(), "hcToken", UUID.randomUUID().toString()));
        }
        JsonObject out = Json.ok("Authorized");
        for (String f : new String[]{"authorization_code", "metro", "airport", "hcToken"}) out.addProperty(f, Json.str(u.getAsJsonObject("tokens"), f));
        return out;
    }

    JsonObject deleteAccount(JsonObject req) {
        JsonObject u = user(req);
        if (u == null) return Json.fail("Please log in");
        users().remove(u);
        return Json.ok("Account deleted");
    }

    // ---- change of email / mobile, confirmed by OTP ----

    /** Pending changes: account id -> {field, new value, otp}. */
    private final Map<String, String[]> changes = new HashMap<>();

    JsonObject requestChange(JsonObject req, String field) {
        JsonObject u = user(req);
        if (u == null) return Json.fail("Please log in");
        String value = field.equals("email") ? Json.str(req, "newEmail", "email") : Json.str(req, "newMobileNo", "mobileNo");
        boolean valid = value != null && (field.equals("email") ? value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") : value.matches("[6-9][0-9]{9}"));
        if (!valid) return Json.fail(field.equals("email") ? "Enter a valid email id" : "Enter a valid 10 digit mobile number");
        if (field.equals("mobile") && byMobile(value) != null) return Json.fail("This mobile number is already registered");
        String otp = String.format("%06d", random.nextInt(1_000_000));
        changes.put(Json.str(u, "accountId"), new String[]{field, value, otp});
        BackendServer.log("OTP for changing " + field + " to " + value + ": " + otp);
        return Json.ok("OTP sent to " + value);
    }

    JsonObject confirmChange(JsonObject req, String field) {
        JsonObject u = user(req);
        if (u == null) return Json.fail("Please log in");
        String[] pending = changes.get(Json.str(u, "accountId"));
        if (pending == null || !pending[0].equals(field)) return Json.fail("Request a new OTP");
        if (!pending[2].equals(Json.str(req, "otp"))) return Json.fail("Invalid OTP");
        changes.remove(Json.str(u, "accountId"));
        u.addProperty(field, pending[1]);
        return loginJson(u, field.equals("email") ? "Email id updated" : "Mobile number updated");
    }
}
