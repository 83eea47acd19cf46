/*
 * Shows a notice row with an icon and a message. It inflates `field_notice` into itself at full
 * width and wrap-content height. It then picks its two children by position, so the layout must
 * keep the ImageView first and the DetailedInfoTextView second, or the casts in init fail.
 */
package app.ui.fields

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.masking.setContentDescriptionLocalized
import kz.garroro.mobile.payments.process.view.DetailedInfoTextView

class NoticeField(context: Context) : ConstraintLayout(context, null, 0) {

    private val noticeIcon: ImageView
    private val noticeMessage: DetailedInfoTextView

    init {
        inflate(context, R.layout.field_notice, this)
        layoutParams = ConstraintLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        )

        // Position-based lookup: the first child of the inflated layout must be an ImageView.
        noticeIcon = getChildAt(0) as ImageView

        noticeMessage = getChildAt(1) as DetailedInfoTextView
    }

    fun setNoticeIcon(drawable: Drawable?) {
        noticeIcon?.setImageDrawable(drawable)
    }

    /**
     * The same string is used for the visible text and the localized content description, so
     * screen readers read what is displayed.
     */
    fun setNoticeMessage(message: String) {
        noticeMessage?.apply {
            text = message
            setContentDescriptionLocalized(message)
        }
    }

}
