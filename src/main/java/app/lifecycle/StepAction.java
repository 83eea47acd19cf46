/*
 * Adapts a composable call to Function2, so it can be passed where a Composer and an Integer are
 * given, and picks the composable by a variant number fixed at construction. invoke casts its
 * first argument to Composer, reads the Integer and discards it, then calls one of six content
 * functions. Each call gets the stored Modifier, the Composer and a flag value from
 * RecomposeScopeImplKt.updateChangedFlags. Every branch returns Unit.INSTANCE.
 */
package app.lifecycle;

import reader.ReaderUtils;

import app.util.compose.ContextUtils;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import mvi.BitmapUtils;

import app.ui.dialog.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StepAction implements Function2 {

    // Selects which composable this instance renders
    public final int variant;

    public final Modifier receiver;

    public StepAction(Modifier modifier, int i, int i2) {
        this.variant = i2;
        this.receiver = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // If the first argument is not a Composer or the second is not an Integer, a
        // ClassCastException is thrown before any branch runs.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Variants 0 to 4 each pick one function. Any other value, 5 or a negative number for
        // example, goes to the default branch and renders ContextUtils.contextContent.
        switch (this.variant) {
            case 0:
                // Variants 0 through 3 pass 1 to updateChangedFlags, while variant 4 and the default pass 7.
                int iY = RecomposeScopeImplKt.updateChangedFlags(1);
                ReaderUtils.readerContent(this.receiver, composer, iY);
                return Unit.INSTANCE;
            case 1:
                int iY2 = RecomposeScopeImplKt.updateChangedFlags(1);
                // Variant 1 goes through the fully qualified com.bumptech.glide.d_2 class.
                com.bumptech.glide.d_2.ContentWrapper(this.receiver, composer, iY2);
                return Unit.INSTANCE;
            case 2:
                int iY3 = RecomposeScopeImplKt.updateChangedFlags(1);
                BitmapUtils.bitmapContent(this.receiver, composer, iY3);
                return Unit.INSTANCE;
            case 3:
                int iY4 = RecomposeScopeImplKt.updateChangedFlags(1);
                app.masking.ViewUtils.maskedContent(this.receiver, composer, iY4);
                return Unit.INSTANCE;
            case 4:
                int iY5 = RecomposeScopeImplKt.updateChangedFlags(7);
                ViewUtils.dialogContent(this.receiver, composer, iY5);
                return Unit.INSTANCE;
            default:
                int iY6 = RecomposeScopeImplKt.updateChangedFlags(7);
                ContextUtils.contextContent(this.receiver, composer, iY6);
                return Unit.INSTANCE;
        }
    }
}
