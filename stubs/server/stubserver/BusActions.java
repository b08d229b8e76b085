// Stand-in for the app's back-end hosts: bus actions (stops, trip search, seat map, booking, history, ticket, cancel).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

public final class BusActions implements Action {
    private final String name;

    private BusActions(String name) {
        this.name = name;
    }

    static void register() {
        for (String a : new String[]{"BUSORIGINDEST", "BUSSEARCH", "TRIPDETAIL", "BOOKBUS", "BOOKDETAIL", "PRINTTICKET",
                "BOOKCANCEL"}) {
            StubServer.action(a, new BusActions(a));
        }
    }

    public Object handle(Req r) throws Exception {
        Store s = StubServer.store();
        if (name.equals("BUSORIGINDEST")) {
            return StubServer.ok("Success", s.list("busStops"));
        }
        if (name.equals("BUSSEARCH")) {
            return search(s, r);
        }
        if (name.equals("TRIPDETAIL")) {
            JsonObject o = new JsonObject();
            o.add("seats", seats(s, r.p("TripId")));
            return o;
        }
        JsonObject m = s.auth(r.p("MemId"), r.p("Mempwd"));
        if (m == null) {
            throw new Req.Refused("Invalid member id or password");
        }
        if (name.equals("BOOKBUS")) {
            return book(s, r, m);
        }
        if (name.equals("BOOKDETAIL")) {
            Date from = Store.parseDay(r.p("FromDate"));
            Date to = Store.parseDay(r.p("ToDate"));
            JsonArray out = new JsonArray();
            for (JsonObject b : bookings(s, m)) {
                Date d = Store.parseDay(Store.str(b, "BookedOn"));
                if ((from == null || !d.before(from)) && (to == null || !d.after(to))) {
                    JsonObject row = new JsonObject();
                    for (String k : new String[]{"Origin", "Destination", "MobileNo", "EmailId", "BookingId", "CancelId"}) {
                        row.addProperty(k, Store.str(b, k));
                    }
                    row.addProperty("BusName", Store.str(b, "Travels"));
                    row.addProperty("BusAmount", money(b.get("Fares").getAsDouble()));
                    row.addProperty("Description", Store.str(b, "Doj") + ", Seat(s) " + Store.str(b, "SeatNames") + ", "
                            + Store.str(b, "Status"));
                    out.add(row);
                }
            }
            return out.size() == 0 ? StubServer.fail("No record found") : StubServer.ok("Success", out);
        }
        String id = name.equals("PRINTTICKET") ? r.p("TicketId") : r.p("CancelId");
        JsonObject b = null;
        for (JsonObject x : bookings(s, m)) {
            if (Store.str(x, "CancelId").equalsIgnoreCase(id)) {
                b = x;
            }
        }
        if (b == null) {
            return StubServer.fail(name.equals("PRINTTICKET") ? "No record found" : "Invalid cancel id");
        }
        if (name.equals("PRINTTICKET")) {
            JsonObject row = new JsonObject();
            for (String k : new String[]{"Origin", "Destination", "PickupLocation", "Pnr", "Doj", "Travels", "BusType",
                    "Name", "TravelercontactNo", "DepartureTime"}) {
                row.addProperty(k, Store.str(b, k));
            }
            row.addProperty("Mobile", Store.str(b, "MobileNo"));
            row.addProperty("Email", Store.str(b, "EmailId"));
            row.addProperty("NoofSeats", String.valueOf(b.getAsJsonArray("Seats").size()));
            row.addProperty("Fares", money(b.get("Fares").getAsDouble()));
            row.addProperty("RefundAmount", money(b.get("RefundAmount").getAsDouble()));
            JsonArray out = new JsonArray();
            out.add(row);
            return StubServer.ok("Success", out);
        }
        if (Store.str(b, "Status").equals("Cancelled")) {
            return StubServer.fail("Booking already cancelled");
        }
        double fare = b.get("Fares").getAsDouble();
        double hours = (Store.parseDay(Store.str(b, "Doj")).getTime() + b.get("DepartureTime").getAsLong() * 60000L
                - System.currentTimeMillis()) / 3600000.0;
        double charge = hours < 0 ? 100 : 0;
        for (String slab : Store.str(s.data, "busCancellationPolicy").split(";")) {
            String[] p = slab.split(":");
            if (hours >= Double.parseDouble(p[0]) && hours < Double.parseDouble(p[1])) {
                charge = Double.parseDouble(p[2] + "." + p[3]);
            }
        }
        double refund = Math.round(fare * (100 - charge)) / 100.0;
        if (refund > 0) {
            s.credit(m, "travel", refund, "Bus Cancel", "Refund " + Store.str(b, "Pnr"), Store.str(b, "MobileNo"));
        }
        b.addProperty("Status", "Cancelled");
        b.addProperty("RefundAmount", refund);
        b.addProperty("CancelledOn", Store.now());
        return StubServer.ok("Ticket cancelled. Rs. " + money(refund) + " refunded to your travel balance.",
                new JsonArray());
    }

