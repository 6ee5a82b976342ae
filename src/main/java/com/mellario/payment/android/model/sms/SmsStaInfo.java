/*
 * Records one SMS payment send and its reply message as a Serializable mutable bean: contents,
 * phone numbers, timestamps, price, status and failure codes, and the user's choice. Statuses and
 * failure codes are public int constants in two sets that share no number: the statuses are -1, 0
 * to 6, 606 to 611 and 700, and the failure codes are 501 to 508 and 600 to 605. A fresh instance
 * starts with both statuses at SMS_STATUS_NOT_INIT, both failure codes at 0, userSelect at
 * USER_SELECT_D and payRealSucc at 1. The setters store any value without checking it against the
 * constants.
 */
package com.mellario.payment.android.model.sms;

import java.io.Serializable;

public class SmsStaInfo implements Serializable {

    /** 已发送待支付 */
    public static final int SMS_STATUS_SEND_SUCCESS           = 0;
    /** 短信发送失败 */
    public static final int SMS_STATUS_FAILED                 = 1;
    /** 短信发送超时 */
    public static final int SMS_STATUS_TIMEOUT                = 2;
    /** 短信发送失败-取消 */
    public static final int SMS_STATUS_CANCEL                 = 3;
    /** 短信发送失败-错误 */
    public static final int SMS_STATUS_SENDERR                = 4;
    /** 短信发送失败-未回抄短信 */
    public static final int SMS_STATUS_NORECVSMS              = 5;
    /** 短信发送失败-撤销回抄短信 */
    public static final int SMS_STATUS_CONCEL_REVERT          = 6;
    /** 已发送待支付，但数量超标 */
    public static final int SMS_STATUS_SEND_SUMLATE           = 606;
    /** 短信校验错误 */
    public static final int SMS_STATUS_VERIFYCODE_FAILED      = 607;
    /** 请求短信校验码，接口异常 */
    public static final int SMS_STATUS_VERIFYCODE_FAILNET     = 608;
    /** 请求计费点地址，接口异常 */
    public static final int SMS_STATUS_RDOSPURL_FAILED        = 609;
    /** 请求支付地址，接口异常 */
    public static final int SMS_STATUS_RDOPAYURL_FAILED       = 610;
    /** 用户鉴权失败 */
    public static final int SMS_STATUS_USERAUTH_FAILED        = 611;
    /** 短信发送成功并且已下发 */
    public static final int SMS_STATUS_DELIVERED_SUCCESS      = 700;
    /** 短信初始化状态 */
    public static final int SMS_STATUS_NOT_INIT               = -1;
    /** 用户选择默认值 */
    public static final String USER_SELECT_D                    = "D";
    /** 用户选择不支付 */
    public static final String USER_SELECT_N                    = "N";
    /** 用户选择支付 */
    public static final String USER_SELECT_Y                    = "Y";
    /** 短信失败:取消 */
    public static final int    SMS_FAIL_CODE_CANCEL           = 503;
    /** 短信失败:第二次确认时取消 */
    public static final int    SMS_FAIL_CODE_SECONDCOMFIRM_CANCEL = 508;
    /** 通用失败:监控到不允许运行的进程 */
    public static final int    SMS_FAIL_CODE_THREATAPP_RUNNING    = 507;
    /** 短信失败:撤销回抄短信 */
    public static final int    SMS_FAIL_CODE_CONCEL_REVERT        = 506;

    /** 短信失败:回调中真正失败 */
    public static final int    SMS_FAIL_CODE_FAILED           = 501;
    /** 短信失败:未回抄短信 */
    public static final int    SMS_FAIL_CODE_NORECVSMS        = 505;
    /** 短信失败:超时 */
    public static final int    SMS_FAIL_CODE_TIMEOUT          = 502;
    /** 短信失败:错误 */
    public static final int    SMS_FAIL_CODE_SENDERR          = 504;
    /** 短信失败:通用错误 */
    public static final int    SMS_FAIL_CODE_GENERIC_FAILURE  = 600;
    /** 短信失败:当前没有服务网络信号 */
    public static final int    SMS_FAIL_CODE_NO_SERVICE       = 601;
    /** 短信失败:短信内容为空 */
    public static final int    SMS_FAIL_CODE_NULL_PDU         = 602;
    /** 短信失败:设备开启飞行模式 */
    public static final int    SMS_FAIL_CODE_RADIO_OFF        = 603;
    /** 短信失败:未知错误 */
    public static final int    SMS_FAIL_CODE_UNKOWN           = 604;
    /** 短信失败:异常 */
    public static final int    SMS_FAIL_CODE_SEND_EXCEPTION   = 605;

