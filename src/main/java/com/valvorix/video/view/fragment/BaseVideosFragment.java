/*
 * Abstract base that joins BaseFragment to the VideosContract.View role; subclasses supply the
 * view methods, and onCreate only defers to the superclass.
 */
package com.valvorix.video.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.module.home.VideosContract;

public abstract class BaseVideosFragment extends BaseFragment implements VideosContract.View {

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
