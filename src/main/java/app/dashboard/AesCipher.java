/*
 * Builds an AES/CBC/PKCS5Padding cipher together with a key and IV taken from two strings, and
 * leaves the cipher uninitialised for the caller.
 */
package app.dashboard;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    public SecretKeySpec key;
    public IvParameterSpec iv;
    public Cipher cipher;

    /**
     * The UTF-8 bytes are used as they are, so the key must come to 16, 24 or 32 bytes and the IV
     * to 16 bytes, or Cipher.init will later reject them.
     */
    public AesCipher(String keyString, String ivString) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException {
        byte[] keyBytes = keyString.getBytes("UTF-8");
        byte[] ivBytes = ivString.getBytes("UTF-8");

        this.iv = new IvParameterSpec(ivBytes);
        this.key = new SecretKeySpec(keyBytes, "AES");
        this.cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    }
}
