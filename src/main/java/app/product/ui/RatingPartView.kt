/*
 * Lays out five star images in a row with 8 dp spaces between them, and wires each star to a
 * listener that reports its position. Padding comes from the part style, with defaults of 16 dp
 * horizontal and 12 dp vertical. The listeners read the public actions field when tapped, so a
 * handler set after setData still receives clicks.
 */
package app.product.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import app.handler.ActionHandler
import app.model.PartStars
import app.ui.dialog.ViewUtils

/**
 * Блок с рейтингом
 */
class RatingPartView :
    LinearLayout {
    @JvmField
    var actions: ActionHandler? = null

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setActions(actions: ActionHandler) {
        this.actions = actions
    }

    fun setData(partData: PartStars) {
        setPadding(
            ViewUtils.dpToPx(partData.style?.left?.toInt() ?: 16),
            ViewUtils.dpToPx(partData.style?.top?.toInt() ?: 12),
            ViewUtils.dpToPx(partData.style?.right?.toInt() ?: 16),
            ViewUtils.dpToPx(partData.style?.bottom?.toInt() ?: 12)
        )

        // Indexes 0 to 4 give five stars; a space follows every star except the last, giving four
        // gaps.
        for (i2 in 0..4) {
            val imageView = ImageView(context)
            imageView.setImageResource(R.drawable.icon_star)
            imageView.setOnClickListener(RatingClickListener3(partData, i2, this))
            addView(imageView)
            if (i2 < 4) {
                val space = Space(context)
                // Each gap is 8 dp wide and wraps its content in height (-2).
                val layoutParams = LinearLayout.LayoutParams(ViewUtils.dpToPx(8), -2)
                space.layoutParams = layoutParams
                addView(space)
            }
        }
    }
}
