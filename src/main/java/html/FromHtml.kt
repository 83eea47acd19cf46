package html

import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * The text of an HTML fragment the server sent (a title, an alert's message), styled; line breaks
 * in the text count as <br/>, as in the messenger's texts.
 */
@JvmName("fromHtmlOf")
fun String.fromHtml(): Spanned = HtmlCompat.fromHtml(replace("\n", "<br/>"), HtmlCompat.FROM_HTML_MODE_LEGACY)

fun fromHtml(html: String): Spanned = html.fromHtml()
