/*
 * Builds the name=value string of an order and signs it with MD5 over that string plus the
 * merchant key.
 */
package com.mellario.pay.wechat.util;

import java.security.MessageDigest;

/**
 * Merchant signature of the order string. The pairs are given as one array of alternating names
 * and values: {"merchantId", id, "appId", appId, ...}.
 */
public final class SignUtil {

    /**
     * Joins the pairs as name=value&name=value, in the order given. A null value is written as
     * "null", which PluginInstaller.requestOrder reads back as an empty value.
     */
    public static String joinParams(Object[] nameValuePairs) {
        StringBuilder sb = new StringBuilder();
        // i + 1 < length stops at the last complete pair, so an odd trailing name is dropped:
        // {"a", 1, "b"} gives "a=1".
        for (int i = 0; i + 1 < nameValuePairs.length; i += 2) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(nameValuePairs[i]).append('=').append(nameValuePairs[i + 1]);
        }
        return sb.toString();
    }

    /**
     * MD5 (upper-case hex) of the joined pairs followed by "&key=" and the merchant password. The
     * password itself is not sent; the receiver repeats the digest to check the order.
     */
    public static String sign(String key, Object[] nameValuePairs) {
        // Example: the pairs {"a", 1} with key K give the source "a=1&key=K".
        String source = joinParams(nameValuePairs) + "&key=" + key;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(source.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // High nibble first, two characters per byte, so the 16-byte digest becomes 32
                // upper-case hex characters.
                hex.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0x0F, 16)));
                hex.append(Character.toUpperCase(Character.forDigit(b & 0x0F, 16)));
            }
            return hex.toString();
        } catch (Exception e) {
            // Covers a missing algorithm or charset; MD5 and UTF-8 are both standard in Java.
            throw new IllegalStateException("MD5 unavailable", e);
        }
    }
}
