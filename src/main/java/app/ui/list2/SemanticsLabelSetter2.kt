/*
 * Sets a chip's accessibility semantics: button role, a state description and a chip description
 * built from the chip label. In ClickableRowContent, _isError receives the expanded state and
 * _clickable receives the checked flag.
 */
package app.ui.list2

import accessibility.describeChip
import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.stateDescription
import app.R
import chip.ChipSuggest

// Accessibility semantics of a chip: button role, expand/collapse state and description
class SemanticsLabelSetter2(
    val _isError: State<Boolean>,
    val _isLoading: Context,
    val _clickable: Boolean,
    val _onClick: ChipSuggest
) : (SemanticsPropertyReceiver) -> Unit {
    override operator fun invoke(parent: SemanticsPropertyReceiver) {
        parent.role = Role.Button

        // Expanded gives the collapse text; otherwise an unchecked chip gives the expand text, and
        // a checked, not expanded chip gets an empty state description.
        val label = when {
            _isError.value -> { _isLoading.getString(R.string.collapse)
            }
            !_clickable -> { _isLoading.getString(R.string.expand)
            }
            else -> { "" }
        }

        parent.stateDescription = label

        parent.describeChip(_isLoading, _onClick.label)
    }
}
