/*
 * Holds one display row: a type label and the message text.
 */
package com.obreno.wawapak.louderspeak;

/**
 * 音响信息实体类
 */
public class MessageStringData {
	public String type;// 消息类型标签
	public String content;// 消息。
}
