package compose.lambdas;

import F0.d_2;
import androidx.compose.runtime.Composer;

import R0.o_2;

import app.comment.model.PartCommentUiModel;

import app.keys2.ParcelHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recompose callback that re-invokes the same render function with the captured model and
 * modifier, kind 0 for the card and others for the labeled text.
 */
public final class ComposeRecomposeLambda implements Function2 {
    public final int kind;
    public final PartCommentUiModel argsHolder;
    public final o_2 modifier;
    public final int changed;

    public ComposeRecomposeLambda(PartCommentUiModel argsHolder, o_2 modifier, int changed, int kind) {
        this.kind = kind;
        this.argsHolder = argsHolder;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        int kind = this.kind;
        l_2 composer = (l_2) o1;
        ((Integer) o2).getClass();
        switch (kind) {
            case 0:
                {
                    // The low bit is forced on before the flags are passed through d_2.Y, so the
                    // re-invocation is marked with it.
                    int changedFlags = d_2.Y(this.changed | 1);
                    ParcelHelpers.RenderCard(argsHolder, modifier, composer, changedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int changedFlags = d_2.Y(this.changed | 1);
                    ParcelHelpers.RenderLabeledText(argsHolder, modifier, composer, changedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
