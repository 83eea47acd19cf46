/*
 * Holds copies of the active alias, temporary alias and keyring version, read once from a lazily
 * created PreferenceCache during construction. Callers write changes back to storage themselves.
 */
package app.lambda

import app.util.date.PreferenceCache

import kz.garroro.mobile.GarroroKzApp

class KeyringPreferences(context: GarroroKzApp, flag: Boolean) {

    /**
     * Declared first because the initializers below call getStorage(). Placed after them, it would
     * still be null during construction.
     */
    @JvmField
    val storage: Lazy<PreferenceCache> = lazy(ViewLambda(0, context, flag)) as Lazy<PreferenceCache>

    var activeAlias: String? = getStorage().getString("kz.garroro.keyring_generator.impl#activePk")

    var tempAlias: String? = getStorage().getString("kz.garroro.keyring_generator.impl#tempPk")

    var version: Int = getStorage().getInt("keyring_version")

    fun getStorage(): PreferenceCache {
        return storage.value as PreferenceCache
    }
}
