/*
 * Compose-backed view that renders a grid of ItemRenderer items through JsonUtils.Grid. The
 * setters write into snapshot state, so a change made after the view is attached is picked up by
 * the next recomposition of Content.
 */
package kz.garroro.core.ui.design_system.core_components.grid.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import gridmodels.GridItemClick
import app.ui.callback.ItemRenderer
import gridui.JsonUtils

/**
 * DsGrid - Class for View grid
 */
public class DsGrid @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AbstractComposeView(context, attrs) {

    private val gridData = mutableStateListOf<ItemRenderer<*>>()

    private val onClickListener = mutableStateOf<((GridItemClick) -> Unit)?>(null)

    private val fullyVisibleListener = mutableStateOf<((List<Int>) -> Unit)?>(null)

    private val fullyVisibleWithoutViewedListener = mutableStateOf<((List<Int>) -> Unit)?>(null)

    /**
     * The list is replaced by a clear and then an addAll, so later changes to the caller's
     * gridDataList do not reach the grid.
     */
    public fun setData(gridDataList: List<ItemRenderer<*>>) {
        gridData.clear()
        gridData.addAll(gridDataList)
    }

    public fun setOnClickListener(listener: ((GridItemClick) -> Unit)?) {
        onClickListener.value = listener
    }

    public fun setFullyVisibleItemListener(listener: ((List<Int>) -> Unit)?) {
        fullyVisibleListener.value = listener
    }

    public fun setFullyVisibleWithoutViewedItemListener(listener: ((List<Int>) -> Unit)?) {
        fullyVisibleWithoutViewedListener.value = listener
    }

    @Composable
    override fun Content() {
        // An empty list renders nothing; otherwise the grid gets a plain copy of the items and the
        // current click listener, which may be null.
        if (gridData.isNotEmpty()) {
            JsonUtils.Grid(
                data = gridData.toList(),
                onClick = onClickListener.value,
            )
        }
    }
}
