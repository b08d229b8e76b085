// Stand-in for the app's back-end hosts: one incoming request (host, path, parameters, body).
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Req {
    public String host, path, tail, method, body;
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    Req(String host, String path, String method, String rawQuery, String body, boolean form) {
        this.host = host;
        this.path = path;
        this.method = method;
        this.body = body;
        this.tail = "";
        parse(rawQuery, false);
        if (form) {
            parse(body, true);
        }
    }

    private void parse(String s, boolean form) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            k = decode(k, form).toLowerCase();
            if (!params.containsKey(k)) {
                params.put(k, decode(v, form));
            }
        }
    }

    private static String decode(String v, boolean form) {
        if (!form && v.indexOf('%') < 0) {
            return v;
        }
        try {
            return URLDecoder.decode(form ? v : v.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return v;
        }
    }

    public String p(String name) {
        String v = params.get(name.toLowerCase());
        return v == null ? "" : v;
    }

    public JsonObject json() {
        if (body == null || body.trim().isEmpty()) {
            return new JsonObject();
        }
        return JsonParser.parseString(body).getAsJsonObject();
    }

    public static class HttpError extends Exception {
        public final int code;

        public HttpError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static class Refused extends Exception {
        public Refused(String msg) {
            super(msg);
        }
    }
}
