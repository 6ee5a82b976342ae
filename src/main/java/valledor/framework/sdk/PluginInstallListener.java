package valledor.framework.sdk;

/**
 * 插件下载、安装的回调接口定义
 *
 */
public interface PluginInstallListener {
	/**
	 * Result codes passed to onFinishDownload; success is 10, failure 11, user cancel 13.
	 */
	int RESULT_DOWNLOAD_FAILED =  11;
	int RESULT_DOWNLOAD_OK =  10;
	int RESULT_USER_CANCELED = 13;

	/**
	 * 插件下载进度通知接口
	 *
	 * @param appId           插件 id
	 * @param totalSize     插件文件总大小
	 * @param alreadyLoaded 已下载的数据大小
	 */
    void onDownloadProgress(String appId, int totalSize, int alreadyLoaded);

	/**
	 * 插件下载完成的通知接口
	 *
	 * @param appId        插件 id
	 * @param resultCode 下载结果
	 */
	void onFinishDownload(String appId, int resultCode);

}
