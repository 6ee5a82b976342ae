package com.obreno.wawapak.party3;

import android.app.Activity;

import com.obreno.wawapak.scene.ChargeMenu;

/**
 * PaoJiao contract: initActivity before the hall, login and pay calls.
 */
public interface PaoJiaoInterface {
	/**
	 * 初始化泡椒云接口
	 * @param activity
	 */
    public void initActivity(Activity  activity);
    /**
     * 初始化大厅
     * @param activity
     */
    public void initHallActivity(Activity  activity);
    /**
     * 登陆
     * @param activity
     */
    public void login(Activity  activity);
    /**
     * 注销
     * @param activity
     */
    public void logout(Activity  activity);
    /**
     * 充值/支付
     * @param activity
     * @param charge 参数价格
     * @param costId 商品id
     */
    public void pay(Activity activity,ChargeMenu charge ,String costId);
    /**
     * activity destory
     * @param activity
     */
    public void destory(Activity activity) ;
    /**
     * 个人中心
     * @param activity
     */
    public void personCenter (Activity activity);
}
