/*
 * Compose restart lambda that calls ViewUtils.drawMaskLine again with the captured modifier and
 * long value. The stored changed value has bit 0 forced on before it passes through
 * updateChangedFlags. The Integer second argument is unboxed and discarded.
 */
package ui.flow;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.masking.ViewUtils;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeMuteLambda implements Function2 {
    public final Modifier modifier;
    public final long value;
    public final int changed;

    public ComposeMuteLambda(Modifier modifier, long value, int changed) {
        this.modifier = modifier;
        this.value = value;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // For example, changed 0 gives updateChangedFlags(1), and changed 4 gives
        // updateChangedFlags(5).
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ViewUtils.drawMaskLine(this.modifier, this.value, composer, flags);
        return Unit.INSTANCE;
    }
}
