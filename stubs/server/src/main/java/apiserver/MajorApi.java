// Part of the API server stand-in: the major endpoints (recommended and per-category lists, hot
// majors and search, detail, salary, schools offering a major, job prospect, following) served
// from data/major.json. A major's category is the prefix of its id (080901 is in category 0809).
// The follow endpoints carry no user in the URL: the user is the one signed in on the device.
package apiserver;

import static apiserver.Data.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class MajorApi {

    private static final int RECOMMEND_COUNT = 6;

    /** uid -> ids of the majors the user follows, in the order followed. */
    private final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    private final State state;

    private MajorApi(State state) {
        this.state = state;
        for (Map.Entry<String, JsonElement> e : Data.json("major.json").getAsJsonObject().getAsJsonObject("follows").entrySet()) {
            for (JsonElement id : e.getValue().getAsJsonArray()) {
                followed(e.getKey()).add(id.getAsString());
            }
        }
    }

    static void register(Router r, State state) {
        MajorApi api = new MajorApi(state);
        r.on("/api/major/recommend", api::recommend);
        r.on("/api/major/list", api::list);
        r.on("/api/major/hot", api::hot);
        r.on("/api/major/search", api::search);
        r.on("/api/major/detail", api::detail);
        r.on("/api/major/salary", api::salary);
        r.on("/api/major/schools", api::schools);
        r.on("/api/major/jobs", api::jobs);
        r.on("/api/major/focus", req -> api.focus(req, true));
        r.on("/api/major/unfocus", req -> api.focus(req, false));
        r.on("/api/major/myfocus", api::myFocus);
    }

    /** majorRecommendUrlFormat: the best-employed majors of 本科 (0) or 专科 (1). */
    Reply recommend(Request req) {
        List<JsonObject> majors = majors(req.intParam("major_type", 0) == 1 ? "zhuan" : "ben");
        majors.sort(Comparator.comparingInt(m -> Integer.parseInt(str(m, "employ_rank"))));
        return Reply.ok(Map.of("major_list", rows(majors.subList(0, Math.min(RECOMMEND_COUNT, majors.size())))));
    }

    /** majorListUrlFormat: the majors of one category of res/raw/config, best-employed first. */
    Reply list(Request req) {
        String category = req.param("category_id");
        List<JsonObject> majors = new ArrayList<>();
        for (JsonObject m : all()) {
            if (!category.isEmpty() && str(m, "major_id").startsWith(category)) {
                majors.add(m);
            }
        }
        majors.sort(Comparator.comparingInt(m -> Integer.parseInt(str(m, "employ_rank"))));
        return Reply.ok(Map.of("major_list", rows(majors)));
    }

    /** majorSearchHotUrl: the hot majors as tags, and how many majors can be searched. */
    Reply hot(Request req) {
        List<Map<String, String>> hot = new ArrayList<>();
        List<JsonObject> all = all();
        for (JsonObject m : all) {
            if (m.get("hot").getAsBoolean()) {
                hot.add(idName(m));
            }
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("total", String.valueOf(all.size()));
        res.put("major_list", hot);
        return Reply.ok(res);
    }

    /** majorSearchUrlFormat: majors whose name holds the keyword, 本科 and 专科 apart. */
    Reply search(Request req) {
        String keyword = req.param("keyword").toLowerCase(Locale.ROOT);
        if (keyword.isEmpty()) {
            return Reply.fail("1", "专业名称不能为空");
        }
        Map<String, Object> total = new LinkedHashMap<>();
        Map<String, Object> lists = new LinkedHashMap<>();
        for (String[] type : new String[][] {{"ben", "benke"}, {"zhuan", "zhuanke"}}) {
            List<Map<String, String>> found = new ArrayList<>();
            for (JsonObject m : majors(type[0])) {
                if (str(m, "major_name").toLowerCase(Locale.ROOT).contains(keyword)) {
                    found.add(idName(m));
                }
            }
            total.put(type[1], String.valueOf(found.size()));
            lists.put(type[1], found);
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("total", total);
        res.put("major_list", lists);
        return Reply.ok(res);
    }

    /** majorDetailUrlFormat: the major's facts and intro; is_focus for the user on this device. */
    Reply detail(Request req) {
        JsonObject m = find(req.param("major_id"));
        if (m == null) {
            return Reply.fail("1", "专业不存在");
        }
        State.User user = state.userOf(req);
        Map<String, String> res = new LinkedHashMap<>();
        for (String key : new String[] {"major_id", "major_name", "intro", "employ_rank", "degree", "study_time"}) {
            res.put(key, str(m, key));
        }
        res.put("salary_avg", salaryAvg(m));
        res.put("is_focus", user != null && followed(user.uid).contains(str(m, "major_id")) ? "1" : "0");
        return Reply.ok(res);
    }

    /** majorSalaryUrlFormat: pay by years of work, top cities, and shares by pay, experience and degree. */
    Reply salary(Request req) {
        JsonObject m = find(req.param("major_id"));
        if (m == null) {
            return Reply.fail("1", "专业不存在");
        }
        JsonObject d = Data.json("major.json").getAsJsonObject();
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("salary_avg", salaryAvg(m));

        JsonArray cities = m.getAsJsonArray("cities");
        int[] jobs = new int[cities.size()];
        for (int i = 0; i < jobs.length; i++) {
            jobs[i] = cities.get(i).getAsJsonArray().get(1).getAsInt();
        }
        int[] cityShares = percents(jobs);
        List<Map<String, String>> cityTop = new ArrayList<>();
        for (int i = 0; i < jobs.length; i++) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("city", cities.get(i).getAsJsonArray().get(0).getAsString());
            row.put("job_num", String.valueOf(jobs[i]));
            row.put("ratio", cityShares[i] + "%");
            cityTop.add(row);
        }
        res.put("city_top", cityTop);
        res.put("degree_ratio", shares(d, "degree_buckets", m, "degree_count", "degree"));
        res.put("experience_ratio", shares(d, "experience_buckets", m, "experience", "experience"));
        res.put("salary_ratio", shares(d, "salary_buckets", m, "salary", "salary"));

        JsonArray years = d.getAsJsonArray("stair_years");
        JsonArray stair = m.getAsJsonArray("stair");
        List<Map<String, String>> steps = new ArrayList<>();
        for (int i = 0; i < stair.size(); i++) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("money", stair.get(i).getAsString());
            row.put("years", years.get(i).getAsString());
            steps.add(row);
        }
        res.put("salary_stair", steps);
        return Reply.ok(res);
    }

    /** majorRelatedSchoolUrlFormat: one page, from offset start, of the schools offering the major. */
    Reply schools(Request req) {
        JsonObject m = find(req.param("major_id"));
        if (m == null) {
            return Reply.fail("1", "专业不存在");
        }
        JsonObject d = Data.json("major.json").getAsJsonObject();
        List<JsonObject> schools = new ArrayList<>();
        for (JsonElement id : m.getAsJsonArray("schools")) {
            JsonObject school = Data.find(d.getAsJsonArray("schools"), "uni_id", id.getAsString());
            school.addProperty("is_focus", "0");
            schools.add(school);
        }
        return Reply.ok(Reply.page(schools, "school_list", req.intParam("start", 0), d.get("pagesize").getAsInt()));
    }

    /** majorJobProspectUrlFormat: where the major's graduates work. */
    Reply jobs(Request req) {
        JsonObject m = find(req.param("major_id"));
        if (m == null) {
            return Reply.fail("1", "专业不存在");
        }
        return Reply.ok(Map.of("job_prospect", str(m, "job_prospect")));
    }

    /** majorFocusUrlFormat / majorUnfocusUrlFormat: state "1" once the user's follow list is changed. */
    Reply focus(Request req, boolean follow) {
        State.User user = state.userOf(req);
        if (user == null) {
            return Reply.fail("1001", "请先登录");
        }
        JsonObject m = find(req.param("major_id"));
        if (m == null) {
            return Reply.fail("1", "专业不存在");
        }
        return State.follow(followed(user.uid), str(m, "major_id"), follow);
    }

    /** majorMyFocusUrl: the majors the user on this device follows. */
    Reply myFocus(Request req) {
        State.User user = state.userOf(req);
        if (user == null) {
            return Reply.fail("1001", "请先登录");
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (String id : followed(user.uid)) {
            list.add(idName(find(id)));
        }
        return Reply.ok(Map.of("major_list", list));
    }

    private Set<String> followed(String uid) {
        return State.follows(follows, uid);
    }

    private static List<JsonObject> majors(String type) {
        return Data.objects(Data.json("major.json").getAsJsonObject().getAsJsonArray(type));
    }

    private static List<JsonObject> all() {
        List<JsonObject> list = majors("ben");
        list.addAll(majors("zhuan"));
        return list;
    }

    private static JsonObject find(String id) {
        return Data.find(all(), "major_id", id);
    }

    /** Rows of MajorListInfoResponseModel. */
    private static List<Map<String, String>> rows(List<JsonObject> majors) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (JsonObject m : majors) {
            Map<String, String> row = idName(m);
            row.put("employ_rank", str(m, "employ_rank"));
            row.put("salary_avg", salaryAvg(m));
            rows.add(row);
        }
        return rows;
    }

    private static Map<String, String> idName(JsonObject m) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("major_id", str(m, "major_id"));
        row.put("major_name", str(m, "major_name"));
        return row;
    }

    /** The mean monthly pay over the years of work, to the nearest 10 yuan. */
    private static String salaryAvg(JsonObject m) {
        JsonArray stair = m.getAsJsonArray("stair");
        long sum = 0;
        for (JsonElement e : stair) {
            sum += e.getAsInt();
        }
        return String.valueOf(Math.round(sum / (double) stair.size() / 10) * 10);
    }

    /** Rows {name: bucket, ratio: "n%"} from the major's counts per bucket. */
    private static List<Map<String, String>> shares(JsonObject d, String buckets, JsonObject m, String counts, String name) {
        JsonArray names = d.getAsJsonArray(buckets);
        JsonArray values = m.getAsJsonArray(counts);
        int[] n = new int[values.size()];
        for (int i = 0; i < n.length; i++) {
            n[i] = values.get(i).getAsInt();
        }
        int[] p = percents(n);
        List<Map<String, String>> rows = new ArrayList<>();
        for (int i = 0; i < n.length; i++) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put(name, names.get(i).getAsString());
            row.put("ratio", p[i] + "%");
            rows.add(row);
        }
        return rows;
    }

    /** Whole percentages of the counts that add up to 100 (largest remainders get the rest). */
    private static int[] percents(int[] counts) {
        long total = 0;
        for (int c : counts) {
            total += c;
        }
        int[] p = new int[counts.length];
        if (total == 0) {
            return p;
        }
        Integer[] order = new Integer[counts.length];
        int given = 0;
        for (int i = 0; i < counts.length; i++) {
            p[i] = (int) (counts[i] * 100L / total);
            given += p[i];
            order[i] = i;
        }
        final long t = total;
        Arrays.sort(order, Comparator.comparingLong(i -> -(counts[i] * 100L % t)));
        for (int k = 0; given < 100; k++, given++) {
            p[order[k]]++;
        }
        return p;
    }
}
