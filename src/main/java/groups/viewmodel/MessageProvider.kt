/*
 * Supplies alert text or buttons to the groups fragment by index. Indexes 0, 4 and 5 give strings;
 * the rest give AlertButtons, with style TWO for retry and settings and style ONE for close.
 */
package groups.viewmodel

import app.alert.AlertButton
import app.alert.AlertOptionStyle

class MessageProvider(private val fragment: GroupsFragment, private val index: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when (index) {
            0 -> fragment.getString(2131952489)
            // requireContext throws IllegalStateException if the fragment is no longer attached
            // when this runs.
            1 -> AlertButton(fragment.requireContext().getString(R.string.close), AlertOptionStyle.ONE)
            2 -> AlertButton(fragment.requireContext().getString(R.string.retry), AlertOptionStyle.TWO)
            3 -> AlertButton(fragment.getString(R.string.settings), AlertOptionStyle.TWO)
            4 -> fragment.getString(R.string.groups_rename_group_empty_input)
            5 -> fragment.getString(R.string.groups_rename_failed)
            6 -> AlertButton(fragment.requireContext().getString(R.string.close), AlertOptionStyle.ONE)
            else -> AlertButton(fragment.requireContext().getString(R.string.close), AlertOptionStyle.ONE)
        }
    }
}
