/*
 * Calls a text composable again with a saved string, color and modifier. Kind 0 calls
 * ReaderUtils.ColoredText and any other kind calls AppUtilsCompose.OptionalText, with the Composer
 * taken from the first invoke argument.
 */
package app.ui.compose3;

import app.sheets2.AppUtilsCompose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import reader.ReaderUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class SwitchableContentLambda implements Function2 {
    public final int kind;
    public final String text;
    public final long color;
    public final Modifier modifier;

    public SwitchableContentLambda(String text, long color, Modifier modifier, int changedFlags, int kind) {
        this.kind = kind;
        this.text = text;
        this.color = color;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                // Both branches pass updateChangedFlags(1) instead of any saved flags, and both
                // ignore the second invoke argument.
                ReaderUtils.ColoredText(this.text, this.color, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                AppUtilsCompose.OptionalText(this.text, this.color, this.modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