    private static Object search(Store s, Req r) {
        Date day = Store.parseDay(r.p("DepDate"));
        List<JsonObject> trips = new ArrayList<JsonObject>();
        for (JsonElement e : s.list("busRoutes")) {
            JsonObject rt = e.getAsJsonObject();
            if (day == null || !Store.str(rt, "OriginId").equals(r.p("OriginId"))
                    || !Store.str(rt, "DestId").equals(r.p("DestId"))) {
                continue;
            }
            String id = Store.str(rt, "RouteId") + "-" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(day);
            int dep = rt.get("departure").getAsInt();
            JsonArray seats = seats(s, id);
            TreeSet<Double> fares = new TreeSet<Double>();
            int free = 0;
            for (JsonElement x : seats) {
                fares.add(x.getAsJsonObject().get("fare").getAsDouble());
                free += Store.str(x.getAsJsonObject(), "available").equals("true") ? 1 : 0;
            }
            boolean ac = rt.get("AC").getAsBoolean();
            boolean sleeper = Store.str(rt, "layout").contains("sleeper");
            JsonObject t = new JsonObject();
            t.addProperty("id", id);
            t.addProperty("routeId", Store.str(rt, "RouteId"));
            t.addProperty("travels", Store.str(rt, "travels"));
            t.addProperty("busType", Store.str(rt, "busType"));
            t.addProperty("busTypeId", Store.str(rt, "layout"));
            t.addProperty("AC", String.valueOf(ac));
            t.addProperty("nonAC", String.valueOf(!ac));
            t.addProperty("seater", String.valueOf(Store.str(rt, "layout").startsWith("seater")));
            t.addProperty("sleeper", String.valueOf(sleeper));
            t.addProperty("doj", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day));
            t.addProperty("departureTime", String.valueOf(dep));
            t.addProperty("arrivalTime", String.valueOf(dep + rt.get("duration").getAsInt()));
            t.addProperty("availableSeats", String.valueOf(free));
            JsonArray fa = new JsonArray();
            for (Double f : fares) {
                fa.add(money(f));
            }
            t.add("fares", fa);
            t.add("boardingTimes", points(rt.getAsJsonArray("boarding"), dep, true));
            t.add("droppingTimes", points(rt.getAsJsonArray("dropping"), dep, false));
            t.addProperty("cancellationPolicy", Store.str(s.data, "busCancellationPolicy"));
            trips.add(t);
        }
        if (trips.isEmpty()) {
            JsonObject o = new JsonObject();
            o.addProperty("error", "No bus available");
            return o;
        }
        Collections.sort(trips, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return a.get("departureTime").getAsInt() - b.get("departureTime").getAsInt();
            }
        });
        JsonArray out = new JsonArray();
        for (JsonObject t : trips) {
            out.add(t);
        }
        JsonObject o = new JsonObject();
        o.add("availableTrips", out);
        return o;
    }

    private static JsonArray points(JsonArray src, int dep, boolean boarding) {
        JsonArray out = new JsonArray();
        for (JsonElement e : src) {
            JsonObject p = new JsonObject();
            if (boarding) {
                p.addProperty("bpId", Store.str(e.getAsJsonObject(), "bpId"));
            }
            p.addProperty("location", Store.str(e.getAsJsonObject(), "location"));
            p.addProperty("time", String.valueOf(dep + e.getAsJsonObject().get("offset").getAsInt()));
            out.add(p);
        }
        return out;
    }

    private static JsonObject route(Store s, String tripId) {
        int dash = tripId.lastIndexOf('-');
        for (JsonElement e : s.list("busRoutes")) {
            if (dash > 0 && Store.str(e.getAsJsonObject(), "RouteId").equals(tripId.substring(0, dash))
                    && tripId.substring(dash + 1).matches("\\d{8}")) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // all seats of a trip (route template + date), taken ones "false"
    private static JsonArray seats(Store s, String tripId) {
        JsonArray out = new JsonArray();
        JsonObject rt = route(s, tripId);
        if (rt == null) {
            return out;
        }
        TreeSet<String> taken = new TreeSet<String>();
        for (JsonElement e : s.list("busBookings")) {
            JsonObject b = e.getAsJsonObject();
            if (Store.str(b, "TripId").equals(tripId) && !Store.str(b, "Status").equals("Cancelled")) {
                for (JsonElement n : b.getAsJsonArray("Seats")) {
                    taken.add(n.getAsString());
                }
            }
        }
        for (JsonElement d : s.data.getAsJsonObject("busLayouts").getAsJsonArray(Store.str(rt, "layout"))) {
            JsonObject deck = d.getAsJsonObject();
            boolean upper = !Store.str(deck, "zIndex").equals("0");
            double fare = rt.get(upper && rt.has("upperFare") ? "upperFare" : "fare").getAsDouble();
            JsonArray cols = deck.getAsJsonArray("columns");
            int no = 0;
            for (int row = 0; row < deck.get("rows").getAsInt(); row++) {
                for (JsonElement c : cols) {
                    String seat = Store.str(deck, "prefix") + (++no);
                    JsonObject o = new JsonObject();
                    o.addProperty("available", String.valueOf(!taken.contains(seat)));
                    o.addProperty("column", c.getAsString());
                    o.addProperty("row", String.valueOf(row));
                    o.addProperty("zIndex", Store.str(deck, "zIndex"));
                    o.addProperty("length", Store.str(deck, "length"));
                    o.addProperty("name", seat);
                    o.addProperty("fare", money(fare));
                    out.add(o);
                }
            }
        }
        return out;
    }

    private static Object book(Store s, Req r, JsonObject m) throws Exception {
        JsonArray items;
        JsonObject blk;
        try {
            items = JsonParser.parseString(r.p("ItemString")).getAsJsonArray();
            blk = JsonParser.parseString(r.p("BlockString")).getAsJsonObject();
        } catch (Exception e) {
            throw new Req.Refused("Invalid booking details");
        }
        String tripId = Store.str(blk, "availableTripId");
        JsonObject rt = route(s, tripId);
        if (rt == null || items.size() == 0) {
            throw new Req.Refused("Invalid trip");
        }
        JsonArray all = seats(s, tripId);
        JsonArray names = new JsonArray();
        double total = 0;
        for (JsonElement e : items) {
            String seat = Store.str(e.getAsJsonObject(), "seatName");
            JsonObject found = null;
            for (JsonElement x : all) {
                if (Store.str(x.getAsJsonObject(), "name").equals(seat)) {
                    found = x.getAsJsonObject();
                }
            }
            if (found == null || names.contains(new JsonPrimitive(seat))
                    || !Store.str(found, "available").equals("true")) {
                throw new Req.Refused("Seat " + seat + " is already booked");
            }
            names.add(seat);
            total += found.get("fare").getAsDouble();
        }
        JsonObject bp = rt.getAsJsonArray("boarding").get(0).getAsJsonObject();
        for (JsonElement e : rt.getAsJsonArray("boarding")) {
            if (Store.str(e.getAsJsonObject(), "bpId").equals(Store.str(blk, "boardingPointId"))) {
                bp = e.getAsJsonObject();
            }
        }
        JsonObject pax = items.get(0).getAsJsonObject().getAsJsonObject("passenger");
        Date day = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(tripId.substring(tripId.lastIndexOf('-') + 1));
        JsonObject b = new JsonObject();
        b.addProperty("Memid", Store.str(m, "UserID"));
        b.addProperty("Origin", stop(s, Store.str(rt, "OriginId")));
        b.addProperty("Destination", stop(s, Store.str(rt, "DestId")));
        b.addProperty("Doj", new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(day));
        String remark = Store.str(rt, "travels") + " " + Store.str(b, "Origin") + "-" + Store.str(b, "Destination") + " "
                + Store.str(b, "Doj");
        String txn = s.debit(m, "travel", total, "Bus Booking", remark, Store.str(pax, "mobilebanner"));
        b.addProperty("TxnId", txn);
        b.addProperty("BookingId", s.nextId("BK"));
        b.addProperty("CancelId", s.nextId("CN"));
        b.addProperty("Pnr", s.nextId("PNR"));
        b.addProperty("TripId", tripId);
        b.addProperty("Travels", Store.str(rt, "travels"));
        b.addProperty("BusType", Store.str(rt, "busType"));
        b.addProperty("TravelercontactNo", Store.str(rt, "contact"));
        b.addProperty("PickupLocation", Store.str(bp, "location"));
        b.addProperty("DepartureTime", String.valueOf(rt.get("departure").getAsInt() + bp.get("offset").getAsInt()));
        b.addProperty("Name", Store.str(pax, "name"));
        b.addProperty("MobileNo", Store.str(pax, "mobilebanner"));
        b.addProperty("EmailId", Store.str(pax, "email"));
        b.add("Seats", names);
        b.addProperty("SeatNames", names.toString().replaceAll("[\\[\\]\"]", "").replace(",", ", "));
        b.add("Passengers", items);
        b.addProperty("Fares", total);
        b.addProperty("RefundAmount", 0);
        b.addProperty("Status", "Booked");
        b.addProperty("BookedOn", Store.now());
        s.list("busBookings").add(b);
        JsonObject o = new JsonObject();
        o.addProperty("Success", "true");
        o.addProperty("ApiMessage", "Ticket booked successfully. PNR: " + Store.str(b, "Pnr") + ", Booking Id: "
                + Store.str(b, "BookingId"));
        return o;
    }

    private static List<JsonObject> bookings(Store s, JsonObject m) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : s.list("busBookings")) {
            if (Store.str(e.getAsJsonObject(), "Memid").equalsIgnoreCase(Store.str(m, "UserID"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static String stop(Store s, String id) {
        for (JsonElement e : s.list("busStops")) {
            if (Store.str(e.getAsJsonObject(), "StopId").equals(id)) {
                return Store.str(e.getAsJsonObject(), "StopName");
            }
        }
        return id;
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }
}
