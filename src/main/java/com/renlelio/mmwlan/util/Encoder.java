/*
 * Contract for encoding a byte range into an output stream and decoding a string or byte range
 * into one, each returning an int.
 */
package com.renlelio.mmwlan.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Encode/Decode byte stream definition.
 */
public interface Encoder {
	
	public int encode(byte[] data, int data_offset, int data_len,
			OutputStream output) throws IOException;

	public int decode(String data, OutputStream output) throws IOException;
	
	public int decode(byte[] data, int data_offset, int data_len,
			OutputStream output) throws IOException;
	
}
