// Stand-in for the vendor's WMS server (WmsApi, ErrorLogger).
package standin;

import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor's WMS server (what WmsApi and ErrorLogger post to): POST
 * /appwms/exact/api.php, form-encoded. Every post is recorded by its action and answered with the
 * JSON that ResponseEvaluater takes as success. devicelogin answers when the server first saw the
 * company (so a new company is in its trial), the company code it knows and the subscription it
 * holds, which buysubscription sets.
 */
final class WmsStandIn implements HttpHandler {
    private static final long DAY = 24 * 60 * 60;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                StandIns.send(exchange, 405, "text/plain", "POST only");
                return;
            }
            Map<String, String> post = StandIns.params(StandIns.readBody(exchange), true);
            String action = post.containsKey("action") ? post.get("action") : "";
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("error", null);
            answer.put("warning", null);
            answer.put("status", "ok");
            synchronized (StandIns.state()) {
                List<Map<String, String>> posted = posts().get(action);
                if (posted == null) {
                    posted = new ArrayList<>();
                    posts().put(action, posted);
                }
                posted.add(post);
                String device = post.get("devicecode");
                String company = post.get("divisioncustomercode");
                if (company != null && !company.isEmpty() && device != null) {
                    map("deviceCompanies").put(device, company);
                }
                // Trial and subscription belong to the company (sent, or known for the device), else to the device.
                String known = company != null && !company.isEmpty() ? company : (String) map("deviceCompanies").get(device);
                String account = known != null ? known : device;
                long now = StandIns.now() / 1000;
                switch (action) {
                    case "devicelogin":
                        Object first = map("firstLogins").get(account);
                        if (first == null) {
                            first = now;
                            map("firstLogins").put(account, first);
                        }
                        Object expiration = map("expirations").get(account);
                        Object skus = map("skus").get(account);
                        answer.put("firstcompanylogin", first);
                        answer.put("companyid", known == null ? "" : known);
                        answer.put("subscriptionexpirationtime", expiration == null ? 0L : expiration);
                        answer.put("subscriptionskus", skus == null ? "" : skus);
                        break;
                    case "buysubscription":
                        String sku = post.get("sku");
                        if (sku == null || sku.isEmpty()) {
                            answer.put("error", "No sku given");
                            answer.put("status", "nok");
                            break;
                        }
                        String owned = map("skus").containsKey(account) ? (String) map("skus").get(account) : "";
                        if (!(";" + owned).contains(";" + sku + ";")) {
                            map("skus").put(account, owned + sku + ";");
                        }
                        map("expirations").put(account, now + (sku.endsWith("_y") ? 365 : 31) * DAY);
                        break;
                    case "logevent":
                    case "logdevicelocation":
                    case "userlogin":
                    case "ownedskus":
                    case "exceptionlog":
                        break;
                    default:
                        answer.put("error", "Unknown action: " + action);
                        answer.put("status", "nok");
                }
            }
            StandIns.send(exchange, 200, "application/json; charset=utf-8", new GsonBuilder().serializeNulls().create().toJson(answer));
        } catch (Exception e) {
            e.printStackTrace();
            StandIns.send(exchange, 500, "application/json; charset=utf-8", "{\"error\":\"" + e.getClass().getSimpleName() + "\",\"warning\":null,\"status\":\"nok\"}");
        } finally {
            exchange.close();
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, List<Map<String, String>>> posts() {
        return (Map<String, List<Map<String, String>>>) StandIns.state().get("posts");
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(String name) {
        return (Map<String, Object>) StandIns.state().get(name);
    }
}
