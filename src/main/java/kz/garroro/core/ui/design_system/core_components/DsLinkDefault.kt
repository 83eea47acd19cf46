/*
 * Turns a DsTextView into a tappable text link. The size picks a label text appearance, and the
 * style picks a pressed and unpressed color pair that tints both the text and the compound
 * drawables. In init, XML attributes set size and style, then a link role description is
 * configured for accessibility. Touches are consumed on press and turned into a click on release.
 * The click listener is held locally and invoked from performClick. Text, size and style are saved
 * in a SavedState that has two parcelable slots.
 */
package kz.garroro.core.ui.design_system.core_components

import app.accessibility.CompoundAccessibilityDelegate as AccessibilityHelper
import view.AccessibilityUtils
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import app.savedstate.SavedState as LinkSavedState
import components.LinkSize
import components.LinkStyle
import kotlin.math.roundToInt
import kz.garroro.mobile.R
import kz.garroro.mobile.R.styleable as DsAttrs
import androidx.core.widget.TextViewCompat
import util.AppHolder
import view.AccessibilityUtils as ViewAccessibility
import androidx.core.content.ContextCompat

class DsLinkDefault @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0,
) : DsTextView(context, attributeSet, defStyle) {

    private var clickListener: OnClickListener? = null

    /**
     * The helper is built only on first access, inside configureAccessibility.
     */
    private val accessibilityHelperLazy: Lazy<AccessibilityHelper> = lazy { AccessibilityHelper() }
    private val accessibilityHelper: AccessibilityHelper by accessibilityHelperLazy

    var size: LinkSize = LinkSize.L
        set(value) {
            // The colors are reapplied after the appearance, so the link colors override any text
            // color the appearance sets.
            AppHolder.applyTextAppearance(
                this,
                when (value) {
                    LinkSize.L -> R.style.Typography_Large_Label_400
                    LinkSize.M -> R.style.Typography_Large_Label_500
                    LinkSize.S -> R.style.Typography_Large_Label_600
                },
            )
            applyTextColor(style)
            field = value
        }

    var style: LinkStyle = LinkStyle.DEFAULT
        set(value) {
            applyTextColor(value)
            field = value
        }

    init {
        context.obtainStyledAttributes(attributeSet, DsAttrs.DsLinkDefault, 0, 0).apply {
            // Attribute index 1 holds size: 0 is L, 1 is M, 2 is S, and any other value falls back
            // to L. Size is read before style, so its color pass uses the default style until the
            // next line runs.
            size = when (getInt(1, 0)) {
                0 -> LinkSize.L
                1 -> LinkSize.M
                2 -> LinkSize.S
                else -> LinkSize.L
            }
            // Attribute index 0 holds style: 1 is ALT, and anything else is DEFAULT.
            style = when (getInt(0, 0)) {
                0 -> LinkStyle.DEFAULT
                1 -> LinkStyle.ALT
                else -> LinkStyle.DEFAULT
            }
            recycle()
        }
        isSaveEnabled = true
        isClickable = true
        compoundDrawablePadding = resources.getDimension(R.dimen.Spacing_400).roundToInt()
        gravity = Gravity.CENTER
        AccessibilityUtils.update(this, ::configureAccessibility)
    }

    private fun applyTextColor(style: LinkStyle) {
        // A ColorStateList takes the first matching state set, so a pressed view gets the first
        // color and any other view gets the second.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(-android.R.attr.state_pressed),
        )
        val colors = when (style) {
            // Both styles share the pressed color and differ only in the resting color.
            LinkStyle.DEFAULT -> intArrayOf(
                ContextCompat.getColor(context, R.color.Action_LinkPressed),
                ContextCompat.getColor(context, R.color.Action_Link),
            )

            LinkStyle.ALT -> intArrayOf(
                ContextCompat.getColor(context, R.color.Action_LinkPressed),
                ContextCompat.getColor(context, R.color.Action_LinkAlt),
            )
        }
        val colorStateList = ColorStateList(states, colors)
        setTextColor(colorStateList)
        TextViewCompat.setCompoundDrawableTintList(this, colorStateList)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // ls is null for any other state type, so the field restores below are skipped.
        val ls = state as? LinkSavedState
        super.onRestoreInstanceState(ls?.superState)
        ls?.text?.let { text = it }
        // The slots mirror onSaveInstanceState: the first holds size and the second holds style.
        ls?.firstParcelable?.let {
            size = it
        }
        ls?.secondParcelable?.let {
            style = it
        }
    }

    override fun onSaveInstanceState(): Parcelable = LinkSavedState(super.onSaveInstanceState()).apply {
        // toString stores plain text, so any spans on the text are not saved.
        text = this@DsLinkDefault.text?.toString()
        firstParcelable = this@DsLinkDefault.size
        secondParcelable = this@DsLinkDefault.style
    }

    // Consumes the press and fires the click on release
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            // Returning true on press keeps this view receiving the rest of the gesture.
            MotionEvent.ACTION_DOWN -> {
                return true
            }

            // A cancel produces no click and falls through to the base handling.
            MotionEvent.ACTION_CANCEL -> {}
            MotionEvent.ACTION_UP -> {
                // The click fires on every release, wherever the finger is lifted.
                performClick()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        // The base call runs without a listener, because setOnClickListener keeps it here. The
        // stored listener is called directly, and the method always reports true.
        super.performClick()
        clickListener?.onClick(this)
        return true
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // The listener is not handed to the base view, so only performClick invokes it.
        clickListener = listener
    }

    private fun configureAccessibility() {
        accessibilityHelper.roleDescription = context.getString(R.string.component_link)
        ViewAccessibility.setAccessibilityDelegate(this, accessibilityHelper)
    }
}
