/*
 * Gathers every value of one order commit into a mutable bean: each field has a getter that
 * returns it as stored and a setter that stores the argument as given, with no checks, so null,
 * empty and out-of-range values all pass through. It extends TerminalInfo and reads getImsi,
 * getImei and getUserUUID from it only in toMainString. SMS data comes in by reference through a
 * single SmsSynDataInfo, a list of them and a PrefetchPriceInfo. There are two text forms:
 * toMainString prints a short subset, and toString prints every field of this class followed by
 * the parent's own toString.
 */
package com.mellario.payment.android.model.sms;

import com.mellario.payment.android.model.common.TerminalInfo;

import java.util.List;
import java.util.Map;

public class CommitOrderInfo extends TerminalInfo {

    /**
     * Fixed id for Java serialization; if it changes, streams written with the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 305747347559108367L;
    /** 应用Id */
    private String            appId;
    /** 应用名称 */
    private String            appName;
    /** 应用渠道 */
    private String            appStoreChannel;
    /** 渠道方用户id */
    private String            appUserAccount;
    /** 应用(游戏)版本 */
    private String            appVersion;
    /** SP ChannelId */
    private String            channelId;
    /**
     * No initializer, so this map is null until setCpOrderInfoMap runs. The setter keeps the
     * caller's map object, so later edits to that map show up here and in both text forms.
     */
    private Map<String, String> cpOrderInfoMap;
    /** 游戏类型 */
    private String            gameType;

    /** 标记用户是否已进行过“切点”操作 */
    private String            havePayPointFile = "0";
    /** 具体实例ID */
    private String            instanceID;
    /** 上次预获取计费点的日期 */
    private String            lastPrefetchPriceDate;

    /** 当前渠道号 */
    private String            marketChannel;
    /** 第三方应用开发商id */
    private String            merchantId;
    /** 商户签名 */
    private String            merchantSign;
    /** 计费结果异步通知接口(URL) */
    private String            notifyAddress;
    /** 商品描述 */
    private String            orderDesc;
    /** 商户订单*/
    private String            orderId;

    /** 商品名称 */
    private String            orderTitle;
    /** 支付方式 */
    private String            payMethod;
    /** 计费点编码 */
    private String            payPointNum;
    /**
     * List of SMS sync records, null until set. Nothing ties it to the single smsSynDataInfo field
     * below, and either one can be set on its own.
     */
    private List<SmsSynDataInfo> paySmsSynDataInfos;
    /** 支付类型 */
    private String            payType;

    /** 扩展1 */
    private String            pluginExt1;
    /** 扩展2 */
    private String            pluginExt2;
    /** 扩展3 */
    private String            pluginExt3;
    /**
     * Plain string with no default; only its getter and toString read it.
     */
    private String            portalId;

    /**
     * Nested prefetch values. toString embeds this object's own toString, or the word null when it
     * is unset.
     */
    private PrefetchPriceInfo prefetchPriceInfo;
    /** 本次交易金额 */
    private String            price;
    /**
     * Kept apart from notifyAddress. Only notifyAddress appears in toMainString, while both appear
     * in toString.
     */
    private String            priceNotifyAddress;
    /** 预留字段1 */
    private String            reserved1;
    /** 预留字段2 */
    private String            reserved2;
    /** 预留字段3 */
    private String            reserved3;

    /** SKY ID */
    private String            skyId;
    /**
     * Single SMS sync record, independent of paySmsSynDataInfos; null until set.
     */
    private SmsSynDataInfo    smsSynDataInfo;
    /** 计费点使用次数/日 */
    private int               sumday;
    /** 计费点使用次数/月 */
    private int               summonth;

    /** 系统(平台)ID */
    private String            systemId;

    /** 标记该次交易是否是第三方预获取商品 */
    private boolean           thirdPrefetch;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppStoreChannel() {
        return appStoreChannel;
    }

