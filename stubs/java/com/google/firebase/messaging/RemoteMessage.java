package com.google.firebase.messaging;

import java.util.Map;

/**
 * Stand-in for Firebase Cloud Messaging's RemoteMessage: no registry serves Firebase. A pushed
 * message: its data map and its notification payload (either may be null).
 */
public final class RemoteMessage {
    private final Map<String, String> mData;
    private final Notification mNotification;

    public RemoteMessage(Map<String, String> data, Notification notification) {
        mData = data;
        mNotification = notification;
    }

    public Map<String, String> getData() {
        return mData;
    }

    public Notification getNotification() {
        return mNotification;
    }

    public static class Notification {
        private final String mTitle;
        private final String mBody;
        private final String mIcon;

        public Notification(String title, String body, String icon) {
            mTitle = title;
            mBody = body;
            mIcon = icon;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getBody() {
            return mBody;
        }

        public String getIcon() {
            return mIcon;
        }
    }
}
