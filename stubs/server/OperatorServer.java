// Stand-in for the operator's server, which the app reaches through unnamed.ApiService and which
// cannot be had: a plain JDK HTTP server on a loopback port. Each path of ApiService is answered with
// JSON in the shape of the bean the app parses it into ({errorCode, errorMsg, success, result}),
// computed from the fields posted and from what the server was told before (State). Sites, bikes and
// the other fixed data come from stubs/server/data.json. Each area of paths sits in its own file:
// AccountEndpoints, TripEndpoints, DeviceEndpoints, SiteEndpoints, WalletEndpoints, ResourceEndpoints,
// ServiceEndpoints, MemberEndpoints.
//
// Tests and the start command: OperatorServer server = OperatorServer.start(); ... server.stop();
// start() also sets the setting "shareelbmcx.server" that unnamed.ApiClient reads.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class OperatorServer {

    /** The setting (a system property) that points the app at this server. */
    public static final String SETTING = "shareelbmcx.server";
    /** The data file read when none is given. */
    public static final File DATA = new File("stubs/server/data.json");

    /** Answers one path: the reply is turned into JSON as it is. */
    public interface Handler {
        Object handle(Request request);
    }

    public final State state;
    private final HttpServer http;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final WalletEndpoints wallet;

    private OperatorServer(State state, int port) throws IOException {
        this.state = state;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        new AccountEndpoints(this, state);
        new TripEndpoints(this, state);
        new DeviceEndpoints(this, state);
        new SiteEndpoints(this, state);
        wallet = new WalletEndpoints(this, state);
        new ResourceEndpoints(this, state);
        new ServiceEndpoints(this, state);
        new MemberEndpoints(this, state, wallet);
    }

    /** Starts on a free loopback port with the data of stubs/server/data.json. */
    public static OperatorServer start() {
        return start(DATA, 0);
    }

    /** Starts on the given loopback port (0: any free one) with the given data file. */
    public static OperatorServer start(File data, int port) {
        try {
            OperatorServer server = new OperatorServer(State.load(data), port);
            server.http.start();
            System.setProperty(SETTING, server.url());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("operator server stand-in did not start", e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** What an SMS to the mobile would read: the last code sent to it, null when none. */
    public String codeSentTo(String mobile) {
        synchronized (state) {
            return state.codes.get(mobile);
        }
    }

    /** Signs the rider of the mobile in, as a login would, and gives the session key. */
    public String signIn(String mobile) {
        synchronized (state) {
            state.rider(mobile);
            String session = java.util.UUID.randomUUID().toString().replace("-", "");
            state.sessions.put(session, mobile);
            return session;
        }
    }

    /** The payment provider's notice that an order is paid (the Alipay and WeChat stand-ins answer unpaid). */
    public void orderPaid(String orderId) {
        synchronized (state) {
            wallet.paid(state.orders.get(orderId));
        }
    }

    /** Answers the path; a path ending in "*" answers every name under it. */
    void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        Handler handler = handlers.get(request.path);
        if (handler == null) {
            handler = handlers.get(request.path.substring(0, request.path.lastIndexOf('/') + 1) + "*");
        }
        Object reply;
        synchronized (state) {
            reply = handler == null ? null : handler.handle(request);
        }
        byte[] body;
        int status = 200;
        String type = "application/json; charset=utf-8";
        if (reply instanceof byte[]) {
            body = (byte[]) reply;
            type = "application/octet-stream";
        } else if (handler == null) {
            status = 404;
            body = gson.toJson(fail("NOT_FOUND", "no such path: " + request.path)).getBytes(StandardCharsets.UTF_8);
        } else {
            body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- replies ----

    static Map<String, Object> ok(Object result) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errorCode", "");
        reply.put("errorMsg", "");
        reply.put("success", true);
        reply.put("result", result);
        return reply;
    }

    static Map<String, Object> fail(String code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errorCode", code);
        reply.put("errorMsg", msg);
        reply.put("success", false);
        reply.put("result", null);
        return reply;
    }

    /** A JSON object from name, value pairs. */
    static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** Money in cents as the app shows it: 12.50 */
    static String money(long cents) {
        return String.format(java.util.Locale.ROOT, "%s%d.%02d", cents < 0 ? "-" : "", Math.abs(cents) / 100, Math.abs(cents) % 100);
    }

    static long cents(String money) {
        try {
            return Math.round(Double.parseDouble(money) * 100);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** One request: its path (less the leading slash), its form, query and multipart fields, its files. */
    public static class Request {
        public final String path;
        /** The server's address as the request named it, for links the reply carries */
        public final String base;
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();

        Request(HttpExchange exchange) throws IOException {
            path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = read(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        /** A field, "" when it was not sent. */
        public String get(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }

        public double number(String name) {
            try {
                return Double.parseDouble(get(name));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        private void parseForm(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                fields.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                String name = between(head, "name=\"", "\"");
                if (head.contains("filename=")) {
                    files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static String between(String text, String start, String end) {
            int from = text.indexOf(start);
            if (from < 0) {
                return "";
            }
            from += start.length();
            int to = text.indexOf(end, from);
            return to < 0 ? text.substring(from) : text.substring(from, to);
        }

        private static byte[] read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
