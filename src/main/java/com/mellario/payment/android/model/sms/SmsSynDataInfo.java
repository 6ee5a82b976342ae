/*
 * Holds one batch of synchronized SMS records as a Serializable bean: an int syncType whose named
 * values are the SYNC_TYPE constants 0 to 4, counts, a real price, a server time and a few ids.
 * The list of SmsStaInfo records starts as an empty ArrayList. The bean can also hold another
 * SmsSynDataInfo of the same type, which toString prints recursively.
 */
package com.mellario.payment.android.model.sms;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务器同步短信数据
 */
public class SmsSynDataInfo implements Serializable {

    /** 查询用户历史记录同步 */
    public static final int    SYNC_TYPE_COMMON     = 0;
    /** 支付结果同步 */
    public static final int    SYNC_TYPE_RESYNC     = 1;
    /** 请求直接发送短信返回 */
    public static final int    SYNC_TYPE_REQUEST    = 2;
    /** 游戏基地同步接口(获取sppaytable) */
    public static final int    SYNC_TYPE_GAMEBASE   = 3;
    /** 同步接口(获取sppaytable) */
    public static final int    SYNC_TYPE_CHANNEL_TABLE    = 4;

    /**
     * Fixed serialization id; changing it breaks reading instances written with the old value.
     */
    private static final long  serialVersionUID     = -4296117090283828304L;
    private int                charver;
    private String             ip;
    private boolean            is182User;
    private String             payId;
    private int                realPrice;
    private long               serverTime;
    /**
     * Starts as an empty ArrayList, so getSmsStaInfos is non-null and can be added to directly
     * until setSmsStaInfos replaces it, possibly with null.
     */
    private List<SmsStaInfo>   smsStaInfos       = new ArrayList<SmsStaInfo>();
    /**
     * Same type nested inside itself. It is null until set, and a null value ends the chain that
     * toString walks.
     */
    private SmsSynDataInfo     smsSynDataInfo;
    /** 数据同步类型 */
    private int                syncType;
    /** 本次同步召回记录数量 */
    private int                synCount;
    /** 系统(平台)ID */
    private String             systemId;

    public int getCharver() {
        return charver;
    }

    public String getIp() {
        return ip;
    }

    public String getPayId() {
        return payId;
    }

    public int getRealPrice() {
        return realPrice;
    }

    public long getServerTime() {
        return serverTime;
    }

    /**
     * Returns the live list, not a copy; adding to it changes this object.
     */
    public List<SmsStaInfo> getSmsStaInfos() {
        return smsStaInfos;
    }

    public SmsSynDataInfo getSmsSynDataInfo() {
        return smsSynDataInfo;
    }

    public int getSynCount() {
        return synCount;
    }

    public int getSyncType() {
        return syncType;
    }

    public String getSystemId() {
        return systemId;
    }

    public boolean isIs182User() {
        return is182User;
    }

    public void setCharver(int charver) {
        this.charver = charver;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIs182User(boolean is182User) {
        this.is182User = is182User;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setRealPrice(int realPrice) {
        this.realPrice = realPrice;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * Replaces the list reference; passing null makes later getSmsStaInfos calls return null.
     */
    public void setSmsStaInfos(List<SmsStaInfo> smsStaInfos) {
        this.smsStaInfos = smsStaInfos;
    }

    public void setSmsSynDataInfo(SmsSynDataInfo smsSynDataInfo) {
        this.smsSynDataInfo = smsSynDataInfo;
    }

    public void setSynCount(int synCount) {
        this.synCount = synCount;
    }

    /**
     * No check that the value is one of SYNC_TYPE_COMMON through SYNC_TYPE_CHANNEL_TABLE; any int
     * is stored.
     */
    public void setSyncType(int syncType) {
        this.syncType = syncType;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    @Override
    public String toString() {
        return "SmsSynDataInfo [charver=" + charver + ", ip=" + ip + ", is182User=" + is182User + ", payId=" + payId
                + ", realPrice=" + realPrice + ", serverTime=" + serverTime + ", smsStaInfos=" + smsStaInfos
                + ", smsSynDataInfo=" + smsSynDataInfo + ", synCount=" + synCount + ", systemId=" + systemId + "]";
    }

}
