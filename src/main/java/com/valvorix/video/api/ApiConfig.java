package com.valvorix.video.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Base URLs of the API hosts. BASE_URL_AAA, the Retrofit base, is read once from the system
 * property "valvorix.api.url" (default http://localhost:8088/). The other hosts start as
 * BASE_URL_AAA and are replaced at login from the server's domain block
 * (UserRepository.cacheDomain). Every value ends with "/".
 */
public class ApiConfig {

    public static String BASE_URL_AAA = withSlash(
            System.getProperty("valvorix.api.url", "http://localhost:8088/"));
    public static String BASE_URL_EPG = BASE_URL_AAA;
    public static String BASE_SEARCH_URL = BASE_URL_AAA;
    public static String BASE_ANALYTICS_URL = BASE_URL_AAA;
    public static String BASE_IMAGE_URL = BASE_URL_AAA;
    public static String BASE_CUSTOMER_URL = BASE_URL_AAA;

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Joins baseUrl and path and appends params as a query in the map's iteration order, e.g.
     * ({pid=1, usertoken=ab}, "api/category/query", "http://h/") gives
     * "http://h/api/category/query?pid=1&usertoken=ab". A null path leaves baseUrl as the whole
     * URL, which may already carry a query; the params are then added after it. A null value is
     * sent empty ("usertoken=").
     */
    public static String buildFullGetUrl(Map<String, String> params, String path, String baseUrl) {
        StringBuilder url = new StringBuilder(baseUrl);
        if (path != null) {
            url.append(path);
        }
        char last = url.charAt(url.length() - 1);
        String separator = url.indexOf("?") < 0 ? "?" : (last == '?' || last == '&') ? "" : "&";
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.append(separator).append(encode(param.getKey())).append('=')
                    .append(encode(param.getValue()));
            separator = "&";
        }
        return url.toString();
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
