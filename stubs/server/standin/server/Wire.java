/*
 * Part of the plain stand-in game server (see StandInServer); not the real game server.
 */
package standin.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The client's field encoding (its BytesWriter / BytesReader): big-endian integers; "bytes" are a
 * u16 length (0xFFFF: a u32 length follows) and the data; a UTF string is "bytes" of UTF-8, with
 * null and "" both written as length 0.
 */
final class Wire {
	private Wire() {
	}

	/** Builds a message body. */
	static final class Out {
		private final ByteArrayOutputStream buf = new ByteArrayOutputStream();

		Out u8(int v) {
			buf.write(v);
			return this;
		}

		Out u16(int v) {
			return u8(v >> 8).u8(v);
		}

		Out u24(int v) {
			return u8(v >> 16).u16(v);
		}

		Out i32(int v) {
			return u16(v >> 16).u16(v);
		}

		Out raw(byte[] b) {
			buf.write(b, 0, b.length);
			return this;
		}

		Out bytes(byte[] b) {
			int n = b == null ? 0 : b.length;
			if (n >= 0xFFFF) {
				u16(0xFFFF).i32(n);
			} else {
				u16(n);
			}
			return n == 0 ? this : raw(b);
		}

		Out utf(String s) {
			return bytes(s == null || s.isEmpty() ? null : s.getBytes(StandardCharsets.UTF_8));
		}

		byte[] toArray() {
			return buf.toByteArray();
		}
	}

	/** Reads a message body; running past the end throws. */
	static final class In {
		private final byte[] b;
		private int pos;

		In(byte[] b, int pos) {
			this.b = b;
			this.pos = pos;
		}

		int u8() {
			if (pos >= b.length) {
				throw new IndexOutOfBoundsException("end of message");
			}
			return b[pos++] & 0xFF;
		}

		int u16() {
			return u8() << 8 | u8();
		}

		int s16() {
			return (short) u16();
		}

		int i32() {
			return u16() << 16 | u16();
		}

		byte[] bytes() {
			int n = u16();
			if (n == 0xFFFF) {
				n = i32();
			}
			if (n < 0 || pos + n > b.length) {
				throw new IndexOutOfBoundsException("bytes past the end");
			}
			byte[] out = new byte[n];
			System.arraycopy(b, pos, out, 0, n);
			pos += n;
			return n == 0 ? null : out;
		}

		String utf() {
			byte[] s = bytes();
			return s == null ? null : new String(s, StandardCharsets.UTF_8);
		}

		int left() {
			return b.length - pos;
		}
	}

	/** The int at the given offset, or -1 when the body is too short. */
	static int intAt(byte[] b, int at) {
		return b.length < at + 4 ? -1 : new In(b, at).i32();
	}

	/**
	 * Whether the body is exactly the given layout: i = int, s = short, b = byte, u = bytes/UTF.
	 * The client's headerless game messages are told apart this way.
	 */
	static boolean fits(byte[] b, String layout) {
		int pos = 0;
		for (int k = 0; k < layout.length(); k++) {
			switch (layout.charAt(k)) {
			case 'i':
				pos += 4;
				break;
			case 's':
				pos += 2;
				break;
			case 'b':
				pos += 1;
				break;
			default:
				if (pos + 2 > b.length) {
					return false;
				}
				pos += 2 + ((b[pos] & 0xFF) << 8 | (b[pos + 1] & 0xFF));
				break;
			}
			if (pos > b.length) {
				return false;
			}
		}
		return pos == b.length;
	}
}
