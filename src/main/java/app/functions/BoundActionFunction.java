/*
 * Composable content lambda that draws a label from a fixed modifier, number, title and subtitle.
 * The two constructors differ only in parameter order and in the kind they set. The first gives
 * kind 1, which calls AppHelpers.renderNumberedLabel; the second gives kind 0, which calls
 * ReaderUtils.renderLabel. Invoke takes the Composer and an Integer argument.
 */
package app.functions;

import app.readers.ReaderUtils;

import androidx.compose.runtime.Composer;
import runtime.ComposerUtils;

import androidx.compose.ui.Modifier;

import app.bundle.AppHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BoundActionFunction implements Function2 {
    public final int kind;
    public final Modifier modifier;
    public final int number;
    public final String title;
    public final String subtitle;

    public BoundActionFunction(Modifier modifier, int number, String title, String subtitle, int extra) {
        this.kind = 1;
        this.modifier = modifier;
        this.number = number;
        this.title = title;
        this.subtitle = subtitle;
    }

    public BoundActionFunction(String title, String subtitle, Modifier modifier, int extra, int number) {
        this.kind = 0;
        this.title = title;
        this.subtitle = subtitle;
        this.modifier = modifier;
        this.number = number;
    }

    @Override
    public final Object invoke(Object fst, Object snd) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) fst;
                ((Integer) snd).getClass();
                // The flags passed on come from the constant 1 in this branch and 7 in the other,
                // never from the incoming Integer.
                int sz = ComposerUtils.changedFlags(1);
                Modifier modifier = this.modifier;
                ReaderUtils.renderLabel(sz, this.number, composer, modifier, this.title, this.subtitle);
                return Unit.INSTANCE;
            default:
                Composer composer_1 = (Composer) fst;
                ((Integer) snd).getClass();
                int flags = ComposerUtils.changedFlags(7);
                String title = this.title;
                String subtitle = this.subtitle;
                Modifier modifier_1 = this.modifier;
                // renderNumberedLabel takes the number first, whereas renderLabel takes the flags
                // first, so the two calls are not interchangeable.
                AppHelpers.renderNumberedLabel(this.number, flags, composer_1, modifier_1, title, subtitle);
                return Unit.INSTANCE;
        }
    }
}
