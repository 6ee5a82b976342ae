package com.obreno.wawapak.util;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * 字节流读取工具，主要网络协议解析
 * 
 *             This Object is used to receive data.
 */
public final class BytesReader implements Serializable, Cloneable {
	// Kept at the value from before Cloneable, so readers saved to files still load.
	private static final long serialVersionUID = 152251705384734559L;
	/**
	 * 字节流
	 */
	private final byte buf[];
	/**
	 * 数组中的当前位置
	 */
	private int position = 0;
	/**
	 * 数组中的最大长度
	 */
	private final int count;
	/**
	 * 新数组中的标记位置（保留此标记位置）
	 */
	private int mark = 0;

	Vector<String> param = new Vector<String>(10);

	/**
	 * Constructor
	 * 
	 * @param buf
	 *            byte[]
	 */
	public BytesReader(final byte buf[]) {
		this.buf = buf;
		this.count = buf.length;
	}

	/**
	 * Constructor
	 * 
	 * @param buf
	 *            byte[]
	 * @param offset
	 *            int
	 * @param length
	 *            int
	 */
	public BytesReader(final byte buf[], final int offset, final int length) {
		this.buf = buf;
		this.position = offset;
		// The end bound is offset plus length, not the array length, so reads stop at the end of
		// the given slice even when buf continues past it.
		this.count = (offset + length);
		// Starting the mark at the offset makes reset return to the slice start rather than to
		// index 0.
		this.mark = this.position;
	}

	/**
	 * Get the length between alive position to end
	 * 
	 * @return int
	 */
	public int available() {
		return (this.count - this.position);
	}

	/**
	 * Mark reading
	 */
	public void mark() {
		this.mark = this.position;
	}

	/**
	 * Reset to mark
	 */
	public void reset() {
		this.position = this.mark;
		// Clearing the trace keeps it in step with the rewound position; entries for bytes that
		// will be read again are dropped.
		this.param.removeAllElements();
	}

	/**
	 * Alive position
	 * 
	 * @return int
	 */
	public int position() {
		return this.position;
	}

	/**
	 * Total length of buffer array
	 * 
	 * @return int
	 */
	public int length() {
		return this.count;
	}

	/**
	 * Skip length
	 * 
	 * @param length
	 *            int
	 */
	public BytesReader skip(final int length) {
		read(length);
		return this;
	}

	/**
	 * 读取流数据
	 * 
	 * 
	 * @param len
	 * 
	 *            int
	 * 
	 * @return byte[]
	 */
	public byte[] read(int len) {
		if (len > 0) {
			// A positive length past the end throws before any state changes, so position and the
			// trace are left as they were.
			if (len > this.available()) {
				this.printAfterRead(-1);
				throw new IndexOutOfBoundsException("read length " + len
						+ " exceeds available " + this.available());
			}
			final byte[] value = MobileUtil.copyOfRange(this.buf, this.position,
					this.position + len);
			this.position += len;
			String paramStr = "";
			for (int i = 0; i < value.length; i++) {
				paramStr += (Integer.toHexString(value[i]) + ":");
				// The trace line stops after twelve bytes (indexes 0 to 11) and adds "..." when
				// more follow.
				if (i > 10) {
					paramStr += "...";
					break;
				}
			}
			paramStr += "\n";
			this.param.addElement(paramStr);
			return value;
		} else {
			// A length of zero or less returns null rather than an empty array, and position does
			// not move.
			return null;
		}
	}

	/**
	 * Read a uint8 data
	 * 
	 * @return int
	 */
	public int read() {
		// At the end of data this returns -1 without moving, instead of throwing.
		int i = -1;
		if (this.available() > 0) {
			i = this.buf[this.position++] & 0x00FF;
		}
		this.param.addElement(Integer.toHexString(i) + ":\n");
		return i;
	}

	/**
	 * Read a sint8 data
	 * 
	 * @return byte
	 */
	public byte readByte() {
		// Unlike read(), this has no bounds check and throws at the end of data.
		byte value = this.buf[this.position++];
		this.param.addElement(Integer.toHexString(value) + ":\n");
		return value;
	}

	/**
	 * Read a uint8 data
	 * 
	 * 
	 * @return int
	 */
	public int readUnsignedByte() {
		return this.read();
	}

	/**
	 * Read a boolean data
	 * 
	 * 
	 * @return true / false
	 */
	public boolean readBoolean() {
		// Any non-zero byte counts as true; at the end of data read() gives -1, which also counts
		// as true.
		return (this.read() != 0);
	}

	public short readShort() {
		final byte[] ch = this.read(2);
		return MobileUtil.bytes2ToShort(ch);
	}

	/**
	 * 读取2字节整型
	 * 
	 * 
	 * @return int
	 */
	public int readUnsignedShort() {
		final byte[] ch = this.read(2);
		return MobileUtil.bytes2ToInt(ch);
	}
	
	/**
	 * 读取3字节整型
	 * 
	 * 
	 * @return int
	 */
	public int readInt3() {
		final byte[] ch = this.read(3);
		return MobileUtil.bytes3ToInt(ch);
	}

	/**
	 * Read a int data
	 * 
	 * 
	 * @return int
	 */
	public int readInt() {
		final byte[] ch = this.read(4);
		return MobileUtil.bytes4ToInt(ch);
	}

	/**
	 * Read a long data
	 * 
	 * 
	 * @return long
	 */
	public long readLong() {
		final byte[] ch = this.read(8);
		return MobileUtil.bytesToLong(ch);
	}

	public byte[] readBytes() {
		int len = this.readUnsignedShort();
		// A 2-byte length of 65535 is an escape: the real length follows as a 4-byte int, matching
		// BytesWriter.writeBytes.
		if (len == 65535) {
			len = this.readInt();
			if (len < 0 || len > this.available()) {
				throw new IndexOutOfBoundsException("bytes length " + len
						+ " exceeds available " + this.available());
			}
		}
		// A zero length yields null, so an empty array written by the writer reads back as null.
		return (len == 0) ? null : this.read(len);
	}

	public String readUTF() {
		final byte[] bytearr = this.readBytes();
		String s;
		if (bytearr != null) {
			try {
				s = new String(bytearr, "UTF-8");
			} catch (final UnsupportedEncodingException e) {
				// This fallback uses the platform default charset.
				s = new String(bytearr);
			}
		} else {
			s = null;
		}
		return s;
	}

	/**
	 * Get the data buffer
	 * 
	 * @return byte[]
	 */
	public byte[] buffer() {
		return this.buf;
	}

	public void printAfterRead(int msgID) {
		System.out.println("printAfterRead msgID = "
				+ Integer.toHexString(msgID));
		this.param.removeAllElements();
		System.out.println("end printAfterRead msgID = "
				+ Integer.toHexString(msgID));
	}

	@Override
	public BytesReader clone() {
		BytesReader o = null;
		try {
			o = (BytesReader) super.clone();
		} catch (final CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}

}
