/*
 * Compose restart lambda that re-invokes one of three composables with the stored modifier and
 * changed value. variant 0 calls Widgets.render, 1 calls ScreenViews.showContent, and any other
 * value calls ScreenViews.showPlaceholder. The Integer second argument is unboxed but otherwise
 * ignored.
 */
package ui.flow;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.views.ScreenViews;
import app.widgets.Widgets;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeActionLambda implements Function2 {
    public final int variant;
    public final Modifier modifier;
    public final int changed;

    /**
     * The defaults argument is not stored, so this constructor always selects variant 0.
     */
    public ComposeActionLambda(Modifier modifier, int changed, int defaults) {
        this.variant = 0;
        this.modifier = modifier;
        this.changed = changed;
    }

    /**
     * The byte parameter gives this overload a signature distinct from the three-int one; the
     * caller chooses variant here.
     */
    public ComposeActionLambda(Modifier modifier, int changed, int variant, byte marker) {
        this.variant = variant;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (variant) {
            case 0: {
                // Variant 0 passes updateChangedFlags(1) as the flags and hands the stored changed
                // value to render as a separate first argument.
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                Modifier modifier = this.modifier;
                Widgets.render(this.changed, flags, composer, modifier);
                return Unit.INSTANCE;
            }
            case 1: {
                // ORing 1 forces bit 0 on before updateChangedFlags; for example, changed 6
                // becomes 7.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ScreenViews.showContent(this.modifier, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ScreenViews.showPlaceholder(this.modifier, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
