/*
 * Two-argument Compose callback that renders one piece of content with the Composer it is given.
 * kind picks the renderer and the expected type of content: a String label, a
 * MessageAttachmentsView caption, an IllustrationType placeholder shape, or a DsCellStyle badge
 * for any other kind. Each branch returns Unit.INSTANCE.
 */
package app.compose;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.executors.UiHelpersCompose;
import app.lambda2.BadgeConverter;
import app.chat.messages.MessageAttachmentsView;
import app.ui.compose4.DsCellStyle;
import app.ui.compose4.IllustrationType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableContent implements Function2 {
    public final int kind;
    public final Object content;
    /**
     * Bits given at construction; every call ORs in 1 and passes the result through
     * updateChangedFlags before handing it to the renderer, so changedBits 4 goes in as 5.
     */
    public final int changedBits;

    public ComposableContent(int changedBits, int kind, Object content) {
        this.kind = kind;
        this.content = content;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        int composerDepth;
        switch (kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                composerDepth = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                UiHelpersCompose.labelText((String) content, composer, composerDepth);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                composerDepth = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                ((MessageAttachmentsView) this.content).renderCaption(composer, composerDepth);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                composerDepth = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                UiHelpersCompose.placeholderShape((IllustrationType) content, composer, composerDepth);
                return Unit.INSTANCE;
            }
            default: {
                Composer p = (Composer) obj;
                ((Integer) obj2).getClass();
                composerDepth = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                BadgeConverter.render((DsCellStyle) content, p, composerDepth);
                return Unit.INSTANCE;
            }
        }
    }
}
