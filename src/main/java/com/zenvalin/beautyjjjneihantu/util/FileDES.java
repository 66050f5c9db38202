package com.zenvalin.beautyjjjneihantu.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Decrypts the DES-encrypted (ECB, PKCS5 padding) files that the content server sends.
 */
public class FileDES {

	private Cipher decryptCipher;

	public FileDES(String key) throws Exception {
		decryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		decryptCipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
				.generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
	}

	/** The decrypted text, or "" when the data does not decrypt. */
	public String doDecryptFile(InputStream in) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
			return new String(decryptCipher.doFinal(out.toByteArray()), "UTF-8");
		} catch (IOException e) {
			return "";
		} catch (GeneralSecurityException e) {
			return "";
		}
	}
}
