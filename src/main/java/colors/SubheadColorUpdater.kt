package colors

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import kz.garroro.core.ui.design_system.core_components.input.view.DsTextArea

/**
 * Posted by [DsTextArea] on a state change: colours its subhead (the input layout's hint), both
 * unfocused and focused, with the state's colour [colorResId].
 */
class SubheadColorUpdater(private val colorResId: Int, private val view: DsTextArea) : Runnable {

    override fun run() {
        val color = ColorStateList.valueOf(ContextCompat.getColor(view.context, colorResId))
        view.inputLayout.defaultHintTextColor = color
        view.inputLayout.hintTextColor = color
    }
}
