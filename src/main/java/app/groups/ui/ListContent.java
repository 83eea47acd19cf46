/*
 * Replays BitmapUtils.renderList with the four values captured at construction each time the
 * runtime invokes this lambda, so a composable call can be rerun with the same arguments on
 * recomposition.
 */
package app.groups.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import mvi.BitmapUtils;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListContent implements Function2 {
    /**
     * The list is stored as given and handed on as is, so later changes made to it elsewhere are
     * visible to the next invocation.
     */
    public final ArrayList items;
    public final boolean showHeader;
    public final boolean enabled;
    public final Function1 onEvent;

    public ListContent(ArrayList items, boolean showHeader, boolean enabled, Function1 onEvent, int flags) {
        this.items = items;
        this.showHeader = showHeader;
        this.enabled = enabled;
        this.onEvent = onEvent;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The caller's changed mask is discarded and updateChangedFlags(1) forwarded in its place; flags from the
        // constructor is unused.
        BitmapUtils.renderList(this.items, this.showHeader, this.enabled, this.onEvent, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
