/*
 * Function2 adapter that, when invoked with a Composer, calls ThemeSetup.SetupTheme with the
 * stored enabled flag and content.
 */
package app.ui.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemBinder implements Function2 {

    public final boolean enabled;
    public final ComposableLambda state;

    public ItemBinder(boolean enabled, ComposableLambda content, int changed) {
        this.enabled = enabled;
        this.state = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The changed flags come from the fixed 49, not from the caller's integer, and the last
        // argument is always 0.
        ThemeSetup.INSTANCE.SetupTheme(this.enabled, this.state, composer, RecomposeScopeImplKt.updateChangedFlags(49), 0);
        return Unit.INSTANCE;
    }
}
