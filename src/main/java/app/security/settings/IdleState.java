/*
 * Settings UI state with no data, used through its shared INSTANCE.
 */
package app.security.settings;

public final class IdleState extends SettingsUiState {
    public static final IdleState INSTANCE = new IdleState();
}
