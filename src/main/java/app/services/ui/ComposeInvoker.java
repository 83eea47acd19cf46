/*
 * Packages a flag, a Function0 and a ComposableLambda into a Function2 that Compose calls with a
 * Composer, and forwards them to one of two ToggleContent functions chosen by kind. Kind 0 goes to
 * ViewUtils with changed flags built from 385. Every other kind goes to AccessibilityCompat with
 * flags built from 3505. The changed argument of invoke is ignored.
 */
package app.services.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import Q4.ViewUtils;

import calendar2.ContentCache;

import s7.AccessibilityCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeInvoker implements Function2 {

    public final Function0 block;
    public final int kind;
    public final boolean flag;
    public final ComposableLambda content;

    /**
     * The changed parameter is not stored; invoke supplies constant flags instead.
     */
    public ComposeInvoker(boolean flag, Function0 block, ComposableLambda content, int changed, int kind) {
        this.kind = kind;
        if (kind == 1) {
            // reads ContentCache so that its static state is set up
            ComposableLambda cachedContent = ContentCache.composableLambda;
        }
        this.flag = flag;
        this.block = block;
        this.content = content;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        Function0 callback = this.block;
        boolean enabled = this.flag;
        ComposableLambda composable = this.content;
        Composer currentComposer = (Composer) composer;
        switch (kind) {
            case 0:
                ViewUtils.ToggleContent(enabled, callback, composable, currentComposer, RecomposeScopeImplKt.updateChangedFlags(385));
                break;
            default:
                int flags = RecomposeScopeImplKt.updateChangedFlags(3505);
                // This ContentCache read runs for every non-zero kind, not only kind 1.
                ComposableLambda cachedContent = ContentCache.composableLambda;
                AccessibilityCompat.ToggleContent(enabled, callback, composable, currentComposer, flags);
                break;
        }
        return Unit.INSTANCE;
    }
}
