/*
 * RecyclerView adapter base that owns a list of items and tracks extra rows, such as a loading
 * spinner or a load-more error, that sit in the list as null entries. mUnusualTypedArray maps each
 * such position to its view type, and the add and remove methods keep it in step with the list.
 * Subclasses pick each row's type in viewType, often through getUnusualType, and build holders in
 * createRealViewHolder; onCreateViewHolder then hands each holder the shared click listener.
 */
package com.valvorix.video.framework;

import android.support.annotation.IntDef;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.view.adapter.OnItemClickListener;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.ViewHolder> {
    /*
    View types: the normal view type, view1; one with a different layout from view1, view2;
    the progress row shown while fetching more content; and the row shown when fetching more fails
    */
    public static final int VIEW_TYPE_ONE = 0;
    public static final int VIEW_TYPE_TWO = -1;
    public static final int VIEW_TYPE_PROGRESS = 1;
    public static final int VIEW_TYPE_MORE_ERROR = 2;
    private OnItemClickListener mOnItemClickListener;
    private List<T> mDataset;

    /**
     * Position to view type for placeholder rows added by notifyAppendData(int); keys must follow
     * removals, which notifyDataRemoved(int) handles.
     */
    private SparseArray<Integer> mUnusualTypedArray = new SparseArray<>();

    public BaseRecyclerViewAdapter(List<T> dataSet, OnItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
        // A null list becomes an empty one; otherwise the caller's list is kept as is, so later
        // changes here alter it too.
        setAllDataSet(dataSet);
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static abstract class ViewHolder extends RecyclerView.ViewHolder {
        private OnItemClickListener mListener;

        public ViewHolder(View itemView) {
            super(itemView);
            // The listener is read at click time, so one set after construction still applies;
            // clicks report the adapter position and 0.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemViewClicked(mListener);
                }
            });
        }

        protected void onItemViewClicked(OnItemClickListener onItemClickListener) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(getAdapterPosition(), 0);
            }
        }

        protected OnItemClickListener getOnItemClickListener() {
            return mListener;
        }

        void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            mListener = onItemClickListener;
        }
    }

    private void setAllDataSet(List<T> dataset) {
        if (dataset == null) {
            mDataset = new ArrayList<>();
        } else {
            mDataset = dataset;
        }
    }

    /**
     * Replaces all elements in this collection with this dataset.
     */
    public void replaceAllAndNotify(List<T> dataset) {
        replaceAll(dataset);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> dataset) {
        // Clears and refills the same list object rather than swapping it, so references from
        // getDataset stay valid.
        mDataset.clear();
        mDataset.addAll(dataset);
    }

    /**
     * This method just is responsible to append the new items from fetching more
     */
    public void notifyAppendDataSet(List<T> dataset) {
        // Example: with 10 items and 5 appended, preSize is 10, so rows 10 to 14 are announced as
        // inserted.
        int preSize = mDataset.size();
        mDataset.addAll(dataset);
        notifyItemRangeInserted(preSize, dataset.size());
    }

    public void notifyAppendData(T data) {
        mDataset.add(data);
        notifyItemInserted(mDataset.size() - 1);
    }

    public void notifyAppendData(@ViewType int viewType) {
        // A null item marks the row and its type is stored by position. Example: with 10 items the
        // placeholder lands at position 10 and key 10 gets the type.
        mDataset.add(null);
        int position = mDataset.size() - 1;
        mUnusualTypedArray.append(position, viewType);
        notifyItemInserted(position);
    }

    public void clearAllAndNotify() {
        if (mDataset != null) {
            mDataset.clear();
            notifyDataSetChanged();
        }
    }

    public List<T> getDataset() {
        return mDataset;
    }

    @Override
    public int getItemCount() {
        return mDataset == null ? 0 : mDataset.size();
    }

    public T getItem(int position) {
        return mDataset.get(position);
    }

    public void notifyDataChanged(T data) {
        // Finds the old entry with equals, so an updated copy that compares equal replaces it in
        // place; -1 is only logged.
        int position = mDataset.indexOf(data);
        if (position == -1) {
            LogUtils.LOGW(getClass().getSimpleName(), "cannot find the item in data set: index " + position);
        } else {
            replaceDataAtPosition(data, position);
            notifyItemChanged(position);
        }
    }

    private void replaceDataAtPosition(T data, int position) {
        mDataset.remove(position);
        mDataset.add(position, data);
    }

    public @ViewType int getUnusualType(int position) {
        int value;
        // Positions with no entry, or with a type other than the two special ones, resolve to the
        // progress row.
        if (mUnusualTypedArray.get(position) == null) {
            value = VIEW_TYPE_PROGRESS;
        } else {
            switch (mUnusualTypedArray.get(position)) {
                case VIEW_TYPE_PROGRESS:
                    value = VIEW_TYPE_PROGRESS;
                    break;
                case VIEW_TYPE_MORE_ERROR:
                    value = VIEW_TYPE_MORE_ERROR;
                    break;
                default:
                    value = VIEW_TYPE_PROGRESS;
            }
        }
        return value;
    }

    public void notifyDataChanged(int position, T data) {
        // Unlike the other overload, the position is not looked up and only -1 is skipped; the
        // null payload asks for a full rebind.
        if (position != -1) {
            replaceDataAtPosition(data, position);
            notifyItemChanged(position, null);
        }
    }

    public void notifyDataRemoved(T t) {
        int position = mDataset.indexOf(t);
        notifyDataRemoved(position);
    }

    public void notifyDataRemoved(int position) {
        // -1, as passed by the other overload for a missing item, and out-of-range positions are
        // ignored.
        if (position == -1 || position >= mDataset.size()) {
            return;
        }
        if (mUnusualTypedArray.get(position) != null) {
            mUnusualTypedArray.remove(position);
        }
        // Keys above the removed row move down by one so each marker still points at its
        // placeholder. Example: markers at 3 and 7, removing 5, give 3 and 6. Order is kept and no
        // keys collide because the removed key was dropped first, so append stays cheap.
        SparseArray<Integer> shifted = new SparseArray<>();
        for (int i = 0; i < mUnusualTypedArray.size(); i++) {
            int key = mUnusualTypedArray.keyAt(i);
            shifted.append(key > position ? key - 1 : key, mUnusualTypedArray.valueAt(i));
        }
        mUnusualTypedArray = shifted;
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        final ViewHolder viewHolder;

        viewHolder = createRealViewHolder(parent, viewType);

        // With no listener given, holders keep a null one and clicks do nothing.
        if (mOnItemClickListener != null) {
            viewHolder.setOnItemClickListener(mOnItemClickListener);
        }

        return viewHolder;
    }

    protected abstract ViewHolder createRealViewHolder(ViewGroup parent, int viewType);

    @Override
    public int getItemViewType(int position) {
        return viewType(position);
    }

    /**
     * The value returned from getItemViewType, and so the viewType createRealViewHolder receives.
     */
    protected @ViewType abstract int viewType(int position);

    /**
     * Class retention is enough for lint to check that only the four constants are used.
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({
            ElementType.PARAMETER, //
            ElementType.METHOD, //
            ElementType.FIELD})
    @IntDef({VIEW_TYPE_ONE, VIEW_TYPE_TWO, VIEW_TYPE_PROGRESS, VIEW_TYPE_MORE_ERROR})
    @interface ViewType {
    }

    public int indexOf(T data) {
        // An empty or null list gives -1 at once.
        return mDataset != null && !mDataset.isEmpty() ? mDataset.indexOf(data) : -1;
    }

    protected static class ProgressViewHolder extends ViewHolder {
        @BindView(R.id.load_more)
        TextView mTextView;

        @BindView(R.id.progress_circular)
        ProgressBar mProgressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        public void bind() {
            mProgressBar.setVisibility(View.VISIBLE);
            mTextView.setText("");
        }
    }

    protected static class NoticeViewHolder extends ProgressViewHolder {
        public NoticeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind() {
            // Same layout as the progress row, but the spinner is hidden and the load-more error
            // message is shown.
            mProgressBar.setVisibility(View.GONE);
            mTextView.setText(itemView.getContext().getString(R.string.message_error_load_more));
        }
    }

    public interface OnItemViewActionListener {
        void onDelete(int position);
    }
}
