// Stand-in for the app's back-end hosts: hotel actions (destinations, search pages, rooms, policy, booking, bookings, cancel).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class HotelActions {
    private static final int PAGE = 10;

    static void register() {
        StubServer.action("HOTELNAME", r -> StubServer.ok("Success", StubServer.store().list("hotelCities")));
        StubServer.action("SEARCHHOTEL", HotelActions::search);
        StubServer.action("SEARCHHOTELNEXT", HotelActions::search);
        StubServer.action("HOTELROOMSDETAIL", HotelActions::rooms);
        StubServer.action("HOTELCANCELPOLICY", HotelActions::policy);
        StubServer.action("HOTELBOOK", HotelActions::book);
        StubServer.action("HOTELBOOKDETAIL", HotelActions::bookings);
        StubServer.action("HOTELCANCEL", HotelActions::cancel);
    }

    private static Object search(Req r) {
        Store s = StubServer.store();
        synchronized (s) {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonElement e : s.list("hotels")) {
                if (Store.str(e.getAsJsonObject(), "City").equalsIgnoreCase(r.p("HotelId").trim())) {
                    list.add(e.getAsJsonObject());
                }
            }
            Date in = FlightActions.day(r.p("CheckIn")), out = FlightActions.day(r.p("CheckOut"));
            int page = FlightActions.num(r.p("pageno"), 0), rooms = Math.max(1, FlightActions.num(r.p("Room"), 1));
            JsonObject o = new JsonObject(), resp = new JsonObject();
            o.add("arzHotelAvailResp", resp);
            if (list.isEmpty() || in == null || out == null || !out.after(in)) {
                JsonObject err = new JsonObject();
                err.addProperty("message", "No Hotel Available.");
                resp.add("error", err);
                return o;
            }
            int nights = (int) Math.round((out.getTime() - in.getTime()) / 86400000.0);
            int adults = Math.max(1, FlightActions.num(r.p("Adult"), 1));
            JsonArray hotels = new JsonArray();
            for (int i = page * PAGE; i < Math.min(list.size(), (page + 1) * PAGE); i++) {
                hotels.add(hotel(list.get(i), i + 1, rooms, adults, nights));
            }
            JsonObject res = new JsonObject();
            res.add("hotel", hotels);
            resp.add("searchresult", res);
            o.addProperty("TotalRecord", String.valueOf(list.size()));
            return o;
        }
    }

    private static JsonObject hotel(JsonObject h, int rph, int rooms, int adults, int nights) {
        JsonObject d = new JsonObject(), contact = new JsonObject(), info = new JsonObject(), img = new JsonObject();
        JsonObject imgs = new JsonObject(), svc = new JsonObject(), rd = new JsonObject(), out = new JsonObject();
        JsonArray rates = new JsonArray();
        int min = Integer.MAX_VALUE;
        for (JsonElement e : h.getAsJsonArray("Rates")) {
            JsonObject t = e.getAsJsonObject(), rate = new JsonObject(), b = new JsonObject();
            int room = t.get("Room").getAsInt(), extra = Math.max(0, adults - 2 * rooms);
            int ext = (t.get("ExtGuest").getAsInt() * extra + rooms - 1) / rooms;
            min = Math.min(min, room);
            for (String k : new String[]{"roomtype", "roomTypeCode", "ratePlanCode", "roombasis", "hotelPackage"}) {
                rate.addProperty(k, Store.str(t, k));
            }
            rate.addProperty("ratetype", "Public");
            b.addProperty("roomTotal", String.valueOf(room));
            b.addProperty("originalRoomTotal", String.valueOf(room + t.get("Discount").getAsInt()));
            b.addProperty("discount", Store.str(t, "Discount"));
            b.addProperty("servicetaxTotal", String.valueOf(Math.round((room + ext) * rooms * nights * t.get("TaxPct").getAsDouble() / 100)));
            b.addProperty("extGuestTotal", String.valueOf(ext));
            b.addProperty("commission", "0");
            b.addProperty("validdays", String.valueOf(nights));
            b.addProperty("wsKey", Store.str(h, "Id") + "-" + Store.str(t, "ratePlanCode"));
            rate.add("ratebands", b);
            rates.add(rate);
        }
        d.addProperty("hotelid", Store.str(h, "Id"));
        d.addProperty("hotelname", Store.str(h, "Name"));
        d.addProperty("starrating", Store.str(h, "Stars"));
        d.addProperty("hoteldesc", Store.str(h, "Desc"));
        d.addProperty("facilities", Store.str(h, "Facilities"));
        d.addProperty("geoCode", Store.str(h, "Geo"));
        d.addProperty("webService", "STUB");
        d.addProperty("minRate", String.valueOf(min));
        d.addProperty("noofrooms", Store.str(h, "Rooms"));
        d.addProperty("rph", String.valueOf(rph));
        contact.addProperty("address", Store.str(h, "Address"));
        contact.addProperty("citywiselocation", Store.str(h, "Location"));
        info.addProperty("checkintime", Store.str(h, "CheckIn"));
        info.addProperty("checkouttime", Store.str(h, "CheckOut"));
        img.addProperty("imagepath", Store.str(h, "Image"));
        imgs.add("image", img);
        svc.addProperty("creditcards", "Visa, MasterCard");
        svc.addProperty("hotelservices", Store.str(h, "Facilities"));
        svc.addProperty("roomservices", "Air conditioning, Television, Hot water");
        d.add("contactinfo", contact);
        d.add("bookinginfo", info);
        d.add("images", imgs);
        d.add("services", svc);
        rd.add("rate", rates);
        out.add("hoteldetail", d);
        out.addProperty("promotion", Store.str(h, "Promotion"));
        out.add("ratedetail", rd);
        return out;
    }

    private static Object rooms(Req r) {
        Store s = StubServer.store();
        synchronized (s) {
            JsonObject h = hotel(s, r.p("HotelId"));
            if (h == null) {
                return StubServer.fail("Hotel not found.");
            }
            JsonArray rooms = new JsonArray();
            for (JsonElement e : h.getAsJsonArray("Rates")) {
                JsonObject t = e.getAsJsonObject(), x = new JsonObject();
                for (String k : new String[]{"roomtype", "roomTypeCode", "ratePlanCode", "roombasis"}) {
                    x.addProperty(k, Store.str(t, k));
                }
                rooms.add(x);
            }
            JsonObject o = FlightActions.msg("true", "Room details");
            o.addProperty("hotelid", Store.str(h, "Id"));
            o.addProperty("hotelname", Store.str(h, "Name"));
            o.add("rooms", rooms);
            return o;
        }
    }

    private static Object policy(Req r) {
        Store s = StubServer.store();
        synchronized (s) {
            JsonObject h = hotel(s, r.p("HotelId"));
            JsonObject t = h == null ? null : rate(h, r.p("roomtypecode"), r.p("rateplancode"));
            if (t == null) {
                return StubServer.fail("Room type not available.");
            }
            JsonObject o = FlightActions.msg("true", "Cancellation policy");
            o.addProperty("hotelid", Store.str(h, "Id"));
            o.addProperty("roomtypecode", Store.str(t, "roomTypeCode"));
            o.addProperty("rateplancode", Store.str(t, "ratePlanCode"));
            o.addProperty("policy", "Cancellation before check-in on " + r.p("CheckIn")
                    + ": the full amount is refunded to the travel balance.");
            return o;
        }
    }

    private static Object book(Req r) throws Exception {
        Store s = StubServer.store();
        synchronized (s) {
            JsonObject m = s.auth(r.p("Memid"), r.p("Mempwd"));
            if (m == null) {
                return FlightActions.msg("false", "Invalid member id or password.");
            }
            JsonObject h = hotel(s, r.p("HotelId"));
            JsonObject t = h == null ? null : rate(h, r.p("roomtypecode"), r.p("rateplancode"));
            if (t == null) {
                return FlightActions.msg("false", h == null ? "Hotel not found." : "Room type not available.");
            }
            double amount = FlightActions.dbl(r.p("BookAmount"));
            if (amount <= 0) {
                return FlightActions.msg("false", "Invalid booking amount.");
            }
            String ref = s.nextId("HB");
            String txn = s.debit(m, "travel", amount, "Hotel", "Hotel booking " + ref + " " + Store.str(h, "Name"), r.p("MobileNo"));
            JsonArray guests = new JsonArray();
            for (String g : r.p("psngrdtl").split("\\|")) {
                String[] v = (g + "~~~~").split("~", -1);
                if (!v[0].trim().isEmpty()) {
                    JsonObject x = new JsonObject();
                    x.addProperty("Room", v[0].trim());
                    x.addProperty("Adults", v[1].trim());
                    x.addProperty("Children", v[2].trim());
                    x.addProperty("Age1", v[3].trim());
                    x.addProperty("Age2", v[4].trim());
                    guests.add(x);
                }
            }
            JsonObject b = new JsonObject();
            b.addProperty("Memid", Store.str(m, "UserID"));
            b.addProperty("BookingRef", ref);
            b.addProperty("BookingId", ref.substring(2));
            b.addProperty("TxnId", txn);
            b.addProperty("HotelId", Store.str(h, "Id"));
            b.addProperty("HotelName", Store.str(h, "Name"));
            b.addProperty("HotelCity", Store.str(h, "City"));
            b.addProperty("HotelAddress", Store.str(h, "Address"));
            b.addProperty("Roomtype", Store.str(t, "roomtype"));
            b.addProperty("CheckIn", r.p("CheckIn"));
            b.addProperty("CheckOut", r.p("CheckOut"));
            b.addProperty("BookingDate", Store.now());
            b.addProperty("BookAmount", amount);
            b.addProperty("Status", "Confirmed");
            b.addProperty("Rooms", r.p("Room"));
            b.addProperty("Adults", r.p("Adult"));
            b.addProperty("Childs", r.p("Child"));
            for (String k : new String[]{"Title", "FirstName", "LastName", "MobileNo", "EmailId", "Address", "City", "State", "PinCode"}) {
                b.addProperty(k, r.p(k));
            }
            b.add("Guests", guests);
            s.list("hotelBookings").add(b);
            return FlightActions.msg("true", "Hotel booked successfully. Booking Ref: " + ref + ". Rs "
                    + FlightActions.amt(amount) + " debited from the travel balance.");
        }
    }

    private static Object bookings(Req r) {
        Store s = StubServer.store();
        synchronized (s) {
            JsonObject m = s.auth(r.p("Memid"), r.p("Mempwd"));
            if (m == null) {
                return StubServer.fail("Invalid member id or password.");
            }
            Date from = Store.parseDay(r.p("FromDate")), to = Store.parseDay(r.p("ToDate"));
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.list("hotelBookings")) {
                JsonObject b = e.getAsJsonObject(), row = new JsonObject();
                Date d = Store.parseDay(Store.str(b, "BookingDate"));
                if (!Store.str(b, "Memid").equalsIgnoreCase(Store.str(m, "UserID")) || (from != null && d.before(from))
                        || (to != null && d.after(to))) {
                    continue;
                }
                for (String k : new String[]{"MobileNo", "EmailId", "HotelName", "HotelCity", "CheckIn", "CheckOut", "BookingDate",
                        "BookingId", "Status", "BookingRef", "HotelAddress", "Roomtype", "Rooms", "Adults", "Childs", "FirstName",
                        "LastName"}) {
                    row.addProperty(k, Store.str(b, k));
                }
                row.addProperty("BookAmount", FlightActions.amt(b.get("BookAmount").getAsDouble()));
                rows.add(row);
            }
            return rows.size() == 0 ? StubServer.fail("No record found") : StubServer.ok("Success", rows);
        }
    }

    private static Object cancel(Req r) {
        Store s = StubServer.store();
        synchronized (s) {
            JsonObject m = s.auth(r.p("MemId"), r.p("mempwd"));
            if (m == null) {
                return StubServer.fail("Invalid member id or password.");
            }
            for (JsonElement e : s.list("hotelBookings")) {
                JsonObject b = e.getAsJsonObject();
                if (Store.str(b, "BookingRef").equalsIgnoreCase(r.p("BookingRef").trim())
                        && Store.str(b, "Memid").equalsIgnoreCase(Store.str(m, "UserID"))) {
                    if ("Cancelled".equals(Store.str(b, "Status"))) {
                        return StubServer.fail("Booking " + Store.str(b, "BookingRef") + " is already cancelled.");
                    }
                    double amount = b.get("BookAmount").getAsDouble();
                    s.credit(m, "travel", amount, "Hotel", "Hotel cancel " + Store.str(b, "BookingRef"), Store.str(b, "MobileNo"));
                    b.addProperty("Status", "Cancelled");
                    return StubServer.ok("Booking " + Store.str(b, "BookingRef") + " cancelled. Rs " + FlightActions.amt(amount)
                            + " refunded to the travel balance.", new JsonArray());
                }
            }
            return StubServer.fail("Booking not found.");
        }
    }

    private static JsonObject hotel(Store s, String id) {
        for (JsonElement e : s.list("hotels")) {
            if (Store.str(e.getAsJsonObject(), "Id").equalsIgnoreCase(id.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject rate(JsonObject h, String type, String plan) {
        for (JsonElement e : h.getAsJsonArray("Rates")) {
            JsonObject t = e.getAsJsonObject();
            if (Store.str(t, "roomTypeCode").equalsIgnoreCase(type.trim()) && Store.str(t, "ratePlanCode").equalsIgnoreCase(plan.trim())) {
                return t;
            }
        }
        return null;
    }
}
