/*
 * Posts a billing-point report to a fee URL taken from app resources, on a background thread. The
 * two-argument constructor builds an XML body with mobile number, user ID, app ID, fee ID and bill
 * time, and prepares an HttpRequest. start runs run on a new thread, which for requestType 1 tries
 * sendFeeInfo up to twice and stops early on HTTP 200. The no-argument constructor leaves req
 * null, so its run sends nothing. Both constructors set the final requestType to 1.
 */
package com.obreno.wawapak.communication;

import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.game.lord.util.LogUitl;
import com.obreno.wawapak.scene.CMCCInterface;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.MobileUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import com.obreno.wawapak.util.XPlayer;

public class CpUploadFeeInfo implements Runnable{
	private static final String TAG ="CpUploadFeeInfo";
	public static boolean debug = true;
	/**
	 * 上传手机和计费点信息
	 */
	public CpUploadFeeInfo(String feeid, String date){
		LogUitl.i(TAG, "Construction.");
		requestType = 1;
		String mobile = (String) WaWaSystem.sysUser.getObjectValue(XPlayer.KEY_MobileNumber_Obj);
		URL_FEE = WaWaSystem.getActivity().getString(R.string.URL_FEE);
		AppID = WaWaSystem.getActivity().getString(R.string.AppID);
		StringBuffer request = new StringBuffer(256);
		request.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		request.append("<request>");
		// A missing number becomes an empty element, not the text "null".
		request.append("<MobileNum>").append(mobile==null?"":mobile).append("</MobileNum>");
		request.append("<GroupCode>").append("").append("</GroupCode>");
		request.append("<UserId>").append(CMCCInterface.getUserID(0)).append("</UserId>");
		request.append("<IMSI>").append("").append("</IMSI>");
		request.append("<AppID>").append(AppID).append("</AppID>");
		request.append("<FeeID>").append(feeid).append("</FeeID>");
		request.append("<BillTime>").append(date).append("</BillTime>");
		request.append("</request>");
		System.out.println("postData=" + request.toString());
		byte[] postData;
		try{
			// Every Java platform must support UTF-8, so the default-charset fallback is a
			// formality.
			postData = request.toString().getBytes("UTF-8");
		}catch(UnsupportedEncodingException e){
			postData = request.toString().getBytes();
		}
		
		req = new HttpRequest(
				URL_FEE,
				"POST",
				postData,
				null);
		req.setRequestProperty("User-Agent", "OnlineGameName(MTK)");
		req.setRequestProperty("Content-Type", "text/plain");
		// The XML text is also passed to append, the same call that later takes the error and
		// response lines before debug() is printed.
		req.append(request.toString());
	}
	
	public CpUploadFeeInfo(){
		requestType = 1;
		URL_FEE = WaWaSystem.getActivity().getString(R.string.URL_FEE);
		AppID = WaWaSystem.getActivity().getString(R.string.AppID);
		req = null;
	}
	
	private final HttpRequest req;
	
	public void start(){
		new Thread(this).start();
	}

	private final int requestType;
	private String URL_FEE;
	private String AppID;
	
	@Override
	public void run() {
		boolean sendOK = false;
		switch(requestType){
		case 0:
			MobileUtil.sleep(300);
			sendOK = getMobileInfo();
			WaWaSystem.ignoreWait();
			break;
		case 1:
			// At most two attempts, and each one waits 20 seconds in sendFeeInfo, so a double
			// failure takes about 40 seconds plus request time.
			for(int i=0; req != null && i<2; i++){
				sendOK = sendFeeInfo();
				LogUitl.i(TAG, "sleep");
				if(sendOK){
					break;
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取手机信息
	 * @return
	 */
	private boolean getMobileInfo(){
		return false;
	}
	
	private boolean sendFeeInfo(){
		LogUitl.w(TAG, "sendFeeInfo ");
		try{
			// Send errors are only recorded; the method still waits and then asks for the response
			// code, and an IOException there returns false.
			ConnectorHelper.sendHttpRequest(req);
		}catch(IOException e){
			req.append("sendFeeInfo error=" + e);
			e.printStackTrace();
		}catch(Throwable e){
			req.append("sendFeeInfo error=" + e);
		}
		try{
			// The wait happens whatever the outcome of the send, before the status is read.
			MobileUtil.sleep(20 * 1000);
			int code = req.getResponseCode();
			LogUitl.w(TAG, "sendFeeInfo responseCode=" + code);
			req.append("responseCode=" + code);
			req.append("responseMessage=" + req.getResponseMessage());
			if(debug){
				System.out.println(TAG +" debug info:" + req.debug());
			}
			if(code == HttpURLConnection.HTTP_OK){
				LogUitl.w(TAG, "sendFeeInfo sucess!");
				return true;
			}else{
				return false;
			}
		}catch(IOException e){
			e.printStackTrace();
			return false;
		}
	}

}
