/*
 * A two-argument Compose callback that re-invokes one of two composables with a captured model,
 * modifier and change flags. Kind 0 calls RenderCard and any other kind calls RenderLabeledText.
 * Both receive the Composer passed as the first argument and flags derived from the stored changed
 * value. The second argument is only null-checked.
 */
package compose.lambdas;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import app.comment.model.PartCommentUiModel;

import app.keys2.ParcelHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeRecomposeLambda implements Function2 {
    public final int kind;
    public final PartCommentUiModel argsHolder;
    public final Modifier modifier;
    public final int changed;

    public ComposeRecomposeLambda(PartCommentUiModel argsHolder, Modifier modifier, int changed, int kind) {
        this.kind = kind;
        this.argsHolder = argsHolder;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        int kind = this.kind;
        // The first argument must be a Composer and the second a non-null Integer; otherwise the
        // cast or the getClass call throws.
        Composer composer = (Composer) o1;
        ((Integer) o2).getClass();
        switch (kind) {
            case 0:
                {
                    // The low bit is forced on before the flags are passed through updateChangedFlags, so the
                    // re-invocation is marked with it.
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    ParcelHelpers.RenderCard(argsHolder, modifier, composer, changedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // The flag derivation matches case 0; for example, a stored changed value of 6
                    // becomes 6 | 1 = 7 before updateChangedFlags.
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    ParcelHelpers.RenderLabeledText(argsHolder, modifier, composer, changedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
