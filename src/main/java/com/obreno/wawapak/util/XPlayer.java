/*
 * Index constants for per-user fields, split by suffix into object and int slots. Object keys
 * count up from KEY_UserID_Int (0) to 19. Int keys are offsets from SystemUserIntSize, so the
 * first is 30. Later entries mix _Obj and _Int keys in one numbering, leave some indices
 * unassigned, and let two names share one index.
 */
package com.obreno.wawapak.util;

public class XPlayer {



	/**
	 * Used only to derive SystemUserIntSize.
	 */
	private static final int USER_DEFINE_SIZE = 30;
	/**
	 * 30 - 2 = 28. Int keys start at +2, so indices 28 and 29 get no name here.
	 */
	public static final int SystemUserIntSize = USER_DEFINE_SIZE - 2;
	/**
	 * Despite its _Int suffix, this is both the user ID index (0) and the base for the object keys
	 * that follow.
	 */
	public static final int KEY_UserID_Int 		= 0; //用户ID 0
	public static final int KEY_NickName_Obj 	= KEY_UserID_Int+1;	 //昵称			1
	public static final int KEY_Sign_Obj 		= KEY_UserID_Int+2;	 //个性签名		2
	public static final int KEY_TeamName_Obj 	= KEY_UserID_Int+3;	 //队名			3
	public static final int KEY_TongName_Obj    = KEY_UserID_Int+4;  //同名           4
	public static final int KEY_ImgFile_Obj		= KEY_UserID_Int+5;  //头像图片地址   5
	/**
	 * 0 + 6 = 6.
	 */
	public static final int KEY_ModuleName_Obj  = KEY_UserID_Int+6;  //唯一代码            模块名称        6		
	public static final int KEY_Password_Obj    = KEY_UserID_Int+7;  //密码	            7
	public static final int KEY_PetName_Obj     = KEY_UserID_Int+8;  //宠物名字                      8
	public static final int KEY_MobileNumber_Obj  = KEY_UserID_Int+9;	//手机号码                      9
	/**
	 * 0 + 10 = 10.
	 */
	public static final int KEY_HK_MDN_Obj        = KEY_UserID_Int+10;	//第三方的虚拟手机号码          10
	public static final int KEY_WorldName_Obj      = KEY_UserID_Int+11 ; //世界名称                     11
	public static final int KEY_Birthday_Obj       = KEY_UserID_Int+12;  //生日                        12
	public static final int KEY_City_Obj           = KEY_UserID_Int+13;   //首选城市名称                 13
	public static final int KEY_Province_Obj       = KEY_UserID_Int+14;  //  当前地区名称省份             14
	public static final int KEY_BindPhone_Obj       = KEY_UserID_Int+15;  //  绑定的手机号             15
	public static final int KEY_IMEI_Obj       = KEY_UserID_Int+16;  //   IMEI             16
	/**
	 * UPDATE_HEAD_TIME is 17, between the IMEI key (16) and the third-party keys, and has no KEY_
	 * prefix or type suffix.
	 */
	public static final int UPDATE_HEAD_TIME = KEY_UserID_Int+17;
	public static final int KEY_Third_UserID_Obj=KEY_UserID_Int+18;	 //第三方用户ID			18
	/**
	 * 0 + 19 = 19 is the last object key in this block; indices 20 to 27 are not named.
	 */
	public static final int KEY_Third_Password_Obj=KEY_UserID_Int+19;	 //第三方密码		19

