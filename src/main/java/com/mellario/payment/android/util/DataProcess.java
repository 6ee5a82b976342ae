/*
 * Both conversions return their argument as it is, so an encoded request equals its plain text and
 * a null stays null.
 */
package com.mellario.payment.android.util;

/**
 * Wire form of the order request and answer (content type application/json-skyencoded).
 *
 * The encoding the order server expects lived in the native libraries PluginInstaller tries to
 * load ("mylib", "local"), which are not in the checkout. It is a transport form only: nothing in
 * the app verifies a signature or checksum with it (the merchant signature is SignUtil's job), so
 * here the text passes through unchanged. The order server is not part of this project; a request
 * that gets no usable answer ends in "order failed" (PayHandler.MSG_ORDER_FAIL), never in a payment.
 */
public final class DataProcess {

    public static String encryptString(String plain) {
        return plain;
    }

    /**
     * Must stay the inverse of encryptString, so any change has to be made to both methods.
     */
    public static String decryptString(String encoded) {
        return encoded;
    }
}
