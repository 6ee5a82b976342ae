/*
 * Holds every asset path of the game as a public, mutable static String, built from ROOT plus a
 * directory made from REGION and SIZE. Except for the roots, the fields stay null until update()
 * runs; BaseGlobalSkins calls update() in its constructor. To switch region or size, assign REGION
 * or SIZE, then call update() again: it recomputes GAME_LIST and FACE_LIST first and then every
 * path. Caches in BaseGlobalSkins keyed by path strings keep their entries under the old strings
 * after such a switch, and they load the new strings as new keys.
 */
package com.galvavio.game.data.skin;

/**
 * All members are static and public, so any code in the process can read or reassign a path, and
 * every reader sees the same values.
 */
public class BitmapPaths {
	/**
	 * Substituted into both directory strings; a new value takes effect only when update() runs.
	 */
	public static String REGION = "hk";
	/**
	 * Used only in GAME_LIST; FACE_LIST does not depend on it.
	 */
	public static String SIZE = "sw240";
	
	/**
	 * Prefix of every path; BaseGlobalSkins reads String paths through decodeBitmapFromAssets, so
	 * these resolve inside the app's assets.
	 */
	public static String ROOT = "images/";
	/**
	 * The static initializer sets this with the same formula as update(); with the defaults it is
	 * game_hk/lord/sw240/.
	 */
	public static String GAME_LIST = "game_" + REGION + "/lord/"+SIZE+"/";
	/**
	 * Depends only on REGION; with the defaults it is game_hk/face/mantou/.
	 */
	public static String FACE_LIST = "game_" + REGION + "/face/mantou/";
	/**
	 * Set by update() to ROOT plus null.png, outside the region and size directories.
	 */
	public static String NULL;
	/**
	 * From here on, every field is null until update() assigns it, so reading one earlier gives
	 * null.
	 */
	public static String game_bg;
	public static String game_bg_text_bg;
	public static String game_bg_poker_type;
	public static String game_bg_contiune_head;
	public static String game_bg_black_head;
	public static String game_bg_robot;
	public static String game_bg_waiting_blink;
	public static String game_bg_treasure_frame;
	public static String game_bg_scoreboard_1;
	public static String game_bg_scoreboard_2;
	public static String game_bg_play_btn;
	public static String game_bg_battery;
	public static String game_bg_clock;
	public static String game_bg_grass;
	
	
	/**
	 * Like every GAME_LIST field, these paths change when REGION or SIZE changes and update() runs
	 * again.
	 */
	public static String game_bg_lord_head1;
	public static String game_bg_lord_head2;
	
	
	
	public static String game_bg_lord_head_dizhu1;
	public static String game_bg_lord_head_dizhu2;
	
	public static String game_happy;
	public static String game_laizi;
	public static String game_footaction;
	public static String game_handaction;
	public static String game_headaction;
	public static String game_wadou_icon;
	
	/**
	 * All plain GAME_LIST paths; nothing in this class says how the images are split or animated.
	 */
	public static String game_anim_duck_1;
	public static String game_anim_duck_2;
	public static String game_anim_dust;
	public static String game_anim_rocket;
	public static String game_anim_shadow;
	public static String game_anim_butterfly;
	public static String game_anim_pig_2;
	public static String game_anim_pig_3;
	public static String game_anim_x2;
	
	public static String game_list_anim_dog;
	public static String game_list_anim_plane_1;
	public static String game_list_anim_plane_2;
	
	
	public static String game_icon_farmer_win;
	public static String game_icon_lord_win;
	public static String game_icon_mingpai;
	public static String game_icon_treasure_list;
	public static String game_list_lord_win;
	public static String game_list_farmer_win;
	
	public static String game_list_menu;
	
	/**
	 * In the default params of BaseGlobalSkins.getSeveralBitmaps, flower is split 1 by 5, num 3 by
	 * 13 and surface 1 by 3, each scaled by getDefaultScaleY.
	 */
	public static String game_list_poker_flower;
	public static String game_list_poker_num;
	public static String game_list_poker_surface;	
	public static String game_list_hopper;
	public static String game_list_bomb;
	public static String game_list_fan;
	public static String game_list_wifi;
	public static String game_list_signal;
	/**
	 * Also in those default params, split 1 by 3 and scaled by getDefaultScaleY.
	 */
	public static String game_list_poker_isdz;
	public static String game_list_btn_text;
	public static String game_poker_back_write;
	public static String game_poker_back_back;
	
