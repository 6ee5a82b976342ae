package com.alipay.android.app.sdk;

/**
 * 我们应用的所有资源ID
 */
public final class R {
	public static final class string {
		public static final int isAloneGame = 2131230739;
		public static final int isDebug = 2131230745;
		public static final int isHasMMCharge = 2131230754;
		public static final int isShakeChange = 2131230746;
		public static final int versionUpdate = 2131230751;
		public static final int version_code = 2131230781;
		public static final int version_name = 2131230780;
		public static final int party3util_tip_wrong = 2131231080;
		public static final int party3util_tip_netwrong = 2131231081;
		public static final int page_error = 2131230937;
		public static final int party3util_tip_ct_hint = 2131231082;
		public static final int party3util_tip_cm_hint = 2131231083;
		public static final int party3util_tip_lt_hint = 2131231084;
		public static final int party3util_tip_sorry = 2131231085;
		public static final int mobilesecurepayhelper_tip_testing = 2131231075;
		public static final int magicmanager_tip_often = 2131231172;
		public static final int wawasystem_tip_filenoexit = 2131231408;
		public static final int lord_toast_network_slow = 2131231242;
		public static final int lord_toast_network_reconnect = 2131231243;
		public static final int network_bad_prov = 2131231241;
		public static final int network_bad_next = 2131231240;
		public static final int tip_version_update = 2131231406;
		public static final int no_sd_card = 2131231390;
		public static final int wait_tip2 = 2131231259;
		public static final int wait_tip = 2131231400;
		public static final int label_guage_connectError = 2131231401;
		public static final int tcpcommunication_tip_landing = 2131231398;
		public static final int tcpcommunication_tip_registering = 2131231399;
		public static final int messagerequestcheck_tip = 2131231397;
		public static final int wait_up = 2131231023;
		public static final int tips = 2131230940;
		public static final int yuan = 2131230941;
		public static final int laizi = 2131230944;
		public static final int laizi_doudizhu = 2131230945;
		public static final int secondcharge_prepaidcard = 2131231133;
		public static final int secondcharge_recharge = 2131231134;
		public static final int label_account_info1 = 2131230974;
		public static final int label_passwd_info1 = 2131230973;
		public static final int insure_phone = 2131231144;
		public static final int server_netsock = 2131230763;
		public static final int server_http = 2131230764;
		public static final int server_netsock_yidong = 2131230766;
		public static final int server_http_yidong = 2131230767;
		public static final int server_netsock_unicom = 2131230769;
		public static final int server_http_unicom = 2131230770;
		public static final int no_wifi_gprs = 2131230957;

		public static final int qh360_title = 2131230818;
		public static final int qh360_notifyUrl = 2131230816;
		public static final int qh360_description = 2131230817;

