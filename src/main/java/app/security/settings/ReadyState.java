/*
 * Settings UI state with two separate shared instances. INSTANCE_A and INSTANCE_B are different
 * objects, so a reference comparison tells them apart.
 */
package app.security.settings;

public final class ReadyState extends SettingsUiState {
    public static final ReadyState INSTANCE_A = new ReadyState();
    public static final ReadyState INSTANCE_B = new ReadyState();
}
