/*
 * STAND-IN for the distribution server (a game's server, not rebuilt here). It listens on this
 * machine, checks each request's md5_sign as MCBaseRequest builds it and answers the SDK's paths.
 * Login and pay are switched on, orders are channel pay (type 0) and unpaid until a test's own
 * call changes them.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DistributionServer {
    public static volatile boolean loginOn = true;
    public static volatile boolean payOn = true;
    /** 0 = channel pay, anything else = WAP pay. */
    public static volatile int payType = 0;
    public static final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
    private static final Map<String, String> userIds = new ConcurrentHashMap<>();
    private static final AtomicInteger sequence = new AtomicInteger(1000);

    private final HttpServer server;

    private DistributionServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/issuesy/", this::handle);
        server.start();
    }

    /** Port 0 takes a free one. */
    public static DistributionServer start(int port) throws IOException {
        return new DistributionServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer;
        try {
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String path = exchange.getRequestURI().getPath().substring("/issuesy/".length());
            answer = (signOf(body).equals(body.optString("md5_sign")) ? answer(path, body) : fail("403", "签名错误")).toString();
        } catch (Exception e) {
            answer = "{\"code\":\"500\",\"msg\":\"请求格式错误\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String path, JSONObject body) throws Exception {
        JSONObject data = new JSONObject();
        switch (path) {
            case "sdk/channel_pack_status":
                data.put("login", loginOn ? "1" : "0").put("pay", payOn ? "1" : "0");
                break;
            case "sdk/user_login_nouid":
                String channelUid = body.optString("channel_uid");
                if (channelUid.isEmpty()) {
                    return fail("400", "channel_uid 不能为空");
                }
                data.put("user_id", userIds.computeIfAbsent(channelUid, uid -> String.valueOf(sequence.incrementAndGet())))
                        .put("token", UUID.randomUUID().toString().replace("-", ""))
                        .put("user_birthday", "")
                        .put("user_certification", 0)
                        .put("platform_id", body.optString("game_channel_id"))
                        .put("channel_uid", channelUid);
                break;
            case "sdk/user_role_record":
                if (body.optString("role_id").isEmpty()) {
                    return fail("400", "角色ID不能为空");
                }
                break;
            case "sdk/pay_create":
                data.put("ff_order", "FF" + System.currentTimeMillis() + sequence.incrementAndGet())
                        .put("type", payType)
                        .put("login_extend", body.optString("extend"));
                break;
            case "sdk/pay_result":
                if (!paidOrders.contains(body.optString("orderno"))) {
                    return fail("201", "订单未支付");
                }
                break;
            default:
                return fail("404", "unknown path " + path);
        }
        return new JSONObject().put("code", "200").put("msg", "success").put("data", data);
    }

    private static JSONObject fail(String code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    /** md5 of the values, in key order, of every field but md5_sign. */
    private static String signOf(JSONObject body) throws Exception {
        TreeMap<String, String> sorted = new TreeMap<>();
        for (String key : (Iterable<String>) body::keys) {
            if (!key.equals("md5_sign")) {
                sorted.put(key, body.optString(key));
            }
        }
        StringBuilder text = new StringBuilder();
        sorted.values().forEach(text::append);
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().trim().getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
