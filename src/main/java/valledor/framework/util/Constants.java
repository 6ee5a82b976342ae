/*
 * Holds the shared keys, action names, numeric codes and update-check endpoint that the framework
 * uses; it has no behaviour of its own. The non-final static fields can be reassigned at runtime.
 * The final int and String constants are compile-time constants that Java copies into every class
 * that reads them, so changing one means recompiling those readers. URL_CHECK_UPDATE is
 * concatenated once, when the class initializes, so assigning SERVER_HOST or PATH_APP_CHECK later
 * leaves it unchanged.
 */
package valledor.framework.util;

public class Constants {
	// SERVER
	public static String SERVER_HOST = "https://203.0.113.10/";
	/**
	 * Not final, so code can switch it at runtime and later reads see the new value; it starts as
	 * true.
	 */
	public static boolean sIsDebugLog = true;
	// SAS API
	public static String PATH_APP_CHECK = "SAFUpgradeServer/check";;
	// SAS更新使用的URL
	public static String URL_CHECK_UPDATE = SERVER_HOST + PATH_APP_CHECK;

	// Service名称
	public static String IAP_COMPONENT_SERVICE_ACTION = "com.aspire.purchaseservice.BIND";
	/**
	 * The action name used to bind to the framework service, kept separate from its class name on
	 * the next line.
	 */
	public static String SAF_FRAMEWORK_SERVICE_ACTION = "valledor.framework.sdk.ISAFFramework";	
	public static String SAF_FRAMEWORK_SERVICE_NAME = "valledor.framework.SafFrameworkManager";
	
	/**
	 * A mutable switch that defaults to true, paired with the "test" flag string below.
	 */
	public static boolean sIsIAPtestVersion = true;
	public static String SAF_COMPONENT_TEST_FLAG = "test";
	public static String IAP_COMPONENT_PACKAGE_NAME = "mm.purchasesdk.iapservice";
	
	// SharedPreference Name
	public static final String PREFERENCE_SAF = "valledor.framework_preferences";
	// timer key in the preferences
	public static final String PREFERENCE_KEY_TIMER = "timer";

	// INTENT PARAMETER NAME
	public static final String INTENT_IAP_APK_SIZE = "iapApkSize";
	/**
	 * The intent extras come in pairs, an iap and a framework (fw) key for each of size, version,
	 * downloading state and file name, so the two packages can be described in the same intent.
	 */
	public static final String INTENT_FRAMEWORK_APK_SIZE = "fwApkSize";
	public static final String INTENT_FRAMEWORK_VERSION = "fwApkVersion";
	public static final String INTENT_IAP_VERSION = "iapApkVersion";
	public static final String INTENT_IAP_IS_DOWNLOADING = "iapIsDownloading";
	public static final String INTENT_FRAMEWORK_IS_DOWNLOADING = "fwIsDownloading";
	public static final String INTENT_FRAMEWORK_FILE_NAME = "fwFileName";
	public static final String INTENT_IAP_FILE_NAME = "iapFileName";
	/**
	 * PREFERENCE_SAF is this package name with "_preferences" appended, which matches the name
	 * Android gives a package's default shared preferences file.
	 */
	public static final String FRAMEWORK_PACKAGE_NAME = "valledor.framework";
	/* 更新频率 */
	public static final int UPDATE_FREQUENCY_NONE = 10000;
	/**
	 * The three frequency codes are distinct integer tags, so compare them by equality and not as
	 * ordered amounts.
	 */
	public static final int UPDATE_FREQUENCY_DAILY = 10001;
	public static final int UPDATE_FREQUENCY_WEEKLY = 10003;

	/* 设置文件字段 */
	public static final String APP_UPDATE_TYPE = "appUpdateType";

	// 更新类型
	public final static String UPDATE_TYPE_APK = "apk";
	public final static String UPDATE_TYPE_PATCH = "patch";
	// HTTP
	public static final int HTTP_RETRY_COUNT = 4;
	// Framework 内部版本号
	public static final int SERVICE_VERSION = 900;
	// Action name
	public static String ACTION_TO_INSTALL = "valledor.framework.ACTION_TO_INSTALL";
	public static String ACTION_TO_INSTALL_IAP = "valledor.framework.ACTION_TO_INSTALL_IAP";
	public static String ACTION_TO_INSTALL_BOTH = "install_both";
	public static String ACTION_NETWORK_ERROR = "valledor.framework.ACTION_NETWORK_ERROR";
	public static String ACTION_TO_UPDATE = "valledor.framework.ACTION_TO_UPDATE";
	/**
	 * Final, unlike the action names above it, so readers get its value inlined.
	 */
	public static final String INTENT_IS_MANDATORYUPDATE = "isMandatoryUpdate";
	// 检查更新KEY
	public static final String NOTIFICATION_UPDATE_ACTION_NAME = "actionName";
	public static final String NOTIFICATION_UPDATE_TYPE = "UpdateType";
	/* 通知ID */
	public static final int NOTIFICATION_FRAMEWORK_UPDATE = 30001;
	/**
	 * Android replaces a posted notification that has the same id. The separate framework, IAP and
	 * combined ids therefore each keep their own notification slot.
	 */
	public static final int NOTIFICATION_IAP_UPDATE = 30002;
	public static final int NOTIFICATION_BOTH_UPDATE = 30003;
	
