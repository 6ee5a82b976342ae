/*
 * Collects device, storage, network and host-app details into a TerminalInfo and keeps one cached
 * instance per process. The constructor reads everything once, so values such as free space or
 * network type reflect the moment of the first getInstance call. PluginInstaller converts this
 * object to JSON to build its order.
 */
package com.mellario.pay.wechat.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.Display;
import android.view.WindowManager;

import com.mellario.payment.android.model.common.TerminalInfo;

import java.io.File;

public class PhoneInfo extends TerminalInfo {
    private static PhoneInfo instance;
    private static int retryCount = 0;
    private static int maxRetryCount = 0;
    private static float densityScale = 1.5F;

    private PhoneInfo(final Context context) {
        super();
        this.cap = "000000011";

        final File sysDir = Environment.getDataDirectory();
        final StatFs statFs = new StatFs(sysDir.getPath());
        // Sizes are in bytes, block size times block count: 4096-byte blocks with 1000 available
        // give 4096000 available bytes.
        final long blockSize = statFs.getBlockSize();
        final long availBlocks = statFs.getAvailableBlocks();
        this.totalRomSize = blockSize * statFs.getBlockCount();
        this.availRomSize = blockSize * availBlocks;

        final String state = Environment.getExternalStorageState();
        // External storage sizes are set only when storage is mounted; otherwise this constructor
        // leaves them untouched.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            final File sdcardDir = Environment.getExternalStorageDirectory();
            final StatFs statFs2 = new StatFs(sdcardDir.getPath());
            final long sdBlockSize = statFs2.getBlockSize();
            final long sdTotalBlocks = statFs2.getBlockCount();
            final long sdAvailBlocks = statFs2.getAvailableBlocks();
            this.totalSdcardSize = sdTotalBlocks * sdBlockSize;
            this.availSdcardSize = sdAvailBlocks * sdBlockSize;
        }

        // Brand and model are cut to at most 20 characters, so a 25-character model keeps only its
        // first 20.
        this.haman = Build.BRAND.length() > 20 ? Build.BRAND.substring(0, 20)
                : Build.BRAND;
        this.hstype = Build.MODEL.length() > 20 ? Build.MODEL.substring(0, 20)
                : Build.MODEL;
        this.sdk = Build.VERSION.SDK;
        final TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        this.imsi = telephonyManager.getSubscriberId();
        this.imei = telephonyManager.getDeviceId();
        // When no device id is available, the secure setting android_id is used instead.
        if (this.imei == null) {
            this.imei = Settings.Secure.getString(context.getContentResolver(),
                    "android_id");
        }
        final Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // A null display records 0 for height, and likewise for width below.
        this.height = ((display != null) ? display.getHeight() : 0);
        final Display display2 = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        this.width = ((display2 != null) ? display2.getWidth() : 0);

        // The default is the literal string "null", not a null reference.
        String strNetType = "null";
        final NetworkInfo networkInfo = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (networkInfo == null) {
            strNetType = "null";
        } else {
            final int nType = networkInfo.getType();
            // Type 0 is ConnectivityManager.TYPE_MOBILE, where the extra info is the mobile
            // network's extra description, and type 1 is TYPE_WIFI. Any other type keeps "null".
            if (nType == 0) {
                strNetType = networkInfo.getExtraInfo();
                if (strNetType == null) {
                    strNetType = "null";
                }
            } else if (nType == 1) {
                strNetType = "wifi";
            }
        }
        this.networkType = strNetType;

        this.isNetworkRoaming = telephonyManager.isNetworkRoaming();
        this.appPackageName = context.getPackageName();
        this.smsc = "";
        // The cell location is not a GsmCellLocation on every network; the cast may throw, and the
        // catch leaves cellId and lac unset.
        try {
            GsmCellLocation  gsmCellLocation = (GsmCellLocation) telephonyManager.getCellLocation();
            if(gsmCellLocation!=null){
                this.cellId = gsmCellLocation.getCid();
                this.lac =gsmCellLocation.getLac();
            }
        } catch (Exception  e) {
        }
        // These are fixed values for this channel and are not read from the device.
        this.charver = 9999;
        this.readAppVersion = getAppVersionCode(context);
        this.readAppName = getAppLabel(context);
        this.charmodelid = 100;
        this.charPackageName = "com.mellario.pay.wechat"; 
        this.thirdPayChannelVer = "3002";
        this.surpportAuth = false;
    }

    /**
     * Synchronized, so concurrent first calls build only one instance; later calls ignore their
     * Context.
     */
    public static synchronized PhoneInfo getInstance(final Context context) {
        if (instance == null) {
            instance = new PhoneInfo(context);
        }
        return instance;
    }

    /**
     * Returns the host app's versionCode, or 0 when the package lookup fails or no PackageManager
     * is available.
     */
    private static int getAppVersionCode(Context ctx)
    {
        int version = 0;

        PackageManager manager = ctx.getPackageManager();
        String packageName = ctx.getPackageName();
        if (manager != null)
        {
            try
            {
                PackageInfo info = manager.getPackageInfo(packageName, 0);
                if (info != null) {
                    version = info.versionCode;
                }
            }
            catch (PackageManager.NameNotFoundException e)
            {
            }
        }

        return version;
    }

    /**
     * Returns the host app's label, or null when the lookup fails or no PackageManager is
     * available.
     */
    private static String getAppLabel(Context ctx)
    {
        String name = null;

        PackageManager manager = ctx.getPackageManager();
        String packageName = ctx.getPackageName();
        if (manager != null)
        {
            try
            {
                PackageInfo info = manager.getPackageInfo(packageName, 0);
                if (info != null) {
                    name = info.applicationInfo.loadLabel(manager).toString();
                }
            }
            catch (PackageManager.NameNotFoundException e)
            {
            }
        }

        return name;
    }
}
