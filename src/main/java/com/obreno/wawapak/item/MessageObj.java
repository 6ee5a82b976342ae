/*
 * Holds a message's type, its text and two key labels, with no logic.
 */
package com.obreno.wawapak.item;

public class MessageObj {
	public int type;
	public String message;
	public String leftKey;
	public String rightKey;
}
