package app.entrance2;

// Passed to EntranceFlow.onFingerprintSet by the first click variant.
public final class FingerprintSet extends EntranceAction {
    /**
     * Shared instance; compare it by identity.
     */
    public static final FingerprintSet INSTANCE = new FingerprintSet();
}
