/*
 * Stateless singleton action passed to EntranceFlow.onPinCodeCheck to request a check.
 */
package app.entrance.ui;

public final class PinCodeCheckRequested extends EntranceAction {
    public static final PinCodeCheckRequested INSTANCE = new PinCodeCheckRequested();
}
