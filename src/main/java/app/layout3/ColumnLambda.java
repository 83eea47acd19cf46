/*
 * Restart lambda for a composable. It captures modifier, spacing, padding and content, and when
 * invoked with a Composer and an int it calls ChipsRow.render with them in that order. The int
 * argument is only unboxed, and the changed value given to the constructor is not kept.
 */
package app.layout3;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;

import app.compose.ComposableContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.sheet.ChipsRow;

public final class ColumnLambda implements Function2 {

    public final ComposableContent content;

    public final Modifier modifier;

    public final float spacing;

    public final float padding;

    public ColumnLambda(Modifier modifier, float spacing, float padding, ComposableContent content, int changed) {
        this.modifier = modifier;
        this.spacing = spacing;
        this.padding = padding;
        this.content = content;
    }

    /**
     * Throws ClassCastException if obj is not a Composer or obj2 is not a Number.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // this call site always passes the same change flags
        int flags = RecomposeScopeImplKt.updateChangedFlags(3073);
        ChipsRow.render(this.modifier, this.spacing, this.padding, this.content, (Composer) obj, flags);
        return Unit.INSTANCE;
    }
}