		public static final int region = 2131230776;
		public static final int platform_for_shenhe = 2131230773;
		public static final int platform_for_other_sdk = 2131230775;
		public static final int jipai_play = 2131231229;
		public static final int version_sp_name = 2131230869;
		public static final int lord_dialog_nospeak = 2131231201;
		public static final int ming_response_txt = 2131230925;
		public static final int ming_turned_poker = 2131230926;
		public static final int three_response_txt = 2131230912;
		public static final int three_turned_poker = 2131230914;
		public static final int ui_three_carry = 2131230904;
		public static final int ui_conn_pair = 2131230905;
		public static final int ui_shun_zi = 2131230906;
		public static final int ui_four_carry_two = 2131230907;
		public static final int ui_spring = 2131230908;
		public static final int ui_win = 2131230909;
		public static final int ui_lose = 2131230910;
		public static final int provinces = 2131231434;
		public static final int online_game_name_lord = 2131231116;
		public static final int online_game_name_laizi = 2131231117;
		public static final int online_game_chess = 2131231118;
		public static final int online_game_majiang = 2131231119;
		public static final int online_game_jinhua = 2131231120;
		public static final int online_game_lian_lian_kan = 2131231121;
		public static final int online_game_dui_dui_peng = 2131231122;
		public static final int player_game_state_online = 2131231124;
		public static final int player_game_state_offline = 2131231123;
		public static final int prompts = 2131231125;
		public static final int rank_ranking = 2131231363;
		public static final int rank_nick_name = 2131231364;
		public static final int rank_user_id = 2131231365;
		public static final int rank_data = 2131231367;
		public static final int rank_region = 2131231366;
		public static final int rank_region_default = 2131231369;
		public static final int rank_your_wadou = 2131231360;
		public static final int rank_your_wadou_rank = 2131231361;
		public static final int rank_your_wadou_rank_out = 2131231362;
		public static final int rank_your_beishu_rank = 2131231371;
		public static final int rank_your_beishu_rank_out = 2131231372;
		public static final int rank_data_loading = 2131231368;
		public static final int manhead_wifi = 2131231211;
		public static final int manchild_loss = 2131231210;
		public static final int manchild_win = 2131231209;
		public static final int manchild_unknown = 2131231207;
		public static final int manchild_bean = 2131231215;
		public static final int manchild_prop = 2131231212;
		public static final int manchild_price = 2131231213;
		public static final int manchild_count = 2131231214;
		public static final int manchild_num = 2131231216;
		public static final int manchild_validity = 2131231217;
		public static final int manchild_explain = 2131231218;
		public static final int manhead_winningstreak = 2131231219;
		public static final int wawa_community = 2131231411;
		public static final int open_chest_again = 2131231354;
		public static final int open_chest_gaikai = 2131231357;
		public static final int open_chest_text = 2131231355;
		public static final int open_chest_info = 2131231353;
		public static final int open_chest_which = 2131231356;
		public static final int open_chest_ne = 2131231358;
		public static final int open_chest_games = 2131231272;
		public static final int open_chest_chests = 2131231273;
		public static final int lord_treasure_box_silver = 2131231275;
		public static final int lord_treasure_box_1 = 2131231276;
		public static final int lord_treasure_box_2 = 2131231285;
		public static final int lord_treasure_box_3 = 2131231286;
		public static final int lord_treasure_box_4 = 2131231287;
		public static final int lord_treasure_box_5 = 2131231277;
		public static final int lord_treasure_box_6 = 2131231284;
		public static final int ming_clock = 2131230927;
		public static final int three_clock = 2131230916;
		public static final int match_wap_feedback_platform = 2131230837;
		public static final int lookback_no_poker = 2131231258;
		public static final int namechange_null = 2131231016;
		public static final int text_crash = 2131230744;

		public static final int no_chat_history = 2131231171;

		public static final int props_txt_des = 2131231175;
		public static final int props_txt_name = 2131231176;
		public static final int props_txt_price = 2131231177;
		public static final int props_txt_count = 2131231178;
		public static final int props_txt_use = 2131231179;
		public static final int props_txt_buy = 2131231180;
		public static final int props_txt_submit = 2131231181;
		public static final int props_txt_date = 2131231182;
		public static final int props_txt_previous_player = 2131231183;
		public static final int props_txt_next_player = 2131231184;
		public static final int props_txt_not_chosen_aim = 2131231187;

		public static final int propswindow_tip_nostar = 2131231197;
		public static final int propswindow_tip_price = 2131231198;

		public static final int settingdialog_set_shock = 2131231347;
		public static final int settingdialog_set_soundandmusic = 2131231346;
		public static final int settingdialog_set_animation = 2131231348;
		public static final int settingdialog_set_autoLogon = 2131231351;
		public static final int settingdialog_set_backgroundchange = 2131231350;
		public static final int settingdialog_set_displaylight = 2131231349;
		public static final int settingdialog_set_newplayertip = 2131231352;

		public static final int messagereceiver_tip_clearsuccess = 2131231194;

		public static final int no_bean_tips = 2131231167;
		public static final int recharge_phonenumber = 2131231166;

