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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes each request by path. Paths under /files/ serve stored bytes, the order check reads the
 * raw form, the root path goes to platform by its protocol number, and other paths go to channel.
 * Every decoded request is kept in requests for received to filter. start must run before
 * useAsProxy, which reads the bound port, and stop clears both proxy settings. Accounts, codes and
 * sessions live only in this object's maps, so nothing outlasts it.
 */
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
    /** Real-name check asked of phone registrations: 0 none, 1 optional, 2 required. */
    public int idcardVerify;
    /** Accounts by login name, and the verification codes last sent to each email or phone. */
    public final Map<String, Account> accounts = Collections.synchronizedMap(new HashMap<String, Account>());
    public final Map<String, String> codes = Collections.synchronizedMap(new HashMap<String, String>());
    /** The pay types 10018 offers, and whether /Pay sends the player to the web pay page (swop). */
    public final List<String> payTypes = new ArrayList<>(Arrays.asList("bluepayCashcard", "bluepaySms", "googlepay"));
    public boolean webPay;
    /** The public key of the app's Play products, handed to the Google Play purchase flow. */
    public String googlePublicKey = "standin-play-public-key";
    /** Every request received, decoded, with "path" added. */
    public final List<JSONObject> requests = Collections.synchronizedList(new ArrayList<JSONObject>());

    private HttpServer http;
    private final java.util.Random random = new java.util.Random();

    /** An account of the platform. */
    public static class Account {
        public final int id;
        public String loginname;
        public String password;
        public String email = "";
        public String phone = "";
        public String truename = "";
        public String idcard = "";
        public int oauthType;
        public String oauthToken;
        public boolean bound;
        public String sessionid = "";

        Account(int id, String loginname, String password) {
            this.id = id;
            this.loginname = loginname;
            this.password = password;
        }
    }

    public Account addAccount(String loginname, String password) {
        Account account = new Account(100000 + accounts.size() + 1, loginname, password);
        accounts.put(loginname, account);
        return account;
    }

    private Account byId(int id) {
        synchronized (accounts) {
            for (Account account : accounts.values()) {
                if (account.id == id) {
                    return account;
                }
            }
        }
        return null;
    }

    private Account byToken(String token) {
        synchronized (accounts) {
            for (Account account : accounts.values()) {
                if (token.equals(account.oauthToken)) {
                    return account;
                }
            }
        }
        return null;
    }

    /** A signed-in account's reply: a new session and the user fields the app reads. */
    private JSONObject signedIn(Account account, boolean first) throws JSONException {
        account.sessionid = Long.toHexString(random.nextLong());
        JSONObject user = new JSONObject().put("id", String.valueOf(account.id)).put("loginname", account.loginname)
                .put("sessionid", account.sessionid).put("systemname", "android").put("pnumber", account.phone)
                .put("idcard", account.idcard).put("ext", "").put("oauth_type", account.oauthType)
                .put("is_bind", account.bound ? "1" : "0").put("is_first", first ? "1" : "0");
        return reply(1, "登录成功").put("datas", user);
    }

    /**
     * The code is only stored for checkCode, never mailed or texted as a real verification service
     * would; a run reads it from codes.
     */
    private String sendCode(String to) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(to, code);
        return code;
    }

    /**
     * Removing the entry makes each code single-use, so a second check with the same code fails.
     */
    private boolean checkCode(String to, String code) {
        return code != null && code.equals(codes.remove(to));
    }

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
            if (path.equals("/OrderStatus/getPayOrder")) {
                JSONObject request = new JSONObject(form(exchange.getRequestBody())).put("path", path);
                requests.add(request);
                send(exchange, 200, orderStatus(request).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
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
                return accountOperation(request);
        }
    }

    private JSONObject accountOperation(JSONObject request) throws JSONException {
        String loginname = request.optString("loginname");
        Account account = accounts.get(loginname);
        Account user = byId(request.optInt("userid"));
        switch (request.optInt("protocol")) {
            case 10002:
            case 10023:
                boolean phone = request.optInt("protocol") == 10023;
                if (phone) {
                    loginname = request.optString("pnumber");
                    if (!checkCode(loginname, request.optString("random"))) {
                        return reply(0, "验证码错误");
                    }
                }
                if (accounts.containsKey(loginname)) {
                    return reply(0, "账号已存在");
                }
                account = addAccount(loginname, request.optString("password"));
                account.email = request.optString("email");
                account.phone = phone ? loginname : "";
                JSONObject registered = signedIn(account, true).put("msg", "注册成功");
                registered.getJSONObject("datas").put("is_idcard_verify", phone ? idcardVerify : 0);
                return registered;
            case 10009:
                do {
                    loginname = "yk" + (100000 + random.nextInt(900000));
                } while (accounts.containsKey(loginname));
                account = addAccount(loginname, request.optString("password"));
                JSONObject reply = signedIn(account, true);
                reply.getJSONObject("datas").put("password", account.password);
                return reply;
            case 10003:
                if (account == null) {
                    return reply(0, "账号不存在");
                }
                return account.password.equals(request.optString("password")) ? signedIn(account, false) : reply(0, "密码错误");
            case 10029:
                String token = request.optString("oauth_token");
                account = byToken(token);
                boolean first = account == null;
                if (first) {
                    String prefix = request.optInt("oauth_type") == 1 ? "fb" : "gg";
                    account = addAccount(prefix + (100000 + accounts.size() + 1), "");
                    account.oauthType = request.optInt("oauth_type");
                    account.oauthToken = token;
                }
                return signedIn(account, first);
            case 10022:
                sendCode(request.optString("pnumber"));
                return reply(1, "验证码已发送");
            case 10030:
                if (request.optInt("action") == 3 && (account == null || !account.email.equals(request.optString("email")))) {
                    return reply(0, "账号与邮箱不匹配");
                }
                sendCode(request.optString("email"));
                return reply(1, "验证码已发送");
            case 10008:
                if (account == null || !account.email.equals(request.optString("email"))
                        || !checkCode(account.email, request.optString("random"))) {
                    return reply(0, "验证码错误");
                }
                account.password = request.optString("newpassword");
                return reply(1, "重置密码成功");
            case 10021:
                if (user == null) {
                    return reply(0, "用户不存在");
                }
                user.truename = request.optString("truename");
                user.idcard = request.optString("idcard");
                return reply(1, "实名认证成功");
            case 10031:
                if (user == null || !checkCode(request.optString("email"), request.optString("verify_code"))) {
                    return reply(0, "验证码错误");
                }
                user.email = request.optString("email");
                return reply(1, "绑定邮箱成功");
            case 10032:
                if (user == null || accounts.containsKey(loginname)) {
                    return reply(0, "账号已存在");
                }
                accounts.remove(user.loginname);
                user.loginname = loginname;
                user.password = request.optString("password");
                user.bound = true;
                accounts.put(loginname, user);
                return reply(1, "绑定账号成功");
            case 10018:
                if (user == null) {
                    return reply(0, "用户不存在");
                }
                return reply(1, "下单成功").put("datas", payTypes(request).toString());
            case 10033:
                return purchase(request);
            case 10010:
                return reply(1, "上报成功");
            case 10034:
                if (user == null || !user.password.equals(request.optString("oldpassword"))) {
                    return reply(0, "原密码错误");
                }
                user.password = request.optString("newpassword");
                return reply(1, "修改密码成功");
            default:
                return reply(0, "未知协议 " + request.optInt("protocol"));
        }
    }

    private JSONObject channel(String path, JSONObject request) throws JSONException {
        boolean activated = games.contains(request.optString("gameid"));
        switch (path) {
            case "/Activate":
                return activated ? reply(1, "激活成功") : reply(0, "游戏未开通，无法激活");
            case "/Pay":
                String order = "YN" + System.currentTimeMillis() + requests.size();
                JSONObject placed = reply(1, "下单成功").put("orderid", order).put("swop", webPay ? "1" : "0");
                return webPay ? placed.put("url", "http://sdk.payhost.example/GameWindow/webpay?orderid=" + order) : placed;
            case "/GameInfo":
                return reply(1, "上报成功");
            case "/Login":
                Account account = byId(request.optInt("uid"));
                if (account == null || !account.sessionid.equals(request.optString("token"))) {
                    return reply(0, "登录校验失败");
                }
                return reply(1, "登录成功").put("userid", "gm" + account.id).put("uid", String.valueOf(account.id))
                        .put("sessionid", account.sessionid).put("ext", "");
            case "/Announcement":
                return announcement == null ? reply(0, "没有公告") : new JSONObject(announcement).put("result", 1);
            // Like the platform's 10001 check, an update is offered only when updateFile is set
            // and the reported version differs from updateVersion.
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

    /** The pay types offered for an order of the platform (10018), as the pay screens list them. */
    private JSONArray payTypes(JSONObject request) throws JSONException {
        String order = request.optString("cporderid");
        String price = request.optString("amount");
        String payPage = "http://sdk.payhost.example/GameWindow/";
        JSONArray types = new JSONArray();
        for (String type : payTypes) {
            JSONObject offer = new JSONObject().put("pay_type", type).put("introduction", type).put("details", type + " " + price);
            if (type.equals("googlepay")) {
                offer.put("order_id", order).put("product_id", request.optString("pid")).put("public_key", googlePublicKey)
                        .put("price", price).put("notifyUrl", "http://sdk.example/notify");
            } else {
                offer.put("url", payPage + type + "?orderid=" + order + "&transactionId=" + order + "&price=" + price);
            }
            if (type.equals("bluepaySms")) {
                JSONArray prices = new JSONArray();
                for (int units : new int[]{60, 300}) {
                    prices.put(new JSONObject().put("pay_price", units / 60.0).put("game_price", units).put("game_unit", "钻石")
                            .put("url", payPage + "sms?orderid=" + order + "&units=" + units).put("product_id", "gem_" + units)
                            .put("pay_unit", "USD").put("introduction", units + " 钻石"));
                }
                offer.put("price_list", prices);
            }
            types.put(offer);
        }
        return types;
    }

    /** Play purchases uploaded for checking (10033): the stand-in bills nobody, so none is paid. */
    protected JSONObject purchase(JSONObject request) throws JSONException {
        return reply(0, "支付未完成");
    }

    /** The channel's order check: no payment reaches the stand-in, so every order is unpaid. */
    protected JSONObject orderStatus(JSONObject request) throws JSONException {
        return reply(0, "订单未支付");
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
