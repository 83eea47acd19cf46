/*
 * Wraps one private SharedPreferences file with an in-memory cache. Each getter loads a key from
 * disk only on its first miss and answers from memory after that. Each setter updates the cache
 * first and then saves with apply(), which writes in the background.
 */
package app.util.date

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

open class PreferenceCache(context: Context, preferencesName: String) {

    /** The name of the preferences file. */
    val name: String = preferencesName

    val preferences =
        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)

    /**
     * A Holder, even one wrapping null, marks a key as loaded; only a missing Holder triggers a
     * disk read.
     */
    private val cache = ConcurrentHashMap<String, Holder>()

    open fun getString(key: String): String? {
        if (cache[key] == null) {
            cache[key] = Holder(preferences.getString(key, null))
        }

        // If the key was cached through another typed setter, the safe cast yields null rather
        // than throwing.
        return cache[key]?.value as? String
    }

    open fun putString(key: String, value: String?) {
        cache[key] = Holder(value)
        if (value == null)
            preferences.edit().remove(key).apply()
        else
            preferences.edit().putString(key, value).apply()
    }

    open fun getInt(key: String): Int {
        if (cache[key] == null) {
            cache[key] = Holder(preferences.getInt(key, 0))
        }

        return (cache[key]?.value as? Int) ?: 0
    }

    /**
     * Takes the value before the key, the reverse of putString and putBoolean.
     */
    open fun putInt(value: Int, key: String) {
        cache[key] = Holder(value)
        preferences.edit().putInt(key, value).apply()
    }

    open fun getLong(key: String): Long {
        if (cache[key] == null) {
            cache[key] = Holder(preferences.getLong(key, 0L))
        }

        return (cache[key]?.value as? Long) ?: 0
    }

    open fun putLong(value: Long, key: String) {
        cache[key] = Holder(value)
        preferences.edit().putLong(key, value).apply()
    }

    /**
     * The default only applies on the first load. If the first call passes false and the key is
     * absent, false is cached, and a later call passing true still gets false.
     */
    open fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        if (cache[key] == null) {
            cache[key] = Holder(preferences.getBoolean(key, defaultValue))
        }

        return (cache[key]?.value as? Boolean) ?: defaultValue
    }

    open fun putBoolean(key: String, value: Boolean) {
        cache[key] = Holder(value)
        preferences.edit().putBoolean(key, value).apply()
    }

    /**
     * Dropping the Holder makes the next getter read the file again, which then returns that
     * getter's default.
     */
    open fun remove(key: String) {
        cache.remove(key)
        preferences.edit().remove(key).apply()
    }

    open fun clear() {
        cache.clear()
        preferences.edit().clear().apply()
    }

    /**
     * A no-op hook that subclasses can override.
     */
    open fun release() {
    }

    /** Moves values kept in an older form into this store; a plain store has nothing to move. */
    open fun migrate() {
    }
}
