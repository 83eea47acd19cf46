package app.product.ui

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.action.PartDataAction
import app.model.PartButton
import app.ui.dialog.ViewUtils
import com.bumptech.glide.Glide
import handlers.ActionHandler

/**
 * Button part of a message block (GA/BlockBubbleView): labeled_icon_view_layout merged into this
 * view, whose container, icon and label the caller assigns and styles. A tap on the container sends
 * the button's part to the handler, as the other button parts do.
 */
class LabeledIconView(context: Context) : LinearLayout(context) {

    lateinit var container: LinearLayout
    lateinit var icon: ImageView
    lateinit var label: TextView

    /** The part this button shows; the tap sends it. */
    var buttonData: PartButton? = null

    @JvmField
    var actions: ActionHandler? = null

    /**
     * Sizes the button (the container): [width] in pixels or a LayoutParams constant, the margins in dp.
     */
    fun setSizeAndMargins(width: Int, left: Int, top: Int, right: Int, bottom: Int) {
        container.layoutParams = LayoutParams(width, LayoutParams.WRAP_CONTENT).apply {
            setMargins(ViewUtils.dpToPx(left), ViewUtils.dpToPx(top), ViewUtils.dpToPx(right), ViewUtils.dpToPx(bottom))
        }
    }

    /** Loads the icon from [iconUrl] and shows it beside the label. */
    fun setImageDrawable(iconUrl: String) {
        icon.visibility = View.VISIBLE
        Glide.with(context).load(iconUrl).into(icon)
    }

    fun setText(text: String?) {
        label.text = text
    }

    fun setActions(newActions: ActionHandler) {
        actions = newActions
        container.setOnClickListener {
            buttonData?.let { part -> newActions.onAction(PartDataAction(part, part.text)) }
        }
    }

    companion object {
        /** A filled shape in [color] with the 2dp corners of the button's outline. */
        @JvmStatic
        fun createRoundedBackground(color: Int): Drawable {
            // Filled like BasePartView.createRoundedBackground, with all eight radii at 2dp.
            val radius = ViewUtils.dpToPx(2).toFloat()
            return ShapeDrawable().apply {
                shape = RoundRectShape(FloatArray(8) { radius }, null, null)
                paint.color = color
                paint.style = Paint.Style.FILL
            }
        }
    }
}
