// Part of the API server stand-in: the schools (home, search, province / city / tag lists,
// rankings, profile, photos, scores, majors, 校花/校草, school of the day) from school.json,
// and the schools each user follows, kept in memory.
package apiserver;

import static apiserver.Data.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

final class SchoolApi {

    /** Follower (uid, or the device when no user is signed in on it) -> followed uni_ids in order. */
    private static final Map<String, Set<String>> FOLLOWS = new ConcurrentHashMap<>();

    private SchoolApi() {
    }

    static void register(Router r, State state) {
        r.on("/api/school/entry", req -> entry());
        r.on("/api/school/search", SchoolApi::search);
        r.on("/api/school/area", SchoolApi::area);
        r.on("/api/school/city", req -> page(req, s -> str(s, "city_id").equals(req.param("city_id"))));
        r.on("/api/school/tag", req -> page(req, s -> hasTag(s, req.param("tag_id"))));
        r.on("/api/school/ranks", SchoolApi::ranks);
        r.on("/api/school/rank", SchoolApi::rank);
        r.on("/api/school/info", req -> info(req, state));
        r.on("/api/school/images", SchoolApi::images);
        r.on("/api/school/scores", SchoolApi::scores);
        r.on("/api/school/majors", SchoolApi::majors);
        r.on("/api/school/huacao", SchoolApi::huacao);
        r.on("/api/school/focus", req -> focus(req, state, true));
        r.on("/api/school/unfocus", req -> focus(req, state, false));
        r.on("/api/school/myfocus", req -> myFocus(req, state));
        r.on("/api/school/everyday", SchoolApi::everyday);
        r.on("/web/college", SchoolApi::college);
    }

