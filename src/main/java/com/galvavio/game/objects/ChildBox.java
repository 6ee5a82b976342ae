/*
 * Container object that keeps child objects in a Vector. It draws its own bitmap and then each
 * child, and passes scaling, alpha, colour filter and background clearing down to every child.
 * setPosition shifts the children by how far the box moved since the last call, grows the box's
 * fallback size to its largest child, and calls addChilds once, on the first call. Drawing,
 * adding, removing and click lookup lock the vector; the other loops enumerate it without a lock.
 */
package com.galvavio.game.objects;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Point;

import com.galvavio.game.util.LogWawa;
import com.galvavio.game.layout.LayoutPort;

import java.util.Enumeration;
import java.util.Vector;

public abstract class ChildBox extends ChildObject implements LayoutPort {

	/**
	 * Fallback height and width, returned only when the superclass reports 0.
	 */
	protected int H;
	protected int W;
	protected Vector<ChildObject> box = new Vector<ChildObject>();
	/**
	 * Box position at the previous setPosition, used to work out how far children must move.
	 */
	protected Point savePoint;
	/**
	 * True until addChilds has run once from setPosition.
	 */
	protected boolean isChange=true;

	public ChildBox(Context context) {
		super(context);
	}

	@Override
	public void draw(Canvas canvas) {
		if (canvas != null) {
			// The box's matrix applies to its bitmap and to every child drawn below; it is cleared
			// afterwards.
			canvas.setMatrix(matrix);
			synchronized (super.Bitmaps) {
				// The bitmap is drawn only when bitmapIndex is in range and that entry is not
				// null.
				if (Bitmaps.size() > bitmapIndex && Bitmaps.get(bitmapIndex) != null)
					canvas.drawBitmap(super.Bitmaps.get(bitmapIndex),
							super.mPoint.x * X_SCALE_D, super.mPoint.y
									* Y_SCALE_D, mPaint);
			}
			synchronized (this.box) {
				Enumeration<ChildObject> enu = this.box.elements();
				while (enu.hasMoreElements()) {
					ChildObject obj = enu.nextElement();
					obj.draw(canvas);
					// Each child runs its operate step right after it is drawn, on every frame.
					obj.operate();
				}
			}
			canvas.setMatrix(null);
		}
	}

	public abstract void addChilds();

	@Override
	public void addOneChild(ChildObject obj) {
		// The child is shifted by the box's position, so child coordinates given relative to the
		// box become screen coordinates.
		obj.move(getPosition().x, getPosition().y);
		synchronized (this.box) {
			box.add(obj);
		}
		obj.wakeUp();
	}

	@Override
	public void removeOneChild(ChildObject obj) {
		synchronized (this.box) {
			this.box.remove(obj);
		}
	}

	public Vector<ChildObject> getAllChildObject() {
		return box;
	}

	public void setWidth(int width) {
		W = width;
	}

	public void setHeigth(int height) {
		H = height;
	}

	@Override
	public int getHeigth() {
		return (super.getHeigth() == 0) ? H : super.getHeigth();
	}

	@Override
	public int getWidth() {
		return (super.getWidth() == 0) ? W : super.getWidth();
	}

	@Override
	public void setPosition(int xPos, int yPos) {
		super.setPosition(xPos, yPos);
		// On the first call savePoint equals the new position, so children are not shifted then.
		if(savePoint==null){
			savePoint=getPosition();
		}
		Enumeration<ChildObject> enu = box.elements();
		int maxW=getWidth(), maxH=getHeigth();
		
		while (enu.hasMoreElements()) {
			ChildObject obj = enu.nextElement();
			// For example, a move from (10,0) to (60,20) shifts each child by (50,20).
			obj.move(getPosition().x-savePoint.x, getPosition().y-savePoint.y);
			if(maxW<obj.getWidth())
				maxW=obj.getWidth();
			if(maxH<obj.getHeigth())
				maxH=obj.getHeigth();
		}
		savePoint=getPosition();
		// Size is filled in only while it is 0, using the largest child width and height seen.
		if(getWidth()==0)
			setWidth(maxW);
		if(getHeigth()==0)
			setHeigth(maxH);
		LogWawa.i("sssssssssssssss--"+ isChange);
		if(isChange){
			addChilds();
			isChange=false;
		}
	}

	public ChildObject findChildObjectByTag(Object tag) {
		Enumeration<ChildObject> enu1 = box.elements();
		ChildObject object = null;
		while (enu1.hasMoreElements()) {
			object = enu1.nextElement();
			// Returns the first child in insertion order whose tag equals the given one.
			if (object.getTag() != null && object.getTag().equals(tag)) {
				return object;
			}
		}
		return null;
	}

	public ChildObject findChildObjectByPoint(Point point) {
		ChildObject selectObject = null;
		Enumeration<ChildObject> enu1 = box.elements();
		while (enu1.hasMoreElements()) {
			ChildObject obj = enu1.nextElement();
			if (obj.getRect().contains(point.x, point.y)) {
				// Among children containing the point, the highest layer wins; on a tie, the
				// earlier child is kept.
				if(selectObject==null)
					selectObject=obj;
				else if(obj.getLayerIndex()>selectObject.getLayerIndex())
					selectObject=obj;
			}
		}
		return selectObject;
	}

	@Override
	public void clearBackgroud() {
		super.clearBackgroud();
		Enumeration<ChildObject> enu1 = box.elements();
		while (enu1.hasMoreElements()) {
			ChildObject obj = enu1.nextElement();
			obj.clearBackgroud();
		}
	}

	@Override
	public void scale(float xScale, float yScale) {
		super.scale(xScale, yScale);
		if(box!=null){
			Enumeration<ChildObject> enu1 = box.elements();
			while (enu1.hasMoreElements()) {
				ChildObject obj = enu1.nextElement();
				obj.scale(xScale, yScale);
			}
		}
	}

	@Override
	public void setAlpha(int al) {
		super.setAlpha(al);
		if(box!=null){
			Enumeration<ChildObject> enu1 = box.elements();
			while (enu1.hasMoreElements()) {
				ChildObject obj = enu1.nextElement();
				obj.setAlpha(al);
			}
		}
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		super.setColorFilter(cf);
		if(box!=null){
			Enumeration<ChildObject> enu1 = box.elements();
			while (enu1.hasMoreElements()) {
				ChildObject obj = enu1.nextElement();
				obj.setColorFilter(cf);
			}
		}
	}
	@Override
	public void clickDown(int x, int y) {
		ChildObject selectObject= findCanClickChildBySelect(x, y);
		// Without a matching child, the click goes to the box's own handling.
		if(selectObject!=null)
			selectObject.clickDown(x, y);
		else
			super.clickDown(x, y);
	}
	
	private ChildObject findCanClickChildBySelect(int x, int y){
		ChildObject selectObject = null;
		synchronized (this.box) {
			Enumeration<ChildObject> enu = this.box.elements();
			while (enu.hasMoreElements()) {
				ChildObject obj = enu.nextElement();
				// Among children containing the point that have a click-down listener, the last
				// one in the vector wins; layer is not considered.
				if(obj.getRect().contains(x, y))
				if(obj.getClickDownListener()!=null)
					selectObject=obj;
			}
		
		}
		return selectObject;
	}
	
}
