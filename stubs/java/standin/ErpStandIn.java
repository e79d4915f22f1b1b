// Stand-in for the ERP's REST API and its OAuth sign-in (data from stubs/erp-seed.json).
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the ERP's REST API (what ExactApi calls). A plain sign-in at /api/oauth2/auth and
 * /api/oauth2/token; under /api/v1/ (bearer token needed) the resources of stubs/erp-seed.json as
 * Atom feeds with $select, $filter (eq/ne joined by and/or), $top, $orderby and paging by
 * rel="next". Stock moved without a storage location in a warehouse that uses them goes to its
 * default storage location. Goods receipts, goods deliveries, line notes, stock counts and sales orders change
 * that data as the ERP does; a write the data can't take gets the ERP's XML error and changes nothing.
 */
final class ErpStandIn implements HttpHandler {
    /** Records per page; logistics/Items in the seed is longer, so it pages. */
    static final int PAGE_SIZE = 20;
    private static final String NAMESPACES = " xmlns=\"http://www.w3.org/2005/Atom\""
            + " xmlns:d=\"http://schemas.microsoft.com/ado/2007/08/dataservices\""
            + " xmlns:m=\"http://schemas.microsoft.com/ado/2007/08/dataservices/metadata\"";
    private static final String XML = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
    private static final String[] KEYS = {"ID", "OrderID", "PurchaseOrderID", "EntryID", "StockCountID", "UserID", "Code"};

