/*
 * Screen whose content pane is a new MoreCollectionsFragment; shouldInsertFragment answers true to
 * the base activity.
 */
package com.valvorix.video.module.favorite;

import android.support.v4.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class MoreCollectionsActivity extends BaseActivity {

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        return MoreCollectionsFragment.newInstance();
    }
}
