/*
 * Posts a UTF-8 string body over HTTP and returns the raw response bytes. postData normalizes the
 * address and obtains a connection from openConnection. That connection goes through the system
 * default proxy when ApnProxyInfo says a proxy is in use, and connects directly otherwise.
 * postData then writes the body and reads the whole response with readAll. Every failure is
 * swallowed and shows up only as a null result.
 */
package com.mellario.pay.wechat.util;

import android.content.Context;
import android.net.Proxy;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

public final class HttpUtil {
    private static HttpURLConnection openConnection(final Context ctx, final URL url) {
        // A null Context skips proxy detection entirely and goes straight to a direct connection.
        if (ctx != null && ApnProxyInfo.getInstance(ctx).isProxyEnabled()) {
            try {
                final String proxyHost = Proxy.getDefaultHost();
                final int proxyPort = Proxy.getDefaultPort();
                // With no default proxy host, or if opening through the proxy throws, control
                // falls through to a direct connection.
                if (proxyHost != null) {
                    final java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP,
                            new InetSocketAddress(proxyHost, proxyPort));
                    return (HttpURLConnection) url.openConnection(proxy);
                }
            } catch (Exception e) {
            }
        }
        if (url != null) {
            try {
                return (HttpURLConnection) url.openConnection();
            } catch (IOException e) {
            }
        }
        // Null is returned for a null URL or when opening fails; postData then throws on its first
        // setter, and its catch turns that into a null result.
        return null;
    }

    public static byte[] postData(final Context context, final String address, final String postString) {
        byte[] responseData = null;
        HttpURLConnection connection = null;
        DataOutputStream outputStream = null;
        try {
            final byte[] data = postString.getBytes("UTF-8");
            final String visitAddr = address.startsWith("http://") ? address : ("http://" + address);
            connection = openConnection(context, new URL(visitAddr));
            // Connect and read each time out after 24000 ms, which is 24 seconds.
            connection.setConnectTimeout(24000);
            connection.setReadTimeout(24000);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            if (data != null) {
                // The length counts encoded bytes, not characters: a body of one Chinese character
                // is 3 bytes in UTF-8.
                connection.setRequestProperty("Content-Length", new StringBuilder(String.valueOf(data.length)).toString());
            }
            connection.setRequestProperty("Content-Type", "application/json-skyencoded");
            outputStream = new DataOutputStream(connection.getOutputStream());
            if (data != null) {
                outputStream.write(data);
            }
            // Any status other than 200 leaves responseData null without reading the body.
            if (connection.getResponseCode() == 200) {
                responseData = readAll(connection.getInputStream());
            }
        } catch (Exception e) {
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (Exception e) {
            }
        }
        return responseData;
    }



    /**
     * Reads in 1024-byte chunks until end of stream, then closes the input; a 2500-byte body takes
     * three reads of 1024, 1024 and 452 bytes.
     */
    private static byte[] readAll(final InputStream inputStream) throws IOException {
        byte[] outData = null;
        final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
        final byte[] buffer = new byte[1024];
        int readCount;
        while ((readCount = inputStream.read(buffer)) != -1) {
            dataStream.write(buffer, 0, readCount);
        }
        outData = dataStream.toByteArray();
        dataStream.close();
        inputStream.close();
        return outData;
    }
}
