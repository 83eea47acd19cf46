package app.util.compose

import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout
import com.afollestad.materialdialogs.utils.isVisible

// Material Dialogs' action-button layout visibility (any visible button or the checkbox prompt), a copy of the library's internals moved out of ContextUtils: no project file calls it.

fun DialogActionButtonLayout?.hasVisibleButtons() =
    this?.run { visibleButtons.isNotEmpty() || checkBoxPrompt.isVisible() } == true
