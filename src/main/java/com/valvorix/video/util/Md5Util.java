package com.valvorix.video.util;

public class Md5Util {

    private Md5Util() {
    }

    /**
     * MD5 of the UTF-8 bytes, as 32 lowercase hex digits.
     */
    public static String md5(String text) {
        return EncryptUtil.digest("MD5", text);
    }
}
