package suggest

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.util.compose.SearchableList
import runtime.ComposerUtils
import ui.suggest.model.SuggestUiModel

/**
 * Restart block of SearchableList's early returns (kind 0 hidden, 1 no matches): runs it again with
 * the captured arguments; the list ignores its modifier (its slot is forced), so none is captured.
 */
class SuggestListEarlyRecompose(
    private val value: String,
    private val isVisible: Boolean,
    private val model: SuggestUiModel,
    private val itemContent: Function2<*, *, *>,
    private val footerContent: Function2<*, *, *>,
    private val onEmpty: (() -> Unit)?,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) = SearchableList(
        value, isVisible, model, Modifier, itemContent, footerContent, onEmpty, composer,
        ComposerUtils.changedFlags(changed or 1)
    )
}
