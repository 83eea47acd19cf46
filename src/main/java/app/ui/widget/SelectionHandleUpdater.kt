package app.ui.widget

import adjustment.AdjustmentRule
import fields.FieldValue
import handles.HandleMode
import selection.SelectionController
import ranges.TextRanges

/**
 * Compose foundation's text selection handle update (cursor or selection handles after a
 * selection change)
 * that R8 merged into WidgetBinder, split out as it stood there. No project file builds it;
 * Compose makes its own.
 */
class SelectionHandleUpdater {
    @JvmField
    val kind: Int
    @JvmField
    var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    fun updateSelection(value: FieldValue, position: Long, isStart: Boolean, adjustment: AdjustmentRule?) {
        // A collapsed range (start equals end) shows the cursor handle; any wider range shows the
        // selection handles.
        val handleMode = if (TextRanges.isCollapsed(SelectionController.computeSelection(target as SelectionController, value, position, isStart, false, adjustment, false))) HandleMode.Cursor else HandleMode.Selection
        (target as SelectionController).setHandleMode(handleMode)
    }
}
