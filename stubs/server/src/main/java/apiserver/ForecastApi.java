// Part of the API server stand-in: the forecast (考点预测) endpoints. Subjects, knowledge points and
// questions come from forecast.json; each user's answers are kept here, and the progress, accuracy,
// ranking, report and practice history are computed from them.
package apiserver;

import static apiserver.Data.objects;
import static apiserver.Data.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

final class ForecastApi {

    /** One answer of a user: "1" got it, "2" not; the day (unix seconds of its start) it was sent. */
    static final class Answer {
        final String result;
        final long day;

        Answer(String result, long day) {
            this.result = result;
            this.day = day;
        }
    }

    /** uid -> question id -> the latest answer. */
    private final Map<String, Map<String, Answer>> answers = new ConcurrentHashMap<>();
    /** uid|day|window -> the question grabbed in that window. */
    private final Map<String, String> grabs = new ConcurrentHashMap<>();

    private ForecastApi() {
    }

    static void register(Router r, State state) {
        ForecastApi api = new ForecastApi();
        r.on("/api/forecast/schedule", req -> Reply.ok(data().get("schedule")));
        r.on("/api/forecast/kp", api::kpList);
        r.on("/api/forecast/kpchild", api::kpChildren);
        r.on("/api/forecast/authority", ForecastApi::authority);
        r.on("/api/forecast/questions", api::questions);
        r.on("/api/forecast/upload", api::upload);
        r.on("/api/forecast/report", api::report);
        r.on("/api/forecast/question", api::question);
        r.on("/api/forecast/collection", api::collection);
        r.on("/api/forecast/myquestions", api::myQuestions);
        r.on("/api/forecast/catch", api::grab);
    }

    static JsonObject data() {
        return Data.json("forecast.json").getAsJsonObject();
    }

    /** knowledgePointListUrlFormat: the subject's knowledge points with the user's progress. */
    Reply kpList(Request req) {
        JsonObject d = data();
        Map<String, Answer> mine = answersOf(req.param("uid"));
        List<Map<String, String>> res = new ArrayList<>();
        for (JsonObject kp : objects(d.getAsJsonArray("kps"))) {
            if (!str(kp, "subject").equals(req.param("subject"))) {
                continue;
            }
            List<JsonObject> qs = questionsUnder(d, str(kp, "kp_id"));
            Map<String, String> row = kpRow(kp, qs, mine);
            row.put("kp_ctype", str(kp, "kp_ctype"));
            row.put("kp_accruacy", str(kp, "kp_accruacy"));
            row.put("kp_sub_num", String.valueOf(kp.getAsJsonArray("children").size()));
            res.add(row);
        }
        return Reply.ok(res);
    }

