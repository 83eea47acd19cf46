/*
 * Set keys become key:value pairs joined by semicolons, so {a, b} gives a:va;b:vb, and an empty
 * set gives an empty string.
 */
package kz.garroro.mobile.modules.payments.common.model

import kz.garroro.mobile.core.RemoteConfig

private const val A_B_TESTS = "abTests"

internal fun Set<String>.toSingleString(): String {
    var string = ""
    forEachIndexed { index, key ->
        if (index != 0) string += ";"
        string += "$key:${RemoteConfig.getString(key)}"
    }
    return string
}
