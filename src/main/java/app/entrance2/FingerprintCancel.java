package app.entrance2;

// Passed to EntranceFlow.onFingerprintSet by the second click variant.
public final class FingerprintCancel extends EntranceAction {
    /**
     * Shared instance; compare it by identity.
     */
    public static final FingerprintCancel INSTANCE = new FingerprintCancel();
}
