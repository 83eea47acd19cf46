/*
 * Function2 that captures a modifier, a variant, three sizes, a content lambda and change flags.
 * When called with a Composer, it passes them on to ColorTheme.contentSlot, so the same slot call
 * can be repeated with identical inputs.
 */
package app.compose.slot;

import app.sheet.ColorTheme;

import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class ContentSlotLambda implements Function2 {
    public final ComposableLambda content;
    public final int changedFlags;
    public final Modifier modifier;
    public final int variant;
    public final float firstSize;
    public final float secondSize;
    public final float thirdSize;

    public ContentSlotLambda(Modifier modifier, int variant, float firstSize, float secondSize, float thirdSize, ComposableLambda content, int changedFlags) {
        this.content = content;
        this.changedFlags = changedFlags;
        this.modifier = modifier;
        this.variant = variant;
        this.firstSize = firstSize;
        this.secondSize = secondSize;
        this.thirdSize = thirdSize;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 1 is forced on before the flags are updated. Example: stored flags 4 become 5.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int variant = this.variant;
        Modifier modifier = this.modifier;
        ColorTheme.contentSlot(modifier, variant, this.firstSize, this.secondSize, this.thirdSize, this.content, composer, flags);
        return Unit.INSTANCE;
    }
}
