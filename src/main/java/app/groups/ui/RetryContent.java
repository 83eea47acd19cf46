/*
 * Replays BitmapUtils.renderContent with the captured pageState and onEvent each time the runtime
 * invokes this two-argument lambda, forwarding a mask derived from changedFlags.
 */
package app.groups.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import mvi.BitmapUtils;

import permission.banner.BaseItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RetryContent implements Function2 {
    public final int variant;
    public final int changedFlags;
    public final BaseItem pageState;
    public final Function1 onEvent;

    public RetryContent(BaseItem pageState, Function1 onEvent, int changedFlags, int variant) {
        this.variant = variant;
        this.pageState = pageState;
        this.onEvent = onEvent;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        int changedFlags = this.changedFlags;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Both branches make the identical call, so variant does not change behaviour.
        switch (variant) {
            case 0:
                // changedFlags is OR-ed with 1 before updateChangedFlags, so 0 becomes 1 and 6
                // becomes 7; the mask passed to invoke is read but not used.
                BitmapUtils.renderContent(this.pageState, this.onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            default:
                BitmapUtils.renderContent(this.pageState, this.onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
