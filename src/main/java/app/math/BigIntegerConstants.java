/*
 * Holds the shared BigInteger values one and two, built once when the class initialises.
 */
package app.math;

import java.math.BigInteger;

public abstract class BigIntegerConstants {
    public static final BigInteger ONE;
    public static final BigInteger TWO;

    static {
        BigInteger valueOf = BigInteger.valueOf(1L);
        ONE = valueOf;
        TWO = BigInteger.valueOf(2L);
        BigInteger.valueOf(3L);
    }
}
