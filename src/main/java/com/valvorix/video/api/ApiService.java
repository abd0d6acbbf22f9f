/*
 * Declares the app's Retrofit calls; Retrofit turns each method into a Call whose body Gson parses
 * into the declared type. Calls given a full URL skip the Retrofit base and are left alone by
 * HostSelectionInterceptor, while the fixed-path calls resolve under ApiConfig.BASE_URL_AAA and
 * are then moved to the selected host. Answers typed as a BaseResponse subclass carry the status
 * block, whereas List, Member and ResponseBody answers are parsed bare or left raw, so they give
 * the caller no status code. Retrofit encodes @Field and @Query values, so callers pass them
 * unencoded.
 */
package com.valvorix.video.api;

import com.valvorix.video.api.response.AvatarResponse;
import com.valvorix.video.api.response.BaseResponse;
import com.valvorix.video.api.response.CategoryResponse;
import com.valvorix.video.api.response.DeleteFavoriteResponse;
import com.valvorix.video.api.response.FoundResponse;
import com.valvorix.video.api.response.LoginResponse;
import com.valvorix.video.api.response.MemberResponse;
import com.valvorix.video.api.response.PlayAuthResponse;
import com.valvorix.video.api.response.RelatedWordResponse;
import com.valvorix.video.api.response.RemoteVideoResponse;
import com.valvorix.video.api.response.SearchedVideoResponse;
import com.valvorix.video.vo.Member;
import com.valvorix.video.vo.RemoteVideo;
import com.valvorix.video.vo.Subtitle;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The app's API. Methods taking an @Url get a complete URL built with
 * ApiConfig.buildFullGetUrl (path in brackets below); the others are resolved against the
 * Retrofit base and sent to the host the HostSelectionInterceptor holds.
 *
 * <pre>
 * GET  [api/category/query]        fetchUserChannels
 * GET  [api/user/favorite]         fetchMyCollections
 * GET  [api/spider/list]           fetchYoutubeVideo
 * GET  [api/user/history]          fetchVideoHistoriesByUser
 * GET  [api/search/hotwords]       fetchTrending
 * GET  [api/search/wordassoc/v2]   fetchRelatedKeywords
 * GET  [api/search/go/v2]          fetchVideoListByKeyword
 * GET  [api/video/detail]          fetchVideoDetailsById
 * GET  [api/user/auth]             authorizeVideoAccessibilityWithFullUrl
 * GET  [api/video/subtitles]       fetchSubtitleByCode
 * GET  [a subtitle file's URL]     downloadFileWithFixedUrl
 * POST api/user/favorite/toggle    deleteCollectVideo
 * POST api/user/history/clear      deleteAllHistories
 * POST api/video/report            postIllegalVideo
 * GET  api/user/subscribed         fetchSubscribedVideos
 * GET  api/video/recommend         fetchRecommendedVideos
 * POST api/stats/play/start        postPlayStartEvent
 * POST api/stats/play/stop         postPlayStopEvent
 * POST api/stats/play/switch       postSwitchRateEvent
 * GET  api/user/videos             fetchUserVideos
 * GET  api/user/public/videos      fetchPublicUserVideos
 * POST api/user/messaging/token    submitMessagingToken
 * POST api/user/login/device       loginDevice (both)
 * POST api/user/signin             requestSignInUser (both)
 * POST api/user/signup             requestSignUp
 * POST api/user/signin/facebook    requestLoginInByFb
 * POST api/user/signin/twitter     requestLoginInByTwitter
 * POST api/user/password/reset     sendPswEmail
 * GET  api/user/fans               fetchUserObservers
 * GET  api/user/public/fans        fetchPublicUserObservers
 * GET  api/user/follows            fetchUserObservables
 * GET  api/user/public/follows     fetchPublicUserObservables
 * POST api/user/follow             followUser
 * GET  api/user/info               fetchUserInfo
 * GET  api/user/public/info        fetchPublicUserInfo
 * POST api/user/avatar             uploadAvatar (multipart)
 * POST api/user/update             updateUserInfo
 * POST api/user/signout            signOutUser
 * </pre>
 */
public interface ApiService {

    @GET
    Call<CategoryResponse> fetchUserChannels(@Url String url);

    /**
     * The body must be a top-level JSON array of videos with no result block, so shouldRelogin
     * cannot be checked here; failures show only as an HTTP error status or a Gson parse error.
     */
    @GET
    Call<List<RemoteVideo>> fetchMyCollections(@Url String url);

    /**
     * Adds the video to the favourites or removes it: "action" is "add" or "del".
     */
    @FormUrlEncoded
    @POST("api/user/favorite/toggle")
    Call<DeleteFavoriteResponse> deleteCollectVideo(@Field("usertoken") String userToken,
                                                    @Field("code") String code);

    /**
     * The method takes no other argument, so any paging values have to be in the URL's query
     * already; Gson maps the body to FoundResponse.
     */
    @GET
    Call<FoundResponse> fetchYoutubeVideo(@Url String url);

    /**
     * Like fetchMyCollections, a bare JSON array with no status block; the user is known only from
     * what the caller put in the URL's query.
     */
    @GET
    Call<List<RemoteVideo>> fetchVideoHistoriesByUser(@Url String url);

    /**
     * Fixed paths have no leading slash, so Retrofit appends them under the base path instead of
     * replacing it. This form sends userid, not usertoken, and the reply comes back raw, so the
     * caller must close the body.
     */
    @FormUrlEncoded
    @POST("api/user/history/clear")
    Call<ResponseBody> deleteAllHistories(@Field("userid") String userId);

    /**
     * A null content is left out of the form.
     */
    @FormUrlEncoded
    @POST("api/video/report")
    Call<BaseResponse> postIllegalVideo(@Field("usertoken") String token,
                                        @Field("code") String code,
                                        @Field("reason") String reason,
                                        @Field("content") String content);

    /**
     * Returned raw rather than through Gson, so the caller parses the body itself and must read or
     * close it to free the connection.
     */
    @GET
    Call<ResponseBody> fetchTrending(@Url String url);

    /**
     * The keyword must already sit in the URL's query, since the method takes nothing else; Gson
     * maps the body to RelatedWordResponse.
     */
    @GET
    Call<RelatedWordResponse> fetchRelatedKeywords(@Url String url);

    /**
     * page and size are ints, so both go in the query on every call, while a null token is left
     * out; the answer is a bare array.
     */
    @GET("api/user/subscribed")
    Call<List<RemoteVideo>> fetchSubscribedVideos(@Query("usertoken") String token,
                                                  @Query("page") int page,
                                                  @Query("size") int size);

    /**
     * A null token is left out of the query.
     */
    @GET("api/video/recommend")
    Call<List<RemoteVideo>> fetchRecommendedVideos(@Query("usertoken") String token,
                                                   @Query("page") String page);

    /**
     * Gson parses the body straight into Subtitle, with no status block around it.
     */
    @GET
    Call<Subtitle> fetchSubtitleByCode(@Url String url);

    @GET
    Call<ResponseBody> downloadFileWithFixedUrl(@Url String url);

    /**
     * The video id and any token travel in the URL's query; the answer is RemoteVideoResponse.
     */
    @GET
    Call<RemoteVideoResponse> fetchVideoDetailsById(@Url String url);

    /**
     * The whole query, token included, is carried by the URL; Gson maps the body to
     * PlayAuthResponse.
     */
    @GET
    Call<PlayAuthResponse> authorizeVideoAccessibilityWithFullUrl(@Url String url);

    /**
     * The play events send the user as token rather than usertoken; bitrate and rcode go as
     * strings, and a null field is left out of the form.
     */
    @FormUrlEncoded
    @POST("api/stats/play/start")
    Call<ResponseBody> postPlayStartEvent(@Field("code") String code, @Field("token") String token,
                                          @Field("ticket") String ticket,
                                          @Field("bitrate") String bitrate,
                                          @Field("rcode") String rcode);

    /**
     * Takes the same code, token and ticket fields as the start and switch events; dur is a
     * caller-formatted string, and the raw reply must be closed.
     */
    @FormUrlEncoded
    @POST("api/stats/play/stop")
    Call<ResponseBody> postPlayStopEvent(@Field("code") String code, @Field("token") String token,
                                         @Field("ticket") String ticket, @Field("dur") String dur);

    /**
     * newrate goes as a string; the raw reply body must be closed by the caller even when unread.
     */
    @FormUrlEncoded
    @POST("api/stats/play/switch")
    Call<ResponseBody> postSwitchRateEvent(@Field("code") String code, @Field("token") String token,
                                           @Field("ticket") String ticket,
                                           @Field("newrate") String newrate);

    /**
     * The keyword and any paging values must already be in the URL; Gson maps the body to
     * SearchedVideoResponse.
     */
    @GET
    Call<SearchedVideoResponse> fetchVideoListByKeyword(@Url String url);

    /**
     * Videos of the user named by token; page and size are ints, so both are always sent.
     */
    @GET("api/user/videos")
    Call<List<RemoteVideo>> fetchUserVideos(@Query("usertoken") String token,
                                            @Query("page") int page,
                                            @Query("size") int size);

    /**
     * userid picks whose videos are listed, while usertoken names the caller and is dropped from
     * the query when null.
     */
    @GET("api/user/public/videos")
    Call<List<RemoteVideo>> fetchPublicUserVideos(@Query("userid") String userId,
                                                  @Query("usertoken") String token,
                                                  @Query("page") int page,
                                                  @Query("size") int size);

    /**
     * Posts the push messaging token in the firebasetoken field; the answer carries only the
     * status block.
     */
    @FormUrlEncoded
    @POST("api/user/messaging/token")
    Call<BaseResponse> submitMessagingToken(@Field("usertoken") String userToken,
                                            @Field("firebasetoken") String firebaseToken);

    /**
     * Both overloads post to the same path with the same field names; here every value is a
     * String, and a null one is left out of the form.
     */
    @FormUrlEncoded
    @POST("api/user/login/device")
    Call<LoginResponse> loginDevice(@Field("usertoken") String usertoken,
                                    @Field("appid") String appId,
                                    @Field("deviceid") String deviceId,
                                    @Field("timestamp") String timestamp,
                                    @Field("signature") String signature,
                                    @Field("lang") String lang,
                                    @Field("appversion") String appVersion,
                                    @Field("osversion") String osVersion,
                                    @Field("model") String modelNumber);

    /**
     * params holds the other fields of the form above under the same names.
     */
    @FormUrlEncoded
    @POST("api/user/login/device")
    Call<LoginResponse> loginDevice(@Field("usertoken") String usertoken,
                                    @FieldMap Map<String, String> params);

    /**
     * Email and password go as plain form fields in the body, beside the timestamp and signature
     * the caller supplies.
     */
    @FormUrlEncoded
    @POST("api/user/signin")
    Call<MemberResponse> requestSignInUser(@Field("usertoken") String usertoken,
                                           @Field("email") String email,
                                           @Field("password") String password,
                                           @Field("timestamp") String timestamp,
                                           @Field("signature") String signature);

    /**
     * A null value in params makes Retrofit throw IllegalArgumentException, and a usertoken key
     * inside params would be sent a second time.
     */
    @FormUrlEncoded
    @POST("api/user/signin")
    Call<MemberResponse> requestSignInUser(@Field("usertoken") String usertoken,
                                           @FieldMap Map<String, String> params);

    /**
     * Sign-up adds type, agree and nickname to the sign-in fields; the member comes back under
     * user in MemberResponse.
     */
    @FormUrlEncoded
    @POST("api/user/signup")
    Call<MemberResponse> requestSignUp(@Field("usertoken") String usertoken,
                                       @Field("email") String email,
                                       @Field("password") String password,
                                       @Field("timestamp") String timestamp,
                                       @Field("type") String type,
                                       @Field("signature") String signature,
                                       @Field("agree") String agree,
                                       @Field("nickname") String nickname);

    /**
     * Unlike email sign-in, this form has no signature field; fbid and the access token go beside
     * the timestamp.
     */
    @FormUrlEncoded
    @POST("api/user/signin/facebook")
    Call<MemberResponse> requestLoginInByFb(@Field("usertoken") String usertoken,
                                            @Field("fbid") String fbid,
                                            @Field("accesstoken") String accessToken,
                                            @Field("timestamp") String timeStamp);

    /**
     * The OAuth token and secret are both posted as form fields, with no signature field.
     */
    @FormUrlEncoded
    @POST("api/user/signin/twitter")
    Call<MemberResponse> requestLoginInByTwitter(@Field("usertoken") String usertoken,
                                                 @Field("twid") String twid,
                                                 @Field("oauthtoken") String oauthtoken,
                                                 @Field("oauthsecret") String oauthsecret,
                                                 @Field("timestamp") String timeStamp);

    /**
     * Only usertoken and email are sent; success is read from the status block of the
     * MemberResponse.
     */
    @FormUrlEncoded
    @POST("api/user/password/reset")
    Call<MemberResponse> sendPswEmail(@Field("usertoken") String usertoken,
                                      @Field("email") String email);

    /**
     * The caller's own list, paged by page and size, comes back as a bare Member array with no
     * status block.
     */
    @GET("api/user/fans")
    Call<List<Member>> fetchUserObservers(@Query("usertoken") String usertoken,
                                          @Query("page") int page, @Query("size") int size);

    /**
     * Public counterpart of fetchUserObservers: userid selects the member whose list is read.
     */
    @GET("api/user/public/fans")
    Call<List<Member>> fetchPublicUserObservers(@Query("userid") String userid,
                                                @Query("usertoken") String usertoken,
                                                @Query("page") int page, @Query("size") int size);

    /**
     * Same shape as fetchUserObservers, read from api/user/follows.
     */
    @GET("api/user/follows")
    Call<List<Member>> fetchUserObservables(@Query("usertoken") String usertoken,
                                            @Query("page") int page, @Query("size") int size);

    /**
     * userid selects the member, and a null usertoken is dropped from the query.
     */
    @GET("api/user/public/follows")
    Call<List<Member>> fetchPublicUserObservables(@Query("userid") String userId,
                                                  @Query("usertoken") String usertoken,
                                                  @Query("page") int page,
                                                  @Query("size") int size);

    /**
     * type is UserDataSource.ACTION_SUBSCRIBE (0) or ACTION_UNSUBSCRIBE (1).
     */
    @FormUrlEncoded
    @POST("api/user/follow")
    Call<BaseResponse> followUser(@Field("usertoken") String usertoken,
                                  @Field("userid") String userIdentity, @Field("type") int type);

    /**
     * The member is the whole body, not wrapped under user as in MemberResponse, so Gson parses it
     * straight into Member.
     */
    @GET("api/user/info")
    Call<Member> fetchUserInfo(@Query("usertoken") String usertoken);

    @GET("api/user/public/info")
    Call<Member> fetchPublicUserInfo(@Query("userid") String userid,
                                     @Query("usertoken") String usertoken);

    /**
     * The token goes in the query, since a String @Part would pass through the Gson converter and
     * arrive quoted.
     */
    @Multipart
    @POST("api/user/avatar")
    Call<AvatarResponse> uploadAvatar(@Query("usertoken") String usertoken,
                                      @Part("description") RequestBody description,
                                      @Part MultipartBody.Part file);

    /**
     * body holds member[nickname], member[slogan], member[gender], member[birthday] or
     * member[avatar].
     */
    @FormUrlEncoded
    @POST("api/user/update")
    Call<BaseResponse> updateUserInfo(@Field("usertoken") String usertoken,
                                      @FieldMap Map<String, String> body);

    /**
     * Only the token is posted; success is read from the status block of the MemberResponse.
     */
    @FormUrlEncoded
    @POST("api/user/signout")
    Call<MemberResponse> signOutUser(@Field("usertoken") String usertoken);
}
