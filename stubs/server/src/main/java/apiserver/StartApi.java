// Part of the API server stand-in: the endpoints of the app's start (splash, home page, update
// check, daily login).
package apiserver;

import static apiserver.Data.str;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StartApi {

    private StartApi() {
    }

    static void register(Router r, State state) {
        r.on("/api/start", StartApi::start);
        r.on("/api/index", req -> index(req, state));
        r.on("/api/app/update", StartApi::update);
        r.on("/api/user/daylogin", req -> dayLogin(req, state));
    }

    /** startApiUrl -> SplashInfo: the splash campaign whose season (MM-dd from..to) holds today. */
    static Reply start(Request req) {
        String today = State.today().format(DateTimeFormatter.ofPattern("MM-dd"));
        Map<String, String> res = new LinkedHashMap<>();
        res.put("type", "2");
        res.put("image", "");
        res.put("img_title", "");
        res.put("href", "");
        for (JsonObject ad : Data.objects(Data.json("start.json").getAsJsonObject().getAsJsonArray("ads"))) {
            if (today.compareTo(str(ad, "from")) >= 0 && today.compareTo(str(ad, "to")) <= 0) {
                res.put("type", "1");
                res.put("image", req.base() + "img/" + str(ad, "image"));
                res.put("img_title", str(ad, "img_title"));
                res.put("href", req.base() + str(ad, "href"));
                break;
            }
        }
        res.put("api_domain", req.base());
        return Reply.ok(res);
    }

    /** indexApiUrl -> IndexModel: gaokao countdown from today's date, the latest news of the home tab. */
    static Reply index(Request req, State state) {
        JsonObject d = Data.json("index.json").getAsJsonObject();
        LocalDate today = State.today();
        LocalDate exam = LocalDate.of(today.getYear(), d.get("exam_month").getAsInt(), d.get("exam_day").getAsInt());
        if (today.isAfter(exam.plusDays(d.get("exam_length").getAsInt() - 1))) {
            exam = exam.plusYears(1);
        }
        long days = today.isBefore(exam) ? ChronoUnit.DAYS.between(today, exam) : 0;
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("title", (days > 0 ? str(d, "title") : str(d, "title_exam")).replace("{year}", String.valueOf(exam.getYear())));
        res.put("current_year", String.valueOf(exam.getYear()));
        res.put("days", String.valueOf(days));
        State.User user = state.userOf(req);
        res.put("prov_id", user == null ? "0" : user.provId);
        res.put("prov_name", user == null ? "" : user.provName);
        res.put("subtype", user == null ? "" : user.subtype);
        res.put("news_title", str(d, "news_title"));
        res.put("news_id", str(d, "news_tab_id"));
        res.put("youhui_url", req.base() + str(d, "youhui_url"));
        res.put("ad_title", str(d, "ad_title"));
        res.put("ad_url", req.base() + str(d, "ad_url"));
        List<JsonObject> news = ToolApi.news(req, str(d, "news_tab_id"));
        res.put("news_list", news.subList(0, Math.min(news.size(), d.get("news_count").getAsInt())));
        return Reply.ok(res);
    }

    /** recommendListUrl -> ForceUpdateModel: type "1" (forced) only when the app's GK-VERSION is below the minimum. */
    static Reply update(Request req) {
        JsonObject d = Data.json("update.json").getAsJsonObject();
        int client;
        try {
            client = Integer.parseInt(req.header("GK-VERSION"));
        } catch (NumberFormatException e) {
            client = -1;
        }
        boolean forced = client >= 0 && client < d.get("min_version_code").getAsInt();
        Map<String, String> res = new LinkedHashMap<>();
        res.put("type", forced ? "1" : "0");
        res.put("version", str(d, "version"));
        res.put("message", str(d, "message"));
        res.put("download", req.base() + str(d, "download"));
        return Reply.ok(res);
    }

    /** dayLoginUrlFormat: records today's sign-in of a user whose gkptoken checks out; state "1" = first today. */
    static Reply dayLogin(Request req, State state) {
        String uid = req.param("uid");
        if (uid.isEmpty()) {
            return Reply.ok("0", "未登录", null);
        }
        if (!State.tokenOk(uid, req.param("gkptoken"))) {
            return Reply.fail("1001", "登录已失效，请重新登录");
        }
        boolean first = state.user(uid).loginDays.add(State.today());
        return first ? Reply.ok("1", "每日登录成功", null) : Reply.ok("0", "今天已经登录过了", null);
    }
}
