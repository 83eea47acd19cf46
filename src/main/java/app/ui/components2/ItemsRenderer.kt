package app.ui.components2

import app.functions2.QuadFunction
import composition.UiComposer
import composition.UiComposerImpl
import listscope.ItemScope

class ItemsRenderer : QuadFunction<ItemScope, Int, UiComposer, Int, Unit> {
    companion object {
        val instance = ItemsRenderer()
    }

    override fun invoke(scope: ItemScope, index: Int, composer: UiComposer, mask: Int) {
        // Bit 7 marks the inputs unchanged and bit 0 is clear; only then can this item be skipped.
        // The index is not used.
        if ((mask and 0x81) == 128 && (composer as UiComposerImpl).isSkipping()) {
            composer.skipGroup()
        } else {
            // Every item draws the same non-emphasised row, whatever its index.
            EventRepository.render(false, composer, 0, 1)
        }
    }
}
