/*
 * Abstract base for screen UI states, with no fields or behaviour.
 */
package app.security.settings;

public abstract class ScreenUiState {
    public ScreenUiState() {}
}
