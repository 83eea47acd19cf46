/*
 * Abstract base for UI states; IdleState is one such state.
 */
package app.contactpick;

public abstract class UiState {

    public UiState() {
    }
}
