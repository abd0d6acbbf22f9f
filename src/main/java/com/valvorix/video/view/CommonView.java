/*
 * View contract with an inactive check, a Context, an error display hook and network-type codes.
 */
package com.valvorix.video.view;

import android.content.Context;

public interface CommonView {

    int NETWORK_TYPE_UNCONNECTED = 1;
    int NETWORK_TYPE_MOBILE = 2;
    int NETWORK_TYPE_WIFI = 3;

    boolean isInactive();

    Context getContext();

    void showError(com.valvorix.video.api.Error error);
}
