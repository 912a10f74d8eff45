package backend;

/** Test-side read of the rating the backend stand-in stored for an order (the app sends it, nothing reads it back). */
public final class StoredRating {
    private StoredRating() {}

    public static String of(BackendServer server, String orderId) {
        synchronized (server) {
            Bookings.Order order = server.bookings.order(BackendServer.Json.obj("orderId", orderId));
            return order == null ? null : order.rating;
        }
    }
}
