/*
 * Converts between bytes and standard Base64 text, using the A-Z, a-z, 0-9, '+', '/' alphabet with
 * '=' padding. Two tables are built once in the static block: encodeTable maps a 6-bit value to
 * its character, and decodeTable maps an ASCII character back to its value. encode packs every 3
 * bytes into 4 characters. decode strips whitespace, checks each group and returns null for
 * malformed input instead of throwing.
 */
package com.minevio.pay.utils;

public final class Base64 {
	private static final char[] encodeTable;
	private static final byte decodeTable[];

	static {
		// Every ASCII slot starts at -1, meaning not in the alphabet, so '=' and all other symbols
		// stay invalid.
		decodeTable = new byte[128];
		for (int j = 0; j < 128; j++) {
			decodeTable[j] = -1;
		}
		for (int j = 'Z'; j >= 'A'; j--) {
			decodeTable[j] = (byte) (j - 65);
		}
		for (int j = 'z'; j >= 'a'; j--) {
			decodeTable[j] = (byte) (j - 97 + 26);
		}

		for (int j = '9'; j >= '0'; j--) {
			decodeTable[j] = (byte) (j - 48 + 52);
		}

		decodeTable['+'] = 62;
		decodeTable['/'] = 63;
		encodeTable = new char[64];
		for (int j = 0; j <= 25; j++) {
			encodeTable[j] = (char) (65 + j);
		}
		int pos = 26;
		for (int offset = 0; pos <= 51; offset++) {
			encodeTable[pos] = (char) (97 + offset);
			pos++;
		}

		pos = 52;
		for (int offset = 0; pos <= 61; offset++) {
			encodeTable[pos] = (char) (48 + offset);
			pos++;
		}

		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}

	private static boolean isPadding(char c) {
		return c == '=';
	}

	/**
	 * Characters at or above 128 are rejected before indexing, since the table has only 128 slots.
	 */
	private static boolean isBase64Char(char c) {
		if (c < 128)
			return decodeTable[c] != -1;
		else
			return false;
	}

	public static String encode(byte[] bytes) {
		if (bytes == null)
			return null;
		int bitCount = bytes.length * 8;
		if (bitCount == 0)
			return "";
		// Each 24 bits become 4 characters; a remainder of 8 or 16 bits means 1 or 2 trailing
		// bytes, which still get a full padded group. For 4 bytes: 32 bits, one group, remainder
		// 8, so 8 characters.
		int remainder = bitCount % 24;
		int groupCount = bitCount / 24;
		char encoded[] = new char[remainder == 0 ? groupCount << 2 : (groupCount + 1) << 2];
		int outIndex = 0;
		int inIndex = 0;
		// Worked example, bytes 77, 97, 110: high6 = 19 gives 'T', high4 | low2 << 4 = 6 | 16 = 22
		// gives 'W', low4 << 2 | high2 = 4 | 1 = 5 gives 'F', and 110 & 0x3f = 46 gives 'u', so
		// "TWFu".
		for (int group = 0; group < groupCount; group++) {
			byte b0 = bytes[inIndex++];
			byte b1 = bytes[inIndex++];
			byte b2 = bytes[inIndex++];
			byte low4 = (byte) (b1 & 0xf);
			byte low2 = (byte) (b0 & 3);
			// 负数右移后清除符号扩展出的高位
			byte high6 = (b0 & 0xffffff80) != 0 ? (byte) ((b0 >> 2) ^ 0xc0) : (byte) (b0 >> 2);
			// For b1 = -1, b1 >> 4 is still -1, and XOR with 0xf0 leaves 15 after the byte cast,
			// the correct top four bits.
			byte high4 = (b1 & 0xffffff80) != 0 ? (byte) ((b1 >> 4) ^ 0xf0) : (byte) (b1 >> 4);
			byte high2 = (b2 & 0xffffff80) != 0 ? (byte) ((b2 >> 6) ^ 0xfc) : (byte) (b2 >> 6);
			encoded[outIndex++] = encodeTable[high6];
			encoded[outIndex++] = encodeTable[high4 | low2 << 4];
			encoded[outIndex++] = encodeTable[low4 << 2 | high2];
			encoded[outIndex++] = encodeTable[b2 & 0x3f];
		}

		// One leftover byte gives its 6 high bits, then its 2 low bits shifted to the top of the
		// next character, then two '='.
		if (remainder == 8) {
			byte b0 = bytes[inIndex];
			byte low2 = (byte) (b0 & 3);
			byte high6 = (b0 & 0xffffff80) != 0 ? (byte) ((b0 >> 2) ^ 0xc0) : (byte) (b0 >> 2);
			encoded[outIndex++] = encodeTable[high6];
			encoded[outIndex++] = encodeTable[low2 << 4];
			encoded[outIndex++] = '=';
			encoded[outIndex] = '=';
		} else if (remainder == 16) {
			byte b0 = bytes[inIndex];
			byte b1 = bytes[inIndex + 1];
			byte low4 = (byte) (b1 & 0xf);
			byte low2 = (byte) (b0 & 3);
			byte high6 = (b0 & 0xffffff80) != 0 ? (byte) ((b0 >> 2) ^ 0xc0) : (byte) (b0 >> 2);
			byte high4 = (b1 & 0xffffff80) != 0 ? (byte) ((b1 >> 4) ^ 0xf0) : (byte) (b1 >> 4);
			encoded[outIndex++] = encodeTable[high6];
			encoded[outIndex++] = encodeTable[high4 | low2 << 4];
			encoded[outIndex++] = encodeTable[low4 << 2];
			encoded[outIndex] = '=';
		}
		return new String(encoded);
	}

