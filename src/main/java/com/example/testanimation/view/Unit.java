/*
 * Holds static screen-scaling values for the drawing code. initialize reads a key/value config
 * asset, takes the device's display metrics, orients SW/SH to match the config's standard size,
 * and derives scale factors from the two. The static fields keep their defaults (854x480, scale 1)
 * until initialize runs, and get returns null until the config has loaded.
 */
package com.example.testanimation.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.example.testanimation.util.FileDataLoader;

import java.io.FileNotFoundException;
import java.util.Map;

public class Unit {
	public static enum SupportType {
		BOTH, WIDTH, HEIGHT, NO_CHANGE;
	}

	public static int PSW = 10;// pixel_set_width
	public static int PSH = 10;
	// 屏幕宽度
	public static int SW = 854;
	// 屏幕高度
	public static int SH = 480;
	// 标准图片在当前屏幕上缩放比例X
	// SW/scaleX等于标准宽度
	public static float defaultScaleX = 1f;
	// 标准图片在当前屏幕上缩放比例Y
	// SH/scaleY等于标准高度
	public static float defaultScaleY = 1f;

	public static int densityDpi = 240;
	
	public static float densityFloat = 1.5f;

	/**
	 * Example: standard 854x480 (wider than tall) on a 1080x1920 display gives SW=1920, SH=1080,
	 * defaultScaleX=1920/854≈2.248 and defaultScaleY=1080/480=2.25. The config must contain both
	 * standard_width and standard_height as integer strings.
	 */
	public static void initialize(Activity context, DisplayMetrics dm) {

		try {
			load(context);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		int standardWidth = getStandardWidth();
		int standardHeight = getStardardHeight();
		
		densityDpi = dm.densityDpi;
		densityFloat = dm.density;
		// The long screen side goes to whichever standard dimension is larger, so the result does
		// not depend on the current rotation.
		if(standardWidth>standardHeight){
			SW = Math.max(dm.widthPixels, dm.heightPixels);
			SH = Math.min(dm.widthPixels, dm.heightPixels);
		}else{
			SW = Math.min(dm.widthPixels, dm.heightPixels);
			SH = Math.max(dm.widthPixels, dm.heightPixels);
		}
		
		defaultScaleX = SW*1.0f/getStandardWidth();
		defaultScaleY = SH*1.0f/getStardardHeight();
	}

	private static final String CONFIG_PATH = "myfile/draw_config";

	private static Map<String, String> datas;

	private static final String standard_width = "standard_width";
	private static final String standard_height = "standard_height";

	private static void load(Context context) throws FileNotFoundException {
		datas = FileDataLoader.load(context, CONFIG_PATH);
	}

	public static String get(String key) {
		return datas != null ? datas.get(key) : null;
	}

	/**
	 * Parses the config value each time it is called; a missing or non-numeric entry throws
	 * instead of returning a default.
	 */
	public static int getStandardWidth() {
		return Integer.parseInt(datas.get(standard_width));
	}

	public static int getStardardHeight() {
		return Integer.parseInt(datas.get(standard_height));
	}
}
