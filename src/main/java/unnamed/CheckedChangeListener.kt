package unnamed

import android.widget.CompoundButton
import app.list.ValuePair

/**
 * The check box listener of an option row ([TabIndicatorView] in its row mode, [kind] 0): a new
 * check state goes to the row's callback, which its OptionGroupView sets as the row's host
 * (SwitchLambda kind 2, which adds or removes the option's key from selectedValues). The callback
 * gets the row and the new state as a pair. A row with no callback yet only changes its box.
 */
class CheckedChangeListener(
    private val target: Any,
    private val kind: Int,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Kind 0 is the only kind: the option row.
        val row = target as TabIndicatorView
        @Suppress("UNCHECKED_CAST")
        val onCheckedChange = row.host as ((Any?) -> Any?)?
        onCheckedChange?.invoke(ValuePair(row, isChecked))
    }
}
