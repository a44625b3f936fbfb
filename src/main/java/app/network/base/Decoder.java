package app.network.base;

/**
 * Turns a byte array into a String. NetworkClient uses it for the URL path, the query names and
 * the header name.
 */
public abstract class Decoder {
    public abstract String decode(byte[] b);
}
