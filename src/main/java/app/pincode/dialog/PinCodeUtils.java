/*
 * Declares an empty final class with no members or behaviour.
 */
package app.pincode.dialog;

public final class PinCodeUtils {
}
