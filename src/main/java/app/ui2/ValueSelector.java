/*
 * Zero-argument function that reads one property of a TitleUiModel on each call, chosen by
 * selector.
 */
package app.ui2;

import kotlin.jvm.functions.Function0;

import ui.model.TitleUiModel;

public final class ValueSelector implements Function0 {
    public final TitleUiModel model;
    public final int selector;

    public ValueSelector(TitleUiModel model, int selector) {
        this.selector = selector;
        this.model = model;
    }

    @Override
    public final Object invoke() {
        // Selector 0 yields getSize(); any other value, such as 1 or -1, yields getModification().
        switch (this.selector) {
            case 0:
                return this.model.getSize();
            default:
                return this.model.getModification();
        }
    }
}
