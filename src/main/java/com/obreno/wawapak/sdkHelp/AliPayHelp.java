/*
 * Starts an AliPay SDK payment from a comma-separated order string and reports the result to the
 * game server. mobilePay splits the data into a signature and an order string, saves the partner,
 * seller and trade number from the order string in static fields, and runs the blocking pay call
 * on a new thread. That thread posts the raw result to mHandler as an RQF_PAY message. The handler
 * pulls resultStatus and memo out with getContent and calls AllMessage.sendRequestAfterCharge with
 * data derived from the saved menu. mobilePay must run before any result arrives, because it sets
 * menu and out_trade_no1.
 */
package com.obreno.wawapak.sdkHelp;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.alipay.android.app.sdk.AliPay;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.party3.AliPayInterface;
import com.obreno.wawapak.party3.Party3Util;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.WaWaSystem;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class AliPayHelp implements AliPayInterface {

	public static final String TAG = "alipay-sdk";

	public static  String PRIVATE;
	/**
	 * Static, so mobilePay and the handler share it. A second payment started before the first
	 * result arrives overwrites it, and the first report then carries the new number.
	 */
	public static  String out_trade_no1;
	public static  String DEFAULT_PARTNER;
	public static  String DEFAULT_SELLER;
	
	public static String strOrderInfo;
	private String orderId ;
	private ChargeMenu menu ;
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this AliPayHelp, so
	 * handleMessage runs there and not on the pay thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			LogWawa.i("alipay.....msg.obj="+msg.obj);
			String result1 ;
			String value ;
			
			switch (msg.what) {
			case RQF_PAY: {
				if(msg.obj != null){
					// For a result such as resultStatus={9000};memo={ok};result={...}, result1
					// becomes "9000" and value becomes "ok".
					result1 = getContent((String)msg.obj,"resultStatus={","};memo");
					value = getContent((String)msg.obj,"memo={","}");
					LogWawa.i("alipay....result1="+result1+"订单号："+out_trade_no1+"返回的结果"+value);
					// Indexes 0, 2 and 3 go through Integer.parseInt. A non-numeric entry throws
					// out of handleMessage, because nothing here catches it.
					String[] signData = Party3Util.getInfoToCharge(menu);
					if(result1.equals("9000")){
						AllMessage.sendRequestAfterCharge(Integer.parseInt(signData[2]), Integer.parseInt(signData[0]), signData[1], Integer.parseInt(signData[3]), 29, out_trade_no1, null, 13, "", "success");
					}else 
					{
						AllMessage.sendRequestAfterCharge(Integer.parseInt(signData[2]), Integer.parseInt(signData[0]), signData[1], Integer.parseInt(signData[3]), 24, out_trade_no1, null, 13, "", "error");
						WaWaSystem.showDialog("支付结果","支付失败");
					}
					
				}else 
				{
					// A null result sends no report to the server. It only shows the wait dialog.
					WaWaSystem.showWait(WaWaSystem.getActivity(),"请输入支付宝卡号和密码......",null);					
				}
			}				
				break;
			default:
				break;
			}
		}

	};
	
	
	private static final int RQF_PAY = 1;
	private static final int RQF_LOGIN = 2;

	@Override
	public void mobilePay(Activity mContext, ChargeMenu menu, String data) {
		this.menu = menu;
		this.orderId = data;
		
		try {
			LogWawa.i("alipay 开始支付.....data="+data);
			// The data is expected as "<signature>,<order string>". With no comma, signData[1]
			// throws, and the catch below shows the toast. Any later comma cuts the order string
			// short.
			String[] signData = data.split(",");
			PRIVATE = signData[0];
			LogWawa.i("alipay.....1:signData[0]="+signData[0]);
			LogWawa.i("alipay.....1:signData[1]="+signData[1]);
			
			 // The end tags name the key that follows, so the keys must come in the order partner,
			 // seller_id, out_trade_no, payment_type. For
			 // partner="P"&seller_id="S"&out_trade_no="N"&payment_type=... these give P, S and N.
			 DEFAULT_PARTNER = getContent(signData[1],"partner=\"","\"&seller_id");
			 DEFAULT_SELLER = getContent(signData[1],"seller_id=\"","\"&out_trade_no");
			 out_trade_no1 = getContent(signData[1],"&out_trade_no=\"","\"&payment_type");
			 LogWawa.i("alipay...pid="+DEFAULT_PARTNER+"收钱账号="+DEFAULT_SELLER+"秘钥="+PRIVATE+"订单号="+out_trade_no1);
			// The payload is the order string, then &sign=" and then the signature text, appended
			// exactly as received.
			String info =signData[1]+"&sign=\"" + PRIVATE;
			LogWawa.i("alipay  开始支付.....info"+info);
			
			final String orderInfo = info;
			
			// pay blocks until the SDK returns, so it runs off the caller's thread. Its result
			// comes back only through mHandler.
			Thread payThread = new Thread() {
				public void run() {
					LogWawa.i("peach:---->进入支付线程");
					AliPay alipay = new AliPay(WaWaSystem.getActivity(), mHandler);
					LogWawa.i("alipay....orderinfo="+orderInfo+"alipay..="+alipay);
					String result = alipay.pay(orderInfo);
					LogWawa.i("alipay....result = "+result);
					Message msg = new Message();
					msg.what = RQF_PAY;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}
			};

			payThread.start();

		} catch (Exception ex) {
			ex.printStackTrace();
			Toast.makeText(WaWaSystem.getActivity(), "Failure calling remote service", Toast.LENGTH_SHORT).show();
		}			
	}
	


	@Override
	public void setOrderInfo(String strOrderInfo) {
		// This writes a static field through the instance, so the value is shared by every
		// instance. Nothing else in this class reads it.
		this.strOrderInfo = strOrderInfo;
		
	}
	
	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	private String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * build the order info string from partner, order number, seller and the given data.
	 * 
	 */
	
	private String getNewOrderInfo(String data){
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"");
		sb.append(DEFAULT_PARTNER);
		sb.append("\"&out_trade_no=\"");
		sb.append(out_trade_no1);
		sb.append("\"&");
		sb.append(data);
		sb.append("&service=\"mobile.securitypay.pay");
		sb.append("\"&_input_charset=\"UTF-8");
		sb.append("\"&return_url=\"");
		sb.append(URLEncoder.encode("http://m.alipay.com"));
		sb.append("\"&payment_type=\"1");
		sb.append("\"&seller_id=\"");
		sb.append(DEFAULT_SELLER);
		sb.append("\"&it_b_pay=\"1m");
		sb.append("\"");
		LogWawa.i("alipay:支付宝拼接的字符串："+sb.toString());
		return new String(sb.toString());
	}
	
	/**
	 * Builds a 15-character number: ten digits from MMddHHmmss, then the first five characters of
	 * a random int's decimal form, which can include a leading minus sign.
	 */
	private String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		Log.d(TAG, "outTradeNo: " + key);
		return key;
	}
	
	/**
	 * Returns the text after the first startTag, up to the first endTag after it, or everything
	 * after startTag when endTag is null. For example, "a={1};b={2}" with the tags "a={" and "};b"
	 * yields "1". If endTag is not found, substring(0, -1) throws, and the catch returns the tail
	 * that follows startTag.
	 */
	public static String getContent(String src,String startTag,String endTag){
		String content = src;
		int start = src.indexOf(startTag);
		int length = startTag.length();
		try {
			start += length;
			if(endTag != null){
				int end ;
				content = content.substring(start,content.length());
				LogWawa.i("alipay.....content1... = "+content); 
				 end = content.indexOf(endTag);
				 content = content.substring(0,end);
				 LogWawa.i("alipay.....content = "+content);
			}else {
				content = src.substring(start);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}
	
}
