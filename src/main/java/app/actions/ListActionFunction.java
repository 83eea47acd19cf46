/*
 * Holds a modifier and a string list. When invoke gets a Composer as its first argument, it passes
 * both to the row composable chosen by the variant, ignores the second argument and returns Unit.
 * The variant is final and set at construction, so each instance always reaches the same callee.
 */
package app.actions;

import reader.ReaderUtils;

import androidx.compose.runtime.Composer;
import runtime.ComposerUtils;

import androidx.compose.ui.Modifier;

import helpers.AppHelpersCompose;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Compose lambda rendering a list of strings: 0 text list, 1 secondary label row, any other value a
 * plain label row.
 */
public final class ListActionFunction implements Function2 {
    public final int variant;
    public final ArrayList items;
    public final Modifier owner;

    /**
     * The third int is not stored; the fourth becomes the variant.
     */
    public ListActionFunction(ArrayList arrayList, Modifier modifier2, int i, int i2) {
        this.variant = i2;
        this.items = arrayList;
        this.owner = modifier2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        ArrayList list = this.items;
        Modifier owner = this.owner;
        switch (i) {
            case 0:
                // No flags are kept by this class, so every branch passes changedFlags(1).
                ReaderUtils.TextListItem(ComposerUtils.changedFlags(1), composer, owner, list);
                return Unit.INSTANCE;
            case 1:
                AppHelpersCompose.HighlightedLabelRow(ComposerUtils.changedFlags(1), composer, owner, list);
                return Unit.INSTANCE;
            default:
                AppHelpersCompose.LabelRow(ComposerUtils.changedFlags(1), composer, owner, list);
                return Unit.INSTANCE;
        }
    }

    /**
     * Ignores its int and always selects variant 0, the ReaderUtils.TextListItem path.
     */
    public ListActionFunction(Modifier owner, ArrayList items, int i) {
        this.variant = 0;
        this.owner = owner;
        this.items = items;
    }
}
