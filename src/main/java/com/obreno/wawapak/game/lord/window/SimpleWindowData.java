/*
 * Holds the text, highlight spans, button drawables and extra payload for one SimpleWindow, and
 * derives its screen size from the content length. Setters store the arrays as given and getters
 * return the same references.
 */
package com.obreno.wawapak.game.lord.window;

import android.graphics.drawable.Drawable;

import com.galvavio.game.BaseGameActivity;

public class SimpleWindowData {
	private String content;
	private String[] changeColorText;
	/**
	 * Positions for the highlight strings, passed along with changeColorText to
	 * FontUtil.changeNumberColor.
	 */
	private int[] changeColorTextIndex;
	private Drawable[] buttons;
	/**
	 * Free-form payload; for the open-box failure tip SimpleWindow expects an Integer at index 0
	 * and a numeric String at index 1.
	 */
	private Object[] otherData;
	
	
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String[] getChangeColorText() {
		return changeColorText;
	}
	
	public void setChangeColorText(String[] changeColorText) {
		this.changeColorText = changeColorText;
	}

	public int[] getChangeColorTextIndex() {
		return changeColorTextIndex;
	}

	public void setChangeColorTextIndex(int[] changeColorTextIndex) {
		this.changeColorTextIndex = changeColorTextIndex;
	}
	
	/**
	 * Content over 26 characters gets 60% of screen width, otherwise (or when null) 50%; for
	 * example, a 1280-wide screen and 30 characters give 768.
	 */
	public int getWidth(){
		if(content==null){
			return	(int) (BaseGameActivity.screenWidth * 0.5f);
		}
		if(content.length()>26){
			return	(int) (BaseGameActivity.screenWidth * 0.6f);
		}else{
			return	(int) (BaseGameActivity.screenWidth * 0.5f);
		}
	}
	
	/**
	 * Same threshold for height, 70% or 60%; for example, a 720-high screen and 10 characters give
	 * 432.
	 */
	public int getHeight(){
		if(content==null){
			return	(int) (BaseGameActivity.screenHeight * 0.6f);
		}
		if(content.length()>26){
			return	(int) (BaseGameActivity.screenHeight * 0.7f);
		}else{
			return	(int) (BaseGameActivity.screenHeight * 0.6f);
		}
	}

	public Drawable[] getButtons() {
		return buttons;
	}

	public void setButtons(Drawable[] buttons) {
		this.buttons = buttons;
	}

	

	public Object[] getOtherData() {
		return otherData;
	}

	public void setOtherData(Object[] otherData) {
		this.otherData = otherData;
	}

	
}
