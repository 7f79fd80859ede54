// Part of the API server stand-in: accounts (data/user.json, then what users register and change,
// in memory), phone and third-party sign-in, sessions, SMS auth codes, profile, points rank,
// feedback and the province of a location.
package apiserver;

import static apiserver.Data.str;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class UserApi {

    /** Auth code types of the app: 1 register, 2 forgotten password, 3 bind phone. */
    static final String REGISTER = "1", FORGOT = "2", BIND = "3";

    private static final Map<State, UserApi> BY_STATE = new ConcurrentHashMap<>();

    private final State state;
    private final JsonObject data = Data.json("user.json").getAsJsonObject();
    /** uid -> account (the fields of UserInfoModel plus password_md5). */
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    /** phone + "/" + type -> the code last sent. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Users who proved their phone with a forgotten-password code and may set a new password. */
    private final Set<String> resetAllowed = ConcurrentHashMap.newKeySet();
    /** What users sent as feedback: content, device and uid (if signed in). */
    final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int lastUid;

    private UserApi(State state) {
        this.state = state;
        for (JsonObject a : Data.objects(data.getAsJsonArray("users"))) {
            accounts.put(str(a, "user_id"), a);
            lastUid = Math.max(lastUid, Integer.parseInt(str(a, "user_id")));
        }
    }

    static void register(Router r, State state) {
        UserApi api = new UserApi(state);
        BY_STATE.put(state, api);
        r.on("/api/user/login", api::login);
        r.on("/api/user/thirdlogin", api::thirdLogin);
        r.on("/api/user/logout", api::logout);
        r.on("/api/user/checkname", api::checkName);
        r.on("/api/user/authcode", api::authcode);
        r.on("/api/user/checkauthcode", api::checkAuthcode);
        r.on("/api/user/register", api::register);
        r.on("/api/user/resetpsw", api::resetPassword);
        r.on("/api/user/bindphone", api::bindPhone);
        r.on("/api/user/info", api::info);
        r.on("/api/user/saveinfo", api::saveInfo);
        r.on("/api/user/integralrank", api::integralRank);
        r.on("/api/user/feedback", api::feedback);
        r.on("/api/tool/location", api::location);
    }

    /** selfLoginUrl: phone number and password. */
    synchronized Reply login(Request req) {
        JsonObject a = byPhone(req.param("username"));
        if (a == null) {
            return Reply.ok("0", "该手机号还没有注册", null);
        }
        if (!str(a, "password_md5").equalsIgnoreCase(State.md5(req.param("password")))) {
            return Reply.ok("0", "手机号或密码错误", null);
        }
        state.signIn(req, str(a, "user_id"));
        return Reply.ok(info(req, a));
    }

    /** thirdLoginUrl: finds the account of the platform's open id, or opens one from its profile. */
    synchronized Reply thirdLogin(Request req) {
        String type = req.param("opentype"), openid = req.param("openid");
        if (type.isEmpty() || openid.isEmpty()) {
            return Reply.ok("0", "第三方登录失败", null);
        }
        JsonObject a = null;
        for (JsonObject x : accounts.values()) {
            if (type.equals(str(x, "opentype")) && openid.equals(str(x, "openid"))) {
                a = x;
            }
        }
        if (a == null) {
            a = newAccount("", type);
            a.addProperty("opentype", type);
            a.addProperty("openid", openid);
            a.addProperty("nickname", req.param("openuname"));
            a.addProperty("avatar", req.param("openpic"));
        }
        a.addProperty("openuname", req.param("openuname"));
        a.addProperty("openpic", req.param("openpic"));
        a.addProperty("opentoken", req.param("opentoken"));
        a.addProperty("opentotime", req.param("opentotime"));
        state.signIn(req, str(a, "user_id"));
        return Reply.ok(info(req, a));
    }

    /** logoutUrl: ends the session of the requesting device. */
    Reply logout(Request req) {
        state.signOut(req);
        return Reply.ok(null);
    }

    /** userNameCheckUrl: state "1" when the phone number is still free. */
    synchronized Reply checkName(Request req) {
        return byPhone(req.param("username")) == null
                ? Reply.ok("1", "", null) : Reply.ok("0", "该手机号已注册，请直接登录", null);
    }

    /** authcodeUrlFormat: sends a fresh 6-digit code by SMS; sign = md5(phone + type + request salt). */
    synchronized Reply authcode(Request req) {
        String phone = req.param("phone"), type = req.param("type");
        if (!State.md5(phone + type + "YOUR_REQUEST_SALT").equalsIgnoreCase(req.param("sign"))) {
            return Reply.fail("1003", "签名错误");
        }
        boolean known = byPhone(phone) != null;
        if (FORGOT.equals(type) && !known) {
            return Reply.ok("0", "该手机号还没有注册", null);
        }
        if ((REGISTER.equals(type) || BIND.equals(type)) && known) {
            return Reply.ok("0", "该手机号已注册", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "/" + type, code);
        SmsGateway.send(phone, "【高考志愿】您的验证码是" + code + "，请勿告诉他人。");
        return Reply.ok("1", "验证码已发送", null);
    }

    /** validateAuthcodeUrlFormat: checks a code; a forgotten-password code answers the account's user_id. */
    synchronized Reply checkAuthcode(Request req) {
        String phone = req.param("phone"), type = req.param("type");
        if (!useCode(phone, type, req.param("code"))) {
            return Reply.ok("0", "验证码错误", null);
        }
        Map<String, String> res = new LinkedHashMap<>();
        JsonObject a = byPhone(phone);
        if (FORGOT.equals(type) && a != null) {
            res.put("user_id", str(a, "user_id"));
            resetAllowed.add(str(a, "user_id"));
        }
        return Reply.ok(res);
    }

    /** registerUrl: phone, password and the register code; the new user is signed in. */
    synchronized Reply register(Request req) {
        String phone = req.param("username");
        if (byPhone(phone) != null) {
            return Reply.ok("0", "该手机号已注册，请直接登录", null);
        }
        if (!useCode(phone, REGISTER, req.param("authcode"))) {
            return Reply.ok("0", "验证码错误", null);
        }
        JsonObject a = newAccount(phone, "0");
        a.addProperty("password_md5", State.md5(req.param("password")));
        state.signIn(req, str(a, "user_id"));
        return Reply.ok(info(req, a));
    }

    /** resetPasswordUrl: only after the user's forgotten-password code was checked. */
    synchronized Reply resetPassword(Request req) {
        String uid = State.signedUid(req);
        if (!accounts.containsKey(uid)) {
            return Reply.tokenFailed();
        }
        if (!resetAllowed.remove(uid)) {
            return Reply.ok("0", "请先验证手机号", null);
        }
        accounts.get(uid).addProperty("password_md5", State.md5(req.param("password")));
        return Reply.ok("1", "修改密码成功", null);
    }

    /** bindPhoneUrl: binds a free phone number proved by its code. */
    synchronized Reply bindPhone(Request req) {
        JsonObject a = signed(req);
        if (a == null) {
            return Reply.tokenFailed();
        }
        String phone = req.param("mobile");
        JsonObject other = byPhone(phone);
        if (other != null && other != a) {
            return Reply.ok("0", "该手机号已被其他账号绑定", null);
        }
        if (!useCode(phone, BIND, req.param("authcode"))) {
            return Reply.ok("0", "验证码错误", null);
        }
        a.addProperty("mobile", phone);
        return Reply.ok(info(req, a));
    }

    /** myInfoUrlFormat. */
    synchronized Reply info(Request req) {
        JsonObject a = signed(req);
        return a == null ? Reply.tokenFailed() : Reply.ok(info(req, a));
    }

    /** fullMyInfoUrl: nickname and signature arrive URL-encoded by the app. */
    synchronized Reply saveInfo(Request req) {
        JsonObject a = signed(req);
        if (a == null) {
            return Reply.tokenFailed();
        }
        String nickname = URLDecoder.decode(req.param("nickname"), StandardCharsets.UTF_8).trim();
        if (nickname.isEmpty() || nickname.length() > 20) {
            return Reply.ok("0", "昵称不能为空，最长20个字", null);
        }
        if (province(req.param("prov_id")) == null) {
            return Reply.ok("0", "请选择地区", null);
        }
        a.addProperty("nickname", nickname);
        a.addProperty("signature", URLDecoder.decode(req.param("signature"), StandardCharsets.UTF_8).trim());
        for (String key : new String[] {"prov_id", "subtype", "gender", "grade", "birth"}) {
            a.addProperty(key, req.param(key));
        }
        return Reply.ok(info(req, a));
    }

    /** integralRankUrl: users with points, most first. */
    synchronized Reply integralRank(Request req) {
        List<JsonObject> ranked = new ArrayList<>();
        for (JsonObject a : accounts.values()) {
            if (Double.parseDouble(str(a, "total")) > 0) {
                ranked.add(a);
            }
        }
        ranked.sort((x, y) -> Double.compare(Double.parseDouble(str(y, "total")), Double.parseDouble(str(x, "total"))));
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject a : ranked) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_id", str(a, "user_id"));
            m.put("rank_id", String.valueOf(list.size() + 1));
            m.put("nickname", str(a, "nickname"));
            Map<String, Object> me = MeApi.profile(state, req, str(a, "user_id"));
            m.put("avatar", me.containsKey("avatar") ? me.get("avatar") : avatar(req, a));
            m.put("total", str(a, "total"));
            m.put("mymedal_list", me.get("mymedal_list"));
            list.add(m);
        }
        JsonObject ads = data.getAsJsonObject("rank_ads");
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("rank_list", list);
        res.put("ads_img", req.base() + "img/" + str(ads, "ads_img"));
        res.put("ads_href", req.base() + str(ads, "ads_href"));
        return Reply.ok(res);
    }

    /** feedbackUrl: keeps the text with the device it came from. */
    Reply feedback(Request req) {
        if (req.param("content").isEmpty()) {
            return Reply.fail("1004", "反馈内容不能为空");
        }
        Map<String, String> f = new LinkedHashMap<>();
        f.put("content", req.param("content"));
        f.put("device", req.param("device"));
        State.User user = state.userOf(req);
        f.put("uid", user == null ? "" : user.uid);
        feedback.add(f);
        return Reply.ok(null);
    }

    /** userLocationUrlFormat: the province whose capital lies nearest to the point. */
    Reply location(Request req) {
        double lat, lng;
        try {
            lat = Double.parseDouble(req.param("lat"));
            lng = Double.parseDouble(req.param("lng"));
        } catch (NumberFormatException e) {
            return Reply.fail("1005", "坐标不正确");
        }
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        for (JsonObject p : Data.objects(data.getAsJsonArray("provinces"))) {
            double d = Math.pow(p.get("lat").getAsDouble() - lat, 2) + Math.pow(p.get("lng").getAsDouble() - lng, 2);
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        Map<String, String> res = new LinkedHashMap<>();
        res.put("prov_id", str(best, "prov_id"));
        res.put("prov_name", str(best, "prov_name"));
        return Reply.ok(res);
    }

    private JsonObject signed(Request req) {
        return accounts.get(State.signedUid(req));
    }

    private JsonObject byPhone(String phone) {
        return phone.isEmpty() ? null : Data.find(accounts.values(), "mobile", phone);
    }

    /** A code is good once: the last one sent to the phone for that use. */
    private boolean useCode(String phone, String type, String code) {
        return !code.isEmpty() && codes.remove(phone + "/" + type, code);
    }

    private JsonObject newAccount(String phone, String type) {
        JsonObject a = new JsonObject();
        a.addProperty("user_id", String.valueOf(++lastUid));
        a.addProperty("mobile", phone);
        a.addProperty("type", type);
        a.addProperty("prov_id", "0");
        a.addProperty("total", "0.00");
        accounts.put(str(a, "user_id"), a);
        return a;
    }

    private JsonObject province(String id) {
        return Data.find(data.getAsJsonArray("provinces"), "prov_id", id);
    }

    private static String avatar(Request req, JsonObject a) {
        String avatar = str(a, "avatar");
        return avatar.isEmpty() ? req.base() + "img/avatar/" + str(a, "user_id") + ".png" : avatar;
    }

    /** A user's account as UserInfoModel, for other areas' answers (e.g. post authors); null when there is none. */
    static JsonObject profile(State state, Request req, String uid) {
        UserApi api = BY_STATE.get(state);
        if (api == null) {
            return null;
        }
        synchronized (api) {
            JsonObject a = api.accounts.get(uid);
            return a == null ? null : api.info(req, a);
        }
    }

    /** The account as UserInfoModel: stored fields, those computed from them, and MeApi's part. */
    private JsonObject info(Request req, JsonObject a) {
        JsonObject o = a.deepCopy();
        o.remove("password_md5");
        o.remove("total");
        o.addProperty("avatar", avatar(req, a));
        o.addProperty("signature", URLEncoder.encode(str(a, "signature"), StandardCharsets.UTF_8));
        JsonObject p = province(str(a, "prov_id"));
        o.addProperty("prov_name", p == null ? "" : str(p, "prov_name"));
        o.addProperty("subject_name", "1".equals(str(a, "subtype")) ? "文科" : "2".equals(str(a, "subtype")) ? "理科" : "");
        o.addProperty("xingzuo_id", zodiac(str(a, "birth")));
        boolean complete = !str(a, "nickname").isEmpty() && p != null && !str(a, "subtype").isEmpty()
                && !str(a, "gender").isEmpty() && !str(a, "grade").isEmpty() && str(a, "birth").length() == 4;
        // The app reads "0" as "nothing left to fill in".
        o.addProperty("is_complete", complete ? "0" : "1");
        for (Map.Entry<String, Object> e : MeApi.profile(state, req, str(a, "user_id")).entrySet()) {
            o.add(e.getKey(), Reply.GSON.toJsonTree(e.getValue()));
        }
        return o;
    }

    /** Constellation 1 (白羊, from 03-21) .. 12 (双鱼) of a MMDD birthday; "" when unknown. */
    static String zodiac(String mmdd) {
        if (!mmdd.matches("\\d{4}")) {
            return "";
        }
        int[] starts = {120, 219, 321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222};
        int day = Integer.parseInt(mmdd);
        int i = 11;
        while (i >= 0 && day < starts[i]) {
            i--;
        }
        // starts[0] (01-20) is 水瓶 = 11; before it is 摩羯 = 10.
        int sign = i < 0 ? 10 : (i + 10) % 12 + 1;
        return String.valueOf(sign);
    }
}
