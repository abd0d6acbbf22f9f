/*
 * The presenter receives a saved setting's key and value; the view shows a confirmation message.
 */
package com.valvorix.video.view.contract;

public interface SettingsViewContract {
    interface View {
        void ShowSettingSaved(String message);
    }

    interface Presenter {
        void onSettingSaved(String key, String currentValue);

    }
}
