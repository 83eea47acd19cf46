/*
 * Keeps a private SharedPreferences file behind an in-memory ConcurrentHashMap cache. Each put
 * updates the cache first and then queues an apply(), and each get fills the cache from the file
 * on its first miss and answers from the cache after that. Byte arrays are stored as Base64
 * strings. The transient byte-array methods never touch the cache.
 */
package kz.garroro.mobile.core

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.ConcurrentHashMap
import kz.garroro.mobile.utils.Base64Converter

class PreferenceMap(context: Context, preferencesName: String) {
    /**
     * Values are wrapped in Holder because ConcurrentHashMap rejects null values, so a cached null
     * can still sit in the map and mark a key as already read.
     */
    private val preferencesMap = ConcurrentHashMap<String, Holder>()
    private val preferences: SharedPreferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)

    fun putLong(key: String, value: Long) {
        preferencesMap[key] = Holder(value)
        preferences.edit().putLong(key, value).apply()
    }

    fun getLong(key: String, defaultValue: Long = 0): Long {
        // On a miss, the default passed to that first call is cached. A later getLong with another
        // default returns the first one until a put, remove or clear.
        if (preferencesMap[key] == null) {
            preferencesMap[key] = Holder(preferences.getLong(key, defaultValue))
        }
        return preferencesMap[key]?.value as? Long ?: defaultValue
    }

    fun putInt(key: String, value: Int) {
        preferencesMap[key] = Holder(value)
        preferences.edit().putInt(key, value).apply()
    }

    fun getInt(key: String, defaultValue: Int = 0): Int {
        if (preferencesMap[key] == null) {
            preferencesMap[key] = Holder(preferences.getInt(key, defaultValue))
        }
        return preferencesMap[key]?.value as? Int ?: defaultValue
    }

    fun putString(key: String, value: String?) {
        preferencesMap[key] = Holder(value)
        if (value == null) {
            preferences.edit().remove(key).apply()
        } else {
            preferences.edit().putString(key, value).apply()
        }
    }

    fun getString(key: String, defaultValue: String? = null): String? {
        if (preferencesMap[key] == null) {
            preferencesMap[key] = Holder(preferences.getString(key, defaultValue))
        }
        // When the cached Holder holds null, the cast yields null and defaultValue is returned.
        // For example, after putString(k, null), getString(k, "x") gives "x".
        return preferencesMap[key]?.value as? String ?: defaultValue
    }

    fun putByteArray(key: String, value: ByteArray?) {
        preferencesMap[key] = Holder(value)
        if (value == null) {
            preferences.edit().remove(key).apply()
        } else {
            preferences.edit().putString(key, Base64Converter.toString(value)).apply()
        }
    }

    fun getByteArray(key: String): ByteArray? {
        // An absent key caches Holder(null), so later calls skip the file until a put, remove or
        // clear.
        if (preferencesMap[key] == null) {
            val stringValue = preferences.getString(key, null)
            val value = stringValue?.let { Base64Converter.toBase64(it) }
            preferencesMap[key] = Holder(value)
        }
        return preferencesMap[key]?.value as? ByteArray
    }

    /**
     * Writes only to the file. Any entry that getByteArray already cached for this key is left as
     * it was.
     */
    fun putTransientByteArray(key: String, value: ByteArray?) {
        if (value == null) {
            preferences.edit().remove(key).apply()
        } else {
            preferences.edit().putString(key, Base64Converter.toString(value)).apply()
        }
    }

    fun getTransientByteArray(key: String): ByteArray? {
        val stringValue = preferences.getString(key, null)
        return stringValue?.let { Base64Converter.toBase64(it) }
    }

    fun putBoolean(key: String, value: Boolean) {
        preferencesMap[key] = Holder(value)
        preferences.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        if (preferencesMap[key] == null) {
            preferencesMap[key] = Holder(preferences.getBoolean(key, defaultValue))
        }
        return preferencesMap[key]?.value as? Boolean ?: defaultValue
    }

    fun contains(key: String): Boolean {
        // Checks the file, not the cache, so a default cached by a get does not count as present.
        return preferences.contains(key)
    }

    fun clear() {
        preferencesMap.clear()
        preferences.edit().clear().apply()
    }

    fun remove(key: String) {
        preferencesMap.remove(key)
        preferences.edit().remove(key).apply()
    }

    private data class Holder(var value: Any?)
}
