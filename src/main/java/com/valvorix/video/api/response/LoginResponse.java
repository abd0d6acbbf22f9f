/*
 * Login response that combines user, domain, settings and version objects with the BaseResponse
 * status. Setters let callers replace parts after parsing.
 */
package com.valvorix.video.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.vo.Domain;
import com.valvorix.video.vo.Member;
import com.valvorix.video.vo.Setting;
import com.valvorix.video.vo.Version;

/**
 * User authentication related responses.
 */

public class LoginResponse extends BaseResponse {
    @SerializedName("user")
    private Member mUser;

    @SerializedName("domain")
    private Domain mDomain;

    /**
     * The JSON key is plural "settings", while the field and its accessors are singular.
     */
    @SerializedName("settings")
    private Setting mSetting;

    @SerializedName("version")
    private Version mVersion;

    public Member getUser() {
        return mUser;
    }

    public void setUser(Member mUser) {
        this.mUser = mUser;
    }

    public Domain getDomain() {
        return mDomain;
    }

    public void setDomain(Domain mDomain) {
        this.mDomain = mDomain;
    }

    public Setting getSetting() {
        return mSetting;
    }

    public void setSetting(Setting mSetting) {
        this.mSetting = mSetting;
    }

    public Version getVersion() {
        return mVersion;
    }

    public void setVersion(Version mVersion) {
        this.mVersion = mVersion;
    }

    /**
     * Only the user and domain appear in the output; settings and version are left out.
     */
    @Override
    public String toString() {
        return "LoginResponse{" +
                "mUser=" + mUser +
                ", mDomain=" + mDomain +
                '}';
    }
}
