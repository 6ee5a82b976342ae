package com.obreno.wawapak.party3;

import android.os.Handler;

import com.obreno.wawapak.scene.ChargeMenu;

import java.util.Map;

/**
 * 爱沃勤支付相关接口
 */
public interface IWoQinInterface {

	/**
	 * 支付
	 * @param  oc Charge实例的支付菜单,mHandler 是用于返回SDK的支付结果
	 */
	public void pay(final ChargeMenu oc,final Handler mHandler,final  String orderNo ) ;
	
	
	/**
	 * 将键值对转换为Xml的数据
	 * @return  Xml数据
	 */
	public String getXml(final Map<String, String> kvList);
	
	
	/**
	 * post提交到服务端,并返回结果
	 * @return  服务端的返回结果
	 */
	public String getRequest(final String Url, final String Xml,final Handler mHandler);
	
	
	/**
	 * 将返回的xml数据,转为一组键值对,并去掉键值对中的多余空格
	 * @param result 返回的xml数据
	 * @return  一组键值对
	 */
	public Map<String, String> getRespsonMsg(final String result);
	
	
}
