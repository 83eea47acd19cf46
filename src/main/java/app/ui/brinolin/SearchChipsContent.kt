/*
 * Draws one of several unrelated composables, chosen by the kind value fixed at construction, and
 * casts payload, callback and argument to whatever types that branch needs. Kind 0 lays out
 * message chips that all grow to the width of the widest chip. Kind 4 is the only branch that
 * produces a value: it returns a Modifier that throttles clicks. Every other branch emits UI and
 * returns Unit.
 */
package app.ui.brinolin

import android.content.Context
import android.os.SystemClock
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.content.ContentConfig
import app.content.ContentItem
import app.content.ContentRenderer
import app.list.ItemStyle
import app.list.ListItemCard
import app.list.ListItemUiModel
import app.model.UiHelpers
import androidx.compose.ui.res.colorResource as colorRes
import androidx.compose.ui.res.painterResource as painterRes
import androidx.compose.ui.res.dimensionResource as dimenValue
import chip.model.ChipMessageUiModel
import ui.chips.ChipsGroupMessageUiModel
import kz.garroro.mobile.feature_global_search.view.SearchChipsGroup

/**
 * Each branch casts payload and callback to its own expected types, so if a value does not match,
 * that cast throws a ClassCastException during composition.
 */
class SearchChipsContent constructor(
    private val kind: Int,
    private val payload: Any?,
    private val callback: Any?,
) : @Composable (Any?) -> Any? {
    @Composable
    override fun invoke(argument: Any?): Any? {
        when (kind) {
            0 -> {
                val density = LocalDensity.current
                // Holds the widest measured chip width in pixels and stays 0 until the first
                // measurement. The derived state converts it to dp with the current density.
                val maxChipWidth = remember { mutableIntStateOf(0) }
                val maxChipWidthDp = remember {
                    derivedStateOf { with(density) { maxChipWidth.intValue.toDp() } }
                }
                // Tracks the widest chip so all chips can share its width
                val measureChip = remember<MeasureScope.(Measurable, Constraints) -> MeasureResult> {
                    { measurable, constraints ->
                        val placeable = measurable.measure(constraints)
                        if (placeable.width > maxChipWidth.intValue) {
                            maxChipWidth.intValue = placeable.width
                        }
                        // Each chip is placed at its own measured size. When a fixed width is
                        // chained after this layout, that width is already included in the
                        // measured size.
                        layout(placeable.width, placeable.height) { placeable.placeRelative(0, 0) }
                    }
                }
                val measuredModifier = Modifier.layout(measureChip)

                for (chip in (payload as ChipsGroupMessageUiModel).chips) {
                    val mod = measuredModifier.then(
                        if (maxChipWidth.intValue > 0) Modifier.width(maxChipWidthDp.value) else Modifier
                    )
                    // The callback receives the specific chip that was clicked.
                    val actions = callback as (ChipMessageUiModel) -> Unit
                    UiHelpers.LabeledText(chip, mod, { actions(chip) })
                }
            }
            1 -> {
                // The payload modifier is extended with a fixed 100dp width and a rounded clip, so
                // the icon is cut to that shape.
                val clipViewport = (payload as Modifier)
                    .width(100.dp)
                    .clip(RoundedCornerShape(dimenValue(2131165189)))

                Box(clipViewport) {
                    Icon(
                        painter = painterRes(2131231358),
                        contentDescription = null,
                        tint = colorRes(2131099728),
                    )
                }
            }
            2 -> {
                val group = payload as SearchChipsGroup
                // The listener is read from the group's current value each time this branch
                // composes.
                val onChipClick = group.chipClickListener.value
                group.ChipsRow(callback as List<*>, 0.0f, 0.0f, onChipClick)
            }
            3 -> {
                // A new ContentRenderer is built on every composition, and the argument supplies
                // its modifier.
                ContentRenderer(payload as ContentItem, callback as ContentConfig, null)
                    .Content(argument as Modifier)
            }
            4 -> {
                // rememberSaveable keeps the last accepted click time across configuration
                // changes. elapsedRealtime is monotonic, so changes to the wall clock do not
                // affect the interval.
                val lastClickTime = rememberSaveable { mutableLongStateOf(0L) }
                val onClick = callback as () -> Unit
                // Ignores clicks that follow the previous one within 1000 ms
                val debouncedClick = remember(1000, lastClickTime, onClick) {
                    {
                        val now = SystemClock.elapsedRealtime()
                        // The check accepts a click only when at least 1000 ms have passed since
                        // the last accepted one. For example, after a click at 5000 ms, a click at
                        // 5600 is dropped and a click at 6000 is accepted.
                        if (now - lastClickTime.longValue >= 1000) {
                            lastClickTime.longValue = now
                            onClick()
                        }
                    }
                }
                // Setting indication to null removes the visual press feedback, while interactions
                // are still reported to the payload's interaction source.
                return (argument as Modifier).clickable(
                    interactionSource = payload as MutableInteractionSource,
                    indication = null,
                    enabled = true,
                    onClick = debouncedClick,
                )
            }
            5 -> {
                // The argument's padding values are applied inside the Surface, around the
                // supplied content.
                val innerPadding = argument as PaddingValues
                val content = callback as @Composable () -> Unit
                Surface {
                    Box(Modifier.padding(innerPadding)) {
                        content()
                    }
                }
            }
            6 -> {
                val item = payload as ListItemUiModel
                ListItemCard(
                    content = item.content,
                    title = item.title,
                    subtitle = item.subtitle,
                    description = item.description,
                    style = callback as ItemStyle,
                )
            }
            else -> {
                // This branch handles every kind outside 0 to 6, including negative values. The
                // factory creates the view once from the payload context and the view fills all
                // available space.
                val context = payload as Context
                val createView = callback as (Context) -> View
                AndroidView(
                    factory = { createView(context) },
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
        // Every branch except kind 4 ends here, so callers receive Unit from all of them.
        return Unit
    }
}
