/*
 * Turns response bytes into text by reading them as a UTF-8 Base64 string and running AES
 * decryption with a key string built by CipherHelper from a fixed key and salt.
 */
package theapp.crypto;

import app.crypto.CipherHelper;
import app.network.base.Decoder;

import kotlin.text.Charsets;

public final class AesStringDecryptor extends Decoder {
    @Override
    public String decode(byte[] b) {
        byte[] key = "SECRET_KEY_PLACEHOLDER".getBytes(Charsets.UTF_8);
        return decrypt(b, key);
    }
    
    public String decrypt(byte[] b, byte[] key) {
        String str = new String(b, Charsets.UTF_8);
        CipherHelper security = new CipherHelper();
        // The AES key string is the salt bytes and key passed through CipherHelper.Dceo, then
        // convert.
        String k = security.convert(security.Dceo("SALT_PLACEHOLDER".getBytes(Charsets.UTF_8), key));
        String d = AesUtil.decrypt(str, k);
        return d;
    }
}
