/*
 * Declares related-keyword lookup and trending retrieval, both reporting Keyword lists through
 * TransactionCallback.
 */
package com.valvorix.video.data.contract;

import com.valvorix.video.vo.Keyword;

import java.util.List;

public interface SearchDataSource {

    void fetchRelatedKeywords(String userToken, String keyword, final TransactionCallback
            <List<Keyword>> callback);

    void fetchTrending(String userToken, final TransactionCallback<List<Keyword>> callback);
}
