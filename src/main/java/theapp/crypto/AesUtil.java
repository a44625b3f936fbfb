/*
 * Decrypts Base64 text using the AES/ECB/PKCS5Padding transformation, with the key string's bytes
 * as the raw AES key, and returns the result as a String.
 */
package theapp.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    public static String decrypt(String str, String key) {
        byte[] decrypted = null;
        try {
            // AES accepts only 16, 24 or 32 key bytes; any other length makes init throw.
            SecretKeySpec skeyspec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeyspec);
            decrypted = cipher.doFinal(Base64.decode(str, Base64.DEFAULT));
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return new String(decrypted);
    }
}
