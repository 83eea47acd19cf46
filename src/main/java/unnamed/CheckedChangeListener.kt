package unnamed

import android.widget.CompoundButton
import app.auth.session.SwitchLambda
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
        when (kind) {
            else -> {
                val row = target as TabIndicatorView
                val onCheckedChange = row.host as SwitchLambda?
                onCheckedChange?.invoke(ValuePair(row, isChecked))
            }
        }
    }
}
