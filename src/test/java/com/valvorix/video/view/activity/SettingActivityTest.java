/*
 * Drives the settings screen the way a user reaches it: a logged-in MainActivity, its Me tab, then
 * the settings row. Robolectric only records the activities a screen starts, so each helper takes
 * the recorded intent and builds the next activity from it by hand. The tests check several
 * things. The switches persist through PreferenceUtils, and each row opens its page, mail chooser
 * or toast. Saving a language stores and applies it, finishes the open screens and restarts at
 * WelcomeActivity. Saving with no choice only closes the language screen.
 */
package com.valvorix.video.view.activity;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.valvorix.video.R;
import com.valvorix.video.TestBackend;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.view.fragment.FoundFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Locale;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings opened from the Me tab, and the language change, which saves and
 * applies the chosen locale and starts the app again at WelcomeActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Tab 4 holds MeFragment; idling lets its fragment attach and create its view before the
     * settings row is looked up by the tab's tag.
     */
    private static SettingActivity openSettings(MainActivity main) {
        main.getTabHost().setCurrentTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().findFragmentByTag(main.getTabHost().getCurrentTabTag())
                .getView().findViewById(R.id.setting).performClick();
        // Each call builds a new SettingActivity, so a reopened screen shows values read back from
        // preferences rather than old view state.
        return Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Taps a row; ButterKnife takes the next tap only once the main looper has run. */
    private static Intent tap(SettingActivity settings, int row) {
        settings.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the recorded intent, so each tap returns only what that
        // tap started, or null.
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void settingsSaveTheSwitchesAndOpenTheirPages() throws Exception {
        MainActivity main = FoundFragmentTest.startMain();
        // Registers an activity that handles mailto SENDTO, so the feedback row has an app to
        // offer.
        ComponentName mail = new ComponentName("org.mail", "org.mail.Compose");
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(mail, mailto);
        SettingActivity settings = openSettings(main);
        Switch download = (Switch) settings.findViewById(R.id.download_wifi_only);
        // Download over Wi-Fi only starts switched on; a single click must already have written
        // false to the preference.
        assertTrue(download.isChecked());
        download.performClick();
        assertFalse(PreferenceUtils.isDownloadWifiOnly(settings));

        settings = openSettings(main);
        assertFalse(((Switch) settings.findViewById(R.id.download_wifi_only)).isChecked());
        assertTrue(((Switch) settings.findViewById(R.id.play_wifi_only)).isChecked());
        assertEquals("English (United States)",
                ((TextView) settings.findViewById(R.id.language)).getText().toString());
        // After the device login done by startMain, the sign-in/out row stays hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.sign_in_out).getVisibility());

        assertEquals(LanguageActivity.class.getName(),
                tap(settings, R.id.language).getComponent().getClassName());
        // The feedback row starts a chooser; the mail intent wrapped in its EXTRA_INTENT must
        // address the feedback_email string first.
        Intent mailIntent = tap(settings, R.id.feedback_tv).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(settings.getString(R.string.feedback_email),
                mailIntent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Both pages are on the stand-in, which answers each with its own heading.
        for (int row : new int[] {R.id.terms, R.id.copyright}) {
            Intent page = tap(settings, row);
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            String url = page.getStringExtra("com.valvorix.video.URL");
            assertEquals(TestBackend.server().baseUrl() + (row == R.id.terms ? "page/terms"
                    : "page/copyright"), url);
            try (Scanner html = new Scanner(new URL(url).openStream(), "UTF-8")) {
                // With "\\A" as delimiter, next() returns the whole response body as one string.
                assertTrue(html.useDelimiter("\\A").next().contains(row == R.id.terms
                        ? "<h1>Terms of service</h1>" : "<h1>Copyright</h1>"));
            }
        }
        // No toast may appear before any of the ten taps, so taps 1 to 9 show nothing and only the
        // tenth shows the device ID.
        for (int i = 0; i < 10; i++) {
            assertNull(ShadowToast.getTextOfLatestToast());
            tap(settings, R.id.version_tr);
        }
        assertEquals("Device ID: 5f2c9a61d04e7b38", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chosenLanguageIsSavedAppliedAndRestartsAtWelcome() throws Exception {
        MainActivity main = FoundFragmentTest.startMain();
        SettingActivity settings = openSettings(main);
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class,
                tap(settings, R.id.language)).setup().get();
        ListView list = (ListView) language.findViewById(R.id.list_view);
        Locale thai = new Locale("th", "TH");
        // Position 3 of the language list is expected to be Thai, as the assertions after the save
        // confirm.
        list.performItemClick(list.getChildAt(3), 3, 3);
        shadowOf(language).clickMenuItem(R.id.action_save);

        // Only the country part "TH" is stored, while the default Locale must already have become
        // th_TH.
        assertEquals("TH", PreferenceUtils.localeCode(language));
        assertEquals(thai, Locale.getDefault());
        // Saving finishes all three open screens and starts WelcomeActivity in a cleared, new
        // task.
        assertTrue(main.isFinishing() && settings.isFinishing() && language.isFinishing());
        Intent restart = shadowOf(language).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, restart)
                .setup().get();
        // WelcomeActivity logs in asynchronously, so the test polls until it has started
        // MainActivity.
        TestBackend.waitFor("MainActivity", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup().get();
        // The settings reached after the restart must show Thai under its own display name,
        // proving the locale survived the restart.
        assertEquals(thai.getDisplayName(thai), ((TextView) openSettings(main)
                .findViewById(R.id.language)).getText().toString());
    }

    @Test
    public void savingWithoutAChoiceClosesWithoutRestart() {
        Application app = RuntimeEnvironment.getApplication();
        // Built directly rather than from settings, so no language is selected when save is
        // pressed.
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class,
                new Intent(app, LanguageActivity.class)).setup().get();
        shadowOf(language).clickMenuItem(R.id.action_save);
        assertTrue(language.isFinishing());
        assertNull(shadowOf(language).getNextStartedActivity());
        // The stored locale code stays at its default, "US".
        assertEquals("US", PreferenceUtils.localeCode(app));
    }
}