		public static final int logon_account_hinting = 2131230966;
		public static final int logon_passwd_hinting = 2131230967;
		public static final int logon_tv_savePasswd = 2131230964;
		public static final int logon_tv_autoLogon = 2131230965;
		public static final int logon = 2131230963;

		public static final int ibtnCancel_send_again = 2131231387;

		public static final int tv_data_1_commit = 2131231155;

		public static final int ibtn_version_update_yes = 2131231403;
		public static final int ibtn_version_update_cancel = 2131231402;

		public static final int tv_service_info = 2131231158;

		public static final int tv_receiver_address_ = 2131231163;

		public static final int number_tv3_input_validation = 2131231386;

		public static final int tv_receiver_tip_ = 2131231160;

		public static final int tv_receiver_name_ = 2131231161;

		public static final int number_tv1_input_phone = 2131231385;

		public static final int label_searchRegion_default = 2131231436;

		public static final int send_message_success_tip = 2131231445;
		public static final int send_message_fail_tip = 2131231446;

		public static final int hkchargecommondialog_tip_wrong = 2131231442;
		public static final int hkchargecommondialog_tip_input = 2131231441;

		public static final int settingdialog_set_shock_hk = 2131231449;
		public static final int settingdialog_set_soundandmusic_hk = 2131231450;
		public static final int settingdialog_set_animation_hk = 2131231448;
		public static final int settingdialog_set_gamesound_hk = 2131231451;
		public static final int settingdialog_set_backgroundsound_hk = 2131231452;
		public static final int settingdialog_set_displaylight_hk = 2131231453;
		public static final int settingdialog_set_backgroundchange_hk = 2131231454;
		public static final int settingdialog_set_autoLogon_hk = 2131231455;
		public static final int settingdialog_set_newplayertip_hk = 2131231456;

		public static final int userfeedbackdialog_tip_userback = 2131231333;
		public static final int userfeedbackdialog_tip_input = 2131231334;
		public static final int leave_message_tv = 2131231317;
		public static final int service_leave_message_title = 2131231314;
		public static final int please_input_content = 2131231315;

		public static final int personInfo_age_hint = 2131231017;
		public static final int personinfoactivity_tip_unknownnetworks_hk = 2131231447;

		public static final int treasureActivity_tip_nonbegin = 2131231293;
		public static final int treasureActivity_tip_doing = 2131231294;
		public static final int treasureActivity_tip_left = 2131231295;
		public static final int treasureActivity_tip_day = 2131231296;
		public static final int treasureActivity_tip_aquamarinemembership = 2131231297;
		public static final int treasureActivity_tip_clickmore = 2131231298;
		public static final int treasurebox_tip_market = 2131231299;
		public static final int treasurebox_tip_open = 2131231300;

		public static final int mainmenuactivity_tip_open = 2131231409;
		public static final int mainmenuactivity_tip_isdown = 2131231410;
		public static final int versionupdatedialog_tip = 2131231407;

		public static final int system_crash_tips = 2131231382;
		public static final int system_restart = 2131231383;

		public static final int ming_user_nick = 2131230928;

		public static final int three_user_nick = 2131230918;
		public static final int three_subtitute_status = 2131230920;
		public static final int three_num_flowing = 2131230922;
		public static final int three_remain_poker_count = 2131230924;

		public static final int lazi_tip_function = 2131231245;
		public static final int lazi_tip_current_state = 2131231246;

		public static final int user_freeze = 2131231325;
		public static final int user_none = 2131231327;
		public static final int user_logout = 2131231328;
		public static final int user_mail_dismatch = 2131231329;

		public static final int lable_findpasswd_info2 = 2131231331;
		public static final int lable_findpasswd_info3 = 2131231332;

		public static final int logonTips = 2131230979;
		public static final int logon_exception_tips_default = 2131230988;

		public static final int label_wawainfo_input_repwd = 2131231006;

