/*
 * Groups a list of cells with a corner style and a padding that defaults to zero on all four
 * sides. It renders by passing the list, modifier and selection handler to programs.
 */
package ui.island

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.timer.Padding as InsetPadding
import app.ui.callback.ItemRenderer
import components.programs
import app.ui.compose4.ComposeCell as UiItemSource
import app.ui.bridge2.CornersType

data class IslandUiModel (
    val uiList: List<UiItemSource>,
    val cornersType: CornersType,
    val paddingValues: InsetPadding = InsetPadding(0, 0, 0, 0)
) : ItemRenderer<String>  {

    @Composable
    override fun render(modifier: Modifier, selectHandler: (String) -> Unit) {
        programs(uiList, modifier, selectHandler)
    }
}
