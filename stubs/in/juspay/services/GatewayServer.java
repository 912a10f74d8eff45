/*
 * Stand-in for Juspay's REST host (the card-bin lookup and card tokenizing the payment screen calls
 * over HTTP) and for the merchant's account there, which names the merchant's return address.
 * Neither can be reached here. A small HTTP server on the loopback interface (the JDK's HttpServer);
 * the app reaches it through its setting ApiClient.juspayUrl, as it reaches the backend through
 * ApiClient.baseUrl.
 *
 * GET /cardbins/{bin}: the card network told from the number's first digits (no bank here offers
 * direct OTP). POST /card/tokenize (form fields card_number, card_exp_month, card_exp_year, ...): a
 * token for a card whose number passes the Luhn check and whose expiry has not passed, else 400.
 * The return address is where the gateway sends a paid payment back to (HyperServices' page).
 *
 * Start: GatewayServer.start(returnUrl) from tests; stop() when done.
 */
package in.juspay.services;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GatewayServer {
    private static volatile String returnUrl;
    private final HttpServer http;

    private GatewayServer(HttpServer http) {
        this.http = http;
    }

    /** Starts the stand-in on a free loopback port; the merchant's account sends paid payments back to [merchantReturnUrl]. */
    public static GatewayServer start(String merchantReturnUrl) throws IOException {
        returnUrl = merchantReturnUrl;
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        GatewayServer server = new GatewayServer(http);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    /** The merchant's return address, as its account at the gateway names it (null while no stand-in runs). */
    static String returnUrl() {
        return returnUrl;
    }

    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    public void stop() {
        returnUrl = null;
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject answer = new JSONObject();
        int code = 200;
        try {
            if (path.startsWith("/cardbins/")) {
                String bin = path.substring("/cardbins/".length());
                answer.put("id", bin);
                answer.put("brand", brand(bin));
                answer.put("direct_otp_support", false);
            } else if (path.equals("/card/tokenize") && "POST".equals(exchange.getRequestMethod())) {
                Map<String, String> form = form(exchange);
                if (luhn(form.get("card_number")) && !expired(form.get("card_exp_month"), form.get("card_exp_year"))) {
                    answer.put("token", UUID.randomUUID().toString());
                    answer.put("card_brand", brand(form.get("card_number")));
                } else {
                    code = 400;
                    answer.put("status", "invalid_card");
                }
            } else {
                code = 404;
                answer.put("status", "not_found");
            }
        } catch (JSONException e) {
            code = 500;
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String brand(String number) {
        if (number.matches("3[47].*")) return "AMEX";
        if (number.matches("4.*")) return "VISA";
        if (number.matches("(5[1-5]|2[2-7]).*")) return "MASTERCARD";
        if (number.matches("(60|65|81|82|508).*")) return "RUPAY";
        if (number.matches("3[068].*")) return "DINERS";
        return "UNKNOWN";
    }

    private static boolean luhn(String number) {
        if (number == null || !number.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static boolean expired(String month, String year) {
        try {
            int y = Integer.parseInt(year);
            if (y < 100) y += 2000;
            Calendar now = Calendar.getInstance();
            return y * 12 + Integer.parseInt(month) < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
        } catch (NumberFormatException | NullPointerException e) {
            return true;
        }
    }

    /** The fields of a multipart form body, by name. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (type == null || !type.contains("boundary=")) return fields;
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int gap = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (gap < 0 || name < 0 || name > gap) continue;
            String value = part.substring(gap + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            fields.put(part.substring(name + 6, part.indexOf('"', name + 6)), value);
        }
        return fields;
    }
}