    public String getAppUserAccount() {
        return appUserAccount;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Returns the stored map itself, not a copy, so a caller can change this object's contents
     * through it.
     */
    public Map<String, String> getCpOrderInfoMap() {
        return cpOrderInfoMap;
    }

    public String getGameType() {
        return gameType;
    }

    /**
     * Returns the string "0" on a fresh instance, because the field is initialized rather than
     * left null.
     */
    public String getHavePayPointFile() {
        return havePayPointFile;
    }

    public String getInstanceID() {
        return instanceID;
    }

    public String getLastPrefetchPriceDate() {
        return lastPrefetchPriceDate;
    }

    public String getMarketChannel() {
        return marketChannel;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantSign() {
        return merchantSign;
    }

    public String getNotifyAddress() {
        return notifyAddress;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getPayPointNum() {
        return payPointNum;
    }

    /**
     * Returns null on a fresh instance. Unlike the record list in SmsSynDataInfo, this list is not
     * given an empty initial value.
     */
    public List<SmsSynDataInfo> getPaySmsSynDataInfos() {
        return paySmsSynDataInfos;
    }

    public String getPayType() {
        return payType;
    }

    public String getPluginExt1() {
        return pluginExt1;
    }

    public String getPluginExt2() {
        return pluginExt2;
    }

    public String getPluginExt3() {
        return pluginExt3;
    }

    public String getPortalId() {
        return portalId;
    }

    public PrefetchPriceInfo getPrefetchPriceInfo() {
        return prefetchPriceInfo;
    }

    /**
     * The amount is held as a String here, while PrefetchPriceInfo and SmsStaInfo keep price as an
     * int. This class does no parsing or conversion between the two.
     */
    public String getPrice() {
        return price;
    }

    public String getPriceNotifyAddress() {
        return priceNotifyAddress;
    }

    public String getReserved1() {
        return reserved1;
    }

    public String getReserved2() {
        return reserved2;
    }

    public String getReserved3() {
        return reserved3;
    }

    public String getSkyId() {
        return skyId;
    }

    public SmsSynDataInfo getSmsSynDataInfo() {
        return smsSynDataInfo;
    }

    /**
     * Returns 0 until setSumday is called, since int fields default to zero.
     */
    public int getSumday() {
        return sumday;
    }

    public int getSummonth() {
        return summonth;
    }

    public String getSystemId() {
        return systemId;
    }

    /**
     * False on a fresh instance, the default for a boolean field.
     */
    public boolean isThirdPrefetch() {
        return thirdPrefetch;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppStoreChannel(String appStoreChannel) {
        this.appStoreChannel = appStoreChannel;
    }

    public void setAppUserAccount(String appUserAccount) {
        this.appUserAccount = appUserAccount;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Keeps the caller's map reference as is; no copy is made.
     */
    public void setCpOrderInfoMap(Map<String, String> cpOrderInfoMap) {
        this.cpOrderInfoMap = cpOrderInfoMap;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    /**
     * Overwrites the "0" default with any value, including null, after which getHavePayPointFile
     * returns null.
     */
    public void setHavePayPointFile(String havePayPointFile) {
        this.havePayPointFile = havePayPointFile;
    }

    public void setInstanceID(String instanceID) {
        this.instanceID = instanceID;
    }

    public void setLastPrefetchPriceDate(String lastPrefetchPriceDate) {
        this.lastPrefetchPriceDate = lastPrefetchPriceDate;
    }

    public void setMarketChannel(String marketChannel) {
        this.marketChannel = marketChannel;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantSign(String merchantSign) {
        this.merchantSign = merchantSign;
    }

    public void setNotifyAddress(String notifyAddress) {
        this.notifyAddress = notifyAddress;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setPayPointNum(String payPointNum) {
        this.payPointNum = payPointNum;
    }

    /**
     * Stores the list reference as given; passing null puts the field back in its initial state.
     */
    public void setPaySmsSynDataInfos(List<SmsSynDataInfo> paySmsSynDataInfos) {
        this.paySmsSynDataInfos = paySmsSynDataInfos;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPluginExt1(String pluginExt1) {
        this.pluginExt1 = pluginExt1;
    }

    public void setPluginExt2(String pluginExt2) {
        this.pluginExt2 = pluginExt2;
    }

    public void setPluginExt3(String pluginExt3) {
        this.pluginExt3 = pluginExt3;
    }

    public void setPortalId(String portalId) {
        this.portalId = portalId;
    }

    public void setPrefetchPriceInfo(PrefetchPriceInfo prefetchPriceInfo) {
        this.prefetchPriceInfo = prefetchPriceInfo;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceNotifyAddress(String priceNotifyAddress) {
        this.priceNotifyAddress = priceNotifyAddress;
    }

    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1;
    }

    public void setReserved2(String reserved2) {
        this.reserved2 = reserved2;
    }

    public void setReserved3(String reserved3) {
        this.reserved3 = reserved3;
    }

    public void setSkyId(String skyId) {
        this.skyId = skyId;
    }

    public void setSmsSynDataInfo(SmsSynDataInfo smsSynDataInfo) {
        this.smsSynDataInfo = smsSynDataInfo;
    }

    /**
     * No range check: a negative or zero count is stored as is, and so is a value larger than
     * summonth.
     */
    public void setSumday(int sumday) {
        this.sumday = sumday;
    }

    public void setSummonth(int summonth) {
        this.summonth = summonth;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public void setThirdPrefetch(boolean thirdPrefetch) {
        this.thirdPrefetch = thirdPrefetch;
    }

    /**
     * Builds a short summary from cpOrderInfoMap, notifyAddress and three device values taken from
     * the parent's getters. The map prints through its own toString, so a map holding a=1 with no
     * address set gives "CommitOrderInfo [cpOrderInfoMap={a=1}, notifyAddress=null, imsi=...".
     */
    public String toMainString() {
        return "CommitOrderInfo [cpOrderInfoMap=" + cpOrderInfoMap + ", notifyAddress="
                + notifyAddress + ", imsi=" + getImsi() + ", imei=" + getImei() + ", userUUID="
                + getUserUUID() + "]";
    }

    /**
     * Concatenates every instance field of this class in declaration order, with null fields
     * printed as null, and then appends the parent's toString under the label toString().
     */
    @Override
    public String toString() {
        // Nested SmsSynDataInfo values print through their own toString, including any
        // SmsSynDataInfo they in turn hold, so the output grows with the depth of nesting.
        return "CommitOrderInfo [appId=" + appId + ", appName=" + appName + ", appStoreChannel="
                + appStoreChannel + ", appUserAccount=" + appUserAccount + ", appVersion="
                + appVersion + ", channelId=" + channelId + ", cpOrderInfoMap=" + cpOrderInfoMap
                + ", gameType=" + gameType + ", havePayPointFile=" + havePayPointFile
                + ", instanceID=" + instanceID + ", lastPrefetchPriceDate=" + lastPrefetchPriceDate
                + ", marketChannel=" + marketChannel + ", merchantId=" + merchantId
                + ", merchantSign=" + merchantSign + ", notifyAddress=" + notifyAddress
                + ", orderDesc=" + orderDesc + ", orderId=" + orderId + ", orderTitle=" + orderTitle
                + ", payMethod=" + payMethod + ", payPointNum=" + payPointNum
                + ", paySmsSynDataInfos=" + paySmsSynDataInfos + ", payType=" + payType
                + ", pluginExt1=" + pluginExt1 + ", pluginExt2=" + pluginExt2 + ", pluginExt3="
                + pluginExt3 + ", portalId=" + portalId + ", prefetchPriceInfo="
                + prefetchPriceInfo + ", price=" + price + ", priceNotifyAddress="
                + priceNotifyAddress + ", reserved1=" + reserved1 + ", reserved2=" + reserved2
                + ", reserved3=" + reserved3 + ", skyId=" + skyId + ", smsSynDataInfo="
                + smsSynDataInfo + ", sumday=" + sumday + ", summonth=" + summonth + ", systemId="
                + systemId + ", thirdPrefetch=" + thirdPrefetch + ", toString()=" + super.toString()
                + "]";
    }

}
