/*
 * Data-free EntranceState exposed through the single shared INSTANCE.
 */
package app.entrance2;

// Singleton EntranceState.
public final class NoneState extends EntranceState {
    public static final NoneState INSTANCE = new NoneState();
}
