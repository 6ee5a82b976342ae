/*
 * Keeps the Context it is built with and nothing else; it has no playback methods.
 */
package com.obreno.wawapak.multimedia;

import android.content.Context;

/**
 * 系统的声音播放器，由 SystemManager.init 创建并保存在 WaWaSystem.soundPlayer
 * 
 */
public class MidPlayer {
	private Context mContext;

	public MidPlayer(Context context) {
		this.mContext = context;
	}
}
