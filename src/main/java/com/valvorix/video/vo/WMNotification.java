/*
 * Holds the fields of a push notification, filled either from a Firebase RemoteMessage or from
 * JSON whose keys carry the wm_ prefix. The constructor takes title and body from the notification
 * part and type, data and picture from the data map, leaving mTime unset. objectFromData parses a
 * JSON string with Gson, which can fill mTime as well.
 */
package com.valvorix.video.vo;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

/**
 * A data class represent for a notification message. Used for gson
 */
public class WMNotification {

    public static final String WM_TYPE = "wm_type";
    public static final String WM_DATA = "wm_data";

    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_ACTIVITY = "activity";

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    @SerializedName("wm_title")
    public String mTitle;
    @SerializedName("wm_description")
    public String mDescription;
    @SerializedName("wm_pic")
    public String mPic;
    @SerializedName("wm_time")
    public String mTime;
    @SerializedName("wm_type")
    public String mType;
    @SerializedName("wm_data")
    public String mData;

    public WMNotification(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // getNotification returns null for a data-only message, so this constructor needs a
        // notification payload.
        RemoteMessage.Notification n = remoteMessage.getNotification();
        mTitle = n.getTitle();
        mDescription = n.getBody();
        // The data map's picture is used only when the notification has no icon; otherwise mPic
        // stays null.
        mPic = (n.getIcon() == null) ? data.get("wm_pic") : null;
        mType = data.get(WM_TYPE);
        mData = data.get(WM_DATA);
    }

    public static WMNotification objectFromData(String str) {
        return new Gson().fromJson(str, WMNotification.class);
    }

    @Override
    public String toString() {
        return "WMNotification{" +
            "mTitle='" + mTitle + '\'' +
            ", mDescription='" + mDescription + '\'' +
            ", mPic='" + mPic + '\'' +
            ", mTime='" + mTime + '\'' +
            ", mType='" + mType + '\'' +
            ", mData='" + mData + '\'' +
            '}';
    }

}
