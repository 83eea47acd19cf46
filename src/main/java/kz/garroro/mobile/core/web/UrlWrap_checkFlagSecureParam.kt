/*
 * Reads the receiver's flag_secure parameter and maps it to true, false or null.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.utils.UrlWrap

fun UrlWrap.checkFlagSecureParam(url: UrlWrap): Boolean? {
    return (parameters["flag_secure"] as? String)
        ?.let { flagSecure ->
            when {
                // The substring checks run in order, so "10" gives true. A missing or non-String
                // value gives null.
                flagSecure.contains("true") -> true
                flagSecure.contains("1") -> true
                flagSecure.contains("false") -> false
                flagSecure.contains("0") -> false
                else -> null
            }
        }
}
