package app.security.settings

/**
 * Base of the one-shot results the PIN code screen model emits on its event flow: the PIN to
 * confirm, the verification id, or an async error / exception to show.
 */
abstract class AppContainer : SettingsUiState()
