// Stand-in servers: runs the ERP and WMS stand-ins on one HTTP server on 127.0.0.1:80.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Starts the stand-ins for the two servers the app talks to but that can't be had here: the ERP's
 * REST API ({@link ErpStandIn}, hosts start.exactonline.&lt;tld&gt;) and the vendor's WMS server
 * ({@link WmsStandIn}, hosts wms.example and www.wms-backend.example), on one JDK HttpServer at
 * 127.0.0.1:80 (stubs/hosts maps the names there). All state is kept in one map of JDK types held
 * in the system properties, so every class loader (Robolectric loads classes again per sandbox)
 * sees the same server and data.
 */
public final class StandIns {
    static final String SEED = "stubs/erp-seed.json";
    private static final String STATE = "standin.state";

    private StandIns() {
    }

    /** Starts the server once per JVM, loading stubs/erp-seed.json (relative to the working directory). */
    public static void start() {
        Map<String, Object> state = state();
        synchronized (state) {
            if (state.get("server") != null) {
                return;
            }
            if (erp().isEmpty()) {
                reset();
            }
            try {
                final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
                server.createContext("/api/", new ErpStandIn());
                server.createContext("/appwms/exact/api.php", new WmsStandIn());
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "standin");
                    t.setDaemon(true);
                    return t;
                }));
                // The dispatcher thread takes its daemon flag from the thread that starts it.
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                state.put("server", server);
            } catch (BindException e) {
                System.err.println("StandIns - port 80 is already served, not starting a second server");
                state.put("server", "elsewhere");
            } catch (Exception e) {
                throw new IllegalStateException("StandIns - start failed", e);
            }
        }
    }

    /** Reloads the ERP seed and forgets what the WMS side recorded. */
    public static void reset() {
        Map<String, List<Map<String, Object>>> seed = loadSeed();
        Map<String, Object> state = state();
        synchronized (state) {
            erp().clear();
            erp().putAll(seed);
            for (String key : new String[]{"posts", "firstLogins", "deviceCompanies", "skus", "expirations"}) {
                ((Map<?, ?>) state.get(key)).clear();
            }
        }
    }

    /** A copy of the ERP records of one resource, e.g. "logistics/Items" (numbers are Doubles). */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> table(String resource) {
        synchronized (state()) {
            List<Map<String, Object>> rows = erp().get(resource);
            return rows == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) plain(rows);
        }
    }

    /** A copy of the form fields of every WMS post with this action, oldest first. */
    public static List<Map<String, String>> posts(String action) {
        synchronized (state()) {
            List<Map<String, String>> copy = new ArrayList<>();
            List<Map<String, String>> posted = WmsStandIn.posts().get(action);
            if (posted != null) {
                for (Map<String, String> post : posted) {
                    copy.add(new LinkedHashMap<>(post));
                }
            }
            return copy;
        }
    }

    /** Sets the time (epoch seconds) the WMS server first saw this company. */
    public static void setFirstCompanyLogin(String companyCode, long epochSeconds) {
        synchronized (state()) {
            WmsStandIn.map("firstLogins").put(companyCode, epochSeconds);
        }
    }

    /** The shared state; lock it while reading or changing anything in it. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> state() {
        synchronized (System.getProperties()) {
            Map<String, Object> state = (Map<String, Object>) System.getProperties().get(STATE);
            if (state == null) {
                state = new HashMap<>();
                state.put("erp", new LinkedHashMap<String, List<Map<String, Object>>>());
                for (String key : new String[]{"tokens", "posts", "firstLogins", "deviceCompanies", "skus", "expirations"}) {
                    state.put(key, new HashMap<String, Object>());
                }
                System.getProperties().put(STATE, state);
            }
            return state;
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, List<Map<String, Object>>> erp() {
        return (Map<String, List<Map<String, Object>>>) state().get("erp");
    }

    /** Wall-clock time in ms, read through java.util so that a test's fake clock does not apply. */
    static long now() {
        return new Date().getTime();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, List<Map<String, Object>>> loadSeed() {
        try (Reader reader = new InputStreamReader(new FileInputStream(SEED), StandardCharsets.UTF_8)) {
            return (Map<String, List<Map<String, Object>>>) plain(new Gson().fromJson(reader, Object.class));
        } catch (IOException e) {
            throw new IllegalStateException("StandIns - can't read " + SEED, e);
        }
    }

    /** A deep copy made of JDK maps and lists only. */
    static Object plain(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), plain(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(plain(item));
            }
            return list;
        }
        return value;
    }

    /** Decodes a query string (form = false: '+' stays '+') or a form body (form = true). */
    static Map<String, String> params(String raw, boolean form) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null) {
            return params;
        }
        for (String part : raw.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String key = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            if (!form) {
                key = key.replace("+", "%2B");
                value = value.replace("+", "%2B");
            }
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    static String readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
