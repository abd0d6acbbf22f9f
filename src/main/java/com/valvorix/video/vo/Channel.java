/*
 * A channel record filled by Gson from the JSON keys cid, parentid, name, pic, mpic, spic and url,
 * or built from a JSON string by objectFromData. Every getter returns its field as stored except
 * getUrl, which URL-decodes on each read. The setter and toString keep the raw, encoded url.
 */
package com.valvorix.video.vo;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class Channel {

    @SerializedName("cid")
    private String mCid;
    @SerializedName("parentid")
    private String mParentid;
    @SerializedName("name")
    private String mName;
    @SerializedName("pic")
    private String mPic;
    @SerializedName("mpic")
    private String mMpic;
    @SerializedName("spic")
    private String mSpic;
    @SerializedName("url")
    private String mUrl;

    /**
     * Makes a new Gson on each call; a malformed string makes Gson throw instead of returning an
     * object.
     */
    public static Channel objectFromData(String str) {

        return new Gson().fromJson(str, Channel.class);
    }

    public String getCid() {
        return mCid;
    }

    public void setCid(String cid) {
        mCid = cid;
    }

    public String getParentid() {
        return mParentid;
    }

    public void setParentid(String parentid) {
        mParentid = parentid;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getPic() {
        return mPic;
    }

    public void setPic(String pic) {
        mPic = pic;
    }

    public String getMpic() {
        return mMpic;
    }

    public void setMpic(String mpic) {
        mMpic = mpic;
    }

    public String getSpic() {
        return mSpic;
    }

    public void setSpic(String spic) {
        mSpic = spic;
    }

    /**
     * Returns the decoded URL; mUrl itself is left as stored, so each call decodes the same
     * value. Example: "a%2Fb" becomes "a/b". mUrl must be non-null.
     */
    public String getUrl() {
        try {
            // URLDecoder also turns "+" into a space, so "a+b" reads back as "a b". UTF-8 is a
            // charset every Java platform must support, so the catch below is not expected to run.
            return URLDecoder.decode(mUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public String toString() {
        // Prints the raw mUrl, not the decoded form that getUrl returns.
        return "Channel{" +
                "mCid='" + mCid + '\'' +
                ", mParentid='" + mParentid + '\'' +
                ", mName='" + mName + '\'' +
                ", mPic='" + mPic + '\'' +
                ", mMpic='" + mMpic + '\'' +
                ", mSpic='" + mSpic + '\'' +
                ", mUrl='" + mUrl + '\'' +
                '}';
    }
}
