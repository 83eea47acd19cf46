/*
 * A notice banner that pairs an icon with a message. The init block inflates
 * widget_notice_condition into this layout and picks up both views by their child position. The
 * two setters then update those views.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import kz.garroro.mobile.R
import kz.garroro.mobile.modules.payments.process.view.DetailedInfoTextView

class NoticeConditionMessage @JvmOverloads constructor(
    context: Context, attributeSet:
    AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private var imageView: ImageView? = null
    private var textView: DetailedInfoTextView? = null

    init {
        // Inflating with this view as the root returns this view, so the cast holds. The layout
        // must put the icon first and the text second, or the casts below fail.
        val view = View.inflate(context, R.layout.widget_notice_condition, this) as NoticeConditionMessage
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        imageView = view.getChildAt(0) as ImageView
        textView = view.getChildAt(1) as DetailedInfoTextView
    }

    fun setNoticeIcon(icon: Drawable?) {
        imageView?.setImageDrawable(icon)
    }

    fun setNoticeMessage(message: String) {
        textView?.setText(message)
    }
}
