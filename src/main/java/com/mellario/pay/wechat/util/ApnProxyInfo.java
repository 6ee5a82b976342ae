/*
 * Decides once per process whether HTTP traffic should go through a carrier proxy. The constructor
 * inspects the active network: Wi-Fi means no proxy. Otherwise it reads the preferred APN row and
 * records its name, proxy host and port, filling in fixed hosts for some known WAP APN names.
 * getInstance caches the first result, so later network changes are not seen.
 */
package com.mellario.pay.wechat.util;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public final class ApnProxyInfo {
    private static ApnProxyInfo instance = null;
    public static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
    private String apnName; 
    private String proxyHost;
    private String proxyPort;
    private boolean proxyEnabled;

    private ApnProxyInfo(Context ctx)
    {
        NetworkInfo info = ((ConnectivityManager)ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network the constructor does nothing, leaving proxyEnabled at its default
        // of false.
        if (info != null)
        {
            if ("wifi".equals(info.getTypeName().toLowerCase()))
            {
                this.proxyEnabled = false;
                return;
            }
            Cursor cursor = ctx.getContentResolver().query(PREFERRED_APN_URI, new String[] { "apn", "proxy", "port" }, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst()))
            {
                this.apnName = cursor.getString(cursor.getColumnIndex("apn"));
                this.proxyHost = cursor.getString(cursor.getColumnIndex("proxy"));
                this.proxyPort = cursor.getString(cursor.getColumnIndex("port"));

                // An APN with no proxy host still enables the proxy; the host is filled in only
                // for the names matched below, and the port is always set to "80".
                if ((this.proxyHost == null) || (this.proxyHost.length() <= 0))
                {
                    String temp = this.apnName.toUpperCase();
                    if ((temp.equalsIgnoreCase("CMWAP")) || (temp.equalsIgnoreCase("UNIWAP")) || (temp.equalsIgnoreCase("3GWAP")))
                    {
                        this.proxyEnabled = true;
                        this.proxyHost = "10.0.0.172";
                        this.proxyPort = "80";
                    }
                    else if (temp.equals("CTWAP"))
                    {
                        this.proxyEnabled = true;
                        this.proxyHost = "10.0.0.200";
                        this.proxyPort = "80";
                    }
                    else
                    {
                        this.proxyEnabled = true;
                        this.proxyPort = "80";
                    }

                }
                else
                {

                    // When the APN row already names a proxy host, that host is kept, but the
                    // stored port is replaced by "80".
                    this.proxyEnabled = true;
                    this.proxyPort = "80";
                }
            }
            else
            {
                // no preferred APN found, so no proxy is used
                this.proxyEnabled = false;
            }
            // The cursor is closed on both branches, including when it had no rows.
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }
    public static ApnProxyInfo getInstance(Context ctx)
    {
        // Once the instance exists, the Context passed on later calls is ignored.
        if (instance == null)
        {
            instance = new ApnProxyInfo(ctx);
        }
        return instance;
    }

    public final boolean isProxyEnabled()
    {
        return this.proxyEnabled;
    }
}