		public static final int jiaodizhu = 2131231255;
		public static final int shifou = 2131231252;
		public static final int qiangdizhu = 2131231256;
		public static final int you = 2131231254;
		public static final int wait = 2131231253;
		public static final int mingpai = 2131231257;

		public static final int po_tip_yx = 2131231231;
		public static final int po_tip_ks = 2131231232;

		public static final int treasure_introduce = 2131231292;

		public static final int treasure_introduce_vip = 2131231291;

		public static final int treasure_progress = 2131231288;
		public static final int treasure_title = 2131231289;
		public static final int treasure_title1 = 2131231290;

		public static final int task_string_0 = 2131231278;
		public static final int task_string_1 = 2131231279;
		public static final int task_string_1_1 = 2131231280;
		public static final int task_string_2 = 2131231281;
		public static final int task_string_3 = 2131231282;
		public static final int task_string_3_1 = 2131231283;
		public static final int wap_serverAddress = 2131230765;
		public static final int wap_serverAddress_yidong = 2131230768;
		public static final int wap_serverAddress_unicom = 2131230771;
		public static final int install_msp = 2131230731;
		public static final int install_alipay = 2131230732;
		public static final int pushaddress1 = 2131230933;
		public static final int pushaddress = 2131230934;
		public static final int processing = 2131230725;
		public static final int refresh = 2131230724;
		public static final int tv_continue_ = 2131231338;
		public static final int tv_back_ = 2131231339;

		public static final int redo = 2131230730;
		public static final int operator = 2131230856;
		public static final int sdk = 2131230855;
		public static final int info_save = 2131231011;

		public static final int one_btn = 2131230884;
		public static final int two_btn = 2131230885;
		public static final int three_btn = 2131230886;
		public static final int prop_pos = 2131230889;
		public static final int magicface_pos = 2131230891;
		public static final int substitute_pos = 2131230890;
		public static final int message_pos = 2131230892;

		public static final int self_head_pos = 2131230895;
		public static final int self_next1_head_pos = 2131230896;
		public static final int self_next2_head_pos = 2131230897;
		public static final int self_next1_head_pos_4 = 2131230898;
		public static final int self_next2_head_pos_4 = 2131230899;
		public static final int self_next3_head_pos_4 = 2131230900;
		public static final int mm_charge_old = 2131230755;
		public static final int no_play = 2131231186;

		public static final int last_use_prop = 2131230762;

		public static final int label_wawainfo_up = 2131231185;

		public static final int save_laizi_log = 2131230742;

		public static final int manchild_unopen = 2131231208;

		public static final int over_text_tips = 2131231264;
		public static final int over_text_tips_other = 2131231265;
		public static final int jiaodizhu_btn = 2131230888;
		public static final int joker = 2131230882;

		public static final int jidi_gameName = 2131230875;
		public static final int jidi_provider = 2131230876;
		public static final int jidi_serviceTel = 2131230877;
		public static final int jidi_loginNo = 2131230878;

		public static final int is_liebao = 2131230761;

		public static final int is_other_login = 2131230760;

