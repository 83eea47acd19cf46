/*
 * Value holder for a byte array and a separate length, compared by both.
 */
package app.crypto;

import java.util.Arrays;

public final class DigestBytes {

    // Копия переданного массива
    public final byte[] digest;

    public final int length;

    public DigestBytes(byte[] digest, int length) {
        // clone() throws NullPointerException for a null digest, and length is not checked against
        // digest.length.
        this.digest = digest.clone();
        this.length = length;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof DigestBytes)) {
            return false;
        }

        DigestBytes params = (DigestBytes) o;
        // For example, the same bytes with lengths 16 and 20 are unequal.
        if (params.length != length) {
            return false;
        }

        return Arrays.equals(digest, params.digest);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(digest) ^ length;
    }

}
