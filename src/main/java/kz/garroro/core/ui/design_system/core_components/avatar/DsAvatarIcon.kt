/*
 * Shows a DsIcon from an inflated layout over a background chosen by an IconStyle. Assigning style
 * looks the style up in styleMap, builds a GradientDrawable background from its fill and border,
 * and tints the icon; the init block sets it once from XML. Images are loaded into the inner icon
 * through the static companion helpers. The chosen style survives instance-state save and restore
 * via ChannelConfigParcel.
 */
package kz.garroro.core.ui.design_system.core_components.avatar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.parcel6.ChannelConfigParcel
import app.parcel6.IconStyle
import app.parcel6.StyleAttributes
import app.ui.dialog.ViewUtils.loadImage
import util.dpToPx
import kz.garroro.core.ui.design_system.core_components.DsIcon

class DsAvatarIcon(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    /**
     * A style absent from this map is drawn with the LIGHT_GRAY entry.
     */
    private val styleMap: Map<IconStyle, StyleAttributes> = mapOf(
        IconStyle.LIGHT_GRAY to StyleAttributes(2131099724,
            2131099729),
        IconStyle.CELL_BLACK to StyleAttributes(2131099724,
            2131099723),
        IconStyle.RED to StyleAttributes(2131099688,
            2131099726),
        IconStyle.CELL_RED to StyleAttributes(2131099724,
            2131099725),
        IconStyle.BLUE to StyleAttributes(2131099694,
            2131099726),
        IconStyle.GREEN to StyleAttributes(2131099681,
            2131099726),
        IconStyle.LIGHT_GREEN to StyleAttributes(2131099684,
            2131099726),
        IconStyle.YELLOW to StyleAttributes(2131099685,
            2131099726),
        IconStyle.BLACK to StyleAttributes(2131099708,
            2131099727),
        IconStyle.CHART_PURPLE to StyleAttributes(2131099715,
            2131099726),
        IconStyle.CHART_GREEN to StyleAttributes(2131099713,
            2131099726),
        IconStyle.CHART_YELLOW to StyleAttributes(2131099716,
            2131099726),
        IconStyle.CHART_PINK to StyleAttributes(2131099714,
            2131099726),
        IconStyle.CHART_BLUE to StyleAttributes(2131099712,
            2131099726)
    )
    /**
     * The initial value is written to the backing field without running the setter. The setter
     * first runs from init, after icon is assigned, and needs that order because it tints icon.
     */
    var style: IconStyle = IconStyle.LIGHT_GRAY
        set(value) {
            (styleMap[value] ?: styleMap[IconStyle.LIGHT_GRAY])?.let { attrs ->
                val bg =
                    ResourcesCompat.getDrawable(resources, R.drawable.bg_avatar_icon, null) as GradientDrawable
                when (attrs.bg) {
                    StyleAttributes.BgType.SOLID -> {
                        // For a solid style, a strokeColor of 0 means no border; any other value
                        // adds a 1dp border in that colour.
                        if (attrs.strokeColor != 0) {
                            bg.setStroke(
                                1.dpToPx(),
                                ContextCompat.getColor(context, attrs.strokeColor)
                            )
                        } else {
                            bg.setStroke(0, 0)
                        }
                        bg.setColor(ContextCompat.getColor(context, attrs.bgTint))
                    }

                    // A stroke style has a transparent fill and a 2dp ring in strokeColor.
                    StyleAttributes.BgType.STROKE -> {
                        bg.setColor(ContextCompat.getColor(context, android.R.color.transparent))
                        bg.setStroke(
                            2.dpToPx(),
                            ContextCompat.getColor(context, attrs.strokeColor)
                        )
                    }

                }
                background = bg
                icon.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, attrs.iconTint
                    )
                )
            }
            // The requested style is stored even when drawing fell back to the LIGHT_GRAY entry.
            field = value
        }

    private val icon: DsIcon

    init {
        View.inflate(context, R.layout.view_avatar_icon, this)

        icon = findViewById(R.id.iconView)

        val ta = context.obtainStyledAttributes(attrs, R.styleable.DsAvatarIcon, 0, 0)
        // Index 0 of the DsAvatarIcon styleable selects the style. An absent attribute reads as 0,
        // and any value outside 1 to 13 also gives LIGHT_GRAY, so 4 gives BLUE and 20 gives
        // LIGHT_GRAY.
        style = when (ta.getInt(0, 0)) {
            1 -> IconStyle.CELL_BLACK
            2 -> IconStyle.RED
            3 -> IconStyle.CELL_RED
            4 -> IconStyle.BLUE
            5 -> IconStyle.GREEN
            6 -> IconStyle.LIGHT_GREEN
            7 -> IconStyle.YELLOW
            8 -> IconStyle.BLACK
            9 -> IconStyle.CHART_PURPLE
            10 -> IconStyle.CHART_GREEN
            11 -> IconStyle.CHART_YELLOW
            12 -> IconStyle.CHART_PINK
            13 -> IconStyle.CHART_BLUE
            else -> IconStyle.LIGHT_GRAY
        }

        ta.recycle()

        // Both the frame and the icon are hidden from accessibility services.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        icon.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    companion object {
        @JvmStatic
        fun setIcon(view: DsAvatarIcon, icon: Any?) {
            // Passes no placeholder, so it loads the same way as setAvatarIcon called with its
            // default.
            loadImage(view.icon, icon, null, 12)
        }

        /**
         * Like [setIcon], with [placeholderRes] shown while [icon] (a URL or a drawable resource id)
         * loads and when it fails; the toolbar item passes its plus drawable here.
         */
        @JvmStatic
        @JvmOverloads
        fun setAvatarIcon(view: DsAvatarIcon, icon: Any?, placeholderRes: Int? = null) {
            loadImage(view.icon, icon, placeholderRes, 12)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // State of any other type reaches the parent as null and leaves style unchanged.
        val savedState = (state as? ChannelConfigParcel)
        super.onRestoreInstanceState(savedState?.superState)
        // Restoring through the setter redraws the background and icon tint, not just the stored
        // field.
        savedState?.style?.let { style = it }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return ChannelConfigParcel(superState).also {
            it.style = style
        }
    }

    /**
     * The listener goes on the inner icon, not on this frame.
     */
    fun setIconClickListener(listener: OnClickListener) {
        icon.setOnClickListener(listener)
    }
}
