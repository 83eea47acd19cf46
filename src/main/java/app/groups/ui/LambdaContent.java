/*
 * Replays one of two composables with arguments captured at construction whenever the runtime
 * invokes this two-argument lambda. The constructor used fixes the variant. The first stores
 * items, enabled, pageState and onEvent for BitmapUtils.renderGroups. The second stores enabled, a
 * Modifier, onClick and composable content for ContextUtils.bind. Fields are typed loosely so both
 * shapes share them, and invoke casts them back by variant.
 */
package app.groups.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import mvi.BitmapUtils;
import app.widgets.ContextUtils;

import permission.banner.BaseItem;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LambdaContent implements Function2 {
    /**
     * 0 from the list constructor and 1 from the modifier constructor; invoke treats any non-zero
     * value as the second shape.
     */
    public final int variant;
    /**
     * Holds items for variant 0 and the Modifier for variant 1.
     */
    public final Object target;
    public final boolean enabled;
    /**
     * Holds pageState for variant 0 and onClick for variant 1.
     */
    public final Object extra;
    public final kotlin.Function callback;

    /**
     * flags is accepted but not stored; the force-recompose value is passed as updateChangedFlags(1) in invoke.
     */
    public LambdaContent(ArrayList items, boolean enabled, BaseItem pageState, Function1 onEvent, int flags) {
        this.variant = 0;
        this.target = items;
        this.enabled = enabled;
        this.extra = pageState;
        this.callback = onEvent;
    }

    /**
     * flags is ignored here as well; invoke forwards a fixed updateChangedFlags(3121) instead.
     */
    public LambdaContent(boolean enabled, Modifier modifier, Function0 onClick, androidx.compose.runtime.internal.ComposableLambda content, int flags) {
        this.variant = 1;
        this.enabled = enabled;
        this.target = modifier;
        this.extra = onClick;
        this.callback = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                ((Number) obj2).intValue();
                // The incoming changed mask is read but not forwarded; updateChangedFlags(1) is passed instead.
                BitmapUtils.renderGroups((ArrayList) this.target, this.enabled, (BaseItem) this.extra, (Function1) this.callback, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                ContextUtils.bind(this.enabled, (Modifier) this.target, (Function0) this.extra, (androidx.compose.runtime.internal.ComposableLambda) this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(3121));
                return Unit.INSTANCE;
        }
    }
}
