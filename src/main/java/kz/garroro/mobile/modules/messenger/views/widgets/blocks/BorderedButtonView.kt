/*
 * Renders one button part of a message block in one of three looks, action, info or link, chosen
 * from the part's style. setStyle does the styling: it sets the text appearance, background
 * drawable, text colors, size and margins on the inner button. Colors come from the part's style
 * first, then from the enclosing block's style or app resources. Transparent blocks get a wider
 * button and zero default vertical margins, while other blocks use the part's default margins.
 * Text, text color, icon and click listener can also be set directly.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.blocks

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockViewType
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.ButtonViewType
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData
import kz.garroro.mobile.utils.getColorResource
import kz.garroro.mobile.view.Metrics

class BorderedButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var buttonText: TextView
    internal lateinit var buttonIcon: ImageView
    private lateinit var button: LinearLayout

    /** The button and its text under the names MessageView uses. */
    internal var actionButton: LinearLayout by ::button
    internal var text_view: TextView by ::buttonText

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.messenger_part_button_view, this)
        button = findViewById(R.id.actionButton)
        button.gravity = Gravity.CENTER
        buttonIcon = findViewById(R.id.button_icon)
        buttonText = findViewById(R.id.button_text)
    }

    fun setStyle(data: PartData.PartButton, blockStyle: BlockStyle, blockView: BlockViewType){
        initView(data, blockStyle, blockView)
    }

    fun setText(text: String?) {
        buttonText.text = text
    }

    fun setTextColor(fgColor: String){
        buttonText.setTextColor(fgColor.getColorResource())
    }

    fun setImageDrawable(iconUrl: String) {
        // The icon is set and made visible only when the load succeeds, and a failed load changes
        // nothing.
        Glide.with(context).load(iconUrl).into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                buttonIcon.setImageDrawable(resource)
                buttonIcon.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Clicks go to the inner button, so only the button's own area responds, not the surrounding
     * margin.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        button.setOnClickListener(listener)
    }

    /**
     * Width and height must already be in pixels, while the four margins are given in dp and
     * converted here. The new params replace any earlier ones.
     */
    private fun setMargin(width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int){
        val layou = LayoutParams(width, height)

        layou.setMargins(Metrics.DP.toPx(left), Metrics.DP.toPx(top), Metrics.DP.toPx(right), Metrics.DP.toPx(bottom))
        button.layoutParams = layou
    }

    private fun initView(data: PartData.PartButton, blockStyle: BlockStyle, blockView: BlockViewType){
        val style = data.style
        when(style.view){
            ButtonViewType.ACTION -> {
                // Before Android M, setTextAppearance needs the context argument, and both calls
                // apply the same style.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    buttonText.setTextAppearance(R.style.TextAppearance_Material_Garroro_Body2)
                else
                    buttonText.setTextAppearance(context, R.style.TextAppearance_Material_Garroro_Body2)

                // CHECK ICON URL TO OVERRIDE TEXT SIZE
                if (data.iconUrl != null){
                    // This must come after setTextAppearance, because applying the appearance
                    // afterwards would replace this 13sp size.
                    buttonText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                }

                // If the built ripple is null, the elvis falls back to the default ripple
                // resource. That drawable is mutated so changes to it do not affect other users of
                // the same drawable.
                button.background = initActionStateDrawable(style.bgColor, style.rippleColor) ?: context.resources.getDrawable(R.drawable.ripple_default_button)?.mutate()
                // When the style gives no foreground color, the text uses the app's inverse
                // primary text color.
                buttonText.setTextColor(style.fgColor?.getColorResource() ?: ContextCompat.getColor(context, R.color.textColorPrimaryInverse))
                buttonText.isAllCaps = true

                // In a transparent block the button is 270dp wide (238dp on hdpi) and 44dp tall,
                // with no side margins. Elsewhere it is 238dp wide (210dp on hdpi) and takes the
                // part's default side and vertical margins, unless the style sets top or bottom.
                if(blockView == BlockViewType.TRANSPARENT) setMargin(
                    Metrics.DP.toPx(if ("hdpi" == Metrics.displayDensityName) 238 else 270),
                    Metrics.DP.toPx(44),
                    0,
                    style.top ?: 0,
                    0,
                    style.bottom ?: 0
                ) else
                    setMargin(
                        Metrics.DP.toPx(if ("hdpi" != Metrics.displayDensityName) 238 else 210),
                        Metrics.DP.toPx(44),
                        data.defaultLeft,
                        style.top ?: data.defaultActionTop,
                        data.defaultRight,
                        style.bottom ?: data.defaultActionBottom
                    )
            }
            ButtonViewType.INFO -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    buttonText.setTextAppearance(R.style.TextAppearance_Material_Garroro_Body2)
                else
                    buttonText.setTextAppearance(context, R.style.TextAppearance_Material_Garroro_Body2)

                button.setBackgroundColor((style.bgColor ?: blockStyle.fgColor).getColorResource())

                // Info look: the button is outlined in its color at rest and filled when pressed.
                // The text flips from the button color to the block's background color, so pressed
                // text stays readable against the fill.
                button.background = initInfoStateDrawable(style.bgColor ?: blockStyle.fgColor)
                buttonText.setTextColor(initTextStateDrawable(style.bgColor ?: blockStyle.fgColor, blockStyle.bgColor))

                // The width rules match the action look, but the height is 36dp and the vertical
                // margins use the info defaults.
                if(blockView == BlockViewType.TRANSPARENT) setMargin(
                    Metrics.DP.toPx(if ("hdpi" == Metrics.displayDensityName) 238 else 270),
                    Metrics.DP.toPx(36),
                    0,
                    style.top ?: 0,
                    0,
                    style.bottom ?: 0
                ) else setMargin(
                    Metrics.DP.toPx(if ("hdpi" != Metrics.displayDensityName) 238 else 210),
                    Metrics.DP.toPx(36),
                    data.defaultLeft,
                    style.top ?: data.defaultInfoTop,
                    data.defaultRight,
                    style.bottom ?: data.defaultInfoBottom
                )
            }
            ButtonViewType.LINK -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    buttonText.setTextAppearance(R.style.TextAppearance_Material_Garroro_Subheading)
                else
                    buttonText.setTextAppearance(context, R.style.TextAppearance_Material_Garroro_Subheading)
                // Link look: underlined text in the block's link color, aligned to the start, on a
                // transparent background. The action and info branches do not reset these gravity
                // and underline settings.
                buttonText.setTextColor(blockStyle.linkColor.getColorResource())
                buttonText.paintFlags = buttonText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                button.gravity = Gravity.START or Gravity.CENTER
                buttonText.gravity = Gravity.START or Gravity.CENTER
                button.setBackgroundResource(R.color.transparent)
                if(blockView == BlockViewType.TRANSPARENT) {
                    // Link buttons wrap their text and keep the part's side margins even in a
                    // transparent block. The maxWidth set below makes long text wrap.
                    setMargin(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT,
                        data.defaultLeft,
                        style.top ?: 0,
                        data.defaultRight,
                        style.bottom ?: 0
                    )
                    buttonText.maxWidth = Metrics.DP.toPx(if ("hdpi" == Metrics.displayDensityName) 238 else 270)
                }else {
                    setMargin(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT,
                        data.defaultLeft,
                        style.top ?: data.defaultLinkTop,
                        data.defaultRight,
                        style.bottom ?: data.defaultLinkBottom
                    )
                    buttonText.maxWidth = Metrics.DP.toPx(if ("hdpi" != Metrics.displayDensityName) 238 else 210)
                }
            }
        }
    }

    private fun initBorder(bgColor: String): Drawable {
        val border = GradientDrawable()
        // This is an outline only: 2dp corners and a 1dp stroke in the given color, with no fill
        // set.
        border.cornerRadius = Metrics.DP.toPx(2).toFloat()
        border.setStroke(Metrics.DP.toPx(1), bgColor.getColorResource())
        return border
    }

    private fun initFilledBorder(bgColor: Int): ShapeDrawable? {
        val radius = Metrics.DP.toPx(2).toFloat()
        // The eight values are the x and y radii for the four corners, and the null inset leaves
        // the shape solid.
        val radii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        val shape = ShapeDrawable()
        shape.shape = RoundRectShape(radii, null, null)
        shape.paint.color = bgColor
        shape.paint.style = Paint.Style.FILL
        return shape
    }

    private fun initInfoStateDrawable(bgColor: String): StateListDrawable? {
        val states = intArrayOf(android.R.attr.state_pressed)
        val states1 = intArrayOf()
        val border = StateListDrawable()
        // The pressed entry must be added before the empty state set. A StateListDrawable uses the
        // first entry that matches, and an empty set matches every state.
        border.addState(states, initFilledBorder(bgColor.getColorResource()))
        border.addState(states1, initBorder(bgColor))
        return border
    }

    private fun initTextStateDrawable(bgColor: String, fgColor: String): ColorStateList? {
        val states = arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf())
        // The first matching entry wins, so pressed uses the second argument and all other states
        // use the first. The INFO branch passes the block background as the second.
        val colors = intArrayOf(fgColor.getColorResource(), bgColor.getColorResource())
        return ColorStateList(states, colors)
    }

    private fun initActionStateDrawable(bgColor: String?, rippleColor: String?): RippleDrawable? {
        val states = arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf())
        val colors = intArrayOf(
                rippleColor?.getColorResource() ?: ContextCompat.getColor(context, R.color.buttonColorPrimaryPressed),
                bgColor?.getColorResource() ?: ContextCompat.getColor(context, R.color.buttonColorPrimary)
        )
        // The ripple uses rippleColor while pressed and bgColor otherwise, each with an app color
        // fallback. The content is a filled rounded rect in bgColor, and the null mask leaves the
        // ripple bounded by that content.
        return RippleDrawable(ColorStateList(states, colors),
                initFilledBorder(bgColor?.getColorResource() ?: ContextCompat.getColor(context, R.color.buttonColorPrimary)),
                null
        )
    }
}
