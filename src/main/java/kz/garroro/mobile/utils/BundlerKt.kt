@file:JvmName("BundlerKt")

package kz.garroro.mobile.utils

import android.os.Bundle

/**
 * Creates a new [Bundle] and fills it with [b]
 * @return the filled Bundle
 */
internal inline fun Bundle(b: (Bundle) -> Unit): Bundle {
    return Bundle().apply {
        // The lambda runs on the new bundle before it is returned.
        b(this)
    }
}
