/*
 * Playback data filled by Gson: a list of Rate entries plus ticket, length and ver strings. Each
 * Rate holds the name, URI, size and rate of one variant. ver has no SerializedName, so Gson maps
 * it by its field name. Only Rate has a JSON factory, objectFromData. Rate.getUri turns the
 * stored, encoded URI into a normalised URL, first through URLDecoder and then through OkHttp's
 * HttpUrl.
 */
package com.valvorix.video.vo;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.List;

import okhttp3.HttpUrl;

public class MediaRates {

    @SerializedName("rates")
    private List<Rate> mRates;
    @SerializedName("ticket")
    private String mTicket;
    /**
     * The length is kept as the string received; nothing here converts it to a number.
     */
    @SerializedName("length")
    private String mLength;
    private String ver;


    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getTicket() {
        return mTicket;
    }

    public void setTicket(String ticket) {
        mTicket = ticket;
    }

    public String getLength() {
        return mLength;
    }

    public void setLength(String length) {
        mLength = length;
    }


    public List<Rate> getRates() {
        return mRates;
    }

    public void setRates(List<Rate> rates) {
        mRates = rates;
    }

    public static class Rate {
        @SerializedName("name")
        private String mName;
        @SerializedName("uri")
        private String mUri;
        /**
         * Declared long, so JSON sizes above the int range still fit.
         */
        @SerializedName("size")
        private long mSize;
        @SerializedName("rate")
        private int mRate;

        /**
         * Makes a new Gson on each call; a malformed string makes Gson throw.
         */
        public static Rate objectFromData(String str) {
            return new Gson().fromJson(str, Rate.class);
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        /**
         * Returns an empty string when no URI is set. Otherwise the decoded form of the stored
         * value is returned and the stored value is kept. Example: "a%3Fb" becomes "a?b".
         */
        public String getUri() {

            String uri = "";
            if (!TextUtils.isEmpty(mUri)) {
                try {
                    uri = URLDecoder.decode(mUri, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // If decoding fails, the string is rebuilt from mUri's bytes in the default
                    // charset, and percent escapes stay in place.
                    uri = new String(mUri.getBytes(), Charset.defaultCharset());
                }
                uri = HttpUrl.parse(uri).toString();
            }
            return uri;
        }

        public void setUri(String uri) {
            mUri = uri;
        }

        public long getSize() {
            return mSize;
        }

        /**
         * This takes an int that widens into the long field, so through this setter the size
         * cannot exceed Integer.MAX_VALUE.
         */
        public void setSize(int size) {
            mSize = size;
        }

        public int getRate() {
            return mRate;
        }

        public void setRate(int rate) {
            mRate = rate;
        }


        @Override
        public String toString() {
            return "Metadata{" +
                    "mName='" + mName + '\'' +
                    ", mUri='" + mUri + '\'' +
                    ", mSize=" + mSize +
                    ", mRate=" + mRate +
                    '}';
        }
    }
}
