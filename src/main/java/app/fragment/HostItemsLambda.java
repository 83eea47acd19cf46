/*
 * A composable restart block that redraws a RegionFragment list with the captured items. Variant 0
 * renders suggestions; any other variant renders the region list.
 */
package app.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HostItemsLambda implements Function2 {
    public final int variant;
    /**
     * The same list instance is handed to whichever render method the variant picks.
     */
    public final List items;
    public final RegionFragment host;
    public final int index;

    public HostItemsLambda(RegionFragment host, List items, int index, int variant) {
        this.variant = variant;
        this.host = host;
        this.items = items;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        final Composer composer = (Composer)composerArg;
        switch(this.variant) {
            default: {
                // index is ORed with 1 before updateChangedFlags, so the low bit is always set;
                // for index 4 the value passed in is 5.
                final int changed = RecomposeScopeImplKt.updateChangedFlags(this.index | 1);
                this.host.renderRegionList(this.items, composer, changed);
                return Unit.INSTANCE;
            }
            case 0: {
                // Same flag derivation as the default branch, so both render methods receive
                // identical changed flags for the same index.
                final int changed = RecomposeScopeImplKt.updateChangedFlags(this.index | 1);
                this.host.renderSuggestions(this.items, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
