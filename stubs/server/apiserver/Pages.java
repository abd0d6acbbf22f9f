package apiserver;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * The web pages the app loads in its WebViews, built from the backend's data. Their links call
 * the JavaScript interface the app binds as "DabofunAndroid": homeTabSwitch on page/channel
 * (AllChannelsFragment), viewVod, browseAll and search on channel pages (ClassifiedVideosFragment),
 * the VideoDetailsFragment calls on page/detail, and browsePage (JSNativeBridge) on page/found.
 */
final class Pages {

    private Pages() {
    }

    /** Answers one page path; null when the path is not a page. */
    static String page(Backend backend, Backend.Req r) throws Backend.ApiError {
        synchronized (backend) {
            switch (r.path) {
                case "page/channel": return channels(backend, r);
                case "page/category": return category(backend, r);
                case "page/detail": return detail(backend, r);
                case "page/found": return found(backend, r);
                case "page/terms":
                    return html("Terms of service", "<h1>Terms of service</h1><p>Videos are "
                            + "for personal viewing. Keep your account to yourself.</p>");
                case "page/copyright":
                    return html("Copyright", "<h1>Copyright</h1><p>Report a video that "
                            + "infringes your rights from its Report action.</p>");
                case "page/update":
                    return html("Update", "<h1>Version " + h(backend.data.version.latest)
                            + " is available</h1>");
                default: return null;
            }
        }
    }

    /** The user's channels; each switches the home screen to its tab. */
    private static String channels(Backend backend, Backend.Req r) {
        StringBuilder body = new StringBuilder("<h1>All channels</h1><ul>");
        List<Backend.Channel> channels = backend.channelsOf(r);
        for (int i = 0; i < channels.size(); i++) {
            body.append("<li>").append(call("homeTabSwitch", String.valueOf(i)))
                    .append(h(channels.get(i).name)).append("</a></li>");
        }
        return html("All channels", body.append("</ul>"));
    }

    /** A channel's videos: the first two with a link to all of them, or all with all=1. */
    private static String category(Backend backend, Backend.Req r) throws Backend.ApiError {
        String cid = r.need("cid");
        String name = cid;
        for (Backend.Channel channel : backend.data.channels) {
            if (channel.cid.equals(cid)) {
                name = channel.name;
            }
        }
        boolean all = "1".equals(r.get("all"));
        StringBuilder body = new StringBuilder("<h1>").append(h(name)).append("</h1><p>")
                .append(call("search", "")).append("Search</a></p><ul>");
        int shown = 0, count = 0;
        for (Backend.Video v : backend.data.videos) {
            if (v.channels.contains(cid) && count++ < (all ? Integer.MAX_VALUE : 2)) {
                body.append("<li>").append(call("viewVod", v.code)).append("<img src=\"")
                        .append(h(r.base + "pic/" + v.code + "-1.jpg")).append("\" alt=\"\">")
                        .append(h(v.title)).append("</a></li>");
                shown++;
            }
        }
        body.append("</ul>");
        if (shown < count) {
            body.append(call("browseAll", r.base + "page/category?cid=" + cid + "&all=1&title="
                    + encode(name))).append("All ").append(count).append("</a>");
        }
        return html(name, body);
    }

    /**
     * A video's details: episodes, download, favourite, share, report, its uploader and the
     * other videos. The favourite button toggles through api/user/favorite/toggle first.
     */
    private static String detail(Backend backend, Backend.Req r) throws Backend.ApiError {
        String code = r.need("code");
        Backend.Video v = backend.video(code);
        Backend.User viewer = backend.viewerOf(r);
        Backend.User uploader = backend.users.get(v.uploader);
        boolean following = backend.follows(viewer, uploader);
        StringBuilder body = new StringBuilder("<h1>").append(h(v.title)).append("</h1><p>")
                .append(h(v.genre + " · " + v.region + " · " + v.releasedate + " · rated "
                        + v.rating + " · " + v.playcount + " plays")).append("</p><p>")
                .append(h(v.summary)).append("</p><p>By ")
                .append(call("showUser", uploader.userid)).append(h(uploader.nickname))
                .append("</a> ")
                .append(call("subscribe", uploader.userid + "|" + (following ? 0 : 1)))
                .append(following ? "Unfollow" : "Follow").append("</a></p>");
        if (!v.single()) {
            body.append("<ol>");
            for (Backend.Episode e : v.episodes) {
                body.append("<li>").append(call("viewEpisode", e.code)).append(h(e.title))
                        .append("</a></li>");
            }
            body.append("</ol>");
        }
        boolean favorite = backend.isFavorite(viewer, v.code);
        String share = "{\"code\":\"" + v.code + "\",\"shareLink\":\"" + r.base
                + "page/detail?code=" + v.code + "\"}";
        body.append("<p>").append(call("downloadVod", code)).append("Download</a> ")
                .append("<a id=\"fav\" href=\"javascript:fav()\">")
                .append(favorite ? "Remove from favourites" : "Add to favourites").append("</a> ")
                .append(call("shareVod_v2", share)).append("Share</a> ")
                .append(call("reportVod", code)).append("Report</a></p><h2>More</h2><ul>");
        for (Backend.Video other : backend.data.videos) {
            if (other != v) {
                body.append("<li>").append(call("viewVod", other.code)).append(h(other.title))
                        .append("</a></li>");
            }
        }
        body.append("</ul><script>function fav(){var x=new XMLHttpRequest();x.open('POST','")
                .append(js(r.base + "api/user/favorite/toggle")).append("');x.setRequestHeader(")
                .append("'Content-Type','application/x-www-form-urlencoded');x.onload=function(){")
                .append("var a=JSON.parse(x.responseText).action;if(a){document.getElementById(")
                .append("'fav').textContent=a=='add'?'Remove from favourites':'Add to favourites';")
                .append("DabofunAndroid.favoriteVod('").append(js(v.code))
                .append("+'+a);}};x.send('")
                .append(js("usertoken=" + encode(r.get("usertoken")) + "&code=" + encode(v.code)))
                .append("');}</script>");
        return html(v.title, body);
    }

    /** A found video, with the other found videos opened through browsePage. */
    private static String found(Backend backend, Backend.Req r) throws Backend.ApiError {
        Backend.Found f = backend.found(r.need("code"));
        StringBuilder body = new StringBuilder("<h1>").append(h(f.title)).append("</h1><p>")
                .append(h(f.user + " · " + f.views + " views · " + f.time)).append("</p><ul>");
        for (Backend.Found other : backend.data.found) {
            if (other != f) {
                String url = r.base + "page/found?code=" + other.code;
                body.append("<li><a href=\"javascript:DabofunAndroid.browsePage('','")
                        .append(h(js(url))).append("','").append(h(js(url))).append("')\">")
                        .append(h(other.title)).append("</a></li>");
            }
        }
        return html(f.title, body.append("</ul>"));
    }

    /** The start of a link calling one bridge method with one string argument. */
    private static String call(String method, String argument) {
        return "<a href=\"javascript:DabofunAndroid." + method + "('" + h(js(argument)) + "')\">";
    }

    private static String html(String title, CharSequence body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + h(title) + "</title></head><body>"
                + body + "</body></html>";
    }

    static String h(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    private static String js(String text) {
        return text.replace("\\", "\\\\").replace("'", "\\'");
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
