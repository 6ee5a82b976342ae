/*
 * Uploads a user image: it downloads the picture at a source URL, scales it to 140×140 PNG, and
 * POSTs the raw bytes to an upload endpoint. The endpoint's query string, built from the stored
 * user id, client version and a time-salted password digest, comes from getUrl. The server's reply
 * is parsed as two key=value pairs and only logged; all work is blocking network I/O, so Android
 * requires it off the main thread.
 */
package com.obreno.wawapak.game.lord.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.scene.WaWaSystem;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import com.obreno.wawapak.util.XPlayer;

public class SaveSDKNickBitmap {
	private static final String COMMON_ENCODING = "UTF-8";

	public static void updateBitmap(String url, int loginType, String type) {
		HttpURLConnection conn = null;
		try {
			// the full upload URL carries the password hash, so it is not logged
			LogWawa.i("upload:logontype=" + loginType + " imgtype=" + type);
			URL urls = new URL(getUrl(loginType, type));
			conn = (HttpURLConnection) urls.openConnection();
			// Allows 5 s to connect and 30 s to read the upload response.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("User-Agent",
					"Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");

			BufferedOutputStream dos = null;
			ByteArrayInputStream bis = null;
			// The body is the raw PNG bytes with no multipart wrapping, copied in 1 KB chunks; if
			// the download failed the null array makes this throw into the catch, so nothing is
			// sent.
			dos = new BufferedOutputStream(conn.getOutputStream());
			bis = new ByteArrayInputStream(getInputStream(url));
			byte[] bytes = new byte[1024];
			int length = 0;
			while ((length = bis.read(bytes)) != -1) {
				dos.write(bytes, 0, length);
			}

			bis.close();
			dos.flush();

			BufferedReader reader = null;
			StringBuffer strBuf = new StringBuffer();
			reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), COMMON_ENCODING));
			String line = null;
			while ((line = reader.readLine()) != null) {
				strBuf.append(line).append("\n");
			}
			String res = strBuf.toString();
			reader.close();
			reader = null;
			// Every line is kept with a trailing newline, so the final value in the reply also
			// ends with one.
			handleResponseMessage(res);
		} catch (Exception e) {
			System.out.println("发送POST请求出错。" + url);
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private final static int REPONSE_TYPE_PARAM_ERROR = 0x0;
	/**
	 * As ints these are -1 and -2, so the server codes are compared as the strings "-1" and "-2".
	 */
	private final static int REPONSE_TYPE_SERVER_EXCEPCTION = 0xFFFFFFFF;// 服务器异常
	private final static int REPONSE_TYPE_SUCCESS = 0x1;// 更新成功
	private final static int REPONSE_TYPE_ACCOUNT_PASSWORD_ERROR = 0xFFFFFFFE;// 账号或密码错误

	private static String getUrl(int loginType, String imgtype) {
		String apiver = "1.0";
		long time = System.currentTimeMillis();
		int userid = WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int);
		String clientver = WaWaSystem.getActivity().getString(R.string.version_name);
		String password =  (String) WaWaSystem.sysUser.getObjectValue(XPlayer.KEY_Password_Obj);
		// The sent password is the MD5 of the millisecond time text followed by the stored
		// password, and the same time value goes in the query.
		password = GameHelp.getMD5Str(time + password);
		int uploadtype = 0;
		StringBuilder builder = new StringBuilder(WaWaSystem.getActivity().getString(
				R.string.upload_bitmap_url));
		builder.append("?")
				.append("clientver=")
				.append(clientver)
				.append("&")
				.append("apiver=")
				.append(apiver)
				.append("&")
				.append("time=")
				.append(time)
				.append("&")
				.append("userid=")
				.append(userid)
				.append("&")
				.append("password=")
				.append(password)
				.append("&")
				.append("imgtype=")
				.append(imgtype)
				.append("&")
				.append("uploadtype=")
				.append(uploadtype)
				.append("&")
				.append("logontype=")
				.append(loginType);
		return builder.toString();
	}

	private static byte[] getInputStream(String urlPath) {
		byte[] bitmapByte = null;
		try {
			URL url = new URL(urlPath);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setInstanceFollowRedirects(true);

			Bitmap oldBit = BitmapFactory.decodeStream(connection
					.getInputStream());
			// Any source image is resized to exactly 140×140 without keeping aspect ratio; a
			// decode failure gives null here and ends in the catch, returning null.
			Bitmap newBit = Bitmap.createScaledBitmap(oldBit, 140, 140, true);

			ByteArrayOutputStream os = new ByteArrayOutputStream();
			newBit.compress(Bitmap.CompressFormat.PNG, 100, os);

			bitmapByte = os.toByteArray();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmapByte;
	}

	private static void handleResponseMessage(String message) {
		try {
			// Only a reply with exactly two &-separated parts is read: the text after the first
			// '=' is the code and the second value is URL-decoded; any other shape is ignored.
			String[] strs = message.split("&");
			if (strs != null && strs.length == 2) {
				String msgType = strs[0].substring(strs[0].indexOf("=") + 1);
				String msgDesc = strs[1].substring(strs[1].indexOf("=") + 1);
				msgDesc = URLDecoder.decode(msgDesc, COMMON_ENCODING);
				LogWawa.i("response msg : " + msgDesc);

				if (String.valueOf(REPONSE_TYPE_SUCCESS).equals(msgType)) {// 操作成功
					LogWawa.i("上传结果：上传成功！");
				} else if (String.valueOf(REPONSE_TYPE_PARAM_ERROR).equals(
						msgType)) {// 参数错误
					LogWawa.i("上传结果：参数错误！");
				} else if (String.valueOf(REPONSE_TYPE_SERVER_EXCEPCTION)
						.equals(msgType)) {// 服务器异常
					LogWawa.i("上传结果：服务器异常！");
				} else if (String.valueOf(REPONSE_TYPE_ACCOUNT_PASSWORD_ERROR)
						.equals(msgType)) {// 账号或密码错误
					LogWawa.i("上传结果：账号或密码错误！");
				} else {// 不应该到这里
					LogWawa.i("上传未知错误！");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
