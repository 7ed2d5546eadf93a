/*
 * Encrypts a string with an RSA public key given as a Base64-encoded modulus and exponent, and
 * returns the ciphertext as single-line Base64. doRSAEncreption rebuilds the key and passes the
 * message bytes to encryptWithPublicKey, which does one PKCS#1 v1.5 padded operation.
 */
package com.fensaro.vanguard.employee.utils;

import android.util.Base64;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RSAAlgoConst {

	public static String doRSAEncreption(String msg, String modulus,
			String exponent) throws NoSuchAlgorithmException,
			InvalidKeySpecException, NoSuchPaddingException,
			InvalidKeyException, IllegalBlockSizeException,
			BadPaddingException, Exception {

		byte[] modulusBytes = Base64.decode(modulus.getBytes("UTF-8"), 0);
		byte[] exponentBytes = Base64.decode(exponent.getBytes("UTF-8"), 0);

		// Signum 1 reads the bytes as an unsigned magnitude, so a modulus whose first byte has its
		// high bit set stays positive.
		BigInteger modulusInt = new BigInteger(1, modulusBytes);
		BigInteger exponentInt = new BigInteger(1, exponentBytes);

		RSAPublicKeySpec publicSpec = new RSAPublicKeySpec(modulusInt,
				exponentInt);
		KeyFactory factory = KeyFactory.getInstance("RSA");
		PublicKey pub = factory.generatePublic(publicSpec);
		return Base64.encodeToString(encryptWithPublicKey(msg.getBytes(), pub),
				Base64.NO_WRAP);
	}
	private static byte[] encryptWithPublicKey(byte[] message,
			PublicKey publicKey) throws Exception {
		// PKCS#1 v1.5 padding uses 11 bytes, so a 256-byte key takes at most 245 message bytes in
		// this single doFinal call.
		Cipher rsa = Cipher.getInstance("RSA/None/PKCS1PADDING");
		rsa.init(Cipher.ENCRYPT_MODE, publicKey);
		byte[] result = rsa.doFinal(message);
		return result;
	}
}
