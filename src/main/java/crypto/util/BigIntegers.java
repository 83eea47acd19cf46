/*
 * Random BigInteger helpers. createRandomBigInteger fills bytes from a SecureRandom and masks the
 * top byte down to the requested bit length. createRandomInRange builds on it, either shifting the
 * range to start at zero or drawing repeatedly and keeping the first value in range.
 */
package crypto.util;

import java.math.BigInteger;
import java.security.SecureRandom;

public abstract class BigIntegers {
    private static final int MAX_SMALL = 743;
    public static final BigInteger ONE;
    public static final BigInteger ZERO;

    static {
        ZERO = BigInteger.valueOf(0L);
        ONE = BigInteger.valueOf(1L);
        // the following values are computed but not kept
        BigInteger.valueOf(2L);
        BigInteger.valueOf(3L);
        new BigInteger("8138e8a0fcf3a4e84a771d40fd305d7f4aa59306d7251de54d98af8fe95729a1f73d893fa424cd2edc8636a6c3285e022b0e3866a565ae8108eed8591cd4fe8d2ce86165a978d719ebf647f362d33fca29cd179fb42401cbaf3df0c614056f9c8f3cfd51e474afb6bc6974f78db8aba8e9e517fded658591ab7502bd41849462f", 16);
        BigInteger.valueOf(MAX_SMALL).bitLength();
    }

    public static BigInteger createRandomBigInteger(int bitLength, SecureRandom random) {
        if (bitLength < 1) {
            throw new IllegalArgumentException("bitLength must be at least 1");
        }
        // Bits are rounded up to whole bytes and the first byte is then masked. For 10 bits, 2
        // bytes are drawn and 255>>>6 = 3 keeps 2 bits, giving a value from 0 to 1023.
        int i = (bitLength + 7) / 8;
        byte[] buf = new byte[i];
        random.nextBytes(buf);
        buf[0] = (byte) ((255 >>> ((i * 8) - bitLength)) & buf[0]);
        // Signum 1 makes the bytes read as a non-negative magnitude.
        return new BigInteger(1, buf);
    }

    public static BigInteger createRandomInRange(BigInteger min, BigInteger max, SecureRandom random) {
        int cmp = min.compareTo(max);
        if (cmp >= 0) {
            if (cmp > 0) {
                throw new IllegalArgumentException("'min' may not be greater than 'max'");
            }
            return min;
        }
        // When min is large relative to max, as with 60 to 100, sampling 0 to 40 and adding 60
        // avoids rejecting most draws.
        if (min.bitLength() > max.bitLength() / 2) {
            return createRandomInRange(ZERO, max.subtract(min), random).add(min);
        }
        // Otherwise, as with 5 to 100, up to 1000 seven-bit draws are tried and the first one
        // within range is returned.
        for (int i = 0; i < 1000; i++) {
            BigInteger x = createRandomBigInteger(max.bitLength(), random);
            if (x.compareTo(min) >= 0 && x.compareTo(max) <= 0) {
                return x;
            }
        }
        // The fallback draws one bit fewer than max-min has, so the value is below max-min and
        // adding min keeps the result within range.
        return createRandomBigInteger(max.subtract(min).bitLength() - 1, random).add(min);
    }
}
