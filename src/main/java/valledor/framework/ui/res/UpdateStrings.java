/*
 * Constant Chinese texts for the update flow: screen titles, button labels, progress and error
 * messages, and must-upgrade notices. Several titles and messages match literals written inline in
 * UpdateDialog.showState, so a wording change has to be made in both places.
 */
package valledor.framework.ui.res;

public final class UpdateStrings {
    private static String upgradeTitle = "升级提示";

    private static String newVersionTitle = "新版本可用";

    private static String downloadErrorTitle = "下载出错";

    private static String downloadErrorPromptTitle = "中国移动话费支付服务下载出错提示";

    private static String appName = "SAF能力管理框架";

    private static String newVersionDownloadingTitle = "新版本下载中";

    private static String upgradeNow = "立即升级";

    private static String backgroundDownload = "后台下载";

    private static String cancelLabel = "取消";

    private static String installLabel = "安装";

    private static String saveTrafficUpgrade = "省流量升级";

    private static String retryLabel = "重试";

    private static String dontRemindLabel = "不再提醒";

    private static String downloadingMessage = "中国移动话费支付服务新版本正在下载，请稍候。";

    /**
     * The %s placeholder takes the package size in kilobytes, e.g.
     * String.format(newVersionSizeMessage, "512") puts 512 before the KB unit.
     */
    private static String newVersionSizeMessage =
            "您手机上的中国移动话费支付服务有新版本（大小：%sKB）可供升级。";

    private static String downloadCompleteQuestion =
            "中国移动话费支付服务新版本已经下载完毕，是否安装？";

    private static String downloadErrorMessage =
            "中国移动话费支付服务下载出错，请检查网络后重试。";

    private static String downloadProgressLabel = "下载进度";

    private static String downloadCompleteMessage =
            "您手机上的中国移动话费支付服务新版本已经下载完成，是否安装？";

    private static String installLaterMessage =
            "更新下载完毕，中国移动话费支付服务当前正在运行中，将在下一次启动时安装。";

    private static String downloadingEllipsisMessage = "中国移动话费支付服务下载中...";

    private static String checkNetworkRetryMessage = "请检查网络并点击重试";

    private static String upgradePromptMessage =
            "升级新版本，更便捷，更安全地使用话费进行快捷支付，是否下载？";

    /**
     * Three must-upgrade texts: one before using the service, one before continuing a payment, and
     * one after a failed download.
     */
    private static String mustUpgradeMessage = "您需要升级此版本才能使用支付服务";

    private static String mustUpgradeContinueMessage = "您需要升级后才能继续支付";

    private static String downloadFailedMustUpgradeMessage = "下载失败，您需要升级后才能继续支付";
}
