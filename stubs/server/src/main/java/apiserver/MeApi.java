// Part of the API server stand-in: the "Me" area (avatar upload, face tags, medals bought with gold
// bricks and worn, tasks, vouchers, the face-scan game) from me.json, each user's part kept in memory.
package apiserver;

import static apiserver.Data.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

final class MeApi {

    static final int MAX_WORN = 5;

    /** One user's part of the area. */
    static final class Me {
        int gold;
        int exp;
        /** Owned medal ids, latest first. */
        final List<String> owned = new ArrayList<>();
        /** Worn medal ids, in the order they were put on. */
        final List<String> worn = new ArrayList<>();
        final List<JsonObject> vouchers = new ArrayList<>();
        byte[] avatar;
        int avatarVersion;
        Face face;
        int faceCount;
    }

    /** What a photo's pixels say: the statistics and the tags drawn from them. */
    static final class Face {
        int light, saturation, warmth, contrast, score;
        final List<String> tags = new ArrayList<>();
        String desc;
    }

    private static final Map<State, MeApi> BY_STATE = new ConcurrentHashMap<>();

    private final State state;
    private final JsonObject data = Data.json("me.json").getAsJsonObject();
    private final Map<String, JsonObject> medals = new LinkedHashMap<>();
    private final Map<String, Me> users = new ConcurrentHashMap<>();
    /** Face-scan game results by uploaded file name. */
    private final Map<String, Face> games = new ConcurrentHashMap<>();

