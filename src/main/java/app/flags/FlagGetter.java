/*
 * Boolean getter over a PlainItem's selection mode: kind 0 returns the negation of isSelectedMode
 * and any other kind returns it unchanged, read fresh on each invoke and boxed.
 */
package app.flags;

import app.messenger.item.PlainItem;

import kotlin.jvm.functions.Function0;

public final class FlagGetter implements Function0 {

    public final int kind;
    public final PlainItem owner;

    public FlagGetter(PlainItem owner_, int kind_) {
        this.kind = kind_;
        this.owner = owner_;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return !this.owner.isSelectedMode();
            default:
                return this.owner.isSelectedMode();
        }
    }
}
