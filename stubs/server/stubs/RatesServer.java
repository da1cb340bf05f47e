/*
 * Stand-in for the two outside servers the app talks to, which can't be reached here: the
 * exchange-rate API (convert, latest) and the flag image server. It computes every answer from the
 * rate table rates.txt beside it (units of each currency for one US dollar), and serves the one
 * placeholder flag.png for every country code that begins a code of that table. It listens on a
 * free loopback port; point the app's Settings at address().
 */
package stubs;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RatesServer {

    private final Map<String, Double> rates = new LinkedHashMap<>();
    private final byte[] flag;
    private final HttpServer server;

    public RatesServer() throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                RatesServer.class.getResourceAsStream("rates.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length == 2) rates.put(fields[0], Double.parseDouble(fields[1]));
            }
        }
        flag = RatesServer.class.getResourceAsStream("flag.png").readAllBytes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        try {
            if (path.equals("/convert")) {
                send(exchange, 200, "application/json", convert(query));
            } else if (path.equals("/latest")) {
                send(exchange, 200, "application/json", latest(query));
            } else if (path.matches("/h(40|60|120)/[a-z]{2}\\.png") && knowsCountry(path.substring(path.lastIndexOf('/') + 1, path.length() - 4))) {
                send(exchange, 200, "image/png", flag);
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IllegalArgumentException e) {
            send(exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private byte[] convert(Map<String, String> query) {
        String from = query.get("from"), to = query.get("to");
        double amount = Double.parseDouble(query.getOrDefault("amount", "1"));
        double rate = rate(to) / rate(from);
        JsonObject q = new JsonObject();
        q.addProperty("from", from);
        q.addProperty("to", to);
        q.addProperty("amount", amount);
        JsonObject info = new JsonObject();
        info.addProperty("rate", rate);
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.add("query", q);
        body.add("info", info);
        body.addProperty("historical", false);
        body.addProperty("date", LocalDate.now().toString());
        body.addProperty("result", amount * rate);
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }

    private byte[] latest(Map<String, String> query) {
        String base = query.getOrDefault("base", "USD");
        double amount = Double.parseDouble(query.getOrDefault("amount", "1"));
        String symbols = query.getOrDefault("symbols", "");
        JsonObject result = new JsonObject();
        for (String code : symbols.isEmpty() ? rates.keySet().toArray(new String[0]) : symbols.split(",")) {
            if (rates.containsKey(code)) result.addProperty(code, amount * rates.get(code) / rate(base));
        }
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("base", base);
        body.addProperty("date", LocalDate.now().toString());
        body.add("rates", result);
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }

    private double rate(String code) {
        Double rate = rates.get(code);
        if (rate == null) throw new IllegalArgumentException("unknown currency: " + code);
        return rate;
    }

    private boolean knowsCountry(String countryCode) {
        return rates.keySet().stream().anyMatch(code -> code.toLowerCase().startsWith(countryCode));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
