/*
 * Inflates an icon-plus-text layout into a wrap-content constraint layout. bind sizes the icon,
 * loads it from a URL and shows the text with each space-separated word on its own line.
 */
package app.product.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import kz.garroro.core_ui.common.IconView

class EmojiTextView(context: Context) : ConstraintLayout(context, null, 0) {

  val icon: IconView
  val text: TextView

  init {
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    inflater.inflate(R.layout.view_emoji_text, this)
    icon = findViewById(R.id.icon)
    text = findViewById(R.id.text)
    layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
  }

  fun bind(itemWidth: Int, emojiUrl: String, text: String, itemHeight: Int) {
    icon.layoutParams = LayoutParams(itemWidth, itemHeight)
    icon.loadImage(emojiUrl)
    // For "Very good" this gives "Very\ngood\n", so the label always ends in a newline.
    val label = text.split(" ").joinToString("") { "$it\n" }
    this.text.text = label
  }
}
