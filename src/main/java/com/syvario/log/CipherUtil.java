package com.syvario.log;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric cipher keyed by a text key, plus the password hash sent to the server.
 */
public class CipherUtil {

    // indexed by the mode given to init: 0 DES, 1 AES
    private static final String[] ALGORITHMS = {"DES", "AES"};
    /**
     * MD5 gives 16 bytes, enough for both: DES takes the first 8 and AES the first 16.
     */
    private static final int[] KEY_LENGTHS = {8, 16};

    private SecretKeySpec secretKey;

    /**
     * The key bytes are the leading bytes of the MD5 digest of the key text.
     */
    public void init(int mode, String key) {
        // A mode other than 0 or 1 throws ArrayIndexOutOfBoundsException. encrypt and decrypt need
        // init first, or secretKey is null.
        secretKey = new SecretKeySpec(md5(key), 0, KEY_LENGTHS[mode], ALGORITHMS[mode]);
    }

    public byte[] encrypt(String text) throws GeneralSecurityException {
        // The bare algorithm name leaves the mode and padding to the provider's defaults.
        Cipher cipher = Cipher.getInstance(secretKey.getAlgorithm());
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] decrypt(byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(secretKey.getAlgorithm());
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        return cipher.doFinal(data);
    }

    /**
     * Password hash: the MD5 digest of the text as 32 lower-case hex digits.
     */
    public static String encode(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : md5(text)) {
            // Masking to 0..255 keeps negative bytes as two digits: -1 gives "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
