/*
 * Looks up one key in the classpath resource config.properties, loading the whole file again on
 * every call.
 */
package com.renlelio.mmwlan.util;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ReadConfigFile {
	
	public String getConfigInfo(String strKey){
		String strValue = null;
		Properties pro;
		try {
			InputStream inputStream = this.getClass().getClassLoader().getResourceAsStream("config.properties");
			pro = new Properties();
			pro.load(inputStream);
			strValue = pro.getProperty(strKey);
		} catch (IOException e) {
			e.printStackTrace();
			Log.v("ReadConfigFile", e.toString());
		}
		// Null here means either the key is absent or loading failed with an IOException, which is
		// printed and logged.
		return strValue;
	}
	
	public static void main(String[] args) {
		
	}
}
