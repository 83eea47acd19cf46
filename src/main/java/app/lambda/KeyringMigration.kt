/*
 * Upgrades the stored keyring preferences to version 2. If a key loads under the "kspAuth" alias
 * and is not yet active, it becomes the active alias in memory and in storage. Every pre-2 state
 * ends with version 2 recorded. Storage is released afterwards, and errors are recorded instead of
 * thrown.
 */
package app.lambda

import app.util.CrashReporter

class KeyringMigration(val keyringManager: KeyringManager) {

    fun migrate() {
        try {
            val keyStore = keyringManager.keyStore
            val preferences = keyringManager.getPreferences()
            // The version was read once when the preferences were built. Stored version 2 or
            // higher skips straight to release.
            if (preferences.version < 2) {
                val androidKeyStore = if (keyStore.loadKey("kspAuth") != null) {
                    val activeAlias = preferences.activeAlias
                    val alias = "kspAuth"
                    activeAlias != alias
                } else {
                    false
                }
                if (androidKeyStore) {
                    preferences.version = 2
                    preferences.getStorage().putInt(2, "keyring_version")
                    preferences.activeAlias = "kspAuth"
                    preferences.getStorage().putString("kz.garroro.keyring_generator.impl#activePk", "kspAuth")
                } else {
                    preferences.version = 2
                    preferences.getStorage().putInt(2, "keyring_version")
                }
            }
            // Runs whether or not a migration happened.
            preferences.getStorage().release()
        } catch (e: Exception) {
            CrashReporter.get().recordException(e)
        }
    }
}
