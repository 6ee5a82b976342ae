/*
 * PluginInfo holds one plugin's metadata in mutable public fields, filled either by fromJson or by
 * the constructors and setters. buildPluginsParam and buildPluginParam turn plugins into a request
 * string shaped like an object keyed by action name. Each value in that string is an array of the
 * version, the result of PluginStatusHelper.getPluginStatus and a digest array. toString dumps the
 * fields for logging. The class keeps no shared state beyond the timerKey and logTag constants.
 */
package valledor.framework.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import valledor.framework.sdk.util.PluginStatusHelper;

/**
 * 插件对象
 * 
 */
public final class PluginInfo {
	
	/**
	 * Used twice: as the key looked up inside the nested app_policy JSON, and as the value stored
	 * in policyName when that key is found.
	 */
	private static String timerKey = "Timer";
	private static final String logTag = "PluginInfo";

	//业务名称
	public String appName = "";
	
	//应用包名
	public String packageName = "";
	
	//动作名称
	public String actionName = "";
	
	//当前版本
	public int version = -1;
	
	//最新版本
	public int latestVersion = -1;
	
	//下载链接
	public String downloadUrl = "";

	//证书摘要
	public String certDigest = "";

	//是否强制安装
	public boolean option = false;

	//是否启用
	public boolean enabled = false;

	//是否正在下载
	public boolean downloading = false;

	//服务描述
	public String description = "";

	//下载模式
	public String updateType = "";
	
	//插件大小
	public String size = "";
	
	//升级策略
	public String policyName = "";

	//定时升级
	public int timerValue = -1;
	
	//延迟安装
	public boolean installLater = false;
	
	//状态
	private int state = 0;
	
	//更新时间戳
	private long timestamp = 0;
	
	public PluginInfo(){
		
	}
	
	public PluginInfo(String action, int version) {
		this.actionName = action;
		this.version = version;
	}

