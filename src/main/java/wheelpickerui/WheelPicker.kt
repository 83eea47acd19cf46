package wheelpickerui

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import wheelpicker.model.WheelPickerUiModel

private const val VISIBLE_ROWS = 5
private val ROW_HEIGHT = 40.dp

/**
 * The design-system wheel picker: one snapping wheel per column of [data], side by side, each starting
 * at its column's selected label. When a wheel comes to rest, [onItemSelected] gets the column's index
 * and the index of the label in the middle row.
 */
@Composable
fun WheelPicker(data: WheelPickerUiModel, modifier: Modifier?, onItemSelected: ((Int, Int) -> Unit)?) {
    Row(modifier = (modifier ?: Modifier).fillMaxWidth()) {
        data.columns.forEachIndexed { columnIndex, column ->
            val state = rememberLazyListState(initialFirstVisibleItemIndex = column.selectedIndex.coerceAtLeast(0))
            LaunchedEffect(state, column) {
                snapshotFlow { state.isScrollInProgress }.collect { scrolling ->
                    if (!scrolling) onItemSelected?.invoke(columnIndex, state.firstVisibleItemIndex)
                }
            }
            // The padding lets the first and last labels reach the middle row.
            LazyColumn(
                state = state,
                flingBehavior = rememberSnapFlingBehavior(state),
                contentPadding = PaddingValues(vertical = ROW_HEIGHT * (VISIBLE_ROWS / 2)),
                modifier = Modifier.weight(1f).height(ROW_HEIGHT * VISIBLE_ROWS),
            ) {
                itemsIndexed(column.labels) { index, label ->
                    Box(Modifier.fillMaxWidth().height(ROW_HEIGHT), contentAlignment = Alignment.Center) {
                        Text(
                            text = label,
                            color = if (index == state.firstVisibleItemIndex) MaterialTheme.colorScheme.onSurface
                            else MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }
            }
        }
    }
}
