// Stand-in for the string cipher: it decodes nothing and hands the bytes back as they are.
package app.crypto;

import java.nio.charset.StandardCharsets;

public final class CipherHelper {
    public byte[] Dceo(byte[] key, byte[] data) {
        return data;
    }

    public String convert(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
