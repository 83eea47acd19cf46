/*
 * Lays out a reply line made of an optional icon and HTML text in a RelativeLayout. bind loads the
 * icon with Glide and arranges the two views through setPosition: "right" puts the text first with
 * the icon after it, and any other value, including null, falls back to alignDefault with the icon
 * first. bind also caps the text width, colours the text from the part style or the block style,
 * and pads the view from the part style.
 */
package kz.garroro.mobile.messenger.common.presentation.adapter.listitems.blocks.parts

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import kz.garroro.mobile.utils.getColorResource
import app.scenario3.IconBinder
import kz.garroro.mobile.messenger.common.R
import app.model.BlockStyle
import app.model.PartReply
import app.ui.messages.htmlToLineBreaks
import app.util3.AppHelpers
import app.ui.dialog.ViewUtils
import html.fromHtml

class ReplyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs, 0) {

  private val icon: ImageView
  private val text: TextView

  init {
    // Inflating with this as the root attaches the layout directly, so the child views can be
    // found immediately afterwards.
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    inflater.inflate(R.layout.item_view_reply, this)

    icon = findViewById(R.id.reply_icon)
    text = findViewById(R.id.reply_text)
  }

  private fun setPosition(position: String?) {
    when (position) {
      "left" -> alignDefault()
      "right" -> {

        // New params copy only the current width and height, so any rules set by an earlier bind
        // are dropped.
        val params = RelativeLayout.LayoutParams(
          text.layoutParams.width,
          text.layoutParams.height
        )

        params.addRule(ALIGN_PARENT_LEFT, 1)
        params.addRule(CENTER_VERTICAL, 1)
        params.topMargin = ViewUtils.dpToPx(5)
        params.leftMargin = ViewUtils.dpToPx(10)
        params.rightMargin = ViewUtils.dpToPx(0)
        text.layoutParams = params

        val params2 = RelativeLayout.LayoutParams(
          icon.layoutParams.width,
          icon.layoutParams.height
        )

        params2.addRule(RelativeLayout.RIGHT_OF, text.id)
        params2.addRule(RelativeLayout.LEFT_OF, 0)
        params2.addRule(CENTER_VERTICAL, 1)
        params2.topMargin = ViewUtils.dpToPx(5)
        params2.leftMargin = ViewUtils.dpToPx(8)
        params2.rightMargin = ViewUtils.dpToPx(0)
        icon.layoutParams = params2
      }
      else -> alignDefault()
    }
  }

  /**
   * Places the icon at the parent's left edge, vertically centred and offset 10dp, with the text
   * directly to its right.
   */
  fun alignDefault() {
    val params = RelativeLayout.LayoutParams(
      icon.layoutParams.width,
      icon.layoutParams.height
    )

    params.addRule(ALIGN_PARENT_LEFT, 1)
    params.addRule(CENTER_VERTICAL, 1)
    params.topMargin = ViewUtils.dpToPx(5)
    params.leftMargin = ViewUtils.dpToPx(10)
    params.rightMargin = ViewUtils.dpToPx(0)
    icon.layoutParams = params

    val params2 = RelativeLayout.LayoutParams(
      text.layoutParams.width,
      text.layoutParams.height
    )

    params2.addRule(RelativeLayout.RIGHT_OF, icon.id)
    params2.addRule(RelativeLayout.LEFT_OF, 0)
    params2.addRule(CENTER_VERTICAL, 1)
    params2.topMargin = ViewUtils.dpToPx(5)
    params2.leftMargin = ViewUtils.dpToPx(0)
    params2.rightMargin = ViewUtils.dpToPx(0)
    text.layoutParams = params2
  }

  /**
   * With no icon, the icon is hidden and the text layout is left unchanged.
   */
  fun bind(data: PartReply, blockStyle: BlockStyle?) {
    val icon = data.icon
    if (icon != null) {
      this.icon.visibility = View.VISIBLE
      setPosition(icon.position)
      Glide.with(context).asDrawable().load(IconBinder.resolveUrl(icon.url)).into(this.icon)
    } else {
      this.icon.visibility = View.GONE
    }

    // A null text sets the view's text to null, which clears the old text.
    this.text.text = data.text?.let { SpannableString.valueOf(fromHtml(it.htmlToLineBreaks()).trim()) }
    // The text is capped at 170dp on hdpi and 198dp on other buckets.
    this.text.maxWidth = ViewUtils.dpToPx(if (AppHelpers.getDensityBucket() == "hdpi") 170 else 198)

    (data.style?.fgColor ?: blockStyle?.fgColor)?.let { this.text.setTextColor(it.getColorResource()) }

    // The horizontal padding is the raw value 16 in pixels; top and bottom use the part style's
    // values, or 0 when there is none.
    setPadding(16, data.style?.top ?: defaultValue, 16, data.style?.bottom ?: defaultValue)
  }

  companion object {
    const val defaultValue = 0
  }
}
