/*
 * Defers one of three text composables until invoke gets a Composer as its first argument; the
 * second argument is ignored and Unit is returned. Variant 0 calls ReaderUtils.TextItem, 1 calls
 * ReaderUtils.SecondaryTextItem, and any other value calls UiHelpers.showDescription, each with
 * the stored modifier, the text and changedFlags(1).
 */
package app.actions;

import reader.ReaderUtils;

import androidx.compose.runtime.Composer;
import runtime.ComposerUtils;

import androidx.compose.ui.Modifier;

import app.ui.dialog.UiHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LogActionFunction implements Function2 {
    public final int variant;
    public final Modifier.Companion dataSource;
    public final String text;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        switch (i) {
            case 0:
                ReaderUtils.TextItem(this.dataSource, this.text, composer, ComposerUtils.changedFlags(1));
                return Unit.INSTANCE;
            case 1:
                ReaderUtils.SecondaryTextItem(this.dataSource, this.text, composer, ComposerUtils.changedFlags(1));
                return Unit.INSTANCE;
            default:
                UiHelpers.showDescription(this.dataSource, this.text, composer, ComposerUtils.changedFlags(1));
                return Unit.INSTANCE;
        }
    }

    /**
     * The third int is discarded; only the fourth, the variant, affects which composable runs.
     */
    public LogActionFunction(Modifier.Companion dataSource, String text, int i, int i2) {
        this.variant = i2;
        this.dataSource = dataSource;
        this.text = text;
    }
}
