/*
 * Lets the user pick the app language from a single-choice list of predefined locales, with each
 * locale identified by its country code. onCreate reads the stored code, checks the matching row
 * and registers for preference changes. A row click only records the new code, and the save menu
 * item passes it to PreferenceUtils.changeAppLocale. When the locale preference key changes,
 * LocaleHelper is re-run and the application clears its activity stack; the listener is removed
 * again in onDestroy.
 */
package com.valvorix.video.view.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.ValvoRixApplication;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.PreferenceUtils;

import java.util.List;
import java.util.Locale;

public class LanguageActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    @BindView(R.id.list_view)
    ListView mListView;

    private ArrayAdapter<Locale> mAdapter;
    /**
     * Country code stored in preferences when the screen opened; used to preselect a row and to
     * compare against the new pick.
     */
    private String mCurrentCountryCode;
    /**
     * Country code of the last clicked row; stays null until the user clicks a row.
     */
    private String mNewCountryCode;
    private SharedPreferences mSharedPreference;

    private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only records the choice; nothing is stored until the save action runs.
            mNewCountryCode = mAdapter.getItem(position).getCountry();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        ButterKnife.bind(this);

        setUpToolbarAndHomeAsUp(true);
        setToolbarTitle(getString(R.string.text_title_app_language), Gravity.CENTER);
        mSharedPreference = PreferenceUtils.getSharedPreferences(this);
        mCurrentCountryCode = PreferenceUtils.localeCode(this);

        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        List<Locale> localizations = LocaleHelper.predefinedLocales();
        mAdapter = new LanguageAdapter(this, R.layout.list_item_checkable, localizations);
        mListView.setAdapter(mAdapter);
        // Preselects the row whose country matches the stored code, or the first row when none
        // matches.
        mListView.setItemChecked(extractSelected(localizations), true);
        mListView.setOnItemClickListener(mOnItemClickListener);

        // Registered here and unregistered in onDestroy, so a change to the locale key while this
        // screen exists reaches onSharedPreferenceChanged.
        mSharedPreference.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Returns the index of the first locale whose country equals mCurrentCountryCode, or 0 when
     * none does, for example when no code was stored and every locale has a non-null country.
     */
    private int extractSelected(List<Locale> localizations) {

        for (Locale local : localizations) {
            if (TextUtils.equals(mCurrentCountryCode, local.getCountry())) {
                return localizations.indexOf(local);
            }
        }
        return 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_language, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSharedPreference.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_save:
                // The whole condition holds exactly when mNewCountryCode is non-empty, so clicking
                // the already stored language still calls changeAppLocale, while saving with no
                // row clicked just closes the screen.
                if (!TextUtils.isEmpty(mNewCountryCode) || (!TextUtils.equals(mCurrentCountryCode, mNewCountryCode) && !TextUtils.isEmpty(mNewCountryCode))) {
                    PreferenceUtils.changeAppLocale(mNewCountryCode, this);
                } else {
                    finish();
                }
                break;
            default:
                // Any other item, such as the toolbar's up arrow, is passed to BaseActivity's
                // handling.
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    protected boolean shouldInsertFragment() {
        // The layout is set directly in onCreate, so no fragment pane is added.
        return false;
    }

    @Override
    protected Fragment onCreatePane() {
        return null;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reacts only to the locale key; changes to any other preference are ignored.
        if (TextUtils.equals(key, getString(R.string.pref_key_locale))) {
            LocaleHelper.onCreate(getApplicationContext());

            final ValvoRixApplication application = (ValvoRixApplication) getApplication();
            application.clearActivityStack(this);
        }
    }

    /**
     * Shows each locale named in its own language, except the two Chinese variants, whose labels
     * come from string resources.
     */
    static class LanguageAdapter extends ArrayAdapter<Locale> {
        private final Context mContext;
        private final int mResource;

        public LanguageAdapter(Context context, int resource, List<Locale> objects) {
            // Passes 0 as the layout to the superclass because getView inflates mResource itself.
            super(context, 0, objects);
            this.mContext = context;
            this.mResource = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Locale locale = getItem(position);

            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
            }
            // Text is set only when the row view is a CheckedTextView; any other view is returned
            // unchanged.
            if (convertView instanceof CheckedTextView) {
                CheckedTextView textView = (CheckedTextView) convertView;
                // Matching is by country code alone: PRC's country gives the simplified label,
                // TRADITIONAL_CHINESE's country gives the traditional one.
                if (TextUtils.equals(locale.getCountry(), Locale.PRC.getCountry())) {
                    textView.setText(mContext.getString(R.string.text_language_spl_chinese));
                } else if (TextUtils.equals(locale.getCountry(), Locale.TRADITIONAL_CHINESE.getCountry())) {
                    textView.setText(mContext.getString(R.string.text_language_traditional_chinese));
                } else {
                    // getDisplayName(locale) names the locale in its own language; for example, a
                    // German locale for Germany shows as Deutsch (Deutschland).
                    textView.setText(locale.getDisplayName(locale));
                }
            }
            return convertView;
        }


    }
}
