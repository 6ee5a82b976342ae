/*
 * Shows the current clock time as "HH:MM" text that refreshes itself while being drawn. Each draw
 * calls updataTime first, which reads the system clock at most once every 20 seconds. It passes
 * the hour and minute to setTime, and setTime zero-pads them into both text children. Only the
 * foreground text is added as a child in addChilds.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.impl.SimpleTextChild;

import java.util.Date;

public class TimeChild extends ChildBox {

	private Date date;
	int hour = 12;
	int minute = 00;
	SimpleTextChild text = new SimpleTextChild(mContext);	
	SimpleTextChild text_background;	
	ChildObject timeIcon;
	
	/**
	 * Time of the last clock read. Starting at 0 makes the first draw refresh immediately.
	 */
	private long deltaTime = 0;
	
	public TimeChild(Context context) {
		super(context);
		text.setText("00:00");
		text.getPaint().setStrokeWidth(14*BaseGameActivity.getScaleYBase480());
		text.getPaint().setTextSize(24 * BaseGameActivity.getScaleYBase480());
		text.getPaint().setColor(0xFF70C6EF);
		
		text_background = new SimpleTextChild(mContext);
		text_background.setText("00:00");
		text_background.getPaint().setStrokeWidth(14* BaseGameActivity.getScaleYBase480());
		text_background.getPaint().setTextSize(24 * BaseGameActivity.getScaleYBase480());
		text_background.getPaint().setColor(0xFF0C4C8C);
	}

	@Override
	public int getWidth() {
		// The width follows the time text once it exists.
		if(text != null)
			return text.getWidth();
		return super.getWidth();
	}

	public void setTime(int hour, int minute) {

		this.hour = hour;
		this.minute = minute;
		String tempMinute = minute+"";
		String tempHour = hour+"";
		// Pads single digits, e.g. setTime(9,5) gives "09:05".
		if(minute<10){
			tempMinute = "0"+minute;
		}
		if(hour < 10){
			tempHour = "0"+hour;
		}
		text.setText(tempHour + ":" + tempMinute);
		text_background.setText(tempHour + ":" + tempMinute);
	}


	@Override
	public void addChilds() {
		text.setPosition(0, (int)(text.getHeigth()*0.3f));
		addOneChild(text);
	}

	public void notifyChange() {
	}

	public Rect getRect() {
		if(timeIcon != null){
			// With an icon, the rectangle runs from the icon's top-left to 5 pixels past the
			// text's right edge, and is as tall as the icon.
			return new Rect(timeIcon.getPosition().x, timeIcon.getPosition().y, text.getPosition().x + text.getWidth() +5,
					timeIcon.getPosition().y + timeIcon.getHeigth());
		}
		return super.getRect();
	}
	
	public void draw(Canvas canvas) {
		updataTime();
		super.draw(canvas);
	}
	
	private void updataTime() {
		// Throttles clock reads to one every 20000 ms, however often draw runs.
		if(System.currentTimeMillis() - deltaTime >= 20000){
			deltaTime = System.currentTimeMillis();
			date = new Date();
			hour = date.getHours();
			minute = date.getMinutes();
			setTime(hour, minute);
		}
	}
}
