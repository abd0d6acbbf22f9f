package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend, which can't be had. It answers every ApiService call and every
 * URL the app builds with ApiConfig.buildFullGetUrl (the JSON API, the web pages page/channel,
 * page/category, page/detail, page/found and page/update), and serves the media files (mp4 and
 * HLS for each rate), .srt subtitles, pictures and uploaded avatars. Its data comes from
 * data.json beside this file; the state of a run stays in memory. It listens on the loopback
 * address only.
 *
 * <p>Start: {@code java -cp <test classes>:<gson jar> apiserver.ApiServer [port]} (default 8088).
 * Tests use {@code start(0)}, {@code baseUrl()} and {@code stop()}.
 */
public final class ApiServer {

    /** API paths whose app type carries no status: their failures go out as HTTP errors. */
    private static final Set<String> UNENVELOPED = new HashSet<>(Arrays.asList(
            "api/user/info", "api/user/public/info", "api/user/fans", "api/user/public/fans",
            "api/user/follows", "api/user/public/follows", "api/user/favorite", "api/user/history",
            "api/user/subscribed", "api/video/recommend", "api/user/videos",
            "api/user/public/videos", "api/search/hotwords", "api/search/wordassoc/v2",
            "api/search/go/v2"));
    private static final Pattern MEDIA = Pattern.compile(
            "media/([^/]+)/(\\d+)(?:\\.mp4|/index\\.m3u8|/seg(\\d+)\\.ts)");
    private static final Pattern SUBTITLE = Pattern.compile("subtitles/([^/]+)\\.([^./]+)\\.srt");

    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final Backend mBackend;
    private HttpServer mServer;
    private ExecutorService mExecutor;

