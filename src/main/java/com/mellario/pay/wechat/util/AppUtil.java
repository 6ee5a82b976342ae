/*
 * Package and asset helpers. One reports whether a particular installed package has a major
 * version of at least 5. Another scans the installed package list for a name, and a third copies
 * the first asset whose name starts with a prefix to a file path.
 */
package com.mellario.pay.wechat.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class AppUtil {
	
    public static boolean isWeChatSupported(Activity activity) {
        PackageManager manager = activity.getPackageManager();
        try {
            // A missing package throws NameNotFoundException, which the catch below turns into
            // false.
            PackageInfo info = manager.getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
            if (info != null) {
                String strVersion = info.versionName.trim();
                // Only the first character of versionName is parsed: "6.7.3" gives 6 and returns
                // true, while a non-digit first character throws and yields false.
                int ver = Integer.parseInt(strVersion.substring(0, 1));
                return ver >= 5;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isPackageInstalled(final Context context, final String packageName) {
        boolean hasInstalled = false;
        final List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); ++i) {
            final PackageInfo packageInfo = packages.get(i);
            // The comparison ignores case, so "Com.Example" matches "com.example".
            if (packageInfo.packageName.equalsIgnoreCase(packageName)) {
                hasInstalled = true;
                break;
            }
        }
        return hasInstalled;
    }


    public static boolean copyAssetToFile(Context ctx,
            String libName, String desPath) {
        boolean copySuccess = false;

        File soFile = new File(desPath);
        // Any existing destination file is removed first, so an absent asset leaves no stale file
        // behind.
        if (soFile.exists()) soFile.delete();

        InputStream in = null;

        try
        {
            AssetManager assetManager = ctx.getAssets();
            // Only the asset root is listed, and the first listed name that starts with the prefix
            // wins.
            String[] files = assetManager.list("");
            for (String s : files)
            {
                if (s.startsWith(libName))
                {
                    in = assetManager.open(s);
                    break;
                }
            }

            // With no matching asset, in stays null and the method returns false without creating
            // the file.
            if (in != null)
            {
                soFile.createNewFile();

                FileOutputStream out = new FileOutputStream(soFile);

                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) > 0)
                {
                    out.write(buffer, 0, read);
                }

                out.close();

                in.close();

                if (soFile.exists()) copySuccess = true;

            }

        } catch (IOException e) {
            // On an I/O error a partly written file is deleted and false is returned.
            if (soFile.exists()) {
                soFile.delete();
            }
        }
        
        return copySuccess;
    }
    
}
