/*
 * Calls ReaderUtils.Counter again with the style, modifier and flags saved at construction. The
 * class is a Function2 that takes a Composer as its first argument, ignores the second, and
 * returns Unit after the call.
 */
package app.ui.compose3;

import app.counter.CounterUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import reader.ReaderUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class FlagsContentLambda implements Function2 {
    public final int kind;
    public final CounterUiModel style;
    public final Modifier modifier;
    public final int changedFlags;
    public final int defaultFlags;

    public FlagsContentLambda(CounterUiModel style, Modifier modifier, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.style = style;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        switch (kind) {
            case 0:
                // The saved changed flags get their lowest bit set and pass through
                // updateChangedFlags before reaching Counter, while the default flags go through
                // unchanged.
                ReaderUtils.Counter(this.style, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            // This branch makes the same call as case 0, so kind has no effect on what is drawn.
            default:
                ReaderUtils.Counter(this.style, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
        }
    }
}
