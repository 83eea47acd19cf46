/*
 * Image view with an attached accessibility delegate whose role description can be set by name,
 * and whose touch-mode focusability is routed through runWithView. The layout attribute supplies
 * the initial focusability, which already passes through the overriding setter.
 */
package kz.garroro.core.ui.design_system.core_components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.accessibility.CompoundAccessibilityDelegate
import app.ui.dialog.ViewUtils.runWithView
import styles.InputSumStyleable
import view.AccessibilityUtils.attachDelegate

class DsIcon @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : AppCompatImageView(context, attributeSet, 0) {

    /**
     * The delegate is lazy, but init attaches it at once, so it exists from construction on.
     */
    private val accessibilityHelper by lazy {
        CompoundAccessibilityDelegate()
    }

    init {
        attachDelegate(this, accessibilityHelper)
        context.obtainStyledAttributes(attributeSet, InputSumStyleable.DsIcon, 0, 0).run {
            isFocusableInTouchMode = getBoolean(0, false)
            recycle()
        }
    }

    fun setAccessibilityComponentName(name: String) {
        accessibilityHelper.roleDescription = name
    }

    /**
     * Whatever runWithView does with the requested value, the final step of this method hands
     * false straight to the platform setter.
     */
    override fun setFocusableInTouchMode(focusable: Boolean) {
        runWithView(this) { super.setFocusableInTouchMode(focusable) }
        super.setFocusableInTouchMode(false)
    }

    /** The wrapped step of [setFocusableInTouchMode]: the platform's own setter. */
    private fun setPlatformFocusableInTouchMode(focusable: Boolean) {
        super.setFocusableInTouchMode(focusable)
    }

    companion object {
        /** The step runWithView runs, as the shared Java lambda app.lambda.ViewLambda (kind 1) calls it. */
        @JvmStatic
        fun applyFlag(icon: DsIcon, focusable: Boolean): Any {
            icon.setPlatformFocusableInTouchMode(focusable)
            return Unit
        }
    }
}