    /** schoolEntryUrl -> SchoolIndex20Model: the hot tags and the featured schools. */
    static Reply entry() {
        JsonObject d = data();
        List<JsonObject> featured = new ArrayList<>();
        for (JsonElement id : d.getAsJsonArray("featured")) {
            featured.add(brief(school(id.getAsString())));
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("tag_list", d.getAsJsonArray("tags"));
        res.put("school_list", featured);
        return Reply.ok(res);
    }

    /** searchUrlFormat -> SchoolIndexListModel: schools and rankings whose name holds the keyword. */
    static Reply search(Request req) {
        String keyword = req.param("keyword");
        if (keyword.isEmpty()) {
            return Reply.fail("1", "请输入学校名称");
        }
        List<JsonObject> schools = new ArrayList<>();
        for (JsonObject s : schools(s -> str(s, "uni_name").contains(keyword))) {
            schools.add(brief(s));
        }
        List<JsonObject> ranks = new ArrayList<>();
        for (JsonObject r : Data.objects(data().getAsJsonArray("ranks"))) {
            if (str(r, "rank_name").contains(keyword)) {
                JsonObject item = new JsonObject();
                item.addProperty("rank_id", str(r, "rank_id"));
                item.addProperty("rank_name", str(r, "rank_name"));
                ranks.add(item);
            }
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("school_list", schools);
        res.put("rank_list", ranks);
        return Reply.ok(res);
    }

    /** areaIndexUrlFormat -> SearchSchoolByAreaListModel: the province's top schools and cities, the nation's hot cities. */
    static Reply area(Request req) {
        String prov = req.param("prov_id");
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject s : schools(s -> str(s, "prov_id").equals(prov))) {
            if (top.size() < 4) {
                JsonObject b = brief(s);
                b.addProperty("header_img", str(s, "header_img"));
                top.add(b);
            }
        }
        List<JsonObject> cities = new ArrayList<>();
        List<JsonObject> hot = new ArrayList<>();
        for (JsonObject c : Data.objects(data().getAsJsonArray("cities"))) {
            JsonObject city = new JsonObject();
            city.addProperty("city_id", str(c, "city_id"));
            city.addProperty("city_name", str(c, "city_name"));
            city.addProperty("school_count", String.valueOf(schools(s -> str(s, "city_id").equals(str(c, "city_id"))).size()));
            if (str(c, "prov_id").equals(prov)) {
                cities.add(city);
            }
            hot.add(city);
        }
        hot.sort(Comparator.comparing((JsonObject c) -> Integer.parseInt(str(c, "school_count"))).reversed());
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("top_school_list", top);
        res.put("hot_city", hot.subList(0, Math.min(6, hot.size())));
        res.put("city_school_info", cities);
        return Reply.ok(res);
    }

    /** areaSchoolUrlFormat, tagSchoolUrlFormat -> SchoolRankList: one page of the matching schools from start. */
    static Reply page(Request req, Predicate<JsonObject> filter) {
        return Reply.ok(list(schools(filter), req.intParam("start", 0), false));
    }

    /** rankListUrlFormat -> SchoolRankTabList: every ranking with its first page from start. */
    static Reply ranks(Request req) {
        List<JsonObject> tabs = new ArrayList<>();
        JsonArray ranks = data().getAsJsonArray("ranks");
        for (int i = 0; i < ranks.size(); i++) {
            JsonObject r = ranks.get(i).getAsJsonObject();
            Map<String, Object> page = list(ranked(str(r, "rank_id")), req.intParam("start", 0), true);
            JsonObject tab = Reply.GSON.toJsonTree(page).getAsJsonObject();
            tab.addProperty("rank_id", str(r, "rank_id"));
            tab.addProperty("rank_name", str(r, "rank_name"));
            tab.addProperty("index", String.valueOf(i));
            tabs.add(tab);
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("rank_list", tabs);
        return Reply.ok(res);
    }

    /** rankSchoolListUrlFormat -> SchoolRankList: one page of a ranking, uni_rank numbered from 1. */
    static Reply rank(Request req) {
        if (rankOf(req.param("rank_id")) == null) {
            return Reply.fail("1", "排行榜不存在");
        }
        return Reply.ok(list(ranked(req.param("rank_id")), req.intParam("start", 0), true));
    }

    /** schoolUrlFormat -> SchoolInfo: the profile, with is_focus for the asking user. */
    static Reply info(Request req, State state) {
        JsonObject s = school(req.param("uni_id"));
        if (s == null) {
            return Reply.fail("1", "学校不存在");
        }
        JsonObject res = s.deepCopy();
        res.remove("tags");
        res.remove("images");
        res.remove("city_id");
        res.addProperty("is_985", hasTag(s, "1") ? "1" : "0");
        res.addProperty("is_211", hasTag(s, "2") ? "1" : "0");
        res.addProperty("img_total", String.valueOf(s.getAsJsonArray("images").size()));
        res.addProperty("is_focus", follows(req, state).contains(str(s, "uni_id")) ? "1" : "0");
        return Reply.ok(res);
    }

    /** schoolImageListUrlFormat -> SchoolInfoImageListModel: the photo paths under schoolImageBaseUrl. */
    static Reply images(Request req) {
        JsonObject s = school(req.param("uni_id"));
        if (s == null) {
            return Reply.fail("1", "学校不存在");
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonElement e : s.getAsJsonArray("images")) {
            list.add(Map.of("img_url", e.getAsString()));
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("list", list);
        res.put("total", String.valueOf(list.size()));
        return Reply.ok(res);
    }

    /** schoolScoreListUrlFormat -> SchoolScoreInfoBenkeyipiModel: the school's lines in one province, by batch and 文理, latest year first. */
    static Reply scores(Request req) {
        if (school(req.param("uni_id")) == null) {
            return Reply.fail("1", "学校不存在");
        }
        Map<String, Map<String, List<JsonObject>>> res = new LinkedHashMap<>();
        for (JsonObject sc : Data.objects(data().getAsJsonArray("scores"))) {
            if (str(sc, "uni_id").equals(req.param("uni_id")) && str(sc, "prov_id").equals(req.param("prov_id"))) {
                JsonObject row = new JsonObject();
                for (String k : new String[] {"year", "avg", "weici", "shengkong", "luqurenshu"}) {
                    row.addProperty(k, str(sc, k));
                }
                res.computeIfAbsent(str(sc, "batch"), b -> new LinkedHashMap<>())
                        .computeIfAbsent("score_list_" + str(sc, "wenli"), w -> new ArrayList<>()).add(row);
            }
        }
        for (Map<String, List<JsonObject>> batch : res.values()) {
            for (List<JsonObject> rows : batch.values()) {
                rows.sort(Comparator.comparing((JsonObject o) -> str(o, "year")).reversed());
            }
        }
        return Reply.ok(res);
    }

    /** schoolMajorListUrlFormat -> MajorInfoListModel: the school's majors grouped by category. */
    static Reply majors(Request req) {
        JsonObject s = school(req.param("uni_id"));
        if (s == null) {
            return Reply.fail("1", "学校不存在");
        }
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonElement e : data().getAsJsonArray("majors")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            if (str(m, "uni_id").equals(str(s, "uni_id"))) {
                String group = str(m, "group");
                m.remove("uni_id");
                m.remove("group");
                groups.computeIfAbsent(group, g -> new ArrayList<>()).add(m);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> g : groups.entrySet()) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("major_name", g.getKey());
            group.put("child_major_list", g.getValue());
            list.add(group);
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("title", str(s, "uni_name") + "开设专业");
        res.put("major_url", req.base() + "web/major");
        res.put("major_list", list);
        return Reply.ok(res);
    }

    /** schoolHuacaoUrlFormat -> EverydayListModel: one page of the school's 校花 (type 0) or 校草 (type 1). */
    static Reply huacao(Request req) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject h : Data.objects(data().getAsJsonArray("huacao"))) {
            if (str(h, "uni_id").equals(req.param("uni_id")) && str(h, "type").equals(req.param("type"))) {
                JsonObject info = new JsonObject();
                for (String k : new String[] {"img_id", "img_title", "img_url"}) {
                    info.addProperty(k, str(h, k));
                }
                all.add(info);
            }
        }
        int start = req.intParam("start", 0);
        Map<String, Object> res = Reply.page(all, "list", start, data().get("huacao_pagesize").getAsInt());
        return start > 0 && start >= all.size() ? Reply.ok("1", "没有更多数据", res) : Reply.ok(res);
    }

    /** focusUrlFormat / unfocusUrlFormat: follows or unfollows a school for the asking user. */
    static Reply focus(Request req, State state, boolean follow) {
        JsonObject s = school(req.param("uni_id"));
        if (s == null) {
            return Reply.fail("1", "学校不存在");
        }
        return State.follow(follows(req, state), str(s, "uni_id"), follow);
    }

    /** myFocusUrl -> SchoolRankList: the schools the asking user follows, in the order followed. */
    static Reply myFocus(Request req, State state) {
        List<JsonObject> mine = new ArrayList<>();
        for (String id : follows(req, state)) {
            mine.add(brief(school(id)));
        }
        return Reply.ok(Reply.page(mine, "school_list", 0, mine.size()));
    }

    /** everydayListUrlFormat -> EverydayListModel: one school a day, today first, going back everyday_days days. */
    static Reply everyday(Request req) {
        JsonObject d = data();
        JsonArray schools = d.getAsJsonArray("schools");
        int days = d.get("everyday_days").getAsInt();
        LocalDate today = State.today();
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            LocalDate day = today.minusDays(i);
            JsonObject s = schools.get((int) (day.toEpochDay() % schools.size())).getAsJsonObject();
            Map<String, String> info = new LinkedHashMap<>();
            info.put("img_id", day.format(DateTimeFormatter.BASIC_ISO_DATE));
            info.put("img_title", day.format(DateTimeFormatter.ofPattern("M月d日")) + " · " + str(s, "uni_name"));
            info.put("img_url", "everyday/" + str(s, "uni_id") + ".jpg");
            list.add(info);
        }
        return Reply.ok(Reply.page(list, "list", req.intParam("start", 0), d.get("pagesize").getAsInt()));
    }