    private MeApi(State state) {
        this.state = state;
        for (JsonElement e : data.getAsJsonArray("medals")) {
            medals.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
    }

    static void register(Router r, State state) {
        MeApi api = new MeApi(state);
        BY_STATE.put(state, api);
        r.on("/api/user/avatar", api::avatar);
        r.on("/api/user/face", api::face);
        r.on("/api/user/medals", api::medalList);
        r.on("/api/user/buymedal", api::buyMedal);
        r.on("/api/user/showmedal", api::showMedal);
        r.on("/api/user/tasks", api::tasks);
        r.on("/api/user/vouchers", api::vouchers);
        r.on("/api/user/shualian", api::shualian);
        r.on("/web/cash", api::cashPage);
        r.on("/web/shualian", api::gamePage);
        r.under("/web/shualian_share/", api::gamePage);
        r.under("/img/upload/avatar/", api::avatarImage);
    }

    /**
     * The user's fields that this area keeps, for the user-info answers: mygold_num, level,
     * next_level_exp, mychit_num, mymedal_list, and avatar / myface_tags once uploaded.
     */
    static Map<String, Object> profile(State state, Request req, String uid) {
        MeApi api = BY_STATE.get(state);
        Map<String, Object> m = new LinkedHashMap<>();
        if (api == null) {
            return m;
        }
        Me me = api.me(uid);
        synchronized (me) {
            int[] level = api.level(me.exp);
            m.put("mygold_num", String.valueOf(me.gold));
            m.put("level", String.valueOf(level[0]));
            m.put("next_level_exp", String.valueOf(level[1]));
            m.put("mychit_num", String.valueOf(me.vouchers.stream().filter(v -> "0".equals(str(v, "status"))).count()));
            m.put("mymedal_list", api.wornList(me));
            if (me.avatar != null) {
                m.put("avatar", api.avatarUrl(req, uid, me));
            }
            if (me.face != null) {
                m.put("myface_tags", new ArrayList<>(me.face.tags));
            }
        }
        return m;
    }

    private Me me(String uid) {
        return users.computeIfAbsent(uid, id -> {
            Me me = new Me();
            JsonElement seed = data.getAsJsonObject("users").get(id);
            if (seed != null) {
                JsonObject s = seed.getAsJsonObject();
                me.gold = s.get("gold").getAsInt();
                me.exp = s.get("exp").getAsInt();
                s.getAsJsonArray("owned").forEach(e -> me.owned.add(e.getAsString()));
                s.getAsJsonArray("worn").forEach(e -> me.worn.add(e.getAsString()));
                s.getAsJsonArray("vouchers").forEach(e -> me.vouchers.add(e.getAsJsonObject()));
            }
            return me;
        });
    }

    /** The user of a request carrying uid and its gkptoken, or null. */
    private Me signed(Request req) {
        String uid = State.signedUid(req);
        return uid.isEmpty() ? null : me(uid);
    }

    /** {level, 成长值 still needed for the next level} from level_exp. */
    private int[] level(int exp) {
        List<Integer> steps = new ArrayList<>();
        data.getAsJsonArray("level_exp").forEach(e -> steps.add(e.getAsInt()));
        int level = 0;
        while (level < steps.size() && steps.get(level) <= exp) {
            level++;
        }
        return new int[] {level, level < steps.size() ? steps.get(level) - exp : 0};
    }

    private List<Map<String, String>> wornList(Me me) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String id : me.worn) {
            JsonObject medal = medals.get(id);
            Map<String, String> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("name", str(medal, "name"));
            m.put("img", str(medal, "img"));
            list.add(m);
        }
        return list;
    }

    // ---- medals ----

    /** medalListUrl: every medal, owned ones first (latest first), with is_get / is_show for this user. */
    Reply medalList(Request req) {
        Me me = signed(req);
        if (me == null) {
            return Reply.tokenFailed();
        }
        List<JsonObject> list = new ArrayList<>();
        synchronized (me) {
            for (String id : me.owned) {
                list.add(medalJson(me, id));
            }
            for (String id : medals.keySet()) {
                if (!me.owned.contains(id)) {
                    list.add(medalJson(me, id));
                }
            }
        }
        return Reply.ok(Map.of("medal_list", list));
    }

    private JsonObject medalJson(Me me, String id) {
        JsonObject m = medals.get(id).deepCopy();
        m.addProperty("is_get", me.owned.contains(id) ? "1" : "0");
        m.addProperty("is_show", me.worn.contains(id) ? "1" : "0");
        return m;
    }

    /** buyMedalUrlFormat: takes a free medal or pays its price in gold bricks; refuses when they fall short. */
    Reply buyMedal(Request req) {
        Me me = signed(req);
        if (me == null) {
            return Reply.tokenFailed();
        }
        JsonObject medal = medals.get(req.param("medal_id"));
        if (medal == null) {
            return Reply.ok("0", "没有这枚勋章", null);
        }
        String id = str(medal, "id");
        int price = Integer.parseInt(str(medal, "price"));
        synchronized (me) {
            if (me.owned.contains(id)) {
                return Reply.ok("0", "你已经拥有这枚勋章了", null);
            }
            if (!"1".equals(str(medal, "can_get"))) {
                return Reply.ok("0", "这枚勋章需要通过“" + str(medal, "getway") + "”获得", null);
            }
            if (me.gold < price) {
                return Reply.ok("0", "金砖不足，还差" + (price - me.gold) + "块金砖", null);
            }
            me.gold -= price;
            me.owned.add(0, id);
            return Reply.ok("1", price == 0 ? "领取成功" : "兑换成功，花费" + price + "金砖",
                    Map.of("mygold_num", String.valueOf(me.gold)));
        }
    }

    /** showMedalUrlFormat: show "1" puts an owned medal on (at most five worn), "0" takes it off; answers the worn list. */
    Reply showMedal(Request req) {
        Me me = signed(req);
        if (me == null) {
            return Reply.tokenFailed();
        }
        String id = req.param("medal_id");
        synchronized (me) {
            if (!me.owned.contains(id)) {
                return Reply.ok("0", "您还未拥有此勋章，请先购买！", null);
            }
            if ("1".equals(req.param("show"))) {
                if (!me.worn.contains(id)) {
                    if (me.worn.size() >= MAX_WORN) {
                        return Reply.ok("0", "最多只能佩戴" + MAX_WORN + "个勋章！", null);
                    }
                    me.worn.add(id);
                }
            } else {
                me.worn.remove(id);
            }
            return Reply.ok(Map.of("medal_list", wornList(me)));
        }
    }

    // ---- tasks and vouchers ----

    /** myTaskUrlFormat: the growth tasks; those this server can tell are done say so in target. */
    Reply tasks(Request req) {
        Me me = signed(req);
        if (me == null) {
            return Reply.tokenFailed();
        }
        boolean loggedToday = state.user(req.param("uid")).loginDays.contains(State.today());
        List<JsonObject> list = new ArrayList<>();
        synchronized (me) {
            for (JsonElement e : data.getAsJsonArray("tasks")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                String id = str(t, "id");
                boolean done = "1".equals(id) && loggedToday
                        || "11".equals(id) && !me.owned.isEmpty()
                        || "12".equals(id) && me.faceCount > 0
                        || "13".equals(id) && me.avatar != null;
                if (done) {
                    t.addProperty("target", "已完成");
                }
                list.add(t);
            }
        }
        return Reply.ok(Map.of("mytask_list", list));
    }

    /** The vouchers of the user signed in on the device, of one status ("0" unused, "1" used). */
    Reply vouchers(Request req) {
        State.User user = state.userOf(req);
        if (user == null) {
            return Reply.fail("1001", "请先登录");
        }
        List<Map<String, String>> list = new ArrayList<>();
        Me me = me(user.uid);
        synchronized (me) {
            for (JsonObject v : me.vouchers) {
                if (str(v, "status").equals(req.param("status"))) {
                    Map<String, String> m = new LinkedHashMap<>();
                    for (String k : new String[] {"money", "key", "Validity", "Remark"}) {
                        m.put(k, str(v, k));
                    }
                    list.add(m);
                }
            }
        }
        return Reply.ok(Map.of("list", list));
    }

    /** cashUrlFormat: the voucher page, signed with md5(uid + "SIGN_SALT_PLACEHOLDER"). */
    Reply cashPage(Request req) {
        String uid = req.param("uid");
        if (uid.isEmpty() || !State.md5(uid + "SIGN_SALT_PLACEHOLDER").equalsIgnoreCase(req.param("sign"))) {
            return Reply.html("<html><head><title>我的代金券</title></head><body><p>签名错误，请重新登录后再试</p></body></html>");
        }
        StringBuilder rows = new StringBuilder();
        Me me = me(uid);
        synchronized (me) {
            for (JsonObject v : me.vouchers) {
                boolean used = !"0".equals(str(v, "status"));
                rows.append("<li").append(used ? " style=\"color:#999\"" : "").append("><b>").append(str(v, "money"))
                        .append("元</b> 券码 ").append(str(v, "key")).append(" 有效期至 ").append(str(v, "Validity"))
                        .append(" ").append(str(v, "Remark")).append(used ? "（已使用）" : "").append("</li>");
            }
        }
        return Reply.html("<html><head><title>我的代金券</title></head><body><ul>"
                + (rows.length() == 0 ? "<li>暂无代金券</li>" : rows) + "</ul></body></html>");
    }

    // ---- uploads: avatar, face tags, the face-scan game ----

    /** avatarUploadUrl: multipart img, uid, type, gkptoken; keeps the picture as the user's avatar. */
    Reply avatar(Request req) throws IOException {
        Me me = signed(req);
        if (me == null) {
            return Reply.tokenFailed();
        }
        byte[] img = req.file("img");
        if (img == null || analyse(img) == null) {
            return Reply.ok("0", "头像图片无法识别", null);
        }
        synchronized (me) {
            me.avatar = img;
            me.avatarVersion++;
            return Reply.ok("1", "修改用户头像成功", Map.of("avatar", avatarUrl(req, req.param("uid"), me)));
        }
    }

    private String avatarUrl(Request req, String uid, Me me) {
        return req.base() + "img/upload/avatar/" + uid + "_" + me.avatarVersion + ".jpg";
    }

    /** The uploaded avatars, /img/upload/avatar/<uid>_<version>.jpg (the latest version of each user). */
    Reply avatarImage(Request req) throws Exception {
        String name = req.rest();
        int cut = name.lastIndexOf('_');
        Me me = cut > 0 ? users.get(name.substring(0, cut)) : null;
        byte[] img = me == null ? null : me.avatar;
        return img != null ? Reply.bytes("image/jpeg", img) : ImageApi.image(req);
    }

    /** changeFaceTagUrl: multipart img, uid, type, gkptoken; answers the tags read off the photo. */
    Reply face(Request req) throws IOException {
        Me me = signed(req);
        if (me == null) {
            return Reply.tokenFailed();
        }
        byte[] img = req.file("img");
        Face face = img == null ? null : analyse(img);
        if (face == null) {
            return Reply.ok("0", "照片无法识别，请重新拍一张", null);
        }
        synchronized (me) {
            me.face = face;
            me.faceCount++;
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("myface_desc", face.desc);
        res.put("myface_tags", face.tags);
        return Reply.ok("1", "", res);
    }

    /**
     * shualianUrlFormat: the game photo the app put to OSS (mobile/user/shualian/yyyy/MM/dd/<file>,
     * the date being the file name's first eight digits) is read back and scored; answers the result page.
     */
    Reply shualian(Request req) throws IOException {
        String file = req.param("file");
        if (!file.matches("\\d{8}[0-9a-zA-Z]*\\.jpg")) {
            return Reply.ok("0", "照片名称不对，请重新刷脸", null);
        }
        String key = "mobile/user/shualian/" + file.substring(0, 4) + "/" + file.substring(4, 6) + "/"
                + file.substring(6, 8) + "/" + file;
        byte[] img = fetch(req.base() + "img/oss/" + key);
        Face face = img == null ? null : analyse(img);
        if (face == null) {
            return Reply.ok("0", "没有找到你的照片，请重新刷脸", null);
        }
        games.put(file, face);
        return Reply.ok(Map.of("url", req.base() + "web/shualian?file=" + file));
    }

    /** The OSS object, or null when the store has none (it then answers the placeholder picture). */
    private static byte[] fetch(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            byte[] body = in.readAllBytes();
            return c.getResponseCode() != 200 || Arrays.equals(body, Data.bytes("img/placeholder.png")) ? null : body;
        } catch (IOException e) {
            return null;
        } finally {
            c.disconnect();
        }
    }

    /** The game's result page (and its shualian_share link, the same page). */
    Reply gamePage(Request req) {
        String file = req.rest().isEmpty() ? req.param("file") : req.rest();
        Face face = games.get(file);
        if (face == null) {
            return Reply.html("<html><head><title>刷脸结果</title></head><body><p>没有找到这次刷脸的结果</p></body></html>");
        }
        return Reply.html("<html><head><title>我的颜值指数" + face.score + "分</title></head><body>"
                + "<h2>颜值指数 " + face.score + " 分</h2><p>" + face.desc + "</p><p>" + String.join(" · ", face.tags) + "</p>"
                + "<p><a href=\"" + req.base() + "web/shualian_share/" + file + "\">晒给好友</a></p></body></html>");
    }

    /**
     * Reads the picture's pixels: mean brightness (0-255), saturation (%), warmth (red minus blue)
     * and contrast (deviation of brightness); each gives one tag. Null when it is no picture.
     */
    static Face analyse(byte[] bytes) throws IOException {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
        if (img == null || img.getWidth() == 0 || img.getHeight() == 0) {
            return null;
        }
        int w = img.getWidth();
        int h = img.getHeight();
        int step = Math.max(1, (int) Math.sqrt((double) w * h / 90000));
        double n = 0, light = 0, light2 = 0, sat = 0, warm = 0;
        for (int y = 0; y < h; y += step) {
            for (int x = 0; x < w; x += step) {
                int p = img.getRGB(x, y);
                int r = p >> 16 & 0xff, g = p >> 8 & 0xff, b = p & 0xff;
                double l = 0.299 * r + 0.587 * g + 0.114 * b;
                int max = Math.max(r, Math.max(g, b));
                int min = Math.min(r, Math.min(g, b));
                n++;
                light += l;
                light2 += l * l;
                sat += max == 0 ? 0 : (max - min) / (double) max;
                warm += r - b;
            }
        }
        Face f = new Face();
        f.light = (int) Math.round(light / n);
        f.saturation = (int) Math.round(sat / n * 100);
        f.warmth = (int) Math.round(warm / n);
        f.contrast = (int) Math.round(Math.sqrt(Math.max(0, light2 / n - (light / n) * (light / n))));
        f.tags.add(f.light > 170 ? "阳光" : f.light < 85 ? "酷" : "温和");
        f.tags.add(f.warmth > 25 ? "热情" : f.warmth < -25 ? "冷静" : "随和");
        f.tags.add(f.saturation > 45 ? "活力" : f.saturation < 15 ? "文艺" : "清新");
        f.tags.add(f.contrast > 64 ? "个性" : f.contrast < 24 ? "温柔" : "大方");
        f.desc = "照片亮度" + f.light + "，色彩饱和度" + f.saturation + "%，看上去" + f.tags.get(0) + "又" + f.tags.get(1)
                + "，是个" + f.tags.get(2) + "、" + f.tags.get(3) + "的人。";
        f.score = Math.min(99, 60 + (int) Math.round(f.light / 255.0 * 15 + f.saturation * 0.15 + Math.min(f.contrast, 80) / 8.0));
        return f;
    }
}
