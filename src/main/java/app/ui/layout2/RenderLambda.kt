/*
 * Function object that, when called with a Composer, renders LoadingView again with the nine
 * arguments it captured. The lowest bit is set on the stored changedFlags before they are passed
 * through ComposerFlags.updateChangedFlags, and the changed argument it receives is not used.
 */
package app.ui.layout2

import ui.compose2.ComposableContent
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class RenderLambda(
    private val state: Modifier2,
    private val actions: AttributeChangeListener,
    private val handler: AccountState,
    private val width: Int,
    private val height: Int,
    private val layoutParams: ClickHandler,
    private val theme: ComposableContent,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : Lambda(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        LoadingView.render(
            state,
            actions,
            handler,
            width,
            height,
            layoutParams,
            theme,
            composer,
            ComposerFlags.updateChangedFlags(changedFlags or 1),
            defaultFlags,
        )
    }
}
