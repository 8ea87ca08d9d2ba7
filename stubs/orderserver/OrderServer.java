/*
 * Stand-in for the game's order server and the payment platform's notify endpoint (neither can be
 * had here). Port 10200 serves create.do (a new order for a player), check.do (the player's paid,
 * undelivered orders) and change.do (delivers a paid order once); port 10100 serves the notify URL,
 * where the payment platform marks an order paid. Orders live in memory; nothing here marks an
 * order paid by itself. The code's host name stays: -Djdk.net.hosts.file points it here.
 */
package orderserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class OrderServer {
    private static final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private static boolean started;

    public static synchronized void start() throws IOException {
        if (started) {
            return;
        }
        HttpServer orderServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 10200), 0);
        orderServer.createContext("/GamePay/order/json/create.do", handler(OrderServer::create));
        orderServer.createContext("/GamePay/order/check.do", handler(OrderServer::check));
        orderServer.createContext("/GamePay/order/change.do", handler(OrderServer::change));
        HttpServer notifyServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 10100), 0);
        notifyServer.createContext("/GamePayPlatform/vivo/apk/order/notify.do", handler(OrderServer::notifyPaid));
        orderServer.start();
        notifyServer.start();
        started = true;
    }

    private interface Action {
        String answer(String body) throws Exception;
    }

    private static HttpHandler handler(Action action) {
        return exchange -> {
            byte[] answer;
            int status = 200;
            try {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                synchronized (orders) {
                    answer = action.answer(body).getBytes(StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                status = 400;
                answer = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
            }
            reply(exchange, status, answer);
        };
    }

    private static void reply(HttpExchange exchange, int status, byte[] answer) throws IOException {
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static String create(String body) throws Exception {
        JSONObject request = new JSONObject(body);
        String orderId = UUID.randomUUID().toString().replace("-", "");
        JSONObject order = new JSONObject()
                .put("orderId", orderId)
                .put("playerAccount", request.getString("playerAccount"))
                .put("fee", request.getInt("fee"))
                .put("clientCustomInfo", request.getString("clientCustomInfo"))
                .put("paid", false)
                .put("delivered", false);
        orders.put(orderId, order);
        return new JSONObject().put("result", "0").put("notifyId", orderId).toString();
    }

    private static String check(String body) throws Exception {
        String player = new JSONObject(body).getString("playerAccount");
        JSONArray list = new JSONArray();
        for (JSONObject order : orders.values()) {
            if (order.getString("playerAccount").equals(player) && order.getBoolean("paid")
                    && !order.getBoolean("delivered")) {
                list.put(new JSONObject().put("orderId", order.getString("orderId"))
                        .put("clientCustomInfo", order.getString("clientCustomInfo")));
            }
        }
        return new JSONObject().put("orders", list).toString();
    }

    private static String change(String body) throws Exception {
        JSONObject order = orders.get(new JSONObject(body).getString("orderId"));
        if (order == null || !order.getBoolean("paid") || order.getBoolean("delivered")) {
            return "fail";
        }
        order.put("delivered", true);
        return "success";
    }

    /** The payment platform's notice, a form with the paid order as cpOrderNumber. */
    private static String notifyPaid(String body) throws Exception {
        for (String pair : body.split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2 && field[0].equals("cpOrderNumber")) {
                JSONObject order = orders.get(URLDecoder.decode(field[1], "UTF-8"));
                if (order != null) {
                    order.put("paid", true);
                    return "success";
                }
            }
        }
        return "fail";
    }
}
