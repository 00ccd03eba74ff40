/*
 * STAND-IN for the channel SDK's SMS server (not rebuilt here). It lists country dialing codes
 * for an app id and "sends" a code: a request whose sign is md5(phone + smsType + time + key)
 * with the key SmsCodeHelper uses gets code 1 and a fresh token; anything else a non-1 code and
 * a message. No SMS leaves this machine.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SmsServer {
    private static final String SIGN_KEY = "YOUR_SMS_SIGN_KEY";
    private final HttpServer server;

    private SmsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/sms/country_codes", exchange -> reply(exchange, countryCodes(form(exchange.getRequestURI().getRawQuery()))));
        server.createContext("/sms/send_code", exchange -> reply(exchange, sendCode(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))));
        server.start();
    }

    /** Port 0 takes a free one. */
    public static SmsServer start(int port) throws IOException {
        return new SmsServer(port);
    }

    /** The base address for ApiConfig.baseUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static JSONObject countryCodes(Map<String, String> query) {
        if (query.getOrDefault("appId", "").isEmpty()) {
            return new JSONObject(Map.of("code", 0, "message", "appId 不能为空"));
        }
        JSONArray list = new JSONArray();
        list.put(new JSONObject(Map.of("name", "中国", "code", "+86")));
        list.put(new JSONObject(Map.of("name", "中国香港", "code", "+852")));
        list.put(new JSONObject(Map.of("name", "中国台湾", "code", "+886")));
        return new JSONObject(Map.of("code", 1, "message", "success", "data", list));
    }

    private static JSONObject sendCode(Map<String, String> form) throws IOException {
        String phone = form.getOrDefault("phone", "");
        String text = phone + form.get("smsType") + form.get("time") + SIGN_KEY;
        if (!md5(text).equals(form.get("sign"))) {
            return new JSONObject(Map.of("code", 0, "message", "签名错误"));
        }
        if (!phone.matches("\\d{5,15}")) {
            return new JSONObject(Map.of("code", 0, "message", "手机号格式错误"));
        }
        return new JSONObject(Map.of("code", 1, "message", "success", "data", UUID.randomUUID().toString()));
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> values = new HashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    private static String md5(String text) throws IOException {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static void reply(HttpExchange exchange, JSONObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
