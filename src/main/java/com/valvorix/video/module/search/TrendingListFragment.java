/*
 * Shows either a ranked list of trending keywords or, while the user types, a list of related
 * words, and reports a tapped keyword to the parent fragment. onCreate takes the parent fragment
 * as its click listener, reads the initial text and builds a presenter through Dagger.
 * onCreateView inflates the layout once, sets up both lists and requests the trending keywords.
 * The parent calls requestRelatedWord as the text changes: blank text goes back to trending, and
 * any other text loads related words. The presenter answers through show and hide methods that
 * swap which list is visible. One click listener serves both lists by checking which one is shown.
 */
package com.valvorix.video.module.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.api.Error;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.di.component.DaggerSearchViewComponent;
import com.valvorix.video.di.module.SearchPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.view.adapter.RelatedWordsAdapter;
import com.valvorix.video.view.widget.NoticeWidget;
import com.valvorix.video.vo.Keyword;

import java.util.ArrayList;
import java.util.List;

public class TrendingListFragment extends BaseFragment implements SearchContract.View {

    public static final String TAG = "trending_list_fragment";

    // The parameter key for fragment arguments.
    private static final String KEY_NEWTEXT = "newtext";

    @BindView(R.id.trending_list)
    ListView mTrendingLV;
    @BindView(R.id.trending_list_container)
    View mTrendingContentView;
    @BindView(R.id.related_words)
    ListView mRelatedWordsLV;
    @BindView(R.id.progress_circular)
    ProgressBar mProgressBar;
    @BindView(R.id.notice_view)
    NoticeWidget mErrorView;

    private TrendingAdapter mTrendingAdapter;
    private ArrayAdapter<Keyword> mRelatedWordAdapter;
    private View mView;
    /**
     * Holds the last non-blank text that was requested. It is reused for the related-words retry
     * and handed to the related-words adapter.
     */
    private String mNewText;
    private SearchContract.Presenter mPresenter;
    private OnKeywordsClickedListener mKeywordsClickedListener;

    /**
     * Use this factory method to create a new instance of this fragment
     * using the provided parameter.
     *
     * @param newText A new text.
     * @return A new instance of fragment TrendingListFragment.
     */
    public static TrendingListFragment newInstance(String newText) {
        TrendingListFragment fragment = new TrendingListFragment();
        Bundle b = new Bundle();
        b.putString(KEY_NEWTEXT, newText);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Any failure of this cast is rethrown as a ClassCastException whose message names the
            // required interface.
            mKeywordsClickedListener = (OnKeywordsClickedListener) getParentFragment();
        } catch (Exception e) {
            throw new ClassCastException("parent fragment must implement OnKeywordsClickedListener");
        }

        Bundle b = getArguments();
        if (b != null) {
            mNewText = b.getString(KEY_NEWTEXT);
        }

