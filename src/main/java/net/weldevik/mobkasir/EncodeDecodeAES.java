package net.weldevik.mobkasir;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts the licence serials ("letter + true/false") kept in versi_db and in the
 * private file "lld". AES with one fixed key; the cipher text is Base64 (ASCII, no quote) so it
 * can go into SQL text.
 */
public class EncodeDecodeAES {
	private static final byte[] KUNCI = "MobKasirSerial16".getBytes();

	public static String encrypt(String teks) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KUNCI, "AES"));
		return Base64.encodeToString(cipher.doFinal(teks.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String decrypt(String sandi) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KUNCI, "AES"));
		return new String(cipher.doFinal(Base64.decode(sandi, Base64.NO_WRAP)), "UTF-8");
	}
}
