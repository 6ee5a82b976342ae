/*
 * Builds outgoing byte messages in a growable array: each write appends at count and enlarges the
 * array when needed, and toByteArray hands back the filled part. Numeric writes go through
 * MobileUtil conversions, and writeBytes and writeUTF put a length prefix in front of the data,
 * the same scheme that BytesReader.readBytes parses. sendID is only stored and returned here.
 */
package com.obreno.wawapak.util;

import java.io.Serializable;

/**
 * 字节流工具，主要对网络协议进行组包
 * 
 */
public final class BytesWriter implements Serializable {

	/**
	 * 字节流
	 */
	private byte buf[];
	/**
	 * 字节流数据长度
	 */
	private int count = 0;
	/**
	 * 字节流标识
	 */
	private int sendID;

	/**
	 * 构造函数，生成BytesWriter对象大小
	 * 
	 * 
	 * @param size
	 *            参数标识BytesWriter类中包含流的大小
	 */
	public BytesWriter(int size) {
		// count starts at 0, so size is only the initial capacity; a negative size throws
		// NegativeArraySizeException.
		this.buf = new byte[size];
	}

	/**
	 * 构造函数
	 */
	public BytesWriter() {
		this(128);
	}

	public int getSendID() {
		return sendID;
	}

	public void setSendID(int sendID) {
		this.sendID = sendID;
	}

	/**
	 * 将字节流转化成一个新的 byte 数组，数组缓冲区的大小和当前 count 一样
	 * 
	 * 
	 * 
	 * @return byte[] 字节流数据拷贝
	 */
	public byte[] toByteArray() {
		// Returns the internal array itself when it is exactly full, null when nothing was
		// written, and otherwise a copy trimmed to count.
		return (this.buf.length == this.count) ? this.buf
				: (this.count == 0 ? null : MobileUtil.copyOf(this.buf,
						this.count));
	}

	/**
	 * 向缓冲区写入byte字节数据
	 * 
	 * 
	 * @param bytearr
	 *            字节数组数据，缓冲区被发送到字节流中
	 * @return BytesWriter class
	 */
	public BytesWriter write(byte[] bytearr) {
		return this.write(bytearr, 0, (null == bytearr ? 0 : bytearr.length));
	}

	/**
	 * 向缓冲区数组的指定起始位置写入数组
	 * 
	 * 
	 * @param data
	 *            字节数组
	 * @param offset
	 *            起始位置
	 * @param len
	 *            拷贝长度
	 * @return BytesWriter class
	 */
	public BytesWriter write(byte[] data, int offset, int len) {
		if ((null != data) && (len != 0)) {
			final int newcount = this.count + len;
			// Growth doubles the capacity, or jumps straight to newcount if that is larger:
			// capacity 128 with count 120 and len 20 gives max(256, 140) = 256.
			if (newcount > this.buf.length) {
				this.buf = MobileUtil.copyOf(this.buf,
						Math.max(this.buf.length << 1, newcount));
			}
			System.arraycopy(data, offset, this.buf, this.count, len);
			this.count = newcount;
		}
		return this;
	}

	public BytesWriter writeInt(int value) {
		return this.write(MobileUtil.intToBytes4(value));
	}

	public BytesWriter writeLong(long value) {
		return this.write(MobileUtil.longToBytes(value));
	}

	public BytesWriter writeShort(int value) {
		return this.write(MobileUtil.intToBytes2(value));
	}

	public BytesWriter writeByte(final int value) {
		final int newcount = this.count + 1;
		if (newcount > this.buf.length) {
			this.buf = MobileUtil.copyOf(this.buf,
					Math.max(this.buf.length << 1, newcount));
		}
		this.buf[this.count] = (byte) value;
		this.count = newcount;
		return this;
	}

	public BytesWriter writeBoolean(boolean b) {
		return this.writeByte(b ? 1 : 0);
	}

	public BytesWriter writeBytes(byte[] value) {
		final int length = (value == null) ? 0 : value.length;
		// Lengths of 65535 or more write 65535 as a marker and then the real length as 4 bytes. A
		// null array writes length 0 and no data.
		if (length >= 65535) {
			this.writeShort(65535);
			this.writeInt(length);
		} else {
			this.writeShort(length);
		}
		return this.write(value);
	}

	public BytesWriter writeUTF(final String str) {
		if (str != null && str.length() != 0) {
			byte[] data = null;
			try {
				data = str.getBytes("UTF-8");
			} catch (Throwable e) {
				// Do nothing
			}
			return this.writeBytes(data);
		} else {
			return this.writeShort(0);
		}
	}

}
