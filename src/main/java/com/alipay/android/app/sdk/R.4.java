package com.alipay.android.app.sdk;

/**
 * Resource identifier holder. The nested id class holds the view identifiers
 * for the hall, logon, notice, rank, charge, person and related screens.
 */
public final class R {

	public static final class id {
		public static final int mainView=2131558402;
		public static final int root_view = 2131558577;
		public static final int logo = 2131558649;
		public static final int phone_num = 2131558603;
		public static final int gv_charge_center_money = 2131558473;
		public static final int ibtnYes = 2131558480;
		public static final int textView = 2131558479;
		public static final int tishi_tv = 2131558478;
		public static final int relativelayout_commondialog = 2131558477;
		public static final int img_btnClose = 2131558483;
		public static final int number_bg = 2131558526;
		public static final int number_tv1 = 2131558527;
		public static final int number_tv2 = 2131558528;
		public static final int number_tv3 = 2131558529;
		public static final int number_et2 = 2131558530;
		public static final int notice = 2131558531;
		public static final int number_et1 = 2131558538;
		public static final int textView_layout = 2131558525;
		public static final int relativelayout_commondialog_alllayout = 2131558517;
		public static final int relativelayout_commondialog_all = 2131558518;
		public static final int img_common_help_dialog_title = 2131558535;
		public static final int left_button = 2131558551;
		public static final int right_button = 2131558553;
		public static final int number_cancel = 2131558670;
		public static final int number_pay = 2131558669;
		public static final int number_tip = 2131558668;
		public static final int other_pay_layout = 2131558661;
		public static final int number_layout = 2131558666;
		public static final int one_confirm_btn_layout = 2131558658;
		public static final int one_confirm = 2131558659;
		public static final int one_cancel = 2131558660;
		public static final int match_linearLayout_bg = 2131558610;
		public static final int scrollview = 2131558611;
		public static final int match = 2131558612;
		public static final int person_button_modifyPasswd = 2131558448;
		public static final int include_rank_title=2131559133;
		public static final int gv_charge_scene=2131558496;
		public static final int layout_desc=2131558835;
		public static final int img_rank_cup=2131559140;
		public static final int hall_top_barlayout=2131558854;
		public static final int hall_recevied_jindou_is_yidong_bg=2131559029;
		public static final int notice_scroll=2131559050;

		public static final int logon_editText_passwd=2131559000;
		public static final int logon_btn_confirm=2131559003;
		public static final int logon_content=2131558994;

		public static final int hall_room_item_zhunru=2131559153;
		public static final int hall_room_item_dizhu=2131559152;
		public static final int hall_room_item_titlelayout=2131559150;
		public static final int hall_room_item_title=2131559151;

		public static final int include_hall_menu_bar=2131558902;

		public static final int head_relative_root=2131558570;
		public static final int tip_layout=2131558674;

		public static final int hall_linear_nick=2131558856;
		public static final int hall_imageView_member_icon=2131558860;

		public static final int li_icon=2131558558;
		public static final int icon_more=2131558687;
		public static final int message_relative_root=2131558604;
		public static final int service_tips=2131558602;

		public static final int jiangli = 2131559248;
		public static final int img_hall_prompt_game_choising = 2131558966;
		public static final int img_hall_prompt_portrait = 2131558965;

		public static final int happy_choice_bg = 2131558884;
		public static final int happy_choice_number = 2131558885;
		public static final int laizi_choice_bg = 2131558887;
		public static final int laizi_choice_number = 2131558888;
		public static final int grid_hall_room_happy = 2131558890;
		public static final int grid_hall_room_laizi = 2131558891;

		public static final int iv_call_phone=2131558625;

		public static final int hall_room_item_bg = 2131559148;
		public static final int iv_buy_wadou_icon = 2131558560;
		public static final int layout_fast_charge = 2131558595;