    /** A write or read the data can't take: answered with the ERP's XML error. */
    private static final class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String body = StandIns.readBody(exchange);
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (path.equals("/api/oauth2/auth") && method.equals("GET")) {
                auth(exchange);
            } else if (path.equals("/api/oauth2/token") && method.equals("POST")) {
                token(exchange, body);
            } else if (path.startsWith("/api/v1/")) {
                api(exchange, method, path.substring("/api/v1/".length()), body);
            } else {
                StandIns.send(exchange, 404, "application/xml", error("Not found: " + path));
            }
        } catch (Refused e) {
            StandIns.send(exchange, e.status, "application/xml", error(e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            StandIns.send(exchange, 500, "application/xml", error(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private void auth(HttpExchange exchange) throws IOException {
        Map<String, String> query = StandIns.params(exchange.getRequestURI().getRawQuery(), false);
        String redirect = query.get("redirect_uri");
        if (redirect == null || !"code".equals(query.get("response_type"))) {
            StandIns.send(exchange, 400, "text/plain", "invalid_request");
            return;
        }
        // A code is issued at once, with no sign-in page, no consent step and no client or
        // redirect check, unlike the ERP's OAuth endpoint, which has the user sign in and approve
        // before redirecting.
        String code = newToken();
        exchange.getResponseHeaders().set("Location", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + URLEncoder.encode(code, "UTF-8"));
        StandIns.send(exchange, 302, null, null);
    }

    @SuppressWarnings("unchecked")
    private void token(HttpExchange exchange, String body) throws IOException {
        Map<String, String> form = StandIns.params(body, true);
        String grant = form.get("grant_type");
        // Any non-null code or refresh token is taken here, and client_id and client_secret are
        // not checked, unlike a standard OAuth token endpoint, which rejects codes and refresh
        // tokens it did not issue or that were already used.
        if (!("authorization_code".equals(grant) && form.get("code") != null || "refresh_token".equals(grant) && form.get("refresh_token") != null)) {
            StandIns.send(exchange, 400, "application/json", "{\"error\":\"invalid_grant\"}");
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("access_token", newToken());
        answer.put("token_type", "bearer");
        answer.put("expires_in", "600");
        answer.put("refresh_token", newToken());
        synchronized (StandIns.state()) {
            ((Map<String, Object>) StandIns.state().get("tokens")).put((String) answer.get("access_token"), StandIns.now() + 600 * 1000L);
        }
        StandIns.send(exchange, 200, "application/json", new Gson().toJson(answer));
    }

    @SuppressWarnings("unchecked")
    private void api(HttpExchange exchange, String method, String rest, String body) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String division = null;
        if (!rest.startsWith("current/")) {
            int slash = rest.indexOf('/');
            division = slash < 0 ? rest : rest.substring(0, slash);
            rest = slash < 0 ? "" : rest.substring(slash + 1);
        }
        String key = null;
        int paren = rest.indexOf('(');
        if (paren > 0 && rest.endsWith(")")) {
            key = rest.substring(paren + 1, rest.length() - 1).replaceAll("^guid'|'$", "");
            rest = rest.substring(0, paren);
        }
        String resource = rest;
        String host = exchange.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host == null ? "127.0.0.1" : host) + "/api/v1/" + (division == null ? "" : division + "/");
        String answer = null;
        int status = 200;
        synchronized (StandIns.state()) {
            Object expiry = authorization == null || !authorization.regionMatches(true, 0, "Bearer ", 0, 7) ? null
                    : ((Map<String, Object>) StandIns.state().get("tokens")).get(authorization.substring(7).trim());
            if (expiry == null || (Long) expiry < StandIns.now()) {
                throw new Refused(401, "Unauthorized: no valid access token");
            }
            if (division != null && row("system/Divisions", "Code", division) == null) {
                throw new Refused(403, "Division " + division + " is not accessible");
            }
            Map<String, Object> json = json(body);
            Map<String, Object> created = null;
            // Only whole collections are served: a GET naming one record by key, such as a
            // resource followed by (guid'…'), falls through to the 404 below, whereas the ERP's
            // OData API returns the single entity.
            if (method.equals("GET") && key == null && StandIns.erp().containsKey(resource)) {
                answer = feed(exchange, base, resource);
            } else if (method.equals("POST") && resource.equals("purchaseorder/GoodsReceipts")) {
                created = receive(json);
            } else if (method.equals("POST") && resource.equals("salesorder/GoodsDeliveries")) {
                created = deliver(json);
            } else if (method.equals("POST") && resource.equals("inventory/StockCounts")) {
                created = count(json);
            } else if (method.equals("POST") && resource.equals("salesorder/SalesOrders")) {
                created = order(json);
            } else if (method.equals("PUT") && resource.equals("salesorder/SalesOrderLines") && key != null) {
                // Only Notes is taken from the body and every other field in it is ignored, unlike
                // the ERP, which also updates the other writable line fields a PUT sends.
                Map<String, Object> line = need("salesorder/SalesOrderLines", "ID", key, "Sales order line");
                if (json.containsKey("Notes")) {
                    line.put("Notes", json.get("Notes"));
                }
                status = 204;
            } else {
                throw new Refused(404, "Resource not found for the segment '" + resource + "' (" + method + ")");
            }
            if (created != null) {
                status = 201;
                answer = XML + entry(new StringBuilder(), base, resource, created, null,
                        " xml:base=\"" + esc(base + resource.substring(0, resource.indexOf('/') + 1)) + "\"" + NAMESPACES);
            }
        }
        StandIns.send(exchange, status, answer == null ? null : "application/atom+xml;type=" + (status == 201 ? "entry" : "feed") + ";charset=utf-8", answer);
    }

    // ---- Reading ----

    private String feed(HttpExchange exchange, String base, String resource) throws IOException {
        String rawQuery = exchange.getRequestURI().getRawQuery();
        Map<String, String> query = StandIns.params(rawQuery, false);
        if (resource.equals("current/Me")) {
            table(resource).get(0).put("ServerTime", stamp(new Date()));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(resource)) {
            if (query.get("$filter") == null || matches(row, query.get("$filter"))) {
                rows.add(row);
            }
        }
        String orderBy = query.get("$orderby");
        if (orderBy != null) {
            final String[] parts = orderBy.trim().split("\\s+");
            Comparator<Map<String, Object>> order = (a, b) -> compare(a.get(parts[0]), b.get(parts[0]));
            rows.sort(parts.length > 1 && parts[1].equalsIgnoreCase("desc") ? order.reversed() : order);
        }
        int skip = query.containsKey("$skiptoken") ? Integer.parseInt(query.get("$skiptoken")) : 0;
        // Without $top a page holds PAGE_SIZE (20) records, fewer than the 60 per page the ERP's
        // regular endpoints return, so the app meets paging sooner here.
        int size = query.containsKey("$top") ? Integer.parseInt(query.get("$top")) : PAGE_SIZE;
        String select = query.get("$select");
        Set<String> fields = select == null || select.trim().equals("*") ? null : new HashSet<>(Arrays.asList(select.trim().split("\\s*,\\s*")));
        StringBuilder xml = new StringBuilder(XML).append("<feed xml:base=\"").append(esc(base + resource.substring(0, resource.indexOf('/') + 1)))
                .append('"').append(NAMESPACES).append("><title type=\"text\">").append(resource.substring(resource.indexOf('/') + 1))
                .append("</title><id>").append(esc(base + resource)).append("</id><updated>").append(stamp(new Date())).append("</updated>");
        for (Map<String, Object> row : rows.subList(Math.min(skip, rows.size()), Math.min(skip + size, rows.size()))) {
            entry(xml, base, resource, row, fields, "");
        }
        if (!query.containsKey("$top") && skip + size < rows.size()) {
            StringBuilder next = new StringBuilder(base).append(resource).append('?');
            for (String part : (rawQuery == null ? "" : rawQuery).split("&")) {
                if (!part.isEmpty() && !part.startsWith("$skiptoken=") && !part.startsWith("%24skiptoken=")) {
                    next.append(part).append('&');
                }
            }
            xml.append("<link rel=\"next\" href=\"").append(esc(next.append("$skiptoken=").append(skip + size).toString())).append("\"/>");
        }
        return xml.append("</feed>").toString();
    }

    /** One entry; only fields with a value are written, as the app's parsers keep the last text seen. */
    private static StringBuilder entry(StringBuilder xml, String base, String resource, Map<String, Object> row, Collection<String> fields, String attributes) {
        String key = "";
        for (String name : KEYS) {
            if (row.get(name) != null) {
                key = row.get(name) instanceof Number ? text(row.get(name)) : "guid'" + row.get(name) + "'";
                break;
            }
        }
        xml.append("<entry").append(attributes).append("><id>").append(esc(base + resource + "(" + key + ")"))
                .append("</id><content type=\"application/xml\"><m:properties>");
        for (Map.Entry<String, Object> field : row.entrySet()) {
            String value = text(field.getValue());
            if (value != null && !value.isEmpty() && (fields == null || fields.contains(field.getKey()))) {
                xml.append("<d:").append(field.getKey()).append('>').append(esc(value)).append("</d:").append(field.getKey()).append('>');
            }
        }
        return xml.append("</m:properties></content></entry>");
    }

    /** A flat filter: comparisons (eq, ne) joined by "and", those joined by "or". */
    private static boolean matches(Map<String, Object> row, String filter) {
        for (String alternative : filter.trim().split("\\s+or\\s+")) {
            boolean all = true;
            for (String condition : alternative.trim().split("\\s+and\\s+")) {
                String[] parts = condition.trim().split("\\s+", 3);
                // Only eq and ne on one field are understood, with no parentheses and no
                // functions; the ERP's OData filters also take gt, ge, lt, le, grouping and
                // functions such as substringof, which give a 400 here.
                if (parts.length != 3 || !(parts[1].equals("eq") || parts[1].equals("ne"))) {
                    throw new Refused(400, "Unsupported filter: " + condition);
                }
                if (same(row.get(parts[0]), literal(parts[2])) != parts[1].equals("eq")) {
                    all = false;
                    break;
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private static Object literal(String text) {
        if (text.equals("null")) {
            return null;
        }
        if (text.equals("true") || text.equals("false")) {
            return Boolean.valueOf(text);
        }
        if (text.matches("[a-z]*'.*'")) {
            return text.substring(text.indexOf('\'') + 1, text.length() - 1).replace("''", "'");
        }
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            throw new Refused(400, "Unsupported value in filter: " + text);
        }
    }

    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return text(a).compareTo(text(b));
    }

    // ---- Writing ----

    private Map<String, Object> receive(Map<String, Object> body) {
        List<Map<String, Object>> lines = lines(body, "GoodsReceiptLines");
        Map<String, Double> perLine = new LinkedHashMap<>();
        for (Map<String, Object> line : lines) {
            Map<String, Object> orderLine = need("purchaseorder/PurchaseOrderLines", "ID", line.get("PurchaseOrderLineID"), "Purchase order line");
            Map<String, Object> order = need("purchaseorder/PurchaseOrders", "PurchaseOrderID", orderLine.get("PurchaseOrderID"), "Purchase order");
            location(line.get("Location"), order.get("Warehouse"));
            perLine.merge(text(orderLine.get("ID")), quantity(line, "QuantityReceived"), Double::sum);
        }
        checkOpen(perLine, "purchaseorder/PurchaseOrderLines", "ReceivedQuantity", "received", "purchase order line");
        Map<String, Object> me = table("current/Me").get(0);
        Map<String, Object> firstOrder = row("purchaseorder/PurchaseOrders", "PurchaseOrderID", row("purchaseorder/PurchaseOrderLines", "ID", perLine.keySet().iterator().next()).get("PurchaseOrderID"));
        Map<String, Object> receipt = record("ID", newId(), "EntryNumber", next("purchaseorder/GoodsReceipts", "EntryNumber", 50001),
                "ReceiptDate", date(body.get("ReceiptDate")), "Description", body.get("Description"), "Supplier", firstOrder.get("Supplier"),
                "SupplierName", firstOrder.get("SupplierName"), "Warehouse", firstOrder.get("Warehouse"), "WarehouseCode", firstOrder.get("WarehouseCode"),
                "WarehouseDescription", firstOrder.get("WarehouseDescription"), "Created", stamp(new Date()), "Creator", me.get("UserID"),
                "CreatorFullName", me.get("FullName"), "Division", me.get("CurrentDivision"));
        Set<Object> orders = new LinkedHashSet<>();
        for (Map<String, Object> line : lines) {
            double quantity = number(line.get("QuantityReceived"));
            if (quantity == 0) {
                continue;
            }
            Map<String, Object> orderLine = row("purchaseorder/PurchaseOrderLines", "ID", line.get("PurchaseOrderLineID"));
            Map<String, Object> order = row("purchaseorder/PurchaseOrders", "PurchaseOrderID", orderLine.get("PurchaseOrderID"));
            Map<String, Object> item = row("logistics/Items", "ID", orderLine.get("Item"));
            Map<String, Object> warehouse = row("inventory/Warehouses", "ID", order.get("Warehouse"));
            Map<String, Object> location = line.get("Location") == null ? defaultLocation(warehouse) : row("inventory/StorageLocations", "ID", line.get("Location"));
            orderLine.put("ReceivedQuantity", number(orderLine.get("ReceivedQuantity")) + quantity);
            stock(item, warehouse, location, quantity);
            table("purchaseorder/GoodsReceiptLines").add(record("ID", newId(), "GoodsReceiptID", receipt.get("ID"),
                    "LineNumber", lineNumber("purchaseorder/GoodsReceiptLines", "GoodsReceiptID", receipt.get("ID")),
                    "Created", receipt.get("Created"), "Creator", me.get("UserID"), "CreatorFullName", me.get("FullName"),
                    "Division", me.get("CurrentDivision"), "Description", orderLine.get("Description"), "Item", orderLine.get("Item"),
                    "ItemCode", orderLine.get("ItemCode"), "ItemDescription", orderLine.get("ItemDescription"), "ItemUnitCode", orderLine.get("Unit"),
                    "Location", location == null ? null : location.get("ID"), "LocationCode", location == null ? null : location.get("Code"),
                    "LocationDescription", location == null ? null : location.get("Description"), "PurchaseOrderID", order.get("PurchaseOrderID"),
                    "PurchaseOrderLineID", orderLine.get("ID"), "PurchaseOrderNumber", order.get("OrderNumber"),
                    "QuantityOrdered", orderLine.get("Quantity"), "QuantityReceived", quantity));
            orders.add(order.get("PurchaseOrderID"));
        }
        for (Object orderId : orders) {
            boolean complete = true;
            for (Map<String, Object> orderLine : rows("purchaseorder/PurchaseOrderLines", "PurchaseOrderID", orderId)) {
                complete &= number(orderLine.get("ReceivedQuantity")) >= number(orderLine.get("Quantity"));
            }
            row("purchaseorder/PurchaseOrders", "PurchaseOrderID", orderId).put("ReceiptStatus", complete ? 30.0 : 20.0);
        }
        table("purchaseorder/GoodsReceipts").add(receipt);
        return receipt;
    }

    private Map<String, Object> deliver(Map<String, Object> body) {
        List<Map<String, Object>> lines = lines(body, "GoodsDeliveryLines");
        Map<String, Double> perLine = new LinkedHashMap<>();
        for (Map<String, Object> line : lines) {
            Map<String, Object> orderLine = need("salesorder/SalesOrderLines", "ID", line.get("SalesOrderLineID"), "Sales order line");
            Map<String, Object> order = need("salesorder/SalesOrders", "OrderID", orderLine.get("OrderID"), "Sales order");
            location(line.get("StorageLocation"), order.get("WarehouseID"));
            perLine.merge(text(orderLine.get("ID")), quantity(line, "QuantityDelivered"), Double::sum);
        }
        checkOpen(perLine, "salesorder/SalesOrderLines", "QuantityDelivered", "delivered", "sales order line");
        Map<String, Object> me = table("current/Me").get(0);
        Map<String, Object> firstOrder = row("salesorder/SalesOrders", "OrderID", row("salesorder/SalesOrderLines", "ID", perLine.keySet().iterator().next()).get("OrderID"));
        Map<String, Object> delivery = record("EntryID", newId(), "DeliveryNumber", next("salesorder/GoodsDeliveries", "DeliveryNumber", 60001),
                "DeliveryDate", date(body.get("DeliveryDate")), "Description", body.get("Description"), "DeliveryAccount", firstOrder.get("DeliverTo"),
                "DeliveryAccountName", firstOrder.get("DeliverToName"), "Warehouse", firstOrder.get("WarehouseID"), "WarehouseCode", firstOrder.get("WarehouseCode"),
                "WarehouseDescription", firstOrder.get("WarehouseDescription"), "Created", stamp(new Date()), "Creator", me.get("UserID"),
                "CreatorFullName", me.get("FullName"), "Division", me.get("CurrentDivision"));
        Set<Object> orders = new LinkedHashSet<>();
        for (Map<String, Object> line : lines) {
            double quantity = number(line.get("QuantityDelivered"));
            if (quantity == 0) {
                continue;
            }
            Map<String, Object> orderLine = row("salesorder/SalesOrderLines", "ID", line.get("SalesOrderLineID"));
            Map<String, Object> order = row("salesorder/SalesOrders", "OrderID", orderLine.get("OrderID"));
            Map<String, Object> item = row("logistics/Items", "ID", orderLine.get("Item"));
            Map<String, Object> warehouse = row("inventory/Warehouses", "ID", order.get("WarehouseID"));
            Map<String, Object> location = line.get("StorageLocation") == null ? defaultLocation(warehouse) : row("inventory/StorageLocations", "ID", line.get("StorageLocation"));
            orderLine.put("QuantityDelivered", number(orderLine.get("QuantityDelivered")) + quantity);
            stock(item, warehouse, location, -quantity);
            table("salesorder/GoodsDeliveryLines").add(record("ID", newId(), "EntryID", delivery.get("EntryID"),
                    "LineNumber", lineNumber("salesorder/GoodsDeliveryLines", "EntryID", delivery.get("EntryID")), "Created", delivery.get("Created"),
                    "Creator", me.get("UserID"), "CreatorFullName", me.get("FullName"), "DeliveryDate", delivery.get("DeliveryDate"),
                    "Division", me.get("CurrentDivision"), "Description", orderLine.get("Description"), "Item", orderLine.get("Item"),
                    "ItemCode", orderLine.get("ItemCode"), "ItemDescription", orderLine.get("ItemDescription"), "QuantityDelivered", quantity,
                    "QuantityOrdered", orderLine.get("Quantity"), "SalesOrderLineID", orderLine.get("ID"), "SalesOrderLineNumber", orderLine.get("LineNumber"),
                    "SalesOrderNumber", order.get("OrderNumber"), "StorageLocation", location == null ? null : location.get("ID"),
                    "StorageLocationCode", location == null ? null : location.get("Code"),
                    "StorageLocationDescription", location == null ? null : location.get("Description"),
                    "Unitcode", item == null ? orderLine.get("UnitCode") : item.get("Unit")));
            orders.add(order.get("OrderID"));
        }
        for (Object orderId : orders) {
            boolean complete = true;
            for (Map<String, Object> orderLine : rows("salesorder/SalesOrderLines", "OrderID", orderId)) {
                complete &= number(orderLine.get("QuantityDelivered")) >= number(orderLine.get("Quantity"));
            }
            Map<String, Object> order = row("salesorder/SalesOrders", "OrderID", orderId);
            order.put("Status", complete ? 21.0 : 20.0);
            order.put("StatusDescription", complete ? "Complete" : "Partial");
            order.put("DeliveryStatus", complete ? 21.0 : 20.0);
            order.put("DeliveryStatusDescription", complete ? "Delivered" : "Partially delivered");
        }
        table("salesorder/GoodsDeliveries").add(delivery);
        return delivery;
    }

    /** Records a stock count; the ERP changes stock only when a count is processed, which the app never does. */
    private Map<String, Object> count(Map<String, Object> body) {
        Map<String, Object> warehouse = need("inventory/Warehouses", "ID", body.get("Warehouse"), "Warehouse");
        List<Map<String, Object>> lines = lines(body, "StockCountLines");
        List<Map<String, Object>> countLines = new ArrayList<>();
        for (Map<String, Object> line : lines) {
            Map<String, Object> item = need("logistics/Items", "ID", line.get("Item"), "Item");
            Map<String, Object> location = location(line.get("StorageLocation"), warehouse.get("ID"));
            Map<String, Object> stock = location == null ? row("inventory/ItemWarehouses", "Item", item.get("ID"), "Warehouse", warehouse.get("ID"))
                    : row("inventory/ItemWarehouseStorageLocations", "Item", item.get("ID"), "StorageLocation", location.get("ID"));
            countLines.add(record("ID", newId(), "LineNumber", (double) countLines.size() + 1, "Item", item.get("ID"), "ItemCode", item.get("Code"),
                    "ItemDescription", item.get("Description"), "QuantityNew", quantity(line, "QuantityNew"),
                    "QuantityInStock", stock == null ? 0.0 : number(stock.get(location == null ? "CurrentStock" : "Stock")),
                    "StorageLocation", location == null ? null : location.get("ID"), "StorageLocationCode", location == null ? null : location.get("Code"),
                    "StorageLocationDescription", location == null ? null : location.get("Description")));
        }
        Map<String, Object> me = table("current/Me").get(0);
        Map<String, Object> count = record("StockCountID", newId(), "StockCountNumber", next("inventory/StockCounts", "StockCountNumber", 1),
                "Description", body.get("Description"), "Status", body.get("Status") == null ? 12.0 : number(body.get("Status")),
                "StockCountDate", date(body.get("StockCountDate")), "Warehouse", warehouse.get("ID"), "WarehouseCode", warehouse.get("Code"),
                "WarehouseDescription", warehouse.get("Description"), "Created", stamp(new Date()), "Creator", me.get("UserID"),
                "CreatorFullName", me.get("FullName"), "Division", me.get("CurrentDivision"), "StockCountLines", countLines);
        table("inventory/StockCounts").add(count);
        return count;
    }

    private Map<String, Object> order(Map<String, Object> body) {
        Map<String, Object> customer = need("crm/Accounts", "ID", body.get("OrderedBy"), "Customer");
        Map<String, Object> warehouse = body.get("WarehouseID") == null ? row("inventory/Warehouses", "Main", 1)
                : need("inventory/Warehouses", "ID", body.get("WarehouseID"), "Warehouse");
        List<Map<String, Object>> lines = lines(body, "SalesOrderLines");
        for (Map<String, Object> line : lines) {
            need("logistics/Items", "ID", line.get("Item"), "Item");
            if (quantity(line, "Quantity") <= 0) {
                throw new Refused(400, "Quantity must be more than 0");
            }
        }
        Map<String, Object> me = table("current/Me").get(0);
        String now = stamp(new Date());
        // The currency is fixed to EUR, and no prices or amounts are set on the order or its
        // lines, unlike the ERP, which takes the currency from the request or the division and
        // fills in prices.
        Map<String, Object> order = record("OrderID", newId(), "OrderNumber", next("salesorder/SalesOrders", "OrderNumber", 10001),
                "OrderDate", date(body.get("OrderDate")), "DeliveryDate", date(body.get("DeliveryDate")), "Status", 12.0, "StatusDescription", "Open",
                "DeliveryStatus", 12.0, "DeliveryStatusDescription", "Open", "Description", body.get("Description"), "YourRef", body.get("YourRef"),
                "OrderedBy", customer.get("ID"), "OrderedByName", customer.get("Name"), "DeliverTo", customer.get("ID"), "DeliverToName", customer.get("Name"),
                "InvoiceTo", customer.get("ID"), "InvoiceToName", customer.get("Name"), "WarehouseID", warehouse.get("ID"),
                "WarehouseCode", warehouse.get("Code"), "WarehouseDescription", warehouse.get("Description"), "Currency", "EUR",
                "Division", me.get("CurrentDivision"), "Created", now, "Creator", me.get("UserID"), "CreatorFullName", me.get("FullName"));
        for (Map<String, Object> line : lines) {
            Map<String, Object> item = row("logistics/Items", "ID", line.get("Item"));
            table("salesorder/SalesOrderLines").add(record("ID", newId(), "OrderID", order.get("OrderID"), "OrderNumber", order.get("OrderNumber"),
                    "LineNumber", lineNumber("salesorder/SalesOrderLines", "OrderID", order.get("OrderID")), "Item", item.get("ID"), "ItemCode", item.get("Code"),
                    "ItemDescription", item.get("Description"), "Description", item.get("Description"), "Quantity", number(line.get("Quantity")),
                    "QuantityDelivered", 0.0, "UnitCode", item.get("Unit"), "UnitDescription", item.get("UnitDescription"),
                    "DeliveryDate", order.get("DeliveryDate"), "Notes", line.get("Notes"), "Division", me.get("CurrentDivision")));
        }
        table("salesorder/SalesOrders").add(order);
        return order;
    }

    /** Adds to the stock of the item in the warehouse, and in the storage location when one is given. */
    private void stock(Map<String, Object> item, Map<String, Object> warehouse, Map<String, Object> location, double change) {
        if (item == null || warehouse == null || !"true".equals(text(item.get("IsStockItem")))) {
            return;
        }
        Map<String, Object> itemWarehouse = row("inventory/ItemWarehouses", "Item", item.get("ID"), "Warehouse", warehouse.get("ID"));
        if (itemWarehouse == null) {
            itemWarehouse = record("ID", newId(), "Item", item.get("ID"), "ItemCode", item.get("Code"), "ItemDescription", item.get("Description"),
                    "ItemUnit", item.get("Unit"), "ItemUnitDescription", item.get("UnitDescription"),
                    "ItemIsFractionAllowedItem", item.get("IsFractionAllowedItem"), "CurrentStock", 0.0, "Warehouse", warehouse.get("ID"),
                    "WarehouseCode", warehouse.get("Code"), "WarehouseDescription", warehouse.get("Description"), "Division", item.get("Division"),
                    "DefaultStorageLocation", location == null ? null : location.get("ID"), "DefaultStorageLocationCode", location == null ? null : location.get("Code"),
                    "DefaultStorageLocationDescription", location == null ? null : location.get("Description"));
            table("inventory/ItemWarehouses").add(itemWarehouse);
        }
        itemWarehouse.put("CurrentStock", number(itemWarehouse.get("CurrentStock")) + change);
        if (location == null) {
            return;
        }
        Map<String, Object> itemLocation = row("inventory/ItemWarehouseStorageLocations", "Item", item.get("ID"), "StorageLocation", location.get("ID"));
        if (itemLocation == null) {
            itemLocation = record("ID", newId(), "Item", item.get("ID"), "ItemCode", item.get("Code"), "ItemDescription", item.get("Description"),
                    "ItemUnit", item.get("Unit"), "ItemUnitDescription", item.get("UnitDescription"),
                    "IsFractionAllowedItem", "true".equals(text(item.get("IsFractionAllowedItem"))) ? 1.0 : 0.0, "Stock", 0.0,
                    "StorageLocation", location.get("ID"), "StorageLocationCode", location.get("Code"), "StorageLocationDescription", location.get("Description"),
                    "Warehouse", warehouse.get("ID"), "WarehouseCode", warehouse.get("Code"), "WarehouseDescription", warehouse.get("Description"),
                    "Division", item.get("Division"));
            table("inventory/ItemWarehouseStorageLocations").add(itemLocation);
        }
        itemLocation.put("Stock", number(itemLocation.get("Stock")) + change);
    }

    /** The storage location with this ID in the warehouse, or null when no ID is given. */
    private static Map<String, Object> location(Object id, Object warehouseId) {
        if (id == null) {
            return null;
        }
        Map<String, Object> location = need("inventory/StorageLocations", "ID", id, "Storage location");
        if (!same(location.get("Warehouse"), warehouseId)) {
            throw new Refused(400, "Storage location " + location.get("Code") + " is not in warehouse " + warehouseId);
        }
        return location;
    }

    /** Where stock goes when no storage location is given: the warehouse's default, if it uses storage locations. */
    private static Map<String, Object> defaultLocation(Map<String, Object> warehouse) {
        return warehouse == null || !"1".equals(text(warehouse.get("UseStorageLocations"))) || warehouse.get("DefaultStorageLocation") == null ? null
                : row("inventory/StorageLocations", "ID", warehouse.get("DefaultStorageLocation"));
    }

    private static List<Map<String, Object>> lines(Map<String, Object> body, String name) {
        List<Map<String, Object>> lines = new ArrayList<>();
        if (body.get(name) instanceof List) {
            for (Object line : (List<?>) body.get(name)) {
                if (line instanceof Map) {
                    lines.add(castMap(line));
                }
            }
        }
        if (lines.isEmpty()) {
            throw new Refused(400, name + ": at least one line is required");
        }
        return lines;
    }

    private static double quantity(Map<String, Object> line, String name) {
        double quantity = number(line.get(name));
        if (quantity < 0) {
            throw new Refused(400, name + " can't be negative");
        }
        return quantity;
    }

    private static Map<String, Object> json(String body) {
        try {
            Object json = body.trim().isEmpty() ? null : StandIns.plain(new Gson().fromJson(body, Object.class));
            return json instanceof Map ? castMap(json) : new LinkedHashMap<String, Object>();
        } catch (RuntimeException e) {
            throw new Refused(400, "The body is not valid JSON: " + e.getMessage());
        }
    }

    /** Refuses when nothing is moved or a line gets more than is open on it. */
    private static void checkOpen(Map<String, Double> perLine, String resource, String doneField, String verb, String what) {
        double total = 0;
        for (Map.Entry<String, Double> entry : perLine.entrySet()) {
            Map<String, Object> line = row(resource, "ID", entry.getKey());
            double open = number(line.get("Quantity")) - number(line.get(doneField));
            if (entry.getValue() > open + 1e-9) {
                throw new Refused(400, "Quantity " + verb + " (" + text(entry.getValue()) + ") is more than the open quantity ("
                        + text(open) + ") of " + what + " " + text(line.get("LineNumber")) + " (" + line.get("ItemCode") + ")");
            }
            total += entry.getValue();
        }
        if (total <= 0) {
            throw new Refused(400, "Nothing " + verb + ": every quantity is 0");
        }
    }

    // ---- Data helpers ----

    private static List<Map<String, Object>> table(String resource) {
        List<Map<String, Object>> rows = StandIns.erp().get(resource);
        if (rows == null) {
            rows = new ArrayList<>();
            StandIns.erp().put(resource, rows);
        }
        return rows;
    }

    /** The rows whose fields equal the given values; fieldsAndValues = name, value, name, value, ... */
    private static List<Map<String, Object>> rows(String resource, Object... fieldsAndValues) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : table(resource)) {
            boolean all = true;
            for (int i = 0; i < fieldsAndValues.length; i += 2) {
                all &= same(row.get((String) fieldsAndValues[i]), fieldsAndValues[i + 1]);
            }
            if (all) {
                found.add(row);
            }
        }
        return found;
    }

    private static Map<String, Object> row(String resource, Object... fieldsAndValues) {
        List<Map<String, Object>> found = rows(resource, fieldsAndValues);
        return found.isEmpty() ? null : found.get(0);
    }

    private static Map<String, Object> need(String resource, String field, Object value, String what) {
        Map<String, Object> row = value == null ? null : row(resource, field, value);
        if (row == null) {
            throw new Refused(400, what + " not found: " + value);
        }
        return row;
    }

    private static double next(String resource, String field, double first) {
        double next = first;
        for (Map<String, Object> row : table(resource)) {
            next = Math.max(next, number(row.get(field)) + 1);
        }
        return next;
    }

    private static double lineNumber(String resource, String field, Object parentId) {
        return rows(resource, field, parentId).size() + 1;
    }

    /** A record of the given name/value pairs, leaving out null values. */
    private static Map<String, Object> record(Object... namesAndValues) {
        Map<String, Object> record = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) {
                Object value = namesAndValues[i + 1];
                record.put((String) namesAndValues[i], value instanceof Integer ? ((Integer) value).doubleValue() : value);
            }
        }
        return record;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object value) {
        return (Map<String, Object>) value;
    }

    private static boolean same(Object value, Object other) {
        if (value == null || other == null) {
            return value == other;
        }
        if (value instanceof Number && other instanceof Number) {
            return ((Number) value).doubleValue() == ((Number) other).doubleValue();
        }
        return text(value).equalsIgnoreCase(text(other));
    }

    private static double number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? 0 : Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            throw new Refused(400, "Not a number: " + value);
        }
    }

    /** A value as the ERP writes it: whole numbers without ".0", booleans as true/false; null for lists and maps. */
    private static String text(Object value) {
        if (value == null || value instanceof Collection || value instanceof Map) {
            return null;
        }
        if (value instanceof Double || value instanceof Float) {
            double number = ((Number) value).doubleValue();
            return number == Math.rint(number) && !Double.isInfinite(number) ? Long.toString((long) number) : BigDecimal.valueOf(number).toPlainString();
        }
        return value.toString();
    }

    private static String date(Object value) {
        String text = value == null ? new SimpleDateFormat("yyyy-MM-dd").format(new Date()) : value.toString();
        return text.length() == 10 ? text + "T00:00:00.000" : text;
    }

    private static String stamp(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(date);
    }

    private static String newId() {
        return UUID.randomUUID().toString();
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String error(String message) {
        return XML + "<error xmlns=\"http://schemas.microsoft.com/ado/2007/08/dataservices/metadata\"><code></code><message xml:lang=\"en-US\">"
                + esc(message) + "</message></error>";
    }
}
