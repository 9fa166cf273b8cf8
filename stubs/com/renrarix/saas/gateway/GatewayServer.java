// Stand-in for the app's gateway server (a loopback replacement on in-memory data; see the class comment).
package com.renrarix.saas.gateway;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import okhttp3.Credentials;
import stubserver.OssStsServer;

/**
 * Stand-in for the app's gateway (the server behind CacheUtil.HOST_API, endpoints in app/network/ApiService.kt).
 * It serves on loopback, on in-memory data: accounts with mobile, password, shop and permissions; access and
 * refresh tokens issued at login and refresh and checked on every call; messages, orders, store goals and the
 * published app version, and the OSS upload policy (temporary credentials of the OSS stand-in set as
 * {@link #oss}). Every reply is the gateway's envelope {success, code, msg, data}. Tests and the run
 * command start it and point CacheUtil.HOST_API at {@link #url()}; {@link #requests} records what it received.
 */
public final class GatewayServer {
    /** The client credentials the app sends on login and refresh (Constants.BASIC_TOKEN). */
    public static final String CLIENT_AUTH = Credentials.basic("CLIENT_ID_PLACEHOLDER", "CLIENT_SECRET_PLACEHOLDER");
    public static final String TOKEN_TYPE = "Bearer ";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    public static final class Account {
        public String userId, mobile, password, displayName, merchantName, merchantCode, headImage = "";
        public int merchantId;
        /** Permission tree: top resource code -> its child resource codes. */
        public final Map<String, List<String>> permissions = new LinkedHashMap<>();
    }

    public static final class Message {
        public int id, messageType, isRead;
        public String userId, title, content, pushTime, openPath;
    }

    public static final class Order {
        public String id, userId, keyText;
        public boolean purchase;
        /** "approve", "pay", "receive" or "done". */
        public String status;
    }

    /** What the gateway received: method, path, headers (lower-case names) and body. */
    public static final class Request {
        public String method, path, query, body;
        public Map<String, String> headers = new HashMap<>();
    }

    private static final class Session {
        String userId, access, refresh;
        long expiresAt;
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    public final List<Account> accounts = Collections.synchronizedList(new ArrayList<>());
    public final List<Message> messages = Collections.synchronizedList(new ArrayList<>());
    public final List<Order> orders = Collections.synchronizedList(new ArrayList<>());
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final List<Session> sessions = new ArrayList<>();
    private final Map<Integer, BigDecimal[]> storeFigures = new HashMap<>();
    private Map<String, Object> version;
    /** The OSS stand-in whose credentials base-api/oss/policy hands out. */
    public OssStsServer oss;
    /** Lifetime of an access token; tests shorten it to exercise the refresh path. */
    public long tokenLifetimeMillis = 7L * 24 * 3600 * 1000;

    public GatewayServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        publishVersion(5, "1.1.2", "当前版本", url() + "/app/saas-1.1.2.apk", 20.5); // the current release
    }

    public GatewayServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public Account addAccount(String userId, String mobile, String password, String displayName,
                              String merchantName, int merchantId) {
        Account a = new Account();
        a.userId = userId;
        a.mobile = mobile;
        a.password = password;
        a.displayName = displayName;
        a.merchantName = merchantName;
        a.merchantId = merchantId;
        a.merchantCode = "M" + merchantId;
        accounts.add(a);
        return a;
    }

    public Message addMessage(String userId, int messageType, String title, String content, String openPath) {
        Message m = new Message();
        m.id = messages.size() + 1;
        m.userId = userId;
        m.messageType = messageType;
        m.title = title;
        m.content = content;
        m.openPath = openPath;
        m.pushTime = new SimpleDateFormat(TIME, Locale.CHINA).format(new Date());
        messages.add(m);
        return m;
    }

    public Order addOrder(String userId, boolean purchase, String keyText, String status) {
        Order o = new Order();
        o.id = (purchase ? "P" : "S") + (orders.size() + 1);
        o.userId = userId;
        o.purchase = purchase;
        o.keyText = keyText;
        o.status = status;
        orders.add(o);
        return o;
    }

