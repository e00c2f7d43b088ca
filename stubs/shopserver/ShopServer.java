package shopserver;

import static com.britenor.jjx.model.ProtocolConst.*;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in replacement for the shop server the app talks to (the real one is not part of this
 * project). Serves the ProtocolConst paths on 127.0.0.1 from the catalogue in shop.json, keeps all
 * state in memory, and serves solid-colour placeholder PNGs at /img/NAME.png.
 * Request: POST form field "json". Reply: {"status":{...},"data":...,"paginated":{...}}.
 */
public class ShopServer {
    private final int port;
    private HttpServer server;
    private String base;
    private JSONObject shop;
    private final Map<String, JSONObject> sessions = new HashMap<String, JSONObject>(); // sid -> user

    public ShopServer(int port) {
        this.port = port;
    }

    /** Starts serving and returns the base address, e.g. http://127.0.0.1:PORT/ */
    public String start() {
        try (InputStream in = ShopServer.class.getResourceAsStream("/shopserver/shop.json")) {
            shop = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] body;
        if (path.startsWith("img/")) {
            ex.getResponseHeaders().set("Content-Type", "image/png");
            body = png(path.hashCode() & 0xffffff);
        } else {
            String json = "{}";
            for (String field : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                if (field.startsWith("json=")) {
                    json = URLDecoder.decode(field.substring(5), "UTF-8");
                }
            }
            JSONObject reply;
            try {
                reply = answer(path, new JSONObject(json));
            } catch (JSONException | RuntimeException e) {
                reply = fail(1, "bad request: " + e.getMessage());
            }
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            body = reply.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String path, JSONObject req) throws JSONException {
        JSONObject s = req.optJSONObject("session");
        JSONObject user = s == null ? null : sessions.get(s.optString("sid"));
        if (user != null && !user.getString("id").equals(s.optString("uid"))) {
            user = null;
        }
        switch (path) {
            case SIGNIN: {
                JSONObject u = find("users", "name", req.optString("name"));
                if (u == null || !u.getString("password").equals(req.optString("password"))) {
                    return fail(1, "用户名或密码错误");
                }
                return signedIn(u);
            }
            case SIGNUP:
                if (req.optString("name").isEmpty() || req.optString("password").isEmpty()) {
                    return fail(1, "请填写用户名和密码");
                }
                if (find("users", "name", req.getString("name")) != null) {
                    return fail(11, "用户名已存在");
                }
                return signedIn(newUser(req.getString("name"), req.getString("password"), req.optString("email"), ""));
            case LOGIN: {
                String openId = req.optString("open_id");
                if (openId.isEmpty()) {
                    return fail(1, "open_id missing");
                }
                JSONObject u = find("users", "open_id", openId);
                return signedIn(u != null ? u : newUser(req.optString("username"), "", "", openId));
            }
            case HOMEDATA:
                return ok(new JSONObject().put("hotproducts", simple(goods(HOT_LIST, new JSONObject())))
                        .put("newproducts", simple(goods(NEW_LIST, new JSONObject()))));
            case SUPPLIERS_HOMEHOTPRODUCT:
                return ok(simple(goods(HOT_LIST, new JSONObject())));
            case SEARCH:
            case HOT_LIST:
            case NEW_LIST:
                return page(simple(goods(path, req.optJSONObject("filter"))), req);
            case GOODSDETAIL: {
                JSONObject g = find("goods", "id", req.optString("goods_id"));
                if (g == null) {
                    return fail(1, "没有这个商品");
                }
                if (user != null) {
                    browsed(user, g.getInt("id"));
                }
                return ok(detail(g, true));
            }
            case COMMENTS: {
                JSONArray rows = new JSONArray();
                String sort = req.optString("sort_by");
                for (JSONObject c : list("comments")) {
                    int rank = c.getInt("rank");
                    if (c.getInt("goods_id") == req.optInt("goods_id") && (sort.equals("high") ? rank >= 4
                            : sort.equals("general") ? rank == 3 : sort.equals("low") ? rank <= 2 : true)) {
                        rows.put(c);
                    }
                }
                return page(rows, req);
            }
            case SUPPLIERS_CATEGORY: {
                JSONArray rows = new JSONArray();
                for (JSONObject c : list("categories")) {
                    JSONArray children = new JSONArray();
                    for (int i = 0; i < c.getJSONArray("children").length(); i++) {
                        children.put(category(c.getJSONArray("children").getJSONObject(i), new JSONArray()));
                    }
                    rows.put(category(c, children));
                }
                return ok(rows);
            }
            case BRANDS_LIST: {
                JSONArray rows = new JSONArray();
                for (JSONObject b : list("brands")) {
                    rows.put(new JSONObject().put("brand_id", b.getString("brand_id")).put("brand_name", b.getString("brand_name"))
                            .put("url", img(b.getString("logo"))).put("brand_banner", img(b.getString("banner"))));
                }
                return ok(rows);
            }
            case BANK_LIST:
                return ok(shop.getJSONArray("banks"));
            case CONFIG:
                return ok(shop.getJSONObject("config"));
            case MSG_UNREAD: {
                int count = 0;
                for (int i = 0; user != null && i < arr(user, "words").length(); i++) {
                    count += arr(user, "words").getJSONObject(i).optString("re_msg_content").isEmpty() ? 0 : 1;
                }
                return ok(new JSONObject().put("count", count));
            }
        }
        if (user == null) {
            return fail(100, "请先登录");
        }
        return answerUser(path, req, user);
    }

    /** Paths for the signed-in user. */
    private JSONObject answerUser(String path, JSONObject req, JSONObject user) throws JSONException {
        switch (path) {
            case USERINFO:
                return ok(new JSONObject().put("id", user.get("id")).put("name", user.get("name"))
                        .put("email", user.optString("email")).put("mobile", user.optString("mobile")));
            case PASSWORD_PWD:
                if (!user.getString("password").equals(req.optString("oldpasswd_user"))) {
                    return ok(new JSONObject().put("info", "原密码错误"));
                }
                user.put("password", req.getString("passwd_user"));
                return ok(new JSONObject().put("info", "ok"));
            case COLLECT_LIST: {
                JSONArray rows = new JSONArray(), collect = reversed(arr(user, "collect"));
                for (int i = 0; i < collect.length(); i++) {
                    JSONObject rec = collect.getJSONObject(i);
                    JSONObject g = find("goods", "id", rec.getString("goods_id"));
                    rows.put(new JSONObject().put("rec_id", rec.getInt("rec_id")).put("goods_id", g.getInt("id"))
                            .put("name", g.getString("name")).put("shop_price", g.getString("shop_price"))
                            .put("img", photo(g.getString("img"))));
                }
                return page(rows, req);
            }
            case COLLECT_DELETE: {
                JSONArray collect = arr(user, "collect");
                for (int i = 0; i < collect.length(); i++) {
                    if (collect.getJSONObject(i).getString("rec_id").equals(req.optString("rec_id"))) {
                        collect.remove(i);
                        return ok(null);
                    }
                }
                return fail(1, "没有这条记录");
            }
            case COLLECTION_CREATE: {
                JSONObject r = find("redpapers", "serial", req.optString("serial"));
                if (r == null || !r.optString("owner").isEmpty()) {
                    return fail(1, "红包序号无效");
                }
                r.put("owner", user.getString("id"));
                return redpapers(user, req.optInt("flag"), req);
            }
            case REDPAPER:
                return redpapers(user, req.optInt("flag"), req);
            case PACKET_INFO: {
                double k = user.optDouble("kprice", 0), w = user.optDouble("wprice", 0);
                return ok(new JSONArray().put(new JSONObject().put("allprice", money(k + w)).put("kprice", money(k))
                        .put("wprice", money(w)).put("bank", user.optString("bank"))
                        .put("bank_account", user.optString("bank_account")).put("bank_name", user.optString("bank_name"))
                        .put("mobile_phone", user.optString("mobile")).put("pwd_wallet", user.optString("wallet_pwd").isEmpty() ? "0" : "1")));
            }
            case WALLET_PASSWORD:
                if (req.optString("password").isEmpty()) {
                    return fail(1, "请输入密码");
                }
                if (!user.optString("wallet_pwd").isEmpty() && !user.getString("wallet_pwd").equals(req.optString("old_password"))) {
                    return fail(1, "原钱包密码错误");
                }
                user.put("wallet_pwd", req.getString("password"));
                return ok(null);
            case PAY_LIST:
                return page(reversed(arr(user, "log")), req);
            case RECHARGE: {
                JSONArray rows = new JSONArray();
                for (int i = arr(user, "records").length() - 1; i >= 0; i--) {
                    JSONObject r = arr(user, "records").getJSONObject(i);
                    if (r.getString("type").equals(req.optString("type"))) {
                        rows.put(r);
                    }
                }
                return page(rows, req);
            }
            case COMMIT_RECHARGE: {
                double amount = req.optDouble("amount", 0), k = user.optDouble("kprice", 0);
                if (!(amount > 0) || amount > k) {
                    return fail(1, "提现金额超出可用余额");
                }
                user.put("kprice", k - amount).put("wprice", user.optDouble("wprice", 0) + amount);
                arr(user, "records").put(new JSONObject().put("times", now()).put("type", "1").put("value", money(amount)).put("status", "处理中"));
                arr(user, "log").put(new JSONObject().put("times", now()).put("type", "减少").put("value", money(amount)).put("info", "提现"));
                return ok(null);
            }
            case GET_ALIPAYURL: {
                double amount = req.optDouble("amount", 0);
                if (!(amount > 0)) {
                    return fail(1, "金额错误");
                }
                // billing stand-in: shows the order as unpaid and credits nothing
                return ok("<html><head><meta charset=\"utf-8\"></head><body><h3>支付宝支付</h3><p>充值金额：￥" + money(amount)
                        + "</p><p>状态：未支付</p></body></html>");
            }
            case LEAVEWORD_ADD:
                if (req.optString("msg_title").isEmpty() || req.optString("msg_content").isEmpty()) {
                    return fail(1, "请填写主题和内容");
                }
                arr(user, "words").put(new JSONObject().put("msg_type", req.optInt("msg_type")).put("msg_title", req.getString("msg_title"))
                        .put("msg_content", req.getString("msg_content")).put("msg_time", now()));
                return ok(null);
            case LEAVEWORD_LIST:
                return page(reversed(arr(user, "words")), req);
            case BANK_BIND:
                if (req.optInt("bind_type") == 1) {
                    user.put("bank", "").put("bank_account", "").put("bank_name", "");
                    return ok(null);
                }
                if (req.optString("bank_name").isEmpty() || req.optString("bank_num").length() < 16 || req.optString("bank_username").length() < 2) {
                    return fail(1, "银行卡信息不全");
                }
                user.put("bank", req.getString("bank_name")).put("bank_account", req.getString("bank_num"))
                        .put("bank_name", req.getString("bank_username"));
                return ok(null);
        }
        return fail(1, "unknown path " + path);
    }

    // ---- goods ----

    /** The goods of a list path (hot, new or all) that pass the filter, in sort_by order. */
    private List<JSONObject> goods(String path, JSONObject filter) throws JSONException {
        if (filter == null) {
            filter = new JSONObject();
        }
        String keywords = filter.optString("keywords").toLowerCase();
        String cat = filter.optString("category_id"), brand = filter.optString("brand_id");
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject g : list("goods")) {
            if ((path.equals(HOT_LIST) && g.optInt("hot") == 0) || (path.equals(NEW_LIST) && g.optInt("new") == 0)
                    || !g.getString("name").toLowerCase().contains(keywords)
                    || (!cat.isEmpty() && !inCategory(g.getString("category_id"), cat))
                    || (!brand.isEmpty() && !g.getString("brand_id").equals(brand))) {
                continue;
            }
            found.add(g);
        }
        String sort = filter.optString("sort_by");
        Comparator<JSONObject> price = Comparator.comparingDouble(g -> g.optDouble("shop_price"));
        if (sort.equals("price_asc")) {
            found.sort(price);
        } else if (sort.equals("price_desc")) {
            found.sort(price.reversed());
        } else if (sort.equals("salesnum")) {
            found.sort(Comparator.comparingInt((JSONObject g) -> g.optInt("sales")).reversed());
        }
        return found;
    }