		public static final int person_editText_nickname=2131558426;
		public static final int person_TextView_nickname=2131558427;
		public static final int person_imageView_vip_icon=2131558432;
		public static final int person_textView_service=2131558433;

		public static final int person_textView_wadouNumber=2131558437;
		public static final int person_textView_wadouHint=2131558435;
		public static final int person_textView_onLineType=2131558441;
		public static final int person_imageView_onLineType_hint=2131558440;
		public static final int person_textView_operatorName=2131558444;
		public static final int person_imageView_netTypeHint=2131558443;
		public static final int person_textView_accountSafety=2131558447;
		public static final int person_textView_lastLoginTime=2131558457;
		public static final int person_textView_regtime=2131558454;
		public static final int person_textView_positioncontent=2131558451;
		public static final int notice_textView_name=2131559041;
		public static final int social_linear_userGender = 2131559069;
		public static final int person_change_head_layout = 2131559065;
		public static final int person_linear_head = 2131559066;
		public static final int person_txt_maleing = 2131559073;
		public static final int person_imageView_male_choice = 2131559072;
		public static final int person_txt_femaleing = 2131559071;
		public static final int person_imageView_female_choice = 2131559070;

		public static final int iv_charge_item_icon = 2131558491;

		public static final int person_imageView_head = 2131559067;

		public static final int rl_give_buy=2131558842;
		public static final int hall_imageView_compass=2131558899;

		public static final int rl_charge_buy_wadou_bg = 2131558557;
		public static final int iv_charge_center_background_top_bar = 2131558467;

		public static final int iv_pay_icon = 2131559057;

		public static final int louderspeaker_data_type=2131559013;
		public static final int louderspeaker_data_content=2131559014;
		public static final int hall_room_item_start=2131559154;

		public static final int img_wo_game_match=2131559027;

		public static final int hall_room_item_noempty=2131559149;
		public static final int hall_room_item_titlebg=2131559155;

		public static final int hall_room_item_titlebg_tagicon01=2131559156;
		public static final int hall_room_item_titlebg_tagicon02=2131559157;
		public static final int hall_room_item_titlebg_tagicon03=2131559158;

		public static final int hall_room_item_empty=2131559159;

		public static final int hall_bottom_bar=2131558892;

		public static final int img_hall_prompt_return = 2131558969;

		public static final int img_hall_prompt_charge=2131558970;
		public static final int img_hall_prompt_menu=2131558971;
		public static final int img_hall_prompt_nohint=2131558972;

		public static final int hall_recevied_jindou_apply_yidong_vip_view = 2131559030;

		public static final int iv_charge_history_bean = 2131558485;

		public static final int iv_charge_history_status_icon = 2131558489;

		public static final int ibtnCancel=2131558524;

		public static final int lv_charge_history = 2131558484;
		public static final int rl_charge_item_bg = 2131558490;

		public final static int main_menu_logon = 2131559022;

		public final static int iv_big_head = 2131558571;
		public final static int layout_good_name = 2131558582;
		public final static int layout_receiver_address=2131558632;

		public static final int next_to1=2131558917;
		public static final int next_to2=2131558928;
		public static final int next_to3=2131558939;
		public static final int next_to4=2131558950;

		public static final int inside_next_to01=2131558909;
		public static final int inside_next_to02=2131558920;
		public static final int inside_next_to03=2131558931;
		public static final int inside_next_to04=2131558942;
		public static final int inside_next_to05=2131558953;

		public static final int inside_next_to11=2131558910;
		public static final int inside_next_to12=2131558921;
		public static final int inside_next_to13=2131558932;
		public static final int inside_next_to14=2131558943;
		public static final int inside_next_to15=2131558954;

		public static final int iv_award_day1_got=2131558913;
		public static final int iv_award_day2_got=2131558924;
		public static final int iv_award_day3_got=2131558935;
		public static final int iv_award_day4_got=2131558946;
		public static final int iv_award_day5_got=2131558957;

		public static final int sms_layout=2131558678;

