package streams;

import okio.ByteString;

public abstract class Base64Tables {
    /**
     * Standard Base64 alphabet indexed by 6-bit value, for example 0 gives 'A' and 26 gives 'a'.
     */
    public static final byte[] ENCODE_MAP = ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").toByteArray();

    static {
        // The URL-safe alphabet is encoded but its result is not kept.
        ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
