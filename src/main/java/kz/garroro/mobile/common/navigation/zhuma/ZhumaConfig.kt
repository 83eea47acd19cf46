/*
 * Holds a date window read from a JSObject, with a reader that turns parse failures into null.
 */
package kz.garroro.mobile.common.navigation.zhuma

import java.util.Date

import kz.garroro.mobile.utils.json.JSObject

class ZhumaConfig(val dateFrom: Date, val dateTo: Date) {

    companion object {

        val READER = { config: JSObject ->
            try {
                ZhumaConfig(
                    config.getDate("dateFrom"),
                    config.getDate("dateTo")
                )
            } catch (e: Exception) {
                // Any exception from either getDate call yields null rather than a partial config.
                null
            }
        }
    }
}
