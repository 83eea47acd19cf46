/*
 * Function2 called with a Composer and an Integer that draws a reply part again through
 * ContentRenderers.renderData. It uses the model, modifier and change flags stored at
 * construction. Both actionId branches do the same thing, so actionId does not change the output.
 */
package app.compose.actionbar;

import app.reply.PartReplyUiModel;
import app.sheet.ContentRenderers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class ActionBarLambda implements Function2 {
    public final int actionId;
    public final int changedFlags;
    public final PartReplyUiModel model;
    public final Modifier modifier;

    public ActionBarLambda(PartReplyUiModel partReplyUiModel, Modifier modifier2, int changedFlags, int actionId) {
        this.actionId = actionId;
        this.changedFlags = changedFlags;
        this.model = partReplyUiModel;
        this.modifier = modifier2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.actionId;
        Modifier modifier2 = this.modifier;
        PartReplyUiModel partReplyUiModel = this.model;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // Bit 1 is set on the stored flags before the reply part is composed again.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ContentRenderers.INSTANCE.renderData(partReplyUiModel, modifier2, composer, flags);
                return Unit.INSTANCE;
            default:
                // Example: stored flags 4 become 5 before updateChangedFlags runs, just as in the
                // branch above.
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ContentRenderers.INSTANCE.renderData(partReplyUiModel, modifier2, composer, flags2);
                return Unit.INSTANCE;
        }
    }
}