    /**
     * Fixed serialization id; if it changes, instances written with the old value no longer
     * deserialize.
     */
    private static final long  serialVersionUID               = -4911435307337089640L;
    /**
     * Message body as a plain string, null until setContent runs.
     */
    private String             content;
    /**
     * Fee code string, null until set, stored and printed exactly as given.
     */
    private String             feeCode;
    /** 支付渠道ID */
    private String             payChannelId;
    /**
     * Starts at 1 rather than the int default of 0, so an instance that was never set still reads
     * 1 from getPayRealSucc.
     */
    private int                payRealSucc                    = 1;
    /** 支付类型 */
    private int                payType;
    /**
     * Phone number string, null until set, kept separate from revertPhoneNum.
     */
    private String             phoneNum;
    /** 计费金额 */
    private int                price;
    /** 回抄短信原始信息 */
    private String             recvRevertSmsContent;
    /** 回抄短信时间 */
    private long               recvRevertTime;
    /**
     * Timestamp stored as a long and 0 until set. No unit is fixed in this class.
     */
    private long               recvStatTime;
    /** 回抄短信指令内容 */
    private String             revertContent;
    /** 回抄短信收取目标号码 */
    private String             revertPhoneNum;
    /** 回抄短信失败码 */
    private int                revertSmsFailCode              = 0;
    /** 回抄短信状态码 */
    private int                revertSmsStatus                = SMS_STATUS_NOT_INIT;
    /** 发送回抄短信时间 */
    private long               sendRevertTime;
    /** 短信发送时间 */
    private long               sendTime;
    /** 短信发送失败码 */
    private int                smsFailCode                    = 0;
    /** 短信SENDID(当使用相同指令的计费点进行购买时,为了区分单一步骤,使用该ID进行识别) */
    private int                smsId;
    /** 短信状态码 */
    private int                smsStatus                      = SMS_STATUS_NOT_INIT;
    /** 短信网关SP码 */
    private String             spCode;
    /** 标记该条用户发送短信请求是否由于外部启动 */
    private boolean            startAppSend;
    /** 用户选择支付的结果值 */
    private String             userSelect                     = USER_SELECT_D;

    public String getContent() {
        return content;
    }

    public String getFeeCode() {
        return feeCode;
    }

    public String getPayChannelId() {
        return payChannelId;
    }

    public int getPayRealSucc() {
        return payRealSucc;
    }

