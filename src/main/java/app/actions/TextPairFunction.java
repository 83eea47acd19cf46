/*
 * Defers a two-string row composable until invoke gets a Composer as its first argument, ignoring
 * the second and returning Unit. Each branch passes changedFlags(1), the stored modifier, then
 * value1 and value2 in that order. Variant 0 calls ReaderUtils.TitleValueRow, 1 and 2 both call
 * AppUtilsCompose.LabelValueRow, 3 calls ActionHandler.Render, and any other value calls
 * ActionExecutorCompose.Render.
 */
package app.actions;

import reader.ReaderUtils;

import androidx.compose.runtime.Composer;
import runtime.ComposerUtils;

import androidx.compose.ui.Modifier;

import app.sheet.ActionHandler;

import app.sheets2.AppUtilsCompose;

import app.webconfig.ActionExecutorCompose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextPairFunction implements Function2 {
    public final int variant;
    public final Modifier holder;
    public final String value1;
    public final String value2;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        switch (i) {
            case 0:
                ReaderUtils.TitleValueRow(ComposerUtils.changedFlags(1), composer, this.holder, this.value1, this.value2);
                return Unit.INSTANCE;
            case 1:
                AppUtilsCompose.LabelValueRow(ComposerUtils.changedFlags(1), composer, this.holder, this.value1, this.value2);
                return Unit.INSTANCE;
            case 2:
                AppUtilsCompose.LabelValueRow(ComposerUtils.changedFlags(1), composer, this.holder, this.value1, this.value2);
                return Unit.INSTANCE;
            case 3:
                ActionHandler.Render(ComposerUtils.changedFlags(1), composer, this.holder, this.value1, this.value2);
                return Unit.INSTANCE;
            default:
                ActionExecutorCompose.Render(ComposerUtils.changedFlags(1), composer, this.holder, this.value1, this.value2);
                return Unit.INSTANCE;
        }
    }

    /**
     * In this strings-first overload, title becomes value1 and action becomes value2; the fourth
     * int is discarded and the fifth sets the variant.
     */
    public TextPairFunction(String title, String action, Modifier ui, int i, int i2) {
        this.variant = i2;
        this.value1 = title;
        this.value2 = action;
        this.holder = ui;
    }

    /**
     * This modifier-first overload follows the same storage rule: key becomes value1, value
     * becomes value2, and only the fifth int is kept.
     */
    public TextPairFunction(Modifier ui, String key, String value, int i, int i2) {
        this.variant = i2;
        this.holder = ui;
        this.value1 = key;
        this.value2 = value;
    }
}
