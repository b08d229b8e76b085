// Stand-in for the app's back-end hosts (.ashx actions, members portal, images), a proxy-style socket server.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

public final class StubServer {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, Action> ACTIONS = new TreeMap<String, Action>(String.CASE_INSENSITIVE_ORDER);
    private static final Map<String, Action> PATHS = new TreeMap<String, Action>();
    private static final Object LOCK = new Object();
    private static ServerSocket server;
    private static Store store;
    private static byte[] png;

    private StubServer() {
    }

    public static synchronized int startOnce() {
        if (server == null) {
            try {
                reset();
                AccountActions.register();
                BillActions.register();
                BusActions.register();
                FlightActions.register();
                HotelActions.register();
                server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        accept();
                    }
                }, "stubserver");
                t.setDaemon(true);
                t.start();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        int port = server.getLocalPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    public static synchronized void reset() {
        try {
            store = new Store(new File("stubs/server/seed.json"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static synchronized Store store() {
        return store;
    }

    public static void action(String name, Action a) {
        ACTIONS.put(name, a);
    }

    public static void path(String pathPrefix, Action a) {
        PATHS.put(pathPrefix.toLowerCase(), a);
    }

    public static JsonObject ok(String msg, Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("Success", "true");
        o.addProperty("ApiMessage", msg);
        o.add("Result", GSON.toJsonTree(result));
        return o;
    }

    public static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("Success", "false");
        o.addProperty("ApiMessage", msg);
        o.add("Result", new JsonArray());
        return o;
    }

    public static JsonObject portal(boolean status, String responseValue) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("ResponseValue", responseValue);
        return o;
    }

    private static void accept() {
        while (true) {
            try {
                final Socket s = server.accept();
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        serve(s);
                    }
                });
                t.setDaemon(true);
                t.start();
            } catch (Exception e) {
                return;
            }
        }
    }

    private static String line(InputStream in) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) >= 0 && c != '\n'; ) {
            if (c != '\r') {
                b.write(c);
            }
        }
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void serve(Socket s) {
        try {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String first = line(in);
            Map<String, String> head = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            for (String h; !(h = line(in)).isEmpty(); ) {
                int c = h.indexOf(':');
                if (c > 0) {
                    head.put(h.substring(0, c).trim(), h.substring(c + 1).trim());
                }
            }
            // Only Content-Length sizes the body, so a request sent with chunked Transfer-Encoding
            // is read here as having an empty body, unlike an HTTP/1.1 server, which must decode
            // chunked bodies.
            byte[] body = new byte[head.containsKey("Content-Length")
                    ? Integer.parseInt(head.get("Content-Length")) : 0];
            for (int n = 0, k; n < body.length && (k = in.read(body, n, body.length - n)) > 0; n += k) {
            }
            int sp = first.indexOf(' ');
            int last = first.lastIndexOf(' ');
            String target = sp < 0 ? "/" : last > sp ? first.substring(sp + 1, last) : first.substring(sp + 1);
            String[] res = answer(sp < 0 ? first : first.substring(0, sp), target, head,
                    new String(body, StandardCharsets.UTF_8));
            byte[] out = "image/png".equals(res[1]) ? png() : res[2].getBytes(StandardCharsets.UTF_8);
            String type = res[1] + ("image/png".equals(res[1]) ? "" : "; charset=utf-8");
            OutputStream os = s.getOutputStream();
            String reason = "200".equals(res[0]) ? "OK" : "404".equals(res[0]) ? "Not Found" : "Error";
            // Each connection answers a single request and is then closed, and every status other
            // than 200 and 404 goes out with the reason phrase Error, so persistent HTTP/1.1
            // connections are never kept open.
            os.write(("HTTP/1.1 " + res[0] + " " + reason + "\r\nContent-Type: " + type + "\r\nContent-Length: " + out.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            os.write(out);
            os.flush();
        } catch (Exception ignored) {
        } finally {
            try {
                s.close();
            } catch (Exception ignored) {
            }
        }
    }

    private static String[] answer(String method, String target, Map<String, String> head, String body) {
        try {
            String host = String.valueOf(head.get("Host")).replaceAll(":\\d+$", "");
            String path = target;
            int scheme = target.indexOf("://");
            if (scheme >= 0) {
                int slash = target.indexOf('/', scheme + 3);
                host = target.substring(scheme + 3, slash < 0 ? target.length() : slash).replaceAll(":\\d+$", "");
                path = slash < 0 ? "/" : target.substring(slash);
            }
            int q = path.indexOf('?');
            String query = q < 0 ? null : path.substring(q + 1);
            path = q < 0 ? path : path.substring(0, q);
            String lower = path.toLowerCase();
            // Any path ending in gif, png, jpg or jpeg, on any host, gets the same generated 64x64
            // PNG placeholder, even where no such image exists, rather than the stored image or a
            // 404.
            if (lower.matches(".*\\.(gif|png|jpe?g)$")) {
                return new String[]{"200", "image/png", ""};
            }
            String ct = String.valueOf(head.get("Content-Type"));
            String trimmed = body.trim();
            boolean form = !trimmed.isEmpty() && (ct.contains("form-urlencoded")
                    || !(trimmed.startsWith("{") || trimmed.startsWith("[")));
            Req r = new Req(host.toLowerCase(), path, method, query, body, form);
            Action a = null;
            if (lower.endsWith(".ashx")) {
                a = ACTIONS.get(r.p("Action"));
            } else if (r.host.startsWith("members-portal")) {
                for (Map.Entry<String, Action> e : PATHS.entrySet()) {
                    String k = e.getKey();
                    if (lower.startsWith(k) && (lower.length() == k.length() || lower.charAt(k.length()) == '/')) {
                        a = e.getValue();
                        r.tail = path.substring(k.length()).replaceFirst("^/", "");
                    }
                }
            }
            if (a == null) {
                throw new Req.HttpError(404, "Not found");
            }
            Object res;
            synchronized (LOCK) {
                try {
                    res = a.handle(r);
                } catch (Req.Refused e) {
                    res = lower.endsWith(".ashx") ? fail(e.getMessage()) : portal(false, e.getMessage());
                }
            }
            if (res instanceof String) {
                return new String[]{"200", ((String) res).trim().startsWith("<") ? "text/html" : "application/json",
                        (String) res};
            }
            return new String[]{"200", "application/json", GSON.toJson(res)};
        } catch (Req.HttpError e) {
            return new String[]{String.valueOf(e.code), "text/plain", String.valueOf(e.getMessage())};
        } catch (Throwable e) {
            e.printStackTrace();
            return new String[]{"500", "text/plain", String.valueOf(e)};
        }
    }

    private static synchronized byte[] png() throws Exception {
        if (png == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0xE0E0E0));
            g.fillRect(0, 0, 64, 64);
            g.setColor(new Color(0x1976D2));
            g.fillOval(12, 12, 40, 40);
            g.dispose();
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ImageIO.write(img, "png", b);
            png = b.toByteArray();
        }
        return png;
    }
}
