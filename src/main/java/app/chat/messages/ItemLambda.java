/*
 * Defers drawing one image attachment: invoke hands the captured image and Modifier to the owner's
 * renderImage with the supplied Composer. Both branches make the same call, so caseId does not
 * change the output.
 */
package app.chat.messages;

import androidx.compose.ui.Modifier;
import app.message3.ImageAttachment;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemLambda implements Function2 {
    public final int caseId;
    public final MessageAttachmentsView owner;
    public final ImageAttachment item;
    public final Modifier state;
    public final int flags;

    public ItemLambda(MessageAttachmentsView owner, ImageAttachment item, Modifier state, int flags, int id) {
        this.caseId = id;
        this.owner = owner;
        this.item = item;
        this.state = state;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int caseId = this.caseId;
        Composer $composer = (Composer)composerArg;
        ((Integer)changedArg).getClass();
        switch (caseId) {
            case 0:{
                // flags with bit 0 set, for example 4 becoming 5, passes through
                // updateChangedFlags to form the changed mask.
                int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                this.owner.renderImage(this.item, this.state, $composer, $changed);
                    return Unit.INSTANCE;
            }
            default:{
                int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                this.owner.renderImage(this.item, this.state, $composer, $changed);
                return Unit.INSTANCE;}
        }
    }
}
