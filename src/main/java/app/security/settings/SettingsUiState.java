package app.security.settings;

/**
 * Base for settings screen states.
 */
public abstract class SettingsUiState {
    public SettingsUiState() {}
}
