/*
 * Composable lambda that renders AccessibilityCompat content from its captured enabled flag,
 * modifier and visible flag, and returns Unit.
 */
package app.formstate;

import runtime.ComposerUtils;
import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import accessibility.AccessibilityCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FormStateAction implements Function2 {
    public final boolean enabled;
    public final Modifier target;
    public final boolean visible;

    public FormStateAction(boolean enabled, Modifier target, boolean visible, int i) {
        this.enabled = enabled;
        this.target = target;
        this.visible = visible;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The line before this only casts changedArg, so a null or non-Integer second argument
        // throws there; the flags passed to render come from the constant 1, not from changedArg.
        int changed = ComposerUtils.changedFlags(1);
        Modifier target = this.target;
        boolean visible = this.visible;
        AccessibilityCompat.render(this.enabled, target, visible, composer, changed);
        // Unit.INSTANCE is the required result for a Unit-returning Kotlin lambda.
        return Unit.INSTANCE;
    }
}
