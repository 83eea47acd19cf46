/*
 * Shows a labelled toggle row built from a design-system cell and relays its check changes to
 * toggleListener. Setters change the label, optional caption, checked state and enabled state.
 */
package kz.garroro.mobile.payments.process_redesign.view.fields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.cell.state.CellAccessoryType
import app.cell.state.CellCheckMode
import app.cell.state.CellIconSize
import app.cell.state.CellRole
import app.payment.model.EditMode
import kz.garroro.core.ui.design_system.core_components.cell.DsCellDefault

internal class BillSwitchField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Receives the wrapper's attrs with a default style of 0.
     */
    private val cell: DsCellDefault = DsCellDefault(context, attrs, 0)

    @JvmField
    var toggleListener: ((Boolean) -> Unit)? = null

    init {
        cell.id = View.generateViewId()
        cell.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        cell.setLeftContent(CellCheckMode.TEXT)
        cell.setRightContent(CellIconSize.NONE)
        cell.setRightControl(CellAccessoryType.TOGGLE)
        cell.setHasDivider(false)
        // The listener is read on each change, so it may be set or replaced after construction;
        // while it is null, changes are dropped.
        cell.setToggleCheckChangedListener { isChecked ->
            toggleListener?.invoke(isChecked)
        }
        addView(cell)
    }

    fun setLabel(label: String?) {
        // Surrounding spaces are trimmed, and null is passed through unchanged.
        cell.setMainText(label?.trim())
    }

    fun setDescription(description: String?) {
        cell.apply {
            // A blank description such as "  " switches the cell back to text-only mode; the
            // earlier caption text is not cleared.
            if (description.isNullOrBlank()) {
                setLeftContent(CellCheckMode.TEXT)
            } else {
                setLeftContent(CellCheckMode.TEXT_CAPTION)
                setCaptionText(description.trim())
            }
        }
    }

    fun setChecked(checked: Boolean) = cell.setToggleChecked(checked)

    /**
     * Only EDITABLE enables the toggle; every other mode disables it.
     */
    fun setEditMode(editMode: EditMode) = when (editMode) {
        EditMode.EDITABLE -> cell.setState(CellRole.DEFAULT)
        else -> cell.setState(CellRole.DISABLED)
    }
}
