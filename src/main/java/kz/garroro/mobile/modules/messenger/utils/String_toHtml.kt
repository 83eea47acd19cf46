/*
 * Converts text to a Spanned via HTML and back, first turning newlines into <br/> so line breaks
 * survive legacy-mode parsing.
 */
package kz.garroro.mobile.modules.messenger.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.core.text.HtmlCompat

fun String.toHtml(): Spanned = HtmlCompat.fromHtml(replace("\n", "<br/>"), HtmlCompat.FROM_HTML_MODE_LEGACY)

fun String.htmlBrToNextLine(): String = replace("<br/>", "\n")

fun String.htmlToString(): String = this.toHtml().spannedToText()
    .removePrefix("\n")
    .removeSuffix("\n")

fun Spanned.spannedToText(): String = SpannableStringBuilder(this).toString()
