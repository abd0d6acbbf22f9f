/*
 * Checks the API layer built by the Dagger component from an ApplicationModule that is given this
 * test's own HostSelectionInterceptor. Each test first logs a device in against TestBackend's
 * server and then makes real Retrofit calls with the token it gets back. The first test points the
 * interceptor at a throwaway local HttpServer. It shows that relative endpoints move to that host,
 * while a URL from ApiConfig.buildFullGetUrl still reaches BASE_URL_AAA. The second test shows
 * that Gson turns the sign-in and favourites bodies into a MemberResponse and a list of
 * RemoteVideo, and turns a refused sign-in into status 102.
 */
package com.valvorix.video.api;

import com.sun.net.httpserver.HttpServer;
import com.valvorix.video.TestBackend;
import com.valvorix.video.api.response.CategoryResponse;
import com.valvorix.video.api.response.LoginResponse;
import com.valvorix.video.api.response.MemberResponse;
import com.valvorix.video.di.component.DaggerApplicationComponent;
import com.valvorix.video.di.module.ApplicationModule;
import com.valvorix.video.vo.RemoteVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The API layer as ApplicationModule builds it: its Gson setup on the stand-in's bodies, and the
 * host selection on real calls.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {
    /**
     * Kept as a field because it is the same instance handed to ApplicationModule, so setBaseUrl
     * on it redirects the component's calls after the component is built.
     */
    private final HostSelectionInterceptor mInterceptor = new HostSelectionInterceptor();
    private final ApiService mApi = DaggerApplicationComponent.builder()
            .applicationModule(new ApplicationModule(RuntimeEnvironment.getApplication(), mInterceptor))
            .build().apiService();

    /**
     * Starts the shared server if needed and logs the device in, returning the user token. It also
     * asserts that the returned epg domain is BASE_URL_AAA, which the full-URL calls in both tests
     * depend on.
     */
    private String login() throws Exception {
        TestBackend.server();
        LoginResponse login = mApi.loginDevice("", "com.valvorix.video", "device-1", "1", "s", "US",
                "1.0", "15", "robolectric").execute().body();
        assertTrue(login.isSuccessful());
        assertEquals(ApiConfig.BASE_URL_AAA, login.getDomain().getEpg());
        return login.getUser().getUserToken();
    }

    @Test
    public void relativeCallsGoToTheSelectedHostAndFullUrlsKeepTheirOwn() throws Exception {
        String token = login();
        // Synchronized because the HttpServer handler adds paths on the server's own thread while
        // the assertions read the list on the test thread.
        final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
        // Port 0 lets the system pick a free loopback port, which is read back below through
        // getAddress().getPort().
        HttpServer selected = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        selected.createContext("/", exchange -> {
            seen.add(exchange.getRequestURI().getPath());
            // The smallest body that the follow call accepts: a result with status 0, which the
            // assertion below requires isSuccessful to accept.
            byte[] body = "{\"result\":{\"status\":0,\"msg\":\"ok\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        selected.start();
        try {
            // The base carries a "/v2/" path, and the recorded request is "/v2/api/user/follow",
            // so the selected host's path prefix is kept and the relative endpoint is appended to
            // it.
            mInterceptor.setBaseUrl("http://127.0.0.1:" + selected.getAddress().getPort() + "/v2/");
            assertTrue(mApi.followUser(token, "u2", 1).execute().body().isSuccessful());
            assertEquals(Collections.singletonList("/v2/api/user/follow"), seen);

            Map<String, String> params = new LinkedHashMap<>();
            params.put("pid", "1");
            params.put("usertoken", token);
            // A full URL built on BASE_URL_AAA bypasses the selected host: the main server answers
            // with its channels, and the local server's count stays at the single follow call.
            CategoryResponse channels = mApi.fetchUserChannels(
                    ApiConfig.buildFullGetUrl(params, "api/category/query", ApiConfig.BASE_URL_AAA)).execute().body();
            assertEquals("Featured", channels.getChannels().get(0).getName());
            assertEquals(1, seen.size());
        } finally {
            // Stopped in finally so the port is released even when an assertion above fails.
            selected.stop(0);
        }
    }

    @Test
    public void gsonUnwrapsTheMemberAndTheVideoLists() throws Exception {
        String token = login();
        MemberResponse signIn = mApi.requestSignInUser(token, "alice@example.com", "alice123", "1", "s")
                .execute().body();
        assertEquals("Alice", signIn.getMember().getNickname());

        Map<String, String> params = new LinkedHashMap<>();
        // The favourites query uses the signed-in member's own token, not the device token
        // returned by login().
        params.put("usertoken", signIn.getMember().getUserToken());
        List<RemoteVideo> favourites = mApi.fetchMyCollections(
                ApiConfig.buildFullGetUrl(params, "api/user/favorite", ApiConfig.BASE_URL_AAA)).execute().body();
        assertEquals(2, favourites.size());
        assertFalse(favourites.get(0).code.isEmpty());

        // The same device token with a wrong password comes back as a parsed body carrying status
        // 102 rather than as an HTTP error.
        MemberResponse refused = mApi.requestSignInUser(token, "alice@example.com", "wrong", "1", "s")
                .execute().body();
        assertEquals(102, refused.statusCode());
        assertFalse(refused.isSuccessful());
    }
}
