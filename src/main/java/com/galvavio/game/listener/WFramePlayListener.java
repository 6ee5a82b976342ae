/*
 * Frame-level playback start and end callbacks, taking no child.
 */
package com.galvavio.game.listener;

/**
 * 整体frame动画监听器，在所有child都无法使用的情况下，使用frame的listenr处理
 * 
 * */
public interface WFramePlayListener {
	public void startPlay();
	public void endPlay();
}
