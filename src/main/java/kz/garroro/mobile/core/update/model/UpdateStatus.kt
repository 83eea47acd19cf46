/*
 * Holds the saved update state for a build and converts it to and from a JSObject, with READER
 * reading the same keys that toJSObject writes.
 */
package kz.garroro.mobile.core.update.model

import java.util.Date
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class UpdateStatus(
    val build: Int,
    val timestamp: Date,
    val isUpdateAvailable: Boolean = false,
    val step: UpdateStep? = null,
    val type: String? = null,
    val source: String? = null,
    val ttl: Long = 0
) : JSConvertible {

    /**
     * ttl is compared as an absolute time in epoch milliseconds, so the default of 0 makes a
     * status count as expired at once.
     */
    fun isStatusExpired(): Boolean = System.currentTimeMillis() >= ttl

    override fun toJSObject(): JSObject = JSObject()
        .putInt("build", build)
        .putDate("timestamp", timestamp)
        .putBoolean("isUpdateAvailable", isUpdateAvailable)
        .putString("step", step?.value)
        .putString("type", type)
        .putString("source", source)
        .putLong("ttl", ttl)

    companion object {
        // Missing optional keys fall back to the constructor defaults, and an unknown step string
        // gives a null step because fromStringValue finds no single match.
        val READER: (JSObject) -> UpdateStatus = {
            UpdateStatus(
                build = it.getInt("build"),
                timestamp = it.getDate("timestamp"),
                isUpdateAvailable = it.getBooleanOpt("isUpdateAvailable") ?: false,
                step = UpdateStep.fromStringValue(it.getStringOpt("step")),
                type = it.getStringOpt("type"),
                source = it.getStringOpt("source"),
                ttl = it.getLongOpt("ttl") ?: 0
            )
        }
    }
}
