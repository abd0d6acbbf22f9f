/*
 * Extends the item action listener with a pause-or-resume callback keyed by adapter position.
 */
package com.valvorix.video.view.adapter;

import com.valvorix.video.framework.BaseRecyclerViewAdapter;

public interface SimpleItemControlListener extends BaseRecyclerViewAdapter.OnItemViewActionListener {
    void onPauseOrResume(int position);
}
