/*
 * Decrypts and encrypts Base64 strings with a symmetric block cipher; the algorithm names, key and
 * IV come from StringDecoder at class load. decrypt uses the mutable key field. On first use it
 * derives that key from bytes read via AppHelper through two XOR passes and caches it.
 * decryptWithDefaults and encrypt use the fixed secretKey and initVector instead. All three return
 * an empty string when any step throws.
 */
package app.util;

import android.text.TextUtils;
import android.util.Base64;

import app.helper.AppHelper;

import app.util.StringDecoder;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesCipher {

    /**
     * Not final: decrypt fills this in when it is empty, and later calls reuse the cached value.
     */
    public static String key = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String iv = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String secretKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String initVector = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static String decrypt(String trimmedString) {
        try {
            if (TextUtils.isEmpty(key)) {
                // Unmask the stored bytes, then use them as a repeating mask over 32 key bytes.
                byte[] bytes = AppHelper.readByteArray();
                byte[] bytes1 = "".getBytes(StandardCharsets.UTF_8);
                int length = bytes.length;
                int length1 = bytes1.length;
                int index = 0;
                // Each byte is XORed with the mask byte at index, which wraps to 0 at the mask's
                // end, so a mask of n bytes repeats every n positions.
                for (int index1 = 0; index1 < length; index1++) {
                    if (index >= length1) {
                        index = 0;
                    }
                    bytes[index1] = (byte) (bytes[index1] ^ bytes1[index]);
                    index++;
                }
                String unmasked = new String(bytes, StandardCharsets.UTF_8);
                byte[] key2 = {};
                byte[] bytes2 = unmasked.getBytes(StandardCharsets.UTF_8);
                int length3 = bytes2.length;
                int index2 = 0;
                // Same wrapping XOR as above, but the output runs over a fixed 32 positions while
                // the unmasked bytes repeat as the mask.
                for (int index3 = 0; index3 < 32; index3++) {
                    if (index2 >= length3) {
                        index2 = 0;
                    }
                    key2[index3] = (byte) (key2[index3] ^ bytes2[index2]);
                    index2++;
                }
                // Cached in the static field so later calls skip the derivation.
                key = new String(key2, StandardCharsets.UTF_8);
            }
            Cipher instance1 = Cipher.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Takes only the first block-size bytes of iv as the IV, for example 16. A longer iv
            // is truncated, and a shorter one makes this constructor throw, which the catch below
            // turns into "".
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(), 0, instance1.getBlockSize());
            // Mode 2 is Cipher.DECRYPT_MODE.
            instance1.init(2, secretKeySpec, ivSpec);
            // The input is Base64-decoded with DEFAULT flags, and the plaintext bytes become a
            // String in the platform default charset.
            return new String(instance1.doFinal(Base64.decode(trimmedString, Base64.DEFAULT)));
        } catch (Exception e) {
            // Bad Base64, bad padding or a wrong key all yield "", so callers cannot tell an error
            // from an empty plaintext.
            return "";
        }
    }
    public static String decryptWithDefaults(String trimmedString) {
        try {
            Cipher instance = Cipher.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Same block-size truncation of the IV as in decrypt, but taken from initVector.
            IvParameterSpec ivSpec = new IvParameterSpec(initVector.getBytes(), 0, instance.getBlockSize());
            instance.init(2, secretKeySpec, ivSpec);
            return new String(instance.doFinal(Base64.decode(trimmedString, Base64.DEFAULT)));
        } catch (Exception e) {
            return "";
        }
    }

    public static String encrypt(String s) {
        try {
            Cipher instance = Cipher.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Unlike the decrypt paths, the whole initVector byte array becomes the IV, so its
            // length must match the block size.
            IvParameterSpec ivParameterSpec = new IvParameterSpec(AesCipher.initVector.getBytes());
            // Mode 1 is Cipher.ENCRYPT_MODE.
            instance.init(1, secretKeySpec, ivParameterSpec);
            // Base64.DEFAULT wraps its output with line breaks. Stripping them and surrounding
            // whitespace yields one line, which decryptWithDefaults can decode again.
            return Base64.encodeToString(instance.doFinal(s.getBytes()), Base64.DEFAULT)
                    .trim()
                    .replaceAll("\n", "")
                    .replaceAll("\r", "");
        } catch (Exception e) {
            // Only encrypt prints the stack trace before returning "".
            e.printStackTrace();
            return "";
        }
    }
}
