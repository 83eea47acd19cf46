package app.facecheck3

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import androidx.emoji2.text.l_2
import androidx.emoji2.text.u_2
import androidx.emoji2.text.v_2
import androidx.emoji2.text.x
import spans.SpanFactory

/**
 * The emoji processing callback that R8 merged into ComponentHolder (emoji2's EmojiProcessor span
 * callback: an emoji span set over each matched range), split out as it stood there. No file builds
 * it; it stands on copies of emoji2 internals that are not built, so it stays listed.
 */
class EmojiSpanCallback : l_2<Any?> {

    @JvmField
    var kind: Int = 0

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    override fun b(): Any? = primary as x?

    override fun d(sequence: CharSequence, start: Int, end: Int, rasterizer: u_2): Boolean {
        // Flag bit 4 on the rasterizer means no span is added, but it still counts as handled.
        if ((rasterizer.c and 4) > 0) {
            return true
        }
        // The spannable wrapper is created once, on first use, and reused for later spans.
        if (primary as x? == null) {
            primary = x(if (sequence is Spannable) sequence else SpannableString(sequence))
        }
        secondary as SpanFactory
        val span = v_2(rasterizer)
        (primary as x).setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return true
    }
}
