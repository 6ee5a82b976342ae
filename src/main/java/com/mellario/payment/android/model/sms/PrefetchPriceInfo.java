/*
 * Serializable bean that holds a channel id, a combNum count and an integer price, each stored and
 * returned unchanged by its getter and setter, with a toString that prints all three.
 * CommitOrderInfo nests one of these in its prefetchPriceInfo field.
 */
package com.mellario.payment.android.model.sms;

import java.io.Serializable;

public class PrefetchPriceInfo implements Serializable {

    private static final long serialVersionUID = 3188644624195553394L;
    private String            channelId;
    private int               combNum;
    /**
     * int here, unlike the String price in CommitOrderInfo; it defaults to 0 until set.
     */
    private int               price;

    public String getChannelId() {
        return channelId;
    }

    public int getCombNum() {
        return combNum;
    }

    public int getPrice() {
        return price;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCombNum(int combNum) {
        this.combNum = combNum;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    @Override
    public String toString() {
        return "PrefetchPriceInfo [channelId=" + channelId + ", combNum=" + combNum + ", price="
                + price + "]";
    }

}
