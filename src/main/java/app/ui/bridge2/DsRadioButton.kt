/*
 * Radio button that takes its initial checked and error flags from the DsRadioButton styleable and
 * disables itself on error. Its button drawable is tinted by checked and enabled state.
 */
package app.ui.bridge2

import android.content.Context
import android.content.res.ColorStateList
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat

class DsRadioButton(context: Context) : AppCompatRadioButton(context, null, 0) {

    init {
        // Clears the default minimum size so the view can be as small as its content.
        minHeight = 0
        minWidth = 0

        // Indexes 0 and 1 follow the attribute order in the DsRadioButton styleable, and both
        // default to false.
        val array = context.obtainStyledAttributes(null, R.styleable.DsRadioButton, 0, 0)

        isChecked = array.getBoolean(0, false)
        val error = array.getBoolean(1, false)
        // An error is shown as the disabled state.
        isEnabled = !error

        // The typed array goes back to the pool here and must not be read afterwards.
        array.recycle()

        setColors(context)

        setButtonDrawable(R.drawable.vector_ic_radio_selector)
    }

    private fun setColors(context: Context) {

        // ColorStateList uses the first row that matches, and the four rows cover each checked and
        // enabled combination once. For example, a checked but disabled button matches the third
        // row and gets onColorPressed.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked, android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_checked, android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_checked, -android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_checked, -android.R.attr.state_enabled)
        )

        val colors = intArrayOf(
            ContextCompat.getColor(context, R.color.InputSum_Selectable_onColorDefault),
            ContextCompat.getColor(context, R.color.InputSum_Selectable_onColorDefaultInverse),
            ContextCompat.getColor(context, R.color.InputSum_Selectable_onColorPressed),
            ContextCompat.getColor(context, R.color.InputSum_Selectable_onColorPressedInverse)
        )

        buttonTintList = ColorStateList(states, colors)
    }
}
