// Stand-in for the app's back-end hosts: the in-memory data (seed.json), members, balances and the ledger.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Store {
    private static final String MONTHS = "janfebmaraprmayjunjulaugsepoctnovdec";
    private static final Pattern DAY = Pattern.compile("(\\d{1,2})[- /]([A-Za-z]{3,9})[- /](\\d{4}).*");
    public final JsonObject data;
    private long seq = 1000;

    Store(File seed) throws Exception {
        data = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    public synchronized JsonArray list(String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    public synchronized JsonObject member(String userId) {
        if (userId == null || userId.isEmpty()) {
            return null;
        }
        for (JsonElement e : list("members")) {
            JsonObject m = e.getAsJsonObject();
            if (userId.equalsIgnoreCase(str(m, "UserID")) || userId.equalsIgnoreCase(str(m, "Username"))) {
                return m;
            }
        }
        return null;
    }

    public synchronized JsonObject auth(String userId, String password) {
        JsonObject m = member(userId);
        if (m == null || password == null) {
            return null;
        }
        String pw = str(m, "Password");
        return password.equals(pw) || password.equals(pw.replace("#", "P0!")) ? m : null;
    }

    private static String field(String wallet) {
        return "travel".equals(wallet) ? "TravelBalance" : "DiscountValue";
    }

    public synchronized double balance(JsonObject member, String wallet) {
        JsonElement e = member.get(field(wallet));
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    public synchronized String debit(JsonObject member, String wallet, double amount, String service, String remark,
                                     String mobileNo) throws Req.Refused {
        if (amount > balance(member, wallet)) {
            throw new Req.Refused("Insufficient balance");
        }
        return post(member, wallet, -amount, service, remark, mobileNo);
    }

    public synchronized String credit(JsonObject member, String wallet, double amount, String service, String remark,
                                      String mobileNo) {
        return post(member, wallet, amount, service, remark, mobileNo);
    }

    private String post(JsonObject member, String wallet, double delta, String service, String remark,
                        String mobileNo) {
        double open = balance(member, wallet);
        double close = open + delta;
        member.addProperty(field(wallet), num(close));
        JsonObject row = new JsonObject();
        String id = nextId("TX");
        row.addProperty("Memid", str(member, "UserID"));
        row.addProperty("TxnId", id);
        row.addProperty("Date", now());
        row.addProperty("Wallet", wallet);
        row.addProperty("Service", service);
        row.addProperty("Remark", remark);
        row.addProperty("MobileNo", mobileNo == null ? "" : mobileNo);
        row.addProperty("Credit", num(delta > 0 ? delta : 0));
        row.addProperty("Debit", num(delta < 0 ? -delta : 0));
        row.addProperty("OpeningBal", num(open));
        row.addProperty("ClosingBal", num(close));
        list("ledger").add(row);
        return id;
    }

    public synchronized List<JsonObject> ledger(String memid, String fromDate, String toDate) {
        Date from = parseDay(fromDate);
        Date to = parseDay(toDate);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : list("ledger")) {
            JsonObject row = e.getAsJsonObject();
            Date d = parseDay(str(row, "Date"));
            if (str(row, "Memid").equalsIgnoreCase(memid) && d != null
                    && (from == null || !d.before(from)) && (to == null || !d.after(to))) {
                out.add(row);
            }
        }
        return out;
    }

    public synchronized String nextId(String prefix) {
        return prefix + (++seq);
    }

    public static BigDecimal num(double v) {
        BigDecimal d = new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return d.scale() < 0 ? d.setScale(0) : d;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static Date parseDay(String s) {
        if (s == null) {
            return null;
        }
        s = s.trim();
        Calendar c = Calendar.getInstance();
        c.clear();
        Matcher m = DAY.matcher(s);
        if (m.matches()) {
            int mon = MONTHS.indexOf(m.group(2).substring(0, 3).toLowerCase());
            if (mon < 0 || mon % 3 != 0) {
                return null;
            }
            c.set(Integer.parseInt(m.group(3)), mon / 3, Integer.parseInt(m.group(1)));
            return c.getTime();
        }
        for (String f : new String[]{"yyyy-MM-dd", "dd/MM/yyyy", "dd-MM-yyyy", "MM/dd/yyyy"}) {
            try {
                SimpleDateFormat fmt = new SimpleDateFormat(f, Locale.US);
                fmt.setLenient(false);
                return fmt.parse(s.length() > 10 ? s.substring(0, 10) : s);
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
