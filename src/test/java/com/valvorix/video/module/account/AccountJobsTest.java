/*
 * Drives sign-in, sign-up, sign-out, password reset and profile editing from the "me" tab of a
 * MainActivity opened by TestBackend.login(), against TestBackend's API server. Screens are opened
 * the way the app opens them: a click, an idle of the main looper, then the started intent is
 * built and set up as the expected activity. Results are observed through the "me" header, the
 * latest toast or dialog, the cached user in UserRepository, and whether a screen is finishing.
 * Several tests stop the server to reach failure paths and restart it in finally so later tests
 * can still reach it.
 */
package com.valvorix.video.module.account;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.valvorix.video.R;
import com.valvorix.video.TestBackend;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.module.profile.ProfileActivity;
import com.valvorix.video.module.profile.VideosActivity;
import com.valvorix.video.util.DateTimeUtils;
import com.valvorix.video.view.activity.MainActivity;
import com.valvorix.video.view.activity.SettingActivity;
import com.valvorix.video.vo.Member;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

import io.fabric.sdk.android.Fabric;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs from the "me" tab of the started app against the API stand-in, and the
 * input rules of sign-in, sign-up and password reset.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private Application mApp;
    /**
     * Kept as the controller rather than the activity so that pause and resume can make the "me"
     * page refresh.
     */
    private ActivityController<MainActivity> mMain;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        // A Facebook token left by another test would sign the next sign-in screen in at once.
        FacebookSdk.sdkInitialize(mApp);
        LoginManager.getInstance().logOut();
        // Tab 4 is the "me" tab, which every test works from.
        mMain = Robolectric.buildActivity(MainActivity.class, TestBackend.login()).setup();
        mMain.get().getTabHost().setCurrentTab(4);
        idle();
    }

    /**
     * Runs only what is already queued on the main looper; it does not wait for network answers,
     * which is what waitFor is for.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and starts the activity it asked for, which must be of the given class. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> expected) {
        // The idle lets the click's posted work run and start the next activity before the shadow
        // is asked for it.
        from.findViewById(id).performClick();
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The activity is built from the intent that was actually sent, so any extras the caller
        // set are seen by the new screen.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * Sets the text directly without key events, and text watchers still fire, as the error-hiding
     * check in the wrong-password test relies on.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Returns to the "me" page and waits until its header shows the name. */
    private void expectMe(String name) throws Exception {
        // Pausing and resuming makes the page read the user again. The header text is then polled,
        // because the value may arrive through an asynchronous fetch.
        mMain.pause().resume();
        TextView header = (TextView) mMain.get().findViewById(R.id.hello_username);
        TestBackend.waitFor(name + " on me", () -> name.equals(header.getText().toString()));
    }

    private void expectToast(int text) throws Exception {
        // Compares the resource string with the latest toast, so two cases that expect the same
        // text in a row would pass at once.
        TestBackend.waitFor(mApp.getString(text), () -> mApp.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns without waiting, so each caller picks its own signal: finishing, an error, a toast
     * or the button state.
     */
    private SignInActivity signIn(String email, String password) throws Exception {
        SignInActivity signIn = open(mMain.get(), R.id.ic_head, SignInActivity.class);
        type(signIn, R.id.email, email);
        type(signIn, R.id.password, password);
        signIn.findViewById(R.id.sign_in).performClick();
        return signIn;
    }

    /** Signs a new user up; sign-up then signs the user in. */
    private void signUp(String nickname) throws Exception {
        SignInActivity signIn = open(mMain.get(), R.id.ic_head, SignInActivity.class);
        // The first click on sign_up switches the screen to its sign-up form, and the second
        // click, after the fields are filled, submits it.
        signIn.findViewById(R.id.sign_up).performClick();
        idle();
        type(signIn, R.id.username, nickname);
        // The nanoTime address stays unique across runs against the shared server, so it is never
        // refused as a taken email.
        type(signIn, R.id.email, "new" + System.nanoTime() + "@example.com");
        type(signIn, R.id.password, "secret1");
        signIn.findViewById(R.id.sign_up).performClick();
        TestBackend.waitFor("sign-up and sign-in", signIn::isFinishing);
    }

    @Test
    public void signInWithEmailShowsTheNicknameOnMe() throws Exception {
        expectMe("");
        // The method reference evaluates signIn(...) once, when it is bound, so a single sign-in
        // is made and its screen is then polled.
        TestBackend.waitFor("sign-in", signIn("bob@example.com", "bob12345")::isFinishing);
        assertTrue(UserRepository.isUserSignIn(mApp));
        expectMe("Bob");

        // A second sign-in screen, left open, sends nothing for a signed-in user and isn't stuck.
        SignInActivity second = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(second, R.id.email, "bob@example.com");
        type(second, R.id.password, "bob12345");
        second.findViewById(R.id.sign_in).performClick();
        idle();
        assertTrue(second.findViewById(R.id.sign_in).isEnabled());
    }

    @Test
    public void expiredTokenSignsTheDeviceInAgainThenTheUser() throws Exception {
        // The stored token is unknown to the server, so sign-in must first log the device in again
        // before signing the user in.
        storeToken("unknown-to-the-server");
        TestBackend.waitFor("sign-in", signIn("bob@example.com", "bob12345")::isFinishing);
        expectMe("Bob");
    }

    private void storeToken(String token) {
        Member user = UserRepository.getGlobalCachedUser(mApp);
        user.setUserToken(token);
        // Uses commit rather than apply so the preference is written before the next screen reads
        // the cached user.
        PreferenceManager.getDefaultSharedPreferences(mApp).edit()
                .putString(mApp.getString(R.string.pref_user_info), new Gson().toJson(user)).commit();
    }

    @Test
    public void aSignInWhoseDeviceLoginFailsCanBeTriedAgain() throws Exception {
        // With an empty token and the server stopped, the device login fails. The button is
        // disabled at the click and must come back enabled.
        storeToken("");
        TestBackend.server().stop();
        try {
            View button = signIn("bob@example.com", "bob12345").findViewById(R.id.sign_in);
            assertFalse(button.isEnabled());
            TestBackend.waitFor("the button again", button::isEnabled);
        } finally {
            TestBackend.restart();
        }
        // Checked after the restart: the failed attempt must leave no signed-in user behind.
        assertFalse(UserRepository.isUserSignIn(mApp));
    }

    @Test
    public void wrongPasswordShowsTheErrorAndAnUnknownEmailTheNotice() throws Exception {
        SignInActivity signIn = signIn("bob@example.com", "wrong-pw");
        View error = signIn.findViewById(R.id.error);
        TestBackend.waitFor("the error", () -> error.getVisibility() == View.VISIBLE);
        type(signIn, R.id.email, "nobody@example.com");
        // Editing the email hides a shown error at once, before anything is sent.
        assertEquals(View.INVISIBLE, error.getVisibility());
        signIn.findViewById(R.id.sign_in).performClick();
        expectToast(R.string.message_error_user_no_exist);
        assertTrue(signIn.findViewById(R.id.sign_in).isEnabled());
        assertFalse(signIn.isFinishing() || UserRepository.isUserSignIn(mApp));
    }

    @Test
    public void signInRefusesABadEmailOrPasswordItself() throws Exception {
        // Each row holds an email, a password and the expected toast. Only idle() is used, because
        // these are refused on the device: passwords of 5 and 17 characters fail, as do emails
        // with no dot after the "@".
        Object[][] cases = {
                {"", "secret1", R.string.message_error_illegal_email},
                {"bob@example", "bob12345", R.string.message_error_illegal_email},
                {"bob@example.com", "", R.string.message_error_illegal_password},
                {"bob@example.com", "12345", R.string.message_error_illegal_password},
                {"bob@example.com", "12345678901234567", R.string.message_error_illegal_password}};
        for (Object[] c : cases) {
            SignInActivity signIn = signIn((String) c[0], (String) c[1]);
            idle();
            assertEquals(mApp.getString((int) c[2]), ShadowToast.getTextOfLatestToast());
            assertTrue(signIn.findViewById(R.id.sign_in).isEnabled());
        }
        assertFalse(UserRepository.isUserSignIn(mApp));
    }

    /** Signs in through a proxy button, from the screen's own intent. */
    private void signInWith(int button, String name) throws Exception {
        // Built without an intent and signed in through a proxy button. The header is matched by
        // prefix only, so only its start is checked.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(button).performClick();
        TestBackend.waitFor("sign-in", signIn::isFinishing);
        mMain.pause().resume();
        TextView header = (TextView) mMain.get().findViewById(R.id.hello_username);
        TestBackend.waitFor(name, () -> header.getText().toString().startsWith(name));
    }

    @Test
    public void facebookSignIn() throws Exception {
        signInWith(R.id.facebook_login_proxy, "Facebook user");
    }

    @Test
    public void aCachedFacebookSignInThatFailsCanBeTriedAgainWithTheButton() throws Exception {
        // Leaves a cached Facebook login, so the next sign-in screen starts a Facebook sign-in by
        // itself as soon as it is set up.
        LoginManager.getInstance().logIn(Collections.singleton("email"));
        TestBackend.server().stop();
        SignInActivity signIn;
        try {
            // The cached token signs in at once, and fails against the stopped server.
            signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
            // The button coming back enabled is the sign of the failed automatic attempt, since
            // the screen must not finish.
            TestBackend.waitFor("the failed sign-in", signIn.findViewById(R.id.sign_in)::isEnabled);
        } finally {
            TestBackend.restart();
        }
        assertFalse(signIn.isFinishing());
        signIn.findViewById(R.id.facebook_login_proxy).performClick();
        TestBackend.waitFor("sign-in", signIn::isFinishing);
    }

    @Test
    public void twitterSignIn() throws Exception {
        // The screen starts the kit itself, also in a process where nothing has started it yet.
        Field kits = Fabric.class.getDeclaredField("sKits");
        kits.setAccessible(true);
        ((Map<?, ?>) kits.get(null)).clear();
        signInWith(R.id.twitter_login_proxy, "Twitter user");
    }

    @Test
    public void signUpSignsTheNewUserInWithTheNickname() throws Exception {
        signUp("Newcomer");
        assertTrue(UserRepository.isUserSignIn(mApp));
        expectMe("Newcomer");
    }

    @Test
    public void signUpRefusesBadInputAndATakenEmail() throws Exception {
        SignInActivity signIn = open(mMain.get(), R.id.ic_head, SignInActivity.class);
        signIn.findViewById(R.id.sign_up).performClick();
        idle();
        // Each row holds a username, an email, a password and the expected toast. A one-letter
        // username is too short and one with a space is invalid, while the last row reuses bob's
        // registered email to reach the server's refusal.
        Object[][] cases = {
                {"", "xy@example.com", "secret1", R.string.message_input_username},
                {"A", "xy@example.com", "secret1", R.string.message_error_short_username},
                {"A b", "xy@example.com", "secret1", R.string.message_error_invalid_username},
                {"Abe", "", "secret1", R.string.message_input_email},
                {"Abe", "xy@example", "secret1", R.string.message_error_invalid_email},
                {"Abe", "xy@example.com", "", R.string.message_illegal_password},
                {"Abe", "xy@example.com", "12345", R.string.message_input_password_length},
                {"Abe", "bob@example.com", "secret1", R.string.message_failed_sign_up}};
        for (Object[] c : cases) {
            type(signIn, R.id.username, (String) c[0]);
            type(signIn, R.id.email, (String) c[1]);
            type(signIn, R.id.password, (String) c[2]);
            signIn.findViewById(R.id.sign_up).performClick();
            expectToast((int) c[3]);
        }
        assertFalse(UserRepository.isUserSignIn(mApp));
    }

    @Test
    public void resetPasswordMailsTheUserAndRefusesABadOrUnknownEmail() throws Exception {
        SignInActivity signIn = open(mMain.get(), R.id.ic_head, SignInActivity.class);
        signIn.findViewById(R.id.forget_password).performClick();
        idle();
        // The first two addresses fail in turn, locally and then at the server, and only the third
        // is mailed.
        String[] emails = {"carol@", "nobody@example.com", "carol@example.com"};
        int[] notices = {R.string.message_error_invalid_email, R.string.message_failed_send_email};
        // Mails from earlier tests stay on the server, so the count taken here is the index of the
        // first mail this test sends.
        int mails = TestBackend.server().resetMails().size();
        // The sent notice is seen as a dialog different from the one that was latest before the
        // submits.
        Dialog before = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 3; i++) {
            type(signIn, R.id.email, emails[i]);
            signIn.findViewById(R.id.submit).performClick();
            if (i < 2) {
                expectToast(notices[i]);
            }
        }
        TestBackend.waitFor("the sent notice", () -> ShadowDialog.getLatestDialog() != before);
        assertEquals("carol@example.com", TestBackend.server().resetMails().get(mails).get("to"));
    }

    @Test
    public void meRoutesSignedOutUsersToSignInAndSignedInUsersToTheirPages() throws Exception {
        MainActivity main = mMain.get();
        // Signed out, the edit button is hidden and the videos entry leads to sign-in, while
        // settings opens either way.
        assertEquals(View.GONE, main.findViewById(R.id.edit_profile).getVisibility());
        open(main, R.id.videos, SignInActivity.class);
        open(main, R.id.setting, SettingActivity.class);
        TestBackend.waitFor("sign-in", signIn("bob@example.com", "bob12345")::isFinishing);
        expectMe("Bob");
        assertEquals(View.VISIBLE, main.findViewById(R.id.edit_profile).getVisibility());
        open(main, R.id.ic_head, ProfileActivity.class);
        open(main, R.id.videos, VideosActivity.class);
        open(main, R.id.edit_profile, AccountActivity.class);
    }

    @Test
    public void signOutFromSettingsLeavesMeSignedOut() throws Exception {
        TestBackend.waitFor("sign-in", signIn("bob@example.com", "bob12345")::isFinishing);
        expectMe("Bob");
        SettingActivity setting = open(mMain.get(), R.id.setting, SettingActivity.class);
        TextView button = (TextView) setting.findViewById(R.id.sign_in_out);
        assertEquals(mApp.getString(R.string.text_button_sign_out), button.getText().toString());
        button.performClick();
        TestBackend.waitFor("sign-out", setting::isFinishing);
        assertFalse(UserRepository.isUserSignIn(mApp));
        expectMe("");
        assertEquals(View.GONE, mMain.get().findViewById(R.id.edit_profile).getVisibility());
    }

    @Test
    public void editedProfileShowsOnMeAndOnTheNextVisit() throws Exception {
        signUp("Editor");
        expectMe("Editor");
        AccountActivity account = open(mMain.get(), R.id.edit_profile, AccountActivity.class);
        account.findViewById(R.id.change_name).performClick();
        idle();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.input_text)).setText("Renamed");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor("the name", () -> "Renamed".equals(
                UserRepository.getGlobalCachedUser(mApp).getNickname()));

        account.findViewById(R.id.change_gender).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        TestBackend.waitFor("the gender", () -> UserRepository.getGlobalCachedUser(mApp).getGender() == 2);

        account.findViewById(R.id.change_birthday).performClick();
        idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 11 is December. The birthday is compared as a formatted
        // local date, so only the day it shows must match.
        date.updateDate(1999, 11, 31);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String shown = DateTimeUtils.formatToLocaleDate(mApp, DateTimeUtils.getMills(1999, 11, 31));
        TestBackend.waitFor("the birthday", () -> shown.equals(DateTimeUtils.formatToLocaleDate(mApp,
                UserRepository.getGlobalCachedUser(mApp).getBirthday())));

        // The "me" page fetches the profile again, so the next visit shows the server's values.
        expectMe("Renamed");
        account = open(mMain.get(), R.id.edit_profile, AccountActivity.class);
        assertEquals("Female", ((TextView) account.findViewById(R.id.gender)).getText().toString());
        assertEquals(shown, ((TextView) account.findViewById(R.id.birthday)).getText().toString());
    }

    @Test
    public void avatarFromStorageIsUploadedAndShownAndTheCameraAsksItsPermissions() throws Exception {
        signUp("Pictured");
        AccountActivity account = open(mMain.get(), R.id.edit_profile, AccountActivity.class);
        ImageView head = (ImageView) account.findViewById(R.id.ic_head);
        // Granted beforehand, so choosing storage goes straight to the picker instead of a
        // permission request.
        shadowOf(mApp).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        account.findViewById(R.id.change_icon).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        idle();
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        File photo = new File(mApp.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 300×200 JPEG so the returned file Uri points at a decodable picture to
            // upload.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Once the spinner is off the new picture loads: from the server, not the placeholder
        // Glide shows on a failure.
        View progress = account.findViewById(R.id.progress_small);
        TestBackend.waitFor("the new avatar", () -> progress.getVisibility() == View.GONE
                && head.getDrawable() instanceof GlideDrawable);
        // The stored user, before any profile fetch, points at the upload on the picture host.
        String avatar = UserRepository.getGlobalCachedUser(mApp).getAvatar();
        assertTrue(avatar, avatar.startsWith(TestBackend.server().baseUrl() + "avatar/"));
        // Fetching the stored avatar URL must give HTTP 200, which shows the upload reached the
        // server.
        assertEquals(200, ((HttpURLConnection) new URL(avatar).openConnection()).getResponseCode());
        expectMe("Pictured");

        account.findViewById(R.id.change_icon).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Item 1 is the camera. Its permissions were not granted, so the screen requests them with
        // request code 502.
        assertEquals(502, shadowOf(account).getLastRequestedPermission().requestCode);
    }
}
