/*
 * Declares an empty final class with no members, state or behaviour.
 */
package elvera.callbacks;

public final class SettingsFlowConstants {}
