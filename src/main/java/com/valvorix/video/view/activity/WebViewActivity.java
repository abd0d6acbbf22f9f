/*
 * Opens a URL in a WebViewFragment. show puts the URL in the intent extras and starts the
 * activity, and back presses go to the fragment first.
 */
package com.valvorix.video.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.view.fragment.WebViewFragment;

public class WebViewActivity extends BaseActivity {

    private WebViewFragment mWebViewFragment;

    public static void show(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("com.valvorix.video.URL", url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        // Kept so onBackPressed can give the fragment the first chance to handle back.
        mWebViewFragment = WebViewFragment.newInstance();
        return mWebViewFragment;
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the fragment reports it did not consume back; while no
        // fragment exists yet, back does nothing.
        if (mWebViewFragment != null && !mWebViewFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen instead of moving to a parent activity.
        finish();
        return true;
    }

}
