/*
 * Converts between bytes and Base64 text using a hand-written alphabet table. encode turns every
 * three input bytes into four characters and pads with '=', so its output length is a multiple of
 * four, which decode requires before it rebuilds bytes block by block in decodeBlock.
 */
package com.quararex.woa;

/**
 * 字节码与 Base64 编码、解码的转换工具类
 */
public class Base64Util {

	/**
	 * 将原始的字节码用 Base64 编码转换为可打印的字符串
	 * @param data 字节码数组
	 * @param len 要编码的数据长度
	 * @return 编码之后的字符串
	 */
	public static String encode(byte[] data, int len) {
		char S_BASE64CHAR[] =
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/ ".toCharArray();
		if (len == 0) {
			return "";
		}
		int i = 0;
		StringBuffer ret = new StringBuffer("");

		while(i < len) {
			byte b0 = data[i];
			// Bytes past len are read as zero, so a short last group still yields valid bits;
			// encoding 2 bytes gives three table characters and one '='.
			byte b1 = ((i + 1 >= len) ? (byte)0 : data[i + 1]);
			byte b2 = ((i + 2 >= len) ? (byte)0 : data[i + 2]);
			ret.append(S_BASE64CHAR[(b0 >> 2) & 0x3f]);
			ret.append(S_BASE64CHAR[((b0 << 4) & 0x30) + ((b1 >> 4) & 0xf)]);
			if (i + 2 < len) {
				ret.append(S_BASE64CHAR[((b1 << 2) & 0x3c) + ((b2 >> 6) & 0x3)]);
				ret.append(S_BASE64CHAR[b2 & 0x3f]);
			} else if(i + 1 < len) {
				ret.append(S_BASE64CHAR[((b1 << 2) & 0x3c) + ((b2 >> 6) & 0x3)]);
				ret.append('=');
			} else {
				ret.append('=');
				ret.append('=');
			}
			i += 3;
		}

		return ret.toString();
	}

	/**
	 * 将可打印的 Base64 编码字符串转换为原始的字节码数组
	 * @param data 可打印的 Base64 编码字符串
	 * @return	字节码数组
	 */
	public static byte[] decode(String data) {
		String S_BASE64CHAR =
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/ ";
		if(data.length() % 4 != 0) {
			throw new RuntimeException("valid   Base64   codes   have   a   multiple   of   4   characters ");
		}
		int n = data.length() / 4;
		int mlen = n * 3;

		// Each trailing '=' removes one byte from the output length, e.g. 8 characters ending in
		// "==" give 2*3-2 = 4 bytes.
		if(data.endsWith("==")) {
			mlen -= 2;
		}else if(data.endsWith("=")) {
			mlen -= 1;
		}

		byte buf[] = new byte[mlen];
		byte block[] = new byte[4];

		for(int i = 0; i < n; i++) {
			for(int j = 0; j < block.length; j++) {
				// indexOf gives -1 for '=' and for any character outside the table, and Math.max
				// turns that into 0, so padding adds only zero bits.
				block[j] = (byte) Math.max(0, S_BASE64CHAR.indexOf(data.charAt(i * 4 + j)));
			}
			decodeBlock(block, buf, i * 3);
		}

		return buf;
	}

	/**
	 * 对 Base64 编码的字节码数组进行解码
	 * @param block Base64 编码的字节码数组
	 * @param buf 解码结果存放字节数组
	 * @param start 解码起始位置
	 */
	private static void decodeBlock(byte[] block, byte[] buf, int start) {
		buf[start] = (byte) ((block[0] << 2) | (block[1] >>> 4));
		// These bounds checks drop the bytes that padding stands for, so the last block writes
		// only what mlen left room for.
		if(start + 1 < buf.length) {
			buf[start + 1] = (byte) (((block[1] & 0xf) << 4) | (block[2] >>> 2));
		}
		if(start + 2 < buf.length) {
			buf[start + 2] = (byte) (((block[2] & 0x3) << 6) | block[3]);
		}
	}

}