		public static final int member_title_icon=2131558414;
		public static final int member_tips=2131558408;
		public static final int member_content_icons=2131558409;
		public static final int member_relative_content=2131558406;
		public static final int member_imageView_close=2131558415;
		public static final int member_textView_validity=2131558412;
		public static final int member_textView_name=2131558411;
		public static final int member_imageView_buy=2131558413;
		public static final int member_imageView_icon=2131558410;
		public static final int member_linear_buy=2131558407;

		public final static int person_imageView_nameChange = 2131558428;
		public final static int person_imageView_happyGameIcon=2131558729;
		public final static int person_textView_mateNick=2131558425;
		public final static int person_linear_lastLoginTimeHint=2131558455;
		public final static int person_textView_regtimeHint=2131558453;
		public final static int person_textView_positiontitle=2131558450;
		public final static int person_linear_regtimeHint=2131558452;
		public final static int person_linearLayout_item2=2131558418;
		public final static int person_linear_position=2131558449;
		public final static int person_textView_serviceHint=2131558431;
		public final static int person_linearLayout_account=2131558419;
		public final static int person_linearLayout_wadou=2131558434;
		public final static int person_linearLayout_nickname=2131558423;
		public final static int person_linearLayout_service=2131558430;
		public final static int person_linear_safety=2131558445;
		public final static int person_linear_onLineType=2131558439;
		public final static int person_linear_netType=2131558442;
		public final static int person_imageView_wadouIcon=2131558436;
		public final static int person_imageView_wadouCharge=2131558438;

