// Part of the API server stand-in: what the app's users change, kept in memory per user.
package apiserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class State {

    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    /** One user's state; endpoints add the fields they keep. */
    static final class User {
        final String uid;
        volatile String provId = "0";
        volatile String provName = "";
        volatile String subtype = "";
        final Set<LocalDate> loginDays = ConcurrentHashMap.newKeySet();

        User(String uid) {
            this.uid = uid;
        }
    }

    private final Map<String, User> users = new ConcurrentHashMap<>();
    /** Device id (header GK-UUID) -> uid of the user signed in on it. */
    private final Map<String, String> devices = new ConcurrentHashMap<>();

    User user(String uid) {
        return users.computeIfAbsent(uid, User::new);
    }

    /** The user signed in on the requesting device, or null. */
    User userOf(Request req) {
        String uid = devices.get(req.device());
        return uid == null ? null : user(uid);
    }

    void signIn(Request req, String uid) {
        devices.put(req.device(), uid);
    }

    void signOut(Request req) {
        devices.remove(req.device());
    }

    static LocalDate today() {
        return LocalDate.now(ZONE);
    }

    /** The app's gkptoken: md5 hex of uid + "YOUR_USER_ID_SALT" (AppUtils.signUserId). */
    static String token(String uid) {
        return md5(uid + "YOUR_USER_ID_SALT");
    }

    static boolean tokenOk(String uid, String token) {
        return !uid.isEmpty() && token(uid).equalsIgnoreCase(token);
    }

    /** The uid of a request whose gkptoken checks out, else "". */
    static String signedUid(Request req) {
        String uid = req.param("uid");
        return tokenOk(uid, req.param("gkptoken")) ? uid : "";
    }

    /** One follower's ids in an area's follow lists, in the order followed. */
    static Set<String> follows(Map<String, Set<String>> lists, String follower) {
        return lists.computeIfAbsent(follower, k -> Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    /** focus / unfocus: adds or drops the id; state "1" either way. */
    static Reply follow(Set<String> mine, String id, boolean follow) {
        if (follow) {
            mine.add(id);
        } else {
            mine.remove(id);
        }
        return Reply.ok("1", follow ? "关注成功" : "已取消关注", null);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
