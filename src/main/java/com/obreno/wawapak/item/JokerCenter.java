/*
 * Reads an input stream into one UTF-8 string and normalizes its line breaks; an instance only
 * stores a Context.
 */
package com.obreno.wawapak.item;

import android.content.Context;

import com.galvavio.game.util.LogWawa;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class JokerCenter {
	Context mContext ;
	public JokerCenter(Context context) {
		mContext =context;
	}

	public String[] getJokers(){
		
		return null;
	}
	

	public static String getStreamString(InputStream tInputStream) {
		String result = "";
		try {
			int length = tInputStream.available();
			LogWawa.i("length:"+length);
			byte[] buffer = new byte[length];
			tInputStream.read(buffer);
			result = EncodingUtils.getString(buffer, "UTF-8");
			tInputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Pairs are replaced before lone carriage returns, so a\r\nb\rc becomes a\nb\nc rather
		// than getting a double break; the slash forms are treated the same way as literal text.
		result = result.replace("\r\n", "\n");
		result = result.replace("/r/n", "/n");
		LogWawa.i(result);
		result = result.replace("\r", "\n");
		result = result.replace("/r", "/n");
		LogWawa.i(result);
		return result;
	}
}
