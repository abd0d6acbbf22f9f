/*
 * Stores the member and the domain list as Gson JSON strings in the SharedPreferences held by the
 * application component, under keys read from string resources. The sign-in flag is written
 * separately through PreferenceUtils. The getters read the same keys back and parse them with
 * Gson, so each getter returns null until its matching save has run.
 */
package com.valvorix.video.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.valvorix.video.R;
import com.valvorix.video.ValvoRixApplication;
import com.valvorix.video.data.contract.UserDataSource;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.vo.Domain;
import com.valvorix.video.vo.Member;

import javax.inject.Inject;

/**
 * UserLocalDataSource represents a class that reads user member information from my at local caching,
 * which is backed by the SharePreference in the application.
 */
public class UserLocalDataSource implements UserDataSource.Local {

    private final Context mContext;
    /**
     * This instance is taken from the application component in the constructor and shared by all
     * reads and writes below.
     */
    SharedPreferences mPrefs;

    @Inject
    public UserLocalDataSource(Context context) {
        mContext = context;
        // The injected Context must be the ValvoRixApplication instance; any other Context fails
        // this cast.
        mPrefs = ((ValvoRixApplication)mContext).getApplicationComponent().getSharedPreferences();
    }

    @Override
    public void saveUser(Member user) {
        Gson gson = new Gson();
        // apply makes the new value visible to later reads at once and writes it to disk in the
        // background.
        mPrefs.edit().putString(mContext.getString(R.string.pref_user_info),
                gson.toJson(user)).apply();
    }

    @Override
    public void saveSignInState(boolean signIn) {
        // Unlike the other writes, the sign-in flag goes through PreferenceUtils instead of
        // mPrefs.
        PreferenceUtils.saveBooleanConfig(mContext,
                mContext.getString(R.string.pref_key_if_login),
                signIn);
    }

    @Override
    public void saveDomains(Domain domain) {
        Gson gson = new Gson();
        mPrefs.edit().putString(mContext.getString(R.string.pref_domain_list),
                gson.toJson(domain)).apply();
    }

    @Override
    public Member getUser() {
        // With nothing saved, getString returns null and Gson.fromJson returns null for null
        // input, so getUser returns null before the first saveUser.
        String userJson = mPrefs.getString(mContext.getString(R.string.pref_user_info), null);
        Gson gson = new Gson();
        Member user = gson.fromJson(userJson, Member.class);

        return user;
    }

    @Override
    public Domain getDomain() {
        // The same null rule applies here: without a prior saveDomains, getDomain returns null.
        String domainJson = mPrefs.getString(mContext.getString(R.string.pref_domain_list), null);
        Gson gson = new Gson();
        return gson.fromJson(domainJson, Domain.class);
    }
}
