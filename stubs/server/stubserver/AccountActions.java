// Stand-in for the app's back-end hosts: members portal, account, wallet, recharge and report actions.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class AccountActions {
    private static final String[] PROFILE = {"MemberId", "Firstname", "Lastname", "MobileNo", "Email", "DateOfBirth",
            "Age", "Gender", "MobileType", "RechargePerMonth", "Village", "District", "City", "State", "Pincode",
            "ElectricityConsumerNo", "AreaNo", "ApproxMonthlyBill", "MobileServiceProvider", "DishTvProvider",
            "DishTvNo", "ApproxRechargePerMonth", "TwoWheeler", "FourWheeler", "TwoWheelerInsurance",
            "FourWheelerInsurance", "LifeInsurance", "MedicalInsurance", "BankName", "BranchName", "AccountNo",
            "IFSCCode", "IsFamilyHead", "Username", "Password", "Relation", "RelationWithId", "SponserId",
            "ProfilePic", "ProfilePicName", "Active"};
    private static final String[] TRAVEL = {"UserID", "Password", "Name", "MobileNo", "EmailId", "RegDate",
            "DiscountValue", "TravelBalance", "CmpUserName", "CashboxBalance"};

    private AccountActions() {
    }

    static void register() {
        StubServer.path("/api/home/validateuser", AccountActions::validateUser);
        StubServer.path("/api/home/addmember", AccountActions::addMember);
        StubServer.path("/api/home/getsponsername", r -> {
            JsonObject m = byMemberId(r.tail);
            m = m != null ? m : store().member(r.tail);
            return m == null ? StubServer.portal(false, "Invalid Sponsor Id") : StubServer.portal(true, s(m, "Name"));
        });
        StubServer.path("/api/home/getmemberbymemberid", r -> {
            JsonObject m = byMemberId(r.tail);
            return m == null ? StubServer.portal(false, "Invalid Member Id")
                    : StubServer.portal(true, StubServer.GSON.toJson(profile(m)));
        });
        StubServer.path("/api/home/getfamilymemberbymemberid", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : store().list("members")) {
                if (!r.tail.isEmpty() && r.tail.equals(s(e.getAsJsonObject(), "RelationWithId"))) {
                    out.add(profile(e.getAsJsonObject()));
                }
            }
            return StubServer.portal(true, StubServer.GSON.toJson(out));
        });
        StubServer.path("/api/master/getmasterlist/state", r -> masters("states", null, null, "Id", "Value", "Active"));
        StubServer.path("/api/home/getdistrictbystateid",
                r -> masters("districts", "StateId", r.tail, "Id", "Value", "Active"));
        StubServer.path("/api/home/getcitybydistrictid",
                r -> masters("cities", "DistrictId", r.tail, "Id", "Value", "Active"));
        StubServer.path("/api/home/getvillagebycityid",
                r -> masters("villages", "CityId", r.tail, "Id", "Value", "Active"));
        StubServer.path("/api/master/getmasterbanklist", r -> masters("banks", null, null, "Id", "BankName"));
        StubServer.path("/api/master/getbranchbyid",
                r -> masters("branches", "BankId", r.tail, "Id", "BankId", "BranchName", "IFSCCode", "Active"));
        StubServer.path("/api/master/getoperator", r -> {
            JsonObject ops = store().data.getAsJsonObject("portalOperators");
            for (String k : ops.keySet()) {
                if (k.equalsIgnoreCase(r.tail)) {
                    return StubServer.portal(true, StubServer.GSON.toJson(ops.get(k)));
                }
            }
            return StubServer.portal(false, "Invalid operator type");
        });

        StubServer.action("Login", AccountActions::login);
        StubServer.action("FORGOTPASSWORD", r -> {
            JsonObject m = store().member(r.p("Memid"));
            if (m == null || r.p("mobileNo").isEmpty() || !r.p("mobileNo").equals(s(m, "MobileNo"))) {
                return StubServer.fail("Invalid User Id or Mobile No.");
            }
            return done("Your password has been sent to your registered mobile number.");
        });
        StubServer.action("CHANGEPASSWORD", r -> {
            JsonObject m = store().auth(r.p("Memid"), r.p("mempwd"));
            if (m == null) {
                return StubServer.fail("Old password is incorrect.");
            }
            if (r.p("newpwd").isEmpty()) {
                return StubServer.fail("Please enter new password.");
            }
            m.addProperty("Password", r.p("newpwd"));
            return done("Password changed successfully.");
        });
        StubServer.action("USRBAL", r -> {
            JsonObject m = member(r);
            JsonObject o = done("Balance");
            o.addProperty("Balance", Store.num(store().balance(m, "recharge")).toPlainString());
            o.addProperty("Travelbalance", Store.num(store().balance(m, "travel")).toPlainString());
            return o;
        });
        StubServer.action("UPDATEDEPOSITE", r -> {
            JsonObject m = member(r);
            double amount = amount(r);
            JsonObject d = new JsonObject();
            d.addProperty("Memid", s(m, "UserID"));
            d.addProperty("RequestCode", store().nextId("DR"));
            d.addProperty("ReqAmount", Store.num(amount).toPlainString());
            d.addProperty("PayMode", "Cash");
            d.addProperty("ReqDate", Store.now());
            d.addProperty("Remark", r.p("Remark"));
            d.addProperty("Status", "Pending");
            store().list("deposits").add(d);
            return done("Deposit request submitted for approval.");
        });
        StubServer.action("TRFLEDGER", r -> {
            JsonObject m = authed(r, "MemId", "mempwd");
            double amount = amount(r);
            String from = wallet(r.p("TrfFrom"));
            String to = wallet(r.p("TrfTo"));
            if (from == null || to == null || from.equals(to)) {
                return StubServer.fail("Invalid transfer.");
            }
            String remark = r.p("Remark").isEmpty() ? label(from) + " to " + label(to) : r.p("Remark");
            store().debit(m, from, amount, "Transfer", remark, "");
            store().credit(m, to, amount, "Transfer", remark, "");
            return done("Amount transferred successfully.");
        });
        StubServer.action("ADDCASHNTEL", r -> {
            JsonObject m = store().auth(r.p("Memid"), r.p("Mempwd"));
            if (m == null) {
                return StubServer.fail("Invalid User Id or Pass Code.");
            }
            store().credit(m, "recharge", amount(r), "Add Cash", "Privilege card fund", "");
            return done("Amount added to your recharge wallet.");
        });
        StubServer.action("MOBOPERATOR", r -> {
            JsonArray ops = store().data.getAsJsonObject("operators").getAsJsonArray(r.p("Service").toUpperCase());
            if (ops == null) {
                return StubServer.fail("Invalid Service");
            }
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonElement e : ops) {
                out.add(pick(e.getAsJsonObject(), "OPeratorId", "Operatorname"));
            }
            return StubServer.ok("Operator List", out);
        });
        StubServer.action("MOBRECHARGE", AccountActions::recharge);
        StubServer.action("TRANSACTION", r -> {
            JsonObject m = member(r);
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonElement e : store().list("recharges")) {
                JsonObject t = e.getAsJsonObject();
                if (s(t, "Memid").equalsIgnoreCase(s(m, "UserID")) && s(t, "Service").equalsIgnoreCase(r.p("Service"))) {
                    out.add(0, pick(t, "RefID", "DateTime", "LiveTid", "MobileNo", "Amount", "Reason", "CompanyName"));
                }
            }
            return report(limit(out, r.p("recordno")));
        });
        StubServer.action("CREDITSTATISTIC", r -> statistic(r, "Credit"));
        StubServer.action("DEBITSTATISTIC", r -> statistic(r, "Debit"));
        StubServer.action("EARNINGREPORT", r -> earning(r, "Commission", "Credit"));
        StubServer.action("CHARGESREPORT", r -> earning(r, "Charges", "Debit"));
        StubServer.action("LEDGERREPORT", r -> {
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject row : rows(r)) {
                JsonObject o = pick(row, "MobileNo", "Service", "Remark");
                o.addProperty("Credit", s(row, "Credit"));
                o.addProperty("Debit", s(row, "Debit"));
                o.addProperty("Tid", s(row, "TxnId"));
                o.addProperty("Date", s(row, "Date"));
                out.add(o);
            }
            return report(limit(out, r.p("RecordNo")));
        });
        StubServer.action("PENDINGAPPROVAL", r -> {
            JsonObject m = authed(r, "MemId", "Mempwd");
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonElement e : store().list("deposits")) {
                JsonObject d = e.getAsJsonObject();
                if (s(d, "Memid").equalsIgnoreCase(s(m, "UserID")) && "Pending".equals(s(d, "Status"))) {
                    out.add(0, pick(d, "RequestCode", "ReqAmount", "PayMode", "ReqDate", "Remark", "Status"));
                }
            }
            return report(out);
        });
        StubServer.action("PAYMENTGATEWAY", r -> "<html><body><h3>Payment not made</h3><p>The payment of Rs. "
                + r.p("Amount") + " was not completed. No amount has been paid.</p></body></html>");
    }

    private static Store store() {
        return StubServer.store();
    }

    private static String s(JsonObject o, String key) {
        return Store.str(o, key);
    }

    private static JsonObject done(String msg) {
        return StubServer.ok(msg, new JsonArray());
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            JsonElement v = o.get(k);
            out.add(k, v == null ? new JsonPrimitive("") : v.deepCopy());
        }
        return out;
    }

    private static JsonObject profile(JsonObject m) {
        return pick(m, PROFILE);
    }

    private static JsonObject byMemberId(String id) {
        for (JsonElement e : store().list("members")) {
            if (!id.isEmpty() && id.equals(s(e.getAsJsonObject(), "MemberId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject member(Req r) throws Req.Refused {
        JsonObject m = store().member(r.p("MemId"));
        if (m == null) {
            throw new Req.Refused("Invalid User Id.");
        }
        return m;
    }

    private static JsonObject authed(Req r, String id, String pwd) throws Req.Refused {
        JsonObject m = store().auth(r.p(id), r.p(pwd));
        if (m == null) {
            throw new Req.Refused("Invalid User Id or Password.");
        }
        return m;
    }

    private static double amount(Req r) throws Req.Refused {
        try {
            double a = Double.parseDouble(r.p("Amount").trim());
            if (a > 0) {
                return a;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new Req.Refused("Invalid Amount.");
    }

    private static String wallet(String code) {
        return "M".equalsIgnoreCase(code) ? "recharge" : "T".equalsIgnoreCase(code) ? "travel" : null;
    }

    private static String label(String wallet) {
        return "travel".equals(wallet) ? "Travel" : "Recharge";
    }

    private static JsonObject masters(String key, String parent, String parentId, String... keys) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : store().list(key)) {
            if (parent == null || s(e.getAsJsonObject(), parent).equals(parentId)) {
                out.add(pick(e.getAsJsonObject(), keys));
            }
        }
        return StubServer.portal(true, StubServer.GSON.toJson(out));
    }

    private static Object validateUser(Req r) {
        JsonObject b = r.json();
        JsonObject m = store().auth(s(b, "Username"), s(b, "Password"));
        if (m == null) {
            return StubServer.portal(false, "Invalid Username or Password");
        }
        return StubServer.portal(true, StubServer.GSON.toJson(profile(m)));
    }

    private static Object addMember(Req r) {
        JsonObject b = r.json();
        String[][] required = {{"Firstname", "First name"}, {"Lastname", "Last name"}, {"MobileNo", "Mobile No."},
                {"Email", "Email-id"}, {"Gender", "Gender"}};
        for (String[] f : required) {
            if (s(b, f[0]).trim().isEmpty()) {
                return StubServer.portal(false, f[1] + " is required.");
            }
        }
        boolean self = "Self".equalsIgnoreCase(s(b, "Relation"));
        String username = s(b, "Username").trim();
        if (self && !s(b, "SponserId").isEmpty() && byMemberId(s(b, "SponserId")) == null
                && store().member(s(b, "SponserId")) == null) {
            return StubServer.portal(false, "Invalid Sponsor Id");
        }
        JsonObject m;
        if ("Edit".equalsIgnoreCase(s(b, "Action"))) {
            m = byMemberId(s(b, "MemberId"));
            if (m == null) {
                return StubServer.portal(false, "Invalid Member Id");
            }
            JsonObject other = store().member(username);
            if (other != null && other != m) {
                return StubServer.portal(false, "Username already exists.");
            }
            copy(b, m);
            m.addProperty("UserID", username);
            return StubServer.portal(true, "Member details updated successfully.");
        }
        if (!self && byMemberId(s(b, "RelationWithId")) == null) {
            return StubServer.portal(false, "Invalid Member Id");
        }
        if (self && s(b, "Password").isEmpty()) {
            return StubServer.portal(false, "Password is required.");
        }
        int next = 100;
        for (JsonElement e : store().list("members")) {
            try {
                next = Math.max(next, Integer.parseInt(s(e.getAsJsonObject(), "MemberId")));
            } catch (NumberFormatException ignored) {
            }
        }
        String id = String.valueOf(next + 1);
        m = new JsonObject();
        copy(b, m);
        if (self) {
            String base = s(b, "Firstname").toLowerCase().replaceAll("[^a-z]", "");
            username = (base.length() > 6 ? base.substring(0, 6) : base) + id;
        } else {
            username = "";
        }
        m.addProperty("MemberId", id);
        m.addProperty("Username", username);
        m.addProperty("UserID", username);
        m.addProperty("RegDate", Store.now().substring(0, 10));
        m.addProperty("DiscountValue", 0);
        m.addProperty("TravelBalance", 0);
        m.addProperty("CmpUserName", "Northwind Rural");
        m.addProperty("CashboxBalance", "0");
        m.addProperty("Active", true);
        store().list("members").add(m);
        return StubServer.portal(true, self ? username : "Member added successfully.");
    }

    private static void copy(JsonObject b, JsonObject m) {
        for (String k : PROFILE) {
            if (b.has(k) && !k.equals("MemberId") && !k.equals("Active")) {
                m.add(k, b.get(k).deepCopy());
            }
        }
        if (b.has("Title")) {
            m.add("Title", b.get("Title").deepCopy());
        }
        m.addProperty("Name", (s(b, "Firstname").trim() + " " + s(b, "Lastname").trim()).trim());
        m.addProperty("EmailId", s(b, "Email"));
    }

    private static Object login(Req r) {
        JsonObject m = store().auth(r.p("MemId"), r.p("Mempwd"));
        if (m == null) {
            JsonObject o = new JsonObject();
            o.addProperty("Success", "false");
            o.addProperty("ApiMessage", "Invalid User Id or Password.");
            return o;
        }
        JsonObject res = new JsonObject();
        for (String k : TRAVEL) {
            res.addProperty(k, s(m, k));
        }
        res.addProperty("DiscountValue", Store.num(store().balance(m, "recharge")).toPlainString());
        res.addProperty("TravelBalance", Store.num(store().balance(m, "travel")).toPlainString());
        return StubServer.ok("Login Successful.", res);
    }

    private static Object recharge(Req r) throws Req.Refused {
        JsonObject m = authed(r, "MemId", "Mempwd");
        JsonObject op = null;
        String service = null;
        JsonObject ops = store().data.getAsJsonObject("operators");
        for (String k : ops.keySet()) {
            for (JsonElement e : ops.getAsJsonArray(k)) {
                if (s(e.getAsJsonObject(), "OPeratorId").equalsIgnoreCase(r.p("opcode"))) {
                    op = e.getAsJsonObject();
                    service = k;
                }
            }
        }
        if (op == null) {
            return StubServer.fail("Invalid Operator.");
        }
        String no = r.p("RechargeNo").trim();
        if (no.isEmpty()) {
            return StubServer.fail("Invalid Recharge Number.");
        }
        double amount;
        try {
            amount = Double.parseDouble(r.p("RechargeAmnt").trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            return StubServer.fail("Invalid Amount.");
        }
        double surcharge = op.has("Surcharge") ? op.get("Surcharge").getAsDouble() : 0;
        double margin = op.has("Margin") ? op.get("Margin").getAsDouble() : 0;
        if (amount + surcharge > store().balance(m, "recharge")) {
            return StubServer.fail("Insufficient balance");
        }
        String name = "M".equals(service) ? "Mobile Recharge" : "T".equals(service) ? "Postpaid Bill" : "DTH Recharge";
        String txn = store().debit(m, "recharge", amount, name, s(op, "Operatorname") + " " + no, no);
        if (surcharge > 0) {
            store().debit(m, "recharge", surcharge, "Charges", "Surcharge on " + txn, no);
            markRef(txn, name);
        }
        if (margin > 0) {
            store().credit(m, "recharge", Store.num(amount * margin / 100).doubleValue(), "Commission",
                    "Commission on " + txn, no);
            markRef(txn, name);
        }
        JsonObject t = new JsonObject();
        t.addProperty("Memid", s(m, "UserID"));
        t.addProperty("Service", service);
        t.addProperty("RefID", txn);
        t.addProperty("DateTime", Store.now());
        t.addProperty("LiveTid", store().nextId("OP"));
        t.addProperty("MobileNo", no);
        t.addProperty("Amount", Store.num(amount).toPlainString());
        t.addProperty("Reason", "Success");
        t.addProperty("CompanyName", s(op, "Operatorname"));
        store().list("recharges").add(t);
        return done("Recharge Successful. Txn Id: " + txn);
    }

    private static void markRef(String txn, String service) {
        JsonArray ledger = store().list("ledger");
        JsonObject row = ledger.get(ledger.size() - 1).getAsJsonObject();
        row.addProperty("Ref", txn);
        row.addProperty("RefService", service);
    }

    private static List<JsonObject> rows(Req r) throws Req.Refused {
        JsonObject m = member(r);
        Date from = Store.parseDay(r.p("FromDate"));
        Date to = Store.parseDay(r.p("ToDate"));
        if (from == null || to == null) {
            throw new Req.Refused("Invalid date.");
        }
        List<JsonObject> out = store().ledger(s(m, "UserID"), r.p("FromDate"), r.p("ToDate"));
        Collections.reverse(out);
        return out;
    }

    private static Object statistic(Req r, String side) throws Req.Refused {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject row : rows(r)) {
            if (Double.parseDouble(s(row, side)) > 0) {
                String wallet = s(row, "Wallet");
                String from = "Admin";
                if (side.equals("Debit")) {
                    from = label(wallet) + " Wallet";
                } else if ("Transfer".equals(s(row, "Service"))) {
                    from = label("travel".equals(wallet) ? "recharge" : "travel") + " Wallet";
                }
                JsonObject o = new JsonObject();
                o.addProperty("RefId", s(row, "TxnId"));
                o.addProperty("From", from);
                o.addProperty("Amount", s(row, side));
                o.addProperty("OpeningBal", s(row, "OpeningBal"));
                o.addProperty("Mode", s(row, "Service"));
                o.addProperty("Date", s(row, "Date"));
                o.addProperty("Remark", s(row, "Remark"));
                out.add(o);
            }
        }
        return report(out);
    }

    private static Object earning(Req r, String service, String side) throws Req.Refused {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject row : rows(r)) {
            if (service.equals(s(row, "Service"))) {
                JsonObject o = new JsonObject();
                o.addProperty("RefID", s(row, "TxnId"));
                o.addProperty("TxnId", s(row, "Ref"));
                o.addProperty("ServiceType", s(row, "RefService"));
                o.addProperty("Date", s(row, "Date"));
                o.addProperty("Credit", s(row, side));
                out.add(o);
            }
        }
        return report(limit(out, r.p("RecordNo")));
    }

    private static List<JsonObject> limit(List<JsonObject> rows, String n) {
        try {
            int max = Integer.parseInt(n.trim());
            return rows.size() > max ? rows.subList(0, max) : rows;
        } catch (NumberFormatException e) {
            return rows;
        }
    }

    private static JsonObject report(List<JsonObject> rows) {
        return rows.isEmpty() ? StubServer.fail("No record found") : StubServer.ok("Record found", rows);
    }
}
