package app.ui.checkbox

import android.content.Context
import android.content.res.ColorStateList
import android.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.appcompat.widget.AppCompatCheckBox as CheckBoxBase
import app.ui.dialog.ViewUtils

/**
 * Кастомный CheckBox, цвет кнопки которого зависит от состояний checked и enabled.
 */
class ColorCheckBox(
    context: ContextThemeWrapper,
) : CheckBoxBase(context, null, 0) {

    init {
        // Cleared so the 24-unit height and width below are not raised by the inherited minimum
        // size.
        minimumHeight = 0
        minimumWidth = 0

        height = ViewUtils.toPx(24)
        width = ViewUtils.toPx(24)

        // Lets the checked state be kept across configuration changes.
        isSaveEnabled = true

        // Set after the size so the tint list reflects the button's checked and enabled states
        // from the first draw.
        setColors(context)
    }

    /**
     * Задаёт цвета кнопки для состояний:
     * - checked + enabled
     * - unchecked + enabled
     * - checked + disabled
     * - unchecked + disabled
     */
    private fun setColors(context: Context) {
        // Состояния: (checked, enabled)
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked,    android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_checked,   android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_checked,    -android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_checked,   -android.R.attr.state_enabled)
        )

        // Цвета для каждого из состояний
        val colors = intArrayOf(
            ContextCompat.getColor(context, 2131099668), // checked + enabled
            ContextCompat.getColor(context, 2131099695), // unchecked + enabled
            ContextCompat.getColor(context, 2131099669), // checked + disabled
            ContextCompat.getColor(context, 2131099696)  // unchecked + disabled
        )

        // Android matches state rows top-down and uses the first match, so each row pins both
        // flags and the colors stay index-aligned with the states.
        buttonTintList = ColorStateList(states, colors)
    }
}
