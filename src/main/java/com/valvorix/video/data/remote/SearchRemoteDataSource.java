/*
 * Fetches search keywords from the search service over Retrofit: trending words, and suggestions
 * for partly typed text. Each method builds a full GET URL from an ordered parameter map and
 * ApiConfig.BASE_SEARCH_URL, then enqueues the call. The reply is turned into a list of Keyword
 * objects for the caller's TransactionCallback. HTTP errors, parse errors and network failures are
 * reported through onFail.
 */
package com.valvorix.video.data.remote;

import com.valvorix.video.api.ApiConfig;
import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.Error;
import com.valvorix.video.api.HostSelectionInterceptor;
import com.valvorix.video.api.ResponseChecker;
import com.valvorix.video.api.response.RelatedWordResponse;
import com.valvorix.video.data.contract.SearchDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.vo.Keyword;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchRemoteDataSource implements SearchDataSource {

    private final ApiService mApiService;

    private final HostSelectionInterceptor mInterceptor;

    @Inject
    public SearchRemoteDataSource(ApiService apiService, HostSelectionInterceptor interceptor) {
        mApiService = apiService;
        mInterceptor = interceptor;
    }

    @Override
    public void fetchTrending(String token, TransactionCallback<List<Keyword>> callback) {
        // A LinkedHashMap keeps the parameters in insertion order when it is iterated.
        LinkedHashMap<String, String> hotWordsParams = new LinkedHashMap<>();
        hotWordsParams.put("token", token);
        final Call<ResponseBody> call = mApiService.fetchTrending(
                ApiConfig.buildFullGetUrl(hotWordsParams, "api/search/hotwords", ApiConfig.BASE_SEARCH_URL));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    List<Keyword> keywords = null;
                    try {
                        // The body is read whole and parsed by hand. Each element of the
                        // "hotwords" array is an object, and every key in it becomes a Keyword
                        // paired with that key's string value. For example,
                        // {"hotwords":[{"cat":"1"},{"dog":"2"}]} yields ("cat","1") then
                        // ("dog","2"), and an empty array yields an empty list.
                        String strBody = new String(response.body().bytes());
                        JSONArray array = new JSONObject(strBody).getJSONArray("hotwords");
                        keywords = new ArrayList<>(array.length());
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            Iterator<String> keys = item.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                Keyword keyword = new Keyword(key, item.getString(key));
                                keywords.add(keyword);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A read failure is reported with the response's HTTP code, which is a
                        // success code on this branch. Malformed JSON or a missing "hotwords" key
                        // maps to ERROR_UNSUPPORTED_RESPONSE instead. Both paths return before
                        // onSuccess can run with a partial or null list.
                        callback.onFail(new Error(response.code(), null));
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onFail(new Error(Error.ERROR_UNSUPPORTED_RESPONSE, null));
                        return;
                    }
                    callback.onSuccess(keywords);
                } else {
                    // Any unsuccessful status is reported as a generic server error, and the body
                    // is not read.
                    callback.onFail(new Error(Error.ERROR_SERVER_ERROR, null));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network and conversion failures are translated into the app's Error type by
                // Error.adapt.
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void fetchRelatedKeywords(String token, String newText, TransactionCallback<List<Keyword>> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token", token);
        params.put("word", newText);
        // Suggestions come back as a plain list of strings in RelatedWordResponse.datas.
        final Call<RelatedWordResponse> call = mApiService.fetchRelatedKeywords(
                ApiConfig.buildFullGetUrl(params, "api/search/wordassoc/v2", ApiConfig.BASE_SEARCH_URL));
        call.enqueue(new Callback<RelatedWordResponse>() {
            @Override
            public void onResponse(Call<RelatedWordResponse> call, Response<RelatedWordResponse> response) {
                // The body is converted only when handleErrorResponse2 returns false.
                if (!ResponseChecker.handleErrorResponse2(response, callback)) {
                    int len = response.body().datas.size();
                    final List<String> rawWords = response.body().datas;
                    List<Keyword> words = new ArrayList<>(len);
                    for (int i = 0; i < len; i++) {
                        // Each suggestion is paired with its position as a string, so
                        // ["cat","car"] becomes ("cat","0") and ("car","1").
                        Keyword keyword = new Keyword(rawWords.get(i), Integer.toString(i));
                        words.add(keyword);
                    }
                    callback.onSuccess(words);
                }
            }

            @Override
            public void onFailure(Call<RelatedWordResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }
}
