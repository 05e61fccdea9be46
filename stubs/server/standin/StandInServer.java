/*
 * Stand-in for the two servers the app calls: the platform server (http://sdk.example, one URL,
 * the operation in the request's "protocol") and the game's channel server (http://api.example
 * /Activate, /Announcement, /Login, /Version, /Pay, /GameInfo, /OrderStatus/getPayOrder). They are
 * sign-in and billing services, which are not rebuilt: this plain stand-in keeps accounts in
 * memory and answers with the fields the app's listeners read. It runs in-process on a free port
 * of this machine; runs reach it through the http.proxyHost / http.proxyPort settings
 * (useAsProxy), so the URLs in the code stay as they are. Requests are form posts with "data"
 * (the request map as JSON, encoded with the app's StringCodec) and "language"; replies are
 * encoded the same way. GET /files/<name> serves the files put in files, with byte ranges.
 */
package standin;

import com.renletro.sdk.utils.StringCodec;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {
    /** Game ids the platform has activated; init and activation fail for others. */
    public final Set<String> games = new HashSet<>(Arrays.asList("14"));
    /** When set, init answers status 0: the game is closed and the app exits. */
    public boolean suspended;
    /** The announcement shown after activation (type, title, content, url), or none. */
    public Map<String, String> announcement;
    /** A newer build offered by the version checks: its version name and its file in files. */
    public String updateVersion;
    public String updateFile;
    public final Map<String, byte[]> files = Collections.synchronizedMap(new HashMap<String, byte[]>());
    /** Every request received, decoded, with "path" added. */
    public final List<JSONObject> requests = Collections.synchronizedList(new ArrayList<JSONObject>());

    private HttpServer http;

    public int start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    /** Points this JVM's plain-HTTP traffic for other hosts at the stand-in. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
    }

    public void stop() {
        http.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** The requests that reached path ("/" for the platform) with the given protocol, or any. */
    public List<JSONObject> received(String path, int protocol) {
        List<JSONObject> found = new ArrayList<>();
        synchronized (requests) {
            for (JSONObject request : requests) {
                if (path.equals(request.optString("path")) && (protocol == 0 || protocol == request.optInt("protocol"))) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            serveFile(exchange, files.get(path.substring("/files/".length())));
            return;
        }
        try {
            JSONObject request = new JSONObject(StringCodec.decode(form(exchange.getRequestBody()).get("data")));
            request.put("path", path);
            requests.add(request);
            JSONObject reply = "/".equals(path) ? platform(request) : channel(path, request);
            send(exchange, 200, StringCodec.encode(reply.toString()).getBytes(StandardCharsets.UTF_8));
        } catch (JSONException | RuntimeException e) {
            send(exchange, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject platform(JSONObject request) throws JSONException {
        switch (request.optInt("protocol")) {
            case 10000:
                if (suspended || !games.contains(request.optString("gameid"))) {
                    return reply(0, suspended ? "游戏已停服" : "游戏未开通").put("status", suspended ? 0 : 1);
                }
                return reply(1, "初始化成功").put("status", 1)
                        .put("data", new JSONObject().put("custom_service_url", "http://sdk.example/service?gameid=" + request.optString("gameid")));
            case 10001:
                if (updateFile == null || updateVersion.equals(request.optString("version"))) {
                    return reply(0, "已是最新版本");
                }
                return reply(1, "发现新版本").put("flag", 1)
                        .put("filepath", "http://sdk.example/files/" + updateFile).put("filemd5", md5(files.get(updateFile)));
            default:
                return reply(0, "未知协议 " + request.optInt("protocol"));
        }
    }

    private JSONObject channel(String path, JSONObject request) throws JSONException {
        boolean activated = games.contains(request.optString("gameid"));
        switch (path) {
            case "/Activate":
                return activated ? reply(1, "激活成功") : reply(0, "游戏未开通，无法激活");
            case "/Announcement":
                return announcement == null ? reply(0, "没有公告") : new JSONObject(announcement).put("result", 1);
            case "/Version":
                if (updateFile == null || updateVersion.equals(request.optString("version_name"))) {
                    return reply(0, "已是最新版本");
                }
                return reply(1, "发现新版本").put("data", new JSONObject().put("flag", 1)
                        .put("version_code", updateVersion).put("url", "http://api.example/files/" + updateFile).toString());
            default:
                return reply(0, "未知接口 " + path);
        }
    }

    static JSONObject reply(int result, String msg) throws JSONException {
        return new JSONObject().put("result", result).put("msg", msg);
    }

    private static Map<String, String> form(InputStream body) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : new String(readAll(body), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void serveFile(HttpExchange exchange, byte[] content) throws IOException {
        if (content == null) {
            send(exchange, 404, new byte[0]);
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        int to = content.length - 1;
        if (range != null) {
            String[] bounds = range.substring("bytes=".length()).split("-");
            from = Integer.parseInt(bounds[0]);
            to = Math.min(Integer.parseInt(bounds[1]), to);
        }
        send(exchange, range == null ? 200 : 206, Arrays.copyOfRange(content, from, to + 1));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String md5(byte[] content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(content)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
