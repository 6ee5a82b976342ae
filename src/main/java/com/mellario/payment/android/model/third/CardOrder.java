/*
 * Extends CommitOrderInfo with four card fields that have setters and no getters.
 */
package com.mellario.payment.android.model.third;

import com.mellario.payment.android.model.sms.CommitOrderInfo;

/**
 * A card (third-party) order: the terminal and order fields of CommitOrderInfo plus the card that
 * is bought.
 */
public class CardOrder extends CommitOrderInfo {

    /**
     * A fixed serialVersionUID keeps streams written before a compatible field change readable.
     */
    private static final long serialVersionUID = 1L;

    /** 金额(元) */
    private double            cardAmount;
    /** 卡类型 */
    private int               cardIndex;
    /** 上级卡类型 */
    private int               parentCardIndex;
    /** 扩展1 */
    private String            paymentExt1;

    public void setCardAmount(double cardAmount) {
        this.cardAmount = cardAmount;
    }

    public void setCardIndex(int cardIndex) {
        this.cardIndex = cardIndex;
    }

    public void setParentCardIndex(int parentCardIndex) {
        this.parentCardIndex = parentCardIndex;
    }

    public void setPaymentExt1(String paymentExt1) {
        this.paymentExt1 = paymentExt1;
    }

}
