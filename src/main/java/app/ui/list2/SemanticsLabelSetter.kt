/*
 * Fills in the semantics of a chip node, picking the properties by mode. The two-argument
 * constructor, which is what the row content uses, always selects mode 2.
 */
package app.ui.list2

import android.content.Context
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.stateDescription
import app.masking.ViewUtils
import chip.ChipItem

class SemanticsLabelSetter(
    val context: Context,
    val item: ChipItem,
    val mode: Int,
) : (SemanticsPropertyReceiver) -> Unit {

    /**
     * The parameter order is swapped relative to the primary constructor, so callers pass the item
     * first.
     */
    constructor(item: ChipItem, context: Context) : this(context, item, 2)

    // Mode 0 describes the title, mode 1 the caption, any other mode the item's status
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        when (mode) {
            0 -> ViewUtils.applyTextSemantics(semantics, context, item.title)
            1 -> ViewUtils.applyTextSemantics(semantics, context, item.caption)
            else -> {
                // In the status branch the node is announced as a button whatever the status is.
                semantics.role = Role.Button
                // The Default status gives an empty state description, so only Success and Error
                // add a spoken state.
                semantics.stateDescription = when (item.status) {
                    ChipItem.Status.Default -> ""
                    ChipItem.Status.Success -> context.getString(R.string.chip_semantics_success_template)
                    ChipItem.Status.Error -> context.getString(R.string.chip_semantics_error_template)
                }
            }
        }
    }
}
