/*
 * Base fragment that forwards toolbar set-up, title and title colour to the hosting BaseActivity
 * and logs each lifecycle callback. The toolbar helpers share the activity's toolbar and title
 * state, so setupToolbar must run after the fragment's view exists and before setToolbarTitle or
 * setToolbarTitleColor. The host must be a BaseActivity, since any other activity makes the cast
 * fail.
 */
package com.valvorix.video.framework;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.valvorix.video.R;
import com.valvorix.video.ValvoRixApplication;
import com.valvorix.video.di.component.ApplicationComponent;
import com.valvorix.video.util.LogUtils;

public abstract class BaseFragment extends Fragment {

    /**
     * Passes the toolbar from this fragment's layout to the activity, replacing any it held, then
     * makes it the action bar with the up arrow shown when displayHome is true. If fragmentView
     * has no R.id.toolbar, null is passed and the activity falls back to its own.
     */
    public ActionBar setupToolbar(View fragmentView, boolean displayHome) {

        BaseActivity activity = getBaseActivity();
        activity.setToolbar((Toolbar) fragmentView.findViewById(R.id.toolbar));

        return activity.setUpToolbarAndHomeAsUp(displayHome);
    }

    public void setToolbarTitle(CharSequence title, int gravity) {
        BaseActivity activity = getBaseActivity();

        // Does nothing until setupToolbar has given the activity a toolbar.
        activity.setToolbarTitle(title, gravity);
    }

    private BaseActivity getBaseActivity() {
        // Null before attach and after detach, so these helpers need an attached fragment.
        return (BaseActivity) getActivity();
    }

    public void setToolbarTitleColor(int color) {
        BaseActivity activity = getBaseActivity();
        activity.setToolbarTitleColor(color);
    }

    public ApplicationComponent getAppComponent() {
        // Same lookup as BaseActivity.getAppComponent, reached through the host's application.
        return ((ValvoRixApplication) getActivity().getApplication()).getApplicationComponent();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The lifecycle overrides below only call through and log the callback name under a tag
        // built from the class, which traces the order of events in each subclass.
        super.onCreate(savedInstanceState);

        LogUtils.LOGI(LogUtils.makeLogTag(getClass()), "onCreate");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LogUtils.LOGI(LogUtils.makeLogTag(getClass()), "onActivityCreated");
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        LogUtils.LOGI(LogUtils.makeLogTag(getClass()), "onViewStateRestored, bundle=" + savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        LogUtils.LOGI(LogUtils.makeLogTag(getClass().getSimpleName()), "onCreateOptionsMenu");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.LOGI(getClass().getSimpleName(), "onStart");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.LOGI(LogUtils.makeLogTag(getClass().getSimpleName()), "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.LOGI(LogUtils.makeLogTag(getClass().getSimpleName()), "onStop");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.LOGI(LogUtils.makeLogTag(getClass().getSimpleName()), "onResume");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.LOGI(LogUtils.makeLogTag(getClass()), "onSaveInstanceState");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LogUtils.LOGI(LogUtils.makeLogTag(getClass().getSimpleName()), "onConfigureChanged");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.LOGI(LogUtils.makeLogTag(getClass()), "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.LOGI(LogUtils.makeLogTag(getClass()), "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.LOGI(LogUtils.makeLogTag(getClass()), "onDetach");
    }
}
