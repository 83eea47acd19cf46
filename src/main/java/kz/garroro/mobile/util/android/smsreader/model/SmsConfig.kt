/*
 * Holds an SMS config of a hash, a last update time and regex strings, read from a JSObject by
 * READER and written back by toJSObject under the same three keys.
 */
package kz.garroro.mobile.util.android.smsreader.model

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class SmsConfig(
    val hash: String?,
    val lastUpdateTime: Long = 0,
    val regexps: List<String> = emptyList()
) : JSConvertible {

    companion object {

        /**
         * Only hash is read with an optional getter; lastUpdateTime and regexps use plain getters.
         */
        val READER: (JSObject) -> SmsConfig = {
            it.run {
                SmsConfig(
                    getStringOpt("hash"),
                    getLong("lastUpdateTime"),
                    getStringArray("regexps")
                )
            }
        }
    }

    override fun toJSObject(): JSObject = JSObject().apply {
        putString("hash", hash)
        putLong("lastUpdateTime", lastUpdateTime)
        putStringArray("regexps", regexps)
    }
}
