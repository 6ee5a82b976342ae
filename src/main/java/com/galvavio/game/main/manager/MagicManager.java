/*
 * Sends and shows emote faces. An outgoing local id becomes a network id through a fixed table and
 * goes out as a prop request; an incoming network id is mapped back and played as a short
 * animation with a pulsing caption at a seat. magicPaths, margic_face_tips and margic_face_colors
 * are read in parallel by the same local id. The constructor fills the id table and the two static
 * caption arrays, so one instance must exist before GetMagicBitmap runs, because that method reads
 * those arrays when it draws every face into one grid image.
 */
package com.galvavio.game.main.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;
import com.galvavio.game.objects.impl.AnimationSingleChild;
import com.galvavio.game.objects.impl.ClipChild;
import com.galvavio.game.objects.impl.SimpleTextChild;
import com.galvavio.game.util.LBitmapUtil;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MagicManager {
	BaseGameActivity mActivity;
	Context mContext;

	/**
	 * Fills the table of local id to network id for local ids 0 to 11, one for each entry of
	 * magicPaths. It also loads the caption names and colors from resources into static fields, so
	 * a later instance replaces them for every user.
	 */
	public MagicManager(BaseGameActivity activity) {
		mActivity = activity;
		mContext = activity.getBaseContext();
		magicIndexs.put(11, 1004);
		magicIndexs.put(8, 654);
		magicIndexs.put(5, 65);
		magicIndexs.put(0, 1000);
		magicIndexs.put(1, 651);
		magicIndexs.put(2, 1001);
		magicIndexs.put(3, 1005);
		magicIndexs.put(4, 655);
		magicIndexs.put(6, 1002);
		magicIndexs.put(7, 656);
		magicIndexs.put(9, 0);
		magicIndexs.put(10, 1003);

		// The names and colors are read with the same index used for magicPaths, so their entries
		// must be in the same order.
		margic_face_tips=activity.getResources().getStringArray(R.array.array_face_names);
		margic_face_colors=activity.getResources().getIntArray(R.array.array_face_color);
	}


	public static final String[] magicPaths = {
			BitmapPaths.game_face_baohan,
			BitmapPaths.game_face_bishi, 
			BitmapPaths.game_face_bugeili, 
			BitmapPaths.game_face_daku, 
			BitmapPaths.game_face_deyi, 
			BitmapPaths.game_face_fennu, 
			BitmapPaths.game_face_gandong, 
			BitmapPaths.game_face_jiong, 
			BitmapPaths.game_face_kaixin, 
			BitmapPaths.game_face_shayan, 
			BitmapPaths.game_face_shuizhaole,
			BitmapPaths.game_face_tixing
	};

	public static int[] margic_face_colors;
	public static String[] margic_face_tips;
	
	ChildObject chooseObject;

	/**
	 * Keys are local face ids and values are network ids. Lookups run forward when sending and by
	 * a linear search over the values when receiving.
	 */
	private final Map<Integer, Integer> magicIndexs = new HashMap<Integer, Integer>();
	/**
	 * Zero means nothing has been sent yet. Otherwise it holds the wall-clock milliseconds of the
	 * last accepted send.
	 */
	long lastSendTime = 0;
	private int marginY = 0;

	/**
	 * Turns a received network id into a local id and shows that face. An id that is not in the
	 * table gives -1 and fails the range check, so nothing is shown.
	 */
	public void showMagic(int site, int netIndex) {
		LogWawa.i("netIndex:" + netIndex);

		int logicId = getMagicLogicIndex(netIndex);
		LogWawa.i("logicId:" + logicId);
		if (logicId >= 0 && logicId <= magicPaths.length - 1) {
			showMagic(site, magicPaths[logicId],
					margic_face_tips[logicId],
					margic_face_colors[logicId]);
		}

	}

	/**
	 * Builds a looping animation from the asset sheet and a caption below or above it, adds both
	 * to the dialog layer, and removes both about two seconds later from a background thread.
	 */
	private void showMagic(int site, String path, String tip, int color) {
		LogWawa.i("site:" + site + " paths:" + path + " t:" + tip);
		final AnimationSingleChild child = new AnimationSingleChild(mContext);
		Bitmap bitmap = LBitmapUtil.decodeBitmapFromAssets(mContext, path);
		child.addBackground(bitmap, true);
		// wider sheets hold three frames, narrower ones two
		if (1.0 * bitmap.getWidth() / bitmap.getHeight() > 1.6986666666666668) {
			child.setRowAndCol(1, 3);
			child.setPlayBoundary(0, 3, 0, 0);
		} else {
			child.setRowAndCol(1, 2);
			child.setPlayBoundary(0, 2, 0, 0);
		}
		// Site 0 centres the face near the upper middle, site 1 at three quarters of the width and
		// site 2 at one quarter. Any other site leaves the default position.
		switch (site) {
		case 0:
			child.setPosition(
					(int) (mActivity.screenWidth * 0.5 - child.getWidth() / 2),
					(int) (mActivity.screenHeight * 0.35 - child.getHeigth() / 2 - 22*BaseGameActivity.getScaleYBase480()));
			break;
		case 1:
			child.setPosition(
					(int) (mActivity.screenWidth * 0.75 - child.getWidth() / 2),
					(int) (mActivity.screenHeight * 0.3 - child.getHeigth() / 2));
			break;
		case 2:
			child.setPosition(
					(int) (mActivity.screenWidth * 0.25 - child.getWidth() / 2),
					(int) (mActivity.screenHeight * 0.3 - child.getHeigth() / 2));
			break;
		}
		mActivity.addOneDialogChild(child);
		child.start();
		final SimpleTextChild textChild = new SimpleTextChild(mContext);
		textChild.setText(tip);
		textChild.getPaint().setColor(color);
		textChild.setBorder(2, Color.WHITE);
		textChild.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
		textChild.getPaint().setTextSize(
				20 * BaseGameActivity.getScaleYBase480());
		// Scaled offset of the caption from the face. At scale 1 this is 30 pixels.
		int marginY=(int) (30*BaseGameActivity.getScaleYBase480());
		// On sites 0 and 2 the caption sits 30 scaled pixels below the face's top edge. On site 1
		// it sits that far above its bottom edge. Either way it is centred on the face.
		switch (site) {
		case 0:
			textChild.setPosition(
					child.getPosition().x + child.getWidth() / 2
							- textChild.getWidth() / 2,
					child.getPosition().y + marginY);
			break;
		case 1:
			textChild.setPosition(
					child.getPosition().x + child.getWidth() / 2
							- textChild.getWidth() / 2,
					child.getPosition().y + child.getHeigth()- marginY);
			break;
		case 2:
			textChild.setPosition(
					child.getPosition().x + child.getWidth() / 2
							- textChild.getWidth() / 2,
					child.getPosition().y +marginY);
			break;
		}
		mActivity.addOneDialogChild(textChild);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// Twenty steps of 100 ms switch the text size between 22 and 20 scaled units,
					// so the caption pulses for about two seconds before both children are
					// removed.
					for (int i = 0; i < 20; i++) {
						Thread.sleep(100);
						if (i % 2 == 0) {
							textChild.getPaint()
									.setTextSize(
											22 * BaseGameActivity.getScaleYBase480());
						} else {
							textChild.getPaint()
									.setTextSize(
											20 * BaseGameActivity.getScaleYBase480());
						}
					}
					mActivity.removeOneDialogChild(child);
					mActivity.removeOneDialogChild(textChild);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		}).start();
		
		
	}

	final List<ChildObject> childBoxs=new ArrayList<ChildObject>();

	public void showMagicStore() {
	}

	public void showMagicStore2(){
	}
	
	/**
	 * Throttles sending to one face per 5000 ms. For example, with a send at 10000 ms, a call at
	 * 13000 ms only shows the toast and leaves lastSendTime at 10000, while a call at 15000 ms
	 * passes and is stored. The first call always passes.
	 */
	public void sendFaceAnim(int magicId) {
		if (lastSendTime == 0) {
			lastSendTime = System.currentTimeMillis();
		} else {
			if (System.currentTimeMillis() - lastSendTime < 5000) {
				Toast.makeText(mContext, R.string.magicmanager_tip_often,
						2000).show();
				return;
			}
		}
		lastSendTime = System.currentTimeMillis();
		// magicId must be a key of the id table (0 to 11), because the lookup result is unboxed to
		// int.
		GameManager.getInstance().sendPropRequest(getMagicNetIndex(magicId));
	}

	private int getMagicNetIndex(int logicIndex) {
		return magicIndexs.get(logicIndex);
	}

	/**
	 * Returns the first key whose value equals netIndex, or -1. The table values are all distinct,
	 * so at most one key can match.
	 */
	private int getMagicLogicIndex(int netIndex) {
		for (Map.Entry<Integer, Integer> entry : magicIndexs.entrySet()) {
			if (entry.getValue() == netIndex) {
				return entry.getKey();
			}
		}
		return -1;
	}
	
	/**
	 * Draws all faces into a 700 by 400 bitmap in two rows, each cell holding the first frame with
	 * its caption below it.
	 */
	public static Bitmap GetMagicBitmap(){
		 Bitmap bg = ImageTools.createBitmap(700, 400);
		Canvas canvas=new Canvas(bg);
		int line=2;
		// Rounds up the number of faces per row. Twelve paths over two rows gives 6; eleven would
		// give 5.5, so the count becomes 6.
		int eachLineCount=magicPaths.length/line;
		if (1f*magicPaths.length/line>eachLineCount) {
			eachLineCount++;
		}

		// Cell sizes leave a scaled border. At scale 1 the width is (700 − 30) / 6 ≈ 111.7 and the
		// height is (400 − 45) / 2 = 177.5.
		float itemWith=1f*(bg.getWidth()-30*BaseGameActivity.getScaleYBase480())/eachLineCount;
		float itemHeight=1f*(bg.getHeight()-45*BaseGameActivity.getScaleYBase480())/line;
		for (int i = 0; i < magicPaths.length; i++) {
			int nameIndex=i;
			String path=magicPaths[nameIndex];
			ClipChild child = new ClipChild(WaWaSystem.getActivity());
			Bitmap bitmap = GlobalSkins.getInstance(WaWaSystem.getActivity()).getOneBitmap(path);
			child.addBackground(bitmap);
			if (1.0 * bitmap.getWidth() / bitmap.getHeight() > 1.5679999999999998) {
				child.setRowAndCol(1, 3);
			} else {
				child.setRowAndCol(1, 2);
			}

			child.setCurrentBitmapPos(0, 0);
			child.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
			// The column is i % eachLineCount and the row is i / eachLineCount. The face is
			// centred across its cell and rests on the cell's bottom edge, offset by 15 and 10
			// scaled pixels.
			child.setPosition((int) (0+15 * BaseGameActivity.getScaleYBase480() + (i%eachLineCount) * itemWith+(itemWith-child.getWidth())/2),(int) ( 0+10 * BaseGameActivity.getScaleYBase480() + (i/eachLineCount)*itemHeight+itemHeight-child.getHeigth()));
			child.draw(canvas);

			SimpleTextChild textChild = new SimpleTextChild(WaWaSystem.getActivity());
			textChild.setText(margic_face_tips[nameIndex]);
			textChild.getPaint().setColor(margic_face_colors[nameIndex]);
			textChild.setBorder(2, Color.WHITE);
			textChild.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
			textChild.getPaint().setTextSize(20 * BaseGameActivity.getScaleYBase480());

			// Places the caption one face height plus one text height below the face's top.
			int marginY=(int) (child.getHeigth()+textChild.getHeigth());
			textChild.setPosition(child.getPosition().x+child.getWidth()/2-textChild.getWidth()/2, child.getPosition().y + marginY );
			textChild.draw(canvas);
		}

		return bg;
	}
	
	
	/**
	 * Removes every child in childBoxs from the dialog layer on a separate thread.
	 */
	public void clearDialog(){
		LogWawa.i();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				for (ChildObject child : childBoxs) {
					mActivity.removeOneDialogChild(child);
				}
			}
		}).start();
	}
	
}
