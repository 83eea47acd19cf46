/*
 * Shows plain text with web addresses turned into clickable UrlClickSpan links, with the width
 * capped at 210dp on hdpi screens and 238dp elsewhere.
 */
package kz.garroro.mobile.feature_chat.messenger_dependencies.view

import android.content.Context
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kz.garroro.mobile.modules.messenger.views.listeners.OnUrlClickListener as UrlClickListener
import kz.garroro.mobile.R
import oa0.UrlClickSpan
import util.dpToPx
import rc.ScreenDensity
import androidx.core.content.ContextCompat

class LinkifyTextView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatTextView(context, attrs, 0) {

    @JvmField
    var urlClickListener: UrlClickListener? = null

    init {
        // Link spans only receive taps when LinkMovementMethod is installed.
        movementMethod = LinkMovementMethod.getInstance()
        ellipsize = TextUtils.TruncateAt.END
        maxWidth = if (ScreenDensity.densityName() == "hdpi") 210.dpToPx() else 238.dpToPx()
        setTextAppearance(R.style.TextAppearance_Material_Garroro_Subheading)
        setLinkTextColor(ContextCompat.getColor(context, R.color.linkTextColor))
    }

    fun setOnUrlClickListener(listener: UrlClickListener) {
        urlClickListener = listener
    }

    fun setText(text: String?) {
        super.setText(text)
        // Linkify scans the text just set and attaches a URLSpan to each web address it finds.
        Linkify.addLinks(this, Linkify.WEB_URLS)
        ((this.text as? SpannableString)?.let {
            val urlSpans = it.getSpans(0, it.length, URLSpan::class.java)
            // Each URLSpan is swapped for a UrlClickSpan over the same start and end, which are
            // read before removal; the new span's flags are 0. Text that is not a SpannableString
            // is left as set.
            for (urlSpan in urlSpans) {
                val spanStart = it.getSpanStart(urlSpan)
                val spanEnd = it.getSpanEnd(urlSpan)
                it.removeSpan(urlSpan)
                it.setSpan(UrlClickSpan(0, this, urlSpan.url), spanStart, spanEnd, 0)
            }
        })
    }
}
