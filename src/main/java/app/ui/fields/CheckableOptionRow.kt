/*
 * Builds a row with a checkbox whose checked changes are reported to clickListener as a ValuePair
 * of this row and the new state, and a tap anywhere on the row is forwarded to the checkbox. The
 * owning OptionsField's edit mode, mapped through CalendarStateSwitchMap, selects enabled,
 * disabled, or disabled-and-hidden styling. isDisabled then overrides whichever of these was
 * chosen.
 */
package app.ui.fields

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.list.ValuePair
import app.ui.binding4.BaseCheckableRowBinding

class CheckableOptionRow(fieldRow: OptionsField, isDisabled: Boolean) : LinearLayout(fieldRow.context) {
    /**
     * Null until assigned; checked changes that happen before then are dropped.
     */
    var clickListener: ((Any?) -> Any?)? = null
    val binding: BaseCheckableRowBinding

    init {
        val inflater = LayoutInflater.from(context)

        binding = BaseCheckableRowBinding.inflate(inflater, this, true)

        val checkBox = binding.checkBox

        checkBox.setOnCheckedChangeListener { _, isChecked ->
            val listener = clickListener

            if (listener != null) {
                listener(ValuePair(this, isChecked))
            }
        }

        val row = binding.row

        // performClick toggles the checkbox, which fires the checked-change listener set above.
        row.setOnClickListener({ v ->
            checkBox.performClick()
        })

        val editMode = fieldRow.editMode

        // A null edit mode gives -1, which matches no branch and leaves the inflated defaults in
        // place.
        val switchIdx = if (editMode == null) {
            -1
        } else {
            CalendarStateSwitchMap.editModeIndex[editMode.ordinal]
        }

        when (switchIdx) {
            1 -> {
                row.setEnabled(true)
                checkBox.visibility = View.VISIBLE
                checkBox.isEnabled = true
                row.setBackgroundResource(2131099840)
            }

            2 -> {
                row.setEnabled(false)
                checkBox.isEnabled = false
                row.setBackgroundResource(2131099840)
            }

            3 -> {
                row.setEnabled(false)
                checkBox.isEnabled = false
                checkBox.visibility = View.INVISIBLE
                row.setBackgroundResource(2131099844)
            }
        }

        // Runs last, so it wins over the edit-mode branch for enabled state and visibility, but
        // the background chosen there stays.
        if (isDisabled) {
            row.setEnabled(false)
            checkBox.isEnabled = false
            checkBox.visibility = View.INVISIBLE
        }
    }
}
