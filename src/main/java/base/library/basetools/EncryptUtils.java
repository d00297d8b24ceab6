/*
 * Hashes text with MD5 and writes the digest as hex.
 */
package base.library.basetools;

import java.security.MessageDigest;

/** 加密工具 */
public class EncryptUtils {
	/** MD5 of the UTF-8 bytes, 32 lowercase hex digits */
	public static String EncodingMD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			// b & 0xFF gives 0 to 255, so each byte prints as exactly two hex digits, e.g. -1 as
			// ff.
			for (byte b : digest) sb.append(String.format("%02x", b & 0xFF));
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
