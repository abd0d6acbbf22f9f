package com.valvorix.video.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.vo.Member;

/**
 * Answer of sign-up, sign-in, social sign-in, password reset and sign-out. The member sits under
 * "user" like LoginResponse's; the registered WiseDeserializer unwraps a "profile" or "member"
 * key inside it.
 */
public class MemberResponse extends BaseResponse {

    @SerializedName("user")
    private Member mMember;

    public Member getMember() {
        return mMember;
    }

    @Override
    public String toString() {
        return "MemberResponse{" +
                "mMember=" + mMember +
                '}';
    }
}
