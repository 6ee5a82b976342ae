/*
 * Integer message codes: two finish sources, 0 and 1, and a sprite-send code.
 */
package com.galvavio.game.info;

public class MessageCode {
	public static final int MESSAGE_SOURCE_GLOBAL_FINISH=0;
	public static final int MESSAGE_SOURCE_LOCALITY_FINISH=1;
	
	public static final int MESSAGE_SPRITE_SEND=111;
}
