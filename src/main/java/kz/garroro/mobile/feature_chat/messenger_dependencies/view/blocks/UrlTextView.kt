/*
 * Shows text converted from HTML with its links rewrapped as LinkSpan objects, colored and sized
 * from a part style and its block style. Clicks on the view go through a KeyClickListener, while
 * the caller's listener is only stored in clickListener.
 */
package kz.garroro.mobile.feature_chat.messenger_dependencies.view.blocks

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import f70.LinkSpan
import fk.AppHolder
import kz.garroro.mobile.modules.messenger.views.listeners.OnUrlClickListener as UrlClickListener
import kk.FlowUtils
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockStyle as BlockMeta
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartTextStyle as TextStyle
import util.dpToPx
import rc.ScreenDensity
import u30.KeyClickListener
import com.bumptech.glide.parseColorOrDefault

class UrlTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs, 0) {

    @JvmField
    val linkHelper = FlowUtils.activityLogOf(this)

    @JvmField
    var clickListener: View.OnClickListener? = null

    @JvmField
    var urlClickListener: UrlClickListener? = null

    @JvmField
    var linkClicked = false

    init {
        movementMethod = LinkMovementMethod.getInstance()
        ellipsize = TextUtils.TruncateAt.END
        maxWidth = if (ScreenDensity.densityName() == "hdpi") 210.dpToPx() else 238.dpToPx()
        setTextAppearance(R.style.TextAppearance_Material_Garroro_Subheading)
    }

    /**
     * Link color always comes from the block style; text color prefers the part's fgColor and
     * falls back to the block's; a size of 15.7 is truncated to 15 before use.
     */
    fun applyStyle(style: TextStyle, blockStyle: BlockMeta) {
        setLinkTextColor(parseColorOrDefault(blockStyle.linkColor))
        style.size?.let { setTextSize(it.toInt().toFloat()) }
        setTextColor(parseColorOrDefault(style.fgColor ?: blockStyle.fgColor))
    }

    /**
     * Null is stored like any listener, and the KeyClickListener is installed either way, so the
     * view remains clickable.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        clickListener = l
        super.setOnClickListener(KeyClickListener(this, 11))
    }

    fun setOnUrlClickListener(listener: UrlClickListener) {
        urlClickListener = listener
    }

    fun setText(text: String?) {
        // Null text is ignored and the previous text stays; otherwise the converted HTML is copied
        // into a mutable builder so its spans can be replaced.
        text?.let { AppHolder.htmlToSpanned(it) }?.let { SpannableStringBuilder(it) }?.let { spanned ->
            val allTagSpans = spanned.getSpans(0, spanned.length, URLSpan::class.java)
            for (tagSpan in allTagSpans) {
                // Each URLSpan's start, end and flags are read for the new LinkSpan before the old
                // span is removed, since a removed span has no bounds.
                spanned.setSpan(
                    LinkSpan(tagSpan, this, 1),
                    spanned.getSpanStart(tagSpan),
                    spanned.getSpanEnd(tagSpan),
                    spanned.getSpanFlags(tagSpan)
                )
                spanned.removeSpan(tagSpan)
            }
            super.setText(spanned)
        }
    }

    companion object {
        internal const val DEFAULT_VALUE = 0
    }

}
