/*
 * A horizontal message block that inflates its own binding, caps its text view at a width set by
 * screen density, and shows the text after toHtml conversion. Subclasses do the styling in
 * setMessageStyle and build rounded fills with initFilledBorder. setMargin replaces the layout
 * params and then sets the width cap again.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.blocks

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import kz.garroro.mobile.databinding.MessengerPartOriginMessageBinding
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartOriginMessageStyle
import kz.garroro.mobile.modules.messenger.utils.toHtml
import kz.garroro.mobile.view.Metrics

abstract class OriginMessage @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before the init block because property initializers and init blocks run in textual
     * order, and init reads binding.
     */
    val binding = MessengerPartOriginMessageBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Computed once per instance: 190 dp on hdpi displays and 218 dp otherwise, then converted to
     * pixels.
     */
    private val maxWidth = run {
        val maxWidth = when (Metrics.displayDensityName) {
            "hdpi" -> 190
            else -> 218
        }
        dpToPx(maxWidth)
    }

    init {
        orientation = HORIZONTAL
        binding.originMsg.maxWidth = maxWidth
    }

    abstract fun setMessageStyle(style: PartOriginMessageStyle?, blockStyle: BlockStyle)

    fun setMessage(message: String) = with(binding.originMsg) {
        text = message.toHtml()
    }

    fun setMargin(leftDp: Int, topDp: Int, rightDp: Int, bottomDp: Int) {
        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            setMargins(
                dpToPx(leftDp), dpToPx(topDp), dpToPx(rightDp), dpToPx(bottomDp)
            )
        }.also { layoutParams = it }
        binding.originMsg.maxWidth = maxWidth
    }

    fun dpToPx(dp: Int) = Metrics.DP.toPx(dp)

    fun initFilledBorder(color: Int?, outerRadii: FloatArray): ShapeDrawable {
        return ShapeDrawable().apply {
            shape = RoundRectShape(outerRadii, null, null)
            // A null color keeps the paint's default color. The eight radii are pixel values, two
            // per corner, starting top-left and going clockwise.
            color?.let { paint.color = it }
            paint.style = Paint.Style.FILL
        }
    }
}
