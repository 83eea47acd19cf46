/*
 * Extensions that remove every whitespace character from a nullable string, and append map entries
 * as query parameters.
 */
package kz.garroro.mobile.utils

import android.net.Uri

fun String?.trimAll(): String? = this?.replace("\\s".toRegex(), "")

fun String.buildUrl(params: Map<String, Any>): String  =
    Uri.parse(this).buildUpon().run {
        params.forEach {
            appendQueryParameter(it.key, it.value.toString())
        }
        build()
    }.toString()
