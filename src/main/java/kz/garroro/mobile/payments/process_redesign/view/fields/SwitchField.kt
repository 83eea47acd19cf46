/*
 * Shows a labelled toggle row built from an image design-system cell and relays its check changes
 * to changeListener; the cell is internal, so other code in the module can adjust it directly.
 * Setters change the label, optional caption, checked state and enabled state.
 */
package kz.garroro.mobile.payments.process_redesign.view.fields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.cell.state.CellAnimation
import app.cell.state.CellCornerStyle
import app.cell.state.CellHighlight
import app.cell.state.CellSpacing
import app.payment.model.EditMode
import kz.garroro.core.ui.design_system.core_components.cell.DsCellImage

internal class SwitchField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    internal val cell: DsCellImage = DsCellImage(context, attrs, 0)

    @JvmField
    var changeListener: ((Boolean) -> Unit)? = null

    init {
        cell.id = View.generateViewId()
        cell.layoutParams = FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        cell.leftContent = CellCornerStyle.TEXT
        cell.rightContent = CellSpacing.NONE
        cell.rightControl = CellHighlight.TOGGLE
        cell.hasDivider = false
        // The first callback argument is ignored and only the new checked value is passed on;
        // changes are dropped while changeListener is null.
        cell.setToggleCheckChangedListener { _, isChecked ->
            changeListener?.invoke(isChecked)
        }
        addView(cell)
    }

    fun setLabel(label: String?) {
        // Surrounding spaces are trimmed, so " Auto pay " shows as "Auto pay"; null passes
        // through.
        cell.setMainText(label?.trim())
    }

    fun setDescription(description: String?) {
        cell.apply {
            // A blank description returns the cell to text-only mode; any earlier caption text
            // stays set on the cell.
            if (description.isNullOrBlank()) {
                leftContent = CellCornerStyle.TEXT
            } else {
                leftContent = CellCornerStyle.TEXT_CAPTION
                setCaptionText(description.trim())
            }
        }
    }

    fun setChecked(checked: Boolean) = cell.setToggleChecked(checked)

    fun setEditMode(editMode: EditMode) {
        // Only EDITABLE maps to the default state; every other mode disables the cell.
        cell.state = when (editMode) {
            EditMode.EDITABLE -> CellAnimation.DEFAULT
            else -> CellAnimation.DISABLED
        }
    }
}
