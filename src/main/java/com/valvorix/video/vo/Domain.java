/*
 * Six base URLs are stored exactly as set, and are normalised only when read, so toString shows
 * the raw values. Every getter first runs its field through suffixPath. Pic, search, epg and aaa
 * are then URL-decoded. Analytics and customer are instead parsed and re-serialised by OkHttp's
 * HttpUrl.
 */
package com.valvorix.video.vo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import okhttp3.HttpUrl;

/**
 * Holds base URLs. Each getter appends a trailing slash, and the pic, search, epg and aaa getters
 * also URL-decode the result.
 */
public class Domain {

    private String epg;
    private String aaa;
    private String pic;
    private String search;
    private String analytics;
    private String	customer;

    public String getPic() {
        try {
            return URLDecoder.decode(suffixPath(pic),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // This fallback returns the raw field, without the trailing slash.
        return pic;
    }
    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSearch() {
        try {
            return URLDecoder.decode(suffixPath(search),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return search;
    }
    public void setSearch(String search) {
        this.search = search;
    }

    public String getEpg() {
        try {
            return URLDecoder.decode(suffixPath(epg),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return epg;
    }
    public void setEpg(String epg) {
        this.epg = epg;
    }

    public String getAaa() {
        String path = suffixPath(aaa);
        try {
            return URLDecoder.decode(path,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return aaa;
    }
    public void setAaa(String aaa) {
        this.aaa = aaa;
    }

    /**
     * Appends a trailing "/" to the base url when it is missing.
     */
    private String suffixPath(String baseUrl) {
        return  !baseUrl.endsWith("/") ? baseUrl + "/" : baseUrl;
    }

    public String getAnalytics() {
        // HttpUrl.parse returns null for a string that is not a valid http or https URL, so the
        // value must be one, or toString throws a NullPointerException.
        return HttpUrl.parse(suffixPath(analytics)).toString();
    }

    public void setAnalytics(String analytics) {
        this.analytics = analytics;
    }

    public String getCustomer() {
        return HttpUrl.parse(suffixPath(customer)).toString();
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    @Override
    public String toString() {
        // Prints the stored values of four fields, not the normalised results of the getters.
        return "Domain{" +
                "epg='" + epg + '\'' +
                ", aaa='" + aaa + '\'' +
                ", pic='" + pic + '\'' +
                ", search='" + search + '\'' +
                '}';
    }
}
