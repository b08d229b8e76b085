// Stand-in for the app's back-end hosts: bill payment actions (billers, field flags, districts, PAYBILL).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Locale;
import java.util.Map;

public final class BillActions implements Action {
    private static final String[] FLAGS = {"ReferanceNumber", "BillerName", "LocationCode", "MeterNumber", "BillUnit",
            "MeterReadingDate", "ProcessCycle", "CycleNumber", "Amount", "GroupNo", "District", "ConsumerType",
            "TypeOfPayment", "ERO", "Servicetype", "DivisionName", "PanNo", "RegMobileNo", "ClientId", "EmailId", "Dob",
            "BAnk", "RRNo", "BillAmount", "MonthBill", "CreditCard", "Sector", "Block", "FlatNo", "SubCode",
            "Subdivisioncode", "City", "DueDate", "CardType"};
    private static final String[] CATEGORY = {"", "Electricity", "Gas", "Insurance", "Credit Card"};
    // the insurance form sends its fields under other keys (LocationCode as ReferanceNumber, ...)
    private static final String[][] INSURANCE = {{"LocationCode", "ReferanceNumber"}, {"CycleNumber", "EmailId"},
            {"MeterNumber", "Dob"}, {"ReferanceNumber", ""}, {"DueDate", ""}};
    private final String name;

    private BillActions(String name) {
        this.name = name;
    }

    static void register() {
        for (String a : new String[]{"SERVICETYPE", "ELECENABLE", "ELECDISTRICT", "ELECERO", "ELECDIV", "PAYBILL"}) {
            StubServer.action(a, new BillActions(a));
        }
    }

    public Object handle(Req r) throws Exception {
        Store s = StubServer.store();
        if (name.equals("SERVICETYPE")) {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("billers")) {
                if (Store.str(e.getAsJsonObject(), "ServiceCode").equals(r.p("ServiceCode"))) {
                    out.add(pick(e.getAsJsonObject(), "Id", "Service"));
                }
            }
            return out.size() == 0 ? StubServer.fail("No service found") : StubServer.ok("Success", out);
        }
        if (name.equals("ELECDISTRICT") || name.equals("ELECERO") || name.equals("ELECDIV")) {
            String[] k = name.equals("ELECDISTRICT") ? new String[]{"billDistricts", "ServiceTypeid", "Id", "DistrictName"}
                    : name.equals("ELECERO") ? new String[]{"billEros", "Districtid", "EroName", "EroValue"}
                    : new String[]{"billDivisions", "Districtid", "DivName", "DivValue"};
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list(k[0])) {
                if (Store.str(e.getAsJsonObject(), k[1]).equals(r.p(k[1]))) {
                    out.add(pick(e.getAsJsonObject(), k[2], k[3]));
                }
            }
            return out.size() == 0 ? StubServer.fail("No record found") : StubServer.ok("Success", out);
        }
        JsonObject biller = biller(s, r.p("ServiceTypeid"));
        if (biller == null) {
            return StubServer.fail("Invalid service type");
        }
        JsonArray required = biller.getAsJsonArray("Required");
        if (name.equals("ELECENABLE")) {
            JsonObject row = new JsonObject();
            for (String f : FLAGS) {
                row.addProperty(f, required.contains(new JsonPrimitive(f)) ? "Y" : "N");
            }
            JsonArray out = new JsonArray();
            out.add(row);
            return StubServer.ok("Success", out);
        }
        JsonObject m = s.auth(r.p("Memid"), r.p("Mempwd"));
        if (m == null) {
            throw new Req.Refused("Invalid member id or password");
        }
        JsonObject bill;
        try {
            bill = JsonParser.parseString(r.body.substring(r.body.indexOf('=') + 1)).getAsJsonObject()
                    .getAsJsonObject("BillDetail");
        } catch (Exception e) {
            throw new Req.Refused("Invalid bill details");
        }
        boolean insurance = Store.str(biller, "ServiceCode").equals("3");
        for (JsonElement e : required) {
            String key = e.getAsString();
            for (String[] map : INSURANCE) {
                if (insurance && map[0].equals(key)) {
                    key = map[1];
                }
            }
            if (!key.isEmpty() && get(bill, key).isEmpty()) {
                throw new Req.Refused("Please fill the required field " + e.getAsString());
            }
        }
        double amount;
        try {
            amount = Double.parseDouble(get(bill, "Amount").isEmpty() ? get(bill, "BillAmount") : get(bill, "Amount"));
        } catch (Exception e) {
            throw new Req.Refused("Invalid amount");
        }
        if (amount <= 0) {
            throw new Req.Refused("Invalid amount");
        }
        String category = CATEGORY[Integer.parseInt(Store.str(biller, "ServiceCode"))] + " Bill";
        String mobile = get(bill, "RegMobileNo").isEmpty() ? Store.str(m, "MobileNo") : get(bill, "RegMobileNo");
        String txn = s.debit(m, "recharge", amount, category,
                Store.str(biller, "Service") + " " + get(bill, "ReferanceNumber"), mobile);
        JsonObject pay = new JsonObject();
        pay.addProperty("Memid", Store.str(m, "UserID"));
        pay.addProperty("TxnId", txn);
        pay.addProperty("Date", Store.now());
        pay.addProperty("ServiceTypeid", Store.str(biller, "Id"));
        pay.addProperty("Biller", Store.str(biller, "Service"));
        pay.addProperty("Amount", amount);
        pay.add("BillDetail", bill);
        s.list("billPayments").add(pay);
        JsonObject o = new JsonObject();
        o.addProperty("Success", "true");
        o.addProperty("ApiMessage", String.format(Locale.US, "Payment of Rs. %.2f to %s successful. Txn Id: %s",
                amount, Store.str(biller, "Service"), txn));
        return o;
    }

    private static JsonObject biller(Store s, String id) {
        for (JsonElement e : s.list("billers")) {
            if (Store.str(e.getAsJsonObject(), "Id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject pick(JsonObject src, String a, String b) {
        JsonObject o = new JsonObject();
        o.addProperty(a, Store.str(src, a));
        o.addProperty(b, Store.str(src, b));
        return o;
    }

    private static String get(JsonObject o, String key) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key) && !e.getValue().isJsonNull()) {
                return e.getValue().getAsString().trim();
            }
        }
        return "";
    }
}
