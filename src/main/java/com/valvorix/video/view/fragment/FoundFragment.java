/*
 * Shows two tabbed pages of videos, latest and hottest, under a toolbar with a search action. The
 * first onCreateView inflates and binds the layout, then builds two YoutubeVideosFragment pages
 * typed TYPE_NEW and TYPE_HOT, attaches them to the ViewPager through a state-saving adapter and
 * links the TabLayout, giving each tab a custom title-and-icon view. The titles and icons arrays
 * are indexed in step with mFDFList, so all three must keep the same order and length.
 */
package com.valvorix.video.view.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.util.CompatUtils;
import com.valvorix.video.view.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class FoundFragment extends BaseFragment {

  public static final String TAG = "found_fragment";

  public static final String TYPE_NEW = "new";
  public static final String TYPE_HOT = "hot";

  /**
   * Saved in onAttach because the drawable lookups in onCreateView need it.
   */
  private Context mContext;
  private List<YoutubeVideosFragment> mFDFList;
  private MyViewpagerFragmentAdapter mAdapter;
  private CharSequence titles[];
  private Drawable icons[];
  /**
   * Cached so that later onCreateView calls return the same view without rebuilding the pages or
   * binding again.
   */
  private View mView;

  @BindView(R.id.tab_layout) TabLayout mTabLayout;

  @BindView(R.id.view_pager) ViewPager mViewpager;

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    mContext = context;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setHasOptionsMenu(true);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Rebuilt on every onCreateView, while the pages are built only once; index 0 is latest and 1
    // is hottest, matching mFDFList.
    titles = new CharSequence[] {
        getResources().getString(R.string.text_title_latest),
        getResources().getString(R.string.text_title_hottest)
    };
    icons = new Drawable[] {
        CompatUtils.getDrawable(mContext, R.drawable.selector_tab_last),
        CompatUtils.getDrawable(mContext, R.drawable.selector_tab_hot)
    };
    if (mView == null) {
      mView = inflater.inflate(R.layout.fragment_found, container, false);
      ButterKnife.bind(this, mView);

      setupToolbar(mView, false);
      setToolbarTitle(getString(R.string.text_tab_found), Gravity.CENTER);

      initListenerAndAdapter();
    }
    return mView;
  }

  private void initListenerAndAdapter() {
    // tab view layout
    mFDFList = new ArrayList<>();
    // Two pages, one for each title and icon.
    for (int i = 0; i < 2; i++) {
      mFDFList.add(new YoutubeVideosFragment());
    }
    mFDFList.get(0).setmType(TYPE_NEW);
    mFDFList.get(1).setmType(TYPE_HOT);
    // The child fragment manager keeps the pages owned by this fragment rather than by the
    // activity.
    mAdapter = new MyViewpagerFragmentAdapter(getChildFragmentManager());
    mViewpager.setAdapter(mAdapter);
    // setupWithViewPager creates one tab per adapter page from getPageTitle, so the tabs exist
    // before useCustomTabs replaces their views.
    mTabLayout.setupWithViewPager(mViewpager);
    mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorAccent));
    useCustomTabs(mFDFList);
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Clears items added by other fragments or the activity, so only the search menu shows.
    menu.clear();
    inflater.inflate(R.menu.menu_found_search, menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_search:
        // 跳转到搜索页面
        MainActivity activity = (MainActivity) getActivity();
        // The host must be MainActivity; tab 1 of its tab host is the search page.
        activity.getTabHost().setCurrentTab(1);
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  private class MyViewpagerFragmentAdapter extends FragmentStatePagerAdapter {
    public MyViewpagerFragmentAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override public Fragment getItem(int position) {
      return mFDFList.get(position);
    }

    @Override public int getCount() {
      return mFDFList.size();
    }

    @Override public CharSequence getPageTitle(int position) {
      return titles[position];
    }
  }

  private void useCustomTabs(List<YoutubeVideosFragment> frags) {
    final LayoutInflater inflater = LayoutInflater.from(getActivity());
    int activatedTab = mTabLayout.getSelectedTabPosition();
    // With no selection the position is -1, which falls back to the first tab.
    activatedTab = (activatedTab == -1) ? 0 : activatedTab;
    for (YoutubeVideosFragment fragment : frags) {
      // indexOf finds the right slot because each page is a distinct instance, and that slot
      // matches titles and icons.
      int index = frags.indexOf(fragment);
      final View view = inflater.inflate(R.layout.widget_tab_found, null);

      TextView titleView = (TextView) view.findViewById(R.id.tab_title);
      titleView.setText(titles[index]);
      ImageView iconView = (ImageView) view.findViewById(R.id.tab_icon);
      iconView.setImageDrawable(icons[index]);

      mTabLayout.getTabAt(index).setCustomView(view);
    }

    // A custom view does not pick up the tab's selected state on its own, so the active tab's view
    // is marked selected to let the selector drawables show it.
    mTabLayout.getTabAt(activatedTab).getCustomView().setSelected(true);
  }
}
