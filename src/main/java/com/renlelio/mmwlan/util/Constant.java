/*
 * Shared constants: an SDK log tag, two login type codes, the hash names "md5" and "sha1", and
 * zero-based card slot indexes 0 to 2.
 */
package com.renlelio.mmwlan.util;

/**
 * 消息内容常量
 */
public class Constant {
	public static final String CLIENT_SDK_TAG = "MmClientSdk";
	
	public static final int LOGIN_TYPE_1 = 1;
	public static final int LOGIN_TYPE_2 = 2;
	
	public static final String HASH_MD5 = "md5";
	public static final String HASH_SHA1 = "sha1";
	
	public static final int CARD_SLOT_FIRST = 0;
	public static final int CARD_SLOT_SECOND = 1;
	public static final int CARD_SLOT_THIRD = 2;
}