	public void setInstallLater(boolean isInstallLater){
		installLater = isInstallLater;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getVersion() {
		return version;
	}

	public boolean isEnabled() {
		return enabled;
	}


	public void setLatestVersion(int version) {
		this.latestVersion = version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public boolean isOption() {
		return option;
	}

	public void setDownloading(boolean downloading) {
		this.downloading = downloading;
	}

	public String getCertDigest() {
		return certDigest;
	}

	public String getDescription() {
		return description;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String s) {
		appName = s;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String s) {
		actionName = s;
	}

	public String getPolicyName() {
		return policyName;
	}

	public int getTimerValue() {
		return timerValue;
	}

	public String getUpdateType() {
		return updateType;
	}

	public String getSize() {
		return size;
	}

	/**
	 * 通过json对象组织插件信息
	 * 
	 * @param json object to parse
	 * @return plugin object
	 */
	public static PluginInfo fromJson(JSONObject json) {
		// A field whose key is absent from the JSON keeps its default, so a missing app_version
		// leaves version at -1 and a missing app_url leaves downloadUrl empty.
		PluginInfo plugin = new PluginInfo();
		try {
			if (json.has("app_name")) {
				plugin.appName = json.getString("app_name");
			}
			if (json.has("app_action_name")) {
				plugin.actionName = json.getString("app_action_name");
			}
			if(json.has("app_package_name")){
				plugin.packageName = json.getString("app_package_name");
			}

			if (json.has("app_version")) {
				plugin.version = json.getInt("app_version");
			}

			if (json.has("app_url")) {
				plugin.downloadUrl = json.getString("app_url");
			}

			if (json.has("app_cert_digest")) {
				plugin.certDigest = json.getString("app_cert_digest");
			}

			if (json.has("app_option")) {
				// app_option and app_is_downloading are read as ints where only 1 means true, for
				// example 2 gives false. app_enable, by contrast, must be a JSON boolean.
				plugin.option = json.getInt("app_option") == 1;
			}

			if (json.has("app_enable")) {
				plugin.enabled = json.getBoolean("app_enable");
			}

			if (json.has("app_is_downloading")) {
				plugin.downloading = json.getInt("app_is_downloading") == 1;
			}
			if (json.has("app_description")){
				plugin.description = json.getString("app_description");
			}

			//升级策略
			if(json.has("app_policy")){
				// app_policy holds JSON text that is parsed a second time, and only the Timer key
				// is recognised. For example "{\"Timer\":30}" gives policyName "Timer" and
				// timerValue 30. Any other key leaves policyName empty and timerValue at -1.
				String policy = json.getString("app_policy");
				JSONObject policyJson = new JSONObject(policy);
				if(policyJson.has(timerKey)){
					plugin.policyName = timerKey;
					plugin.timerValue = policyJson.getInt(timerKey);
				}
			}

			//插件大小
			if(json.has("app_size")){
				plugin.size = json.getString("app_size");
			}

			//下载模式
			if (json.has("app_update_type")){
				plugin.updateType = json.getString("app_update_type");
			}
		} catch (Exception e) {
		    // Any failure, such as a wrong value type or malformed policy text, stops parsing at
		    // that key. Fields set before it are kept, later ones keep their defaults, and the
		    // partly filled object is still returned.
		    Log.e(logTag, "SAF-A Exception:540001");
			e.printStackTrace();
		}
		return plugin;
	}

	/** 构建插件信息请求参数JSON对象
	 * @param ctx 上下文环境
	 * @param plugins 待探测的插件
	 * @param certDigestArray 签名摘要JSON数组，只附加到第一个插件
	 * @return 请求参数字符串，插件列表为空时返回空串
	 */
	public static String buildPluginsParam(Context ctx, List<PluginInfo> plugins, String certDigestArray) {
		// A null or empty list yields an empty string rather than "{}".
		if (plugins != null && !plugins.isEmpty()) {
			StringBuilder buf = new StringBuilder();
			buf.append('{');
			for (Iterator<PluginInfo> iter = plugins.iterator(); iter.hasNext();) {
				PluginInfo plugin = iter.next();

				// The action name is written raw, without quotes or escaping, so the result is not
				// strict JSON.
				buf.append(plugin.actionName);
				buf.append(':');
				
				buf.append("[");
				{
					buf.append(plugin.version);
					buf.append(",");
					buf.append(PluginStatusHelper.getPluginStatus(ctx,plugin.actionName, 10000));
					buf.append(",");
					
					// The digest array goes only on the first plugin. Clearing the local copy
					// makes every later plugin get "[]". For example, plugins a v3 and b v5 with
					// digest ["x"] give {a:[3,s1,["x"]],b:[5,s2,[]]}, where s1 and s2 are the
					// status values.
					if (!TextUtils.isEmpty(certDigestArray)) {
						buf.append(certDigestArray);
						certDigestArray = null;
					} else {
						buf.append("[]");
					}
				}
				buf.append("]");

				// Appending the comma only while another element follows avoids a trailing comma
				// before the closing brace.
				if (iter.hasNext()) {
					buf.append(',');
				}
			}
			buf.append('}');
			return buf.toString();
		}
		return "";
	}
	/**
	 * 构建插件信息请求参数JSON对象
	 * @param ctx 上下文环境
	 * @param plugin 待探测的插件
	 * @return 请求参数字符串，插件为空时返回空串
	 */
	public static String buildPluginParam(Context ctx, PluginInfo plugin) {
		if(null == plugin){
			return "";
		}
		StringBuilder buf = new StringBuilder();
		buf.append('{');
		buf.append(plugin.actionName);
		buf.append(':');
		
		buf.append("[");
		{
			// A version of zero or less, including the default -1, is sent as 1.
			// buildPluginsParam, unlike this method, sends the version unchanged.
			buf.append(plugin.version<=0?1:plugin.version);
			buf.append(",");
			buf.append(PluginStatusHelper.getPluginStatus(ctx,plugin.actionName, 10000));
			buf.append(",");
			
			// No digest is ever attached here, so the third element is always an empty array.
			buf.append("[]");
		}
		buf.append("]");
		buf.append('}');
		return buf.toString();
	}

	/**
	 * Produces the package names comma-joined inside brackets without quoting, for example
	 * [com.a,com.b]. A null or empty list gives an empty string.
	 */
	private static String joinPackageNames(List<PluginInfo> plugins) {
		if (plugins != null && !plugins.isEmpty()) {
			StringBuilder buf = new StringBuilder();
			buf.append('[');
			for (Iterator<PluginInfo> iter = plugins.iterator(); iter.hasNext();) {
				buf.append(iter.next().packageName);
				if (iter.hasNext()) {
					buf.append(',');
				}
			}
			buf.append(']');
			return buf.toString();
		}
		return "";
	}

	@Override
	public String toString() {
		// updatingProgress and timeout are printed as the constant "0", not read from any field.
		// policyName, timerValue, state and timestamp are not printed at all.
		StringBuilder builder = new StringBuilder();
		builder.append("PluginInfo [");
		builder.append("app_name=");
		builder.append(appName);
		builder.append(", app_action_name=");
		builder.append(actionName);
		builder.append(", app_package=");
		builder.append(packageName);
		builder.append(", app_version=");
		builder.append(version);
		builder.append(", app_version_latest=");
		builder.append(latestVersion);
		builder.append(", app_apk=");
		builder.append(downloadUrl);
		builder.append(", app_size=");
		builder.append(size);
		builder.append(", app_update_type=");
		builder.append(updateType);
		builder.append(", app_cert_digest=");
		builder.append(certDigest);
		builder.append(", app_option=");
		builder.append(option);
		builder.append(", app_enable=");
		builder.append(enabled);
		builder.append(", app_is_downloading=");
		builder.append(downloading);
		builder.append(", app_description=");
		builder.append(description);
		builder.append(", installLater=");
		builder.append(installLater);
		builder.append(", updatingProgress=");
		builder.append("0");
		builder.append(", timeout=");
		builder.append("0");
		builder.append("]");
		return builder.toString();
	}

}