    /** childKnowledgePointListUrlFormat: the sub-points of one knowledge point, with totals. */
    Reply kpChildren(Request req) {
        JsonObject d = data();
        JsonObject kp = topKp(d, req.param("kp_id"));
        if (kp == null || !str(kp, "subject").equals(req.param("subject_id"))) {
            return Reply.fail("2001", "知识点不存在");
        }
        Map<String, Answer> mine = answersOf(req.param("uid"));
        List<Map<String, String>> list = new ArrayList<>();
        int total = 0;
        int done = 0;
        for (JsonObject child : objects(kp.getAsJsonArray("children"))) {
            Map<String, String> row = kpRow(child, questionsUnder(d, str(child, "kp_id")), mine);
            row.put("kp_ctype", "1");
            row.put("kp_sub_num", "0");
            total += Integer.parseInt(row.get("kp_question_num"));
            done += Integer.parseInt(row.get("kp_user_completed_num"));
            list.add(row);
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("total_kp_question_num", String.valueOf(total));
        res.put("total_kp_user_completed_num", String.valueOf(done));
        res.put("kp_list", list);
        return Reply.ok(res);
    }

    /** kpAuthorityUrlFormat: a knowledge point's forecast (attendance, difficulty, past types, trend). */
    static Reply authority(Request req) {
        JsonObject d = data();
        JsonObject kp = topKp(d, req.param("kp_id"));
        if (kp == null) {
            return Reply.fail("2001", "知识点不存在");
        }
        JsonObject res = new JsonObject();
        res.addProperty("kp_id", str(kp, "kp_id"));
        res.addProperty("subject_id", str(d.getAsJsonObject("subjects"), str(kp, "subject")));
        for (String key : new String[] {"kp_name", "kp_difficulty", "kp_attendance_rate", "kp_familiar_type"}) {
            res.addProperty(key, str(kp, key));
        }
        res.add("kp_previous_type", kp.get("kp_previous_type"));
        res.add("kp_trend", kp.get("kp_trend"));
        return Reply.ok(res);
    }

    /** pullQuestionsByKpUrl: pagesize questions of sub-point kid from break_count on. */
    Reply questions(Request req) {
        JsonObject d = data();
        if (childKp(d, req.param("kid")) == null) {
            return Reply.fail("2001", "知识点不存在");
        }
        List<JsonObject> qs = questionsUnder(d, req.param("kid"));
        List<JsonObject> res = new ArrayList<>();
        for (JsonObject q : Reply.slice(qs, req.intParam("break_count", 0), req.intParam("pagesize", 10))) {
            res.add(withUser(d, q, req.param("uid")));
        }
        return Reply.ok(res);
    }

    /** uploadQuestionResultUrl: records a signed-in user's results, result = [{key: question id, value: "1"/"2"}]. */
    Reply upload(Request req) {
        String uid = State.signedUid(req);
        if (uid.isEmpty()) {
            return Reply.fail("1001", "请先登录");
        }
        JsonObject d = data();
        long day = State.today().atStartOfDay(State.ZONE).toEpochSecond();
        Map<String, Answer> mine = answers.computeIfAbsent(uid, u -> new ConcurrentHashMap<>());
        int saved = 0;
        String result = req.param("result");
        for (JsonObject e : objects(result.isEmpty() ? new JsonArray() : JsonParser.parseString(result).getAsJsonArray())) {
            String value = str(e, "value");
            if (question(d, str(e, "key")) != null && (value.equals("1") || value.equals("2"))) {
                // An answer sent again unchanged keeps the day it was first given.
                Answer old = mine.get(str(e, "key"));
                mine.put(str(e, "key"), new Answer(value, old != null && old.result.equals(value) ? old.day : day));
                saved++;
            }
        }
        return Reply.ok("1", "提交成功", String.valueOf(saved));
    }

    /** userKpStatementUrlFormat: the user's report on a knowledge point. */
    Reply report(Request req) {
        JsonObject d = data();
        String kpId = req.param("kp_id");
        if (childKp(d, kpId) == null && topKp(d, kpId) == null) {
            return Reply.fail("2001", "知识点不存在");
        }
        List<JsonObject> qs = questionsUnder(d, kpId);
        String uid = req.param("uid");
        Map<String, Answer> mine = answersOf(uid);
        int answered = 0;
        int correct = 0;
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < qs.size(); i++) {
            Answer a = mine.get(str(qs.get(i), "id"));
            if (a != null) {
                answered++;
                correct += a.result.equals("1") ? 1 : 0;
                Map<String, String> row = new LinkedHashMap<>();
                row.put("qid", str(qs.get(i), "id"));
                row.put("seq_num", String.valueOf(i + 1));
                row.put("result", a.result);
                list.add(row);
            }
        }
        // 同比：all users' answers on these questions; rank: users with more right answers come first.
        int allAnswered = 0;
        int allCorrect = 0;
        int ranking = 1;
        for (Map.Entry<String, Map<String, Answer>> user : answers.entrySet()) {
            int right = 0;
            for (JsonObject q : qs) {
                Answer a = user.getValue().get(str(q, "id"));
                if (a != null) {
                    allAnswered++;
                    right += a.result.equals("1") ? 1 : 0;
                }
            }
            allCorrect += right;
            if (!user.getKey().equals(uid) && right > correct) {
                ranking++;
            }
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("kp_id", kpId);
        res.put("user_accuracy", percent(correct, answered));
        res.put("kp_yoy_accuracy", percent(allCorrect, allAnswered));
        res.put("kp_question_num", String.valueOf(qs.size()));
        res.put("user_correct_num", String.valueOf(correct));
        res.put("user_ranking", String.valueOf(ranking));
        res.put("user_question_list", list);
        return Reply.ok(res);
    }

    /** questionDetailTikuUrlFormat: one question. */
    Reply question(Request req) {
        JsonObject d = data();
        JsonObject q = question(d, req.param("question_id"));
        return q == null ? Reply.fail("2002", "题目不存在") : Reply.ok(withUser(d, q, req.param("uid")));
    }

    /** userCollectionListUrlFormat: the days the user practised the subject, newest first, with the count. */
    Reply collection(Request req) {
        JsonObject d = data();
        TreeMap<Long, Integer> days = new TreeMap<>();
        for (Map.Entry<String, Answer> e : answersOf(req.param("uid")).entrySet()) {
            JsonObject q = question(d, e.getKey());
            if (subjectOf(d, q).equals(req.param("subject"))) {
                days.merge(e.getValue().day, 1, Integer::sum);
            }
        }
        List<Map<String, String>> all = new ArrayList<>();
        for (Map.Entry<Long, Integer> e : days.descendingMap().entrySet()) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("date", String.valueOf(e.getKey()));
            row.put("num", String.valueOf(e.getValue()));
            all.add(row);
        }
        return Reply.ok(Reply.slice(all, req.intParam("start", 0), req.intParam("pagesize", 20)));
    }

