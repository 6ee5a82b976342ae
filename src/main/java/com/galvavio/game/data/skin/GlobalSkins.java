/*
 * Builds the one shared skin set for the game screen. The first getInstance call creates the
 * instance, fills in a list of single image paths and a list of grid-split sheets, and hands both
 * to the inherited setters before the inherited init() runs. Later calls return that first
 * instance and ignore the Context they pass.
 */
package com.galvavio.game.data.skin;

import android.content.Context;

import com.galvavio.game.BaseGameActivity;

public class GlobalSkins extends BaseGlobalSkins {
	
	/**
	 * Holds the sole instance; stays null until the first getInstance call creates it.
	 */
	protected static GlobalSkins instance = null;
	
	private GlobalSkins(Context context) {
		super(context);
		// prepare() has to come before init() so both path lists are already stored when init()
		// runs.
		prepare();
		init();
	}
	
	/**
	 * The context is used only when the instance is first created; every later call returns the
	 * cached object unchanged.
	 */
	public static GlobalSkins getInstance(Context context) {
		if (instance == null) {
			instance = new GlobalSkins(context);
		}
		
		return instance;
	}

	@Override
	public void prepare() {
		Object[] SinglePaths = new Object[]{
				BitmapPaths.game_icon_mingpai,
				BitmapPaths.game_bg_clock,
				BitmapPaths.game_bg_play_btn,
				BitmapPaths.game_bg_contiune_head,
				BitmapPaths.game_bg_robot,
				
				BitmapPaths.game_headaction,
				BitmapPaths.game_handaction,
				BitmapPaths.game_footaction,
				BitmapPaths.game_happy,
				
				BitmapPaths.game_laizi,
				BitmapPaths.NULL,
				
				BitmapPaths.game_bg_lord_head_dizhu1,
				BitmapPaths.game_bg_lord_head_dizhu2,
				
				BitmapPaths.game_bg_lord_head1,
				BitmapPaths.game_bg_lord_head2,
				
				BitmapPaths.game_bg_waiting_blink,
				
				BitmapPaths.game_bg_battery,
				BitmapPaths.game_list_hopper,
				
				BitmapPaths.game_list_bomb,
				BitmapPaths.game_list_menu,
				BitmapPaths.game_list_wifi,
				BitmapPaths.game_list_signal,
				
				BitmapPaths.game_text_waiting_for_continue,
				BitmapPaths.game_text_waiting_for_resume,
				
				BitmapPaths.game_text_no_wadow_other,
				BitmapPaths.game_text_no_wadow_self,
		};

		// Each entry names a sheet to cut into a grid with the given counts and a scale. Every
		// sheet except the red clock digits uses BaseGameActivity.getDefaultScaleY(), while the
		// digits pass 1.0F so they get no extra enlargement.
		BitmapSplitParam[] SeveralParams = new BitmapSplitParam[]{
				new BitmapSplitParam(BitmapPaths.game_list_poker_surface, 1, 3, BaseGameActivity.getDefaultScaleY()),
				new BitmapSplitParam(BitmapPaths.game_list_poker_num, 3, 13, BaseGameActivity.getDefaultScaleY()),
				new BitmapSplitParam(BitmapPaths.game_list_poker_flower, 1, 5, BaseGameActivity.getDefaultScaleY()),
				
				new BitmapSplitParam(BitmapPaths.game_text_number_clock_red, 1, 10, 1.0F),
				
				new BitmapSplitParam(BitmapPaths.game_list_poker_isdz, 1, 3, BaseGameActivity.getDefaultScaleY()),
		};
		
		setSinglePaths(SinglePaths);
		setSeveralParams(SeveralParams);
	}
}
