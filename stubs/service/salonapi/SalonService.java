/*
 * Stand-in for the salon web service (https://salon-api.example/webServices.php?tag=...), which
 * can't be had here. It answers HTTPS on this machine: the JVM settings jdk.net.hosts.file and
 * javax.net.ssl.trustStore point the app's host name at it. Its state is kept in memory, seeded
 * from stubs/seed.json, and every answer is computed from that state and the requests before it.
 */
package salonapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalonService implements HttpHandler {
    private static final String BASE = "https://salon-api.example/";
    private static SalonService running;

    private JSONObject seed;
    private JSONArray orders;
    private JSONArray temp;
    private int nextTempId;

    /**
     * Starts the service once on port 443 (or -Dstubs.port) and seeds it anew on every call.
     * Call it once Robolectric is up: a server made before Conscrypt is installed resets its
     * connections.
     */
    public static synchronized SalonService start() throws Exception {
        if (running == null) {
            char[] password = "changeit".toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(System.getProperty("stubs.keystore"))) {
                keyStore.load(in, password);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keys.getKeyManagers(), null, null);
            int port = Integer.getInteger("stubs.port", 443);
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            running = new SalonService();
            server.createContext("/", running);
            server.start();
        }
        running.reseed();
        return running;
    }

    private synchronized void reseed() throws IOException, JSONException {
        seed = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("stubs.seed"))), StandardCharsets.UTF_8));
        orders = seed.getJSONArray("orders");
        temp = seed.getJSONArray("temp");
        nextTempId = temp.length() + 1;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int code = 404;
        String body = "";
        if (exchange.getRequestURI().getPath().equals("/webServices.php")) {
            try {
                body = answer(query(exchange.getRequestURI().getRawQuery())).toString();
                code = 200;
            } catch (JSONException e) {
                code = 500;
                body = e.getMessage();
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    synchronized JSONObject answer(Map<String, String> p) throws JSONException {
        String tag = String.valueOf(p.get("tag"));
        switch (tag) {
            case "getallqueue": return allQueue(p.get("cid"), p.get("eid"));
            case "nextque": return nextQueue(p.get("cid"), p.get("eid"), p.get("id"));
            case "getdatawobyid": return orderItems(p.get("id"), null);
            case "getdatawobyidrch": return orderItems(p.get("id"), p.get("tgl"));
            case "cancelwo": return cancelOrder(p.get("id"));
            case "getwobycustomer": return customerOrders(p.get("cid"));
            case "getstylist": return stylists(p.get("id"));
            case "getjam": return hours(p.get("eid"), p.get("tgl"));
            case "addwotemp": return addTemp(p.get("cid"), p.get("pid"), p.get("eid"), p.get("tgl"), p.get("jam"));
            case "getwotemp": return customerTemp(p.get("cid"));
            case "delwotemp": return deleteTemp(p.get("id"), p.get("cid"));
            default: return result("error");
        }
    }

    // ---- queue of an employee -------------------------------------------------------------

    /** The order items of employee eid in category cid, of orders not canceled, in queue order. */
    private List<JSONObject[]> queueOf(String cid, String eid, String state) throws JSONException {
        List<JSONObject[]> entries = new ArrayList<>();
        for (JSONObject[] booking : bookings(eid, null)) {
            if (product(booking[1].getString("product")).getString("category").equals(cid)
                    && booking[1].getString("queue").equals(state)) {
                entries.add(booking);
            }
        }
        Collections.sort(entries, (a, b) -> queueKey(a).compareTo(queueKey(b)));
        return entries;
    }

    /** Orders a booking {order, item} by date, then hour, then id. */
    private static String queueKey(JSONObject[] booking) {
        return booking[0].optString("date") + String.format("%6s%6s", booking[1].optString("hour"), booking[1].optString("id"));
    }

    private JSONObject allQueue(String cid, String eid) throws JSONException {
        JSONObject answer = new JSONObject();
        JSONArray employee = new JSONArray();
        JSONObject e = find(seed.getJSONArray("employees"), eid);
        if (e != null) employee.put(stylist(e));
        answer.put("employee", employee);
        answer.put("now", queueEntries(queueOf(cid, eid, "now")));
        answer.put("next", queueEntries(queueOf(cid, eid, "wait")));
        return answer;
    }

    private JSONArray queueEntries(List<JSONObject[]> entries) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject[] entry : entries) {
            JSONObject customer = find(seed.getJSONArray("customers"), entry[0].getString("customer"));
            String category = product(entry[1].getString("product")).getString("category");
            array.put(new JSONObject()
                    .put("id", entry[1].getString("id"))
                    .put("no_antrian", String.valueOf(queueNumber(entry)))
                    .put("tgl_antrian", entry[0].getString("date"))
                    .put("category", find(seed.getJSONArray("categories"), category).getString("name"))
                    .put("customer", customer.getString("fname") + " " + customer.getString("lname")));
        }
        return array;
    }

    /** The 1-based place of a booking among its employee's bookings of that date. */
    private int queueNumber(JSONObject[] entry) throws JSONException {
        int number = 1;
        for (JSONObject[] booking : bookings(entry[1].getString("employee"), entry[0].getString("date"))) {
            if (queueKey(booking).compareTo(queueKey(entry)) < 0) number++;
        }
        return number;
    }

    /** Order items of orders not canceled, of employee eid on that date (any date for null). */
    private List<JSONObject[]> bookings(String eid, String date) throws JSONException {
        List<JSONObject[]> list = new ArrayList<>();
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            JSONArray items = order.getJSONArray("items");
            for (int j = 0; j < items.length(); j++) {
                if (!order.getString("status").equals("5") && (date == null || order.getString("date").equals(date))
                        && items.getJSONObject(j).getString("employee").equals(eid)) {
                    list.add(new JSONObject[]{order, items.getJSONObject(j)});
                }
            }
        }
        return list;
    }

    private JSONObject nextQueue(String cid, String eid, String id) throws JSONException {
        List<JSONObject[]> now = queueOf(cid, eid, "now");
        JSONObject[] served = null;
        for (JSONObject[] entry : now) {
            if (entry[1].getString("id").equals(id)) served = entry;
        }
        if (served != null) {
            served[1].put("queue", "done");
        } else if (!now.isEmpty()) {
            return result("error");
        }
        List<JSONObject[]> waiting = queueOf(cid, eid, "wait");
        if (queueOf(cid, eid, "now").isEmpty() && !waiting.isEmpty()) {
            waiting.get(0)[1].put("queue", "now");
        }
        return result("success");
    }

    // ---- work orders ----------------------------------------------------------------------

    private JSONObject orderItems(String id, String date) throws JSONException {
        JSONArray data = new JSONArray();
        JSONArray datatotal = new JSONArray();
        JSONObject order = find(orders, id);
        if (order != null) {
            long total = 0;
            // Only the items of that date, when a date is given; an order has one date.
            JSONArray items = date == null || date.equals(order.getString("date")) ? order.getJSONArray("items") : new JSONArray();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONObject row = itemRow(item.getString("id"), item.getString("product"), item.getString("employee"), item.getString("hour"));
                row.put("status_id", order.getString("status"));
                row.put("status", seed.getJSONObject("statuses").getString(order.getString("status")));
                data.put(row);
                total += Long.parseLong(row.getString("price"));
            }
            JSONObject sum = new JSONObject().put("total", String.valueOf(total));
            if (date == null) sum.put("take_date", order.getString("date"));
            datatotal.put(sum);
        }
        return new JSONObject().put("data", data).put("datatotal", datatotal);
    }

    private JSONObject itemRow(String id, String productId, String employeeId, String hour) throws JSONException {
        JSONObject product = product(productId);
        JSONObject employee = find(seed.getJSONArray("employees"), employeeId);
        return new JSONObject()
                .put("id", id)
                .put("pname", product.getString("name"))
                .put("pimage", product.getString("image"))
                .put("ename", employee.getString("name"))
                .put("eimage", employee.getString("image"))
                .put("price", product.getString("price"))
                .put("take_hour", hour)
                .put("ispromo", product.getString("ispromo"));
    }

    private JSONObject cancelOrder(String id) throws JSONException {
        JSONObject order = find(orders, id);
        if (order == null || order.getString("status").equals("3") || order.getString("status").equals("5")) {
            return result("error");
        }
        order.put("status", "5");
        return result("success");
    }

    private JSONObject customerOrders(String cid) throws JSONException {
        JSONArray data = new JSONArray();
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            if (!order.getString("customer").equals(cid)) continue;
            int start = 24;
            JSONArray items = order.getJSONArray("items");
            for (int j = 0; j < items.length(); j++) {
                start = Math.min(start, Integer.parseInt(items.getJSONObject(j).getString("hour")));
            }
            data.put(new JSONObject().put("id", order.getString("id")).put("tgl_antrian", order.getString("date"))
                    .put("start", String.valueOf(start)).put("status", order.getString("status")));
        }
        return new JSONObject().put("data", data);
    }

    // ---- booking --------------------------------------------------------------------------

    private JSONObject stylist(JSONObject employee) throws JSONException {
        return new JSONObject()
                .put("emp_id", employee.getString("id"))
                .put("emp_name", employee.getString("name"))
                .put("emp_description", employee.getString("description"))
                .put("emp_image", BASE + "employee/" + employee.getString("image"));
    }

    private JSONObject stylists(String productId) throws JSONException {
        JSONArray data = new JSONArray();
        JSONObject product = product(productId);
        JSONArray ids = product == null ? new JSONArray() : product.getJSONArray("employees");
        for (int i = 0; i < ids.length(); i++) {
            data.put(stylist(find(seed.getJSONArray("employees"), ids.getString(i))));
        }
        return new JSONObject().put("data", data);
    }

    /** How many bookings and temporary items employee eid has on that date at that hour. */
    private int booked(String eid, String date, String hour) throws JSONException {
        int count = 0;
        for (JSONObject[] booking : bookings(eid, date)) {
            if (booking[1].getString("hour").equals(hour)) count++;
        }
        for (int i = 0; i < temp.length(); i++) {
            JSONObject item = temp.getJSONObject(i);
            if (item.getString("employee").equals(eid) && item.getString("date").equals(date) && item.getString("hour").equals(hour)) {
                count++;
            }
        }
        return count;
    }

    private JSONObject hours(String eid, String date) throws JSONException {
        JSONArray data = new JSONArray();
        JSONArray hours = seed.getJSONArray("hours");
        int before = 0;
        for (int i = 0; i < hours.length(); i++) {
            int total = booked(eid, date, hours.getString(i));
            before += total;
            data.put(new JSONObject().put("jam", hours.getString(i)).put("total_antrian", String.valueOf(total))
                    .put("id_antrian", String.valueOf(before + 1))
                    .put("exist", total >= seed.getInt("capacity") ? "1" : "0"));
        }
        return new JSONObject().put("data", data);
    }

    /** Answers the way delwotemp does: the count of the customer's temporary items and the date. */
    private JSONObject tempCount(String cid, String date) throws JSONException {
        int count = 0;
        for (int i = 0; i < temp.length(); i++) {
            if (temp.getJSONObject(i).getString("customer").equals(cid)) count++;
        }
        return result("success").put("data", new JSONArray().put(new JSONObject().put("jmlwo", String.valueOf(count)).put("tgl", date)));
    }

    private JSONObject addTemp(String cid, String pid, String eid, String date, String hour) throws JSONException {
        JSONObject product = product(pid);
        boolean offered = false;
        for (int i = 0; product != null && i < product.getJSONArray("employees").length(); i++) {
            offered |= product.getJSONArray("employees").getString(i).equals(eid);
        }
        boolean open = false;
        for (int i = 0; i < seed.getJSONArray("hours").length(); i++) {
            open |= seed.getJSONArray("hours").getString(i).equals(hour);
        }
        if (find(seed.getJSONArray("customers"), cid) == null || !offered || !open || date == null
                || booked(eid, date, hour) >= seed.getInt("capacity")) {
            return result("error");
        }
        for (int i = 0; i < temp.length(); i++) {
            JSONObject item = temp.getJSONObject(i);
            // All temporary items of a customer share one date.
            if (item.getString("customer").equals(cid) && !item.getString("date").equals(date)) return result("error");
        }
        temp.put(new JSONObject().put("id", String.valueOf(nextTempId++)).put("customer", cid).put("product", pid)
                .put("employee", eid).put("date", date).put("hour", hour));
        return tempCount(cid, date);
    }

    private JSONObject customerTemp(String cid) throws JSONException {
        JSONArray data = new JSONArray();
        for (int i = 0; i < temp.length(); i++) {
            JSONObject item = temp.getJSONObject(i);
            if (!item.getString("customer").equals(cid)) continue;
            data.put(itemRow(item.getString("id"), item.getString("product"), item.getString("employee"), item.getString("hour"))
                    .put("id_product", item.getString("product"))
                    .put("id_employee", item.getString("employee"))
                    .put("id_customer", cid));
        }
        return new JSONObject().put("data", data);
    }

    private JSONObject deleteTemp(String id, String cid) throws JSONException {
        for (int i = 0; i < temp.length(); i++) {
            JSONObject item = temp.getJSONObject(i);
            if (item.getString("id").equals(id) && item.getString("customer").equals(cid)) {
                temp.remove(i);
                return tempCount(cid, item.getString("date"));
            }
        }
        return result("error");
    }

    // ---- helpers --------------------------------------------------------------------------

    private JSONObject product(String id) throws JSONException {
        return find(seed.getJSONArray("products"), id);
    }

    private static JSONObject find(JSONArray array, String id) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).getString("id").equals(id)) return array.getJSONObject(i);
        }
        return null;
    }

    private static JSONObject result(String result) throws JSONException {
        return new JSONObject().put("result", result);
    }
}