	public static String SAF_COMPONENT_KEY = "android.intent.category.VALLEDOR.COMPONENT";
	public static String ACTION_CALLER_PKG = "saf.framework.CALLER_PKG";
	
	/**
	 * default exception code data
	 */
	public static final int EXCEPTION_SAF_APKDOWNLOADTASK_GETDATA_ERROR = 500001;
	/**
	 * The exception codes are grouped by their leading digits, one block per component (download
	 * task 5000xx, framework 510xxx, QueryTask 511xxx, PackageUtil 512xxx, AuthUtil 514xxx,
	 * manager 520xxx, update manager 530xxx, PluginInfo 540xxx, database 550xxx). Every value in
	 * this class is distinct.
	 */
	public static final int EXCEPTION_SAF_APKDOWNLOADTASK_CLIENTPROTOCOL_ERROR = 500002;
	public static final int EXCEPTION_SAF_APKDOWNLOADTASK_HTTPCONNECT_ERROR = 500003;
	
	public static final int EXCEPTION_SAF_FRAMEWORK_BIND_SERVICE = 510001;
	public static final int EXCEPTION_SAF_FRAMEWORK_GETPLUGININO_SERVICE_CRASH = 510002;
	public static final int EXCEPTION_SAF_FRAMEWORK_DOWNLOADPLUGIN_SERVICE_CRASH = 510003;
	public static final int EXCEPTION_SAF_FRAMEWORK_STARTCHECKUPDATE_SERVICE_CRASH = 510006;
	public static final int EXCEPTION_SAF_FRAMEWORK_CANCEL_SERVICE_CRASH = 510008;
	public static final int EXCEPTION_SAF_FRAMEWORK_CANCELALL_SERVICE_CRASH = 510009;
	public static final int EXCEPTION_SAF_FRAMEWORK_GETFRAMEWORKVERSION_SERVICE_CRASH = 510010;
	public static final int EXCEPTION_SAF_FRAMEWORK_CHECK_DEDICAT_ACTIONNAME_CRASH = 510017;
	
	public static final int EXCEPTION_SAF_FRAMEWORKMANAGER_DOWNLOAD_PROGRESS = 520002;
	public static final int EXCEPTION_SAF_FRAMEWORKMANAGER_FINISH_DOWNLOAD = 520003;
	
	public static final int EXCEPTION_SAF_UPDATEMANAGER_CHECKAPKUPDATE_JASONANALYZE = 530001;
	
	// QueryTask
	public static final int EXCEPTION_SAF_QUERYTASK_MAKEENTITY_ERROR = 511001;
	/**
	 * The QueryTask codes run from 511001 to 511005 with no gaps.
	 */
	public static final int EXCEPTION_SAF_QUERYTASK_PARSERESULTENTITY_ERROR = 511002;
	public static final int EXCEPTION_SAF_QUERYTASK_GETRESULTENTITY_ERROR = 511003;
	public static final int EXCEPTION_SAF_QUERYTASK_CLIENTPROTOCOL_ERROR = 511004;
	public static final int EXCEPTION_SAF_QUERYTASK_CHECKHEADER_ERROR = 511005;
	
	// PackageUtil
	public static final int EXCEPTION_SAF_PACKAGEUTIL_GETPACKAGECNNAME_NAMENOTFOUND_ERROR = 512002;
	public static final int EXCEPTION_SAF_PACKAGEUTIL_GETPACKAGEVERSION_NAMENOTFOUND_ERROR = 512003;
	
	// Framework.DB
	public static final int EXCEPTION_SAF_FRAMEWORKDB_INIT_CREATETABLE_ERROR = 550001;
	/**
	 * The database codes skip numbers (550004, then 550007, then 550010), so a new code has to be
	 * checked against the existing ones to stay unique.
	 */
	public static final int EXCEPTION_SAF_FRAMEWORKDB_INSERTPLUGININFO_ERROR = 550002;
	public static final int EXCEPTION_SAF_FRAMEWORKDB_UPDATEPLUGINVERSION_ERROR = 550003;
	public static final int EXCEPTION_SAF_FRAMEWORKDB_UPDATEPLUGINUPDATESTATUS_ERROR = 550004;
	public static final int EXCEPTION_SAF_FRAMEWORKDB_UPDATEAPPDIGEST_ERROR = 550007;
	public static final int EXCEPTION_SAF_FRAMEWORKDB_SELECTALL_ERROR = 550010;
	public static final int EXCEPTION_SAF_FRAMEWORKDB_ISHASUPDATE_ERROR = 550013;
	public static final int EXCEPTION_SAF_FRAMEWORKDB_DELETEPLUGINSINFO_ERROR = 550017;
	
	// AuthUtil
	public static final int EXCEPTION_SAF_AUTHUTIL_GETMD5_ERROR = 514001;
	
	// PluginInfo
	public static final int EXCEPTION_SAF_PLUGININFO_CREATEPLUGININFO_JASONANALYZE = 540001;

}
