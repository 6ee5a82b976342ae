/*
 * Plain holder pairing a box ID number with a description text.
 */
package com.obreno.wawapak;

public class BoxList {
	public int BoxID;// ID号
	public String desc;
}