    /** A shop's month so far (revenue, gross profit) and its targets (revenue, gross profit, margin as a fraction). */
    public synchronized void setStoreFigures(int merchantId, String revenue, String gross, String revenueTarget,
                                             String grossTarget, String marginTarget) {
        storeFigures.put(merchantId, new BigDecimal[]{new BigDecimal(revenue), new BigDecimal(gross),
                new BigDecimal(revenueTarget), new BigDecimal(grossTarget), new BigDecimal(marginTarget)});
    }

    public synchronized void publishVersion(int code, String version, String content, String apkUrl, double size) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("apkUrl", apkUrl);
        v.put("appSize", size);
        v.put("code", code);
        v.put("isForce", 0);
        v.put("content", content);
        v.put("publishTime", new SimpleDateFormat(TIME, Locale.CHINA).format(new Date()));
        v.put("version", version);
        this.version = v;
    }

    /** The requests received on a path (e.g. "/user-api/login"). */
    public List<Request> received(String path) {
        List<Request> out = new ArrayList<>();
        synchronized (requests) {
            for (Request r : requests) if (r.path.equals(path)) out.add(r);
        }
        return out;
    }

    private void handle(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        r.query = ex.getRequestURI().getRawQuery();
        r.body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(Locale.US), v.get(0)));
        requests.add(r);
        Object[] reply;
        synchronized (this) {
            reply = route(r);
        }
        byte[] out = gson.toJson(envelope((Integer) reply[0], (String) reply[1], reply[2])).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", code == 200);
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static Object[] ok(Object data) {
        return new Object[]{200, "成功", data};
    }

    private static Object[] fail(int code, String msg) {
        return new Object[]{code, msg, null};
    }

    private Object[] route(Request r) {
        String auth = r.headers.get("authorization");
        switch (r.path) {
            case "/user-api/login":
                return login(form(r.body), auth);
            case "/user-api/refresh/token":
                return refresh(json(r.body), auth);
            case "/base-api/app/theLast":
                return ok(version);
            case OssStsServer.STS_PATH:
                return oss == null ? fail(503, "OSS未配置") : ok(oss.issueCredentials());
        }
        Session s = session(auth);
        if (s == null) return fail(401, "登录已过期，请重新登录");
        Account a = account(s.userId);
        switch (r.path) {
            case "/user-api/user/getUserInfo":
                return ok(userOf(a));
            case "/user-api/switch/user": {
                Session old = session(json(r.body).has("oldUserToken") ? json(r.body).get("oldUserToken").getAsString() : null);
                // the account left goes offline: its access token ends, its refresh token still switches back to it
                if (old != null && old != s) old.expiresAt = 0;
                return ok(null);
            }
            case "/user-api/offline":
            case "/user-api/user/logout":
                sessions.remove(s);
                return ok(null);
            case "/user-api/role/role2LevelResources":
                return ok(permissionsOf(a));
            case "/saas-api/order/getCount":
                return ok(counts(a));
            case "/saas-api/order/queryStoreGoal":
                return storeGoal(a);
            case "/saas-api/order/queryPurchaseOrderList":
            case "/saas-api/order/querySaleOrderList":
                return ok(ordersOf(a, r.path.contains("Purchase"), json(r.body)));
            case "/base-api/query/message/statistics":
                return ok(messageTypes(a));
            case "/base-api/query/message/list":
                return ok(messagePage(a, json(r.body)));
            case "/base-api/read/message":
                return readMessages(a, json(r.body));
        }
        return fail(404, "接口不存在: " + r.path);
    }

    private Object[] login(Map<String, String> form, String auth) {
        if (!CLIENT_AUTH.equals(auth)) return fail(401, "客户端认证失败");
        for (Account a : accounts) {
            if (a.mobile.equals(form.get("username"))) {
                if (!a.password.equals(form.get("password"))) break;
                return ok(issue(a.userId));
            }
        }
        return fail(400, "用户名或密码错误");
    }

    private Object[] refresh(JsonObject body, String auth) {
        if (!CLIENT_AUTH.equals(auth)) return fail(401, "客户端认证失败");
        String access = body.has("accessToken") ? body.get("accessToken").getAsString() : "";
        String refresh = body.has("refreshToken") ? body.get("refreshToken").getAsString() : "";
        for (Session s : sessions) {
            if (s.access.equals(access) && s.refresh.equals(refresh)) {
                sessions.remove(s);
                return ok(issue(s.userId));
            }
        }
        return fail(401, "刷新令牌无效");
    }

    private Map<String, Object> issue(String userId) {
        Session s = new Session();
        s.userId = userId;
        s.access = UUID.randomUUID().toString().replace("-", "");
        s.refresh = UUID.randomUUID().toString().replace("-", "");
        s.expiresAt = System.currentTimeMillis() + tokenLifetimeMillis;
        sessions.add(s);
        SimpleDateFormat f = new SimpleDateFormat(TIME, Locale.CHINA);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("expiration", f.format(new Date(s.expiresAt)));
        m.put("refreshToken", s.refresh);
        m.put("refreshTokenExpiration", f.format(new Date(s.expiresAt + 30L * 24 * 3600 * 1000)));
        m.put("token", s.access);
        m.put("tokenType", TOKEN_TYPE);
        return m;
    }

    private Session session(String auth) {
        if (auth == null) return null;
        String token = auth.startsWith(TOKEN_TYPE) ? auth.substring(TOKEN_TYPE.length()) : auth;
        for (Session s : sessions) {
            if (s.access.equals(token) && s.expiresAt > System.currentTimeMillis()) return s;
        }
        return null;
    }

    private Account account(String userId) {
        for (Account a : accounts) if (a.userId.equals(userId)) return a;
        throw new IllegalStateException("no account " + userId);
    }

    private static Map<String, Object> userOf(Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", a.userId);
        m.put("username", a.mobile);
        m.put("displayName", a.displayName);
        m.put("mobile", a.mobile);
        m.put("merchantName", a.merchantName);
        m.put("merchantId", a.merchantId);
        m.put("merchantCode", a.merchantCode);
        m.put("headImage", a.headImage);
        return m;
    }

    /** The gateway's resource groups (code -> id); the to-do group is resource 33, the app lays its children out as to-dos. */
    private static final Map<String, Integer> GROUP_IDS = Map.of("indexTop", 31, "topCommission", 33, "index", 35);
    /** Display names of the to-do resources (the app shows the server's name on a to-do cell). */
    private static final Map<String, String> NAMES = Map.of("commissionApprove", "审批", "commissionPayment", "付款",
            "commissionReceipt", "收款");

    private List<Map<String, Object>> permissionsOf(Account a) {
        List<Map<String, Object>> top = new ArrayList<>();
        int id = 1;
        for (Map.Entry<String, List<String>> e : a.permissions.entrySet()) {
            int groupId = GROUP_IDS.getOrDefault(e.getKey(), id++);
            List<Map<String, Object>> children = new ArrayList<>();
            for (String code : e.getValue()) children.add(resource(String.valueOf(groupId * 100 + children.size()), String.valueOf(groupId), code, new ArrayList<>()));
            top.add(resource(String.valueOf(groupId), "0", e.getKey(), children));
        }
        return top;
    }

    private Map<String, Object> resource(String id, String parentId, String code, List<Map<String, Object>> children) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("parentId", parentId);
        m.put("name", NAMES.getOrDefault(code, code));
        // the page of the resource on the portal (served from this host in tests)
        m.put("menuPath", "0".equals(parentId) ? "" : url() + "/b/" + code);
        m.put("component", "");
        m.put("iconName", "");
        m.put("sort", id);
        m.put("role2LevelResourcesItemVos", children);
        m.put("count", 0);
        m.put("resourcesCode", code);
        m.put("type", 3);
        return m;
    }

    private Map<String, Object> counts(Account a) {
        int unread = 0, approve = 0, pay = 0, receive = 0;
        for (Message m : messages) if (m.userId.equals(a.userId) && m.isRead == 0) unread++;
        for (Order o : orders) {
            if (!o.userId.equals(a.userId)) continue;
            if ("approve".equals(o.status)) approve++;
            if (o.purchase && "pay".equals(o.status)) pay++;
            if (!o.purchase && "receive".equals(o.status)) receive++;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("unreadCount", unread);
        m.put("approveWaitCount", approve);
        m.put("purchaseWaitCount", pay);
        m.put("saleWaitCount", receive);
        return m;
    }

    private Object[] storeGoal(Account a) {
        BigDecimal[] f = storeFigures.get(a.merchantId);
        if (f == null) return fail(500, "门店未设置目标");
        BigDecimal margin = f[0].signum() == 0 ? BigDecimal.ZERO : f[1].divide(f[0], 4, RoundingMode.HALF_UP);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("monthlyRevenue", f[0]);
        m.put("revenue", f[2]);
        m.put("revenueProgressValue", progress(f[0], f[2]));
        m.put("gross", f[1]);
        m.put("grossProfit", f[3]);
        m.put("grossProgressValue", progress(f[1], f[3]));
        m.put("grossRate", margin);
        m.put("grossMargin", f[4]);
        m.put("rateProgressValue", progress(margin, f[4]));
        return ok(m);
    }

    /** Progress towards a target as a fraction (0.25 = a quarter done), as the app's progress rows read it. */
    private static BigDecimal progress(BigDecimal done, BigDecimal target) {
        return target.signum() == 0 ? BigDecimal.ZERO : done.divide(target, 4, RoundingMode.HALF_UP);
    }

    private Map<String, Object> ordersOf(Account a, boolean purchase, JsonObject body) {
        String key = body.has("keyWord") ? body.get("keyWord").getAsString() : "";
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order o : orders) {
            if (o.userId.equals(a.userId) && o.purchase == purchase && o.keyText.contains(key)) {
                list.add(Collections.singletonMap("id", o.id));
            }
        }
        return page(list, 1, Math.max(list.size(), 1));
    }

    private List<Map<String, Object>> messageTypes(Account a) {
        Map<Integer, Map<String, Object>> byType = new LinkedHashMap<>();
        for (Message m : messages) {
            if (!m.userId.equals(a.userId)) continue;
            Map<String, Object> t = byType.get(m.messageType);
            if (t == null) {
                t = new LinkedHashMap<>();
                t.put("title", "消息" + m.messageType);
                t.put("iconUrl", "");
                t.put("type", m.messageType);
                t.put("count", 0);
                byType.put(m.messageType, t);
            }
            t.put("content", m.title);
            t.put("pushTime", m.pushTime);
            if (m.isRead == 0) t.put("count", (Integer) t.get("count") + 1);
        }
        return new ArrayList<>(byType.values());
    }

    private Map<String, Object> messagePage(Account a, JsonObject body) {
        int pageNum = body.has("pageNum") ? body.get("pageNum").getAsInt() : 1;
        int pageSize = body.has("pageSize") ? body.get("pageSize").getAsInt() : 20;
        int type = body.has("messageType") ? body.get("messageType").getAsInt() : -1;
        List<Map<String, Object>> all = new ArrayList<>();
        for (Message m : messages) {
            if (!m.userId.equals(a.userId) || m.messageType != type) continue;
            Map<String, Object> i = new LinkedHashMap<>();
            i.put("id", m.id);
            i.put("messageTitle", m.title);
            i.put("messageContent", m.content);
            i.put("messageType", m.messageType);
            i.put("type", 2);
            i.put("isRead", m.isRead);
            i.put("pushTime", m.pushTime);
            i.put("openPath", m.openPath);
            all.add(i);
        }
        int from = Math.min((pageNum - 1) * pageSize, all.size());
        Map<String, Object> p = page(new ArrayList<>(all.subList(from, Math.min(from + pageSize, all.size()))), pageNum, pageSize);
        p.put("total", all.size());
        p.put("pages", (all.size() + pageSize - 1) / pageSize);
        return p;
    }

    private Object[] readMessages(Account a, JsonObject body) {
        Integer id = body.has("id") ? body.get("id").getAsInt() : null;
        for (Message m : messages) {
            if (m.userId.equals(a.userId) && (id == null || m.id == id)) m.isRead = 1;
        }
        return ok(null);
    }

    private static Map<String, Object> page(List<?> list, int pageNum, int pageSize) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("list", list);
        p.put("pageNum", pageNum);
        p.put("pageSize", pageSize);
        p.put("total", list.size());
        p.put("pages", 1);
        return p;
    }

    private static JsonObject json(String body) {
        if (body == null || body.isEmpty()) return new JsonObject();
        return JsonParser.parseString(body).getAsJsonObject();
    }

    private static Map<String, String> form(String body) {
        Map<String, String> m = new HashMap<>();
        for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }
}
