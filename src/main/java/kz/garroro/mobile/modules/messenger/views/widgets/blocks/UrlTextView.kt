package kz.garroro.mobile.modules.messenger.views.widgets.blocks

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.ui.messages.htmlToLineBreaks
import html.fromHtml
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartTextStyle
import kz.garroro.mobile.modules.messenger.views.listeners.OnUrlClickListener
import kz.garroro.mobile.utils.getColorResource

/**
 * Text of a message part whose links go to an [OnUrlClickListener] instead of a browser
 * (users: PartTextView, InfoButtonView, StepperView, MessageView).
 */
class UrlTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var urlClickListener: OnUrlClickListener? = null
    private var underlineLinks = false

    init {
        movementMethod = LinkMovementMethod.getInstance()
        ellipsize = TextUtils.TruncateAt.END
    }

    /** Link color comes from the block; text color from the part, else the block. */
    fun setTextStyle(style: PartTextStyle, blockStyle: BlockStyle) {
        setLinkTextColor(blockStyle.linkColor.getColorResource())
        style.size?.let { textSize = it.toFloat() }
        setTextColor((style.fgColor ?: blockStyle.fgColor).getColorResource())
    }

    /** The ext type is taken as the callers pass it; only the link underline is kept. */
    fun setExtType(extType: String?, underlineLinks: Boolean) {
        this.underlineLinks = underlineLinks
    }

    fun setOnUrlClickListener(listener: OnUrlClickListener) {
        urlClickListener = listener
    }

    /**
     * Plain text is read as the messenger's HTML (as the newer UrlTextView does); each URLSpan is
     * then swapped for one that hands its url to the listener.
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        if (text.isNullOrEmpty()) {
            super.setText(text, type)
            return
        }
        val spanned = text as? Spanned ?: fromHtml(text.toString().htmlToLineBreaks()).trim()
        val spannable = SpannableStringBuilder(spanned)
        for (span in spannable.getSpans(0, spannable.length, URLSpan::class.java)) {
            val url = span.url
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    urlClickListener?.onUrlClick(url)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = underlineLinks
                }
            }, spannable.getSpanStart(span), spannable.getSpanEnd(span), spannable.getSpanFlags(span))
            spannable.removeSpan(span)
        }
        super.setText(spannable, type)
    }
}
