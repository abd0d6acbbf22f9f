/*
 * The presenter logs in with a username and password plus device and app details. The view shows
 * progress, supplies a Context, receives a Version on success, and can show the offline cache.
 */
package com.valvorix.video.view.contract;

import android.content.Context;

import com.valvorix.video.view.CommonView;
import com.valvorix.video.vo.Version;

public interface UserContract {

    interface View extends CommonView {
        void setProgressIndicator(boolean active);

        Context getContext();

        void showLoginSuccess(Version version);

        void showOfflineCache();
    }

    interface Presenter {

        /**
         * Every argument is a String, including the OS and app versions, so callers format those
         * values before calling.
         */
        void requestLogin(String username, String password,
                          String os_name, String os_version,
                          String device_token, String device_name,
                          String machine_code, String device_model,
                          String app_version);
    }
}
