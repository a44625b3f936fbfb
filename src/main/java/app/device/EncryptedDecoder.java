/*
 * Default decoder for key 0 in NetManager.init: it passes the input, with an empty first array,
 * through CipherHelper.Dceo and then convert to get a String.
 */
package app.device;

import kotlin.jvm.internal.Intrinsics;

import app.crypto.CipherHelper;
import app.network.base.Decoder;

public final class EncryptedDecoder extends Decoder {
    @Override
    public String decode(byte[] b) {
        Intrinsics.checkNotNullParameter(b, "");
        CipherHelper cipherHelper = new CipherHelper();
        String convert = cipherHelper.convert(cipherHelper.Dceo(new byte[]{}, b));
        Intrinsics.checkNotNullExpressionValue(convert, "a.a.a.utility.mahoa.A().\u202619,102,50), b))\n        }");
        return convert;
    }
}
