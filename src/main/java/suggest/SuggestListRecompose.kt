/*
 * Holds every SearchableList argument, its modifier included, so the composer can call the list
 * again with the same inputs; SuggestListEarlyRecompose is the form that captures no modifier.
 */
package suggest

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.util.compose.SearchableList
import runtime.ComposerUtils
import ui.suggest.model.SuggestUiModel

/** Restart block of SearchableList once it has drawn: runs it again with the captured arguments. */
class SuggestListRecompose(
    private val value: String,
    private val isVisible: Boolean,
    private val model: SuggestUiModel,
    private val modifier: Modifier,
    private val itemContent: Function2<*, *, *>,
    private val footerContent: Function2<*, *, *>,
    private val onEmpty: (() -> Unit)?,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * The composer's force argument is not read; changed or 1 sets the lowest bit before
     * ComposerUtils.changedFlags builds the flags word.
     */
    override fun invoke(composer: Composer, force: Int) = SearchableList(
        value, isVisible, model, modifier, itemContent, footerContent, onEmpty, composer,
        ComposerUtils.changedFlags(changed or 1)
    )
}
