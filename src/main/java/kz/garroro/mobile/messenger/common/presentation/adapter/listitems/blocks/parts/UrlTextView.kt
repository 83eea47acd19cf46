/*
 * A text view that shows HTML with clickable links and can take its look from part and block
 * styles. applyStyle sets the link colour, an optional size, and a text colour. setText parses and
 * trims the HTML, replaces each URLSpan with a LinkClickableSpan bound to this view, and passes
 * the result on as spanned text. A listener given to setOnClickListener is stored in
 * clickListener, while the view itself registers a ClickHandler3.
 */
package kz.garroro.mobile.messenger.common.presentation.adapter.listitems.blocks.parts

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kz.garroro.mobile.utils.getColorResource
import handlers.ActionHandler
import kz.garroro.mobile.messenger.common.R
import app.callbacks.ClickHandler3
import app.model.BlockStyle
import app.model.PartTextStyle
import app.ui.messages.htmlToLineBreaks
import app.util3.AppHelpers
import messenger.blocks.LinkClickableSpan
import accessibility.AccessibilityCompat as TextViewSetup
import app.ui.dialog.ViewUtils
import html.fromHtml

class UrlTextView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs, 0) {
  var actions: ActionHandler? = null
  var clickListener: OnClickListener? = null
  var linkified: Boolean = false

  init {
    TextViewSetup.setUp(this)
    movementMethod = LinkMovementMethod.getInstance()
    ellipsize = TextUtils.TruncateAt.END
    maxWidth = ViewUtils.dpToPx(if (AppHelpers.getDensityBucket() == "hdpi") 210 else 238)
    setTextAppearance(R.style.TextAppearance_Messenger)
  }

  /**
   * The text colour falls back to the block's colour when the part style has none; the text size
   * changes only when the part style sets one, and the view keeps its current size otherwise.
   */
  fun applyStyle(style: PartTextStyle, blockStyle: BlockStyle) {
    setLinkTextColor(blockStyle.linkColor.getColorResource())
    style.size?.toFloat()?.let { setTextSize(it) }
    setTextColor((style.fgColor ?: blockStyle.fgColor).getColorResource())
  }

  /**
   * The caller's listener is only stored; the listener actually registered is a ClickHandler3 for
   * this view.
   */
  override fun setOnClickListener(l: OnClickListener?) {
    clickListener = l
    super.setOnClickListener(ClickHandler3(this, 11))
  }

  /**
   * A null string leaves the current text unchanged.
   */
  fun setText(text: String?) {
    if (text == null) {
      return
    }
    val spanable = SpannableString.valueOf(fromHtml(text.htmlToLineBreaks()).trim())

    if (spanable != null) {
      val spanableText = SpannableStringBuilder(spanable)
      val spans = spanableText.getSpans(0, spanable.length, URLSpan::class.java)

      // Replace the plain URL spans with clickable ones bound to this view
      for (span in spans) {
        // The span's position and flags are copied before the original is removed, because they
        // can no longer be looked up after removal.
        spanableText.setSpan(
          LinkClickableSpan(span, this, 1),
          spanableText.getSpanStart(span),
          spanableText.getSpanEnd(span),
          spanableText.getSpanFlags(span)
        )
        spanableText.removeSpan(span)
      }
      // This resolves to the platform setText for a CharSequence, not back into this String
      // overload.
      setText(spanableText)
    }
  }
}
