/*
 * Shows message text with web addresses made clickable: setText lets Linkify mark URLs, then swaps
 * each default span for a LinkifySpan bound to this view, while the init block fixes width,
 * ellipsizing and link styling.
 */
package kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain

import android.content.Context
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import kz.garroro.mobile.view.Metrics
import util.dpToPx
import app.flags.LinkifySpan
import messageactions.ActionHandler

class LinkifyTextView(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatTextView(context, attrs, 0) {

    var actions: ActionHandler? = null

    init {
        ellipsize = TextUtils.TruncateAt.END
        // hdpi screens get a narrower bubble
        maxWidth = when (Metrics.displayDensityName) {
            "hdpi" -> dpToPx(210)
            else -> dpToPx(238)
        }
        setTextAppearance(2132017728)
        setLinkTextColor(ContextCompat.getColor(context, 2131100029))
    }

    fun setText(text: String) {
        // The cast picks TextView's CharSequence overload; passing the String directly would
        // resolve back to this method and recurse without end.
        setText(text as CharSequence)
        Linkify.addLinks(this, Linkify.WEB_URLS)
        val spannableText = this.text
        if (spannableText is SpannableString) {
            // Replace the default URL spans with ones that route clicks through the view
            val spans = spannableText
                .getSpans<URLSpan>(0, spannableText.length, URLSpan::class.java)
            // Start and end are read before removeSpan, since a span's positions can no longer be
            // looked up once it is removed; the new span then covers exactly the same range.
            spans.forEach { span ->
                val start = spannableText.getSpanStart(span)
                val end = spannableText.getSpanEnd(span)
                spannableText.removeSpan(span)
                spannableText.setSpan(LinkifySpan(this, span.url), start, end, 0)
            }
        }
    }
}