	/**
	 * 28 + 2 = 30, the first int index.
	 */
	public static final int KEY_Sex_Int       = SystemUserIntSize+2;  //性别  30
	public static final int KEY_HeadID_Int       = SystemUserIntSize+3;//头像ID       31
	public static final int KEY_Level_Int       = SystemUserIntSize+4; //人物等级         32
	public static final int KEY_Vip_Int         = SystemUserIntSize+5;//vip等级           33
	public static final int KEY_OnLineState_Int   = SystemUserIntSize+6; //在线状态       34        
	/**
	 * 28 + 7 = 35.
	 */
	public static final int KEY_TeamLevel_Int     = SystemUserIntSize+7;// 队伍等级            35
	public static final int KEY_CoupleID_Int    = SystemUserIntSize+8;//婚恋等级             36
	public static final int KEY_PetID_Int       = SystemUserIntSize+9;//镖局世界等级            37
	/**
	 * 28 + 10 = 38.
	 */
	public static final int KEY_ModuleID_Int      = SystemUserIntSize+10; //        模块ID        38
	public static final int KEY_NEXTGradePower_Int = SystemUserIntSize+11; //下一级战斗力   39
	public static final int KEY_NEXTGradeEXP_Int  = SystemUserIntSize+12;    //下一等级经验值       40
	/**
	 * 28 + 13 = 41.
	 */
	public static final int KEY_TongLeaderFlag_Int = SystemUserIntSize+13;	//   ()是否为镖局领导   41
	public static final int KEY_TeamLeaderFlag_Int = SystemUserIntSize+14;   //(是否为队长)         42
	public static final int KEY_GameNoSpeak_Int  = SystemUserIntSize+15;// //()在游戏中禁言的时间                 43
	public static final int KEY_WorldNoSpeak_Int  = SystemUserIntSize+16; //()在世界中禁言的时间                  44
	/**
	 * 28 + 17 = 45.
	 */
	public static final int KEY_City_Int          = SystemUserIntSize+17;  //(int):当前所在城市ID               45
	public static final int KEY_Province_Int       = SystemUserIntSize+18;  //当前所在省份                        46
	public static final int KEY_FightPower_Int    = SystemUserIntSize+19;   //       战斗力                      47 		
	/**
	 * 28 + 20 = 48.
	 */
	public static final int KEY_Exp_Int           = SystemUserIntSize+20;  //当前经验值                除去最大经验剩下的经验(根据该经验判断等级)     48
	public static final int KEY_Cash_Int          = SystemUserIntSize+21;//当前现金                                                              49	
	public static final int KEY_Charm_Int           = SystemUserIntSize+22;//当前魅力                                                              50
	public static final int KEY_TeamID_Int          = SystemUserIntSize+23;   //当前队伍ID                                                                   51
	/**
	 * 28 + 24 = 52.
	 */
	public static final int KEY_TongID_Int          = SystemUserIntSize+24;//当前镖局ID                                                             52
	public static final int KEY_LoverID_Int         = SystemUserIntSize+25;   //当前婚恋世界ID                                                      53
	public static final int KEY_GroupID_Int         = SystemUserIntSize+26; //当前部落ID                                                            54	
	public static final int KEY_WorldID_Int         = SystemUserIntSize+27;//当前世界ID                                                               55
	/**
	 * 28 + 28 = 56.
	 */
	public static final int KEY_ExpGame_lord_Int    = SystemUserIntSize+28;  // 经验关卡进度                                                        56
	/**
	 * 28 + 30 = 58; offset +29, index 57, is skipped.
	 */
	public static final int KEY_Bean_Int            = SystemUserIntSize+30;// 第三方余额                                                              58

	/**
	 * 28 + 31 = 59. From here the _Obj and _Int suffixes, not position, tell the two kinds apart
	 * within one range.
	 */
	public static final int KEY_HK_OP_Obj           = SystemUserIntSize+31;	//第三方的运营商                              59
	/**
	 * 28 + 32 = 60.
	 */
	public static final int KEY_GAMEPOINT_INT       = SystemUserIntSize+32;	//游戏升级分数                              60
	/**
	 * 28 + 33 = 61, an object key inside the int-numbered run.
	 */
	public static final int KEY_GAMELEVELNAME_OBJ   = SystemUserIntSize+33;	//游戏等级名                              61
	public static final int KEY_ALLGAME_INT         = SystemUserIntSize+34;		//通关游戏                             62
	public static final int KEY_WINGAME_INT         = SystemUserIntSize+35;		//游戏成功场数                             63
	public static final int KEY_WINPERCENT_INT      = SystemUserIntSize+36;		//游戏胜率                             64
	public static final int KEY_ESCAPE_INT          = SystemUserIntSize+37;		//逃跑率                             65
	/**
	 * 28 + 38 = 66.
	 */
	public static final int KEY_TERMINATE_INT       = SystemUserIntSize+38;		//终止                           66
	public static final int KEY_LOVERNAME_OBJ       = SystemUserIntSize+39;		//暧昧对象名	                             67
	public static final int KEY_TONGNAME_OBJ        = SystemUserIntSize+40;		//克制帮会名	                             68
	/**
	 * 28 + 41 = 69.
	 */
	public static final int KEY_MACADDRESS_OBJ      = SystemUserIntSize+41;	//MAC地址                              69
	public static final int KEY_CONTINUEWINGAME_INT = SystemUserIntSize+42;		//连赢次数	                             70
	public static final int KEY_COMPASS_SWITCH_INT  = SystemUserIntSize+43;		//指南针开关	                             71
	public static final int KEY_EXCHANGE_SWITCH_INT  = SystemUserIntSize+44;		//融合开关	                             72
	/**
	 * 28 + 45 = 73.
	 */
	public static final int KEY_CRYSTAL_ROCK_INT     = SystemUserIntSize+45;		//晶石	                             73
	public static final int KEY_CHIP_INT             = SystemUserIntSize+46;		//芯片	                             74
	public static final int KEY_WAWA_CARD_INT        = SystemUserIntSize+47;		//换抢卡	                             75
	public static final int KEY_CURWINNING_INT       = SystemUserIntSize+48;		//当前连击	                             76
	/**
	 * 28 + 49 = 77. This and the next key have no type suffix.
	 */
	public static final int KEY_BOX_NUMBER           = SystemUserIntSize+49;	    //美奇抽奖书数量	                     77
	public static final int KEY_BOX_MAXNUMBER        = SystemUserIntSize+50;	    //美奇抽奖书最大数量	                 78
	/**
	 * 28 + 51 = 79, the highest index defined.
	 */
	public static final int KEY_MORE_GAME_CLIENT_DOWNLOAD= SystemUserIntSize+51;	    //更多游戏客户端下载地址	        79
	/**
	 * 28 + 32 = 60, the same index as KEY_GAMEPOINT_INT, so any table indexed by these constants
	 * treats the two as one slot.
	 */
	public static final int KEY_BIND_PHONE=SystemUserIntSize+32;//是否绑定手机         60


}
