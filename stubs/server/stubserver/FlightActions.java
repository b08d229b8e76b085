// Stand-in for the app's back-end hosts: flight actions of TravelAPI.ashx (cities, commissions, search, booking, tickets, cancel).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class FlightActions {
    private static final String LOGO = "http://shopapi.example/Flight_Book/AirlineLogo/";

    static void register() {
        StubServer.action("FLIGHTORGNDESTDOM", r -> StubServer.ok("Success", StubServer.store().list("flightCities")));
        StubServer.action("FLIGHTCMSN", r -> StubServer.ok("Success", StubServer.store().list("airlines")));
        StubServer.action("SEARCHFLIGHT", FlightActions::search);
        StubServer.action("BOOKFLIGHT", FlightActions::book);
        StubServer.action("BOOKFLIGHTRET", FlightActions::book);
        StubServer.action("FLIGHTBOOKDETAIL", FlightActions::bookings);
        StubServer.action("FLIGHTTICKET", FlightActions::ticket);
        StubServer.action("FLIGHTCANCEL", FlightActions::cancel);
    }

    private static Object search(Req r) {
        Store s = StubServer.store();
        synchronized (s) {
            int a = num(r.p("Adult"), 1), c = num(r.p("Child"), 0), i = num(r.p("Infant"), 0);
            JsonArray dep = options(s, r.p("SourceId"), r.p("DestId"), r.p("DepDate"), a, c, i);
            JsonObject o = new JsonObject();
            if (dep.size() == 0) {
                o.addProperty("error", "No Flight Available.");
                return o;
            }
            JsonObject res = new JsonObject();
            res.addProperty("error__tag", "");
            res.add("Response__Depart", wrap(dep));
            if ("ROUND".equalsIgnoreCase(r.p("TripId"))) {
                res.add("Response__Return", wrap(options(s, r.p("DestId"), r.p("SourceId"), r.p("RetrnDate"), a, c, i)));
            }
            o.add("arzoo__response", res);
            return o;
        }
    }

    private static JsonObject wrap(JsonArray opts) {
        JsonObject list = new JsonObject(), w = new JsonObject();
        list.add("OriginDestinationOption", opts);
        w.add("OriginDestinationOptions", list);
        return w;
    }

    private static JsonArray options(Store s, String from, String to, String date, int a, int c, int i) {
        JsonArray out = new JsonArray();
        Date d = day(date);
        if (d == null) {
            return out;
        }
        String day = fmt("yyyy-MM-dd", d);
        for (JsonElement e : s.list("flights")) {
            JsonObject f = e.getAsJsonObject();
            int left = f.get("Capacity").getAsInt() - booked(s, key(f, day));
            if (!Store.str(f, "From").equalsIgnoreCase(from) || !Store.str(f, "To").equalsIgnoreCase(to) || left < a + c) {
                continue;
            }
            int p = a + c;
            JsonObject ch = new JsonObject(), nc = new JsonObject(), fare = new JsonObject();
            ch.addProperty("ActualBaseFare", String.valueOf(p * f.get("BaseFare").getAsInt() + i * f.get("InfantFare").getAsInt()));
            ch.addProperty("Tax", String.valueOf(p * f.get("Tax").getAsInt()));
            ch.addProperty("STax", "0");
            ch.addProperty("SCharge", String.valueOf(p * f.get("SCharge").getAsInt()));
            ch.addProperty("TDiscount", "0");
            ch.addProperty("TPartnerCommission", "0");
            nc.addProperty("TCharge", "0");
            nc.addProperty("TMarkup", "0");
            nc.addProperty("TSdiscount", "0");
            fare.add("ChargeableFares", ch);
            fare.add("NonchargeableFares", nc);
            String[] t = times(f, day);
            JsonObject seg = new JsonObject(), bc = new JsonObject(), bf = new JsonObject(), segs = new JsonObject();
            seg.addProperty("AirEquipType", Store.str(f, "Equip"));
            seg.addProperty("ArrivalAirportCode", Store.str(f, "To"));
            seg.addProperty("ArrivalDateTime", t[1]);
            seg.addProperty("DepartureAirportCode", Store.str(f, "From"));
            seg.addProperty("DepartureDateTime", t[0]);
            seg.addProperty("FlightNumber", Store.str(f, "FlightNo"));
            seg.addProperty("OperatingAirlineCode", Store.str(f, "Airline"));
            seg.addProperty("OperatingAirlineFlightNumber", Store.str(f, "FlightNo"));
            seg.addProperty("RPH", "1");
            seg.addProperty("StopQuantity", "0");
            seg.addProperty("Discount", "0");
            seg.addProperty("airLineName", airlineName(s, Store.str(f, "Airline")));
            seg.addProperty("viaFlight", "");
            seg.addProperty("imageFileName", LOGO + Store.str(f, "Airline") + ".gif");
            seg.addProperty("airportTax", Store.str(f, "Tax"));
            seg.addProperty("airportTaxChild", Store.str(f, "Tax"));
            seg.addProperty("airportTaxInfant", "0");
            seg.addProperty("adultTaxBreakup", "YQ:" + Store.str(f, "Tax"));
            seg.addProperty("childTaxBreakup", "YQ:" + Store.str(f, "Tax"));
            seg.addProperty("infantTaxBreakup", "YQ:0");
            seg.addProperty("octax", "0");
            bc.addProperty("Availability", String.valueOf(left));
            bf.addProperty("Rule", "Economy fare|Cancellation: the fare share of each cancelled passenger is refunded"
                    + " to the travel balance|Baggage: 15 kg check-in, 7 kg cabin");
            seg.add("BookingClass", bc);
            seg.add("BookingClassFare", bf);
            JsonArray one = new JsonArray();
            one.add(seg);
            segs.add("FlightSegment", one);
            JsonObject opt = new JsonObject();
            opt.addProperty("id", String.valueOf(out.size() + 1));
            opt.addProperty("key", key(f, day));
            opt.add("FareDetails", fare);
            opt.add("FlightSegments", segs);
            out.add(opt);
        }
        return out;
    }

    private static Object book(Req r) throws Exception {
        Store s = StubServer.store();
        synchronized (s) {
            JsonObject m = s.auth(r.p("Memid"), r.p("Mempwd"));
            if (m == null) {
                return StubServer.fail("Invalid member id or password.");
            }
            List<JsonObject> segs = new ArrayList<JsonObject>();
            segments(postData(r.body), segs);
            JsonArray pax = new JsonArray();
            int seats = 0;
            for (String p : r.p("psngrdtl").split("\\|")) {
                String[] v = (p + "~~~~~~").split("~", -1);
                if (v[2].trim().isEmpty()) {
                    continue;
                }
                JsonObject x = new JsonObject();
                x.addProperty("Type", v[0].trim().toUpperCase());
                x.addProperty("Title", v[1].trim());
                x.addProperty("First", v[2].trim());
                x.addProperty("Last", v[3].trim());
                x.addProperty("Dob", v[4].trim());
                x.addProperty("Age", v[5].trim());
                pax.add(x);
                seats += "I".equals(v[0].trim().toUpperCase()) ? 0 : 1;
            }
            if (segs.isEmpty() || pax.size() == 0) {
                return StubServer.fail(segs.isEmpty() ? "Flight details are missing." : "Passenger details are missing.");
            }
            String id = s.nextId("FT");
            JsonArray legs = new JsonArray();
            double total = 0;
            for (JsonObject seg : segs) {
                String code = ci(seg, "operatingAirlineCode"), no = ci(seg, "flightNumber");
                String dt = ci(seg, "departureDateTime");
                JsonObject f = null;
                for (JsonElement e : s.list("flights")) {
                    JsonObject t = e.getAsJsonObject();
                    if (Store.str(t, "Airline").equalsIgnoreCase(code) && Store.str(t, "FlightNo").equals(no)) {
                        f = t;
                    }
                }
                Date d = day(dt.length() >= 10 ? dt.substring(0, 10) : dt);
                if (f == null || d == null) {
                    return StubServer.fail("Flight " + code + "-" + no + " not found.");
                }
                String day = fmt("yyyy-MM-dd", d), k = key(f, day);
                int left = f.get("Capacity").getAsInt() - booked(s, k);
                if (left < seats) {
                    return StubServer.fail("Only " + left + " seat(s) left on " + code + "-" + no + ".");
                }
                String[] t = times(f, day);
                JsonObject leg = new JsonObject();
                leg.addProperty("key", k);
                leg.addProperty("airline", Store.str(f, "Airline"));
                leg.addProperty("flightno", Store.str(f, "FlightNo"));
                leg.addProperty("from", Store.str(f, "From"));
                leg.addProperty("to", Store.str(f, "To"));
                leg.addProperty("origin", cityName(s, Store.str(f, "From")));
                leg.addProperty("destin", cityName(s, Store.str(f, "To")));
                leg.addProperty("depttime", t[0]);
                leg.addProperty("arrivaltime", t[1]);
                leg.addProperty("pnr", s.nextId("PNR"));
                JsonArray lp = new JsonArray();
                int n = 0;
                for (JsonElement e : pax) {
                    JsonObject p = e.getAsJsonObject().deepCopy();
                    double w = "I".equals(Store.str(p, "Type")) ? f.get("InfantFare").getAsInt()
                            : f.get("BaseFare").getAsInt() + f.get("Tax").getAsInt() + f.get("SCharge").getAsInt();
                    total += w;
                    p.addProperty("Share", w);
                    p.addProperty("passuid", "P" + (++n));
                    p.addProperty("eticketno", s.nextId("ET"));
                    lp.add(p);
                }
                leg.add("pax", lp);
                legs.add(leg);
            }
            double amount = dbl(r.p("bookamount"));
            if (amount <= 0) {
                amount = total;
            }
            double left = amount;
            List<JsonObject> all = new ArrayList<JsonObject>();
            for (JsonElement l : legs) {
                for (JsonElement e : l.getAsJsonObject().getAsJsonArray("pax")) {
                    all.add(e.getAsJsonObject());
                }
            }
            for (int j = 0; j < all.size(); j++) {
                JsonObject p = all.get(j);
                double sh = j == all.size() - 1 ? left : Math.round(amount * p.get("Share").getAsDouble() / total * 100) / 100.0;
                left = Math.round((left - sh) * 100) / 100.0;
                p.addProperty("Share", sh);
            }
            JsonObject l0 = legs.get(0).getAsJsonObject();
            String txn = s.debit(m, "travel", amount, "Flight", "Flight ticket " + id + " " + l0.get("airline").getAsString() + "-"
                    + l0.get("flightno").getAsString() + " " + l0.get("from").getAsString() + "-" + l0.get("to").getAsString(),
                    r.p("mobileNo"));
            JsonObject tk = new JsonObject();
            tk.addProperty("ticketid", id);
            tk.addProperty("Memid", Store.str(m, "UserID"));
            tk.addProperty("MobileNo", r.p("mobileNo"));
            tk.addProperty("EmailId", r.p("emailid"));
            tk.addProperty("BookingDate", Store.now());
            tk.addProperty("TxnId", txn);
            tk.addProperty("Amount", amount);
            tk.addProperty("Status", "Booked");
            tk.add("legs", legs);
            s.list("flightTickets").add(tk);
            return msg("true", "Ticket booked successfully. Ticket Id: " + id + ", PNR: " + l0.get("pnr").getAsString()
                    + ". Rs " + amt(amount) + " debited from the travel balance.");
        }
    }

    private static Object bookings(Req r) {
        Store s = StubServer.store();
        synchronized (s) {
            JsonObject m = s.auth(r.p("MemId"), r.p("mempwd"));
            if (m == null) {
                return StubServer.fail("Invalid member id or password.");
            }
            Date from = Store.parseDay(r.p("FromDate")), to = Store.parseDay(r.p("ToDate"));
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.list("flightTickets")) {
                JsonObject t = e.getAsJsonObject();
                Date d = Store.parseDay(Store.str(t, "BookingDate"));
                if (!Store.str(t, "Memid").equalsIgnoreCase(Store.str(m, "UserID")) || (from != null && d.before(from))
                        || (to != null && d.after(to))) {
                    continue;
                }
                Set<String> names = new LinkedHashSet<String>();
                StringBuilder fl = new StringBuilder();
                for (JsonElement l : t.getAsJsonArray("legs")) {
                    JsonObject leg = l.getAsJsonObject();
                    fl.append(fl.length() == 0 ? "" : ", ").append(Store.str(leg, "airline")).append("-").append(Store.str(leg, "flightno"))
                            .append(" ").append(Store.str(leg, "from")).append("-").append(Store.str(leg, "to"));
                    for (JsonElement p : leg.getAsJsonArray("pax")) {
                        JsonObject x = p.getAsJsonObject();
                        names.add((Store.str(x, "Title") + " " + Store.str(x, "First") + " " + Store.str(x, "Last")).trim());
                    }
                }
                JsonObject l0 = t.getAsJsonArray("legs").get(0).getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("Distributor", Store.str(m, "CmpUserName"));
                row.addProperty("UserName", Store.str(m, "UserID"));
                row.addProperty("psngrname", names.isEmpty() ? "-" : String.join(", ", names));
                row.addProperty("MobileNo", Store.str(t, "MobileNo"));
                row.addProperty("origin", Store.str(l0, "origin"));
                row.addProperty("Destination", Store.str(l0, "destin"));
                row.addProperty("EmailId", Store.str(t, "EmailId"));
                row.addProperty("FlightAmount", amt(t.get("Amount").getAsDouble()));
                row.addProperty("DepartureDate", Store.str(l0, "depttime").replace("T", " ").substring(0, 16));
                row.addProperty("Description", Store.str(t, "Status") + ": " + fl);
                row.addProperty("BookingDate", Store.str(t, "BookingDate"));
                row.addProperty("ticketid", Store.str(t, "ticketid"));
                rows.add(row);
            }
            return rows.size() == 0 ? StubServer.fail("No record found") : StubServer.ok("Success", rows);
        }
    }

    private static Object ticket(Req r) {
        Store s = StubServer.store();
        synchronized (s) {
            JsonObject t = find(s, r.p("Memid"), r.p("Mempwd"), r.p("ticketid"));
            if (t == null) {
                return StubServer.fail("No Record Available.");
            }
            JsonArray legs = new JsonArray();
            for (JsonElement l : t.getAsJsonArray("legs")) {
                JsonObject leg = l.getAsJsonObject(), o = new JsonObject(), dto = new JsonObject();
                JsonArray et = new JsonArray();
                for (JsonElement p : leg.getAsJsonArray("pax")) {
                    JsonObject x = p.getAsJsonObject(), e = new JsonObject();
                    e.addProperty("eticketno", Store.str(x, "eticketno"));
                    e.addProperty("flightuid", Store.str(leg, "key"));
                    e.addProperty("givenName", Store.str(x, "First"));
                    e.addProperty("nameReference", Store.str(x, "Title"));
                    e.addProperty("passuid", Store.str(x, "passuid"));
                    e.addProperty("surName", Store.str(x, "Last"));
                    et.add(e);
                }
                dto.add("Eticket", et);
                for (String k : new String[]{"airline", "arrivaltime", "depttime", "destin", "flightno", "origin"}) {
                    o.addProperty(k, Store.str(leg, k));
                }
                o.addProperty("cabin", "Economy");
                o.addProperty("confirmationid", Store.str(t, "ticketid"));
                o.addProperty("farebasiscode", "Y");
                o.addProperty("noofpassengers", String.valueOf(et.size()));
                o.addProperty("pnrnumber", Store.str(leg, "pnr"));
                o.add("eticketdto", dto);
                legs.add(o);
            }
            JsonObject opts = new JsonObject(), pnr = new JsonObject(), det = new JsonObject(), out = new JsonObject();
            opts.add("OriDestPNRRequest", legs);
            pnr.add("origindestinationoptions", opts);
            det.add("requestedPNR", pnr);
            out.add("EticketDetails", det);
            return out;
        }
    }

    private static Object cancel(Req r) {
        Store s = StubServer.store();
        synchronized (s) {
            JsonObject t = find(s, r.p("MemId"), r.p("mempwd"), r.p("ticketid"));
            if (t == null) {
                return msg("false", "Ticket not found.");
            }
            List<JsonElement[]> hits = new ArrayList<JsonElement[]>();
            Set<String> seen = new LinkedHashSet<String>();
            for (String c : r.p("CancelData").split("\\|")) {
                String no = c.split("~")[0].trim();
                if (!seen.add(no)) {
                    continue;
                }
                JsonElement[] hit = null;
                for (JsonElement l : t.getAsJsonArray("legs")) {
                    for (JsonElement p : l.getAsJsonObject().getAsJsonArray("pax")) {
                        if (!no.isEmpty() && no.equals(Store.str(p.getAsJsonObject(), "eticketno"))) {
                            hit = new JsonElement[]{l, p};
                        }
                    }
                }
                if (hit == null) {
                    return msg("false", "Passenger " + no + " is not booked on ticket " + Store.str(t, "ticketid") + ".");
                }
                hits.add(hit);
            }
            double refund = 0;
            for (JsonElement[] h : hits) {
                if (h[0].getAsJsonObject().getAsJsonArray("pax").remove(h[1])) {
                    refund += h[1].getAsJsonObject().get("Share").getAsDouble();
                }
            }
            refund = Math.round(refund * 100) / 100.0;
            t.addProperty("Amount", Math.round((t.get("Amount").getAsDouble() - refund) * 100) / 100.0);
            t.addProperty("Status", booked(t, null) == 0 ? "Cancelled" : "Partly cancelled");
            JsonObject m = s.member(Store.str(t, "Memid"));
            s.credit(m, "travel", refund, "Flight", "Flight cancel " + Store.str(t, "ticketid"), Store.str(t, "MobileNo"));
            return msg("true", "Ticket cancelled for " + hits.size() + " passenger(s). Rs " + amt(refund)
                    + " refunded to the travel balance.");
        }
    }

    private static JsonObject find(Store s, String user, String pwd, String id) {
        JsonObject m = s.auth(user, pwd);
        for (JsonElement e : s.list("flightTickets")) {
            JsonObject t = e.getAsJsonObject();
            if (m != null && Store.str(t, "ticketid").equalsIgnoreCase(id.trim())
                    && Store.str(t, "Memid").equalsIgnoreCase(Store.str(m, "UserID"))) {
                return t;
            }
        }
        return null;
    }

    private static int booked(Store s, String key) {
        int n = 0;
        for (JsonElement e : s.list("flightTickets")) {
            n += booked(e.getAsJsonObject(), key);
        }
        return n;
    }

    private static int booked(JsonObject t, String key) {
        int n = 0;
        for (JsonElement l : t.getAsJsonArray("legs")) {
            if (key == null || key.equals(Store.str(l.getAsJsonObject(), "key"))) {
                for (JsonElement p : l.getAsJsonObject().getAsJsonArray("pax")) {
                    n += key != null && "I".equals(Store.str(p.getAsJsonObject(), "Type")) ? 0 : 1;
                }
            }
        }
        return n;
    }

    private static String key(JsonObject f, String day) {
        return Store.str(f, "Airline") + Store.str(f, "FlightNo") + "_" + day;
    }

    private static String[] times(JsonObject f, String day) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(day + " " + Store.str(f, "Dep")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        String dep = fmt("yyyy-MM-dd'T'HH:mm:ss", c.getTime());
        c.add(Calendar.MINUTE, f.get("Minutes").getAsInt());
        return new String[]{dep, fmt("yyyy-MM-dd'T'HH:mm:ss", c.getTime())};
    }

    private static String airlineName(Store s, String code) {
        for (JsonElement e : s.list("airlines")) {
            if (Store.str(e.getAsJsonObject(), "FlightCode").equalsIgnoreCase(code)) {
                return Store.str(e.getAsJsonObject(), "FlightName");
            }
        }
        return code;
    }

    private static String cityName(Store s, String code) {
        for (JsonElement e : s.list("flightCities")) {
            if (Store.str(e.getAsJsonObject(), "CityCode").equalsIgnoreCase(code)) {
                return Store.str(e.getAsJsonObject(), "CityName");
            }
        }
        return code;
    }

    private static JsonElement postData(String body) {
        String b = body == null ? "" : body.trim();
        int eq = b.indexOf('=');
        String v = eq > 0 && b.substring(0, eq).trim().equalsIgnoreCase("postData") ? b.substring(eq + 1) : b;
        try {
            return JsonParser.parseString(v);
        } catch (Exception e) {
            try {
                return JsonParser.parseString(URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e2) {
                return new JsonObject();
            }
        }
    }

    private static void segments(JsonElement e, List<JsonObject> out) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                segments(x, out);
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (!ci(o, "flightNumber").isEmpty() && !ci(o, "departureDateTime").isEmpty()) {
                out.add(o);
                return;
            }
            for (Map.Entry<String, JsonElement> x : o.entrySet()) {
                segments(x.getValue(), out);
            }
        }
    }

    static String ci(JsonObject o, String k) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(k) && e.getValue().isJsonPrimitive()) {
                return e.getValue().getAsString();
            }
        }
        return "";
    }

    static JsonObject msg(String success, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("Success", success);
        o.addProperty("ApiMessage", text);
        return o;
    }

    static Date day(String s) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            f.setLenient(false);
            return f.parse(s.trim());
        } catch (Exception e) {
            return null;
        }
    }

    static String fmt(String pattern, Date d) {
        return new SimpleDateFormat(pattern, Locale.US).format(d);
    }

    static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static String amt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.US, "%.2f", v);
    }
}
