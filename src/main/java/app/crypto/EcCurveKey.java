/*
 * ToggleSetting subclass carrying mutable BigInteger publicKey and privateKey plus two static
 * constants.
 */
package app.crypto;

import app.face.FaceCheckService;

import java.math.BigInteger;

public class EcCurveKey extends ToggleSetting {

    public static final FaceCheckService CURVE_PARAMS = new FaceCheckService(5, (byte) 0);

    /**
     * Both key fields start as null; nothing in this class assigns them.
     */
    public BigInteger publicKey;

    public BigInteger privateKey;

    public EcCurveKey(boolean active) {
        super(active);
    }


    /**
     * Parsed once, at class initialisation, from a base-16 string.
     */
    public static final BigInteger PRIME = new BigInteger("8138e8a0fcf3a4e84a771d40fd305d7f4aa59306d7251de54d98af8fe95729a1f73d893fa424cd2edc8636a6c3285e022b0e3866a565ae8108eed8591cd4fe8d2ce86165a978d719ebf647f362d33fca29cd179fb42401cbaf3df0c614056f9c8f3cfd51e474afb6bc6974f78db8aba8e9e517fded658591ab7502bd41849462f", 16);
}
