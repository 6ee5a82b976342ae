/*
 * Static helpers for the byte layout used on the wire: big-endian conversions between integers and
 * 2, 3, 4 or 8 byte arrays, zero-padded array copies and hex dumps for logs. Also plain-text
 * string replace and split, a day difference between date strings, random alphanumeric strings and
 * a sleep that swallows interrupts. No method keeps state, and the converters read only the
 * leading bytes they need.
 */
package com.obreno.wawapak.util;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.Vector;

/**
 * 通用工具：网络字节序（高位在前）的整数与字节数组互转、数组拷贝、字符串处理等
 * 
 */
public final class MobileUtil {

	/** 日志中最多输出的字节数 */
	private static final int MAX_LOG_BYTES = 2 * 1024;

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/** 随机密码可用的字符 */
	private static final String ASCII_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

	private MobileUtil() {
	}

	/**
	 * 字节数组转成十六进制字符串（日志用），如 {0x12,0x0A} 得到 "12 0A"
	 */
	public static String byte2hex(byte[] b) {
		if (b == null) {
			return "null";
		}
		return byte2hex(b, b.length);
	}

	/**
	 * 同 byte2hex，但最多只转前 2K 字节，其余以 "..." 表示
	 */
	public static String byte2hexMax2K(byte[] b) {
		if (b == null) {
			return "null";
		}
		if (b.length > MAX_LOG_BYTES) {
			return byte2hex(b, MAX_LOG_BYTES) + " ...(" + b.length + ")";
		}
		return byte2hex(b, b.length);
	}

	private static String byte2hex(byte[] b, int len) {
		StringBuffer sb = new StringBuffer(len * 3);
		for (int i = 0; i < len; i++) {
			if (i > 0) {
				sb.append(' ');
			}
			// Masking after the shift drops the sign extension of negative bytes: 0xF3 is -13, -13
			// >> 4 is -1, and -1 & 0x0F is 15, giving 'F', then 3, so the byte prints as "F3".
			sb.append(HEX[(b[i] >> 4) & 0x0F]).append(HEX[b[i] & 0x0F]);
		}
		return sb.toString();
	}

	/**
	 * 2字节（高位在前）转无符号整数 0~65535
	 */
	public static int bytes2ToInt(byte[] b) {
		// Masking with 0xFF keeps bytes above 0x7F positive: {0xFF, 0xFE} gives 65534 here, while
		// bytes2ToShort casts the same bits to -2.
		return ((b[0] & 0xFF) << 8) | (b[1] & 0xFF);
	}

	/**
	 * 2字节（高位在前）转有符号 short
	 */
	public static short bytes2ToShort(byte[] b) {
		return (short) (((b[0] & 0xFF) << 8) | (b[1] & 0xFF));
	}

	/**
	 * 3字节（高位在前）转无符号整数，用于消息类型，如 12 00 00 得到 0x120000
	 */
	public static int bytes3ToInt(byte[] b) {
		return ((b[0] & 0xFF) << 16) | ((b[1] & 0xFF) << 8) | (b[2] & 0xFF);
	}

	/**
	 * 4字节（高位在前）转 int
	 */
	public static int bytes4ToInt(byte[] b) {
		return ((b[0] & 0xFF) << 24) | ((b[1] & 0xFF) << 16)
				| ((b[2] & 0xFF) << 8) | (b[3] & 0xFF);
	}

	/**
	 * 8字节（高位在前）转 long
	 */
	public static long bytesToLong(byte[] b) {
		long value = 0;
		for (int i = 0; i < 8; i++) {
			value = (value << 8) | (b[i] & 0xFF);
		}
		return value;
	}

	/**
	 * int 的低 16 位转2字节（高位在前）
	 */
	public static byte[] intToBytes2(int value) {
		// Higher bits are dropped by the byte casts: 0x12345 becomes {0x23, 0x45}.
		return new byte[] { (byte) (value >> 8), (byte) value };
	}

	/**
	 * int 的低 24 位转3字节（高位在前）
	 */
	public static byte[] intToBytes3(int value) {
		return new byte[] { (byte) (value >> 16), (byte) (value >> 8),
				(byte) value };
	}

	/**
	 * int 转4字节（高位在前）
	 */
	public static byte[] intToBytes4(int value) {
		return new byte[] { (byte) (value >> 24), (byte) (value >> 16),
				(byte) (value >> 8), (byte) value };
	}

