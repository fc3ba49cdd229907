/*
 * Static AES helpers: encrypt turns a string into Base64 text of its AES/ECB/PKCS5Padding
 * ciphertext, and decrypt reverses that. The key is the raw bytes of the key string, so its length
 * must be a valid AES key size. ECB gives the same output for the same input and key, which is
 * what lets the activities compare stored and freshly encrypted values with equals.
 */
package com.telledor.passwordmanagerfree;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Security {
	
	
	public static String encrypt(String input,String key)
	{

	SecretKeySpec aesKey = null;
	Cipher cipher = null;
	byte[] encrypted = null;

		try {
			// getBytes uses the platform default charset for both the key and the input.
			aesKey = new SecretKeySpec(key.getBytes(), "AES");
			cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, aesKey);
			encrypted = cipher.doFinal(input.getBytes());
		} catch (Exception e) {
		// Exceptions are printed and not rethrown.
		System.out.println(e.toString());
		}

		// Flag 0 is Base64.DEFAULT, which can insert line breaks into longer output; decrypt uses
		// the same flag when decoding.
		return new String(Base64.encode(encrypted, 0));
	}


	public static String decrypt(String input, String key) {


		SecretKeySpec aesKey = null;
		Cipher cipher = null;
		byte[] decrypted = null;

		try {

			aesKey = new SecretKeySpec(key.getBytes(), "AES");
			cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, aesKey);
			// Input must be Base64 text in the form encrypt produces.
			decrypted = cipher.doFinal(Base64.decode(input, 0));
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		return new String(decrypted);
	}
}
