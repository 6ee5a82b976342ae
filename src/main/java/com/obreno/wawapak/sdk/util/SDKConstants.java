/*
 * Holds the string names and integer tags that identify the SDK integrations the program can be
 * built with, as static fields with no behaviour. Constants pair mostly by suffix, NAME_X with
 * TAG_X, but the sets do not match one to one: some names have no tag and some tags have no name.
 * Every tag except TAG_UMENGPUSH is distinct, and together they fill 4097 to 4150 without gaps.
 */
package com.obreno.wawapak.sdk.util;

public class SDKConstants {
	
	/**
	 * Declared apart from the other names, like TAG_XIN among the tags.
	 */
	public final static String NAME_XIN = "xin";
	
	public final static String NAME_SDK1 = "SDK1";
	public final static String NAME_360SDK = "360SDK";
	public final static String NAME_PPS = "PPS";
	public final static String NAME_BUBUGAO = "BuBuGao";
	public final static String NAME_JINSHAN = "BuBuGao";
	public final static String NAME_HUAWEI = "HuaWei";
	public final static String NAME_LENOVO = "LXSdk";
	public final static String NAME_SDK3G = "SDK3G";
	/**
	 * NAME_EGAME403 has a matching TAG_EGAME403, but NAME_EGAME404 and NAME_EGAME_SINGLE404 below
	 * have no tag of their own.
	 */
	public final static String NAME_EGAME403 = "CTSMS_Egame_403";
	public final static String NAME_EGAME404 = "CTSMS_Egame_404";
	public final static String NAME_EGAME = "CTSMS_Egame";
	public final static String NAME_EGAME_SINGLE = "CTSMS_Egame_Single";
	public final static String NAME_EGAME_SINGLE404 = "CTSMS_Egame_Single_404";
	/**
	 * Both cmsdk names have separate tags, TAG_CMSDK and TAG_CMSDK_800K.
	 */
	public final static String NAME_CMSDK = "cmsdk";
	public final static String NAME_CMSDK_800K = "cmsdk_800k";
	public final static String NAME_CTSMS = "CTSMS_NEW";
	public final static String NAME_MMIAP = "mm";
	public final static String NAME_WOQIN = "WoQin";
	public final static String NAME_LTSMS = "UnicomNew";
	public final static String NAME_LXDJ = "LXDjSdk";
	public final static String NAME_CHANGBA = "changba";
	public final static String NAME_DAMAI = "DaMai";
	public final static String NAME_PAOJIAO = "PaoJiao";
	/**
	 * NAME_MO9SDK has no TAG_ counterpart in this class.
	 */
	public final static String NAME_MO9SDK = "mo9";
	public final static String NAME_WOGAME = "WoGame";
	public final static String NAME_PENGPENG = "PengPeng";
	public final static String NAME_CTSHOP = "CTShop";
	public final static String NAME_SYTX = "SYTX";
	public final static String NAME_KUYU = "KuYuSDK";
	/**
	 * Kept beside NAME_KUYU with its own tag, TAG_KUYUNEW, so both values can be told apart.
	 */
	public final static String NAME_KUYUNEW = "KuYuSdk20140925";
	/**
	 * Unlike its neighbours this field is not final, so code can reassign it at run time.
	 */
	public static String NAME_PINXUAN = "Pinxuan";
	public final static String NAME_SKY = "Sky";
	public final static String NAME_SKYMDO = "SkyMdo";
	public final static String NAME_SDK2066 = "SDK2066";
	public final static String NAME_JINGDONG = "JingDong";
	public final static String NAME_JINLI = "JinLi";
	public final static String NAME_SINAHALL = "SinaSDK";
	public final static String NAME_LETVPAY = "LeTvPay";
	public final static String NAME_YAYA = "Yaya";
	public final static String NAME_HUAFUBAO = "HuaFuBao";
	public final static String NAME_DATAEYE = "DataEye";
	public final static String NAME_MOPIN = "mopin";
	public final static String NAME_ALIPAY = "AliPay";
	public final static String NAME_CTA = "CTASdk";
	public final static String NAME_UNICOMSHOP = "UnicomShop";
	public final static String NAME_DKSINGLE = "DKSingle";
	public final static String NAME_DAODAOPAY = "daodaopay";
	public final static String NAME_ANZHI = "AnZhi";
	public final static String NAME_AIDIAN = "AiDian";
	public final static String NAME_WEIXIN = "WeiXin";
	public final static String NAME_OPPO = "Oppo";
	public final static String NAME_MUMAYI = "Mumayi";
	public final static String NAME_UMENG_PUSH = "UmengPush";
	/**
	 * NAME_SUNING has no TAG_ counterpart in this class.
	 */
	public final static String NAME_SUNING = "SuNing";
	public final static String NAME_SNAIL = "Snail";
	/**
	 * The identifier is used as it stands. Its tag, TAG_BUBBILING, is spelled the same way.
	 */
	public final static String NAME_BUBBILING = "Bubbling";
	
	
	
	
	/**
	 * The tags are plain decimal ints and are not listed in numeric order. A new tag can take 4151
	 * without clashing with any value here.
	 */
	public final static int TAG_XIN = 4099;
	
