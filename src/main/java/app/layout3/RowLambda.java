/*
 * Restart lambda that captures every argument of FragmentLoadingHelper.render except the Composer
 * and replays them on each invoke. It stores both changed and defaults: changed goes through
 * updateChangedFlags after its lowest bit is forced on, while defaults is passed on unchanged.
 * Each invoke ignores its int argument beyond unboxing it and returns Unit.
 */
package app.layout3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.compose.ComposableContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.sheet.FragmentLoadingHelper;

public final class RowLambda implements Function2 {

    public final Modifier modifier;

    public final int count;

    public final float width;

    public final float height;

    public final float spacing;

    public final ComposableContent content;

    /**
     * The caller's changed flags, reused on every invoke rather than recomputed.
     */
    public final int changed;

    /**
     * Passed unchanged as the final argument of render.
     */
    public final int defaults;

    public RowLambda(Modifier modifier, int count, float width, float height, float spacing, ComposableContent content, int changed, int defaults) {
        this.modifier = modifier;
        this.count = count;
        this.width = width;
        this.height = height;
        this.spacing = spacing;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // OR with 1 forces the lowest bit on before updateChangedFlags: 6 becomes 7, and 7 stays 7.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        FragmentLoadingHelper.render(this.modifier, this.count, this.width, this.height, this.spacing, this.content, (Composer) obj, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
