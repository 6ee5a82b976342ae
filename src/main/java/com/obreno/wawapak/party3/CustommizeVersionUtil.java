/*
 * Checks whether a platform name appears in the comma-separated string resource
 * platform_for_other_sdk, either anywhere in the list or only as its last entry.
 */
package com.obreno.wawapak.party3;

import android.content.Context;

import com.alipay.android.app.sdk.R;

public class CustommizeVersionUtil {

    private static String Tag = "CustommizeVersionUtil";

    public static final String NAME_KaWa_CUSTOM = "KaWa_Custom";
    public static final String NAME_RenRen_CUSTOM = "RenRen_Custom";
    public static final String NAME_KUWABAIDU_CUSTOM = "KuWaBaiDu_Custom";
    public static final String NAME_KUWA = "KUWA";

    /**
     * 获取本项目需要用第三方SDK实现的平台
     *
     * @param pStr      具体平台名字
     * @param pContext
     * @return  true 用第三方SDK,false 不用
     */
    public static boolean getSDKPlatform(String pStr, Context pContext) {
        boolean vFlag = false;
        // A null Context returns false before the resource is read.
        if (pContext == null)
            return vFlag;
        //平台列表以逗号分隔配置在platform_for_other_sdk中
        String[] vPlatformStr = pContext.getString(R.string.platform_for_other_sdk).split(",");
        if (vPlatformStr == null || vPlatformStr.length <= 0)
            return vFlag;
        int vLength = vPlatformStr.length;
        for (int i = 0; i < vLength; i++) {
            // Matching is exact and case-sensitive with no trimming: with the resource A,B,C, pStr
            // B returns true, while " B" and b return false.
            if (vPlatformStr[i].equals(pStr))
                return true;
        }
        return vFlag;
    }

    public static boolean getSDKPlatformLogin(String pStr, Context pContext) {
        boolean vFlag = false;
        //只比较列表中的最后一项
        String[] vPlatformStr = pContext.getString(R.string.platform_for_other_sdk).split(",");
        if (vPlatformStr == null || vPlatformStr.length <= 0)
            return vFlag;
        int vLength = vPlatformStr.length;
        // Only the last entry counts here: with A,B,C, C returns true, but A or B returns false
        // even though getSDKPlatform accepts them.
        if (pStr.equals(vPlatformStr[vLength - 1]))
            return true;
        return vFlag;
    }
}
