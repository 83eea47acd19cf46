/*
 * Composable body that emits a full-width, horizontally padded row holding one input cell per
 * entry in characters. The gap between cells is looked up from a dimension chosen by the current
 * integer state. Each cell gets the focus requester at its own index, a remembered input callback
 * and a remembered action callback, and a flag marking it current when it is the first space.
 * cellStates must have at least as many entries as characters, or the index lookup throws.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.ui.compose6

import app.ui.list2.ActionLambda
import cellcallbacks.CellInputCallback
import codeinput.UiHelpers
import components.ComponentConfig
import layout.SpacerComposable
import androidx.compose.ui.focus.FocusRequester
import graphics.ShapeStyle
import androidx.compose.foundation.layout.Arrangement
import layout.ComposeCalls
import androidx.compose.runtime.IntState as ComposeState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer.Companion as ComposerConstants
import state.DayList
import styles.CodeCharacterRowStyle
import text.TextStyle
import uicore.AlignmentConstants
import androidx.compose.ui.Modifier.Companion as ModifierCompanion
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

// Lays out one cell per character of the code in a row.
class CodeCharacterRow(
    val state: ComposeState,
    val characters: DayList,
    val cellStates: List<FocusRequester>,
    val style: CodeCharacterRowStyle,
    val widthPx: Long,
    val heightPx: Long,
    val textStyle: ShapeStyle,
    val foregroundStyle: TextStyle,
    val spacing: Long,
    val brush: ComponentConfig,
    val onChange: Function1<Char, kotlin.Unit>,
) : Function2<Composer, Int, kotlin.Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // A value of 2 in the low two bits means nothing changed, so the row is skipped whenever
        // the composer allows it.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = ModifierCompanion.fillMaxWidth(1.0f).padding(
                horizontal = SpacerComposable.dimension(composer, 2131165198).dp
            )
            val mode = state.intValue
            // The cell spacing depends on the current state value.
            val measurePolicy = ComposeCalls.rowMeasurePolicy(
                Arrangement.spacedBy(
                    SpacerComposable.dimension(
                        composer,
                        if (mode != 4) (if (mode != 6) 2131165278 else 2131165277) else 2131165279
                    ).dp,
                    AlignmentConstants.horizontalAlignment
                ),
                AlignmentConstants.verticalAlignment, composer, 48
            )
            val composerImpl = composer
            // The content ignores its own parameters and composes through the captured composer.
            ComposeCalls.layout(modifier, measurePolicy, { _: Composer, _: Int ->
            composerImpl.startReplaceGroup(1038637997)
            characters.forEachIndexed { index, character ->
                val text = if (character == ' ') "" else character.toString()
                val focusRequester = cellStates[index]
                // The first empty cell is the current one.
                val isCurrent = index == characters.indexOfFirst { it == ' ' }

                composerImpl.startReplaceGroup(-1226826869)
                // Plain or rather than || makes every changed call run, so each of these values is
                // recorded for the next comparison.
                val inputInvalid = composerImpl.changed(index) or composerImpl.changed(characters) or
                    composerImpl.changed(onChange)
                var onInput = composerImpl.rememberedValue()
                // Empty means nothing is stored yet, as on the first composition, so the callback
                // is created then too.
                if (inputInvalid || onInput === ComposerConstants.Empty) {
                    onInput = CellInputCallback(index, characters, onChange, 8)
                    composerImpl.updateRememberedValue(onInput)
                }
                composerImpl.endReplaceGroup()

                composerImpl.startReplaceGroup(-1226820984)
                val actionInvalid = composerImpl.changed(index) or composerImpl.changed(characters) or
                    // changedInstance compares the requester list by identity, not by contents.
                    composerImpl.changedInstance(cellStates)
                var onCellAction = composerImpl.rememberedValue()
                if (actionInvalid || onCellAction === ComposerConstants.Empty) {
                    onCellAction = ActionLambda(index, characters, cellStates)
                    composerImpl.updateRememberedValue(onCellAction)
                }
                composerImpl.endReplaceGroup()

                UiHelpers.characterCell(
                    text, focusRequester, style, widthPx, heightPx, textStyle, foregroundStyle, spacing,
                    isCurrent, brush, onInput as Function1<*, *>, onCellAction as Function0<*>, composer, 0
                )
            }
            composerImpl.endReplaceGroup()
            }, composerImpl, 0)
        }
    }
}
