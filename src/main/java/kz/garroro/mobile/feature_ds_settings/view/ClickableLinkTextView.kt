/*
 * Replaces every URLSpan in the text inflated from the layout with a ClickableSpan that calls
 * onLinkClick instead of opening the URL. It then enables link taps and applies the app's link
 * colour.
 */
package kz.garroro.mobile.feature_ds_settings.view

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import kz.garroro.mobile.R
import androidx.core.content.ContextCompat

/**
 * Данный класс существует для того чтобы задать собственный callback onClick для linkа
 */
class ClickableLinkTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0) {

    /**
     * Read at tap time, so it can be assigned after construction; while it is null, tapping a link
     * does nothing.
     */
    var onLinkClick: (() -> Unit)? = null

    init {
        // Only the text present when the view is constructed is processed; text set later keeps
        // its URL spans.
        SpannableString.valueOf(text).apply {
            getSpans(0, this.length, URLSpan::class.java).forEach { span ->
                val srt = getSpanStart(span)
                val end = getSpanEnd(span)
                // Start and end are read before removal because a removed span no longer reports
                // its offsets.
                removeSpan(span)
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onLinkClick?.invoke()
                    }
                }, srt, end, 0)
            }
        }.let {
            text = it
            movementMethod = LinkMovementMethod.getInstance()
            setLinkTextColor(ContextCompat.getColor(context, R.color.linkTextColor))
        }
    }
}