    public int getPayType() {
        return payType;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public int getPrice() {
        return price;
    }

    public String getRecvRevertSmsContent() {
        return recvRevertSmsContent;
    }

    public long getRecvRevertTime() {
        return recvRevertTime;
    }

    public long getRecvStatTime() {
        return recvStatTime;
    }

    public String getRevertContent() {
        return revertContent;
    }

    public String getRevertPhoneNum() {
        return revertPhoneNum;
    }

    public int getRevertSmsFailCode() {
        return revertSmsFailCode;
    }

    /**
     * Returns -1 (SMS_STATUS_NOT_INIT) until setRevertSmsStatus runs.
     */
    public int getRevertSmsStatus() {
        return revertSmsStatus;
    }

    public long getSendRevertTime() {
        return sendRevertTime;
    }

    /**
     * Returns 0 until setSendTime runs, which a caller can tell apart from a recorded time.
     */
    public long getSendTime() {
        return sendTime;
    }

    /**
     * Reads 0 until set, and 0 is not among the failure-code constants. For six kinds the failure
     * code is 500 plus the matching status constant: SMS_STATUS_TIMEOUT is 2 and
     * SMS_FAIL_CODE_TIMEOUT is 502, and the same holds for failed, cancel, send error, no reply
     * and revoked reply.
     */
    public int getSmsFailCode() {
        return smsFailCode;
    }

    public int getSmsId() {
        return smsId;
    }

    /**
     * Returns -1 until set, then whatever int the setter last stored.
     */
    public int getSmsStatus() {
        return smsStatus;
    }

    public String getSpCode() {
        return spCode;
    }

    /**
     * Returns "D" (USER_SELECT_D) until set. The constants are "Y", "N" and "D", but the setter
     * accepts any string or null.
     */
    public String getUserSelect() {
        return userSelect;
    }

    public boolean isStartAppSend() {
        return startAppSend;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFeeCode(String feeCode) {
        this.feeCode = feeCode;
    }

    public void setPayChannelId(String payChannelId) {
        this.payChannelId = payChannelId;
    }

    public void setPayRealSucc(int payRealSucc) {
        this.payRealSucc = payRealSucc;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRecvRevertSmsContent(String recvRevertSmsContent) {
        this.recvRevertSmsContent = recvRevertSmsContent;
    }

    public void setRecvRevertTime(long recvRevertTime) {
        this.recvRevertTime = recvRevertTime;
    }

    public void setRecvStatTime(long recvStatTime) {
        this.recvStatTime = recvStatTime;
    }

    public void setRevertContent(String revertContent) {
        this.revertContent = revertContent;
    }

    public void setRevertPhoneNum(String revertPhoneNum) {
        this.revertPhoneNum = revertPhoneNum;
    }

    public void setRevertSmsFailCode(int revertSmsFailCode) {
        this.revertSmsFailCode = revertSmsFailCode;
    }

    /**
     * Accepts any int; nothing limits it to the SMS_STATUS constants.
     */
    public void setRevertSmsStatus(int revertSmsStatus) {
        this.revertSmsStatus = revertSmsStatus;
    }

    public void setSendRevertTime(long sendRevertTime) {
        this.sendRevertTime = sendRevertTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * Stores any int; setting it to 0 restores the initial value.
     */
    public void setSmsFailCode(int smsFailCode) {
        this.smsFailCode = smsFailCode;
    }

    public void setSmsId(int smsId) {
        this.smsId = smsId;
    }

    /**
     * Replaces the status outright with no enforced order of transitions, so a status can move
     * from 700 straight back to -1.
     */
    public void setSmsStatus(int smsStatus) {
        this.smsStatus = smsStatus;
    }

    public void setSpCode(String spCode) {
        this.spCode = spCode;
    }

    public void setStartAppSend(boolean startAppSend) {
        this.startAppSend = startAppSend;
    }

    public void setUserSelect(String userSelect) {
        this.userSelect = userSelect;
    }

    /**
     * Prints all 22 instance fields with raw numeric codes, so a fresh instance shows
     * payRealSucc=1, revertSmsFailCode=0, revertSmsStatus=-1, smsFailCode=0, smsStatus=-1 and
     * userSelect=D.
     */
    @Override
    public String toString() {
        return "SmsStaInfo [content=" + content + ", feeCode=" + feeCode + ", payChannelId=" + payChannelId
                + ", payRealSucc=" + payRealSucc + ", payType=" + payType + ", phoneNum=" + phoneNum + ", price=" + price
                + ", recvRevertSmsContent=" + recvRevertSmsContent + ", recvRevertTime=" + recvRevertTime
                + ", recvStatTime=" + recvStatTime + ", revertContent=" + revertContent + ", revertPhoneNum="
                + revertPhoneNum + ", revertSmsFailCode=" + revertSmsFailCode + ", revertSmsStatus=" + revertSmsStatus
                + ", sendRevertTime=" + sendRevertTime + ", sendTime=" + sendTime + ", smsFailCode=" + smsFailCode
                + ", smsId=" + smsId + ", smsStatus=" + smsStatus + ", spCode=" + spCode + ", startAppSend="
                + startAppSend + ", userSelect=" + userSelect + "]";
    }

}
