package widget

import android.content.Context
import androidx.appcompat.widget.AppCompatCheckBox

/**
 * The check box the cell selector hosts in its Compose body (app.cellselector.CellSelectorLambda
 * kind 0 builds it from a Context, kind 1 updates it); its checked state mirrors the selector's
 * state, as the design system's own cell selector does with a CheckBox.
 */
class CheckButton(context: Context) : AppCompatCheckBox(context)
