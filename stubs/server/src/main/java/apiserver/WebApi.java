// Part of the API server stand-in: the web pages of the home page that the in-app browser opens
// (the signed coupon page and its claims, the exam-forecast promo), the shared post's page and the
// APK of the update check.
package apiserver;

import static apiserver.Data.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class WebApi {

    /** Coupon ids each user has claimed. */
    private final Map<String, Set<String>> claimed = new ConcurrentHashMap<>();

    private WebApi() {
    }

    static void register(Router r, State state) {
        WebApi api = new WebApi();
        r.on("/web/coupon", api::coupon);
        r.on("/web/coupon/take", api::take);
        r.on("/web/forecast", WebApi::forecast);
        r.on("/web/post", WebApi::post);
        r.on("/download/gaokao.apk", req -> Reply.bytes("application/vnd.android.package-archive", Data.bytes("download/gaokao.apk")));
    }

    /** couponUrlFormat: the coupons a user can claim; uid signed with md5(uid + "YOUR_SIGN_SALT"). */
    Reply coupon(Request req) {
        String uid = req.param("uid");
        if (!signed(req)) {
            return Reply.htmlPage("领取优惠券", "<p>签名错误，请重新登录后再试</p>");
        }
        Set<String> mine = claimed.getOrDefault(uid, Set.of());
        StringBuilder rows = new StringBuilder("<ul>");
        for (JsonObject c : Data.objects(Data.json("web.json").getAsJsonObject().getAsJsonArray("coupons"))) {
            String id = str(c, "id");
            rows.append("<li><b>").append(str(c, "money")).append("元</b> ").append(str(c, "title"))
                    .append("<br>").append(str(c, "intro")).append("，领取后").append(str(c, "valid_days")).append("天内有效").append(" ");
            if (mine.contains(id)) {
                rows.append("（已领取）");
            } else {
                rows.append("<a href=\"").append(req.base()).append("web/coupon/take?uid=").append(uid)
                        .append("&sign=").append(req.param("sign")).append("&id=").append(id).append("\">领取</a>");
            }
            rows.append("</li>");
        }
        return Reply.htmlPage("领取优惠券", rows.append("</ul>").toString());
    }

    /** The claim link of a coupon: records it for the user, then shows the coupon page again. */
    Reply take(Request req) {
        if (!signed(req)) {
            return Reply.htmlPage("领取优惠券", "<p>签名错误，请重新登录后再试</p>");
        }
        if (Data.find(Data.json("web.json").getAsJsonObject().getAsJsonArray("coupons"), "id", req.param("id")) == null) {
            return Reply.htmlPage("领取优惠券", "<p>优惠券不存在或已下架</p>");
        }
        claimed.computeIfAbsent(req.param("uid"), k -> ConcurrentHashMap.newKeySet()).add(req.param("id"));
        return coupon(req);
    }

    /** The ad_url of the home page: the predicted exam points and schools to look at (gaokao:// links). */
    static Reply forecast(Request req) {
        JsonObject f = Data.json("web.json").getAsJsonObject().getAsJsonObject("forecast");
        StringBuilder body = new StringBuilder("<ul>");
        for (JsonElement e : f.getAsJsonArray("points")) {
            body.append("<li><b>").append(str(e.getAsJsonObject(), "subject")).append("</b>：")
                    .append(str(e.getAsJsonObject(), "point")).append("</li>");
        }
        body.append("</ul><h4>热门院校</h4><ul>");
        for (JsonElement s : Data.json("school.json").getAsJsonObject().getAsJsonArray("schools")) {
            String id = str(s.getAsJsonObject(), "uni_id");
            for (JsonElement want : f.getAsJsonArray("schools")) {
                if (want.getAsString().equals(id)) {
                    body.append("<li><a href=\"gaokao://type=schoolinfo&id=").append(id).append("\">")
                            .append(str(s.getAsJsonObject(), "uni_name")).append("</a></li>");
                }
            }
        }
        return Reply.htmlPage(str(f, "title"), body.append("</ul>").toString());
    }

    /** postShareInfoUrl: the page a shared post links to, drawn from the community API's answer for that post. */
    static Reply post(Request req) throws Exception {
        String api = req.base() + "api/community/post?post_id=" + URLEncoder.encode(req.param("post_id"), StandardCharsets.UTF_8);
        JsonObject answer;
        try (InputStream in = new URL(api).openStream()) {
            answer = JsonParser.parseString(URLDecoder.decode(new String(in.readAllBytes(), StandardCharsets.UTF_8),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        }
        if (!"0".equals(str(answer, "errcode"))) {
            return Reply.htmlPage("帖子分享", "<p>" + str(answer, "errmsg") + "</p>");
        }
        JsonObject info = answer.getAsJsonObject("res").getAsJsonObject("info");
        StringBuilder body = new StringBuilder("<p>").append(str(info, "content")).append("</p>");
        for (JsonElement img : info.getAsJsonArray("img")) {
            body.append("<img src=\"").append(req.base()).append("img/oss/").append(img.getAsString()).append("\" width=\"100\">");
        }
        body.append("<p>").append(str(info, "create_time")).append(" · 赞 ").append(str(info, "good_num"))
                .append(" · 回复 ").append(str(info, "reply_num")).append("</p>");
        String author = str(info.getAsJsonArray("user").get(0).getAsJsonObject(), "nickname");
        return Reply.htmlPage(author + "的帖子", body.toString());
    }

    private static boolean signed(Request req) {
        String uid = req.param("uid");
        return !uid.isEmpty() && State.md5(uid + "YOUR_SIGN_SALT").equalsIgnoreCase(req.param("sign"));
    }
}
