/*
 * Encrypts text with AES in CBC mode with PKCS5 padding under a fixed key and IV, and converts
 * bytes to and from lowercase hex for transport. Each call builds its own Cipher, so calls share
 * no cipher state.
 */
package org.cocos2dx.cpp;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// 数据加密: AES/CBC, 十六进制传输
public class MCrypt {
	private static final String KEY = "wzrxtl2016key#01";
	private static final String IV = "wzrxtl2016iv#001";

	private Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"),
				new IvParameterSpec(IV.getBytes("UTF-8")));
		return cipher;
	}

	public byte[] encrypt(String text) throws Exception {
		return cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8"));
	}

	public byte[] decrypt(String hex) throws Exception {
		return cipher(Cipher.DECRYPT_MODE).doFinal(hexToBytes(hex));
	}

	public static String bytesToHex(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			// b & 0xff widens the byte to 0..255, so -1 prints as "ff".
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	public static byte[] hexToBytes(String hex) {
		// Two hex digits make one byte: "0aff" gives {10, -1}; an odd trailing digit is dropped.
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return data;
	}
}
