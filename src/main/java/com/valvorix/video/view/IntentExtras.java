/*
 * Key strings for Intent extras and bundle entries, shared by the sending and receiving code. Some
 * keys carry the app's package prefix and others are bare words. A receiver must read with the
 * same constant the sender used, or the lookup finds nothing.
 */
package com.valvorix.video.view;

public class IntentExtras {
    public static final String KEY_SPAN_COUNT = "span_count";
    public static final String EXTRA_TITLE = "com.valvorix.video.TITLE";
    public static final String EXTRA_URL = "com.valvorix.video.URL";
    public static final String EXTRA_BOOLEAN = "com.valvorix.video.BOOLEAN";
    public static final String EXTRA_DATA = "com.valvorix.video.DATA";
    public static final String EXTRA_ID = "com.valvorix.video.ID";
    public static final String EXTRA_CHANNEL_INDEX = "com.valvorix.video.CHANNEL_INDEX";
    public static final String EXTRA_APP_FORCE_UPDATE = "com.valvorix.video.FORCE";
    public static final String EXTRA_SHOW_DOWNLOAD_VIEWER = "com.valvorix.video.DOWNLOAD_VIEWER";
    public static final String EXTRA_VIDEO_RATES = "rates";
    public static final String EXTRA_VIDEO_NAME = "video_name";
    public static final String EXTRA_VIDEO_ID = "video_id";
    public static final String EXTRA_EPISODE_LIST = "episode_list";
    public static final String EXTRA_CURRENT_RATE = "playing_rate";
}