    /** A server over a fresh copy of data.json. */
    public ApiServer() throws IOException {
        try (Reader reader = new InputStreamReader(
                ApiServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            mBackend = new Backend(mGson.fromJson(reader, Backend.Data.class));
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("API stand-in listening at " + server.baseUrl());
    }

    /** Listens on the loopback address; port 0 picks a free port. */
    public synchronized void start(int port) throws IOException {
        mServer = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mExecutor = Executors.newCachedThreadPool();
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public synchronized void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mExecutor.shutdownNow();
            mServer = null;
        }
    }

    /** http://localhost:PORT/, the value for the app's valvorix.api.url. */
    public String baseUrl() {
        return "http://localhost:" + mServer.getAddress().getPort() + "/";
    }

    /** Reports the run received (userid, code, reason, content, time). */
    public List<Map<String, Object>> reports() {
        return copy(mBackend.reports);
    }

    /** Play events the run received (event start/stop/switch, userid, code, ticket, ...). */
    public List<Map<String, Object>> playEvents() {
        return copy(mBackend.events);
    }

    /** Password-reset mails the run sent (to, subject, time). */
    public List<Map<String, Object>> resetMails() {
        return copy(mBackend.mails);
    }

    private List<Map<String, Object>> copy(List<Map<String, Object>> records) {
        synchronized (mBackend) {
            return new ArrayList<>(records);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), params,
                        files);
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            Backend.Req r = new Backend.Req(exchange.getRequestURI().getPath().substring(1),
                    "http://" + (host != null ? host : exchange.getLocalAddress().getHostString()
                            + ":" + exchange.getLocalAddress().getPort()) + "/", params, files);
            if (r.path.startsWith("api/")) {
                answerApi(exchange, r);
            } else if (r.path.startsWith("page/")) {
                String page = Pages.page(mBackend, r);
                send(exchange, page == null ? 404 : 200, "text/html; charset=utf-8",
                        Media.utf8(page == null ? "no such page" : page));
            } else {
                answerFile(exchange, r);
            }
        } catch (Backend.ApiError e) {
            send(exchange, e.status == Backend.NOT_FOUND ? 404 : 400, "text/plain; charset=utf-8",
                    Media.utf8(e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", Media.utf8(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    /**
     * A failure answers HTTP 200 with its status where the app reads a BaseResponse, and an HTTP
     * error status elsewhere (401 for a sign-in, 404 for a missing user or video, else 400).
     */
    private void answerApi(HttpExchange exchange, Backend.Req r) throws IOException {
        int code = 200;
        Object answer;
        try {
            answer = mBackend.api(r);
            if (answer == null) {
                code = 404;
                answer = Backend.failure(r.path, new Backend.ApiError(404, "no such path"));
            }
        } catch (Backend.ApiError e) {
            answer = Backend.failure(r.path, e);
            if (UNENVELOPED.contains(r.path)) {
                int s = e.status;
                code = s == Backend.DEVICE_NEED_LOGIN || s == Backend.TOKEN_EXPIRED ? 401
                        : s == Backend.USER_MISSING || s == Backend.NOT_FOUND ? 404 : 400;
            }
        }
        send(exchange, code, "application/json; charset=utf-8", Media.utf8(mGson.toJson(answer)));
    }

    /** Pictures, avatars, subtitles and media files, with HTTP Range support. */
    private void answerFile(HttpExchange exchange, Backend.Req r)
            throws IOException, Backend.ApiError {
        String type;
        byte[] bytes;
        Matcher media = MEDIA.matcher(r.path);
        Matcher subtitle = SUBTITLE.matcher(r.path);
        if (r.path.startsWith("pic/")) {
            type = "image/jpeg";
            bytes = Media.picture(r.path);
        } else if (r.path.startsWith("avatar/") && mBackend.avatars.containsKey(r.path)) {
            type = "image/jpeg";
            bytes = mBackend.avatars.get(r.path);
        } else if (subtitle.matches()) {
            type = "application/x-subrip; charset=utf-8";
            bytes = Media.utf8(srt(subtitle.group(1), subtitle.group(2)));
        } else if (media.matches()) {
            String code = media.group(1);
            int rate = Integer.parseInt(media.group(2));
            Backend.Video v = playable(code, rate);
            if (r.path.endsWith(".mp4")) {
                type = "video/mp4";
                bytes = Media.mp4(code, rate);
            } else if (r.path.endsWith(".m3u8")) {
                type = "application/x-mpegURL";
                bytes = Media.utf8(Media.playlist(v.duration));
            } else if (Integer.parseInt(media.group(3)) < Media.SEGMENTS) {
                type = "video/MP2T";
                bytes = Media.segment(code, rate, Integer.parseInt(media.group(3)));
            } else {
                throw new Backend.ApiError(Backend.NOT_FOUND, "no such segment");
            }
        } else {
            throw new Backend.ApiError(Backend.NOT_FOUND, "nothing at " + r.path);
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        if (m == null || !m.matches()) {
            send(exchange, 200, type, bytes);
            return;
        }
        long start = Long.parseLong(m.group(1));
        long end = m.group(2).isEmpty() ? bytes.length - 1
                : Math.min(bytes.length - 1, Long.parseLong(m.group(2)));
        if (start >= bytes.length || start > end) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
            send(exchange, 416, type, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Range",
                "bytes " + start + "-" + end + "/" + bytes.length);
        send(exchange, 206, type, Arrays.copyOfRange(bytes, (int) start, (int) end + 1));
    }

    /** The video of an episode or single-video code that has the rate. */
    private Backend.Video playable(String code, int rate) throws Backend.ApiError {
        synchronized (mBackend) {
            Backend.Video v = mBackend.video(code);
            // A series code has no media of its own; its episodes have.
            if (v.single() || !code.equals(v.code)) {
                for (Backend.Rate r : v.rates) {
                    if (r.rate == rate) {
                        return v;
                    }
                }
            }
            throw new Backend.ApiError(Backend.NOT_FOUND, "no media " + code + " at " + rate);
        }
    }

    /** The SRT file of a code's subtitle language, opening with the episode's title. */
    private String srt(String code, String lang) throws Backend.ApiError {
        synchronized (mBackend) {
            Backend.Video v = mBackend.video(code);
            Backend.Episode episode = Backend.episode(v, code);
            for (Backend.Subtitle subtitle : v.subtitles) {
                if (subtitle.lang.equals(lang)) {
                    return Media.srt(episode == null ? v.title : v.title + ": " + episode.title,
                            subtitle.lines);
                }
            }
            throw new Backend.ApiError(Backend.NOT_FOUND, "no " + lang + " subtitle for " + code);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> params)
            throws java.io.UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts go to params, parts with a filename to files, each under its name. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
                                       Map<String, byte[]> files) {
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = {'\r', '\n', '\r', '\n'};
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
        for (int at = indexOf(data, delimiter, 0); at >= 0; ) {
            int start = at + delimiter.length + 2;
            int headersEnd = indexOf(data, blank, start);
            int next = headersEnd < 0 ? -1 : indexOf(data, delimiter, headersEnd + 4);
            if (start > data.length || next < 0) {
                break;
            }
            String headers = new String(data, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(data, headersEnd + 4, next);
            Matcher m = name.matcher(headers);
            if (m.find()) {
                if (headers.contains("filename=")) {
                    files.put(m.group(1), content);
                } else {
                    params.put(m.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
