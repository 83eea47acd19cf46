/*
 * Compose restart lambda that calls ViewUtils.drawMask with the captured modifier and three long
 * values in s0, s1, s2 order. Unlike ComposeMuteLambda it keeps no changed value: the flags always
 * come from updateChangedFlags(1).
 */
package ui.flow;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.masking.ViewUtils;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeSetupLambda implements Function2 {
    public final Modifier modifier;
    public final long s0;
    public final long s1;
    public final long s2;

    /**
     * The defaults argument is accepted but not stored.
     */
    public ComposeSetupLambda(Modifier modifier, long s0, long s1, long s2, int defaults) {
        this.modifier = modifier;
        this.s0 = s0;
        this.s1 = s1;
        this.s2 = s2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        ViewUtils.drawMask(this.modifier, this.s0, this.s1, this.s2, composer, flags);
        return Unit.INSTANCE;
    }
}
