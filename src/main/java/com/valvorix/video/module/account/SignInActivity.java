package com.valvorix.video.module.account;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;

/**
 * Hosts the sign-in pane; sign-up and password reset replace it in the same container.
 */
public class SignInActivity extends BaseActivity {

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        return SignInFragment.newInstance(null, null);
    }

    /**
     * The social sign-in flows report back to the activity; the pane showing now hands them on to
     * the SDK clients.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.root_container);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
