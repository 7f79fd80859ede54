// Part of the API server stand-in: the community (feed, posts and their replies, likes, reports,
// topics, users' pages) and the pictures the app uploads to OSS, kept in memory from community.json.
package apiserver;

import static apiserver.Data.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CommunityApi {

    static final int MAX_CONTENT = 300;
    static final int MAX_PICTURES = 9;

    /** A post; replyTime is its latest activity, which orders the feed. */
    static final class Post {
        String id, userId, subjectId, content, createTime, replyTime;
        List<String> img = new ArrayList<>();
        final Set<String> goodUsers = new LinkedHashSet<>();
    }

    /** A reply to a post (replyId "0") or to another reply. */
    static final class Comment {
        String id, postId, replyId, userId, toUserId, content, replyTime;
        final Set<String> goodUsers = new LinkedHashSet<>();
    }

    private final State state;
    private final Map<String, JsonObject> topics = new LinkedHashMap<>();
    private final Map<String, Post> posts = new LinkedHashMap<>();
    private final Map<String, Comment> comments = new LinkedHashMap<>();
    private final JsonArray ads;
    /** Reports made, as "post_id/reply_id/gkptoken". */
    private final Set<String> reports = new HashSet<>();
    /** Pictures put to OSS, by object key (e.g. mobile/face/post/2025/03/01/thumb/x.jpg). */
    private final Map<String, byte[]> pictures = new HashMap<>();
    private int lastPostId;
    private int lastCommentId;

    private CommunityApi(State state) {
        this.state = state;
        JsonObject d = Data.json("community.json").getAsJsonObject();
        for (JsonElement e : d.getAsJsonArray("topics")) {
            topics.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonObject o : Data.objects(d.getAsJsonArray("posts"))) {
            Post p = new Post();
            p.id = str(o, "id");
            p.userId = str(o, "user_id");
            p.subjectId = str(o, "subject_id");
            p.content = str(o, "content");
            p.createTime = p.replyTime = str(o, "create_time");
            o.getAsJsonArray("img").forEach(i -> p.img.add(i.getAsString()));
            o.getAsJsonArray("good_users").forEach(u -> p.goodUsers.add(u.getAsString()));
            posts.put(p.id, p);
            lastPostId = Math.max(lastPostId, Integer.parseInt(p.id));
        }
        for (JsonObject o : Data.objects(d.getAsJsonArray("replies"))) {
            Comment c = new Comment();
            c.id = str(o, "id");
            c.postId = str(o, "post_id");
            c.replyId = str(o, "reply_id");
            c.userId = str(o, "user_id");
            c.content = str(o, "content");
            c.replyTime = str(o, "reply_time");
            o.getAsJsonArray("good_users").forEach(u -> c.goodUsers.add(u.getAsString()));
            Comment parent = comments.get(c.replyId);
            c.toUserId = parent != null ? parent.userId : posts.get(c.postId).userId;
            comments.put(c.id, c);
            Post p = posts.get(c.postId);
            if (c.replyTime.compareTo(p.replyTime) > 0) {
                p.replyTime = c.replyTime;
            }
            lastCommentId = Math.max(lastCommentId, Integer.parseInt(c.id));
        }
        ads = d.getAsJsonArray("ads");
    }

    static void register(Router r, State state) {
        CommunityApi api = new CommunityApi(state);
        r.on("/api/community/home", api::home);
        r.on("/api/community/post", api::post);
        r.on("/api/community/reply", api::reply);
        r.on("/api/community/good", api::good);
        r.on("/api/community/report", api::report);
        r.on("/api/community/send", api::send);
        r.on("/api/community/topic", api::topic);
        r.on("/api/community/topics", api::topicList);
        r.on("/api/community/user", api::userPage);
        r.under("/img/oss/", api::picture);
    }

    // ---- endpoints ----

    /** communityHomeUrlFormat: the feed, latest activity first, and the ads. */
    synchronized Reply home(Request req) {
        String viewer = State.signedUid(req);
        List<Object> feed = new ArrayList<>();
        for (Post p : page(sortedPosts(null), req)) {
            feed.add(postJson(p, viewer, req));
        }
        JsonArray ad = new JsonArray();
        for (JsonElement e : ads) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("url", req.base() + str(a, "url"));
            ad.add(a);
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("feed", feed);
        res.put("ad", ad);
        return Reply.ok(res);
    }

    /** postInfoUrlFormat: one post and a page of its replies, the whole body URL-encoded. */
    synchronized Reply post(Request req) {
        Post p = posts.get(req.param("post_id"));
        if (p == null) {
            return encoded(Reply.envelope("2001", "帖子不存在或已删除", "0", null));
        }
        String viewer = State.signedUid(req);
        List<Comment> top = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.postId.equals(p.id) && "0".equals(c.replyId)) {
                top.add(c);
            }
        }
        top.sort(Comparator.comparing((Comment c) -> c.replyTime).thenComparing(c -> Integer.parseInt(c.id)).reversed());
        List<Object> reply = new ArrayList<>();
        for (Comment c : page(top, req)) {
            Map<String, Object> item = commentJson(c, viewer, req);
            List<Object> nested = new ArrayList<>();
            for (Comment d : descendants(c)) {
                nested.add(commentJson(d, viewer, req));
            }
            item.put("reply", nested);
            reply.add(item);
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("info", postJson(p, viewer, req));
        res.put("reply", reply);
        return encoded(Reply.envelope("0", "", "1", res));
    }

    /** replySendUrl: a reply to the post (reply_id "0") or to one of its replies; res is [the new reply]. */
    synchronized Reply reply(Request req) {
        String uid = req.param("uid");
        Reply refused = checkUser(req, uid);
        if (refused != null) {
            return refused;
        }
        Post p = posts.get(req.param("post_id"));
        if (p == null) {
            return Reply.ok("0", "帖子不存在或已删除", null);
        }
        String replyId = req.param("reply_id").isEmpty() ? "0" : req.param("reply_id");
        Comment parent = comments.get(replyId);
        if (!"0".equals(replyId) && (parent == null || !parent.postId.equals(p.id))) {
            return Reply.ok("0", "回复的评论不存在", null);
        }
        String content = req.param("content");
        String bad = contentProblem(content);
        if (bad != null) {
            return Reply.ok("0", bad, null);
        }
        Comment c = new Comment();
        c.id = String.valueOf(++lastCommentId);
        c.postId = p.id;
        c.replyId = replyId;
        c.userId = uid;
        c.toUserId = parent != null ? parent.userId : p.userId;
        c.content = content;
        c.replyTime = now();
        comments.put(c.id, c);
        p.replyTime = c.replyTime;
        Map<String, Object> item = commentJson(c, uid, req);
        item.put("reply", new ArrayList<>());
        return Reply.ok(List.of(item));
    }

    /** postGoodUrlFormat: likes a post (reply_id empty) or a reply, once per user. */
    synchronized Reply good(Request req) {
        String uid = req.param("uid");
        Reply refused = checkUser(req, uid);
        if (refused != null) {
            return refused;
        }
        Set<String> likes;
        if (req.param("reply_id").isEmpty()) {
            Post p = posts.get(req.param("post_id"));
            if (p == null) {
                return Reply.fail("2001", "帖子不存在或已删除");
            }
            likes = p.goodUsers;
        } else {
            Comment c = comments.get(req.param("reply_id"));
            if (c == null || !c.postId.equals(req.param("post_id"))) {
                return Reply.fail("2001", "评论不存在或已删除");
            }
            likes = c.goodUsers;
        }
        if (!likes.add(uid)) {
            return Reply.fail("2002", "您已经赞过了");
        }
        return Reply.ok("点赞成功");
    }

    /** postReportUrlFormat: reports a post or a reply; a repeat by the same signed-in user is not counted again. */
    synchronized Reply report(Request req) {
        String token = req.param("gkptoken");
        if (token.isEmpty()) {
            return Reply.fail("1001", "请先登录");
        }
        String postId = req.param("post_id");
        String replyId = req.param("reply_id");
        Comment c = comments.get(replyId);
        if (!posts.containsKey(postId) || !replyId.isEmpty() && (c == null || !c.postId.equals(postId))) {
            return Reply.fail("2001", "内容不存在或已删除");
        }
        return Reply.ok(reports.add(postId + "/" + replyId + "/" + token) ? "举报成功，我们会尽快处理" : "您已经举报过了");
    }

    /** postSendUrl: a new post with an optional topic and up to 9 pictures uploaded before (names joined by "#"). */
    synchronized Reply send(Request req) {
        String uid = req.param("uid");
        Reply refused = checkUser(req, uid);
        if (refused != null) {
            return refused;
        }
        String subjectId = req.param("subject_id");
        JsonObject topic = topics.get(subjectId);
        if (!subjectId.isEmpty() && topic == null) {
            return Reply.ok("0", "话题不存在", null);
        }
        String content = req.param("content");
        // A topic chosen on the topic page arrives as subject_id with "#title#" still in front.
        String prefix = topic == null ? null : "#" + str(topic, "title") + "#";
        if (prefix != null && content.startsWith(prefix)) {
            content = content.substring(prefix.length()).trim();
        }
        String bad = contentProblem(content);
        if (bad != null) {
            return Reply.ok("0", bad, null);
        }
        List<String> img = new ArrayList<>();
        for (String name : req.param("img").split("#")) {
            if (name.isEmpty()) {
                continue;
            }
            String thumb = pictures.keySet().stream().filter(k -> k.endsWith("/thumb/" + name)).findFirst().orElse(null);
            if (thumb == null || !pictures.containsKey(thumb.replace("/thumb/", "/"))) {
                return Reply.ok("0", "图片未上传成功，请重新发送", null);
            }
            img.add(thumb);
        }
        if (img.size() > MAX_PICTURES) {
            return Reply.ok("0", "最多只能上传" + MAX_PICTURES + "张图片", null);
        }
        Post p = new Post();
        p.id = String.valueOf(++lastPostId);
        p.userId = uid;
        p.subjectId = subjectId;
        p.content = content;
        p.createTime = p.replyTime = now();
        p.img = img;
        posts.put(p.id, p);
        return Reply.ok("添加成功");
    }

    /** COMMUNITY_TOPIC_DETAIL_URL: a topic, the users who posted in it and a page of its posts. */
    synchronized Reply topic(Request req) {
        JsonObject t = topics.get(req.param("subject_id"));
        if (t == null) {
            return Reply.fail("2003", "话题不存在");
        }
        String viewer = State.signedUid(req);
        List<Post> all = sortedPosts(str(t, "id"));
        Map<String, Object> joined = new LinkedHashMap<>();
        for (Post p : all) {
            if (!joined.containsKey(p.userId)) {
                JsonObject author = author(p.userId, req);
                Map<String, Object> j = new LinkedHashMap<>();
                j.put("user_id", p.userId);
                j.put("avatar", str(author, "avatar"));
                j.put("nickname", str(author, "nickname"));
                j.put("max_line", "0");
                joined.put(p.userId, j);
            }
        }
        JsonObject info = t.deepCopy();
        info.addProperty("join_num", String.valueOf(joined.size()));
        info.add("join_user", Reply.GSON.toJsonTree(new ArrayList<>(joined.values())));
        List<Object> post = new ArrayList<>();
        for (Post p : page(all, req)) {
            post.add(postJson(p, viewer, req));
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("info", info);
        res.put("post", post);
        return Reply.ok(res);
    }

    /** topicListUrl: the topics a new post may take. */
    synchronized Reply topicList(Request req) {
        List<Map<String, String>> res = new ArrayList<>();
        for (JsonObject t : topics.values()) {
            res.add(Map.of("id", str(t, "id"), "title", str(t, "title")));
        }
        return Reply.ok(res);
    }

    /** userHomepageUrlFormat: a user's profile and a page of their posts and replies, newest first. */
    synchronized Reply userPage(Request req) {
        String see = req.param("see_uid").isEmpty() ? req.param("uid") : req.param("see_uid");
        if (see.isEmpty()) {
            return Reply.ok("0", "请先登录", null);
        }
        String viewer = State.signedUid(req);
        List<Map<String, Object>> actions = new ArrayList<>();
        for (Post p : posts.values()) {
            if (p.userId.equals(see)) {
                Map<String, Object> a = postJson(p, viewer, req);
                a.put("action_type", "1");
                a.put("action_type_name", "发帖");
                a.put("action_time", p.createTime);
                a.put("post_id", p.id);
                actions.add(a);
            }
        }
        for (Comment c : comments.values()) {
            if (c.userId.equals(see)) {
                Post p = posts.get(c.postId);
                Map<String, Object> a = commentJson(c, viewer, req);
                a.put("action_type", "2");
                a.put("action_type_name", "回复");
                a.put("action_time", c.replyTime);
                a.put("allow_good", liked(p.goodUsers, viewer));
                a.put("subject_info", subjectInfo(p));
                a.put("img", new ArrayList<>());
                a.put("post", postJson(p, viewer, req));
                actions.add(a);
            }
        }
        actions.sort(Comparator.comparing((Map<String, Object> a) -> (String) a.get("action_time")).reversed());
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("user_info", author(see, req));
        res.put("post_list", page(actions, req));
        return Reply.ok(res);
    }

    /** The OSS stand-in's objects: PUT stores a picture, GET serves it (else the images under /img/). */
    synchronized Reply picture(Request req) throws Exception {
        String key = req.rest();
        if ("PUT".equals(req.method)) {
            pictures.put(key, req.exchange.getRequestBody().readAllBytes());
            return Reply.ok(key);
        }
        byte[] img = pictures.get(key);
        return img != null ? Reply.bytes("image/jpeg", img) : ImageApi.image(req);
    }

    // ---- JSON of the models ----

    /** CommunityHomeModel / CommunityPostDetaiInfolModel / CommunityTopicDetaiPostModel. */
    private Map<String, Object> postJson(Post p, String viewer, Request req) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("user_id", p.userId);
        m.put("content", p.content);
        m.put("good_num", String.valueOf(p.goodUsers.size()));
        m.put("reply_num", String.valueOf(comments.values().stream().filter(c -> c.postId.equals(p.id)).count()));
        m.put("create_time", p.createTime);
        m.put("reply_time", p.replyTime);
        m.put("img", p.img);
        m.put("allow_good", liked(p.goodUsers, viewer));
        m.put("check", "1");
        m.put("subject_info", subjectInfo(p));
        m.put("user", List.of(author(p.userId, req)));
        return m;
    }

    /** CommunityPostDetaiReplylModel (without its nested list). */
    private Map<String, Object> commentJson(Comment c, String viewer, Request req) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("post_id", c.postId);
        m.put("reply_id", c.replyId);
        m.put("user_id", c.userId);
        m.put("to_user_id", c.toUserId);
        m.put("content", c.content);
        m.put("level", "0".equals(c.replyId) ? "1" : "2");
        m.put("reply_time", c.replyTime);
        m.put("good_num", String.valueOf(c.goodUsers.size()));
        m.put("allow_good", liked(c.goodUsers, viewer));
        m.put("reply_num", String.valueOf(descendants(c).size()));
        m.put("check", "1");
        m.put("user", List.of(author(c.userId, req)));
        return m;
    }

    /** UserInfoModel of an author: the account (UserApi), else what the server knows of the user (signature URL-encoded). */
    private JsonObject author(String uid, Request req) {
        JsonObject a = UserApi.profile(state, req, uid);
        if (a != null) {
            return a;
        }
        State.User s = state.user(uid);
        a = new JsonObject();
        a.addProperty("user_id", uid);
        a.addProperty("nickname", "考生" + uid);
        a.addProperty("avatar", "");
        a.addProperty("prov_name", s.provName);
        a.addProperty("subject_name", "1".equals(s.subtype) ? "文科" : "2".equals(s.subtype) ? "理科" : "");
        a.addProperty("gender", "");
        a.addProperty("xingzuo_id", "");
        a.addProperty("signature", "");
        for (Map.Entry<String, Object> e : MeApi.profile(state, req, uid).entrySet()) {
            a.add(e.getKey(), Reply.GSON.toJsonTree(e.getValue()));
        }
        return a;
    }

    private List<Map<String, String>> subjectInfo(Post p) {
        JsonObject t = topics.get(p.subjectId);
        return t == null ? List.of() : List.of(Map.of("id", p.subjectId, "title", str(t, "title")));
    }

    // ---- helpers ----

    /** The posts of a topic (null = all), latest activity first. */
    private List<Post> sortedPosts(String subjectId) {
        List<Post> list = new ArrayList<>();
        for (Post p : posts.values()) {
            if (subjectId == null || subjectId.equals(p.subjectId)) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparing((Post p) -> p.replyTime).thenComparing(p -> Integer.parseInt(p.id)).reversed());
        return list;
    }

    /** Every reply under a reply, at any depth, newest first. */
    private List<Comment> descendants(Comment top) {
        List<Comment> found = new ArrayList<>();
        Set<String> ids = new HashSet<>(Set.of(top.id));
        for (Comment c : comments.values()) {
            if (ids.contains(c.replyId)) {
                ids.add(c.id);
                found.add(0, c);
            }
        }
        return found;
    }

    private static <T> List<T> page(List<T> list, Request req) {
        return Reply.slice(list, req.intParam("start", 0), Math.min(50, Math.max(1, req.intParam("pagesize", 30))));
    }

    private static Reply checkUser(Request req, String uid) {
        if (uid.isEmpty()) {
            return Reply.fail("1001", "请先登录");
        }
        return State.tokenOk(uid, req.param("gkptoken")) ? null : Reply.tokenFailed();
    }

    private static String liked(Set<String> likes, String viewer) {
        return !viewer.isEmpty() && likes.contains(viewer) ? "1" : "0";
    }

    private static String contentProblem(String content) {
        if (content.trim().isEmpty()) {
            return "请输入内容";
        }
        return content.codePointCount(0, content.length()) > MAX_CONTENT ? "内容不能超过" + MAX_CONTENT + "个字" : null;
    }

    private static Reply encoded(Map<String, Object> envelope) {
        String body = URLEncoder.encode(Reply.GSON.toJson(envelope), StandardCharsets.UTF_8);
        return Reply.bytes("text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static String now() {
        return LocalDateTime.now(State.ZONE).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
