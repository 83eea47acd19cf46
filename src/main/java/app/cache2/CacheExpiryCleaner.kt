/*
 * Removes expired entries from the SharedPreferences held by the storage holder. It compares each
 * entry's expireDate, read as milliseconds, against a cutoff that is fixed at construction.
 */
package app.cache2

import android.content.SharedPreferences
import app.loader.WebStorageHolder
import json.JsonUtils

class CacheExpiryCleaner(
    val storage: WebStorageHolder,
    val cutoff: Long
) {
    // Removes every stored entry whose JSON "expireDate" lies before the cutoff.
    fun clean() {
        val prefs: SharedPreferences = storage.primary as SharedPreferences
        val allEntries = prefs.all
        for ((key, value) in allEntries) {
            val jsonObject = JsonUtils.parseObject(value.toString())
            // Values that aren't JSON objects, lack expireDate or hold a non-numeric string give
            // null and are kept.
            val milliseconds = jsonObject?.optString("expireDate")?.toLongOrNull()
            // Example: with cutoff 2000, an entry whose expireDate is "1000" is removed, while
            // "2000" or a later value is kept.
            if (milliseconds != null && cutoff > milliseconds) {
                prefs.getString(key, null)
                // Each removal is committed by its own asynchronous apply.
                prefs.edit()?.remove(
                    key
                )?.apply()
            }
        }
    }
}
