/*
 * Mutable triple of BigIntegers with value equality, in which only nonce may be null.
 */
package app.crypto;

import java.math.BigInteger;

public final class SignaturePair {

    public BigInteger nonce;
    public BigInteger sigR;
    public BigInteger sigS;

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof SignaturePair)) {
            return false;
        }

        SignaturePair another = (SignaturePair) o;
        // Two null nonces count as equal; a null on one side only does not.
        if (nonce != null) {
            if (!nonce.equals(another.nonce)) {
                return false;
            }
        } else if (another.nonce != null) {
            return false;
        }

        return another.sigS.equals(sigS) && another.sigR.equals(sigR);
    }

    @Override
    public final int hashCode() {
        // Leaving nonce out when it is null keeps hashCode consistent with equals.
        return nonce != null ? nonce.hashCode() ^ sigR.hashCode() ^ sigS.hashCode() :
                sigR.hashCode() ^ sigS.hashCode();
    }

}
