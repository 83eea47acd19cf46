package formatting

import androidx.core.text.HtmlCompat

/** The plain text of an HTML fragment (tags dropped, entities decoded), as analytics parameters take it. */
fun String.formatHtml(): String = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
