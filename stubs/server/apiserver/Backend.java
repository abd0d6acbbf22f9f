package apiserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in backend's state and its API answers. Seeded from data.json and kept in memory for
 * the run: users, sessions (token to user and device), favourites, history, follows, reports,
 * password-reset mails, play events and search counts. Answers use the JSON shapes the app reads:
 * {"result":{"status":0,"msg":"ok"}, ...} for BaseResponse types, a bare {"video"|"favorite"|
 * "history"|"fans"|"follow"|"profile": ...} where WiseDeserializer unwraps it, and
 * {"code":0,"result":"OK",...} for the search host.
 */
final class Backend {

    /** Statuses of the app's api/ResponseChecker; 101, 104, 105 and 404 end as ERROR_RESPONSE. */
    static final int DEVICE_NEED_LOGIN = 100, BAD_REQUEST = 101, BAD_CREDENTIALS = 102,
            USER_MISSING = 103, EMAIL_TAKEN = 104, NOT_AGREED = 105, TOKEN_EXPIRED = 400,
            NOT_FOUND = 404;

    /** An answer with a failing status. */
    static final class ApiError extends Exception {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A parsed request: path, query and form fields, uploaded files, this server's base URL. */
    static final class Req {
        final String path;
        final String base;
        final Map<String, String> params;
        final Map<String, byte[]> files;

        Req(String path, String base, Map<String, String> params, Map<String, byte[]> files) {
            this.path = path;
            this.base = base;
            this.params = params;
            this.files = files;
        }

        String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value.trim();
        }

        String need(String key) throws ApiError {
            String value = get(key);
            if (value.isEmpty()) {
                throw new ApiError(BAD_REQUEST, key + " is missing");
            }
            return value;
        }

        int number(String key, int fallback) throws ApiError {
            String value = get(key);
            try {
                return value.isEmpty() ? fallback : Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw new ApiError(BAD_REQUEST, key + " is not a number");
            }
        }
    }

    // The data file's shapes, read with Gson.
    static final class Data {
        Version version;
        Map<String, String> settings;
        String defaultPid;
        List<Channel> channels;
        List<Video> videos;
        List<User> users;
        List<List<String>> follows;
        Map<String, List<String>> favorites;
        Map<String, List<Watch>> history;
        Map<String, Integer> hotwords;
        List<Found> found;
    }

    static final class Version {
        String latest;
        int force;
    }

    static final class Channel {
        String cid, pid, name;
    }

    static final class Video {
        String code, type, tpl, uploader, title, genre, director, cast, region,
                releasedate, language, rating, keywords, summary, download;
        long publishtime;
        int playcount, duration;
        List<String> channels;
        List<Rate> rates;
        List<Episode> episodes = new ArrayList<>();
        List<Subtitle> subtitles = new ArrayList<>();

        boolean single() {
            return "1".equals(type);
        }
    }

    static final class Episode {
        String code, title;
    }

    static final class Rate {
        String name;
        int rate;
    }

    static final class Subtitle {
        String lang, name;
        List<String> lines;
    }

    static final class User {
        String userid, email, password, nickname, birthday, slogan, pid, avatar, fbid, twid,
                deviceid, messagingToken;
        int gender;
    }

    static final class Watch {
        String code, time;

        Watch(String code, String time) {
            this.code = code;
            this.time = time;
        }
    }

    static final class Found {
        String code, title, user, time;
        int views;
    }

    private static final class Session {
        final String userId, deviceId;

        Session(String userId, String deviceId) {
            this.userId = userId;
            this.deviceId = deviceId;
        }
    }

    private static final int PAGE = 20, FOUND_PAGE = 10;

    final Data data;
    final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Set<String>> following = new HashMap<>();
    private final Map<String, List<String>> favorites = new HashMap<>();
    private final Map<String, List<Watch>> history = new HashMap<>();
    private final Map<String, String[]> tickets = new HashMap<>();
    final Map<String, byte[]> avatars = new ConcurrentHashMap<>();
    /** What the run recorded: reports, reset mails and play events, each a map of its fields. */
    final List<Map<String, Object>> reports = new ArrayList<>(), mails = new ArrayList<>(),
            events = new ArrayList<>();

