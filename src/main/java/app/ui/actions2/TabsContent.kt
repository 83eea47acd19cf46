/*
 * Renders a row of language short names taken from items.languages, in which the whole row is a
 * single tap target that switches the selection. A tap calls onSelect with the current value of
 * otherState and then writes that same value into selectedState. Each entry compares itself with
 * selectedState to choose its text color and its border or padding, so changing that state
 * restyles the row on the next composition.
 */
package app.ui.actions2

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.model.UiHelpers
import app.model2.Language
import app.model2.NavBar2LanguageData
import uikit.themeColor as colorRes
import extensions.dimen as dimenRes
import app.timer.clickableSafely as clickableArea
import app.ui.util.defaultTextModifier

/**
 * Implements a no-argument composable function type, so an instance can be passed directly
 * wherever composable content is expected.
 */
class TabsContent constructor(
    private val height: Int,
    private val onSelect: (NavBar2LanguageData) -> Unit,
    private val selectedState: MutableState<NavBar2LanguageData>,
    private val title: String,
    private val otherState: State<NavBar2LanguageData>,
    private val items: Language,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Clicking anywhere on the row switches to the other option
        val onClick = remember(onSelect, selectedState) {
            {
                // otherState is read at click time, not when the lambda is built. onSelect runs
                // before selectedState is updated, so the callback sees the new value while the
                // state still holds the old one.
                onSelect(otherState.value)
                selectedState.value = otherState.value
            }
        }
        // The click handler and the content description sit on the row itself, so individual
        // entries have no click targets of their own.
        val mod = Modifier
            .height(height.dp)
            .fillMaxWidth()
            .clickableArea(onClick = onClick)
            .semantics { contentDescription = title }
        Row(modifier = mod, verticalAlignment = Alignment.CenterVertically) {
            items.languages.forEachIndexed { index, language ->
                val isSelected = language == selectedState.value
                val textColor = if (isSelected) colorRes(2131099668)
                else colorRes(2131099749)

                // The selected entry gets a rounded 2dp border in its text color, with 8dp
                // horizontal and 4dp vertical padding inside that border.
                val itemModifier = if (isSelected) {
                    Modifier
                        .border(2.dp, textColor, RoundedCornerShape(dimenRes(2131165193)))
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                } else {
                    // Unselected entries are padded only toward their neighbour. For example, with
                    // two languages, an unselected first entry gets 8dp at its end and an
                    // unselected second entry gets 8dp at its start.
                    Modifier.padding(
                        start = if (index != 0) 8.dp else 0.dp,
                        end = if (index == 0) 8.dp else 0.dp,
                    )
                }
                Box(itemModifier) {
                    Text(
                        text = language.shortName,
                        modifier = Modifier.defaultTextModifier(),
                        color = textColor,
                        style = UiHelpers.defaultTextStyle(),
                    )
                }
            }
        }
    }
}
