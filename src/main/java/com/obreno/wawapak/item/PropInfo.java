/*
 * Public-field data holder for an item update: a user id, a coin total kept as a string, an issue
 * type, a change description and count, plus a list of PropItem entries; items starts empty and no
 * field is checked.
 */
package com.obreno.wawapak.item;

import java.util.ArrayList;
import java.util.List;

/**
* 道具信息
* @ClassName: PropInfo 
*/
public class PropInfo {
	
	/**
	 * 用户id
	 */
	public int userId;
    /**
     * 总金币
     */
    public String gameCash;

    /**
     * 道具列表
     */
    public List<PropItem> items = new ArrayList<PropItem>();

    /**
     * 道具发放类型
     */
    public int issueType;

    /**
     * 道具变化描述
     */
    public String notify;

    /**
     * 道具变化数量，增加/减少的道具数量
     */
    public int count;

    /**
     * One entry of PropInfo.items; its toString prints every field except isRecvImage.
     */
    public static class PropItem {
    	/**
    	 * 是否已经接收过道具图片
    	 */
    	public boolean isRecvImage = false;
        /**
         * 道具名称
         */
        public String magicName;

        /**
         * 道具编号
         */
        public int magicId;

        /**
         * 道具数量
         */
        public int magicCount;

        /**
         * 道具单位
         */
        public String magicUnit;

        /**
         * 图片文件id
         */
        public int fid;

        /**
         * 道具使用类型
         */
        public int funType;

        @Override
        public String toString() {
            return super.toString() + ";PropItem#####magicName=" + magicName + ";magicId=" + magicId + ";magicCount="+ magicCount + ";magicUnit=" + magicUnit + ";fid=" + fid + ";funType="+ funType;
        }
    }

    @Override
    public String toString() {
        // super.toString() supplies the class name and hash code; the items list is not printed.
        return super.toString() + ";PropInfo###userId=" + userId + ";gameCash=" + gameCash + ";issueType="
                + issueType + ";notify=" + notify + ";count=" + count;
    }
}
