package app.entrance2;

// Base of the values passed to EntranceFlow.onFingerprintSet.
public abstract class EntranceAction {
}
