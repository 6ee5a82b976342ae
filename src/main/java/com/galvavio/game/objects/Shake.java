/*
 * Makes a child object oscillate around the target of its first move and settle there. On its
 * first start it records that move's endpoints. Each time a move ends it starts the next leg: even
 * counts swing past the target in the opposite direction, odd counts return to it. It keeps
 * re-registering until a move's time halves to zero.
 */
package com.galvavio.game.objects;

import com.galvavio.game.listener.WAnimationListener;

public class Shake implements WAnimationListener {

	/**
	 * -1 marks that no endpoints are recorded yet, so animationStart copies them only on its first
	 * call.
	 */
	int xFrom = -1 ;
	int yFrom ;
	int xTo ;
	int yTo ;
	int times = 0 ;
	@Override
	public void animationStart(ChildObject child) {
		if(xFrom == -1){
			xFrom = child.getMoveData().xFrom ;
			yFrom = child.getMoveData().yFrom ;
			xTo = child.getMoveData().xTo ;
			yTo = child.getMoveData().yTo ;
		}
	}

	@Override
	public void animationEnd(ChildObject child) {
		ChildObject.MoveData d = child.getMoveData() ;
		
		if(d.time / 2 > 0){
			child.setAnimationListener(this);			
		}else{
			//震动结束，回到原位置。
			child.setAnimationListener(null);
			
			child.setPosition(xTo, yTo);
		}
		if(times % 2 == 0){
			if(d.time < 200){
				// Under 200 ms the swing keeps 0.8 of the last displacement and time. For example,
				// a move from x 110 to 100 over 150 ms is followed by one from 100 to 92 over 120
				// ms.
				child.moveTo(xTo, yTo, (int)(xTo - (d.xFrom - d.xTo)  * 0.8f), (int)(yTo - (d.yFrom - d.yTo)  * 0.8f), (int)(d.time  * 0.8f));
			}else{
				child.moveTo(xTo, yTo, xTo - (d.xFrom - d.xTo) / 4, yTo - (d.yFrom - d.yTo) / 4, (int)(d.time * 0.5f));
			}
		} else{
			child.moveTo(child.getPosition().x, child.getPosition().y, xTo, yTo, d.time);
		}
		
		 
		times ++;	
	} 

}
