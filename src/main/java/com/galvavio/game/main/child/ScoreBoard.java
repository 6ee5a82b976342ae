/*
 * Draws a two-column score panel that rolls each column's number from its last shown value to a
 * new one. setResult stores the two target scores. addChilds lays out the backgrounds, titles and
 * two LSListChildBox lists, each driven by a ScrollNumAdapter that runs from the old score to the
 * new one. It then copies the new scores into oldScore1 and oldScore2. notifyDataChange does the
 * same rebuild after later setResult calls, so each roll starts where the previous one ended.
 */
package com.galvavio.game.main.child;

import android.content.Context;

import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.main.adapter.ScrollNumAdapter;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.impl.LSListChildBox;
import com.galvavio.game.util.LogWawa;

public class ScoreBoard extends ChildBox{
	/**
	 * Created with the object rather than in addChilds, because its width is needed in the
	 * constructor and by getWidth, and later pieces are placed by it.
	 */
	ChildObject part_1 = new ChildObject(mContext);
	LSListChildBox result2;
	LSListChildBox result;
	int score1;
	int score2;
	/**
	 * Start value of the next roll for the first column; 0 until the first addChilds or
	 * notifyDataChange copies score1 into it.
	 */
	int oldScore1;
	int oldScore2;
	ScrollNumAdapter mAdapter;
	ScrollNumAdapter mAdapter2;
	public ScoreBoard(Context context) {
		super(context);
		part_1.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_bg_scoreboard_1));
	}
	public void setResult(int score1,int score2){
		this.score1 = score1;
		this.score2 = score2;
	}
	
	@Override
	public void addChilds() {
		addOneChild(part_1);
		
		ChildObject part_2 = new ChildObject(mContext);
		part_2.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_bg_scoreboard_2));
		// Centres part_2 horizontally across part_1's width, flush with the top.
		part_2.setPosition(part_1.getWidth()/2-part_2.getWidth()/2, 0);
		addOneChild(part_2);
		
		ChildObject title_1 = new ChildObject(mContext);
		title_1.addBackground(GlobalSkins.getInstance(mContext).getSeveralBitmaps(BitmapPaths.game_text_scoreboard)[0]);
		title_1.setPosition(title_1.getWidth()/2, title_1.getHeigth()/8);
		addOneChild(title_1);
		
		ChildObject title_2 = new ChildObject(mContext);
		title_2.addBackground(GlobalSkins.getInstance(mContext).getSeveralBitmaps(BitmapPaths.game_text_scoreboard)[1]);
		// Puts the second title just right of the centre panel, offset by a sixth of the first
		// title's width, so the second column starts past part_2.
		title_2.setPosition(part_1.getWidth()/2+part_2.getWidth()/2+title_1.getWidth()/6, title_2.getHeigth()/8);
		addOneChild(title_2);
		
		result = new LSListChildBox(mContext);
		mAdapter = new ScrollNumAdapter(mContext,oldScore1,score1,
				GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_text_num_result_tally),11);
		result.setLineSpace(0);
		// The first number list begins half a title width after the first title ends; the title
		// itself sits at half its own width.
		result.setPosition(title_1.getWidth()/2+title_1.getWidth(), title_1.getHeigth()/8);
		result.setAdapter(mAdapter);
		addOneChild(result);
		
		result2 = new LSListChildBox(mContext);
		result2.setLineSpace(0);
		mAdapter2 = new ScrollNumAdapter(mContext,oldScore2,score2,
				GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_text_num_result_tally),11);
		// The second number list starts where the second title ends.
		result2.setPosition(part_1.getWidth()/2+part_2.getWidth()/2+title_1.getWidth()/6+title_2.getWidth(), title_2.getHeigth()/8);
		result2.setAdapter(mAdapter2);
		addOneChild(result2);
		
		// Records the shown scores. For example, setResult(5,3) then addChilds rolls 0→5 and 0→3;
		// a later setResult(8,3) then notifyDataChange rolls 5→8 and 3→3.
		oldScore1 = score1;
		oldScore2 = score2;
	}
	@Override
	public int getWidth() {
		return part_1.getWidth();
	}
	
	public void notifyDataChange(){
		// result is only non-null after addChilds, so this does nothing before the board is built.
		if(result != null){
			LogWawa.i();
			mAdapter = new ScrollNumAdapter(mContext,oldScore1,score1,
					GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_text_num_result_tally),11);
			mAdapter2 = new ScrollNumAdapter(mContext,oldScore2,score2,
					GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_text_num_result_tally),11);
			result.setAdapter(mAdapter);
			result2.setAdapter(mAdapter2);
			result.notifyChange();
			result2.notifyChange();
			oldScore1 = score1;
			oldScore2 = score2;
		}
	}
	
}
