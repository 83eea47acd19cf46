package html

import android.text.Spanned

/**
 * Server texts in HTML, styled for a text view (as [fromHtml] of this package: line breaks in the
 * text count as <br/>), and the create-when-missing helper the newer views use for their lazily
 * added children.
 */
object HtmlFormatter {

    /** The styled text of [html]; no text gives an empty styled text. */
    @JvmStatic
    fun fromHtml(html: String?): Spanned = html.orEmpty().fromHtml()

    @JvmStatic
    fun format(html: String?): Spanned = fromHtml(html)

    @JvmStatic
    fun toPlainText(html: String?): Spanned = fromHtml(html)

    /** [value] when there is one, else what [create] makes (a view's child made on first use). */
    @JvmStatic
    inline fun <T : Any> orElse(value: T?, create: () -> T): T = value ?: create()
}