	public static String game_text_duiju;
	/**
	 * Also in those default params, split 1 by 10 at a fixed scale of 1.0, the only default sheet
	 * not scaled by getDefaultScaleY.
	 */
	public static String game_text_number_clock_red;
	public static String game_text_scoreboard;
	public static String game_text_num_result_tally;
	
	public static String game_text_shunzi;
	public static String game_text_3x2;
	public static String game_text_3x1;
	public static String game_text_4x2;
	public static String game_text_liandui;
	public static String game_text_bomb;
	public static String game_text_huikan;
	public static String game_text_laizi;
	public static String game_text_spring;
	public static String game_text_plane;
	
	
	public static String game_text_waiting_for_continue;
	public static String game_text_waiting_for_resume;
	public static String gd_bg_shadow_2;
	public static String game_text_num_win_big;
	public static String game_text_num_treasure;
	public static String game_text_treasure_congradulation;
	public static String game_text_treasure_encourage;
	public static String game_text_treasure_wadou;
	public static String game_text_no_wadow_other;
	public static String game_text_no_wadow_self;
	
	
	/**
	 * Built from FACE_LIST instead of GAME_LIST, so SIZE does not affect these paths.
	 */
	public static String game_face_baohan;
	public static String game_face_bishi;
	public static String game_face_bishi_2;
	public static String game_face_bugeili;
	public static String game_face_daku;
	public static String game_face_deyi;
	public static String game_face_fennu;
	public static String game_face_gandong;
	public static String game_face_jiong;
	public static String game_face_kaixin;
	public static String game_face_shayan;
	public static String game_face_shuizhaole;
	public static String game_face_tixing;
	
