/*
 * Defers a caption composable until invoke gets a Composer as its first argument, ignoring the
 * second and returning Unit. The variant fixed by the constructor picks the callee: 0 calls
 * ReaderUtils.CaptionItem, and any other value calls CaptionText.showCaption.
 */
package app.actions;

import reader.ReaderUtils;

import androidx.compose.runtime.Composer;
import runtime.ComposerUtils;

import androidx.compose.ui.Modifier;

import util.CaptionText;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IntActionFunction implements Function2 {
    public final int variant;
    public final int flags;
    public final Modifier.Companion owner;
    public final String text;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        switch (i) {
            case 0:
                // Both branches set bit 0 of the stored flags before ComposerUtils.changedFlags
                // sees them, so flags 4 arrive as changedFlags(5).
                ReaderUtils.CaptionItem(this.owner, this.text, composer, ComposerUtils.changedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                CaptionText.showCaption(this.owner, this.text, composer, ComposerUtils.changedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }

    public IntActionFunction(Modifier.Companion owner, String text, int i, int i2) {
        this.variant = i2;
        this.owner = owner;
        this.text = text;
        this.flags = i;
    }
}
