/*
 * Lays out a text view with an optional icon in a ConstraintLayout and passes styling, link
 * handling and clicks through to the inner text view. To place the icon or align the text, it
 * clones the current constraints into a ConstraintSet, changes a few links and applies the set
 * back, so each call builds on what earlier calls left. setIcon places the icon and loads it with
 * Glide. setStyle styles the text and then sets its horizontal bias.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.blocks

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.bumptech.glide.Glide

import kz.garroro.mobile.R
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.IconData
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartTextStyle
import kz.garroro.mobile.modules.messenger.views.listeners.OnUrlClickListener
import kz.garroro.mobile.utils.getColorResource
import kz.garroro.mobile.view.Metrics
import kz.garroro.mobile.view.widgets.processIconUrl

class PartTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init from the inflated layout, before any other method can run.
     */
    internal lateinit var textView: UrlTextView
    internal lateinit var iconView: ImageView
    private var urlClickListener: OnUrlClickListener? = null

    /**
     * Set by alignIconLeft and cleared by alignIconRight, so it reflects the last horizontal icon
     * placement.
     */
    private var isLeftIcon = false

    /**
     * Inflating with this as root attaches the layout's views directly to this ConstraintLayout,
     * which the ConstraintSet clones below rely on.
     */
    init {
        (getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.messenger_part_text_view, this
        )
        textView = findViewById(R.id.text_view)
        iconView = findViewById(R.id.icon_view)
    }

    fun setStyle(style: PartTextStyle, blockStyle: BlockStyle) {
        textView.setTextStyle(style, blockStyle)
        // Runs after the text style. An align that is null or not left, right or center keeps the
        // current bias.
        setTextAlignment(style.align)
    }

    fun setExtType(extType: String?, underlineLinks: Boolean) =
        textView.setExtType(extType, underlineLinks)

    fun setText(text: String?) {
        textView.text = text
    }

    /**
     * A null icon is only set to GONE. Otherwise the icon is sized from its width and height in dp
     * and placed. The text width is capped at 181 dp on hdpi and 209 dp elsewhere, and Glide loads
     * the image asynchronously.
     */
    fun setIcon(icon: IconData?) {
        if (icon != null) {
            iconView.visibility = View.VISIBLE
            iconView.layoutParams = LayoutParams(
                Metrics.DP.toPx(icon.width.toInt()),
                Metrics.DP.toPx(icon.height.toInt())
            )
            setPosition(icon.hPos, icon.vPos)

            val maxWidth = when (Metrics.displayDensityName) {
                "hdpi" -> 181
                else -> 209
            }
            textView.maxWidth = Metrics.DP.toPx(maxWidth)

            Glide.with(context)
                .load(icon.url.processIconUrl())
                .into(iconView)
        } else {
            iconView.visibility = View.GONE
        }
    }

    fun setBackgroundColor(color: String, topRadii: Float, bottomRadii: Float) {
        // The corner order is top-left, top-right, bottom-right, bottom-left, two values each.
        // With topRadii 8 and bottomRadii 0, only the top corners are rounded.
        val outerRadii = floatArrayOf(
            topRadii,
            topRadii,
            topRadii,
            topRadii,
            bottomRadii,
            bottomRadii,
            bottomRadii,
            bottomRadii
        )
        // A zero color resource leaves the paint color unset
        background = initBorder(color.getColorResource().takeIf { it != 0 }, outerRadii)
    }

    fun includeFontPadding(include: Boolean) {
        textView.includeFontPadding = include
    }

    fun setOnUrlClickListener(urlClickListener: OnUrlClickListener) {
        this.urlClickListener = urlClickListener
        textView.setOnUrlClickListener(urlClickListener)
    }

    private fun initBorder(color: Int?, outerRadii: FloatArray): ShapeDrawable {
        return ShapeDrawable().apply {
            shape = RoundRectShape(outerRadii, null, null)
            color?.let { paint.color = it }
            paint.style = Paint.Style.FILL
        }
    }

    /**
     * Horizontal placement runs first and rewires the text view's side constraints; vertical
     * placement then only touches the icon. Unrecognized values leave the matching constraints as
     * they were.
     */
    private fun setPosition(hPos: String, vPos: String) {
        when (hPos) {
            "left" -> alignIconLeft()
            "right" -> alignIconRight()
        }
        when (vPos) {
            "top" -> alignIconTop()
            "bottom" -> alignIconBottom()
            "center" -> alignIconCenter()
        }
    }

    private fun alignIconLeft() {
        ConstraintSet().apply {
            clone(this@PartTextView)

            // The text starts at the icon's right edge and is pinned to the parent on its other
            // sides. Side 1 in setMargin is ConstraintSet.LEFT, which puts an 8 dp gap after the
            // icon.
            connect(iconView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)

            connect(textView.id, ConstraintSet.LEFT, iconView.id, ConstraintSet.RIGHT)
            connect(textView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            connect(textView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(textView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            setMargin(textView.id, 1, Metrics.DP.toPx(8))
        }.also { it.applyTo(this) }
        isLeftIcon = true
    }

    private fun alignIconRight() {
        ConstraintSet().apply {
            clone(this@PartTextView)

            // Mirror of alignIconLeft: the text ends at the icon's left edge, and side 2 in
            // setMargin is ConstraintSet.RIGHT, which puts 8 dp before the icon.
            connect(iconView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)

            connect(textView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            connect(textView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(textView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

            connect(textView.id, ConstraintSet.RIGHT, iconView.id, ConstraintSet.LEFT)
            setMargin(textView.id, 2, Metrics.DP.toPx(8))
        }.also { it.applyTo(this) }
        isLeftIcon = false
    }

    /**
     * The vertical helpers only add links, so a top link set by an earlier call stays after a
     * later bottom call.
     */
    private fun alignIconTop() {
        ConstraintSet().apply {
            clone(this@PartTextView)
            connect(iconView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        }.also { it.applyTo(this) }
    }

    private fun alignIconBottom() {
        ConstraintSet().apply {
            clone(this@PartTextView)
            connect(
                iconView.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
        }.also { it.applyTo(this) }
    }

    /**
     * Linking both top and bottom to the parent centers the icon vertically at the default bias of
     * 0.5.
     */
    private fun alignIconCenter() {
        ConstraintSet().apply {
            clone(this@PartTextView)
            connect(iconView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(iconView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        }.also { it.applyTo(this) }
    }

    private fun setTextAlignment(align: String?) {
        when (align) {
            "left" -> alignTextLeft()
            "right" -> alignTextRight()
            "center" -> alignTextCenter()
        }
    }

    /**
     * Bias 0 puts the text view at the left end of the space between its side constraints; 0.5
     * centers it and 1 puts it at the right.
     */
    private fun alignTextLeft() {
        ConstraintSet().apply {
            clone(this@PartTextView)
            setHorizontalBias(textView.id, 0f)
        }.also { it.applyTo(this) }
    }

    private fun alignTextCenter() {
        ConstraintSet().apply {
            clone(this@PartTextView)
            setHorizontalBias(textView.id, 0.5f)
        }.also { it.applyTo(this) }
    }

    private fun alignTextRight() {
        ConstraintSet().apply {
            clone(this@PartTextView)
            setHorizontalBias(textView.id, 1f)
        }.also { it.applyTo(this) }
    }

    /**
     * The listener goes on both the text view and this layout, so a tap on the text or on the area
     * around it reaches the same listener.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        textView.setOnClickListener(l)
        super.setOnClickListener(l)
    }

    override fun setOnLongClickListener(l: OnLongClickListener?) {
        textView.setOnLongClickListener(l)
        super.setOnLongClickListener(l)
    }
}
