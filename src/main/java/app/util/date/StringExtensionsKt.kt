/*
 * Adds string helpers for merging query parameters, filling digit masks, capitalizing, parsing
 * decimals and converting camelCase to snake_case.
 */
package app.util.date

import android.net.Uri
import java.math.BigDecimal
import java.util.Locale

/**
 * Any failure while parsing or building returns the original string unchanged.
 */
fun String.addQueryParams(params: Map<String, String>) = runCatching {
    val uri = Uri.parse(this)

    with(uri.buildUpon()) {
        val names = uri.queryParameterNames

        params.forEach { (name, value) ->
            if (names.contains(name)) {
                clearQuery()
                names.forEach {
                    val parameter = if (it == name) value else uri.getQueryParameter(it)
                    appendQueryParameter(it, parameter)
                }
            } else {
                appendQueryParameter(name, value)
            }
        }

        build().toString()
    }
}.getOrDefault(this)

/**
 * Fills each '9' in the mask with the next character of the receiver. "1234".maskValue("99-99")
 * gives "12-34". If the count of '9's differs from the receiver's length, it returns "incorrect
 * value".
 */
fun String.maskValue(mask: String): String {
    val mask9Size = mask.length
    val maskChars = mask.toCharArray()
    val maskCharsValue = this.toCharArray()
    val maskIndexes = IntArray(this.length)
    // Collect the positions of the '9' placeholders in the mask
    var i = 0
    for (j in 0..mask9Size - 1) {
        if (mask[j] == '9') {
            if (i < maskIndexes.size) {
                maskIndexes[i] = j
            }
            // Counting continues past the array's end, so the length check can catch a mask with
            // too many '9's.
            i++
        }
    }
    if (i == maskCharsValue.size) {
        for (k in 0..maskCharsValue.size - 1) {
            maskChars[maskIndexes[k]] = maskCharsValue[k]
        }
        return String(maskChars)
    } else {
        return "incorrect value"
    }
}

fun String.capitalize(): String {
    // Lowercases everything first, so "hELLO" becomes "Hello".
    var copy = this.lowercase()
    copy = copy.replaceFirstChar { it.titlecase() }
    return copy
}

//Without exception
fun String.toBigDecimal(): BigDecimal? =
    this.replace(" ", "").replace(",", ".").trim().toBigDecimalOrNull()

/**
 * Matches the empty position before each uppercase letter except at the start.
 */
val upperCaseBoundary = "(?<=.)(?=\\p{Upper})".toRegex()

/**
 * "userIdHash" becomes "user_id_hash", and "URL" becomes "u_r_l".
 */
fun String.toSnakeCase(): String =
    upperCaseBoundary.replace(this, "_").lowercase(Locale.getDefault())
