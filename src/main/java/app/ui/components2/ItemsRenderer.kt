/*
 * Item content for a lazy list that ignores its scope and index and calls
 * EventRepository.render(false, composer, 0, 1) for each item.
 */
package app.ui.components2

import kotlin.jvm.functions.Function4 as QuadFunction
import androidx.compose.runtime.Composer as UiComposer
import androidx.compose.foundation.lazy.LazyItemScope as ItemScope

class ItemsRenderer : QuadFunction<ItemScope, Int, UiComposer, Int, Unit> {
    companion object {
        val instance = ItemsRenderer()
    }

    override fun invoke(scope: ItemScope, index: Int, composer: UiComposer, mask: Int) {
        // Skips only when bit 0x80 is set, bit 0x01 is clear and the composer allows it.
        if ((mask and 0x81) == 128 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            EventRepository.render(false, composer, 0, 1)
        }
    }
}
