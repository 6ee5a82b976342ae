/*
 * Negotiates an SMS charge. pay builds request parameters from the first ChargeMenu entry and
 * device identifiers, and getXml serialises them into a fixed request document. A background
 * thread then posts that document with getRequest and parses the reply with getRespsonMsg. On
 * result code 200, the returned channel numbers and commands are written into
 * ChargeCenterActivity.nd91Menu and ChargeManager.smsCharge sends the charge. Listed error codes
 * show a tip dialog instead, and network failures reach the caller's Handler as delayed messages.
 */
package com.obreno.wawapak.sdkHelp;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.activity.ChargeCenterActivity;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialogHelper;
import com.obreno.wawapak.party3.IWoQinInterface;
import com.obreno.wawapak.party3.Party3Util;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.ChargeManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class WoQinhelper implements IWoQinInterface {

	@Override
	public String getRequest(String xml, String httpUrl, Handler pHandler) {
		// Collects the reply body. It stays empty when any step fails, so callers then get ""
		// back.
		StringBuffer sb = new StringBuffer();
		HttpURLConnection httpUrlConnection;
		InputStream is;
		InputStreamReader isr;
		try {
			URL url = new URL(httpUrl);
			/**
			 * 打开http连接，设置连接建立的超时时间
			 */
			httpUrlConnection = (HttpURLConnection) url.openConnection();
			httpUrlConnection.setConnectTimeout(15000);
			httpUrlConnection.setRequestMethod("POST");
			httpUrlConnection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			// Setting Content-Type a second time replaces the form-urlencoded value, so the body
			// goes out as UTF-8 text/xml.
			httpUrlConnection.setRequestProperty("Content-Type",
					"text/xml;charset=UTF-8");
			httpUrlConnection.setDoOutput(true);
			httpUrlConnection.setDoInput(true);
			httpUrlConnection.setUseCaches(true);// 使用缓存
			// Writing the body sends the POST; the reply is read only after the output stream is
			// closed.
			httpUrlConnection.getOutputStream().write(xml.getBytes("UTF-8"));
			httpUrlConnection.getOutputStream().flush();
			httpUrlConnection.getOutputStream().close();
			is = httpUrlConnection.getInputStream();
			isr = new InputStreamReader(is, "UTF-8");
			BufferedReader bufferReader = new BufferedReader(isr);
			String inputLine = "";
			// readLine strips line endings, so each line gets "\n" appended; a non-empty result
			// therefore always ends with a newline.
			while ((inputLine = bufferReader.readLine()) != null)
				sb.append(inputLine + "\n");
			bufferReader.close();
		} catch (MalformedURLException e) {
			// A malformed URL posts the current Party3Util.what as the message code and then
			// increments that shared counter, so each such failure uses a new code.
			LogWawa.i("dev:超时了----->" + Party3Util.what);
			/**
			 * 30秒后发送消息
			 * */
			pHandler.sendEmptyMessageDelayed(Party3Util.what++, 30000);
			
			e.printStackTrace();
		} catch (Exception e) {
			// Any other failure, including connect timeouts and HTTP errors, posts the fixed code
			// 999999 and leaves the counter unchanged.
			LogWawa.i("dev:出错了----->" + Party3Util.what);
			/**
			 * 5秒后发送出错消息
			 * */
			pHandler.sendEmptyMessageDelayed(999999, 5000);
			
			e.printStackTrace();
		}
		LogWawa.i("dev:--->沃勤返回数据---->" + sb.toString());
		return sb.toString();
	}

	@Override
	public String getXml(Map<String, String> pParam) {
		// Values are inserted with no XML escaping. A missing key is written as the text "null",
		// because StringBuilder.append renders null that way.
		StringBuilder sbXml = new StringBuilder();
		sbXml.append("<request>\n");
		sbXml.append("<body>\n");
		sbXml.append("<Version>");
		sbXml.append(pParam.get("Version"));
		sbXml.append("</Version>\n");
		sbXml.append("<PutChannelID>");
		sbXml.append(pParam.get("PutChannelID"));
		sbXml.append("</PutChannelID>\n");
		sbXml.append("<Imsi>");
		sbXml.append(pParam.get("Imsi"));
		sbXml.append("</Imsi>\n");
		sbXml.append("<Imei>");
		sbXml.append(pParam.get("Imei"));
		sbXml.append("</Imei>\n");
		sbXml.append("<Appid>");
		sbXml.append(pParam.get("Appid"));
		sbXml.append("</Appid>\n");
		sbXml.append("<Payid>");
		sbXml.append(pParam.get("Payid"));
		sbXml.append("</Payid>\n");
		sbXml.append("<UA>");
		sbXml.append(pParam.get("UA"));
		sbXml.append("</UA>\n");
		sbXml.append("<Price>");
		sbXml.append(pParam.get("Price"));
		sbXml.append("</Price>\n");
		sbXml.append("<ExtData>");
		sbXml.append(pParam.get("ExtData"));
		sbXml.append("</ExtData>\n");
		sbXml.append("<iccid>");
		sbXml.append(pParam.get("iccid"));
		sbXml.append("</iccid>\n");
		sbXml.append("</body>\n");
		sbXml.append("</request>");
		System.out.println("dev:沃勤请求上行----->" + sbXml.toString());
		return sbXml.toString();
	}

	@Override
	public Map<String, String> getRespsonMsg(String xml) {
		// The map stays null when parsing fails, so callers must check for null.
		Map<String, String> vMap = null;
		Document document = null;
		try {
			SAXReader reader = new SAXReader();
			// 不解析外部实体
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			document = reader.read(new StringReader(xml));
		} catch (Exception e) {
		}
		if (document != null) {
			vMap = new HashMap<String, String>();
			/**
			 * SendNumber:扣费通道号码 SendContent:扣费指令
			 * SendNumber2:扣费通道号码（备份通道） SendContent2:扣费指令（备份通道）
			 * */
			Element vElement = document.getRootElement();
			// elementText returns null for a missing child, but the key is still put. So whenever
			// parsing succeeds, the containsKey checks in pay are true for all eight keys.
			vMap.put("nRet", vElement.elementText("nRet"));
			vMap.put("SendNumber", vElement.elementText("SendNumber"));
			vMap.put("SendContent", vElement.elementText("SendContent"));
			vMap.put("SendNumber2", vElement.elementText("SendNumber2"));
			vMap.put("SendContent2", vElement.elementText("SendContent2"));
			vMap.put("resultCode", vElement.elementText("resultCode"));
			vMap.put("Sequence", vElement.elementText("Sequence"));
			vMap.put("resultMsg", vElement.elementText("resultMsg"));
		}
		return vMap;
	}

	@Override
	public void pay(final ChargeMenu menu, final Handler pHandler, final String data) {

		// Only the first menu entry is used. Its command has the form "PutChannelID,Appid,Payid"
		// and is taken from command instead of chargeCmd for direct-full menus.
		String tempData = menu.chargeCmd[0];
		if (menu.isDrectFull) {
			tempData = menu.command[0];
		}
		LogWawa.i("dev:-----》" + tempData);
		String[] ids = tempData.split(",");
		Map<String, String> vParmar = new HashMap<String, String>();
		vParmar.put("Version", "1.0.0");
		vParmar.put("PutChannelID", ids[0]);
		vParmar.put("Imsi", WaWaSystem.getIMSI());
		vParmar.put("Imei", WaWaSystem.getIMEI());
		vParmar.put("Appid", ids[1]);
		vParmar.put("Payid", ids[2]);
		vParmar.put("UA", Build.MODEL);
		// Price is sent as the raw money value, with no unit conversion.
		vParmar.put("Price", menu.money[0] + "");
		vParmar.put("ExtData", data);
		vParmar.put("iccid", "");
		final String resXml = getXml(vParmar);
		LogWawa.i("dev:---->生成的xml:---->" + resXml);
		// The HTTP call runs off the calling thread. Looper.prepare gives this thread a message
		// queue for the Handler-based code it calls, and Looper.loop at the end keeps the thread
		// running to serve that queue.
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				String url = menu.menuData[0];
				if (menu.isDrectFull) {
					url = menu.wapURL[0];
					// After its URL is read, the direct-full path clears the first wapURL of
					// nd91Menu.
					if (!(ChargeCenterActivity.nd91Menu.wapURL[0] == null)) {
						ChargeCenterActivity.nd91Menu.wapURL[0] = null;
					}
				}
				
				LogWawa.i("dev:沃勤请求URL---------->" + url);
				String respsonXml = getRequest(resXml, url, pHandler);
				Map<String, String> resMap = getRespsonMsg(respsonXml);
				// A null map from a failed parse skips all handling. The user then sees only the
				// Handler messages that getRequest has already posted.
				if (resMap != null && resMap.containsKey("nRet")
						&& resMap.containsKey("SendNumber")
						&& resMap.containsKey("SendContent")
						&& resMap.containsKey("resultCode")
						&& resMap.containsKey("Sequence")
						&& resMap.containsKey("resultMsg")) {
					LogWawa.i("dev:---->" + resMap.get("resultMsg"));
					String code = resMap.get("resultCode");
					if (code.equals("200")) {
						// Success joins primary and backup values with "-": SendNumber "A" and
						// SendNumber2 "B" give sendTo "A-B". A missing backup appears as "null".
						ChargeCenterActivity.nd91Menu.command[0] = resMap.get("SendContent") + "-" + resMap.get("SendContent2");
						ChargeCenterActivity.nd91Menu.sendTo[0] = resMap.get("SendNumber") + "-" + resMap.get("SendNumber2");
						ChargeManager.smsCharge(ChargeCenterActivity.nd91Menu, WaWaSystem.getActivity());
					} else if ("500".equals(code) || "10016".equals(code)
							|| "10017".equals(code) || "10018".equals(code)) {
						SimpleDialogHelper.showBasicDialogTips(WaWaSystem.getActivity(),"对不起,由于服务器异常导致充值失败,请稍后重试!");
					} else if ("10001".equals(code) || "10002".equals(code)
							|| "10003".equals(code) || "10004".equals(code)
							|| "10005".equals(code) || "10006".equals(code)
							|| "10007".equals(code) || "10008".equals(code)
							|| "10009".equals(code) || "100010".equals(code)) {
						SimpleDialogHelper.showBasicDialogTips(WaWaSystem.getActivity(),"对不起,由于超过了充值日限/月限,本次充值失败，请明日重试!");
					}
				}
				// Any result code not listed above reaches here without a dialog, and loop then
				// blocks to serve this thread's queue.
				Looper.loop();
			}
		}).start();
	}

}
