/*
 * Draws one block item as a composable lambda, choosing content by variant: 1 lays out a column of
 * action cells from the item's first transparent block, and any other value renders the message
 * bubble through ChatItemRenderer. Every branch first records in the dirty bits whether the
 * modifier changed, then either skips to the group end or renders.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.chat.ui

import androidx.compose.runtime.MutableState as c0_2
import androidx.compose.foundation.layout.Arrangement
import layout.ComposeCalls
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import app.chat.action.ActionHandler
import app.chat.messages.ChatItemRenderer
import app.messenger.item.BlockItem
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockViewType

/**
 * Composable content for a block item; [variant] selects which content is rendered.
 */
class ItemContentLambda(val item: BlockItem, val actions: ActionHandler, val offset: c0_2<Offset>, val variant: Int) : (Modifier, Composer, Int) -> Unit {

    override fun invoke(modifier: Modifier, composer: Composer, changed: Int) {
        if (variant == 0) {
            var dirty = changed
            // With bits 1 and 2 both clear, the caller gave no change info for the modifier, so
            // the composer compares it itself: 4 marks it changed, 2 unchanged.
            if ((dirty and 6) == 0) {
                dirty = dirty or if (composer.changed(modifier)) 4 else 2
            }
            // Masking with 0x13 keeps bits 0, 1 and 4. With changed = 16 and an unchanged
            // modifier, dirty is 18, so rendering is skipped when the composer allows it. With bit
            // 0 set, the result never equals 18 and the content renders.
            if ((dirty and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                ComposeCalls.compose(composer) { ChatItemRenderer(item, actions, offset).renderBubble(modifier) }
            }
        } else if (variant == 1) {
            var dirty = changed
            if ((dirty and 6) == 0) {
                dirty = dirty or if (composer.changed(modifier)) 4 else 2
            }
            if ((dirty and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // One renderer, built with false as its fourth argument, is shared by every action
                // cell.
                val renderer = ChatItemRenderer(item, actions, offset, false)
                val modifierFlags = dirty and 0xe

                // Column layout node holding the actions of the transparent block
                composer.startReplaceGroup(1227221038)
                val measurePolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                ComposeCalls.layout(Modifier, measurePolicy, layout@{ _: Composer, _: Int ->

                composer.startReplaceGroup(1104629438)
                // Only the first TRANSPARENT block counts; when there is none, cells is null and
                // the column stays empty.
                val transparentBlock = item.blocks.firstOrNull { it.view == BlockViewType.TRANSPARENT }
                val cells = transparentBlock?.parts
                composer.startReplaceGroup(1559656806)
                cells?.mapIndexed { index, cell ->
                    val action = cell.data
                    // Returning skips the closing calls at the end of the lambda, so this branch
                    // ends both replace groups itself.
                    if (action == null) {
                        // A cell without an action ends the column early.
                        composer.endReplaceGroup()
                        composer.endReplaceGroup()
                        return@layout
                    }
                    // transparentBlock is non-null here because cells were read from it.
                    ComposeCalls.compose(composer) { renderer.renderAction(action, index, transparentBlock!!, modifier) }
                }
                composer.endReplaceGroup()
                composer.endReplaceGroup()
                }, composer, 0)
                composer.endReplaceGroup()
            }
        } else {
            // Any variant other than 0 and 1 renders the same bubble as variant 0.
            var dirty = changed
            if ((dirty and 6) == 0) {
                dirty = dirty or if (composer.changed(modifier)) 4 else 2
            }
            if ((dirty and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                ComposeCalls.compose(composer) { ChatItemRenderer(item, actions, offset).renderBubble(modifier) }
            }
        }
    }
}