		public static final int jipai_buy = 2131231230;
		public static final int label_wawainfo_input_pwd = 2131231005;
		public static final int language = 2131230777;
		public static final int lepay_appid = 2131230792;
		public static final int lepay_appkey = 2131230793;
		public static final int logonWindow_version_color = 2131230872;
		public static final int logonWindow_waiting_color = 2131230873;
		public static final int logon_exception_tips1 = 2131230985;
		public static final int logon_exception_tips10 = 2131230983;
		public static final int logon_exception_tips17 = 2131230987;
		public static final int logon_exception_tips2 = 2131230980;
		public static final int logon_exception_tips23 = 2131230984;
		public static final int logon_exception_tips3 = 2131230981;
		public static final int logon_exception_tips4 = 2131230982;
		public static final int logon_exception_tips5 = 2131230986;
		public static final int ltsdk_appid = 2131230803;
		public static final int ltsdk_channel_id = 2131230810;
		public static final int ltsdk_company_name = 2131230806;
		public static final int ltsdk_cpcode = 2131230805;
		public static final int ltsdk_cpid = 2131230804;
		public static final int ltsdk_game_name = 2131230807;
		public static final int ltsdk_notice_url = 2131230809;
		public static final int ltsdk_sdk_version = 2131230811;
		public static final int ltsdk_telphone_num = 2131230808;
		public static final int mainmenuactivity_lovegame = 2131230955;
		public static final int mainmenuactivity_singlegame = 2131230956;
		public static final int mainmenuactivity_tip_islink = 2131230952;
		public static final int mainmenuactivity_tip_islinkloss = 2131230975;
		public static final int mainmenuactivity_tip_price = 2131230951;
		public static final int member_linear_title_lanjing_member = 2131231041;
		public static final int member_linear_title_price = 2131231042;
		public static final int member_textView_validity_indate = 2131231044;
		public static final int member_tips = 2131231040;
		public static final int message_achievement = 2131231048;
		public static final int mumayi_appkey = 2131230789;
		public static final int need_to_bind_macaddress = 2131230750;
		public static final int newPasswd = 2131231003;
		public static final int none_notice_tip = 2131231049;
		public static final int normalantiaddiction_tip = 2131231413;
		public static final int oldPasswd = 2131231002;
		public static final int pay_callback_toast = 2131230819;
		public static final int personInfo_account_safety = 2131231018;
		public static final int personInfo_boy = 2131231007;
		public static final int personInfo_checkNickName = 2131231015;
		public static final int personInfo_favoriteGameName1 = 2131231312;
		public static final int personInfo_favoriteGameName2 = 2131231313;
		public static final int personInfo_girl = 2131231008;
		public static final int personInfo_txt_base_info = 2131231009;
		public static final int personInfo_txt_game_info = 2131231010;
		public static final int person_star_chunv = 2131231031;
		public static final int person_star_mojie = 2131231033;
		public static final int person_star_shizi = 2131231030;
		public static final int person_star_shuangyu = 2131231028;
		public static final int person_star_shuangzi = 2131231029;
		public static final int person_star_tianxie = 2131231032;
		public static final int person_sxiao_ji = 2131231026;
		public static final int person_sxiao_long = 2131231024;
		public static final int person_sxiao_ma = 2131231025;
		public static final int person_sxiao_zhu = 2131231027;
		public static final int person_wawaage_month = 2131231114;
		public static final int personinfoactivity_aquamarinemembership = 2131231110;
		public static final int personinfoactivity_day = 2131231113;
		public static final int personinfoactivity_tip_day = 2131231014;
		public static final int personinfoactivity_tip_input = 2131231115;
		public static final int personinfoactivity_tip_more = 2131231111;
		public static final int personinfoactivity_tip_remnant = 2131231013;
		public static final int personinfoactivity_tip_unknownnetworks = 2131231019;
		public static final int personinfoactivity_year = 2131231112;
		public static final int phone_number = 2131231142;
		public static final int phone_number_ = 2131231150;
		public static final int platform = 2131230772;
		public static final int platform_for_360SDK = 2131230845;
		public static final int platform_for_Oppo = 2131230854;
		public static final int platform_for_Sky = 2131230851;
		public static final int platform_for_SkyMdo = 2131230853;
		public static final int platform_for_WoGame = 2131230850;
		public static final int platform_for_jiayou = 2131230846;
		public static final int platform_for_lewa = 2131230849;
		public static final int platform_for_mumayi = 2131230852;
		public static final int platform_for_sdk = 2131230774;
		public static final int platform_for_sdk3g = 2131230848;
		public static final int platform_for_sina = 2131230844;
		public static final int platform_for_zhidian = 2131230847;
		public static final int playtype_id = 2131230864;
		public static final int po_buy = 2131231234;
		public static final int po_huafei = 2131231236;
		public static final int po_tv2 = 2131231235;
		public static final int po_wadou = 2131231233;
		public static final int price = 2131231052;
		public static final int quit = 2131230821;
		public static final int quit_game = 2131230820;
		public static final int rank_type_beishu = 2131231359;
		public static final int rank_your_beishu = 2131231370;
		public static final int request_push_message_time = 2131230930;
		public static final int room_down_tips = 2131231248;
		public static final int room_up_tips = 2131231247;
		public static final int sdk3G_apikey = 2131230815;
		public static final int sdk3G_cpid = 2131230814;
		public static final int sdk3G_gameid = 2131230813;
		public static final int sdk3G_more_pleasant_surprise_url = 2131230812;
		public static final int second_charge_tips = 2131231132;
		public static final int send = 2131231323;
		public static final int sendMes_on_off = 2131230734;
		public static final int service_dk_address = 2131230835;
		public static final int service_kw_address = 2131230834;
		public static final int service_online = 2131231318;
		public static final int service_phone_number = 2131231322;
		public static final int service_qm_address = 2131230836;
		public static final int service_tips = 2131231126;
		public static final int service_ww_address = 2131230833;
		public static final int servicecenteractivity_call = 2131231321;
		public static final int servicecenteractivity_tip_call = 2131231320;
		public static final int servicecenterinfoactivity_type_aboutus = 2131230961;
		public static final int servicecenterinfoactivity_type_declaration = 2131230962;
		public static final int servicecenterinfoactivity_type_introduce = 2131230960;
		public static final int servicecenterinfoactivity_type_newer = 2131230959;
		public static final int setting_imageView_animString = 2131231345;
		public static final int setting_imageView_musicString = 2131231341;
		public static final int setting_imageView_shakeString = 2131231344;
		public static final int setting_imageView_silenceString = 2131231343;
		public static final int setting_imageView_soundString = 2131231342;
		public static final int setting_pos = 2131230893;
		public static final int shop_image_size = 2131230840;
		public static final int show_push_message_time = 2131230931;
		public static final int sim_card_state_erro = 2131231388;
		public static final int star = 2131231145;
		public static final int test_location = 2131230749;
		public static final int treasure_prise_got = 2131231271;
		public static final int tv_address_info_submit = 2131231140;
		public static final int tv_address_title_info = 2131231139;
		public static final int tv_address_title_info_ = 2131231148;
		public static final int tv_change_head_title_msg = 2131231038;
		public static final int tv_close_isee = 2131231157;
		public static final int tv_confirm_upload_head_yes = 2131231039;
		public static final int tv_data_2_msg = 2131231156;
		public static final int tv_game_message_get = 2131231001;
		public static final int tv_game_message_play = 2131231336;
		public static final int tv_game_message_right = 2131231335;
		public static final int tv_game_message_tips = 2131231337;
		public static final int tv_get_more_bean = 2131231131;
		public static final int tv_receiver_address = 2131231152;
		public static final int tv_receiver_address_company = 2131231164;
		public static final int tv_receiver_name = 2131231146;
		public static final int tv_receiver_phone = 2131231143;
		public static final int tv_receiver_title_ = 2131231159;
		public static final int tv_receiver_update = 2131231165;
		public static final int tv_receiver_your_goods = 2131231162;
		public static final int tv_service_tips = 2131231154;
		public static final int tv_tips = 2131231147;
		public static final int tv_upload_from_album_local_image = 2131231036;
		public static final int tv_upload_from_camera_take_photos = 2131231037;
		public static final int txt_box = 2131231302;
		public static final int txt_box_member = 2131231301;
		public static final int upload_bitmap_url = 2131230874;
		public static final int upload_photo_url = 2131230798;
		public static final int version_txt = 2131230953;
		public static final int waitcharge_manager_cancle = 2131231060;
		public static final int waitcharge_manager_cancletime = 2131231057;
		public static final int waitcharge_manager_tips = 2131231058;
		public static final int waitcharge_manager_title = 2131231059;
		public static final int waiting_purchase = 2131231055;
		public static final int your_goods = 2131231141;
	}
}
