/*
 * A user profile that fromJson parses from JSON and that is passed between Android components as a
 * Parcelable. It extends BaseResponse. writeToParcel and the Parcel constructor handle fields in
 * one fixed order, and the two must stay in step. Several getters derive values instead of
 * returning the field: the avatar gets the image host added, gender becomes a localised label,
 * birthday becomes milliseconds, and the follow byte becomes a boolean.
 */
package com.valvorix.video.vo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.valvorix.video.R;
import com.valvorix.video.api.ApiConfig;
import com.valvorix.video.api.response.BaseResponse;
import com.valvorix.video.util.DateTimeUtils;

/**
 * Represent the user of the application.
 */
public class Member extends BaseResponse implements Parcelable {

    /**
     * Parcelable requires this CREATOR, which lets the framework rebuild a Member through the
     * Parcel constructor; newArray only allocates the array.
     */
    public static final Creator<Member> CREATOR = new Creator<Member>() {
        @Override
        public Member createFromParcel(Parcel in) {
            return new Member(in);
        }

        @Override
        public Member[] newArray(int size) {
            return new Member[size];
        }
    };
    /**
     * The alternate names let Gson also accept "uid" for the id and "token" for the token. When
     * more than one of a field's names appears in the JSON, Gson keeps the one it reads last.
     */
    @SerializedName(value = "userid", alternate = {"uid"})
    private String mUserId;
    @SerializedName(value = "usertoken", alternate = {"token"})
    private String mUserToken;
    @SerializedName("pid")
    private String mPid;
    @SerializedName("gid")
    private String mGid;
    private String avatar;
    private int fans;
    private int follow;
    private int gender;
    @SerializedName("username")
    private String userName;
    private String nickname;
    private int share;
    private String birthday;
    @SerializedName("slogan")
    private String saying;
    /**
     * Stored as a byte; isFollow() treats only 1 as true.
     */
    @SerializedName("isfollow")
    private byte isFollow;

    public Member() {
    }

    /**
     * Reads must follow writeToParcel's order exactly, because adding or moving a field on one
     * side alone shifts every later value.
     */
    protected Member(Parcel in) {
        mUserId = in.readString();
        mUserToken = in.readString();
        mPid = in.readString();
        mGid = in.readString();
        avatar = in.readString();
        fans = in.readInt();
        follow = in.readInt();
        gender = in.readInt();
        userName = in.readString();
        nickname = in.readString();
        share = in.readInt();
        birthday = in.readString();
        saying = in.readString();
        isFollow = in.readByte();
    }

    /**
     * Makes a new Gson on each call; Gson writes the fields directly and does not call the
     * setters.
     */
    public static Member fromJson(String json) {
        return new Gson().fromJson(json, Member.class);
    }

    /**
     * which must be a valid index into R.array.genders, or an ArrayIndexOutOfBoundsException is
     * thrown. Unlike the instance method, this one does not map -1 to 0.
     */
    public static String getGender(Context context, int which) {
        return context.getResources().getStringArray(R.array.genders)[which];
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads: strings, ints and the final byte must match
        // one for one.
        dest.writeString(mUserId);
        dest.writeString(mUserToken);
        dest.writeString(mPid);
        dest.writeString(mGid);
        dest.writeString(avatar);
        dest.writeInt(fans);
        dest.writeInt(follow);
        dest.writeInt(gender);
        dest.writeString(userName);
        dest.writeString(nickname);
        dest.writeInt(share);
        dest.writeString(birthday);
        dest.writeString(saying);
        dest.writeByte(isFollow);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    /**
     * Empty, null, or absolute http/https values are returned unchanged. Anything else is treated
     * as a relative path and prefixed with the picture host, ApiConfig.BASE_IMAGE_URL.
     */
    public String getAvatar() {
        return TextUtils.isEmpty(avatar) || avatar.startsWith("http://") || avatar.startsWith("https://") ?
                avatar : ApiConfig.BASE_IMAGE_URL + avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getFollow() {
        return follow;
    }

    /**
     * gender is used as an array index, with -1 read as 0 as in the setter. Gson writes fields
     * without the setter, so values from JSON reach this method as received.
     */
    public String getGender(Context context) {
        return context.getResources().getStringArray(R.array.genders)[gender == -1 ? 0 : gender];
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        // -1 is stored as 0, so setGender(-1) followed by getGender() returns 0.
        this.gender = gender == -1 ? 0 : gender;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public long getBirthday() {
        // Expects a string in yyyy/MM/dd form. If parsing throws for any reason, 0 is returned, so
        // 0 also means no usable birthday.
        long mills = 0;
        try {
            mills = DateTimeUtils.stringToMills(birthday, "yyyy/MM/dd");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mills;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSaying() {
        return saying;
    }

    public void setSaying(String saying) {
        this.saying = saying;
    }

    public boolean isFollow() {
        return isFollow == 1;
    }

    public void setIsFollow(boolean isFollow) {
        // Stores 1 or 0, the same byte form that the JSON and the parcel carry.
        this.isFollow = (byte) (isFollow ? 1 : 0);
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getUserToken() {
        return mUserToken;
    }

    public void setUserToken(String userToken) {
        mUserToken = userToken;
    }

    public String getPid() {
        return mPid;
    }

    public void setPid(String pid) {
        mPid = pid;
    }

    @Override
    public String toString() {
        return "Member{" +
                "mUserId='" + mUserId + '\'' +
                ", mUserToken='" + mUserToken + '\'' +
                ", mPid='" + mPid + '\'' +
                ", mGid='" + mGid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", fans=" + fans +
                ", follow=" + follow +
                ", gender=" + gender +
                ", userName='" + userName + '\'' +
                ", nickname='" + nickname + '\'' +
                ", share=" + share +
                ", birthday='" + birthday + '\'' +
                ", saying='" + saying + '\'' +
                ", isFollow=" + isFollow +
                '}';
    }
}
