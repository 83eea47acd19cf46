/*
 * Defers a one-string composable until invoke gets a Composer, returning Unit and ignoring the
 * second argument. Variant 0 calls ReaderUtils.SingleTextItem and any other value calls
 * UiHelpersKt.MonthLabel, both with changedFlags(1), the modifier and the text.
 */
package app.actions;

import reader.ReaderUtils;

import androidx.compose.runtime.Composer;
import runtime.ComposerUtils;

import androidx.compose.ui.Modifier;

import app.ui.helpers.UiHelpersKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SingleActionFunction implements Function2 {
    public final int variant;
    public final Modifier owner;
    public final String text;

    /**
     * The modifier-first argument order selects variant 0; the int is ignored.
     */
    public SingleActionFunction(Modifier owner, String str, int i) {
        this.variant = 0;
        this.owner = owner;
        this.text = str;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                ReaderUtils.SingleTextItem(ComposerUtils.changedFlags(1), (Composer) obj, this.owner, this.text);
                return Unit.INSTANCE;
            default:
                Composer composer = (Composer) obj;
                UiHelpersKt.MonthLabel(ComposerUtils.changedFlags(1), composer, this.owner, this.text);
                return Unit.INSTANCE;
        }
    }

    /**
     * The string-first argument order selects variant 1, the MonthLabel path; the int is ignored.
     */
    public SingleActionFunction(String action, Modifier ui, int i) {
        this.variant = 1;
        this.text = action;
        this.owner = ui;
    }
}
