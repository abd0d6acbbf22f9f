/*
 * Defines the search screen's view and presenter roles. The view shows, hides or reports an error
 * for two lists, trending keywords and related words, plus a progress indicator; the presenter
 * loads the trending list, optionally forced, and related words for typed text.
 */
package com.valvorix.video.module.search;

import com.valvorix.video.api.Error;
import com.valvorix.video.view.CommonView;
import com.valvorix.video.vo.Keyword;

import java.util.List;

public interface SearchContract {
    interface View extends CommonView {
        void showTrendingList(List<Keyword> keywords);

        void setProgressIndicator(boolean active);

        void showTrendingListError(Error error);

        void hideTrendingList();

        void showRelatedWords(List<Keyword> relatedList);

        void hideRelatedWords();

        void showRelatedWordError(Error error);
    }

    interface Presenter {
        void loadTrendingList(String token, boolean forceReload);

        void loadRelatedWords(String keyword, String token);
    }
}