	public final static int TAG_SDK1 = 4097;
	public final static int TAG_360SDK = 4098;
	/**
	 * TAG_LIEBAO has no matching NAME_ string.
	 */
	public final static int TAG_LIEBAO = 4100;
	public final static int TAG_PPS = 4101;
	public final static int TAG_SNAIL = 4102;
	public final static int TAG_BUBBILING = 4111;
	public final static int TAG_BUBUGAO = 4109;
	public final static int TAG_JINSHAN = 4110;
	public final static int TAG_HUAWEI = 4108;
	public final static int TAG_LENOVO = 4112;
	public final static int TAG_SDK3G = 4115;
	public final static int TAG_EGAME403 = 4116;
	public final static int TAG_EGAME = 4117;
	public final static int TAG_EGAME_SINGLE = 4118;
	public final static int TAG_CMSDK = 4119;
	public final static int TAG_CMSDK_800K = 4120;
	public final static int TAG_CTSMS = 4121;
	public final static int TAG_MMIAP = 4122;
	public final static int TAG_WOQIN = 4124;
	public final static int TAG_LTSMS = 4123;
	public final static int TAG_LXDJ = 4127;
	public final static int TAG_CHANGBA = 4126;
	public final static int TAG_DAMAI = 4128;
	public final static int TAG_PAOJIAO = 4114;
	public final static int TAG_AIDIAN = 4125;
	public final static int TAG_WOGAME = 4113;
	public final static int TAG_PENGPENG = 4129;
	public final static int TAG_CTSHOP = 4131;
	/**
	 * TAG_SENDMES has no matching NAME_ string.
	 */
	public final static int TAG_SENDMES = 4132;
	public final static int TAG_MOPIN = 4103;
	public final static int TAG_SYTX = 4130;
	public final static int TAG_KUYU = 4133;
	public final static int TAG_KUYUNEW = 4134;
	/**
	 * TAG_PINXUAN stays fixed at 4144 even though its name string above can be reassigned.
	 */
	public final static int TAG_PINXUAN = 4144;
	public final static int TAG_SKY = 4135;
	public final static int TAG_SKYMDO = 4136;
	public final static int TAG_SDK2066 = 4137;
	public final static int TAG_JINGDONG = 4139;
	public final static int TAG_JINLI = 4140;
	public final static int TAG_SINAHALL = 4138;
	public final static int TAG_LETVPAY = 4147;
	public final static int TAG_YAYA = 4142;
	public final static int TAG_HUAFUBAO = 4141;
	public final static int TAG_DATAEYE = 4143;
	public final static int TAG_ALIPAY = 4105;
	public final static int TAG_CTA = 4145;
	public final static int TAG_UNICOMSHOP = 4146;
	public final static int TAG_DKSINGLE = 4149;
	public final static int TAG_DAODAOPAY = 4150;
	public final static int TAG_MUMAYI = 4107;
	public final static int TAG_OPPO = 4106;
	public final static int TAG_ANZHI = 4148;
	public final static int TAG_WEIXIN = 4104;
	/**
	 * At 1, this value lies far outside the 4097–4150 block the other tags use. Its name is
	 * spelled NAME_UMENG_PUSH, with an underscore that TAG_UMENGPUSH lacks.
	 */
	public final static int TAG_UMENGPUSH = 1;
}