	/**
	 * Must run before any path is read, and again after REGION or SIZE is changed; it recomputes
	 * every field from scratch, so calling it more than once is harmless.
	 */
	public static void update(){
		// The directory strings are rebuilt first because every assignment below concatenates
		// them; moving these lines lower would build paths from the old values.
		GAME_LIST = "game_" + REGION + "/lord/"+SIZE+"/";
		FACE_LIST = "game_" + REGION + "/face/mantou/";
		// Depends only on ROOT, so REGION and SIZE never change it.
		NULL = ROOT + "null.png";
		// Each path is ROOT + GAME_LIST + file name; with the defaults this gives
		// images/game_hk/lord/sw240/game_bg_clock.png.
		game_bg_clock						=	ROOT + GAME_LIST+"game_bg_clock.png";
		game_bg_poker_type					=	ROOT + GAME_LIST+"game_bg_poker_type.png";
		// The only .jpg file; every other path here ends in .png.
		game_bg								=	ROOT + GAME_LIST+"game_bg.jpg";
		game_happy							= 	ROOT + GAME_LIST+"game_happy.png";
		game_laizi							= 	ROOT + GAME_LIST+"game_laizi.png";
		game_bg_robot						=   ROOT + GAME_LIST+"game_bg_robot.png";
		game_bg_scoreboard_1				=   ROOT + GAME_LIST+"game_bg_scoreboard_1.png";
		game_bg_scoreboard_2				=   ROOT + GAME_LIST+"game_bg_scoreboard_2.png";
		game_bg_play_btn					=   ROOT + GAME_LIST+"game_bg_play_btn.png";
		game_bg_black_head					=   ROOT + GAME_LIST+"game_bg_black_head.png";
		game_bg_grass						=   ROOT + GAME_LIST+"game_bg_grass.png";
		
		
		game_bg_contiune_head				=   ROOT + GAME_LIST+"game_bg_contiune_head.png";
		game_bg_treasure_frame				=   ROOT + GAME_LIST+"game_bg_treasure_frame.png";
		game_icon_treasure_list				=   ROOT + GAME_LIST+"game_icon_treasure_list.png";
		game_bg_text_bg				        =   ROOT + GAME_LIST+"game_bg_text_bg.png";
		game_footaction				        =   ROOT + GAME_LIST+"game_footaction.png";
		game_handaction				        =   ROOT + GAME_LIST+"game_handaction.png";
		game_headaction				        =   ROOT + GAME_LIST+"game_headaction.png";
		game_bg_waiting_blink				=   ROOT + GAME_LIST + "game_bg_waiting_blink.png";
		game_bg_battery				        =   ROOT + GAME_LIST+"game_bg_battery.png";
		// The only path whose file name differs from its field name, apart from NULL.
		game_wadou_icon				        =   ROOT + GAME_LIST+"icon_coin_bean2.png";
		
		
		game_bg_lord_head_dizhu1			=   ROOT + GAME_LIST+"game_bg_lord_head_dizhu1.png";
		game_bg_lord_head_dizhu2			=   ROOT + GAME_LIST+"game_bg_lord_head_dizhu2.png";
		game_bg_lord_head1		     	=   ROOT + GAME_LIST+"game_bg_lord_head1.png";
		game_bg_lord_head2					=   ROOT + GAME_LIST+"game_bg_lord_head2.png";
		game_anim_duck_1					=   ROOT + GAME_LIST+"game_anim_duck_1.png";
		game_anim_duck_2					=   ROOT + GAME_LIST+"game_anim_duck_2.png";
		game_anim_dust						=   ROOT + GAME_LIST+"game_anim_dust.png";
		game_anim_rocket					=   ROOT + GAME_LIST+"game_anim_rocket.png";
		game_anim_pig_2						=   ROOT + GAME_LIST+"game_anim_pig_2.png";
		game_anim_pig_3						=   ROOT + GAME_LIST+"game_anim_pig_3.png";
		game_anim_shadow					=   ROOT + GAME_LIST+"game_anim_shadow.png";
		
		game_anim_butterfly					=   ROOT + GAME_LIST+"game_anim_butterfly.png";
		game_anim_x2					    	=   ROOT + GAME_LIST+"game_anim_x2.png";
		game_list_anim_dog					=   ROOT + GAME_LIST+"game_list_anim_dog.png";
		game_list_anim_plane_1				=   ROOT + GAME_LIST+"game_list_anim_plane_1.png";
		game_list_anim_plane_2				=   ROOT + GAME_LIST+"game_list_anim_plane_2.png";
		
		
		game_icon_farmer_win					=   ROOT + GAME_LIST+"game_icon_farmer_win.png";
		game_icon_lord_win						=   ROOT + GAME_LIST+"game_icon_lord_win.png";
		game_list_farmer_win					=   ROOT + GAME_LIST+"game_list_farmer_win.png";
		game_list_lord_win						=   ROOT + GAME_LIST+"game_list_lord_win.png";
		game_icon_mingpai				        =   ROOT + GAME_LIST+"game_icon_mingpai.png";
		game_list_menu				            =   ROOT + GAME_LIST+"game_list_menu.png";
		// These three names match the first three default params in BaseGlobalSkins, so changing a
		// file name here changes what that fallback loads.
		game_list_poker_flower					=   ROOT + GAME_LIST+"game_list_poker_flower.png";
		game_list_poker_num						=   ROOT + GAME_LIST+"game_list_poker_num.png";	
		game_list_poker_surface					=   ROOT + GAME_LIST+"game_list_poker_surface.png";	
		game_list_hopper				        =   ROOT + GAME_LIST+"game_list_hopper.png";
		game_list_bomb				            =   ROOT + GAME_LIST+"game_list_bomb.png";
		game_list_fan				            =   ROOT + GAME_LIST+"game_list_fan.png";
		game_list_wifi				            =   ROOT + GAME_LIST+"game_list_wifi.png";
		game_list_signal				        =   ROOT + GAME_LIST+"game_list_signal.png";
		// A path built here but never split is cached as a single image only if it is passed
		// through setSinglePaths or getOneBitmap.
		game_list_poker_isdz					=   ROOT + GAME_LIST+"game_list_poker_isdz.png";		
		game_list_btn_text						=   ROOT + GAME_LIST+"game_list_btn_text.png";
		game_poker_back_write					=   ROOT + GAME_LIST+"game_poker_back_write.png";
		game_poker_back_back					=   ROOT + GAME_LIST+"game_poker_back_back.png";
		
		game_text_duiju							=   ROOT + GAME_LIST+"game_text_duiju.png";
		// Passed as a String, so BaseGlobalSkins reads it from assets and caches it under this
		// exact text.
		game_text_number_clock_red				=   ROOT + GAME_LIST+"game_text_number_clock_red.png";
		game_text_scoreboard					=   ROOT + GAME_LIST+"game_text_scoreboard.png";
		game_text_num_result_tally				=   ROOT + GAME_LIST+"game_text_num_result_tally.png";
		
		game_text_spring				        =   ROOT + GAME_LIST+"game_text_spring.png";
		game_text_huikan				        =   ROOT + GAME_LIST+"game_text_huikan.png";
		game_text_liandui				        =   ROOT + GAME_LIST+"game_text_liandui.png";
		game_text_3x2				            =   ROOT + GAME_LIST+"game_text_3x2.png";
		game_text_3x1				            =   ROOT + GAME_LIST+"game_text_3x1.png";
		game_text_shunzi				        =   ROOT + GAME_LIST+"game_text_shunzi.png";
		game_text_4x2				            =   ROOT + GAME_LIST+"game_text_4x2.png";
		game_text_bomb				            =   ROOT + GAME_LIST+"game_text_bomb.png";
		game_text_plane				            =   ROOT + GAME_LIST+"game_text_plane.png";
		game_text_laizi				            =   ROOT + GAME_LIST+"game_text_laizi.png";
		
		
		// These lines place spaces around + while the others do not; the strings they build are
		// the same.
		game_text_waiting_for_continue			 =   ROOT + GAME_LIST + "game_text_waiting_for_continue.png";
		game_text_waiting_for_resume			 =   ROOT + GAME_LIST + "game_text_waiting_for_resume.png";
		gd_bg_shadow_2				            =   ROOT + GAME_LIST+"gd_bg_shadow_2.png";
		game_text_num_win_big	                    =   ROOT + GAME_LIST+"game_text_num_win_big.png";
		game_text_num_treasure				        =   ROOT + GAME_LIST+"game_text_num_treasure.png";
		game_text_treasure_congradulation		    =   ROOT + GAME_LIST+"game_text_treasure_congradulation.png";
		game_text_treasure_encourage			    =   ROOT + GAME_LIST+"game_text_treasure_encourage.png";
		game_text_treasure_wadou				    =   ROOT + GAME_LIST+"game_text_treasure_wadou.png";
		game_text_no_wadow_other				    =   ROOT + GAME_LIST+"game_text_no_wadow_other.png";
		game_text_no_wadow_self				        =   ROOT + GAME_LIST+"game_text_no_wadow_self.png";
		
		
		// Face paths use FACE_LIST, so for a given REGION they stay the same whatever SIZE is.
		game_face_baohan	                       	=   ROOT + FACE_LIST+"game_face_baohan.png";
		game_face_bishi	                       	=   ROOT + FACE_LIST+"game_face_bishi.png";
		game_face_bishi_2	                       	=   ROOT + FACE_LIST+"game_face_bishi_2.png";
		game_face_bugeili	                       	=   ROOT + FACE_LIST+"game_face_bugeili.png";
		game_face_daku	                       	=   ROOT + FACE_LIST+"game_face_daku.png";
		game_face_deyi	                       	=   ROOT + FACE_LIST+"game_face_deyi.png";
		game_face_fennu	                       	=   ROOT + FACE_LIST+"game_face_fennu.png";
		game_face_gandong	                       	=   ROOT + FACE_LIST+"game_face_gandong.png";
		game_face_jiong	                       	=   ROOT + FACE_LIST+"game_face_jiong.png";
		game_face_kaixin	                       	=   ROOT + FACE_LIST+"game_face_kaixin.png";
		game_face_shayan	                       	=   ROOT + FACE_LIST+"game_face_shayan.png";
		game_face_shuizhaole	                 	  	=   ROOT + FACE_LIST+"game_face_shuizhaole.png";
		game_face_tixing	                       	=   ROOT + FACE_LIST+"game_face_tixing.png";
	}
}
