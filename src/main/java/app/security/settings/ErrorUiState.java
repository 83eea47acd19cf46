/*
 * Screen UI state with no data, used through its shared INSTANCE.
 */
package app.security.settings;

public final class ErrorUiState extends ScreenUiState {
    public static final ErrorUiState INSTANCE = new ErrorUiState();
}
