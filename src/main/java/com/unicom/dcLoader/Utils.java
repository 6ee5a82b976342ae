/*
 * Loads a payment SDK at runtime and forwards calls to it through reflection, behind one lazily
 * created singleton. Init copies a CPU-specific native library out of the APK assets, loads it,
 * and then has the native loadclass method write a dex jar from bytes read either from assets or
 * from a .ucache directory on external storage; the stored sdk_version preference picks the
 * source, and image copying follows the same choice. It then builds a GameBaseBean and calls
 * UniPay.init, and only that success sets sdkLoaded, which gates pay, exit, MoreGame and
 * selectedsrv. All of these share one static DexClassLoader, created on first use from the
 * directory and file paths the native code returns. The static payResultListener is replaced by
 * each init or pay call and is read by the message handler through getPayResultListener. Callers
 * must use getInstances, call init, and only then make the other calls.
 */
package com.unicom.dcLoader;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import dalvik.system.DexClassLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class Utils {

    /**
     * 保存图片初始化状态
     */
    private String imageInitKey = "image_init";
    /**
     * 保存jar包加载状态
     */
    private String dexInitKey = "dex_init";
    /**
     * 保存so包加载状态
     */
    private String soInitKey = "so_init";
    /**
     * 包状态信息
     */
    private String srcInitKey = "src_init";
    /**
     * SDK版本信息
     */
    private String sdkVersionKey = "sdk_version";
    /**
     * SDK版本信息
     */
    private String cachedVersion = null;
    /**
     * When the stored sdk_version is missing or equals this value, the dex jar and images come
     * from the APK assets. Any other stored value switches both to the .ucache directory on
     * external storage.
     */
    private static final String defaultVersion = "1.2.0";

    /**
     * 初始化标识
     */
    private boolean sdkLoaded = false;

    /**
     * 是否强制重新加载资源
     */
    private boolean forceReload = false;
    /**
     * 是否强制重新拷贝图片资源
     */
    private boolean forceImageCopy = false;

    /**
     * 初始化so包
     */
    private int loadNativeLibrary() {
        // Stays 0 unless the library was copied and loaded. Init treats 0 as failure and reports
        // code -1 to the listener.
        int ret = 0;
        // srcInitKey names the preferences file itself, not a key. loadDexFromJar and
        // copyImageAssets read the same file.
        SharedPreferences spf = appContext.getSharedPreferences(srcInitKey, Context.MODE_PRIVATE);
        try {
            String file = "/data/data/" + appContext.getApplicationInfo().packageName + "/.ulibs/";
            File file1 = new File(file);
            if (!file1.exists()) {
                file1.mkdirs();
            }
            String filePath = file + "libunicomsdk.so";
            File file3 = new File(filePath);
            //复制so包
            if (!file3.exists()) {
                file3.createNewFile();
            } else {
                file3.delete();
                file3.createNewFile();
            }
            // The ABI is matched by substring in the order v7a, mips, x86, and anything else uses
            // the armeabi asset. For example, "arm64-v8a" contains none of the first three and
            // falls to armeabi, while "x86_64" matches x86.
            String type = Build.CPU_ABI;
            Log.v("xyf", "ABI:" + type);
            InputStream inputStream = null;
            if (type.indexOf("armeabi-v7a") > -1) {
                inputStream = appContext.getAssets().open("armeabi-v7a/libunicomsdk.jar");
            } else if (type.indexOf("mips") > -1) {
                inputStream = appContext.getAssets().open("mips/libunicomsdk.jar");
            } else if (type.indexOf("x86") > -1) {
                inputStream = appContext.getAssets().open("x86/libunicomsdk.jar");
            } else {
                inputStream = appContext.getAssets().open("armeabi/libunicomsdk.jar");
            }
            if (inputStream != null) {
                FileOutputStream fileOutputStream = new FileOutputStream(file3);
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                while ((byteCount = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, byteCount);
                }
                fileOutputStream.flush();
                inputStream.close();
                fileOutputStream.close();
                Runtime.getRuntime().gc();
                // The native methods of this class are called only after this load succeeds, which
                // is why init runs this step before loadDexFromJar.
                System.load(file + "libunicomsdk.so");
                // so加载成功  把状态信息进行存储
                SharedPreferences.Editor editor = spf.edit();
                editor.putBoolean(soInitKey, true);
                editor.commit();
                ret = 1;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 创建ClassLoader
     */
    private void createClassLoader(Context context) {
        // Both paths come from native methods, so this loader reads the same jar that
        // loadDexFromJar had the native code write. The app class loader is the parent, and the
        // result is kept in the static field for every later call.
        File dex = new File(this.getNativeDir(context.getApplicationInfo().packageName));
        File dexJar = new File(this.getNativeFile(context.getApplicationInfo().packageName));
        dexClassLoader = new DexClassLoader(dexJar.getAbsolutePath(), dex.getAbsolutePath(), null, context.getClassLoader());
    }

    /**
     * 从jar包加载出dex文件
     */
    private boolean loadDexFromJar(Context context) {
        try {
            File file = new File(this.getNativeDir(context.getApplicationInfo().packageName));
            File file1 = new File(this.getNativeFile(context.getApplicationInfo().packageName));
            if (!file.exists()) {
                file.mkdirs();
            }
            // An existing jar is reused as it is. It is written only when it is missing or
            // forceReload is set.
            if (!file1.exists() || forceReload) {
                file1.createNewFile();
                String soType = context.getSharedPreferences(srcInitKey, Context.MODE_PRIVATE).getString(sdkVersionKey, defaultVersion);
                InputStream inputStream = null;
                if (soType.equals(defaultVersion)) {
                    //以前的版本
                    inputStream = context.getAssets().open("classes.jar");
                    // The whole source is buffered in memory because loadclass takes a byte array
                    // rather than a stream.
                    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = inputStream.read(buffer)) != -1) {
                        outStream.write(buffer, 0, len);
                    }
                    outStream.flush();
                    byte[] reslut = outStream.toByteArray();
                    inputStream.close();
                    outStream.close();
                    // The native call gets the bytes, the dex directory, the jar path and the app
                    // class loader, and it produces the file that createClassLoader opens later.
                    this.loadclass(context, reslut, file.getAbsolutePath(), file1.getAbsolutePath(), context.getApplicationInfo().packageName, context.getClassLoader());
                } else {
                    //新版本
                    inputStream = new FileInputStream(new File(Environment.getExternalStorageDirectory() + "/.ucache/classes.jar"));
                    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = inputStream.read(buffer)) != -1) {
                        outStream.write(buffer, 0, len);
                    }
                    outStream.flush();
                    byte[] reslut = outStream.toByteArray();
                    inputStream.close();
                    outStream.close();
                    this.loadclass(context, reslut, file.getAbsolutePath(), file1.getAbsolutePath(), context.getApplicationInfo().packageName, context.getClassLoader());
                }
                return true;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 拷贝图片资源
     */
    private boolean copyImageAssets(Context context) {
        boolean ret = true;
        SharedPreferences spf = context.getSharedPreferences(srcInitKey, Context.MODE_PRIVATE);
        try {
            // The copy runs once per install unless forceImageCopy is set. After the first pass
            // the image_init flag skips it.
            if (forceImageCopy || !spf.getBoolean(imageInitKey, false)) {
                if (spf.getString(sdkVersionKey, defaultVersion).equals(defaultVersion)) {
                    // An empty path lists the asset root only. The suffix check is case-sensitive,
                    // so "a.png" is copied but "a.PNG" is not.
                    String[] names = context.getAssets().list("");
                    for (int i = 0; i < names.length; i++) {
                        if (names[i].endsWith(".png") || names[i].endsWith(".jpg")) {
                            copyAssetFile(context, names[i]);
                        }
                    }
                } else {
                    File cacheDir = new File(Environment.getExternalStorageDirectory() + "/.ucache/");
                    // A missing cache directory copies nothing, yet the flag below is still set.
                    if (cacheDir.exists()) {
                        String[] names = cacheDir.list();
                        for (int i = 0; i < names.length; i++) {
                            if (names[i].endsWith(".png") || names[i].endsWith(".jpg")) {
                                copyCachedFile(names[i]);
                            }
                        }
                    }
                }
                // copyAssetFile and copyCachedFile catch their own errors, so one failed file
                // neither stops the loop nor prevents this flag.
                SharedPreferences.Editor editor = spf.edit();
                editor.putBoolean(imageInitKey, true);
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A listing error returns false and leaves image_init unset, so the next call tries
            // again.
            ret = false;
        }
        return ret;
    }

    /**
     * 从assets拷贝文件到本地目录
     */
    private void copyAssetFile(Context context, String fileName) {
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            File dir = new File(this.getNativeDir(context.getApplicationInfo().packageName));
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The file name is appended to the native directory with no separator, so the copy
            // lands wherever that concatenation points.
            File file = new File(this.getNativeDir(context.getApplicationInfo().packageName) + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            inputStream = context.getAssets().open(fileName);
            // Opening the stream truncates the file, so an older copy is fully replaced.
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed whether or not the copy failed, and a failure while closing
            // is only logged.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从SD卡缓存目录拷贝文件到本地目录
     */
    private void copyCachedFile(String fileName) {
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            // This uses appContext, which only init assigns, so it depends on init having run
            // first.
            File dir = new File(this.getNativeDir(appContext.getApplicationInfo().packageName));
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(this.getNativeDir(appContext.getApplicationInfo().packageName) + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            inputStream = new FileInputStream(new File(Environment.getExternalStorageDirectory() + "/.ucache/" + fileName));
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private native String getUrl();

    private native String getNativeDir(String packageName);

    private native String getNativeFile(String packageName);

    /**
     * It is called only from loadDexFromJar, with the jar bytes and the paths from getNativeDir
     * and getNativeFile. Its int result is ignored.
     */
    private native int loadclass(Context context, byte[] input, String dex, String dexjar, String packageName, ClassLoader classLoader);

    private native int clear(String packageName);

    private void reserved() {

    }

    /**
     * It is null until init runs, and loadNativeLibrary and copyCachedFile read it.
     */
    private Context appContext;
    /**
     * 支付回调handler
     */
    private Handler handler = new UtilsMessageHandler(this);
    private HttpHelper httpHelper;
    /**
     * 缓存jar包资源
     */
    private static DexClassLoader dexClassLoader = null;
    private Object cachedObject;
    private Object cachedHelperObject;

    public void MoreGame(Context context) {
        // Calls made before initSdk succeeds are silently ignored.
        if (sdkLoaded) {
            try {
                if (dexClassLoader == null) {
                    this.createClassLoader(context);
                }
                // Each call loads UniPay, makes its first declared constructor accessible and
                // builds a fresh instance with no arguments. The other forwarding methods below
                // use the same pattern.
                Class<?> clazz = dexClassLoader.loadClass("com.unipay.unipay_sdk.UniPay");
                Constructor<?>[] cons = clazz.getDeclaredConstructors();
                cons[0].setAccessible(true);
                Object obj = cons[0].newInstance();
                Method method = clazz.getDeclaredMethod("moreGame", Context.class);
                method.invoke(obj, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化
     */
    public void init(Context context, String appId, String appKey, String priceCode,
                     String price, String appChannel, String userId, UnipayPayResultListener payResultListener) {
        // The listener is stored statically so the message handler can reach it through
        // getPayResultListener. A later init or pay call replaces it.
        Utils.payResultListener = payResultListener;
        this.appContext = context;
        cachedVersion = context.getSharedPreferences(srcInitKey, Context.MODE_PRIVATE).getString(sdkVersionKey, defaultVersion);
        int soIni = 0;
        boolean dexIni = true;
        try {
            soIni = loadNativeLibrary();
            // Every failure reported by init uses an empty order id, order type 10000 and code -1.
            if (soIni == 0) {
                payResultListener.PayResult("", 10000, -1, "SO文件加载失败");
            } else {
                // The dex step starts only after the native library has loaded, because it calls
                // native methods.
                dexIni = loadDexFromJar(context);
                if (dexIni) {
                    initSdk(context, appId, appKey, priceCode, price, appChannel, userId);
                    Log.v("xyf", "init success");
                } else {
                    Log.v("xyf", "代码加载失败");
                    payResultListener.PayResult("", 10000, -1, "SDK初始化失败，请重新初始化");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    private void initSdk(Context context, String appId, String appKey, String priceCode,
                         String price, String appChannel, String userId) {
        try {
            // The loader may already exist from an earlier call, since it is static and shared by
            // every forwarding method.
            if (dexClassLoader == null) {
                this.createClassLoader(context);
            }
            Class bean = dexClassLoader.loadClass("com.unipay.beans.GameBaseBean");

            // The six strings are passed in the order appId, appKey, priceCode, price, appChannel,
            // userId. Reordering them would still match the constructor but would fill the wrong
            // fields.
            Constructor bean_cons = bean.getConstructor(String.class, String.class, String.class, String.class, String.class, String.class);
            Object game_obj = bean_cons.newInstance(appId, appKey, priceCode, price, appChannel, userId);

            Class<?> clazz = dexClassLoader.loadClass("com.unipay.unipay_sdk.UniPay");
            Constructor<?>[] cons = clazz.getDeclaredConstructors();
            cons[0].setAccessible(true);
            Object obj = cons[0].newInstance();
            // The parameter type must be the bean class from the dex loader, so that the lookup
            // matches the SDK's own init signature.
            Method method = clazz.getDeclaredMethod("init", Context.class, bean);
            method.invoke(obj, context, game_obj);
            // This is set only after the reflective init returns normally. Any exception leaves
            // the SDK unloaded and reports failure.
            sdkLoaded = true;
        } catch (Exception e) {
            e.printStackTrace();
            // The static listener used here is the one init assigned just before.
            payResultListener.PayResult("", 10000, -1, "SDK初始化失败，请重新初始化");
        }
    }

    /**
     * 判断网络是否可用
     */
    public boolean isNetAvailable(Context context) {
        ConnectivityManager mCManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The method returns true only when there is an active network and it reports itself
        // available. No active network gives false.
        if (mCManager.getActiveNetworkInfo() != null) {
            if (mCManager.getActiveNetworkInfo().isAvailable()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static enum VacMode {
        /**
         * pay sends the ordinal to PayValueBean as an int, so sub is 0, unsub is 1 and single is
         * 2. Reordering these constants changes the value sent.
         */
        sub, unsub, single;

        private static final VacMode[] modes = {VacMode.sub, VacMode.unsub, VacMode.single};

    }

    @SuppressWarnings("unchecked")
    public void pay(Context context, String appId, String appKey, String priceCode, String price,
                    String appChannel, String userId, VacMode type, UnipayPayResultListener payResultListener) {
        // The listener is replaced even when sdkLoaded is false and the call then does nothing.
        Utils.payResultListener = payResultListener;
        if (sdkLoaded) {
            try {
                if (dexClassLoader == null) {
                    this.createClassLoader(context);
                }
                Class bean = dexClassLoader.loadClass("com.unipay.beans.PayValueBean");
                // This constructor takes five strings, the int mode and then userId last, unlike
                // the six-string GameBaseBean.
                Constructor bean_cons = bean.getConstructor(String.class, String.class, String.class, String.class, String.class, int.class, String.class);
                Object game_obj = bean_cons.newInstance(appId, appKey, priceCode, price, appChannel, type.ordinal(), userId);

                Class<?> clazz = dexClassLoader.loadClass("com.unipay.unipay_sdk.UniPay");
                Constructor<?>[] cons = clazz.getDeclaredConstructors();
                cons[0].setAccessible(true);
                Object obj = cons[0].newInstance();
                Method method = clazz.getDeclaredMethod("pay", Context.class, bean, Handler.class);
                // The SDK reports the outcome through this handler, which was built around this
                // instance, instead of returning a value.
                method.invoke(obj, context, game_obj, handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void exit(Context context) {
        if (sdkLoaded) {
            try {
                if (dexClassLoader == null) {
                    this.createClassLoader(context);
                }
                Class<?> clazz = dexClassLoader.loadClass("com.unipay.unipay_sdk.UniPay");
                Constructor<?>[] cons = clazz.getDeclaredConstructors();
                cons[0].setAccessible(true);
                Object obj = cons[0].newInstance();
                Method method = clazz.getDeclaredMethod("exit", Context.class);
                method.invoke(obj, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int setBaseInfo(Context context, boolean sml, boolean zfb, String url) {
        // Unlike pay, this is not gated by sdkLoaded. It returns 1 when both reflective calls
        // succeed and 0 on any exception.
        int ret = 1;
        try {
            if (dexClassLoader == null) {
                this.createClassLoader(context);
            }
            Class clazz = dexClassLoader.loadClass("com.unipay.tools.MultimodeConfig");
            Method method0 = clazz.getMethod("setCallbackUrl", String.class);
            // setCallbackUrl is looked up with getMethod and called with the Class object as its
            // receiver. For a static method, invoke ignores the receiver.
            method0.invoke(clazz, url);

            Class<?> clazz1 = dexClassLoader.loadClass("com.unipay.unipay_sdk.UniPay");
            Constructor<?>[] cons1 = clazz1.getDeclaredConstructors();
            cons1[0].setAccessible(true);
            Object obj1 = cons1[0].newInstance();
            // This lookup happens only after the callback URL was set. If the first step throws,
            // the pay selection is never applied.
            Method method1 = clazz1.getDeclaredMethod("setPaySelected", boolean.class, boolean.class);
            method1.invoke(obj1, sml, zfb);
        } catch (Exception e) {
            ret = 0;
            e.printStackTrace();
        }
        return ret;
    }

    public void selectedsrv(Context context, String carrierInfo, String orderInfo) {
        // Carrier and order strings are passed through unchanged. Like pay, the call is ignored
        // until the SDK is loaded.
        if (sdkLoaded) {
            try {
                if (dexClassLoader == null) {
                    this.createClassLoader(context);
                }
                Class<?> clazz = dexClassLoader.loadClass("com.unipay.unipay_sdk.UniPay");
                Constructor<?>[] cons = clazz.getDeclaredConstructors();
                cons[0].setAccessible(true);
                Object obj = cons[0].newInstance();
                Method method = clazz.getDeclaredMethod("selectedsrv", Context.class, String.class, String.class);
                method.invoke(obj, context, carrierInfo, orderInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public int setCpOtherPay(Context context, boolean othertype) {
        // Like setBaseInfo, this runs without an sdkLoaded check and returns 1 or 0 depending on
        // whether the reflective call threw.
        int ret = 1;
        try {
            if (dexClassLoader == null) {
                this.createClassLoader(context);
            }
            Class<?> clazz1 = dexClassLoader.loadClass("com.unipay.unipay_sdk.UniPay");
            Constructor<?>[] cons1 = clazz1.getDeclaredConstructors();
            cons1[0].setAccessible(true);
            Object obj1 = cons1[0].newInstance();
            Method method1 = clazz1.getDeclaredMethod("setCpOtherPay", boolean.class);
            method1.invoke(obj1, othertype);
        } catch (Exception e) {
            ret = 0;
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 支付结果回调
     */
    public interface UnipayPayResultListener {
        /**
         * The failures raised in init and initSdk arrive here with an empty orderId, orderType
         * 10000 and code -1.
         */
        void PayResult(String orderId, int orderType, int code, String msg);

    }

    private static UnipayPayResultListener payResultListener;

    /**
     * This package-private accessor lets the payment message handler reach whichever listener the
     * latest init or pay call stored.
     */
    static UnipayPayResultListener getPayResultListener() {
        return payResultListener;
    }


    /***************
     * 单例
     ****************/
    private static Utils instance;

    /**
     * The instance is created on the first call, and the private constructor makes this the only
     * way to get one.
     */
    public static Utils getInstances() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    private Utils() {

    }

    public static final int SUCCESS = 1;// 支付结果为成功
    public static final int FAILED = 2;// 支付结果为失败
    public static final int CANCEL = 3;// 支付结果为取消
    // 增加沃计费,短信返回提示
    public static final int VAC_SEND = 8; // 服务器订购
    public static final int SMS_SEND = 5; // 短信支付订购
    public static final int MONTH_SEND = 11;
    public static final int UNMONTH_SEND = 12;
    public static final int DX_SMS_SEND = 13;

    public static final int CANCEL_FIRSTPAGE = 26;// 聚合支付界面
    // 取消支付
    public static final int CANCEL_VACPAYPAGE = 27;// 沃计费确认支付界面 - 取消支付
    public static final int CANCEL_OTHERPAYPAGE = 28;// 其他支付方式 - 取消支付

    public static final int CANCEL_CHANGECODE = 29;// 取消支付，返回计费代码（包括影响流水）

    public static final int CANCEL_VACYZM = 30;//沃计费成功取消

    // 沃计费,订购
    public static final int SUBCOMMIT_VAC = 20;
    public static final int SUCCESS_SMS = 21;// 成功短信返回
    // 支付宝WEB
    public static final int SUBCOMMIT_WEBALIPAY = 22;// 支付宝网页支付客户端回调（查询支付结果）
    public static final int SUCCESS_KALIPAY = 23;// 成功支付宝卡支付返回
    // 深圳付
    public static final int SUBCOMMIT_SZF = 24;// 深圳付网页支付客户端回调（查询支付结果）

    public static final int SUCCESS_EXCHANGECODE = 25;// 短信支付获取计费代码成功
}
