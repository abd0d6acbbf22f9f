/*
 * Opens a screen that hosts a SeriesVideoFragment and passes it a list of episodes under the
 * "episode_list" extra.
 */
package com.valvorix.video.module.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.vo.Video;

import java.util.ArrayList;
import java.util.List;

public class SeriesVideoActivity extends BaseActivity {

  public static void show(Context context, List<Video> episodes) {
    Intent intent = new Intent(context, SeriesVideoActivity.class);
    Bundle b = new Bundle();
    // The list is cast to ArrayList, so callers must pass an ArrayList or the cast throws
    // ClassCastException.
    b.putParcelableArrayList("episode_list", (ArrayList<Video>) episodes);
    intent.putExtras(b);
    context.startActivity(intent);
  }

  @Override
  protected boolean shouldInsertFragment() {
    return true;
  }

  @Override
  protected Fragment onCreatePane() {
    return new SeriesVideoFragment();
  }
}