	/**
	 * long 转8字节（高位在前）
	 */
	public static byte[] longToBytes(long value) {
		byte[] b = new byte[8];
		for (int i = 7; i >= 0; i--) {
			b[i] = (byte) value;
			value >>= 8;
		}
		return b;
	}

	/**
	 * 拷贝数组，新长度大于原长度时补 0
	 */
	public static byte[] copyOf(byte[] original, int newLength) {
		byte[] copy = new byte[newLength];
		// Copying only the shorter length lets one call truncate or pad: copyOf({1,2,3}, 2) gives
		// {1,2}, and copyOf({1,2}, 4) gives {1,2,0,0}.
		System.arraycopy(original, 0, copy, 0,
				Math.min(original.length, newLength));
		return copy;
	}

	/**
	 * 拷贝数组中 [from, to) 的部分，超出原数组的部分补 0
	 */
	public static byte[] copyOfRange(byte[] original, int from, int to) {
		int newLength = to - from;
		if (newLength < 0) {
			throw new IllegalArgumentException(from + " > " + to);
		}
		byte[] copy = new byte[newLength];
		// original.length - from limits the copy to what exists after from, so
		// copyOfRange({1,2,3}, 1, 5) gives {2,3,0,0}.
		System.arraycopy(original, from, copy, 0,
				Math.min(original.length - from, newLength));
		return copy;
	}

	/**
	 * 在数组中查找值，返回第一个位置，找不到返回 -1
	 */
	public static int findIndexInArray(int value, int[] array) {
		if (array != null) {
			for (int i = 0; i < array.length; i++) {
				if (array[i] == value) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * 两个 "yyyy-MM-dd" 日期相差的天数（end - start），日期无法解析时返回 0
	 */
	public static int getDifferDays(String start, String end) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// 按 UTC 解析，避免夏令时使一天不足 24 小时
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			long startTime = sdf.parse(start).getTime();
			long endTime = sdf.parse(end).getTime();
			// Both strings parse to UTC midnight, so the difference is a whole number of days; a
			// start seven days after end gives -7.
			return (int) ((endTime - startTime) / (24L * 60 * 60 * 1000));
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 生成指定长度的随机字符串（字母和数字）
	 */
	public static String randomAsciiString(int length) {
		SecureRandom rand = new SecureRandom();
		StringBuffer sb = new StringBuffer(length);
		for (int i = 0; i < length; i++) {
			// Each character is drawn uniformly from the 62 letters and digits; a length of 0
			// gives an empty string.
			sb.append(ASCII_CHARS.charAt(rand.nextInt(ASCII_CHARS.length())));
		}
		return sb.toString();
	}

	/**
	 * 字符串替换（按原文匹配，不使用正则）
	 */
	public static String replaceAll(String src, String from, String to) {
		if (src == null || from == null || from.length() == 0) {
			return src;
		}
		StringBuffer sb = new StringBuffer(src.length());
		int start = 0;
		int index;
		// Searching resumes after the end of each match, so matches never overlap: replacing "aa"
		// with "b" in "aaa" gives "ba".
		while ((index = src.indexOf(from, start)) != -1) {
			sb.append(src.substring(start, index)).append(to);
			start = index + from.length();
		}
		sb.append(src.substring(start));
		return sb.toString();
	}

	/**
	 * 线程休眠，忽略中断
	 */
	public static void sleep(long time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * 按分隔符（原文匹配，不使用正则）拆分字符串，保留空串，如 "a<br/><br/>b" 得到 {"a", "", "b"}
	 */
	public static String[] split(String src, String separator) {
		// Only null gives an empty array; an empty src still yields one empty part, {""}.
		if (src == null) {
			return new String[0];
		}
		if (separator == null || separator.length() == 0) {
			return new String[] { src };
		}
		Vector<String> parts = new Vector<String>();
		int start = 0;
		int index;
		while ((index = src.indexOf(separator, start)) != -1) {
			parts.addElement(src.substring(start, index));
			start = index + separator.length();
		}
		// The text after the last separator is always added, so a trailing separator yields a
		// trailing empty part: "a," with "," gives {"a", ""}.
		parts.addElement(src.substring(start));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}
}
