// Stand-in for the app's backend server (users, bikes, rides, wallet, credit, faults, battery), which also commands
// the bike locks; the real one can't be had here. JDK only. State lives in memory, set up from a plain data file.
// Run: java -Djdk.net.hosts.file=stubs/hosts stubs/server/BikeServer.java [stubs/server/data.txt]  (127.0.0.1:9527)
// HTTPS on 9527 with the stand-in's own certificate (server.p12; tests trust it through trust.p12, password "standin");
// plain HTTP on 9528 for WeChat's avatar host, whose addresses are http.
// Replies: JSON {code, message, data}; WeChat orders flat JSON; Alipay orders a raw order string.
// The lock: POST /lock/close (bikeId, lat, lon) reports the lock closed; the ride then ends and is charged.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import static java.nio.charset.StandardCharsets.UTF_8;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BikeServer {
    static final long MIN = 60_000L, DAY = 86_400_000L, HOLD = 15 * MIN;
    static final SecureRandom RND = new SecureRandom();

    static class User {
        String id, phone, nickname = "", headImg = "", realName = "", idNum = "", openId = "", chPhone = "";
        int status, batStatus, idStatus, credit = 100;
        double balance;
        boolean foreign;
        Map<String, Object> power;
    }

    static class Bike { long id; double lat, lon; int status; boolean offline; }

    static class Ride { // state 0 running, 2 unpaid, 3 paid; pts = where it started, [path], where the lock closed
        long id = seq++, start, end;
        User u;
        Bike b;
        int state, distance = -1;
        double money;
        List<double[]> pts = new ArrayList<>();
        Ride(User u, Bike b, long t) { this.u = u; this.b = b; start = t; pts.add(new double[]{b.lat, b.lon}); rides.add(this); }
    }

    static class Appo {
        User u; Bike b; long time;
        Appo(User u, Bike b, long t) { this.u = u; this.b = b; time = t; b.status = 2; appos.add(this); }
    }

    record Item(User u, long t, Map<String, Object> m) { }

    static final Map<String, User> users = new HashMap<>(), tokens = new HashMap<>();
    static final Map<String, String> codes = new HashMap<>(), conf = new HashMap<>();
    static final Map<Long, Bike> bikes = new TreeMap<>();
    static final List<Ride> rides = new ArrayList<>();
    static final List<Appo> appos = new ArrayList<>();
    static final Map<String, List<Item>> items = new HashMap<>(); // credit, appeal, wallet, fault, report, order, foreign
    static final Map<String, byte[]> uploads = new HashMap<>();
    static long seq = 1;

    public static void main(String[] a) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Path f = Path.of(a.length > 0 ? a[0] : "stubs/server/data.txt");
        if (Files.exists(f)) load(Files.readAllLines(f, UTF_8));
        char[] pw = "standin".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (var in = Files.newInputStream(f.resolveSibling("server.p12"))) { ks.load(in, pw); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 9527), 50);
        s.setHttpsConfigurator(new HttpsConfigurator(tls));
        HttpServer avatars = HttpServer.create(new InetSocketAddress("127.0.0.1", 9528), 50);
        s.createContext("/", BikeServer::handle);
        avatars.createContext("/upload/", BikeServer::handle);
        for (HttpServer h : List.of(s, avatars)) {
            h.setExecutor(Executors.newCachedThreadPool());
            h.start();
        }
        System.out.println("BikeServer on https://127.0.0.1:9527 (avatars http 9528), " + bikes.size() + " bikes, " + users.size() + " users");
    }

    // ---------- data file ----------
    static final Pattern TOK = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|(\\S*))|(\\S+)");

    static void load(List<String> lines) {
        long now = System.currentTimeMillis();
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            List<String> pos = new ArrayList<>();
            Map<String, String> kv = new HashMap<>();
            Matcher m = TOK.matcher(line);
            while (m.find()) {
                if (m.group(4) != null) pos.add(m.group(4));
                else kv.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
            }
            try { line(pos, kv, now); } catch (RuntimeException e) { System.err.println("data: bad line: " + line + " (" + e + ")"); }
        }
    }

    static void line(List<String> pos, Map<String, String> kv, long now) {
        String kind = pos.get(0);
        if (kind.equals("conf")) { conf.putAll(kv); return; }
        if (kind.equals("bike")) {
            Bike b = new Bike();
            b.id = Long.parseLong(pos.get(1));
            b.lat = Double.parseDouble(pos.get(2));
            b.lon = Double.parseDouble(pos.get(3));
            b.status = pos.size() > 4 ? Integer.parseInt(pos.get(4)) : 0;
            b.offline = pos.contains("offline");
            bikes.put(b.id, b);
            return;
        }
        if (!kind.matches("user|reco|appo|credit|appeal|wallet|fault|report|power")) throw new IllegalArgumentException("unknown kind");
        User u = user(pos.get(1));
        long t = now - ago(kv.getOrDefault("ago", "0"));
        Bike b = kv.containsKey("bike") ? bikes.get(Long.parseLong(kv.get("bike"))) : null;
        Object bk = M("id", kv.getOrDefault("bike", ""));
        switch (kind) {
            case "user":
                u.balance = dbl(kv.get("balance"), 0);
                u.status = num(kv.get("status"), 0);
                u.batStatus = num(kv.get("batStatus"), 0);
                u.idStatus = num(kv.get("idStatus"), 0);
                u.credit = num(kv.get("credit"), 100);
                u.nickname = g(kv, "nickname");
                u.realName = g(kv, "realName");
                u.idNum = g(kv, "idNum");
                u.foreign = "1".equals(kv.get("foreign"));
                if (kv.containsKey("token")) tokens.put(kv.get("token"), u);
                break;
            case "reco": {
                Ride r = new Ride(u, b, t);
                if (kv.containsKey("path")) for (String p : kv.get("path").split(";")) {
                    String[] ll = p.split(",");
                    r.pts.add(new double[]{Double.parseDouble(ll[0]), Double.parseDouble(ll[1])});
                }
                if (kv.containsKey("minutes")) {
                    r.end = t + num(kv.get("minutes"), 0) * MIN;
                    r.money = fare((r.end - r.start) / 1000);
                    r.state = "1".equals(kv.get("unpaid")) ? 2 : 3;
                    r.distance = num(kv.get("distance"), -1);
                } else b.status = 1;
                break;
            }
            case "appo":
                new Appo(u, b, t);
                break;
            case "credit":
                add("credit", u, t, M("info", g(kv, "info"), "type", num(kv.get("type"), 1),
                        "score", num(kv.get("score"), 0), "day", fmt(t), "bike", bk));
                break;
            case "appeal": {
                List<Item> cr = new ArrayList<>(); // the user's credit lines in file order
                for (Item it : items.getOrDefault("credit", List.of())) if (it.u() == u) cr.add(it);
                add("appeal", u, t, M("cTime", fmt(t), "info", g(kv, "info"),
                        "status", num(kv.get("status"), 0), "aInfo", g(kv, "ainfo"),
                        "creditRec", cr.get(num(kv.get("rec"), 1) - 1).m()));
                break;
            }
            case "wallet":
                add("wallet", u, t, M("type", num(kv.get("type"), 0), "source", num(kv.get("source"), 0),
                        "money", dbl(kv.get("money"), 0), "wTime", fmt(t)));
                break;
            case "fault": {
                int st = num(kv.get("status"), 0);
                add("fault", u, t, M("bikeId", kv.get("bike"), "status", st, "tag", g(kv, "tag"),
                        "info", g(kv, "info"), "icon", "", "fTime", fmt(t),
                        "aTime", st >= 1 ? fmt(Math.min(now, t + 2 * 60 * MIN)) : "",
                        "wTime", st == 2 ? fmt(Math.min(now, t + DAY)) : ""));
                break;
            }
            case "report":
                add("report", u, t, M("bikeId", kv.get("bike"), "img", "", "info", g(kv, "info")));
                break;
            case "power":
                u.power = M("status", num(kv.get("status"), 0), "express", g(kv, "express"),
                        "name", g(kv, "name"), "addr", g(kv, "addr"), "phone", u.phone);
                break;
        }
    }

    static long ago(String s) {
        char c = s.charAt(s.length() - 1);
        long unit = c == 'd' ? DAY : c == 'h' ? 60 * MIN : MIN;
        return (long) (Double.parseDouble(Character.isDigit(c) ? s : s.substring(0, s.length() - 1)) * unit);
    }

    static User user(String phone) {
        return users.computeIfAbsent(phone, k -> { User u = new User(); u.id = "" + (users.size() + 1); u.phone = k; return u; });
    }

    static Item add(String kind, User u, long t, Map<String, Object> m) {
        Item it = new Item(u, t, m);
        m.put("id", String.valueOf(seq++));
        items.computeIfAbsent(kind, k -> new ArrayList<>()).add(it);
        return it;
    }

    /** The user's items of a kind, latest first. */
    static List<Item> of(String kind, User u) {
        List<Item> l = new ArrayList<>();
        for (Item it : items.getOrDefault(kind, List.of())) if (it.u() == u) l.add(it);
        l.sort((x, y) -> Long.compare(y.t(), x.t()));
        return l;
    }

    // ---------- HTTP ----------
    static void handle(HttpExchange x) {
        int st = 200;
        Object r = null;
        try {
            String raw = x.getRequestURI().toString(); // "//a/b" would parse as host "a", so split by hand
            int q = raw.indexOf('?');
            String path = URLDecoder.decode(q < 0 ? raw : raw.substring(0, q), UTF_8).replaceAll("/+", "/");
            if (x.getRequestMethod().equals("GET") && path.matches("/(upload|file)/.+")) {
                String name = path.substring(path.indexOf('/', 1) + 1);
                byte[] b;
                synchronized (BikeServer.class) {
                    b = path.startsWith("/upload/") ? uploads.get(name) : name.equals(conf.get("file"))
                            ? ("stand-in package " + name + " version " + conf.get("version") + "\n").getBytes(UTF_8) : null;
                }
                if (b != null) {
                    send(x, 200, b, name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                            : "application/vnd.android.package-archive");
                    return;
                }
            } else {
                Map<String, String> p = new HashMap<>();
                form(q < 0 ? "" : raw.substring(q + 1), p);
                form(new String(x.getRequestBody().readAllBytes(), UTF_8), p);
                synchronized (BikeServer.class) {
                    expire();
                    r = route(path, p);
                }
                System.out.println(path + " " + p.keySet() + " -> " + (r instanceof Map ? ((Map<?, ?>) r).get("code") : r));
            }
            if (r == null) { st = 404; r = E(404, "no such path"); }
        } catch (Exception e) {
            e.printStackTrace();
            st = 500;
            r = E(500, "服务器错误");
        }
        try {
            send(x, st, (r instanceof String ? (String) r : json(r)).getBytes(UTF_8),
                    r instanceof String ? "text/plain;charset=utf-8" : "application/json;charset=utf-8");
        } catch (Exception ignored) { }
    }

    static void send(HttpExchange x, int code, byte[] b, String type) throws Exception {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, b.length);
        x.getResponseBody().write(b);
        x.close();
    }

    static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8);
            p.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    static void expire() {
        long now = System.currentTimeMillis();
        appos.removeIf(ap -> {
            boolean old = now - ap.time >= HOLD;
            if (old && ap.b.status == 2) ap.b.status = 0;
            return old;
        });
    }

    static final Set<String> OPEN = Set.of("/user/code", "/user/register", "/bike/find", "/lock/close");

    static Object route(String path, Map<String, String> p) throws Exception {
        long now = System.currentTimeMillis();
        User u = tokens.get(p.getOrDefault("token", ""));
        if (u == null && !OPEN.contains(path)) return known(path) ? E(1, "登录已过期，请重新登录") : null;
        switch (path) {
            // ----- users -----
            case "/user/code": {
                String phone = g(p, "phone");
                if (!phone.matches("1\\d{10}")) return E(5, "手机号格式不正确");
                String c = String.format("%06d", RND.nextInt(1_000_000));
                codes.put(phone, c);
                return R(0, "验证码：" + c, null);
            }
            case "/user/register": {
                String phone = g(p, "phone");
                if (!codeOk(phone, p.get("code"))) return E(2, "验证码错误");
                codes.remove(phone);
                User nu = user(phone);
                String tk = hex(16);
                tokens.put(tk, nu);
                return R(0, "登录成功", M("token", tk, "user", userMap(nu)));
            }
            case "/user/info":
                return ok(userMap(u));
            case "/user/update":
                if (!g(p, "nickname").isEmpty()) u.nickname = p.get("nickname");
                if (!g(p, "img").isEmpty()) u.headImg = p.get("img");
                return R(0, "修改成功", userMap(u));
            case "/user/upload": {
                String img = g(p, "img");
                int c = img.indexOf(',');
                if (!img.startsWith("data:image/") || c < 0) return E(5, "图片格式错误");
                byte[] b;
                try { b = Base64.getMimeDecoder().decode(img.substring(c + 1)); } catch (IllegalArgumentException e) { return E(5, "图片格式错误"); }
                if (b.length == 0) return E(5, "图片为空");
                String name = hex(12) + (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' ? ".png" : ".jpg");
                uploads.put(name, b);
                return R(0, "上传成功", name);
            }
            case "/user/identity": {
                String name = g(p, "name").trim(), idNum = g(p, "idNum").trim();
                if (name.isEmpty() || !idNum.matches("\\d{17}[\\dXx]")) return E(5, "姓名或身份证号有误");
                u.realName = name;
                u.idNum = idNum.toUpperCase();
                u.idStatus = 1;
                return E(0, "认证成功");
            }
            case "/foregin/add":
                if (u.foreign) return E(7, "您已提交过申请，请等待审核");
                u.foreign = true;
                add("foreign", u, now, M("name", p.get("name"), "idNum", p.get("idNum"), "country", p.get("country"),
                        "icon1", p.get("icon1"), "icon2", p.get("icon2"), "status", 0));
                return E(0, "提交成功，请等待审核");
            case "/user/phoneok":
                if (!g(p, "phone").matches("1\\d{10}")) return E(5, "手机号格式不正确");
                return users.containsKey(p.get("phone")) ? E(7, "该手机号已注册") : E(0, "手机号可用");
            case "/user/nowPhone":
                if (!codeOk(u.phone, p.get("code"))) return E(2, "验证码错误");
                codes.remove(u.phone);
                return E(0, "验证成功");
            case "/user/phone": {
                String phone = g(p, "phone");
                if (!codeOk(phone, p.get("code"))) return E(2, "验证码错误");
                if (users.containsKey(phone)) return E(7, "该手机号已注册");
                if (u.idStatus == 1 && (!u.realName.equals(g(p, "name").trim())
                        || !u.idNum.equalsIgnoreCase(g(p, "idNum").trim())))
                    return E(5, "姓名或身份证号与认证信息不符");
                codes.remove(phone);
                users.remove(u.phone);
                u.phone = phone;
                users.put(phone, u);
                return E(0, "更换成功");
            }
            case "/wechat/getOpenIdNative": {
                if (g(p, "code").isEmpty()) return E(5, "授权码无效");
                // WeChat's sign-in code is normally traded at WeChat's OAuth service for the
                // openid and profile. Here the code only has to be non-empty. The openid is "o"
                // plus the first 27 hex digits of SHA-256 of id/phone, so a user always gets the
                // same 28-character openid. The nickname and picture are made up, not taken from
                // WeChat.
                String oid = "o" + sha(u.id + "/" + u.phone).substring(0, 27);
                String img = "wx_" + oid + ".png";
                uploads.put(img, avatar(oid));
                u.openId = oid;
                u.nickname = "微信用户" + u.phone.substring(u.phone.length() - 4);
                u.headImg = "http://wx.qlogo.cn:9528/upload/" + img; // WeChat's avatar host; stubs/hosts points it here
                return R(0, "绑定成功", M("headimgurl", u.headImg,
                        "nickname", u.nickname, "openId", oid));
            }
            // ----- deposit & battery -----
            case "/pledge/add":
                if (u.status != 1) return E(7, "您还未缴纳押金");
                if (running(u) != null || unpaid(u) != null) return E(7, "您有未完成的行程，暂不能退押金");
                u.status = 0;
                add("wallet", u, now, M("type", 0, "source", 2, "money", dbl(conf.get("pledge"), 0), "wTime", fmt(now),
                        "account", p.get("account"), "name", p.get("name"), "way", p.get("type")));
                return E(0, "退押金申请已提交，押金将原路退回");
            case "/power/add":
                if (u.batStatus != 0 || u.power != null) return E(7, "您已申请过电池");
                u.power = M("status", 0, "express", "", "name", p.get("name"), "addr", p.get("addr"), "phone", p.get("phone"));
                u.batStatus = 2;
                return E(0, "电池邮寄申请已提交");
            case "/user/power":
                if (u.batStatus != 0) return E(7, "您已申请过电池");
                u.batStatus = 3;
                return E(0, "请到现场领取电池");
            case "/power/find":
                if (u.power == null) return E(2, "暂无电池订单");
                return ok(u.power);
            case "/user/ensure":
                if (u.batStatus != 2) return E(7, "没有待确认收货的电池");
                u.batStatus = 1;
                return E(0, "已确认收货");
            case "/user/ensurePower":
                if (u.batStatus != 3) return E(7, "没有待领取的电池");
                u.batStatus = 4;
                return E(0, "已确认领取");
            // ----- bikes, reservations, rides -----
            case "/bike/find": {
                double lat = dbl(p.get("lat"), Double.NaN), lon = dbl(p.get("lon"), Double.NaN);
                if (Double.isNaN(lat) || Double.isNaN(lon)) return E(5, "位置参数有误");
                int st = num(p.get("status"), 0);
                double km = dbl(p.get("kilometer"), 1);
                List<Object> l = new ArrayList<>();
                for (Bike b : bikes.values())
                    if (b.status == st && dist(lat, lon, b.lat, b.lon) <= km * 1000) l.add(bikeMap(b));
                return ok(l);
            }
            case "/bike/findById": {
                Bike b = bike(p.get("id"));
                return b == null ? E(3, "车辆不存在") : ok(bikeMap(b));
            }
            case "/appo/add": {
                Bike b = bike(p.get("bikeId"));
                if (b == null) return E(3, "车辆不存在");
                if (appo(u) != null) return E(7, "您已有一个预约");
                if (running(u) != null) return E(7, "您正在用车中");
                if (b.status != 0) return E(7, "该车辆不可预约");
                return R(0, "预约成功", appoMap(new Appo(u, b, now)));
            }
            case "/appo/findByUser": {
                Appo ap = appo(u);
                return ap == null ? E(2, "暂无预约") : ok(appoMap(ap));
            }
            case "/appo/cancel": {
                Appo ap = appo(u);
                if (ap == null) return E(2, "暂无预约");
                appos.remove(ap);
                ap.b.status = 0;
                return E(0, "已取消预约");
            }
            case "/bike/rent": {
                Bike b = bike(p.get("id"));
                if (b == null) return E(3, "车辆不存在");
                if (unpaid(u) != null) return E(7, "您有未支付的订单，请先支付");
                if (running(u) != null) return E(7, "您有正在进行的行程");
                Appo ap = appo(u);
                boolean mine = ap != null && ap.b == b;
                if (b.status == 1) return E(7, "该车辆正在使用中");
                if (b.status == 2 && !mine) return E(7, "该车辆已被预约");
                if (b.status != 0 && !mine) return E(7, "该车辆暂不可用");
                if (ap != null) { appos.remove(ap); ap.b.status = 0; }
                new Ride(u, b, now);
                if (!b.offline) b.status = 1; // the lock opens, unless it is out of reach
                return E(0, "开锁指令已发送");
            }
            case "/bike/findBikeNow": {
                Ride r = running(u);
                if (r == null) return E(2, "没有正在使用的车辆");
                Map<String, Object> m = bikeMap(r.b);
                m.put("id", String.valueOf(r.id)); // the ride record's id
                return R(0, "开锁成功", m);
            }
            case "/lock/close": {
                Bike b = bike(p.get("bikeId"));
                if (b == null) return E(3, "车辆不存在");
                b.lat = dbl(p.get("lat"), b.lat);
                b.lon = dbl(p.get("lon"), b.lon);
                Ride r = null;
                for (Ride x : rides) if (x.b == b && x.state == 0) r = x;
                if (b.status == 1) b.status = 0;
                if (r == null) return E(2, "该车辆没有进行中的行程");
                r.end = Math.max(now, r.start);
                r.pts.add(new double[]{b.lat, b.lon});
                r.money = fare((r.end - r.start) / 1000);
                if (r.distance < 0) r.distance = (int) dist(r.pts.get(0)[0], r.pts.get(0)[1], b.lat, b.lon);
                if (r.u.balance + 1e-9 >= r.money) pay(r);
                else r.state = 2;
                return R(0, "已关锁", rentMap(r));
            }
            case "/bike/rentEnd": {
                Ride r = ride(p.get("recoId"));
                if (r == null || r.u != u) return E(3, "行程不存在");
                int d = num(p.get("distance"), -1);
                if (r.state == 0 && d >= 0) r.distance = d;
                return R(0, r.state == 0 ? "骑行中" : r.state == 2 ? "余额不足，请充值后支付" : "行程已结束", rentMap(r));
            }
            case "/reco/findMySelf": {
                Ride r = unpaid(u);
                if (r != null) return R(21, "您有未支付的订单", M("nopay", rentMap(r)));
                r = running(u);
                if (r != null) return R(22, "您有正在进行的行程", M("nofinish", rentMap(r)));
                return E(20, "没有未完成的订单");
            }
            case "/reco/pay": {
                Ride r = ride(p.get("id"));
                if (r == null || r.u != u || r.state != 2) return E(3, "订单不存在或已支付");
                if (u.balance + 1e-9 < r.money) return E(7, "余额不足，请先充值");
                pay(r);
                return E(0, "支付成功");
            }
            case "/reco/find": {
                List<Object> l = new ArrayList<>();
                for (int i = rides.size() - 1; i >= 0; i--) {
                    Ride r = rides.get(i);
                    if (r.u == u && r.state != 0) l.add(rentMap(r));
                }
                return ok(M("count", l.size(), "recos", page(l, p)));
            }
            case "/track/find": {
                Ride hit = null, near = null; // the user's ride on that bike that started at "start", else the latest
                long s = parse(p.get("start"));
                for (Ride r : rides) {
                    if (r.u != u || !String.valueOf(r.b.id).equals(g(p, "bikeId").trim())) continue;
                    hit = r;
                    if (Math.abs(r.start - s) <= 60_000) near = r;
                }
                if (near != null) hit = near;
                List<Object> l = new ArrayList<>();
                if (hit != null) for (double[] pt : hit.pts) l.add(M("lat", pt[0], "lon", pt[1]));
                return l.isEmpty() ? R(2, "暂无轨迹", l) : ok(l);
            }
            // ----- money -----
            case "/wallet/find":
                return ok(round(u.balance));
            case "/walletReco/find":
                return list("wallet", "walletRecos", u, p);
            case "/walletReco/alipayPledge":
            case "/walletReco/alipayRecharge":
            case "/walletReco/testAlipay": {
                boolean pl = path.endsWith("Pledge");
                double money = pl ? dbl(conf.get("pledge"), 0) : path.endsWith("testAlipay") ? 0.01 : dbl(p.get("money"), 0);
                if (money <= 0) return E(5, "金额有误");
                Item o = order(u, pl ? "pledge" : "recharge", 1, money, now);
                String biz = "{\"out_trade_no\":\"" + o.m().get("id") + "\",\"total_amount\":\"" + String.format("%.2f", money)
                        + "\",\"subject\":\"" + (pl ? "押金" : "余额充值") + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
                String q = "app_id=" + enc(g(conf, "aliappid")) + "&biz_content=" + enc(biz) + "&charset=utf-8"
                        + "&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + enc(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)))
                        + "&version=1.0";
                // Alipay expects sign to be an RSA2 signature (SHA256withRSA with the merchant's
                // private key over the sorted parameters). Here sign is only Base64 of the SHA-256
                // hex digest of the encoded query, so Alipay itself would not accept this order
                // string.
                return q + "&sign=" + enc(Base64.getEncoder().encodeToString(sha(q).getBytes(UTF_8)));
            }
            case "/wechat/pledge":
            case "/wechat/recharge": {
                boolean pl = path.endsWith("pledge");
                double money = pl ? dbl(conf.get("pledge"), 0) : dbl(p.get("money"), 0);
                if (money <= 0) return E(5, "金额有误");
                Item o = order(u, pl ? "pledge" : "recharge", 0, money, now);
                Map<String, Object> m = M("appid", g(conf, "wxappid"), "partnerid", g(conf, "wxpartner"),
                        "prepayid", "wx" + o.m().get("id") + hex(8), "noncestr", hex(16), "timestamp", String.valueOf(now / 1000));
                StringBuilder sb = new StringBuilder();
                for (String k : new TreeSet<>(m.keySet())) sb.append(k).append('=').append(m.get(k)).append('&');
                // WeChat's app-pay sign is an uppercase MD5 or HMAC-SHA256 over every field in key
                // order, with package sorted in among them and the merchant key appended. Here it
                // is the first 32 hex digits of SHA-256 of appid, noncestr, partnerid, prepayid
                // and timestamp in that order, then package=Sign=WXPay added last, with no key.
                m.put("sign", sha(sb + "package=Sign=WXPay").substring(0, 32).toUpperCase());
                return m;
            }
            case "/walletReco/create":
                return R(0, "订单已创建，等待支付", M("id", order(u, "recharge", 0, dbl(p.get("money"), 0), now).m().get("id")));
            case "/wallet/testRecharge":
            case "/wallet/testExpend": { // the backend's own test hooks; the app never calls them
                double money = dbl(p.get("money"), 0);
                if (money <= 0) return E(5, "金额有误");
                boolean in = path.endsWith("Recharge");
                if (!in && u.balance + 1e-9 < money) return E(7, "余额不足");
                u.balance = round(u.balance + (in ? money : -money));
                add("wallet", u, now, M("type", in ? 0 : 1, "source", 3, "money", money, "wTime", fmt(now)));
                return R(0, in ? "充值成功" : "扣款成功", round(u.balance));
            }
            case "/walletReco/testPledge":
                u.status = 1;
                return E(0, "押金已缴纳（测试）");
            // ----- credit, faults, reports, software -----
            case "/creditRec/find": {
                String type = g(p, "type");
                List<Object> l = new ArrayList<>();
                for (Item it : of("credit", u)) if (type.isEmpty() || type.equals(String.valueOf(it.m().get("type")))) l.add(it.m());
                return ok(M("count", l.size(), "creditRecs", page(l, p)));
            }
            case "/appeal/find":
                return list("appeal", "appeals", u, p);
            case "/fault/add":
            case "/report/add": {
                Bike b = bike(p.get("bikeId"));
                if (b == null) return E(3, "车辆不存在");
                boolean f = path.startsWith("/fault");
                if (f) add("fault", u, now, M("bikeId", String.valueOf(b.id), "status", 0, "tag", g(p, "tag"),
                        "info", g(p, "info"), "icon", g(p, "icon"), "fTime", fmt(now), "aTime", "", "wTime", ""));
                else add("report", u, now, M("bikeId", String.valueOf(b.id), "img", g(p, "img"), "info", g(p, "info")));
                return R(0, f ? "故障已提交，感谢您的反馈" : "举报已提交，感谢您的反馈", null);
            }
            case "/fault/findByUser":
                return list("fault", "faults", u, p);
            case "/fault/findWithReportByUser": {
                List<Item> all = new ArrayList<>(of("fault", u));
                all.addAll(of("report", u));
                all.sort((x, y) -> Long.compare(y.t(), x.t()));
                List<Object> l = new ArrayList<>();
                for (Item it : all) {
                    boolean f = it.m().containsKey("tag");
                    l.add(M("bikeId", it.m().get("bikeId"), "time", fmt(it.t()), "type", f ? 0 : 1,
                            "tag", f ? it.m().get("tag") : "", "info", it.m().get("info"), "status", f ? it.m().get("status") : 0));
                }
                return ok(l);
            }
            case "/soft/find":
                return ok(M("version", g(conf, "version"), "url", g(conf, "file")));
        }
        return null;
    }

    static boolean known(String path) {
        return path.matches("/(user|foregin|wechat|pledge|power|bike|appo|reco|track|wallet|walletReco|creditRec|appeal|fault|report|soft)/\\w+");
    }

    static boolean codeOk(String phone, String code) {
        return code != null && !code.isEmpty() && code.equals(codes.get(phone));
    }

    static Item order(User u, String what, int source, double money, long now) {
        return add("order", u, now, M("what", what, "source", source, "money", money, "state", "unpaid", "oTime", fmt(now)));
    }

    static void pay(Ride r) {
        r.u.balance = round(r.u.balance - r.money);
        r.state = 3;
        if (r.money > 0) add("wallet", r.u, r.end, M("type", 1, "source", 3, "money", r.money, "wTime", fmt(r.end)));
    }

    /** Fare as the app shows it: nothing under a minute, then 0.5 yuan per started 20 minutes. */
    static double fare(long sec) {
        if (sec < 60) return 0;
        long m = sec / 60;
        return m < 20 ? 0.5 : (m / 20 + (m % 20 == 0 ? 0 : 1)) * 0.5;
    }

    static Map<String, Object> list(String kind, String key, User u, Map<String, String> p) {
        List<Object> l = new ArrayList<>();
        for (Item it : of(kind, u)) l.add(it.m());
        return ok(M("count", l.size(), key, page(l, p)));
    }

    static List<Object> page(List<Object> l, Map<String, String> p) {
        int size = Math.max(1, num(p.get("size"), 10)), from = (Math.max(1, num(p.get("index"), 1)) - 1) * size;
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    static Ride running(User u) { for (Ride r : rides) if (r.u == u && r.state == 0) return r; return null; }

    static Ride unpaid(User u) { for (Ride r : rides) if (r.u == u && r.state == 2) return r; return null; }

    static Ride ride(String id) { for (Ride r : rides) if (String.valueOf(r.id).equals(id)) return r; return null; }

    static Appo appo(User u) { for (Appo a : appos) if (a.u == u) return a; return null; }

    static Bike bike(String id) { try { return bikes.get(Long.parseLong(id.trim())); } catch (Exception e) { return null; } }

    static Map<String, Object> bikeMap(Bike b) {
        return M("id", String.valueOf(b.id), "lat", b.lat, "lon", b.lon, "status", b.status);
    }

    static Map<String, Object> appoMap(Appo a) {
        return M("bikeId", String.valueOf(a.b.id), "aTime", fmt(a.time), "lat", a.b.lat, "lon", a.b.lon);
    }

    static Map<String, Object> rentMap(Ride r) {
        return M("id", String.valueOf(r.id), "status", r.state, "money", r.money, "startTime", fmt(r.start),
                "endTime", r.state == 0 ? "" : fmt(r.end), "distance", Math.max(0, r.distance), "bike", M("id", String.valueOf(r.b.id)));
    }

    static Map<String, Object> userMap(User u) {
        return M("phone", u.phone, "credit", u.credit, "id", u.id, "status", u.status, "batStatus", u.batStatus,
                "headImg", u.headImg, "nickname", u.nickname, "idNum", u.idNum, "idStatus", u.idStatus,
                "chPhone", u.chPhone, "realName", u.realName, "openId", u.openId);
    }

    static Map<String, Object> R(int code, String msg, Object data) { return M("code", code, "message", msg, "data", data); }

    static Map<String, Object> E(int code, String msg) { return R(code, msg, null); }

    static Map<String, Object> ok(Object data) { return R(0, "成功", data); }

    static Map<String, Object> M(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ---------- small helpers ----------
    static String fmt(long t) { return new SimpleDateFormat("MMM dd, yyyy hh:mm:ss aa", Locale.ENGLISH).format(new Date(t)); }

    static long parse(String s) {
        try { return new SimpleDateFormat("MMM dd, yyyy hh:mm:ss aa", Locale.ENGLISH).parse(s).getTime(); } catch (Exception e) { return 0; }
    }

    static double dist(double la1, double lo1, double la2, double lo2) {
        double r1 = Math.toRadians(la1), r2 = Math.toRadians(la2), dl = Math.toRadians(la2 - la1), dn = Math.toRadians(lo2 - lo1);
        double h = Math.sin(dl / 2) * Math.sin(dl / 2) + Math.cos(r1) * Math.cos(r2) * Math.sin(dn / 2) * Math.sin(dn / 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    static String g(Map<String, String> m, String k) { return m.getOrDefault(k, ""); }

    static int num(String s, int d) { try { return Integer.parseInt(s.trim()); } catch (Exception e) { return d; } }

    static double dbl(String s, double d) { try { return Double.parseDouble(s.trim()); } catch (Exception e) { return d; } }

    static double round(double d) { return Math.round(d * 100) / 100.0; }

    static String enc(String s) { return URLEncoder.encode(s, UTF_8); }

    static String hex(int n) { byte[] b = new byte[n]; RND.nextBytes(b); return HexFormat.of().formatHex(b); }

    static String sha(String s) throws Exception { return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(UTF_8))); }

    /** A plain one-colour 64x64 PNG as the WeChat profile picture. */
    static byte[] avatar(String seed) throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(seed.hashCode() & 0xffffff));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static String json(Object o) { StringBuilder b = new StringBuilder(); js(b, o); return b.toString(); }

    static void js(StringBuilder b, Object o) {
        String sep = "";
        if (o == null) b.append("null");
        else if (o instanceof Map<?, ?> m) {
            b.append('{');
            for (Map.Entry<?, ?> e : m.entrySet()) { b.append(sep); sep = ","; js(b, "" + e.getKey()); b.append(':'); js(b, e.getValue()); }
            b.append('}');
        } else if (o instanceof List<?> l) {
            b.append('[');
            for (Object e : l) { b.append(sep); sep = ","; js(b, e); }
            b.append(']');
        } else if (o instanceof Double) b.append(new java.math.BigDecimal(String.valueOf(o)).stripTrailingZeros().toPlainString());
        else if (o instanceof Number || o instanceof Boolean) b.append(o);
        else {
            b.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }
}
