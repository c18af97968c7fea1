package com.garralia.library.utils.security;

/**
 * Standard-alphabet Base64 with '=' padding; only static methods.
 */
public final class Base642 {
	/**
	 * The number of ASCII characters.
	 */
	private static final int ASCII_SIZE = 128;

	/**
	 * The number of entries in the encode table.
	 */
	private static final int ENCODE_TABLE_SIZE = 64;

	/**
	 * The number of bits in each encoding "chunk".
	 */
	private static final int BITS_PER_GROUP = 24;

	/**
	 * The number of bits in a byte.
	 */
	private static final int BITS_PER_BYTE = 8;

	/**
	 * Twice the number of bits in a byte.
	 */
	private static final int BITS_PER_HALF = 16;

	/**
	 * The number of characters in each encoded group.
	 */
	private static final int NIBBLE_SIZE = 4;

	/**
	 * The sign bit for quick determination of sign.
	 */
	private static final byte SIGN_BIT = (byte) 0x80;

	/**
	 * The padding character.
	 */
	private static final char PAD_CHAR = '=';

	/**
	 * Use URL/File name safe characters.
	 */
	private static final boolean URL_SAFE = false;

	/**
	 * The decode table.
	 */
	private static final byte[] DECODE_TABLE = new byte[ASCII_SIZE];

	/**
	 * The encode table.
	 */
	private static final char[] ENCODE_TABLE = new char[ENCODE_TABLE_SIZE];

	/**
	 * Initialize the decode and encode table.
	 */
	static {

		// -1 marks characters outside the alphabet so isBase64Char can reject them.
		for (int i = 0; i < ASCII_SIZE; i++) {
			DECODE_TABLE[i] = -1;
		}

		for (int i = 'Z'; i >= 'A'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'A');
		}

