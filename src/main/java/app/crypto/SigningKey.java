/*
 * Immutable holder of generator coordinates, an order and a DigestBytes params, with equality over
 * the first three only.
 */
package app.crypto;

import java.math.BigInteger;

public final class SigningKey {

    public final BigInteger order;

    public final BigInteger generatorX;

    public final BigInteger generatorY;

    public final DigestBytes params;

    public SigningKey(BigInteger generatorX, BigInteger generatorY, BigInteger order, DigestBytes params) {
        this.order = order;
        this.generatorX = generatorX;
        this.generatorY = generatorY;
        this.params = params;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof SigningKey)) {
            return false;
        }

        SigningKey spec = (SigningKey) o;
        // params is left out, so two keys that differ only in params are equal; hashCode XORs the
        // same three fields to stay consistent.
        return spec.generatorX.equals(generatorX) && spec.generatorY.equals(generatorY)
                && spec.order.equals(order);
    }

    @Override
    public final int hashCode() {
        return generatorX.hashCode() ^ generatorY.hashCode() ^ order.hashCode();
    }

}
