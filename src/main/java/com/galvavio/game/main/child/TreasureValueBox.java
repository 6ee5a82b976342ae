/*
 * Builds a treasure reward dialog that shows a framed congratulation, an encouragement line, the
 * won amount and its unit. The first tap anywhere on it closes it and starts game-over handling.
 * setValue must run before addChilds, because addChilds reads account into a NumAdapter at that
 * moment. A TouchBox added first provides the size that getWidth and getHeigth report once built.
 */
package com.galvavio.game.main.child;

import android.content.Context;

import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.listener.WClickDownListener;
import com.galvavio.game.main.adapter.NumAdapter;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.impl.LSListChildBox;
import com.galvavio.game.objects.touchcontrol.TouchBox;
import com.obreno.wawapak.game.lord.gameover.GameOverCommonData;
import com.obreno.wawapak.game.lord.logic.GameManager;

public class TreasureValueBox extends ChildBox {

	private int type;
	private int account;
	TouchBox scene;
	public TreasureValueBox(Context context) {
		super(context);
		// Layer 200 matches the inner TouchBox's layer.
		setLayerIndex(200);
	}
	
	public void setValue(Object [] obj){
		// obj[0] must be an Integer; any other type fails the cast, and an empty array throws.
		account = (Integer)obj[0];
		
	}

	@Override
	public void addChilds() {
		scene = new TouchBox(mContext);
		scene.setVisible(true);
		scene.setLayerIndex(200);
		this.addOneChild(scene);
		scene.setPosition(0, 0);
		
		ChildObject bg = new ChildObject(mContext);
		bg.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_bg_treasure_frame));
		addOneChild(bg);
		
		ChildObject congradulation = new ChildObject(mContext);
		congradulation.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_text_treasure_congradulation));
		// Centred on 57% of the frame width, at 30% of its height; the encourage line below uses
		// the same centre at 60%.
		congradulation.setPosition((int)(bg.getWidth()*0.57f -congradulation.getWidth()/2), (int)(bg.getHeigth()*.3f));
		addOneChild(congradulation);
		
		ChildObject encourage = new ChildObject(mContext);
		encourage.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_text_treasure_encourage));
		encourage.setPosition((int)(bg.getWidth()*0.57f -encourage.getWidth()/2), (int)(bg.getHeigth()*.6f));
		addOneChild(encourage);
		
		LSListChildBox accountChild = new LSListChildBox(mContext);
		accountChild.setPosition(0, 0);
		// Shows the amount with the treasure digit bitmap.
		accountChild.setAdapter(new NumAdapter(mContext, account, 
				GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_text_num_treasure),10));
		accountChild.setPosition((int)(bg.getWidth()*0.3f),(int)(bg.getHeigth()*.45f));
		addOneChild(accountChild);
		
		ChildObject unit = new ChildObject(mContext);
		unit.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_text_treasure_wadou));
		// Placed after the number at 32% of the frame width, 2% past where the number starts, plus
		// the number's width.
		unit.setPosition((int)(bg.getWidth()*0.32f+accountChild.getWidth()), (int)(bg.getHeigth()*.45f));
		addOneChild(unit);
		
		setChildChickDownListener(new WClickDownListener() {
			@Override
			public void childClickDown(ChildObject childObject) {
				// Removing the dialog runs on a new thread. The game-over data lookup and
				// handleGameOver run right away on the calling thread, so the two may happen in
				// either order.
				new Thread(new Runnable() {
					@Override
					public void run() {
						GameManager.getInstance().mainActivity.removeOneDialogChild(TreasureValueBox.this);
					}
				}).start();
				GameOverCommonData gameOverData = GameManager.getInstance().getGameContext().getGameOverCommonData();
				GameManager.getInstance().handleGameOver(gameOverData);
			}
		});
	}
	@Override
	public int getWidth() {
		// Before addChilds there is no scene, so the parent's size is used.
		if(scene != null)
			return scene.getWidth();
		return super.getWidth();
	}
	@Override
	public int getHeigth() {
		if(scene != null)
			return scene.getHeigth();
		return super.getHeigth();
	}
	
}