    /** A category matches itself and its children. */
    private boolean inCategory(String goodsCat, String cat) throws JSONException {
        if (goodsCat.equals(cat)) {
            return true;
        }
        JSONObject c = find("categories", "id", cat);
        return c != null && find(c.getJSONArray("children"), "id", goodsCat) != null;
    }

    /** Goods list rows (SIMPLEGOODS / HOTPRODUCTS keys). */
    private JSONArray simple(List<JSONObject> goods) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject g : goods) {
            rows.put(new JSONObject().put("id", g.getInt("id")).put("goods_id", g.getInt("id")).put("name", g.getString("name"))
                    .put("shop_price", g.getString("shop_price")).put("market_price", g.getString("market_price"))
                    .put("promote_price", g.getString("promote_price")).put("img", photo(g.getString("img")))
                    .put("promotion_info", arr(g, "promotion")));
        }
        return rows;
    }

    /** Goods detail (GOODS keys); the fittings are given without their own lists. */
    private JSONObject detail(JSONObject g, boolean deep) throws JSONException {
        String promote = g.getString("promote_price");
        JSONObject o = new JSONObject().put("id", g.getInt("id")).put("goods_name", g.getString("name"))
                .put("img", photo(g.getString("img"))).put("shop_price", g.getString("shop_price"))
                .put("market_price", g.getString("market_price")).put("promote_price", promote)
                .put("formated_promote_price", "￥" + (Double.parseDouble(promote) == 0 ? g.getString("shop_price") : promote));
        if (deep) {
            JSONArray fittings = new JSONArray(), links = new JSONArray();
            for (int i = 0; i < arr(g, "fittings").length(); i++) {
                fittings.put(detail(find("goods", "id", arr(g, "fittings").getString(i)), false));
            }
            for (int i = 0; i < arr(g, "links").length(); i++) {
                JSONObject l = find("goods", "id", arr(g, "links").getString(i));
                links.put(new JSONObject().put("id", l.getInt("id")).put("goods_name", l.getString("name"))
                        .put("shop_price", l.getString("shop_price")).put("market_price", l.getString("market_price"))
                        .put("goods_thumb", img(l.getString("img"))));
            }
            o.put("goods_fittings", fittings).put("links", links);
        }
        return o;
    }

    private JSONObject category(JSONObject c, JSONArray children) throws JSONException {
        return new JSONObject().put("id", c.getInt("id")).put("name", c.getString("name"))
                .put("photo_thumb", img(c.getString("photo"))).put("children", children);
    }

    // ---- users ----

    private JSONObject newUser(String name, String password, String email, String openId) throws JSONException {
        JSONObject u = new JSONObject().put("id", String.valueOf(shop.getJSONArray("users").length() + 1))
                .put("name", name).put("password", password).put("email", email).put("open_id", openId);
        shop.getJSONArray("users").put(u);
        return u;
    }

    private JSONObject signedIn(JSONObject u) throws JSONException {
        String sid = UUID.randomUUID().toString();
        sessions.put(sid, u);
        return ok(new JSONObject().put("session", new JSONObject().put("uid", u.getString("id")).put("sid", sid))
                .put("user", new JSONObject().put("id", u.getString("id")).put("name", u.getString("name"))));
    }

    /** Records a goods the user opened: one record a goods, the newest last, with a new rec_id. */
    private static void browsed(JSONObject user, int goodsId) throws JSONException {
        JSONArray collect = arr(user, "collect");
        int recId = 0;
        for (int i = collect.length() - 1; i >= 0; i--) {
            recId = Math.max(recId, collect.getJSONObject(i).getInt("rec_id"));
            if (collect.getJSONObject(i).getInt("goods_id") == goodsId) {
                collect.remove(i);
            }
        }
        collect.put(new JSONObject().put("rec_id", recId + 1).put("goods_id", goodsId));
    }

    /** The user's usable (flag 0: status "0") or used/expired (flag 1) red packets. */
    private JSONObject redpapers(JSONObject user, int flag, JSONObject req) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject r : list("redpapers")) {
            if (r.optString("owner").equals(user.getString("id")) && r.getString("status").equals("0") == (flag == 0)) {
                rows.put(new JSONObject().put("r_id", r.get("r_id")).put("value", r.get("value")).put("type", r.get("type"))
                        .put("times", r.get("times")).put("info", r.get("info")).put("status", r.get("status")));
            }
        }
        return page(rows, req);
    }

    // ---- helpers ----

    private List<JSONObject> list(String key) throws JSONException {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (int i = 0; i < shop.getJSONArray(key).length(); i++) {
            out.add(shop.getJSONArray(key).getJSONObject(i));
        }
        return out;
    }

    private JSONObject find(String key, String field, String value) throws JSONException {
        return find(shop.getJSONArray(key), field, value);
    }

    private static JSONObject find(JSONArray array, String field, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).optString(field).equals(value)) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    /** The array under key, created empty when missing. */
    private static JSONArray arr(JSONObject o, String key) throws JSONException {
        JSONArray a = o.optJSONArray(key);
        if (a == null) {
            o.put(key, a = new JSONArray());
        }
        return a;
    }

    private static JSONArray reversed(JSONArray a) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = a.length() - 1; i >= 0; i--) {
            out.put(a.get(i));
        }
        return out;
    }

    /** One page of rows as asked by "pagination" {page, count}. */
    private static JSONObject page(JSONArray rows, JSONObject req) throws JSONException {
        JSONObject p = req.optJSONObject("pagination");
        int page = Math.max(1, p == null ? 1 : p.optInt("page", 1));
        int count = Math.max(1, p == null ? 10 : p.optInt("count", 10));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * count; i < Math.min(rows.length(), page * count); i++) {
            out.put(rows.get(i));
        }
        return ok(out).put("paginated", new JSONObject().put("total", rows.length()).put("count", out.length())
                .put("more", page * count < rows.length() ? 1 : 0));
    }

    private static JSONObject ok(Object data) throws JSONException {
        return reply(1, 0, "").put("data", data);
    }

    private static JSONObject fail(int code, String desc) {
        return reply(0, code, desc);
    }

    private static JSONObject reply(int succeed, int code, String desc) {
        try {
            return new JSONObject().put("status", new JSONObject().put("succeed", succeed).put("error_code", code).put("error_desc", desc))
                    .put("paginated", new JSONObject().put("total", 0).put("count", 0).put("more", 0));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private String img(String name) {
        return base + "img/" + name + ".png";
    }

    private JSONObject photo(String name) throws JSONException {
        return new JSONObject().put("thumb", img(name)).put("small", img(name)).put("url", img(name));
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A 64x64 PNG of one colour. */
    private static byte[] png(int rgb) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
