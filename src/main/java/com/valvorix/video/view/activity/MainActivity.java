/*
 * Builds the home screen in onCreate: the tab host is set up first, then five tabs are added in a
 * fixed order, and last an update dialog may open from two intent extras. showSearchView switches
 * tabs by index, so it relies on the order of the addTab calls, and getTabHost exposes the same
 * host to other code.
 */
package com.valvorix.video.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.module.account.MeFragment;
import com.valvorix.video.module.home.MainFragment;
import com.valvorix.video.module.search.SearchFragment;
import com.valvorix.video.module.subscribe.SubscribeFragment;
import com.valvorix.video.view.ShowSearchViewInterface;
import com.valvorix.video.view.fragment.FoundFragment;

/**
 * The app's home: one tab each for channels, search, discover, subscriptions and "me". Search
 * must stay at index 1, where FoundFragment switches to it.
 */
public class MainActivity extends BaseActivity implements ShowSearchViewInterface {
    /**
     * Index of the second addTab call in onCreate, "search"; reordering those calls changes which
     * tab this selects.
     */
    private static final int TAB_SEARCH = 1;

    private FragmentTabHost mTabHost;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before any addTab; each tab's fragment is placed in root_container.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.root_container);
        addTab("home", R.string.tab_home, MainFragment.class);
        addTab("search", R.string.tab_search, SearchFragment.class);
        addTab("found", R.string.tab_found, FoundFragment.class);
        addTab("subscribe", R.string.tab_subscribe, SubscribeFragment.class);
        addTab("me", R.string.tab_me, MeFragment.class);

        // Without the URL extra the value is null and showUpdate returns at once; the force flag
        // defaults to false.
        showUpdate(getIntent().getStringExtra("com.valvorix.video.URL"),
                getIntent().getBooleanExtra("com.valvorix.video.FORCE", false));
    }

    private void addTab(String tag, int titleId, Class<? extends Fragment> fragmentClass) {
        mTabHost.addTab(mTabHost.newTabSpec(tag).setIndicator(getString(titleId)), fragmentClass, null);
    }

    /**
     * The device login hands over the address of a newer version; a forced one leaves no way on
     * but to update.
     */
    private void showUpdate(final String updateUrl, final boolean force) {
        if (TextUtils.isEmpty(updateUrl)) {
            return;
        }
        // A forced dialog cannot be cancelled with back or an outside touch and gets no cancel
        // button, so the update button is the only way out.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(R.string.message_new_version)
                .setCancelable(!force)
                .setPositiveButton(R.string.text_button_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
                        if (force) {
                            // After the update link is opened, a forced update closes this
                            // activity so the app cannot be used past the dialog.
                            finish();
                        }
                    }
                });
        if (!force) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        builder.show();
    }

    public FragmentTabHost getTabHost() {
        return mTabHost;
    }

    @Override
    public void showSearchView() {
        mTabHost.setCurrentTab(TAB_SEARCH);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_main;
    }

    /**
     * The tab host supplies the fragments here, so no pane is inserted and onCreatePane returns
     * null.
     */
    @Override
    protected boolean shouldInsertFragment() {
        return false;
    }

    @Override
    protected Fragment onCreatePane() {
        return null;
    }
}