        mPresenter = DaggerSearchViewComponent.builder()
                .applicationComponent(getAppComponent())
                .searchPresenterModule(new SearchPresenterModule(this))
                .build()
                .getSearchPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once per instance. A later onCreateView returns the cached view
        // without binding again or reloading.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_trending_list, container, false);
            ButterKnife.bind(this, mView);
            initTrendingListView();
            initRelatedWordsListView();
            requestTrendingList();
            setProgressIndicator(true);
        }

        return mView;
    }

    private void requestTrendingList() {
        // The adapter only exists after initTrendingListView, so calls made before the view is
        // created do nothing.
        if (mTrendingAdapter != null) {
            String token = UserRepository.getGlobalCachedUser(getContext()).getUserToken();
            // Different result will be retrieved by the empty of adapter.
            mPresenter.loadTrendingList(
                    token,
                    mTrendingAdapter.getCount() == 0);
        }
    }

    public void requestRelatedWord(String newText) {
        // Whitespace-only text counts as blank. Example: "  " shows trending again and leaves
        // mNewText unchanged.
        if (newText == null || newText.trim().isEmpty()) {
            requestTrendingList();
        } else {
            mNewText = newText;
            mPresenter.loadRelatedWords(
                    newText,
                    UserRepository.getGlobalCachedUser(getContext()).getUserToken());
        }
    }

    private void initTrendingListView() {
        // The row layout must provide the text1 and text2 views that TrendingAdapter styles.
        mTrendingAdapter = new TrendingAdapter(getContext(), new ArrayList<Keyword>(), R.layout.list_item_simple_2);
        mTrendingLV.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mTrendingLV.setEnabled(true);
        mTrendingLV.setAdapter(mTrendingAdapter);
        mTrendingLV.setOnItemClickListener(mOnKeywordClickedListener);
    }

    private void initRelatedWordsListView() {
        mRelatedWordAdapter = new RelatedWordsAdapter(getContext(), null, R.layout.list_item_simple_1);
        mRelatedWordsLV.setAdapter(mRelatedWordAdapter);
        mRelatedWordsLV.setOnItemClickListener(mOnKeywordClickedListener);
    }

    /**
     * Both lists share this listener. The position is looked up in whichever adapter belongs to
     * the visible list. isShown is false while the trending container is hidden, so taps then
     * resolve against the related words.
     */
    private final AdapterView.OnItemClickListener mOnKeywordClickedListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Keyword clickedObj = null;
            if (mTrendingLV.isShown()) {
                clickedObj = mTrendingAdapter.getItem(position);
            } else if (mRelatedWordAdapter != null) {
                clickedObj = mRelatedWordAdapter.getItem(position);
            }
            mKeywordsClickedListener.onKeywordClicked(clickedObj.getContent());
        }
    };

    @Override
    public void showTrendingList(List<Keyword> list) {
        mTrendingLV.setVisibility(View.VISIBLE);
        // Clear followed by addAll replaces the contents outright, with no merging of old and new
        // keywords.
        mTrendingAdapter.clear();
        mTrendingAdapter.addAll(list);
    }

    @Override
    public void setProgressIndicator(boolean active) {
        showError(null);

        if (active) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTrendingListError(Error error) {
        if (error == null) {
            mErrorView.setVisibility(View.GONE);
        } else {
            mErrorView.setVisibility(View.VISIBLE);
            // Any other error code shows the widget with its previous text.
            if (error.errorCode() == Error.ERROR_UNCONNECTED) {
                mErrorView.setText(R.string.message_error_unconnected);
            } else if (error.errorCode() == Error.ERROR_SERVER_ERROR) {
                mErrorView.setText(R.string.message_error_server);
            }
            // A tap on the notice reloads trending keywords. The listener is set again on each
            // error.
            mErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestTrendingList();
                }
            });
        }
    }

    @Override
    public void showRelatedWordError(Error error) {
        if (error == null) {
            mErrorView.setVisibility(View.GONE);
        } else {
            mErrorView.setVisibility(View.VISIBLE);
            if (error.errorCode() == Error.ERROR_UNCONNECTED) {
                mErrorView.setText(R.string.message_error_unconnected);
            } else if (error.errorCode() == Error.ERROR_SERVER_ERROR) {
                mErrorView.setText(R.string.message_error_server);
            }
            mErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry uses the last stored text, not the text currently in the search
                    // box.
                    requestRelatedWord(mNewText);
                }
            });
        }
    }

    @Override
    public void showError(Error error) {
    }

    @Override
    public void showRelatedWords(List<Keyword> list) {
        mRelatedWordAdapter.clear();
        ((RelatedWordsAdapter) mRelatedWordAdapter).notifyNewText(mNewText);
        mRelatedWordAdapter.addAll(list);
    }

    @Override
    public void hideTrendingList() {
        // Both fields are null before binding and after unbinding, so these calls are skipped
        // then.
        if (mTrendingLV != null) {
            // Hiding the container hides the trending list and everything else inside it.
            mTrendingContentView.setVisibility(View.GONE);
        }

        if (mRelatedWordsLV != null) {
            mRelatedWordsLV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideRelatedWords() {
        if (mRelatedWordsLV != null) {
            mRelatedWordsLV.setVisibility(View.GONE);
        }

        if (mTrendingLV != null) {
            // Both the container and the list are made visible. The container may have been hidden
            // by hideTrendingList, while showTrendingList only sets the list itself.
            mTrendingContentView.setVisibility(View.VISIBLE);
            mTrendingLV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isInactive() {
        return !isAdded();
    }

    /**
     * This interface must be implemented by the parent fragment.
     * When one of keywords is clicked, this callback will be called.
     */
    public interface OnKeywordsClickedListener {

        /**
         * Notify the keyword is clicked.
         *
         * @param keyword The clicked keyword.
         */
        void onKeywordClicked(String keyword);
    }

    public void clearNewTextList() {
        // This only has an effect when the injected presenter is a SearchPresenter. Otherwise the
        // call does nothing.
        if (mPresenter instanceof SearchPresenter) {
            ((SearchPresenter) mPresenter).clearNewTextList();
        }
    }
}