    Backend(Data data) {
        this.data = data;
        for (User user : data.users) {
            users.put(user.userid, user);
        }
        for (List<String> pair : data.follows) {
            followingOf(pair.get(0)).add(pair.get(1));
        }
        for (Map.Entry<String, List<String>> e : data.favorites.entrySet()) {
            favorites.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        for (Map.Entry<String, List<Watch>> e : data.history.entrySet()) {
            history.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
    }

    /** Answers one API path; null when the path is not an API path. */
    synchronized Object api(Req r) throws ApiError {
        switch (r.path) {
            case "api/user/login/device": return loginDevice(r);
            case "api/user/signin": return signIn(r);
            case "api/user/signup": return signUp(r);
            case "api/user/signin/facebook": return socialSignIn(r, "fbid", "Facebook");
            case "api/user/signin/twitter": return socialSignIn(r, "twid", "Twitter");
            case "api/user/password/reset": return resetPassword(r);
            case "api/user/signout": return signOut(r);
            case "api/user/info": return map("profile", member(r, user(r), user(r), null));
            case "api/user/public/info":
                return map("profile", member(r, other(r), viewerOf(r), null));
            case "api/user/update": return update(r);
            case "api/user/avatar": return avatar(r);
            case "api/user/fans": return map("fans", members(r, fansOf(user(r).userid)));
            case "api/user/public/fans": return map("fans", members(r, fansOf(other(r).userid)));
            case "api/user/follows": return map("follow", members(r, followingOf(user(r).userid)));
            case "api/user/public/follows":
                return map("follow", members(r, followingOf(other(r).userid)));
            case "api/user/follow": return follow(r);
            case "api/user/messaging/token":
                user(r).messagingToken = r.need("firebasetoken");
                return ok();
            case "api/category/query": return ok("channels", channels(r));
            case "api/video/detail":
                return ok("detail", videoJson(r, video(r.need("code")), null, true));
            case "api/video/subtitles": return subtitles(r);
            case "api/user/auth": return authorize(r);
            case "api/stats/play/start": return playEvent(r, "start", "bitrate");
            case "api/stats/play/stop": return playEvent(r, "stop", "dur");
            case "api/stats/play/switch": return playEvent(r, "switch", "newrate");
            case "api/user/favorite": return map("favorite", favoriteList(r));
            case "api/user/favorite/toggle": return toggleFavorite(r);
            case "api/user/history": return map("history", historyList(r));
            case "api/user/history/clear":
                history.remove(other(r).userid);
                return ok();
            case "api/video/report": return report(r);
            case "api/user/subscribed": return map("video", subscribedVideos(r));
            case "api/video/recommend": return map("video", recommended(r));
            case "api/user/videos": return map("video", publishedBy(r, user(r)));
            case "api/user/public/videos": return map("video", publishedBy(r, other(r)));
            case "api/spider/list": return ok("youtube", found(r));
            case "api/search/hotwords": return searchOk("hotwords", hotwords());
            case "api/search/wordassoc/v2": return searchOk("datas", suggestions(r.need("word")));
            case "api/search/go/v2": return search(r);
            default: return null;
        }
    }

    // ---- sessions and users ----

    private Session session(Req r, String key) throws ApiError {
        String token = r.get(key);
        if (token.isEmpty()) {
            throw new ApiError(DEVICE_NEED_LOGIN, "the device has not signed in");
        }
        Session session = sessions.get(token);
        if (session == null) {
            throw new ApiError(TOKEN_EXPIRED, "the token has expired, sign in again");
        }
        return session;
    }

    /** The user of the request's usertoken. */
    private User user(Req r) throws ApiError {
        return users.get(session(r, "usertoken").userId);
    }

    /** The user of the usertoken when it is valid, else null: public answers don't need one. */
    User viewerOf(Req r) {
        Session session = sessions.get(r.get("usertoken"));
        return session == null ? null : users.get(session.userId);
    }

    /** The user named by the userid field. */
    private User other(Req r) throws ApiError {
        User user = users.get(r.need("userid"));
        if (user == null) {
            throw new ApiError(USER_MISSING, "no such user");
        }
        return user;
    }

    private String newSession(User user, String deviceId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(user.userid, deviceId));
        return token;
    }

    private User newUser(String nickname) {
        User user = new User();
        int n = users.size() + 1;
        while (users.containsKey("u" + n)) {
            n++;
        }
        user.userid = "u" + n;
        user.nickname = nickname;
        user.pid = data.defaultPid;
        user.slogan = "";
        users.put(user.userid, user);
        return user;
    }

    private User byEmail(String email) {
        for (User user : users.values()) {
            if (email.equalsIgnoreCase(user.email)) {
                return user;
            }
        }
        return null;
    }

    /** The device's guest user, made on its first login. */
    private User guestOf(String deviceId) {
        for (User user : users.values()) {
            if (deviceId.equals(user.deviceid)) {
                return user;
            }
        }
        User guest = newUser("Guest " + Integer.toHexString(deviceId.hashCode() & 0xffff));
        guest.deviceid = deviceId;
        return guest;
    }

    /**
     * A device login keeps a valid session of the same device (a signed-in user stays signed in);
     * otherwise it opens one for the device's guest user.
     */
    private Object loginDevice(Req r) throws ApiError {
        String deviceId = r.need("deviceid");
        r.need("signature");
        String token = r.get("usertoken");
        Session session = sessions.get(token);
        if (session == null || !deviceId.equals(session.deviceId)) {
            token = newSession(guestOf(deviceId), deviceId);
            session = sessions.get(token);
        }
        User user = users.get(session.userId);
        Map<String, Object> domain = new LinkedHashMap<>();
        for (String host : Arrays.asList("epg", "aaa", "pic", "search", "analytics", "customer")) {
            domain.put(host, r.base);
        }
        boolean outdated = !r.get("appversion").isEmpty()
                && older(r.get("appversion"), data.version.latest);
        return ok("user", map("profile", member(r, user, user, token)), "domain", domain,
                "settings", data.settings, "version",
                map("url", outdated ? r.base + "page/update" : "",
                        "force", outdated ? data.version.force : 0));
    }

    private static boolean older(String version, String latest) {
        String[] a = version.split("\\."), b = latest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0, y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    private static int parse(String digits) {
        try {
            return Integer.parseInt(digits.replaceAll("\\D.*", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Email sign-in from a device session; the new token belongs to the same device. */
    private Object signIn(Req r) throws ApiError {
        Session device = session(r, "usertoken");
        User user = byEmail(r.need("email"));
        if (user == null) {
            throw new ApiError(USER_MISSING, "no user with this email");
        }
        if (!r.need("password").equals(user.password)) {
            throw new ApiError(BAD_CREDENTIALS, "wrong email or password");
        }
        return signedIn(r, user, device);
    }

    private Object signedIn(Req r, User user, Session device) {
        String token = newSession(user, device.deviceId);
        return ok("user", map("profile", member(r, user, user, token)));
    }

    private Object signUp(Req r) throws ApiError {
        Session device = session(r, "usertoken");
        String email = r.need("email"), password = r.need("password");
        String nickname = r.need("nickname");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError(BAD_REQUEST, "not an email address");
        }
        if (password.length() < 6) {
            throw new ApiError(BAD_REQUEST, "the password is shorter than 6");
        }
        if (byEmail(email) != null) {
            throw new ApiError(EMAIL_TAKEN, "the email is already registered");
        }
        if (!"1".equals(r.get("agree"))) {
            throw new ApiError(NOT_AGREED, "the terms were not accepted");
        }
        User user = newUser(nickname);
        user.email = email;
        user.password = password;
        return signedIn(r, user, device);
    }

    /**
     * Facebook or Twitter sign-in by the account id: finds the user of that id or makes one. The
     * app's "fbid" is its Facebook app id, so a Facebook account is known by its access token (the
     * stand-in SDK gives one identity per device).
     */
    private Object socialSignIn(Req r, String idKey, String network) throws ApiError {
        Session device = session(r, "usertoken");
        String id = r.need("fbid".equals(idKey) ? "accesstoken" : idKey);
        for (User user : users.values()) {
            if (id.equals("fbid".equals(idKey) ? user.fbid : user.twid)) {
                return signedIn(r, user, device);
            }
        }
        User user = newUser(network + " user " + id);
        if ("fbid".equals(idKey)) {
            user.fbid = id;
        } else {
            user.twid = id;
        }
        return signedIn(r, user, device);
    }

    private Object resetPassword(Req r) throws ApiError {
        session(r, "usertoken");
        User user = byEmail(r.need("email"));
        if (user == null) {
            throw new ApiError(USER_MISSING, "no user with this email");
        }
        mails.add(map("to", user.email, "subject", "Reset your password", "time", now()));
        return ok();
    }

    /** Ends the session and hands back the device's guest user with a new token. */
    private Object signOut(Req r) throws ApiError {
        Session session = session(r, "usertoken");
        sessions.remove(r.get("usertoken"));
        String deviceId = session.deviceId == null ? "" : session.deviceId;
        User guest = guestOf(deviceId);
        return ok("user", map("profile", member(r, guest, guest, newSession(guest, deviceId))));
    }

    /** Applies the member[...] fields given. */
    private Object update(Req r) throws ApiError {
        User user = user(r);
        int changed = 0;
        for (Map.Entry<String, String> field : r.params.entrySet()) {
            String value = field.getValue();
            switch (field.getKey()) {
                case "member[nickname]":
                    if (value.trim().isEmpty()) {
                        throw new ApiError(BAD_REQUEST, "the nickname is empty");
                    }
                    user.nickname = value.trim();
                    break;
                case "member[slogan]":
                    user.slogan = value;
                    break;
                case "member[gender]":
                    user.gender = r.number(field.getKey(), 0);
                    break;
                case "member[birthday]":
                    if (!value.matches("\\d{4}/\\d{2}/\\d{2}")) {
                        throw new ApiError(BAD_REQUEST, "the birthday is not yyyy/MM/dd");
                    }
                    user.birthday = value;
                    break;
                case "member[avatar]":
                    user.avatar = value;
                    break;
                default:
                    continue;
            }
            changed++;
        }
        if (changed == 0) {
            throw new ApiError(BAD_REQUEST, "no member field given");
        }
        return ok();
    }

    /** Stores the "upfile" part and serves it back under avatar/, a path on the picture host. */
    private Object avatar(Req r) throws ApiError {
        User user = user(r);
        byte[] image = r.files.get("upfile");
        if (image == null || image.length == 0) {
            throw new ApiError(BAD_REQUEST, "upfile is missing");
        }
        String path = "avatar/" + user.userid + "-" + (avatars.size() + 1) + ".jpg";
        avatars.put(path, image);
        user.avatar = path;
        return ok("avatar", map("value", path));
    }

    private Set<String> followingOf(String userId) {
        return following.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    private List<String> fansOf(String userId) {
        List<String> fans = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : following.entrySet()) {
            if (e.getValue().contains(userId)) {
                fans.add(e.getKey());
            }
        }
        Collections.sort(fans);
        return fans;
    }

    private List<Object> members(Req r, Iterable<String> ids) throws ApiError {
        List<Object> members = new ArrayList<>();
        for (String id : ids) {
            members.add(member(r, users.get(id), viewerOf(r), null));
        }
        return page(members, r.number("page", 1), r.number("size", PAGE));
    }

    /** type 0 follows the user, 1 stops following (UserDataSource.ACTION_*). */
    private Object follow(Req r) throws ApiError {
        User user = user(r), target = other(r);
        if (user == target) {
            throw new ApiError(BAD_REQUEST, "users can't follow themselves");
        }
        int type = r.number("type", -1);
        if (type == 0) {
            followingOf(user.userid).add(target.userid);
        } else if (type == 1) {
            followingOf(user.userid).remove(target.userid);
        } else {
            throw new ApiError(BAD_REQUEST, "type must be 0 or 1");
        }
        return ok();
    }

    /** vo.Member's keys. The token is only given to its owner. */
    private Map<String, Object> member(Req r, User user, User viewer, String token) {
        Map<String, Object> m = uploader(r, user, viewer);
        if (token != null) {
            m.put("usertoken", token);
        }
        m.put("pid", user.pid);
        m.put("gid", "");
        m.put("fans", fansOf(user.userid).size());
        m.put("follow", followingOf(user.userid).size());
        m.put("gender", user.gender);
        m.put("username", user.email != null ? user.email : user.nickname);
        m.put("share", publishedVideos(user).size());
        m.put("birthday", user.birthday == null ? "" : user.birthday);
        m.put("slogan", user.slogan == null ? "" : user.slogan);
        return m;
    }

    /**
     * The short member inside a video ("userupload"). It has no "fans" or "follow" key, which
     * WiseDeserializer would take for a wrapper.
     */
    private Map<String, Object> uploader(Req r, User user, User viewer) {
        String avatar = user.avatar == null ? "pic/avatar-" + user.userid + ".jpg" : user.avatar;
        return map("userid", user.userid, "nickname", user.nickname,
                "avatar", avatar.startsWith("http") ? avatar : r.base + avatar,
                "isfollow", follows(viewer, user) ? 1 : 0);
    }

    boolean follows(User viewer, User user) {
        return viewer != null && followingOf(viewer.userid).contains(user.userid);
    }

    // ---- videos ----

    /** The video of a video or episode code. */
    Video video(String code) throws ApiError {
        for (Video video : data.videos) {
            if (video.code.equals(code) || episode(video, code) != null) {
                return video;
            }
        }
        throw new ApiError(NOT_FOUND, "no video " + code);
    }

    static Episode episode(Video video, String code) {
        for (Episode episode : video.episodes) {
            if (episode.code.equals(code)) {
                return episode;
            }
        }
        return null;
    }

    /**
     * vo.RemoteVideo's keys for a video, or for one of its episodes when episode is given (a
     * history entry). With details the episodes are listed with their rates.
     */
    private Map<String, Object> videoJson(Req r, Video v, Episode episode, boolean details) {
        String code = episode == null ? v.code : episode.code;
        Map<String, Object> json = map("code", code, "parent", v.code, "type", v.type,
                "tpl", v.tpl, "latestepisode", String.valueOf(v.episodes.size()), "status", "1",
                "tag", v.channels.get(0), "metadata", metadata(v), "pictures", pictures(code),
                "parentTitle", v.title, "parentPicture", r.base + "pic/" + v.code + "-1.jpg",
                "title", episode == null ? v.title : episode.title,
                "publishtime", String.valueOf(v.publishtime),
                "sharelink", r.base + "page/detail?code=" + code,
                "userupload", uploader(r, users.get(v.uploader), viewerOf(r)));
        if (episode != null) {
            json.put("episodeno", String.valueOf(v.episodes.indexOf(episode) + 1));
        }
        if (details && !v.single()) {
            List<Object> episodes = new ArrayList<>();
            for (Episode e : v.episodes) {
                int number = v.episodes.indexOf(e) + 1;
                List<Object> rates = new ArrayList<>();
                for (Rate rate : v.rates) {
                    rates.add(map("name", rate.name, "rate", rate.rate,
                            "size", size("hls".equals(v.download), rate)));
                }
                episodes.add(map("id", number, "code", e.code, "type", Integer.parseInt(v.type),
                        "tpl", v.tpl, "rates", rates, "episodeno", String.valueOf(number),
                        "picture", r.base + "pic/" + e.code + "-1.jpg", "status", "1",
                        "title", e.title,
                        "totalSize", size("hls".equals(v.download), v.rates.get(0))));
            }
            json.put("episode", episodes);
        }
        return json;
    }

    private static Map<String, Object> metadata(Video v) {
        return map("IMDB", "", "title", Collections.singletonList(v.title), "director", v.director,
                "cast", v.cast, "releasedate", v.releasedate,
                "playcount", String.valueOf(v.playcount),
                "region", v.region, "duration", String.valueOf(v.duration),
                "episode", String.valueOf(v.episodes.size()), "summary", v.summary,
                "language", v.language, "rating", v.rating, "genre", v.genre);
    }

    /** Paths relative to the picture host (the domain's "pic"). */
    private static Map<String, Object> pictures(String code) {
        return map("image1", "pic/" + code + "-1.jpg", "image2", "pic/" + code + "-2.jpg",
                "image3", "pic/" + code + "-3.jpg", "image4", "pic/" + code + "-4.jpg");
    }

    /** Bytes of a rate's media: its HLS segments or its mp4. */
    private static long size(boolean hls, Rate rate) {
        return hls ? Media.hlsSize(rate.rate) : Media.mp4Size(rate.rate);
    }

    /**
     * Play or download authorisation of an episode or single video (a series code stands for its
     * first episode). Play gets HLS playlists, download the video's download form. Both modes
     * answer under "play", the key VideoDetailsRemoteDataSource reads; download also under
     * "download" (DownloadAuthResponse).
     */
    private Object authorize(Req r) throws ApiError {
        User user = user(r);
        String mode = r.need("mode");
        if (!"play".equals(mode) && !"download".equals(mode)) {
            throw new ApiError(BAD_REQUEST, "mode must be play or download");
        }
        Video v = video(r.need("code"));
        String code = v.single() || episode(v, r.get("code")) != null ? r.get("code")
                : v.episodes.get(0).code;
        List<Object> rates = new ArrayList<>();
        boolean hls = "play".equals(mode) || "hls".equals(v.download);
        for (Rate rate : v.rates) {
            rates.add(map("name", rate.name, "rate", rate.rate,
                    "uri", r.base + "media/" + code + "/" + rate.rate
                            + (hls ? "/index.m3u8" : ".mp4"),
                    "size", size(hls, rate)));
        }
        String ticket = UUID.randomUUID().toString().replace("-", "");
        tickets.put(ticket, new String[]{user.userid, code, mode});
        Map<String, Object> media = map("rates", rates, "ticket", ticket,
                "length", String.valueOf(v.duration), "ver", "1");
        return "play".equals(mode) ? ok("play", media) : ok("play", media, "download", media);
    }

    private Object subtitles(Req r) throws ApiError {
        String code = r.need("code");
        List<Object> list = new ArrayList<>();
        for (Subtitle subtitle : video(code).subtitles) {
            list.add(map("name", subtitle.name, "lang", subtitle.lang,
                    "uri", r.base + "subtitles/" + code + "." + subtitle.lang + ".srt"));
        }
        return ok("subtitles", list);
    }

    /** Records a play event of a ticket; a start adds to the history and to the play count. */
    private Object playEvent(Req r, String event, String valueKey) throws ApiError {
        Session session = session(r, "token");
        String code = r.need("code");
        String[] ticket = tickets.get(r.need("ticket"));
        if (ticket == null || !ticket[1].equals(code)) {
            throw new ApiError(BAD_REQUEST, "unknown ticket for " + code);
        }
        events.add(map("event", event, "userid", session.userId, "code", code,
                "ticket", r.get("ticket"), valueKey, r.get(valueKey), "time", now()));
        if ("start".equals(event)) {
            video(code).playcount++;
            List<Watch> watched = history.computeIfAbsent(session.userId, k -> new ArrayList<>());
            watched.removeIf(w -> w.code.equals(code));
            watched.add(0, new Watch(code, now()));
        }
        return ok();
    }

    private List<Object> favoriteList(Req r) throws ApiError {
        List<Object> list = new ArrayList<>();
        User user = user(r);
        for (String code : favorites.getOrDefault(user.userid, Collections.<String>emptyList())) {
            list.add(videoJson(r, video(code), null, false));
        }
        return list;
    }

    /** Adds the code's video to the favourites ("add") or takes it out ("del"). */
    private Object toggleFavorite(Req r) throws ApiError {
        User user = user(r);
        String code = video(r.need("code")).code;
        List<String> list = favorites.computeIfAbsent(user.userid, k -> new ArrayList<>());
        boolean had = list.remove(code);
        if (!had) {
            list.add(0, code);
        }
        return ok("action", had ? "del" : "add");
    }

    boolean isFavorite(User user, String code) {
        return user != null && favorites.getOrDefault(user.userid, Collections.<String>emptyList())
                .contains(code);
    }

    /**
     * The watch history, latest first, within the days starttime..endtime (yyyyMMdd, either
     * order, each bound optional).
     */
    private List<Object> historyList(Req r) throws ApiError {
        User user = user(r);
        String start = day(r, "starttime"), end = day(r, "endtime");
        if (!start.isEmpty() && !end.isEmpty() && start.compareTo(end) > 0) {
            String swap = start;
            start = end;
            end = swap;
        }
        List<Object> list = new ArrayList<>();
        for (Watch watch : history.getOrDefault(user.userid, Collections.<Watch>emptyList())) {
            String watchDay = watch.time.substring(0, 8);
            if ((start.isEmpty() || watchDay.compareTo(start) >= 0)
                    && (end.isEmpty() || watchDay.compareTo(end) <= 0)) {
                Video v = video(watch.code);
                list.add(videoJson(r, v, episode(v, watch.code), false));
            }
        }
        return list;
    }

    private static String day(Req r, String key) throws ApiError {
        String value = r.get(key);
        if (!value.isEmpty() && !value.matches("\\d{8}")) {
            throw new ApiError(BAD_REQUEST, key + " is not yyyyMMdd");
        }
        return value;
    }

    private Object report(Req r) throws ApiError {
        User user = user(r);
        String code = r.need("code");
        video(code);
        int reason = r.number("reason", 0);
        if (reason < 1) {
            throw new ApiError(BAD_REQUEST, "reason is missing");
        }
        reports.add(map("userid", user.userid, "code", code, "reason", reason,
                "content", r.get("content"), "time", now()));
        return ok();
    }

    private List<Video> publishedVideos(User user) {
        List<Video> list = new ArrayList<>();
        for (Video v : data.videos) {
            if (user.userid.equals(v.uploader)) {
                list.add(v);
            }
        }
        list.sort(Comparator.comparingLong((Video v) -> v.publishtime).reversed());
        return list;
    }

    /** A user's videos; the app counts these pages from 0 (VideosPresenter's first offset). */
    private List<Object> publishedBy(Req r, User user) throws ApiError {
        return videoPage(r, publishedVideos(user), 0);
    }

    /** Videos published by the users the token's user follows, newest first. */
    private List<Object> subscribedVideos(Req r) throws ApiError {
        Set<String> followed = followingOf(user(r).userid);
        List<Video> list = new ArrayList<>();
        for (Video v : data.videos) {
            if (followed.contains(v.uploader)) {
                list.add(v);
            }
        }
        list.sort(Comparator.comparingLong((Video v) -> v.publishtime).reversed());
        return videoPage(r, list, 1);
    }

    /** Every video, most played first. */
    private List<Object> recommended(Req r) throws ApiError {
        List<Video> list = new ArrayList<>(data.videos);
        list.sort(Comparator.comparingInt((Video v) -> v.playcount).reversed());
        return videoPage(r, list, 1);
    }

    /** A page of videos, the first page numbered firstPage. */
    private List<Object> videoPage(Req r, List<Video> videos, int firstPage) throws ApiError {
        List<Object> list = new ArrayList<>();
        for (Video v : page(videos, r.number("page", firstPage) + 1 - firstPage,
                r.number("size", PAGE))) {
            list.add(videoJson(r, v, null, false));
        }
        return list;
    }

    /** Page number (from 1) of size items. */
    private static <T> List<T> page(List<T> all, int page, int size) throws ApiError {
        if (page < 1 || size < 1) {
            throw new ApiError(BAD_REQUEST, "page and size start at 1");
        }
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    // ---- channels, found list, search ----

    /**
     * The channels of the pid given, else of the token's user, else of the default pid; none
     * for a pid that has no channels.
     */
    List<Channel> channelsOf(Req r) {
        User viewer = viewerOf(r);
        String pid = !r.get("pid").isEmpty() ? r.get("pid")
                : viewer != null ? viewer.pid : data.defaultPid;
        List<Channel> list = new ArrayList<>();
        for (Channel channel : data.channels) {
            if (channel.pid.equals(pid)) {
                list.add(channel);
            }
        }
        return list;
    }

    /** vo.Channel's keys; url is the channel's page. */
    private List<Object> channels(Req r) {
        List<Object> list = new ArrayList<>();
        for (Channel c : channelsOf(r)) {
            String pic = r.base + "pic/channel-" + c.cid;
            list.add(map("cid", c.cid, "parentid", "0", "name", c.name, "pic", pic + ".jpg",
                    "mpic", pic + "-m.jpg", "spic", pic + "-s.jpg",
                    "url", r.base + "page/category?cid=" + c.cid));
        }
        return list;
    }

    /**
     * A page (from 0) of ten found videos, type "new" by time or "hot" by views; null past the
     * last page, so the answer has no youtube list, which the app takes as the end.
     */
    private List<Object> found(Req r) throws ApiError {
        String type = r.need("type");
        List<Found> list = new ArrayList<>(data.found);
        if ("new".equals(type)) {
            list.sort(Comparator.comparing((Found f) -> f.time).reversed());
        } else if ("hot".equals(type)) {
            list.sort(Comparator.comparingInt((Found f) -> f.views).reversed());
        } else {
            throw new ApiError(BAD_REQUEST, "type must be new or hot");
        }
        List<Object> items = new ArrayList<>();
        for (Found f : page(list, r.number("page", 0) + 1, FOUND_PAGE)) {
            items.add(map("code", f.code, "image", r.base + "pic/" + f.code + ".jpg",
                    "time", f.time, "title", f.title, "url", r.base + "page/found?code=" + f.code,
                    "user", f.user, "views", String.valueOf(f.views)));
        }
        return items.isEmpty() ? null : items;
    }

    Found found(String code) throws ApiError {
        for (Found f : data.found) {
            if (f.code.equals(code)) {
                return f;
            }
        }
        throw new ApiError(NOT_FOUND, "no found video " + code);
    }

    /** The ten most searched words as {"word":"count"} objects. */
    private List<Object> hotwords() {
        List<Map.Entry<String, Integer>> words = new ArrayList<>(data.hotwords.entrySet());
        words.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Integer> word : words.subList(0, Math.min(10, words.size()))) {
            list.add(map(word.getKey(), String.valueOf(word.getValue())));
        }
        return list;
    }

    /** Hot words, titles and keywords holding the text; those starting with it first. */
    private List<Object> suggestions(String text) {
        String needle = text.toLowerCase(Locale.ROOT);
        Set<String> words = new LinkedHashSet<>(data.hotwords.keySet());
        for (Video v : data.videos) {
            words.add(v.title);
            words.addAll(Arrays.asList(v.keywords.split(";")));
        }
        List<Object> starts = new ArrayList<>(), contains = new ArrayList<>();
        for (String word : words) {
            String lower = word.toLowerCase(Locale.ROOT);
            if (lower.startsWith(needle)) {
                starts.add(word);
            } else if (lower.contains(needle)) {
                contains.add(word);
            }
        }
        starts.addAll(contains);
        return starts.subList(0, Math.min(10, starts.size()));
    }

    /**
     * Videos whose title, keywords, cast, director or genre hold the word, best first: page
     * "from" (from 0, as SearchedVideosPresenter counts) of "size". A first page counts the word
     * for the hot words.
     */
    private Object search(Req r) throws ApiError {
        String word = r.need("word");
        String needle = word.toLowerCase(Locale.ROOT);
        int size = r.number("size", 10), from = r.number("from", 0) * size;
        if (from < 0 || size < 1) {
            throw new ApiError(BAD_REQUEST, "from or size out of range");
        }
        if (from == 0) {
            data.hotwords.merge(needle, 1, Integer::sum);
        }
        final Map<Video, Double> scores = new HashMap<>();
        for (Video v : data.videos) {
            double score = (v.title.toLowerCase(Locale.ROOT).contains(needle) ? 60 : 0)
                    + (v.keywords.toLowerCase(Locale.ROOT).contains(needle) ? 25 : 0)
                    + ((v.cast + ";" + v.director + ";" + v.genre).toLowerCase(Locale.ROOT)
                    .contains(needle) ? 15 : 0);
            if (score > 0) {
                scores.put(v, score + v.playcount / 10000.0);
            }
        }
        List<Video> hits = new ArrayList<>(scores.keySet());
        hits.sort(Comparator.comparingDouble((Video v) -> scores.get(v)).reversed());
        List<Object> datas = new ArrayList<>();
        int end = Math.min(from + size, hits.size());
        for (Video v : hits.subList(Math.min(from, end), end)) {
            datas.add(map("code", v.code, "score", scores.get(v),
                    "meta", map("publishtime", v.publishtime, "rating", v.rating,
                            "keywords", v.keywords, "releasedate", v.releasedate, "genre", v.genre,
                            "casts", v.cast, "directors", v.director,
                            "playcount", String.valueOf(v.playcount), "region", v.region,
                            "title", v.title),
                    "image1", "pic/" + v.code + "-1.jpg", "image2", "", "image3", ""));
        }
        return map("code", 0, "result", "OK", "count", hits.size(), "datas", datas);
    }

    // ---- answers ----

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static Map<String, Object> ok(Object... keysAndValues) {
        Map<String, Object> answer = map("result", map("status", 0, "msg", "ok"));
        answer.putAll(map(keysAndValues));
        return answer;
    }

    private static Map<String, Object> searchOk(String key, Object value) {
        return map("code", 0, "result", "OK", key, value);
    }

    /** The failing answer for a path: BaseResponse2's form on the search host, else "result". */
    static Map<String, Object> failure(String path, ApiError e) {
        return path.startsWith("api/search/")
                ? map("code", e.status, "result", "ERROR: " + e.getMessage())
                : map("result", map("status", e.status, "msg", e.getMessage()));
    }

    /** UTC time as yyyyMMddHHmmss, the form history entries keep. */
    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
