/*
 * Styled text link built on DsTextView. Size picks a text appearance and style picks the text and
 * icon colors; both are read from XML in init and kept across configuration changes through a
 * custom saved state. Touches are handled directly: a down event is claimed and an up event calls
 * performClick, which forwards to a listener stored in this class instead of in the View.
 * Accessibility gets a button role description through a compound delegate.
 */
package kz.garroro.core.ui.design_system.core_components.link_default.view

import app.accessibility.CompoundAccessibilityDelegate
import android.content.Context
import android.content.res.ColorStateList
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.core.content.withStyledAttributes
import androidx.core.view.ViewCompat
import kotlin.math.roundToInt
import kz.garroro.core.ui.design_system.core_components.DsTextView
import app.savedstate.LinkSize
import app.savedstate.PaymentMethod
import app.savedstate.SavedState as LinkSavedState
import styleable.InputSumStyleable
import view.AccessibilityUtils
import extensions.applyTextAppearance

class DsLinkDefault @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : DsTextView(context, attributeSet) {

    /**
     * Created on the first configureAccessibility call and reused afterwards, one delegate per
     * view.
     */
    private val accessibilityHelper: CompoundAccessibilityDelegate by lazy {
        CompoundAccessibilityDelegate()
    }

    /**
     * Kept here because setOnClickListener is overridden, so the View's own listener slot is never
     * filled.
     */
    private var onClickListener: OnClickListener? = null

    var size: LinkSize = LinkSize.L
        set(value) {
            val appearance = when (value) {
                LinkSize.L -> R.style.Ds_Link_Large
                LinkSize.M -> R.style.Ds_Link_Medium
                LinkSize.S -> R.style.Ds_Link_Small
            }
            // Colors are re-applied after the appearance, using the current style, so the color
            // state list set below is the last one applied.
            applyTextAppearance(appearance)
            applyTextColors(this.style)
            field = value
        }

    var style: PaymentMethod = PaymentMethod.DEFAULT
        set(value) {
            applyTextColors(value)
            field = value
        }

    init {
        // Locals start as L and DEFAULT. Size attribute 1 gives M, 2 gives S, and any other value
        // keeps L; style attribute 1 gives ALT, anything else DEFAULT.
        var size = LinkSize.L
        var type = PaymentMethod.DEFAULT
        context.withStyledAttributes(attributeSet, InputSumStyleable.DsLinkDefault) {
            when (getInt(1, 0)) {
                1 -> size = LinkSize.M
                2 -> size = LinkSize.S
            }
            type = when (getInt(0, 0)) {
                1 -> PaymentMethod.ALT
                else -> PaymentMethod.DEFAULT
            }
        }
        // Assigning through the properties runs their setters, so appearance and colors are
        // applied. Size goes first because its setter applies colors with the style field, still
        // DEFAULT at that point; the style assignment then sets the final colors.
        this.size = size
        this.style = type
        // Enables the saved-state round trip through onSaveInstanceState and
        // onRestoreInstanceState below.
        setSaveEnabled(true)
        isClickable = true
        compoundDrawablePadding =
            resources.getDimension(R.dimen.link_default_default_top_and_bottom_padding).roundToInt()
        gravity = Gravity.CENTER

        AccessibilityUtils.update(this) {
            configureAccessibility()
        }
    }

    internal fun configureAccessibility() {
        accessibilityHelper.roleDescription = context.getString(R.string.role_description_button)
        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper)
    }

    private fun applyTextColors(value: PaymentMethod) {
        // State lists match in order: a pressed view takes the first color, base_brand, and any
        // other state takes the second color, which depends on the style.
        val color = arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(-android.R.attr.state_pressed)
        )
        val textColor =
            intArrayOf(
                ContextCompat.getColor(context, R.color.base_brand),
                ContextCompat.getColor(
                    context,
                    when (value) {
                        PaymentMethod.DEFAULT -> R.color.base_brand_pressed
                        PaymentMethod.ALT -> R.color.base_disabled
                    }
                )
            )
        val csl = ColorStateList(color, textColor)
        setTextColor(csl)
        // The same list tints the compound drawables, so icons change color together with the
        // text.
        compoundDrawableTintList = csl
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // begin boilerplate code that allows parent classes to save state
        val ss = state as? LinkSavedState

        // The custom wrapper is unwrapped so the parent classes restore their own state before the
        // link fields.
        super.onRestoreInstanceState(ss?.superState)
        // end
        ss.let {
            // Each field is restored only when present. Size and style go through their setters,
            // so the appearance and colors are applied again.
            it?.text?.let { text -> setText(text) }
            it?.firstParcelable?.let { size -> this.size = size }
            it?.secondParcelable?.let { type -> this.style = type }
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        // begin boilerplate code so parent classes can also save state
        val superState = super.onSaveInstanceState()

        val ss = LinkSavedState(superState)
        // end
        ss.text = text?.toString()
        // Size and style go into the two Parcelable slots, and restore reads them back from the
        // same slots.
        ss.firstParcelable = size
        ss.secondParcelable = style
        return ss
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Returning true on down keeps this view receiving the rest of the gesture, so the
                // up event reaches it.
                return true
            }

            MotionEvent.ACTION_UP -> {
                performClick()
                return true
            }
        }
        // Other actions, such as move or cancel, fall through to DsTextView's handling.
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        ((super.performClick()))
        onClickListener?.onClick(this)
        return true
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // Replaces View.setOnClickListener instead of delegating to it, so the listener is called
        // only from performClick.
        onClickListener = listener
    }
}