    /** collegeIntroUrlFormat: the campus-life page of a school. */
    static Reply college(Request req) {
        JsonObject s = school(req.param("uni_id"));
        if (s == null) {
            return Reply.html("<html><head><title>校园生活</title></head><body><p>学校不存在</p></body></html>");
        }
        return Reply.html("<html><head><meta charset=\"utf-8\"><title>" + str(s, "uni_name") + " 校园生活</title></head><body>"
                + "<h2>" + str(s, "uni_name") + "</h2><p>" + str(s, "uni_intro") + "</p><p>" + str(s, "uni_life") + "</p></body></html>");
    }

    /** A page of schools with the list fields the app reads; uni_rank is the place in the whole list when ranked. */
    private static Map<String, Object> list(List<JsonObject> all, int start, boolean ranked) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : all) {
            JsonObject b = brief(s);
            if (ranked) {
                b.addProperty("uni_rank", String.valueOf(rows.size() + 1));
            }
            rows.add(b);
        }
        return Reply.page(rows, "school_list", start, data().get("pagesize").getAsInt());
    }

    private static List<JsonObject> ranked(String rankId) {
        JsonObject r = rankOf(rankId);
        String tag = r == null ? "" : str(r, "tag_id");
        return schools(s -> tag.isEmpty() || hasTag(s, tag));
    }

    private static JsonObject rankOf(String rankId) {
        return Data.find(data().getAsJsonArray("ranks"), "rank_id", rankId);
    }

    private static Set<String> follows(Request req, State state) {
        State.User user = state.userOf(req);
        return State.follows(FOLLOWS, user != null ? user.uid : "device:" + req.device());
    }

    /** The schools that pass the filter, best gkp_rank first. */
    private static List<JsonObject> schools(Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("schools")) {
            if (filter.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort(Comparator.comparing((JsonObject s) -> Integer.parseInt(str(s, "gkp_rank"))));
        return out;
    }

    private static JsonObject school(String id) {
        List<JsonObject> found = schools(s -> str(s, "uni_id").equals(id));
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonObject brief(JsonObject s) {
        JsonObject b = new JsonObject();
        for (String k : new String[] {"uni_id", "uni_name", "uni_intro", "prov_id", "prov_name", "gkp_rank", "uni_level"}) {
            b.addProperty(k, str(s, k));
        }
        return b;
    }

    private static boolean hasTag(JsonObject s, String tag) {
        for (JsonElement t : s.getAsJsonArray("tags")) {
            if (t.getAsString().equals(tag)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject data() {
        return Data.json("school.json").getAsJsonObject();
    }
}
