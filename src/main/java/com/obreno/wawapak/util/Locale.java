/*
 * Looks up a string resource by id, with fixed fallback text when context is null.
 */
package com.obreno.wawapak.util;

import android.content.Context;

public class Locale {
	public static String get(Context context,int id){
		String str  = "错误一个！";
		if (context == null){
			return str;
		}
		str =  context.getResources().getString(id);
		return str;
	}
}
