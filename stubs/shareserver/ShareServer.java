// Stand-in for the share server at https://api.example/wheel/api/share/ (it can't be had here): a
// small HTTP server on a loopback port that keeps shares in memory. create.php checks the sign the
// app makes and answers a new code; get.php answers the stored type and content for a code. Errors
// answer a non-2xx status with {"message": ...}. JsonUtils.post is pointed at it with the system
// property share.server, e.g. http://127.0.0.1:8080.
package shareserver;

import app.util.JsonUtils;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShareServer {

    public static final String PATH = "/wheel/api/share/";
    public static final String CODE_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    public final Map<String, JSONObject> shares = new ConcurrentHashMap<>();
    public final SecureRandom random = new SecureRandom();
    public final HttpServer server;

    public ShareServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH + "create.php", exchange -> answer(exchange, true));
        server.createContext(PATH + "get.php", exchange -> answer(exchange, false));
        server.start();
    }

    /** The origin to put in share.server, e.g. http://127.0.0.1:43210. */
    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, boolean create) throws IOException {
        int status;
        JSONObject reply = new JSONObject();
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (create) {
                String content = request.getString("content");
                String signed = request.getString("type") + request.getString("schemaVersion") + content + request.getString("time");
                if (!JsonUtils.hash(signed).equals(request.getString("sign"))) {
                    status = 403;
                    reply.put("message", "签名错误");
                } else {
                    String code = newCode();
                    shares.put(code, new JSONObject().put("type", request.getInt("type")).put("content", content));
                    status = 200;
                    reply.put("code", code);
                }
            } else {
                JSONObject share = shares.get(request.getString("code"));
                if (share == null) {
                    status = 404;
                    reply.put("message", "分享码不存在");
                } else {
                    status = 200;
                    reply = share;
                }
            }
        } catch (JSONException e) {
            status = 400;
            reply = new JSONObject();
            try {
                reply.put("message", "请求格式错误");
            } catch (JSONException ignored) {
            }
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String newCode() {
        String code;
        do {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                builder.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
            }
            code = builder.toString();
        } while (shares.containsKey(code));
        return code;
    }

    /** Starts the server on the port given (8080 when none) and runs until stopped. */
    public static void main(String[] args) throws IOException {
        ShareServer server = new ShareServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("share server at " + server.origin() + PATH);
    }
}
