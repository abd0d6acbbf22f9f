/*
 * Derives a signature from an email, a timestamp, a password and a hashed fixed salt, through
 * sortAndEncrypt.
 */
package com.valvorix.video.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SignatureUtils {
    public static String encryptPassword(String password) {
        List<String> encryption = new ArrayList<>();
        encryption.add(password);
        encryption.add(Md5Util.md5("USER_AUTH_SALT_PLACEHOLDER"));
        StringBuilder sb = new StringBuilder();
        for (String item : encryption) {
            sb.append(item);
        }
        return password;
    }

    public static String sortAndEncrypt(String email, String timestamp, String password) {
        List<String> toSortSet = new ArrayList<>();
        toSortSet.add(email);
        toSortSet.add(password);
        toSortSet.add(Md5Util.md5("USER_AUTH_SALT_PLACEHOLDER"));
        toSortSet.add(timestamp);

        // Natural String order makes the result independent of argument order: parts "b", "a",
        // "d", "c" join to "abcd". A null part makes the sort throw NullPointerException.
        Collections.sort(toSortSet);

        StringBuilder sb = new StringBuilder();
        for (String item : toSortSet) {
            sb.append(item);
        }

        // The joined text goes to EncryptUtil.SHA1, which produces the returned value.
        return EncryptUtil.SHA1(sb.toString());
    }
}