		public static final int hall_first_charge = 2131558866;
		public static final int hall_money_bg = 2131558855;
		public static final int hall_room_item_emptyforloading = 2131559161;
		public static final int hall_room_item_emptyforloading_iv = 2131559162;
		public static final int hall_room_item_emptyfornon = 2131559160;
		public static final int hall_room_item_layout = 2131559147;
		public static final int hall_root_view = 2131558853;
		public static final int happy_layout = 2131558728;
		public static final int ibtn_version_update_cancel = 2131559218;
		public static final int ibtn_version_update_yes = 2131559219;
		public static final int icon_alipay = 2131558683;
		public static final int icon_phone = 2131558679;
		public static final int img_hall_money_type = 2131558863;
		public static final int img_hall_notice = 2131558873;
		public static final int img_hall_portrait = 2131558859;
		public static final int img_hall_portrait_layout = 2131558858;
		public static final int img_hall_prompt_help = 2131558967;
		public static final int img_hall_prompt_room = 2131558968;
		public static final int img_launch_logo = 2131559211;
		public static final int imv_title = 2131558498;
		public static final int info_content = 2131559074;
		public static final int info_content_inner = 2131559076;
		public static final int info_content_layout = 2131559075;
		public static final int input = 2131558667;
		public static final int iv_charge_center_background_bottom_bar = 2131558468;
		public static final int iv_charge_center_tip = 2131558471;
		public static final int iv_charge_center_wadou_bg = 2131558474;
		public static final int iv_charge_center_wadou_icon = 2131558476;
		public static final int iv_charge_item_beans = 2131558492;
		public static final int iv_close = 2131558609;
		public static final int iv_spinner_down_1 = 2131558587;
		public static final int iv_spinner_down_2 = 2131558589;
		public static final int iv_spinner_down_3 = 2131558591;
		public static final int jiangli_jingshi = 2131559249;
		public static final int ke = 2131559251;
		public static final int laizi_layout = 2131558742;
		public static final int laizi_textView_designation = 2131558747;
		public static final int laizi_textView_designationHint = 2131558746;
		public static final int laizi_textView_integral = 2131558745;
		public static final int laizi_textView_integralHint = 2131558744;
		public static final int laizi_textView_offRate = 2131558753;
		public static final int laizi_textView_offRateHint = 2131558752;
		public static final int laizi_textView_playCount = 2131558749;
		public static final int laizi_textView_playCountHint = 2131558748;
		public static final int laizi_textView_winCount = 2131558751;
		public static final int laizi_textView_winCountHint = 2131558750;
		public static final int laizi_textView_winRate = 2131558755;
		public static final int laizi_textView_winRateHint = 2131558754;
		public static final int layout_hall_huodonglayout = 2131558872;
		public static final int layout_hall_title_icons = 2131558868;
		public static final int layout_rank_list_item = 2131559139;
		public static final int layout_web_menu = 2131559229;
		public static final int layout_web_menu_box = 2131559225;
		public static final int layout_web_ooxx = 2131559226;
		public static final int lianshengbg = 2131559242;
		public static final int linLayout_anim = 2131559201;
		public static final int linLayout_music = 2131559189;
		public static final int linLayout_shake = 2131559197;
		public static final int linLayout_silence = 2131559193;
		public static final int linLayout_sound = 2131559185;
		public static final int linLayout_version_update_btnRegion = 2131559217;
		public static final int linLayout_version_update_progressBarRegion = 2131559220;
		public static final int line = 2131558691;
		public static final int linear_main_menu_buttons = 2131559019;
		public static final int linearlayout_charge_card = 2131558460;
		public static final int list_layout = 2131558677;
		public static final int list_rank_content = 2131559134;
		public static final int ll_pay_give = 2131559060;
		public static final int ll_receiver_phone = 2131558629;
		public static final int logon_btn_back = 2131559004;
		public static final int logon_count_pwd = 2131558995;
		public static final int logon_editText_count = 2131558997;
		public static final int logon_imageButton_down = 2131558998;
		public static final int logon_imageView_autoLogon = 2131559001;
		public static final int logon_imageView_password = 2131558999;
		public static final int logon_imageView_savePasswd = 2131559002;
		public static final int logon_imageView_user = 2131558996;
		public static final int look_back = 2131559105;
		public static final int louderspeak_content = 2131559008;
		public static final int louderspeak_content_all = 2131559006;
		public static final int louderspeak_content_layout = 2131559007;
		public static final int louderspeak_icon = 2131559011;
		public static final int louderspeak_layout = 2131559005;
		public static final int louderspeak_marqueetext = 2131559009;
		public static final int louderspeak_marqueetext_close = 2131559010;
		public static final int loudspeaker_num = 2131559012;
		public static final int lv_charge_other_pay = 2131558614;
		public static final int main_menu_bg_fast_enter = 2131559020;
		public static final int main_menu_download_tip = 2131559026;
		public static final int main_menu_duoku = 2131559024;
		public static final int main_menu_duoku_edge = 2131559023;
		public static final int main_menu_fast_enter = 2131559021;
		public static final int main_menu_findpwd_exit = 2131559025;
		public static final int main_menu_help = 2131559015;
		public static final int main_menu_logo = 2131559016;
		public static final int main_menu_version_code = 2131559017;
		public static final int main_menu_version_code_3g = 2131559018;
		public static final int member = 2131559252;
		public static final int message_card = 2131559174;
		public static final int money_declaration = 2131559177;
		public static final int more_View_content = 2131558757;
		public static final int more_game_tips = 2131558773;
		public static final int more_gridView_close = 2131558758;
		public static final int more_gridView_layout = 2131558756;
		public static final int more_imageView_enter = 2131558771;
		public static final int more_imageView_icon = 2131558761;
		public static final int more_imageView_load = 2131558769;
		public static final int more_imageView_sign = 2131558762;
		public static final int more_imageView_update = 2131558772;
		public static final int more_layout = 2131558686;
		public static final int more_linear_button = 2131558770;
		public static final int more_progress_load = 2131558767;
		public static final int more_relative_bar = 2131558766;
		public static final int more_textView_game_des = 2131558764;
		public static final int more_textView_game_name = 2131558763;
		public static final int more_textView_game_size = 2131558765;
		public static final int more_textView_progress = 2131558768;
		public static final int morepay = 2131558663;
		public static final int no_speak = 2131559108;
		public static final int notice_board = 2131558871;
		public static final int notice_imageView_back = 2131559046;
		public static final int notice_imageView_img = 2131559052;
		public static final int notice_imageView_new_icon = 2131559042;
		public static final int notice_linear_bottom = 2131559045;
		public static final int notice_linear_left = 2131559047;
		public static final int notice_linear_right = 2131559049;
		public static final int notice_linear_topbar = 2131559043;
		public static final int notice_linear_toptitle = 2131559044;
		public static final int notice_listView_list = 2131559048;
		public static final int notice_relative_item = 2131559040;
		public static final int notice_textView_content = 2131559053;
		public static final int notice_textView_submit = 2131559051;
		public static final int on_line_service = 2131559169;
		public static final int person_imageButton_back = 2131559082;
		public static final int person_imageView_laiziGameIcon = 2131558743;
		public static final int person_linearLayout_item1 = 2131559077;
		public static final int person_relalive_achievement = 2131559080;
		public static final int person_relalive_personinfo = 2131559078;
		public static final int person_relative_all = 2131559064;
		public static final int person_relative_info = 2131558417;
		public static final int person_textView_account = 2131558421;
		public static final int person_textView_accountHint = 2131558420;
		public static final int person_textView_accountSafetyHint = 2131558446;
		public static final int person_textView_change_account = 2131558422;
		public static final int person_textView_change_head = 2131559068;
		public static final int person_textView_designation = 2131558733;
		public static final int person_textView_designationHint = 2131558732;
		public static final int person_textView_integral = 2131558731;
		public static final int person_textView_integralHint = 2131558730;
		public static final int person_textView_lastLoginTimeHint = 2131558456;
		public static final int person_textView_nickname = 2131558429;
		public static final int person_textView_nicknameHint = 2131558424;
		public static final int person_textView_offRate = 2131558739;
		public static final int person_textView_offRateHint = 2131558738;
		public static final int person_textView_playCount = 2131558735;
		public static final int person_textView_playCountHint = 2131558734;
		public static final int person_textView_winCount = 2131558737;
		public static final int person_textView_winCountHint = 2131558736;
		public static final int person_textView_winRate = 2131558741;
		public static final int person_textView_winRateHint = 2131558740;
		public static final int pl_charge_center_background = 2131558466;
		public static final int po_bg = 2131559083;
		public static final int po_black = 2131559084;
		public static final int po_buy = 2131559093;
		public static final int po_icon_fast = 2131559090;
		public static final int po_icon_layout = 2131559089;
		public static final int po_img = 2131559085;
		public static final int po_tips_layout = 2131559086;
		public static final int po_tv2 = 2131559088;
		public static final int po_wadou_nub = 2131559091;
		public static final int po_wadou_price = 2131559092;
		public static final int privacy_policy = 2131559175;
		public static final int pro_tv = 2131559102;
		public static final int progress = 2131558672;
		public static final int progressBar_version_update = 2131559221;
		public static final int progress_layout = 2131558671;
		public static final int progress_tip = 2131558673;
		public static final int progressbar = 2131559101;
		public static final int property_exchange_bg = 2131558774;
		public static final int property_exchange_bg1 = 2131558775;
		public static final int property_exchange_btn = 2131558782;
		public static final int property_exchange_desc = 2131558781;
		public static final int property_exchange_img = 2131558777;
		public static final int property_exchange_name = 2131558778;
		public static final int property_exchange_price = 2131558780;
		public static final int property_exchange_termofvalidity = 2131558779;
		public static final int property_exchange_tvTitle = 2131558776;
		public static final int props_desc_layout3 = 2131559117;
		public static final int props_imageView_icon_clear = 2131559112;
		public static final int props_imageView_icon_clear_circle = 2131559113;
		public static final int props_imageView_icon_lookback = 2131559106;
		public static final int props_imageView_icon_lookback_circle = 2131559107;
		public static final int props_imageView_icon_nospeak = 2131559109;
		public static final int props_imageView_icon_nospeak_circle = 2131559110;
		public static final int props_linear_icon = 2131559104;
		public static final int props_relaytiveLayout_bg = 2131559103;
		public static final int props_textView_count = 2131559116;
		public static final int props_textView_date = 2131559115;
		public static final int props_textView_des = 2131559126;
		public static final int props_textView_name = 2131559114;
		public static final int props_textView_price = 2131559125;
		public static final int rank_info_content = 2131559132;
		public static final int rank_linear_bottom = 2131559135;
		public static final int rank_linear_typeChoice = 2131559129;
		public static final int rank_row_c = 2131559143;
		public static final int refreshrecord = 2131559255;
		public static final int relativeLayout = 2131558495;
		public static final int relativeLayout_setting = 2131559183;
		public static final int relativelayout_service_dialog = 2131559163;
		public static final int relayout_charge_card = 2131558459;
		public static final int result_tip = 2131558675;
		public static final int return_game = 2131558676;
		public static final int rl_buy_wadou_icon_background = 2131558559;
		public static final int rl_buy_wadou_wadous_background = 2131558561;
		public static final int rl_charge_center_gridview_bg = 2131558472;
		public static final int rl_charge_other_pay_dialog = 2131558613;
		public static final int rl_charge_other_pay_item = 2131559054;
		public static final int rl_hall_charge = 2131558864;
		public static final int rl_hall_get_allowance = 2131558877;
		public static final int rl_hall_get_allowanceanimal = 2131558879;
		public static final int rl_hall_get_allowanceanimalbg = 2131558878;
		public static final int rl_other_pay_item = 2131559055;
		public static final int rl_pay_bg = 2131559056;
		public static final int row1jiazeng = 2131559253;
		public static final int row1jiazengke = 2131559254;
		public static final int row2duoshao = 2131559260;
		public static final int row2huode = 2131559258;
		public static final int row2ke = 2131559261;
		public static final int row2pic = 2131559259;
		public static final int service_agreement = 2131559176;
		public static final int service_center_icom = 2131559168;
		public static final int service_center_icomlayout = 2131559167;
		public static final int service_center_imageView_back = 2131559179;
		public static final int setting_button_close = 2131559205;
		public static final int setting_imageView_animLogo = 2131559202;
		public static final int setting_imageView_animString = 2131559203;
		public static final int setting_imageView_musicLogo = 2131559186;
		public static final int setting_imageView_musicString = 2131559187;
		public static final int setting_imageView_shakeLogo = 2131559198;
		public static final int setting_imageView_shakeString = 2131559199;
		public static final int setting_imageView_silenceLogo = 2131559194;
		public static final int setting_imageView_silenceString = 2131559195;
		public static final int setting_imageView_soundLogo = 2131559190;
		public static final int setting_imageView_soundString = 2131559191;
		public static final int setting_progress_music = 2131559192;
		public static final int setting_progress_sound = 2131559188;
		public static final int setting_root = 2131559184;
		public static final int setting_toggle_anim = 2131559204;
		public static final int setting_toggle_shake = 2131559200;
		public static final int setting_toggle_silence = 2131559196;
		public static final int shoujusheng = 2131559246;
		public static final int simple_window_bg = 2131559206;
		public static final int spinner_down = 2131559228;
		public static final int spinner_txt = 2131559208;
		public static final int submit = 2131559127;
		public static final int text1_alipay = 2131558685;
		public static final int text1_more = 2131558689;
		public static final int text1_phone = 2131558681;
		public static final int textView_hall_notice_num = 2131558874;
		public static final int text_alipay = 2131558684;
		public static final int text_more = 2131558688;
		public static final int text_phone = 2131558680;
		public static final int title = 2131558650;
		public static final int toast_text = 2131559212;

	}

}