		for (int i = 'z'; i >= 'a'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'a' + 26);
		}

		for (int i = '9'; i >= '0'; i--) {
			DECODE_TABLE[i] = (byte) (i - '0' + 52);
		}

		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;

		for (int i = 0; i <= 25; i++) {
			ENCODE_TABLE[i] = (char) ('A' + i);
		}

		for (int i = 0, j = 26; i <= 25; i++, j++) {
			ENCODE_TABLE[j] = (char) ('a' + i);
		}

		for (int i = 0, j = 52; i <= 9; i++, j++) {
			ENCODE_TABLE[j] = (char) ('0' + i);
		}
		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}

	/**
	 * Is whitespace character.
	 * 
	 * @param c
	 *            character to be checked.
	 * @return whether a character is whitespace
	 */
	protected static boolean isWhitespace(final char c) {
		return c == ' ' || c == '\r' || c == '\n' || c == '\t';
	}

	/**
	 * Is pad character.
	 * 
	 * @param c
	 *            character to be checked.
	 * @return whether a character is a padding character
	 */
	protected static boolean isPad(final char c) {
		return c == PAD_CHAR;
	}

	/**
	 * Query whether character is part of the base64 character set.
	 * 
	 * @param c
	 *            6 bits of encoded data.
	 * @return Whether character is part of base64 character set
	 */
	protected static boolean isBase64Char(final char c) {
		// The bound check must come first: the table has 128 entries and higher chars would index
		// past it.
		return c < ASCII_SIZE && DECODE_TABLE[c] != -1;
	}

	/**
	 * Is valid character.
	 * 
	 * @param c
	 *            character to be checked.
	 * @return whether a character is valid
	 */
	protected static boolean isValidChar(final char c) {
		return isWhitespace(c) || isPad(c) || isBase64Char(c);
	}

	/**
	 * Encode a byte array. Return the base64 string for a byte array.
	 * 
	 * @param bytes
	 *            array of bytes to convert into Base64
	 * 
	 * @return base64 character string
	 */
	public static String encode(final byte[] bytes) {

		int lastGroupBits; // Number of bits in the last group.

		// Bits in an input buffer.
		int bitsInBuffer;

		/*
		 * Counters for indexing into various arrays.
		 */
		int idx;
		int idx2;
		byte b0;
		byte b1;
		byte b2;

		String result;

		/*
		 * Sanity checks.
		 */
		if (bytes == null) {
			result = null;
		} else {
			/*
			 * Determine number of bits in initial buffer.
			 */
			bitsInBuffer = bytes.length * BITS_PER_BYTE;

			/*
			 * Get special cases out of the way.
			 */
			if (bitsInBuffer == 0) {
				result = "";
			} else {
				/*
				 * Determine size of result.
				 */
				lastGroupBits = bitsInBuffer % BITS_PER_GROUP;

				int nGroups = bitsInBuffer / BITS_PER_GROUP;

				if (lastGroupBits != 0) {
					++nGroups;
				}

				// Output length is always a multiple of 4; 1 byte gives 4 chars ending "==".
				final char[] cresult = new char[NIBBLE_SIZE * nGroups];

				/*
				 * If the sign of any of the bytes is negative, the transform
				 * will look strange. (We have to clear the sign extend bits by
				 * hand.)
				 */
				for (idx = 0, idx2 = 0; idx < bitsInBuffer
						/ BITS_PER_GROUP; idx++) {
					b0 = bytes[idx2++];
					b1 = bytes[idx2++];
					b2 = bytes[idx2++];

					final int j2 = (b1 & 0xf);
					final int j1 = (b0 & 3);

					// >> copies a negative byte's sign bit in; the XOR clears it, e.g. 0xFF >> 2
					// is -1, ^ 0xC0 gives 63.
					byte v0 = ((b0 & SIGN_BIT) == 0) ? (byte) (b0 >> 2)
							: (byte) ((b0 >> 2) ^ 0xc0);
					byte v1 = ((b1 & SIGN_BIT) == 0) ? (byte) (b1 >> 4)
							: (byte) ((b1 >> 4) ^ 0xf0);
					byte v2 = ((b2 & SIGN_BIT) == 0) ? (byte) (b2 >> 6)
							: (byte) ((b2 >> 6) ^ 0xfc);

					cresult[idx * 4] = ENCODE_TABLE[v0];
					// The low 2 bits of b0 become the top of the second index, the low 4 bits of
					// b1 the top of the third.
					cresult[idx * 4 + 1] = ENCODE_TABLE[(v1 | (j1 << 4))];
					cresult[idx * 4 + 2] = ENCODE_TABLE[(v2 | (j2 << 2))];
					cresult[idx * 4 + 3] = ENCODE_TABLE[b2 & 0x3f];
				}

				/*
				 * Do we still have some to process?
				 */
				switch (lastGroupBits) {
				case 0: // No padding.
					break;

				case 8: // One byte of padding.

					// idx and idx2 still point just past the last full group here.
					b0 = bytes[idx2];
					final int j1 = (b0 & 3);

					byte v0 = ((b0 & SIGN_BIT) == 0) ? (byte) (b0 >> 2)
							: (byte) ((b0 >> 2) ^ 0xc0);

					cresult[idx * 4] = ENCODE_TABLE[v0];
					// One leftover byte fills two chars; its low 2 bits sit in the top of the
					// second index.
					cresult[idx * 4 + 1] = ENCODE_TABLE[j1 << 4];
					cresult[idx * 4 + 2] = PAD_CHAR;
					cresult[idx * 4 + 3] = PAD_CHAR;

					break;

				case 16: // Two bytes of padding.
					b0 = bytes[idx2++];
					b1 = bytes[idx2];

					final int j2 = (b1 & 0xf);
					final int j3 = (b0 & 3);

					v0 = ((b0 & SIGN_BIT) == 0) ? (byte) (b0 >> 2)
							: (byte) ((b0 >> 2) ^ 0xc0);
					byte v1 = ((b1 & SIGN_BIT) == 0) ? (byte) (b1 >> 4)
							: (byte) ((b1 >> 4) ^ 0xf0);

					cresult[idx * 4] = ENCODE_TABLE[v0];
					cresult[idx * 4 + 1] = ENCODE_TABLE[(v1 | (j3 << 4))];
					cresult[idx * 4 + 2] = ENCODE_TABLE[(j2 << 2)];
					cresult[idx * 4 + 3] = PAD_CHAR;
					break;
				}
				result = new String(cresult);
			}
		}

		return result;
	}

	/**
	 * Decode a base64 string into an array of bytes.
	 * 
	 * @param b64
	 *            base64 encoded string to convert to array of bytes.
	 * 
	 * @return an array of bytes.
	 */
	public static byte[] decode(final String b64) {

		/*
		 * Sanity checks.
		 */
		byte[] result = null;
		if (b64 != null) {
			// Copied because stripWhitespace compacts the array in place.
			final char[] cb64 = b64.toCharArray();

			// Strip whitespace and get the remaining length.
			final int length = stripWhitespace(cb64);

			// Null input, or a length not a multiple of 4 after stripping whitespace, returns
			// null; an empty or blank string gives an empty array.
			if (length % 4 == 0) {
				final int nQuartets = length / 4;

				if (nQuartets != 0) {
					// Sized for full groups; replaced below when the last group has padding.
					result = new byte[nQuartets * 3];

					int j = 0;
					int idx = 0;
					char c0;
					char c1;
					char c2;
					char c3;
					byte byte0;
					byte byte1;
					byte byte2;
					byte byte3;

					/*
					 * Process groups of 4 characters.
					 */
					for (int i = 0; i < nQuartets - 1; i++) {
						/*
						 * Check for valid encoding sequence else return a null
						 * result.
						 */
						c0 = cb64[j++];
						if (!isBase64Char(c0)) {
							return null;
						}

						c1 = cb64[j++];
						if (!isBase64Char(c1)) {
							return null;
						}

						c2 = cb64[j++];
						if (!isBase64Char(c2)) {
							return null;
						}

						c3 = cb64[j++];
						if (!isBase64Char(c3)) {
							return null;
						}

						byte0 = DECODE_TABLE[c0];
						byte1 = DECODE_TABLE[c1];
						byte2 = DECODE_TABLE[c2];
						byte3 = DECODE_TABLE[c3];

						// Table values are 0..63, so no sign masking is needed; "TWFu" gives 77,
						// 97, 110.
						result[idx] = (byte) ((byte0 << 2) | (byte1 >> 4));

						result[idx + 1] = (byte) ((((byte1 & 0xf) << 4) | ((byte2) >> 2) & 0xf));

						result[idx + 2] = (byte) ((((byte2) << 6) | byte3));

						idx += 3;
					}

					/*
					 * Process last group while checking for padding.
					 */
					c0 = cb64[j++];
					if (!isBase64Char(c0)) {
						return null;
					}

					c1 = cb64[j++];
					if (!isBase64Char(c1)) {
						return null;
					}

					byte0 = DECODE_TABLE[c0];
					byte1 = DECODE_TABLE[c1];

					// The last two chars may be padding, so they are read before being checked.
					c2 = cb64[j++];
					c3 = cb64[j];

					if (isBase64Char(c2) && isBase64Char(c3)) {
						byte2 = DECODE_TABLE[c2];
						byte3 = DECODE_TABLE[c3];

						result[idx] = (byte) ((byte0 << 2) | (byte1 >> 4));

						result[idx + 1] = (byte) ((((byte1 & 0xf) << 4) | ((byte2) >> 2) & 0xf));

						result[idx + 2] = (byte) ((((byte2) << 6) | byte3));

					} else if (isPad(c2) && isPad(c3)) {
						/*
						 * "==" Padding.
						 */
						if ((byte1 & 0xf) != 0) {
							return null;
						}

						// Keeps the full groups plus one byte; two quartets ending "==" give 4
						// bytes.
						byte[] newResult = new byte[(nQuartets - 1) * 3 + 1];
						System.arraycopy(result, 0, newResult, 0, (nQuartets - 1) * 3);

						result = newResult;
						result[idx] = (byte) ((byte0 << 2) | (byte1 >> 4));

					} else if (isBase64Char(c2) && isPad(c3)) {
						/*
						 * "=" Padding.
						 */
						byte2 = DECODE_TABLE[c2];

						// With "=" the low 2 bits of the third char must be zero; the last group
						// yields 2 bytes.
						if ((byte2 & 3) != 0) {
							return null;
						}

						byte[] newResult = new byte[(nQuartets - 1) * 3 + 2];
						System.arraycopy(result, 0, newResult, 0, (nQuartets - 1) * 3);
						result = newResult;
						result[idx] = (byte) ((byte0 << 2) | (byte1 >> 4));

						result[idx + 1] = (byte) ((((byte1 & 0xf) << 4) | ((byte2) >> 2) & 0xf));

					} else {
						// Any other mix, such as "=A" or a non-alphabet char, returns null.
						return null;
					}
				} else {
					result = new byte[0]; // empty array
				}
			}
		}

		return result;
	}

	/**
	 * Remove all whitespace from the incoming unencoded character array. Modify
	 * incoming character array in place. Return the number of non-whitespace
	 * characters.
	 * 
	 * @param data
	 *            characters to strip whitespace from
	 * @return length after stripping
	 */
	protected static int stripWhitespace(final char[] data) {
		// Only space, CR, LF and tab are removed; entries past the returned length keep stale
		// chars.
		int result = 0;
		if (data != null) {
			int j = 0;
			final int len = data.length;

			for (int i = 0; i < len; i++) {
				if (!isWhitespace(data[i])) {
					data[j++] = data[i];
					++result;
				}
			}
		}

		return result;
	}

}
