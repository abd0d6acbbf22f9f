/*
 * Hosts a channel list page in a WebView and returns the user's pick to the calling activity.
 * onCreate reads the page address from the arguments and builds a ChannelsPresenter with this
 * fragment as its view. onStart asks the presenter to load channels, and showChannels responds by
 * loading that address rather than drawing the list itself. The page calls back through
 * ChannelsBindingInterface, which hands the parsed index to the presenter, and
 * showChannelSelectedUi puts the position into the result intent and finishes the activity.
 */
package com.valvorix.video.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.api.Error;
import com.valvorix.video.di.component.DaggerChannelsViewComponent;
import com.valvorix.video.di.module.ChannelsPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.module.home.ChannelsContract;
import com.valvorix.video.module.home.ChannelsPresenter;
import com.valvorix.video.view.widget.FunctionalWebView;
import com.valvorix.video.vo.Channel;

import java.util.List;

public class AllChannelsFragment extends BaseFragment
    implements ChannelsContract.View {

  private String mUrl;

  private FunctionalWebView mFunctionalWebView;

  private ChannelsPresenter mChannelsPresenter;

  /**
   * The returned fragment carries no arguments, so a caller that wants a page loaded must set a
   * bundle holding "key_url" before onCreate runs.
   */
  public static Fragment newInstance() {
    AllChannelsFragment fragment = new AllChannelsFragment();
    return fragment;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setHasOptionsMenu(true);

    Bundle bundle = getArguments();
    if (bundle != null) {
      mUrl = bundle.getString("key_url");
    }

    // Built in onCreate, before any view exists, so onStart can rely on it; the presenter receives
    // this fragment as its view.
    mChannelsPresenter =
        DaggerChannelsViewComponent.builder().applicationComponent(getAppComponent())
            .channelsPresenterModule(new ChannelsPresenterModule(this)).build()
            .getChannelsPresenter();
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    final View root = inflater.inflate(R.layout.fragment_allchannels, container, false);

    ButterKnife.bind(this, root);

    setupToolbar(root, true);
    setToolbarTitle(getString(R.string.text_title_all_channels), Gravity.CENTER);

    WebView globalWebView = ButterKnife.findById(root, R.id.global_webview);
    // The bridge is registered before any page loads, so script on the page loaded later can reach
    // it.
    mFunctionalWebView = new FunctionalWebView(globalWebView, null);
    mFunctionalWebView.addBindingInterface(new AllChannelsFragment.ChannelsBindingInterface());

    return root;
  }

  @Override public void onStart() {
    super.onStart();
    // Runs on every start, so returning to the fragment loads the channels again and, through
    // showChannels, reloads the page.
    mChannelsPresenter.loadAllChannels();
  }

  @Override public boolean isInactive() {
    // True once the fragment is no longer added to an activity.
    return !isAdded();
  }

  @Override public void showError(Error error) {

  }

  @Override public void setProgressIndicator(boolean active) {
  }

  @Override public void showChannelSelectedUi(Channel channel, int position) {
    Intent intent = new Intent();
    intent.putExtra("com.valvorix.video.CHANNEL_INDEX", position); // 根据位置判断点击的频道
    // The caller reads the position from the extra of this RESULT_OK intent; the activity then
    // finishes at once.
    getActivity().setResult(Activity.RESULT_OK, intent);
    getActivity().finish();
  }

  @Override public void showAllChannelsUi() {
  }

  @Override public void showChannels(List<Channel> channels) {
    // The channel list is not used here; the page at mUrl draws the channels itself.
    mFunctionalWebView.loadUrl(mUrl, false);
  }

  @SuppressWarnings("unused")
  public class ChannelsBindingInterface {

    /**
     * Called by page script on a WebView background thread, not the main thread. tabId must be
     * decimal digits: "3" selects index 3, while a non-numeric value throws NumberFormatException.
     */
    @JavascriptInterface public void homeTabSwitch(String tabId) {
      mChannelsPresenter.selectChannel(Integer.parseInt(tabId));
    }
  }
}
