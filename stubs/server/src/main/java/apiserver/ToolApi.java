// Part of the API server stand-in: the score tools (timetables, control lines, admission lines,
// genuine-school check, recommendations, major lines) from tool.json, and the school news from
// news.json.
package apiserver;

import static apiserver.Data.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ToolApi {

    private ToolApi() {
    }

    static void register(Router r, State state) {
        r.on("/api/tool/scorequery", ToolApi::scoreQuery);
        r.on("/api/tool/provline", ToolApi::provinceLines);
        r.on("/api/tool/schoolline", ToolApi::schoolLines);
        r.on("/api/tool/schoolverify", ToolApi::schoolVerify);
        r.on("/api/tool/wish", ToolApi::wish);
        r.on("/api/tool/majorline", ToolApi::majorLines);
        r.on("/api/news/index", ToolApi::newsIndex);
        r.on("/api/news/list", ToolApi::newsList);
        r.on("/web/news", ToolApi::newsPage);
        r.on("/web/scorequery", ToolApi::scorePage);
    }

    private static JsonObject data() {
        return Data.json("tool.json").getAsJsonObject();
    }

    /** The rows of a "a,b,c" table of tool.json, split into columns. */
    private static List<String[]> table(String name) {
        List<String[]> rows = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray(name)) {
            rows.add(e.getAsString().split(","));
        }
        return rows;
    }

    private static JsonObject school(String uniId) {
        return Data.find(data().getAsJsonArray("schools"), "uni_id", uniId);
    }

    /** The province's control line of a year and batch; "" when unknown. */
    private static String shengkong(String prov, String wenli, String year, String batch) {
        for (String[] p : table("province_lines")) {
            if (p[0].equals(prov) && p[1].equals(wenli) && p[2].equals(year) && p[3].equals(batch)) {
                return p[4];
            }
        }
        return "";
    }

    /** toolScoreQueryUrlFormat -> ToolAstSearchModel: the province's timetable, days left to the score release. */
    static Reply scoreQuery(Request req) {
        String prov = req.param("prov_id");
        LocalDate today = State.today();
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("year", String.valueOf(today.getYear()));
        res.put("prov_id", prov);
        res.put("prov_name", "");
        res.put("publish_date", "");
        res.put("lastday", "");
        res.put("default_url", way("1", "", ""));
        res.put("default_phone", way("2", "", ""));
        res.put("date_list", new ArrayList<>());
        res.put("other_list", new ArrayList<>());
        for (JsonObject t : Data.objects(data().getAsJsonArray("timetables"))) {
            if (!str(t, "prov_id").equals(prov)) {
                continue;
            }
            LocalDate publish = LocalDate.parse(today.getYear() + "-" + str(t, "publish_date"));
            res.put("prov_name", str(t, "prov_name"));
            res.put("publish_date", publish.getMonthValue() + "月" + publish.getDayOfMonth() + "日");
            res.put("lastday", String.valueOf(Math.max(0, ChronoUnit.DAYS.between(today, publish))));
            res.put("default_url", way("1", req.base() + "web/scorequery?prov_id=" + prov, str(t, "url_name")));
            res.put("default_phone", way("2", str(t, "phone"), str(t, "phone_name")));
            res.put("date_list", t.get("date_list"));
            List<Map<String, String>> others = new ArrayList<>();
            for (JsonObject w : Data.objects(t.getAsJsonArray("other"))) {
                String type = str(w, "type");
                others.add(way(type, "1".equals(type) ? req.base() + str(w, "way") : str(w, "way"), str(w, "name")));
            }
            res.put("other_list", others);
        }
        return Reply.ok(res);
    }

    private static Map<String, String> way(String type, String way, String name) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("way", way);
        m.put("name", name);
        return m;
    }

    /** PROVINCE_LINE_URL -> ProvinceLineListModel{list[{year,batch,shengkong}]}, newest year first. */
    static Reply provinceLines(Request req) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] p : table("province_lines")) {
            if (p[0].equals(req.param("prov_id")) && p[1].equals(req.param("wenli"))) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("year", p[2]);
                m.put("batch", p[3]);
                m.put("shengkong", p[4]);
                list.add(m);
            }
        }
        list.sort(Comparator.comparing((Map<String, String> m) -> m.get("year")).reversed());
        return Reply.ok(Map.of("list", list));
    }

    /** toolSchoolLineUrlFormat -> SchoolEnrollListModel{list[{year,avg,low,shengkong,batch}]}, newest year first. */
    static Reply schoolLines(Request req) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] l : table("school_lines")) {
            if (l[0].equals(req.param("prov_id")) && l[1].equals(req.param("wenli")) && l[2].equals(req.param("uni_id"))) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("year", l[3]);
                m.put("avg", l[5]);
                m.put("low", l[6]);
                m.put("shengkong", shengkong(l[0], l[1], l[3], l[4]));
                m.put("batch", l[4]);
                list.add(m);
            }
        }
        list.sort(Comparator.comparing((Map<String, String> m) -> m.get("year")).reversed());
        return Reply.ok(Map.of("list", list));
    }

    /** toolSchoolVerifyUrlFormat -> res "1" genuine, "2" a known fake, "3" not on either list. */
    static Reply schoolVerify(Request req) {
        String name = req.param("name");
        if (name.isEmpty()) {
            return Reply.fail("1", "学校名称不能为空");
        }
        String res = "3";
        for (JsonElement e : data().getAsJsonArray("genuine")) {
            if (e.getAsString().equals(name)) {
                res = "1";
            }
        }
        for (JsonElement e : data().getAsJsonArray("fake")) {
            if (e.getAsString().equals(name)) {
                res = "2";
            }
        }
        return Reply.ok(res);
    }

    /**
     * wishUrlFormat -> SearchSchoolListModel: the schools whose latest lowest admission score in the
     * province and 文/理 is at most 10 above the score, best first, a page from start; probably is the
     * chance from the distance to that lowest score.
     */
    static Reply wish(Request req) {
        int score = req.intParam("score", 0);
        String prov = req.param("prov_id");
        String wenli = req.param("wenli");
        Map<String, List<String[]>> bySchool = new LinkedHashMap<>();
        for (String[] l : table("school_lines")) {
            if (l[0].equals(prov) && l[1].equals(wenli)) {
                bySchool.computeIfAbsent(l[2], k -> new ArrayList<>()).add(l);
            }
        }
        List<JsonObject> fits = new ArrayList<>();
        for (Map.Entry<String, List<String[]>> e : bySchool.entrySet()) {
            List<String[]> lines = e.getValue();
            lines.sort(Comparator.comparing((String[] l) -> l[3]).reversed());
            int low = Integer.parseInt(lines.get(0)[6]);
            JsonObject school = school(e.getKey());
            if (school == null || low > score + 10) {
                continue;
            }
            school.addProperty("probably", Math.max(5, Math.min(99, 60 + 2 * (score - low))) + "%");
            school.addProperty("is_focus", "0");
            school.addProperty("is_benkeyipi", "本科一批".equals(lines.get(0)[4]) ? "1" : "0");
            school.addProperty("is_benkeerpi", "本科二批".equals(lines.get(0)[4]) ? "1" : "0");
            school.addProperty("avg", lines.get(0)[5]);
            List<Map<String, String>> scores = new ArrayList<>();
            for (String[] l : lines) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("year", l[3]);
                m.put("avg", l[5]);
                m.put("weici", l[7]);
                m.put("shengkong", shengkong(prov, wenli, l[3], l[4]));
                m.put("luqurenshu", l[8]);
                scores.add(m);
            }
            school.add("score_list", Reply.GSON.toJsonTree(scores));
            fits.add(school);
        }
        fits.sort(Comparator.comparing((JsonObject s) -> Integer.parseInt(str(s, "avg"))).reversed());
        fits.forEach(s -> s.remove("avg"));
        return Reply.ok(Reply.page(fits, "school_list", req.intParam("start", 0), data().get("pagesize").getAsInt()));
    }

    /** toolMajorLineUrlFormat -> ToolSpecialtyListModel: the major lines whose name holds the keyword, a page from start. */
    static Reply majorLines(Request req) {
        String name = req.param("name");
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] l : table("major_lines")) {
            if (l[0].equals(req.param("prov_id")) && l[1].equals(req.param("wenli")) && l[4].contains(name)) {
                JsonObject school = school(l[5]);
                Map<String, String> m = new LinkedHashMap<>();
                m.put("year", l[2]);
                m.put("major_id", l[3]);
                m.put("major_name", l[4]);
                m.put("uni_id", l[5]);
                m.put("uni_name", school == null ? "" : str(school, "uni_name"));
                m.put("avg", l[6]);
                m.put("batch", l[7]);
                list.add(m);
            }
        }
        list.sort(Comparator.comparing((Map<String, String> m) -> m.get("year"))
                .thenComparing(m -> Integer.parseInt(m.get("avg"))).reversed());
        return Reply.ok(Reply.page(list, "list", req.intParam("start", 0), data().get("pagesize").getAsInt()));
    }

    /** newsIndexUrl -> NewsTabListModel{ads_img,ads_href,tab_list[{tab_id,tab_name}]}. */
    static Reply newsIndex(Request req) {
        JsonObject news = data().getAsJsonObject("news");
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("ads_img", req.base() + str(news, "ads_img"));
        res.put("ads_href", req.base() + str(news, "ads_href"));
        res.put("tab_list", news.get("tabs"));
        return Reply.ok(res);
    }

    /** NEWS_LIST_URL -> NewsTabItemModel: the tab's news of news.json, newest first, a page from start. */
    static Reply newsList(Request req) {
        JsonObject news = data().getAsJsonObject("news");
        String tabId = req.param("tab_id");
        JsonObject tab = Data.find(news.getAsJsonArray("tabs"), "tab_id", tabId);
        if (tab == null) {
            return Reply.fail("1", "没有这个资讯分类");
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("tab_id", tabId);
        res.put("tab_name", str(tab, "tab_name"));
        res.putAll(Reply.page(news(req, tabId), "news_list", req.intParam("start", 0), news.get("pagesize").getAsInt()));
        return Reply.ok(res);
    }

    /** The news of a tab in news.json, newest first, with their picture and page addresses. */
    static List<JsonObject> news(Request req, String tabId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : Data.objects(Data.json("news.json").getAsJsonArray())) {
            if (str(n, "tab_id").equals(tabId)) {
                n.addProperty("news_img", req.base() + "img/news/" + str(n, "news_id") + ".png");
                n.addProperty("news_url", req.base() + "web/news?news_id=" + str(n, "news_id"));
                list.add(n);
            }
        }
        list.sort(Comparator.comparing((JsonObject n) -> str(n, "news_time")).reversed());
        return list;
    }

    /** NEWS_DETAIL_URL: the article page. */
    static Reply newsPage(Request req) {
        JsonObject n = Data.find(Data.json("news.json").getAsJsonArray(), "news_id", req.param("news_id"));
        if (n != null) {
            return Reply.htmlPage(str(n, "news_name"), "<p>" + str(n, "news_time") + "</p><p>" + str(n, "news_intro") + "</p>");
        }
        return Reply.html("<html><head><meta charset=\"utf-8\"><title>资讯不存在</title></head><body>资讯不存在或已删除</body></html>");
    }

    /** The score query page a timetable links to. */
    static Reply scorePage(Request req) {
        JsonObject t = Data.find(data().getAsJsonArray("timetables"), "prov_id", req.param("prov_id"));
        if (t != null) {
            return Reply.htmlPage(str(t, "url_name"),
                    "<p>成绩公布：" + str(t, "publish_date") + "</p><p>咨询电话：" + str(t, "phone") + "</p>");
        }
        return Reply.html("<html><head><meta charset=\"utf-8\"><title>成绩查询</title></head><body>暂无该省的查询入口</body></html>");
    }
}
