/*
 * Builds a spring scene: a title text and a grass strip slide in with a Shake listener, and two
 * looping butterfly animations wander across the screen. draw first draws the children through the
 * parent class, then moves the butterflies one step by calling fly. So the butterflies advance
 * once per frame, and both share the flyForward direction. blow is a private scaling routine for
 * children tagged "flower_1". It reads per-child scales from xScales and yScales and compares
 * lastTime with currentTime.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Canvas;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.Shake;
import com.galvavio.game.objects.impl.AnimationSingleChild;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class SpringChild extends ChildBox{
	/**
	 * Created as fields so draw can move them on every frame; addButterFlys only configures and
	 * adds them.
	 */
	AnimationSingleChild fly1 = new AnimationSingleChild(mContext);
	AnimationSingleChild fly2 = new AnimationSingleChild(mContext);
	boolean isMove = false;
	long lastTime,currentTime;
	int flyForward = 1;//蝴蝶飞行方向 -1 向左  1 向右
	/**
	 * Indexed by a child's position in box, counting every child, not only flowers.
	 */
	List<Float> xScales = new ArrayList<Float>();
	List<Float> yScales = new ArrayList<Float>();
	public SpringChild(Context context) {
		super(context);
	}
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		fly();
	}
	private void blow(){
		synchronized (box) {
			int tempPos = 0;
			Enumeration<ChildObject> enu = box.elements();
			while(enu.hasMoreElements()){
				ChildObject tempObject = enu.nextElement();
				if (tempObject.getTag() != null
						&& tempObject.getTag().equals("flower_1")) {
					// More than 200 ms between lastTime and currentTime widens a flower by 0.05
					// and flattens it by 0.03 from its stored scale. Otherwise the flower is put
					// back to its stored scale.
					if(currentTime - lastTime > 200){
						tempObject.scale(xScales.get(tempPos)+0.05f,yScales.get(tempPos)-0.03f);
					}else{
						tempObject.scale(xScales.get(tempPos), yScales.get(tempPos));
					}
				}
				tempPos++;
			}
		}
	}
	private void fly() {
		// If either butterfly touches the left or right screen edge, both turn around together.
		// Scaling x by the new direction mirrors their images to face the way they now fly.
		if ((fly1.getPosition().x + fly1.getWidth() >= BaseGameActivity.screenWidth
				|| fly1.getPosition().x <= 0
				|| fly2.getPosition().x + fly2.getWidth() >= BaseGameActivity.screenWidth
				|| fly2.getPosition().x <= 0)) {
			flyForward = -flyForward;
			fly1.scale(flyForward, 1);
			fly2.scale(flyForward, 1);
		}
		// Each frame moves 20 scaled units sideways. Vertically it moves -20 × (random − 0.5), a
		// jitter in (-10, 10] scaled units.
		fly1.move((int) (flyForward*20 * BaseGameActivity.getScaleXBase800()),
				(int) (-20 * BaseGameActivity.getScaleYBase480() * (Math
						.random() - 0.5)));
		// fly2 scales its horizontal step with getDefaultScaleX, while fly1 uses getScaleXBase800.
		fly2.move((int) (flyForward*20 * BaseGameActivity.getDefaultScaleX()),
				(int) (-20 * BaseGameActivity.getScaleYBase480() * (Math
						.random() - 0.5)));
	}
	@Override
	public void addChilds() {
		addWords();
		addRainbow();
		addFlowers();
		addButterFlys();
	}
	private void addWords() {
		ChildObject text = new ChildObject(mContext);
		text.addBackground(BitmapPaths.game_text_spring);
		// Parked far above the screen before the slide starts.
		text.setPosition(BaseGameActivity.screenWidth / 2 - (int) (text.getWidth() * 0.5f),  -1000);
		addOneChild(text);
		text.setAnimationListener(new Shake());
		// Slides straight down from just above the top edge to 30% of the screen height over 500,
		// keeping its x centred.
		text.moveTo(BaseGameActivity.screenWidth / 2 - (int) (text.getWidth() * 0.5f), -text.getHeigth(),
				BaseGameActivity.screenWidth / 2 - (int) (text.getWidth() * 0.5f), (int)(BaseGameActivity.screenHeight*.3f) , 500);
	}
	private void addRainbow() {
		
	}
	private void addFlowers(){
		ChildObject grass = new ChildObject(mContext);
		grass.addBackground(BitmapPaths.game_bg_grass);
		grass.setPosition(0, BaseGameActivity.screenHeight);
		grass.setAnimationListener(new Shake());
		// Rises from just below the bottom edge until its lower edge meets the screen bottom.
		grass.moveTo(0, BaseGameActivity.screenHeight, 0, BaseGameActivity.screenHeight - grass.getHeigth(), 500);
		addOneChild(grass);
	}
	private void addButterFlys(){
		 {
			fly1.addBackground(BitmapPaths.game_anim_butterfly);
			fly1.setRowAndCol(1, 2);
			fly1.setPlayBoundary(0, 2, 0, 0);
			// Starts at 10% of the screen width. Its y is half the screen height minus the box's
			// own y and the butterfly's height.
			fly1.setPosition((int) (BaseGameActivity.screenWidth * 0.1f),
					(int) (BaseGameActivity.screenHeight * 0.5 - getPosition().y  - fly1
							.getHeigth()));
			addOneChild(fly1);
			fly1.start();
		}
		{
			fly2.addBackground(BitmapPaths.game_anim_butterfly);
			fly2.setRowAndCol(1, 2);
			fly2.setPlayBoundary(0, 2, 0, 0);
			fly2.setPosition((int) (BaseGameActivity.screenWidth * 0.2f),
					(int) (BaseGameActivity.screenHeight * 0.6 - getPosition().y  - fly2
							.getHeigth()));
			addOneChild(fly2);
			fly2.start();
		}
	}
}