	public static byte[] decode(String s) {
		if (s == null)
			return null;
		int length = 0;
		char chars[] = s.toCharArray();
		// Space, CR, LF and tab are squeezed out by copying kept characters forward within the
		// same array; only the first count slots are read afterwards.
		if (chars != null) {
			int count = 0;
			int total = chars.length;
			for (int pos = 0; pos < total; pos++) {
				char ch = chars[pos];
				boolean isWhitespace = ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
				if (!isWhitespace)
					chars[count++] = chars[pos];
			}

			length = count;
		}
		// The length left after stripping must be a multiple of 4, so unpadded input returns null;
		// empty or whitespace-only input gives an empty array.
		if (length % 4 != 0)
			return null;
		int groupCount = length / 4;
		if (groupCount == 0)
			return new byte[0];
		byte decoded[] = null;
		char c0 = '\0';
		char c1 = '\0';
		char c2 = '\0';
		char c3 = '\0';
		byte v0 = 0;
		byte v1 = 0;
		byte v2 = 0;
		byte v3 = 0;
		int outIndex = 0;
		int inIndex = 0;
		// Room for full groups is allocated first; when the last group is padded, its bytes are
		// copied into a shorter array.
		decoded = new byte[groupCount * 3];
		// Every group but the last must be four alphabet characters, so '=' anywhere before the
		// final group yields null.
		for (int group = 0; group < groupCount - 1; group++) {
			c0 = chars[inIndex++];
			c1 = chars[inIndex++];
			c2 = chars[inIndex++];
			c3 = chars[inIndex++];
			if (!isBase64Char(c0) || !isBase64Char(c1) || !isBase64Char(c2) || !isBase64Char(c3))
				return null;
			v0 = decodeTable[c0];
			v1 = decodeTable[c1];
			v2 = decodeTable[c2];
			v3 = decodeTable[c3];
			decoded[outIndex++] = (byte) (v0 << 2 | v1 >> 4);
			// Shift binds tighter than &, so this takes (v2 >> 2) & 0xf, the top four of v2's six
			// bits.
			decoded[outIndex++] = (byte) ((v1 & 0xf) << 4 | v2 >> 2 & 0xf);
			decoded[outIndex++] = (byte) (v2 << 6 | v3);
		}

		c0 = chars[inIndex++];
		c1 = chars[inIndex++];
		if (!isBase64Char(c0) || !isBase64Char(c1))
			return null;
		v0 = decodeTable[c0];
		v1 = decodeTable[c1];
		c2 = chars[inIndex++];
		c3 = chars[inIndex++];
		// The last group may be full, "xx==" or "xxx="; any other mix, such as "x=x=", returns
		// null.
		if (isBase64Char(c2) && isBase64Char(c3)) {
			v2 = decodeTable[c2];
			v3 = decodeTable[c3];
			decoded[outIndex++] = (byte) (v0 << 2 | v1 >> 4);
			decoded[outIndex++] = (byte) ((v1 & 0xf) << 4 | v2 >> 2 & 0xf);
			decoded[outIndex] = (byte) (v2 << 6 | v3);
			return decoded;
		}
		if (isPadding(c2) && isPadding(c3)) {
			// Padded input must leave unused bits zero: "TQ==" decodes to the single byte 77, but
			// "TR==" has v1 = 17, whose low four bits are 1, so it returns null.
			if ((v1 & 0xf) != 0)
				return null;
			byte oneByteTail[] = new byte[(groupCount - 1) * 3 + 1];
			System.arraycopy(decoded, 0, oneByteTail, 0, (groupCount - 1) * 3);
			oneByteTail[outIndex] = (byte) (v0 << 2 | v1 >> 4);
			return oneByteTail;
		}
		if (isBase64Char(c2) && isPadding(c3)) {
			v2 = decodeTable[c2];
			// Same rule with one '=': the low two bits of the third character must be zero.
			if ((v2 & 3) != 0)
				return null;
			byte twoByteTail[] = new byte[(groupCount - 1) * 3 + 2];
			System.arraycopy(decoded, 0, twoByteTail, 0, (groupCount - 1) * 3);
			twoByteTail[outIndex++] = (byte) (v0 << 2 | v1 >> 4);
			twoByteTail[outIndex] = (byte) ((v1 & 0xf) << 4 | v2 >> 2 & 0xf);
			return twoByteTail;
		} else {
			return null;
		}
	}
}
