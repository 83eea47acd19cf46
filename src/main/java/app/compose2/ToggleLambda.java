/*
 * Compose restart lambda that re-runs a full-screen skeleton composable with the captured modifier
 * and SkeletonFullScreenModeConfig. It takes the composer from the first argument, and the second
 * argument's value is unused. An id of 0 calls D8.o_2.o, and any other id calls D8.o_2.b.
 */
package app.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Modifier;

import skeleton.SkeletonFullScreenModeConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToggleLambda implements Function2 {

    public final int id;

    public final SkeletonFullScreenModeConfig config;

    public final Modifier modifier;

    // The third argument is accepted but not stored.
    public ToggleLambda(Modifier modifier, SkeletonFullScreenModeConfig config, int flags, int id) {
        this.id = id;
        this.modifier = modifier;
        this.config = config;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (this.id) {
            case 0:
                // Both branches use the fixed mask updateChangedFlags(1) instead of any flags
                // passed at construction.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                D8.o_2.o(this.modifier, this.config, composer, changed);
                break;
            default:
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(1);
                D8.o_2.b(this.modifier, this.config, composer, changed2);
                break;
        }
        return Unit.INSTANCE;
    }
}
