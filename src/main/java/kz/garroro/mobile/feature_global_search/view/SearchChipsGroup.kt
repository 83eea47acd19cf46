/*
 * A Compose-backed view that lays chips out left to right, wrapping to new rows, and reports which
 * chips fit fully inside the height it is given. Data and both listeners sit in Compose state, so
 * setData recomposes the row and a click uses whatever listener is current when it happens. Each
 * measure pass collects the fully visible chips and hands a copy to the listener set with
 * setFullyVisibleItemListener.
 */
package kz.garroro.mobile.feature_global_search.view

import android.content.Context
import android.util.AttributeSet

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import app.config3.SearchRequest
import app.timer.boundedRipple
import app.timer.rememberMaxFontScale
import app.sheet.ChipsRow

class SearchChipsGroup(
    context: Context,
    attrs: AttributeSet?
) : AbstractComposeView(context, attrs, 0) {

    internal val clickState: MutableState<((SearchRequest) -> Unit)?> = mutableStateOf(null)
    private val fullyVisibleState: MutableState<((List<SearchRequest>) -> Unit)?> = mutableStateOf(null)
    private val chipDataState: MutableState<List<SearchRequest>?> = mutableStateOf(null)
    private var chipData: List<SearchRequest>?
        get() = chipDataState.value
        set(value) {
            chipDataState.value = value
        }

    @Composable
    override fun Content() {
        // With null data nothing is drawn.
        chipData?.let { items ->
            ChipsRow(Modifier.padding(horizontal = dimensionResource(2131165198)), 0.dp, 0.dp) {
                renderChipRow(
                    chips = items,
                    onClick = { clickState.value?.invoke(it) }
                )
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun renderChip(
        modifier: Modifier,
        searchRequest: SearchRequest,
        onClick: (SearchRequest) -> Unit
    ) {
        // Chips are drawn without ripple or indication and with a fixed font scale.
        CompositionLocalProvider(
            LocalRippleConfiguration provides null,
            LocalIndication provides boundedRipple,
            LocalDensity provides rememberMaxFontScale()
        ) {
            Text(
                text = searchRequest.searchText,
                modifier = modifier.clickable { onClick(searchRequest) }
            )
        }
    }

    /**
     * padding is the horizontal gap between chips and spacing the vertical gap between rows.
     */
    @Composable
    fun renderChipRow(
        chips: List<SearchRequest>,
        padding: Dp = dimensionResource(2131165277),
        spacing: Dp = dimensionResource(2131165277),
        onClick: (SearchRequest) -> Unit
    ) {
        val density = LocalDensity.current
        val chipHeight = remember { mutableStateOf(0.dp) }
        // Records each chip's measured height in dp; the layout reads it back as the row height,
        // so a row step is at least as tall as the last reported chip.
        val chipModifier = Modifier.onSizeChanged { size ->
            chipHeight.value = with(density) { size.height.toDp() }
        }
        val visibleChips = remember { mutableStateListOf<SearchRequest>() }
        Box {
            SubcomposeLayout { constraints ->
                val horizontalGap = padding.roundToPx()
                val verticalGap = spacing.roundToPx()
                val rowHeight = chipHeight.value.roundToPx()
                // Dropping the minimum sizes lets each chip measure at its own size instead of
                // being stretched to the parent's minimum.
                val itemConstraints = constraints.copy(minWidth = 0, minHeight = 0)
                val placeables = chips.mapIndexed { index, chip ->
                    subcompose(index) { renderChip(chipModifier, chip, onClick) }
                        .first()
                        .measure(itemConstraints)
                }
                var x = 0
                var y = 0
                // Example with maxWidth 300, gaps of 8 and three chips 120 px wide and 40 px tall:
                // the first two sit at x 0 and 128, the third would end at 376 so it wraps to x 0,
                // y 48. The x > 0 test puts a chip wider than the row at the start of a line
                // rather than leaving an empty line before it.
                val positions = placeables.mapIndexed { index, placeable ->
                    if (x > 0 && x + placeable.width > constraints.maxWidth) {
                        x = 0
                        y += maxOf(rowHeight, placeable.height) + verticalGap
                    }
                    // Only chips that fit completely inside the bounds count as fully visible.
                    if (y + placeable.height <= constraints.maxHeight) {
                        visibleChips.add(chips[index])
                    }
                    val position = IntOffset(x, y)
                    x += placeable.width + horizontalGap
                    position
                }
                // Called on each measure pass with a copy, so the listener can keep the list after
                // it is cleared.
                fullyVisibleState.value?.invoke(visibleChips.toList())
                // In the example the height is 48 + 40 = 88, then clamped to the incoming minimum
                // and maximum height.
                val height = if (placeables.isEmpty()) 0 else y + maxOf(rowHeight, placeables.last().height)
                layout(constraints.maxWidth, height.coerceIn(constraints.minHeight, constraints.maxHeight)) {
                    placeables.forEachIndexed { index, placeable ->
                        placeable.place(positions[index])
                    }
                }
            }
            // Runs when the Box content composes, which comes before the measure pass that refills
            // the list.
            visibleChips.clear()
        }
    }

    fun setOnClickListener(listener: (SearchRequest) -> Unit) {
        // The click lambda reads this value at tap time, so a new listener applies to the next
        // tap.
        clickState.value = listener
    }

    fun setFullyVisibleItemListener(listener: ((List<SearchRequest>) -> Unit)?) {
        fullyVisibleState.value = listener
    }

    fun setData(data: List<SearchRequest>?) {
        chipData = data
    }

    companion object {
        // Read (and not used further) by the chip-row restart lambda ChipsLayoutFunction.
        const val DEFAULT_FLAGS = 0
    }
}
