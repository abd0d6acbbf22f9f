package com.valvorix.video.view.activity;

import android.support.v4.app.Fragment;

import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.view.fragment.AllChannelsFragment;

/**
 * Hosts the all-channels page; its "key_url" extra reaches the fragment as an argument.
 */
public class AllChannelsActivity extends BaseActivity {

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        return AllChannelsFragment.newInstance();
    }
}