    /** userCollectQuestionsUrl: the questions of the subject the user answered on that day. */
    Reply myQuestions(Request req) {
        JsonObject d = data();
        Map<String, Answer> mine = answersOf(req.param("uid"));
        List<JsonObject> res = new ArrayList<>();
        for (JsonObject q : objects(d.getAsJsonArray("questions"))) {
            Answer a = mine.get(str(q, "id"));
            if (a != null && String.valueOf(a.day).equals(req.param("date"))
                    && subjectOf(d, q).equals(req.param("subject"))) {
                res.add(withUser(d, q, req.param("uid")));
            }
        }
        return Reply.ok(res);
    }

    /**
     * catchQuestionUrlFormat: the question of the day for the grab window that starts at date
     * (H:m:s, the app keeps the windows); the same one for the same user, day, window and subject.
     * state "0" when nothing can be grabbed.
     */
    Reply grab(Request req) {
        String uid = req.param("uid");
        if (uid.isEmpty()) {
            return Reply.fail("1001", "请先登录");
        }
        String date = req.param("date");
        if (!date.matches("\\d{1,2}:\\d{1,2}:\\d{1,2}")) {
            return Reply.ok("0", "不在抓题时间", null);
        }
        JsonObject d = data();
        Map<String, Answer> mine = answersOf(uid);
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject q : objects(d.getAsJsonArray("questions"))) {
            if (subjectOf(d, q).equals(req.param("subject")) && !mine.containsKey(str(q, "id"))) {
                open.add(q);
            }
        }
        LocalDate today = State.today();
        String key = uid + "|" + today + "|" + date + "|" + req.param("subject");
        String qid = grabs.get(key);
        if (qid == null) {
            if (open.isEmpty()) {
                return Reply.ok("0", "该科目的题都做过了", null);
            }
            qid = str(open.get(Math.floorMod(today.getDayOfYear() + date.hashCode(), open.size())), "id");
            grabs.put(key, qid);
        }
        return Reply.ok(withUser(d, question(d, qid), uid));
    }

    // ---- helpers ----

    private Map<String, Answer> answersOf(String uid) {
        Map<String, Answer> mine = uid.isEmpty() ? null : answers.get(uid);
        return mine == null ? Map.of() : mine;
    }

    private static Map<String, String> kpRow(JsonObject kp, List<JsonObject> qs, Map<String, Answer> mine) {
        int done = 0;
        for (JsonObject q : qs) {
            done += mine.containsKey(str(q, "id")) ? 1 : 0;
        }
        Map<String, String> row = new LinkedHashMap<>();
        row.put("kp_id", str(kp, "kp_id"));
        row.put("kp_name", str(kp, "kp_name"));
        row.put("kp_difficulty", str(kp, "kp_difficulty"));
        row.put("kp_attendance_rate", str(kp, "kp_attendance_rate"));
        row.put("kp_question_num", String.valueOf(qs.size()));
        row.put("kp_user_completed_num", String.valueOf(done));
        return row;
    }

    /** A question with the user's result ("1" got it, "2" not, "0" not answered) and everyone's accuracy. */
    private JsonObject withUser(JsonObject d, JsonObject q, String uid) {
        JsonObject out = q.deepCopy();
        String id = str(q, "id");
        Answer a = answersOf(uid).get(id);
        out.addProperty("user_got_it", a == null ? "0" : a.result);
        int done = 0;
        int wrong = 0;
        for (Map<String, Answer> user : answers.values()) {
            Answer x = user.get(id);
            if (x != null) {
                done++;
                wrong += x.result.equals("1") ? 0 : 1;
            }
        }
        out.addProperty("correct_num", String.valueOf(done));
        out.addProperty("error_num", String.valueOf(wrong));
        out.addProperty("accuracy", percent(done - wrong, done));
        String subject = subjectOf(d, q);
        out.addProperty("subject_id", subject);
        out.addProperty("subject_name", str(d.getAsJsonObject("subjects"), subject));
        out.addProperty("flag", "0");
        out.addProperty("group_id", "0");
        return out;
    }

    private static String percent(int part, int whole) {
        return whole == 0 ? "0" : String.valueOf(Math.round(part * 100f / whole));
    }

    private static JsonObject topKp(JsonObject d, String kpId) {
        return Data.find(d.getAsJsonArray("kps"), "kp_id", kpId);
    }

    private static JsonObject childKp(JsonObject d, String kpId) {
        for (JsonObject kp : objects(d.getAsJsonArray("kps"))) {
            JsonObject child = Data.find(kp.getAsJsonArray("children"), "kp_id", kpId);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The questions of a sub-point, or of all sub-points of a knowledge point, in data order. */
    private static List<JsonObject> questionsUnder(JsonObject d, String kpId) {
        JsonObject top = topKp(d, kpId);
        List<String> kpIds = new ArrayList<>();
        kpIds.add(kpId);
        if (top != null) {
            for (JsonObject child : objects(top.getAsJsonArray("children"))) {
                kpIds.add(str(child, "kp_id"));
            }
        }
        List<JsonObject> qs = new ArrayList<>();
        for (JsonObject q : objects(d.getAsJsonArray("questions"))) {
            if (kpIds.contains(str(q, "kp_id"))) {
                qs.add(q);
            }
        }
        return qs;
    }

    private static JsonObject question(JsonObject d, String id) {
        return Data.find(d.getAsJsonArray("questions"), "id", id);
    }

    private static String subjectOf(JsonObject d, JsonObject q) {
        if (q != null) {
            for (JsonObject kp : objects(d.getAsJsonArray("kps"))) {
                for (JsonObject child : objects(kp.getAsJsonArray("children"))) {
                    if (str(child, "kp_id").equals(str(q, "kp_id"))) {
                        return str(kp, "subject");
                    }
                }
            }
        }
        return "";
    }
}
