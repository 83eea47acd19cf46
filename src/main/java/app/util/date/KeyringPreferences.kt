/*
 * Extends PreferenceCache with a second, encrypted SharedPreferences store from
 * KeyringKeyComputer. Writes go to both stores, with the encrypted one first, and reads prefer the
 * encrypted value before falling back to the parent. Each encrypted access catches its exceptions,
 * logs them through ErrorLogger and still runs the parent path, so a broken encrypted store
 * degrades to plain storage. migrate copies the plain entries into the encrypted store once,
 * guarded by a marker in the plain store.
 */
package app.util.date

import android.content.SharedPreferences
import app.callback.ErrorLogger
import kz.garroro.mobile.GarroroKzApp
import maps.MapUtils

internal class KeyringPreferences(
    private val context: GarroroKzApp
) : PreferenceCache(
    context,
    "kz.garroro.keyring.pref"
) {

    val logger by lazy { ErrorLogger(context::class) }

    /**
     * If creation throws, lazy caches the null result, and every later encrypted call becomes a
     * no-op for the life of this object.
     */
    val prefs: SharedPreferences? by lazy {
        try {
            KeyringKeyComputer(context).getSharedEncryptedPreferences(name)
        } catch (e: Exception) {
            logger.onError(e)
            null
        }
    }

    override fun clear() {
        try {
            // The encrypted store is cleared first, and the parent is cleared even if that step
            // fails.
            prefs?.edit()?.clear()?.apply()
        } catch (e: Exception) {
            logger.onError(e)
        }
        super.clear()
    }

    override fun getBoolean(key: String, default: Boolean): Boolean = try {
        // An encrypted value equal to the default counts as absent. For example, with default
        // false a stored false still defers to the parent's value.
        prefs?.getBoolean(key, default)?.takeIf { it != default }
            ?: super.getBoolean(key, default)
    } catch (e: Exception) {
        logger.onError(e)
        super.getBoolean(key, default)
    }

    override fun getInt(key: String): Int = try {
        // This read uses VERSION_KEY, and a stored 0 counts as absent and falls through to the
        // parent.
        prefs?.getInt(VERSION_KEY, 0)?.takeIf { it != 0 }
            ?: super.getInt(VERSION_KEY)
    } catch (e: Exception) {
        logger.onError(e)
        super.getInt(VERSION_KEY)
    }

    override fun getLong(key: String): Long = try {
        // A stored 0L cannot be told apart from a missing entry, so it defers to the parent.
        prefs?.getLong(key, 0L)?.takeIf { it != 0L }
            ?: super.getLong(key)
    } catch (e: Exception) {
        logger.onError(e)
        super.getLong(key)
    }

    override fun getString(key: String): String? = try {
        // A null from the encrypted store falls through to the parent's value.
        prefs?.getString(key, null) ?: super.getString(key)
    } catch (e: Exception) {
        logger.onError(e)
        super.getString(key)
    }

    override fun migrate() {

        // copies the plain preferences into the keyring storage once
        fun SharedPreferences.upgrade() {
            try {
                // A marker above zero in the plain store means the copy already happened.
                if (getInt(V_MIGRATION_VERSION_NAME, 0) > 0) {
                    return
                }

                val items = MapUtils.toMap(all)

                // An empty plain store returns before the marker is written, so the check runs
                // again on the next migrate.
                if (items.isEmpty()) {
                    return
                }

                // Value types other than the five listed are not copied. If the encrypted store is
                // null, this copy is skipped but the marker below is still written.
                prefs?.edit()?.apply {
                    items.forEach { (key, value) ->
                        when (value) {
                            is Int -> putInt(key, value)
                            is Long -> putLong(key, value)
                            is Boolean -> putBoolean(key, value)
                            is String -> putString(key, value)
                            is Float -> putFloat(key, value)
                            else -> Unit
                        }
                    }
                }?.apply()

                // The marker is written only after the copy, so an exception during the copy
                // leaves it unset and the copy is tried again next time.
                edit().apply {
                    putInt(V_MIGRATION_VERSION_NAME, V_MIGRATION_LATEST)
                }.apply()

            } catch (e: Exception) {
                logger.onError(e)
            }
        }

        preferences.upgrade()
    }

    override fun putBoolean(key: String, value: Boolean) {
        try {
            // Writing to the encrypted store first, then to the parent, keeps both copies in step
            // even when the encrypted write fails.
            prefs?.edit()?.putBoolean(key, value)?.apply()
        } catch (e: Exception) {
            logger.onError(e)
        }
        super.putBoolean(key, value)
    }

    override fun putInt(value: Int, key: String) {
        try {
            // Whatever the arguments, both stores record V_LATEST under VERSION_KEY.
            prefs?.edit()?.putInt(VERSION_KEY, V_LATEST)?.apply()
        } catch (e: Exception) {
            logger.onError(e)
        }
        super.putInt(V_LATEST, VERSION_KEY)
    }

    override fun putLong(value: Long, key: String) {
        try {
            prefs?.edit()?.putLong(key, value)?.apply()
        } catch (e: Exception) {
            logger.onError(e)
        }
        super.putLong(value, key)
    }

    override fun putString(key: String, value: String?) {
        try {
            prefs?.edit()?.putString(key, value)?.apply()
        } catch (e: Exception) {
            logger.onError(e)
        }
        super.putString(key, value)
    }

    override fun remove(key: String) {
        try {
            prefs?.edit()?.remove(key)?.apply()
        } catch (e: Exception) {
            logger.onError(e)
        }
        super.remove(key)
    }

    /**
     * VERSION_KEY is the entry name for the keyring store's version, V_MIGRATION_VERSION_NAME is
     * the one-time copy marker in the plain store, and the two constants with V_ are the values
     * written under them.
     */
    private companion object {
        const val V_LATEST = 2
        const val V_MIGRATION_LATEST = 1

        const val VERSION_KEY = "keyring_version"
        const val V_MIGRATION_VERSION_NAME = "MIGRATION_VERSION"
    }
}
