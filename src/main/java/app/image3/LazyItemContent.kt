package app.image3

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder

/**
 * The lazy layout item content that R8 merged into BundleUtils (Compose foundation's item
 * content factory keeping each item's saveable state by key), split out as it stood there. No
 * project file calls it; the lazy layouts run their own.
 */
object LazyItemContent {

    /**
     * Рендерит элемент ленивого списка, сохраняя его состояние по ключу [key].
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun renderWithOwner(
        itemProvider: LazyLayoutItemProvider,
        stateHolder: Any,
        index: Int,
        key: Any
    ) {
        (stateHolder as SaveableStateHolder).SaveableStateProvider(key) {
            itemProvider.Item(index, key)
        }
    }
}
