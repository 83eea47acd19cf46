package kz.garroro.mobile.utils

import android.os.Bundle

/**
 * Puts each entry of [params] into this bundle as a string; entries with a null value are skipped.
 */
fun Bundle.addMappedParams(params: Map<String, String?>): Bundle = apply {
    params.forEach { (key, value) -> if (value != null) putString(key, value) }
}
