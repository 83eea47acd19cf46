package ui.flow;

import androidx.compose.runtime.Composer;
import app.compose.ComposerUtils;
import app.masking.ViewUtils;
import app.ui.Modifier2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable callback that redraws one mask line with the captured value.
 */
public final class ComposeMuteLambda implements Function2 {
    public final Modifier2 modifier;
    public final long value;
    public final int changed;

    public ComposeMuteLambda(Modifier2 modifier, long value, int changed) {
        this.modifier = modifier;
        this.value = value;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Or-ing 1 into changed forces the bit the composer expects on re-entry.
        int flags = ComposerUtils.updateChangedFlags(this.changed | 1);
        ViewUtils.drawMaskLine(this.modifier, this.value, composer, flags);
        return Unit.a;
    }
}
