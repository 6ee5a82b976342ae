/*
 * Builds a two-row score label that grows leftward from the box origin. Row one, right to left,
 * holds the total-innings number, a separator glyph, the current-inning number and the duiju
 * title. Row two, one title height down, holds the wadou number with an icon to its left. setValue
 * must come before addChilds, because the number adapters read the fields only when the children
 * are built.
 */
package com.galvavio.game.main.child;

import android.content.Context;

import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.main.adapter.NumAdapter;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.impl.ClipChild;
import com.galvavio.game.objects.impl.LSListChildBox;
import com.obreno.wawapak.game.lord.MainActivity;

public class ReportCard extends ChildBox {

	int curInning;
	int totalInning;
	int wadou;

	public ReportCard(Context context) {
		super(context);
	}

	public void setValue(int curInning, int totalInning, int wadou) {
		this.curInning = curInning;
		this.totalInning = totalInning;
		this.wadou = wadou;
	}

	@Override
	public void addChilds() {
		LSListChildBox total = new LSListChildBox(mContext);
		NumAdapter mAdapterTotal = new NumAdapter(mContext, totalInning, GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_text_num_result_tally), 11);
		total.setLineSpace(0);
		total.setPosition(-total.getWidth(), 0);
		total.setAdapter(mAdapterTotal);
		// Set again now that the adapter has filled the list and its width is known; this call is
		// the one that right-aligns it at the origin.
		total.setPosition(-total.getWidth(), 0);
		addOneChild(total);

		ChildObject middle = new ChildObject(mContext);
		middle.addBackground(GlobalSkins.getInstance(mContext).getSeveralBitmaps(BitmapPaths.game_text_num_result_tally)[10]);
		// Each piece's x is minus the summed widths of everything to its right. For example, a
		// total 40 wide and a separator 10 wide put the separator at -50.
		middle.setPosition(-total.getWidth() - middle.getWidth(), 0);
		addOneChild(middle);

		LSListChildBox current = new LSListChildBox(mContext);
		current.setLineSpace(0);
		NumAdapter mAdapterCurr = new NumAdapter(mContext, curInning, GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_text_num_result_tally), 11);
		current.setPosition(-total.getWidth() - middle.getWidth() - current.getWidth(), 0);
		current.setAdapter(mAdapterCurr);
		current.setPosition(-total.getWidth() - middle.getWidth() - current.getWidth(), 0);
		addOneChild(current);

		ChildObject title_1 = new ChildObject(mContext);
		title_1.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_text_duiju));
		title_1.setPosition(-total.getWidth() - middle.getWidth() - current.getWidth() - title_1.getWidth(), 0);
		addOneChild(title_1);

		LSListChildBox wadouChild = new LSListChildBox(mContext);
		wadouChild.setLineSpace(0);
		NumAdapter mAdapterWadou = new NumAdapter(mContext, wadou, GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_text_num_result_tally), 11);
		wadouChild.setPosition(-wadouChild.getWidth(), 0);
		wadouChild.setAdapter(mAdapterWadou);
		wadouChild.setPosition(-wadouChild.getWidth(), title_1.getHeigth());
		addOneChild(wadouChild);

		ClipChild title_2 = new ClipChild(mContext);
		title_2.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_wadou_icon));
		// zoneWinType 2 selects icon column 0 and 5 selects column 1; other values leave the
		// ClipChild's default frame.
		if (MainActivity.zoneWinType == 2) {
			title_2.setCurrentBitmapPos(0, 0);
		} else if (MainActivity.zoneWinType == 5) {
			title_2.setCurrentBitmapPos(1, 0);
		}
		title_2.setPosition(-wadouChild.getWidth()-title_2.getWidth(), title_1.getHeigth());
		addOneChild(title_2);
	}
	

}
