/*
 * Wraps a BlockItem as a no-argument Kotlin function that reports whether the item is in selected
 * mode; every kind value gives the same answer.
 */
package GA;

import app.messenger.item.BlockItem;

import kotlin.jvm.functions.Function0;

public final class ValueGetter implements Function0 {
    public final int kind;
    public final BlockItem source;

    public ValueGetter(BlockItem source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.source.isSelectedMode();
            default:
                return this.source.isSelectedMode();
        }
    }
}
