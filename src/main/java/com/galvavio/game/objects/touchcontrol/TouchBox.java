/*
 * Full-screen touch area that turns a press-and-release drag into one of nine direction codes and
 * passes it to a listener. clickDown records the start point, and clickUp hands that point with
 * the release point to check, which sorts the drag by its slope and whether x grew or shrank.
 * Turning it visible also sets a translucent paint color that draw uses to fill the box.
 */
package com.galvavio.game.objects.touchcontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.util.LogWawa;

public class TouchBox extends ChildBox {
	public final static int T_C = 0;
	public final static int T_E = 1;
	public final static int T_W = 2;
	public final static int T_S=3;
	public final static int T_N=4;
	public final static int T_ES=5;
	public final static int T_EN=6;
	public final static int T_WS=7;
	public final static int T_WN=8;
	
	Point startPoint;
	Point endPoint;
	boolean isVisible;
	private TouchControlListener mControlListener;
	boolean isDown=false;
	double slope=1.0;
	/**
	 * Slopes whose magnitude is under 0.3 count as horizontal, those over 1/0.3 (about 3.33) count
	 * as vertical, and those in between count as diagonal.
	 */
	double SLOPE_BOUNCH=0.3;//角度范围
	boolean forward=true;
	public TouchBox(Context content) {
		super(content);
		setWidth(BaseGameActivity.screenWidth);
		setHeigth(BaseGameActivity.screenHeight);
		startPoint =new Point(0,0);
	}


	@Override
	public void addChilds() {
	}

	@Override
	public void draw(Canvas canvas) {
		if(canvas!=null){
			super.draw(canvas);
			if(isVisible){
				drawRect(canvas);
			}
		}
		
				
	}
	private void drawRect(Canvas canvas){
		canvas.drawRect(getRect(), mPaint);
	}
	public void setTouchControlListener(TouchControlListener controlListener){
		mControlListener = controlListener;
	}
	@Override
	public void clickDown(int cx, int cy) {
		super.clickDown(cx, cy);
		isDown = true;
		startPoint = new Point(cx,cy);
	}

	@Override
	public void clickMove(int cx, int cy) {
		super.clickMove(cx, cy);
	}

	@Override
	public void clickUp(int cx, int cy) {
		super.clickUp(cx, cy);
		check(startPoint.x,startPoint.y,cx,cy);
	}
	
	public void check(int sx,int sy, int ex,int ey){
		LogWawa.i();
		isDown=false;
		endPoint=new Point(ex, ey);
		// Screen y grows downward, so a drag from (0,0) to (10,2) gives slope 0.2, which is under
		// 0.3 and forward, so the result is T_E. With dx of 0 the double division yields positive
		// or negative infinity, which lands in T_S or T_N.
		slope=1.0*(endPoint.y - startPoint.y)/(endPoint.x-startPoint.x);
		// A purely vertical drag has dx of 0, so it falls into the forward branch.
		forward = (endPoint.x-startPoint.x)>=0;
		int dir=T_C;
		// NaN comes only from 0/0, a release at the exact press point, which counts as T_C.
		if(Double.isNaN(slope)){
			dir=T_C;
		}else if(forward){
			if(slope>0){
				if(slope<SLOPE_BOUNCH){
					dir=T_E;
				}else if(slope>1/SLOPE_BOUNCH){
					dir=T_S;
				}else{
					dir=T_ES;
				}
			}else{
				if(slope>-SLOPE_BOUNCH){
					dir=T_E;
				}else if(slope<-1/SLOPE_BOUNCH){
					dir=T_N;
				}else{
					dir=T_EN;
				}
			}
		}else{
			// When x shrank, a positive slope means y shrank too, so the drag went up-left toward
			// N. A negative slope means it went down-left toward S.
			if(slope>0){
				if(slope<SLOPE_BOUNCH){
					dir=T_W;
				}else if(slope>1/SLOPE_BOUNCH){
					dir=T_N;
				}else{
					dir=T_WN;
				}
			}else{
				if(slope>-SLOPE_BOUNCH){
					dir=T_W;
				}else if(slope<-1/SLOPE_BOUNCH){
					dir=T_S;
				}else{
					dir=T_WS;
				}
			}
		}
		if(mControlListener!=null){
			mControlListener.operate(sx,sy,ex,ey,dir);			
		}

		endPoint=startPoint;
	}
	
	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
		// 0x7f000000 is ARGB black at about half alpha.
		getPaint().setColor(0x7f000000);
	}

}
