/*
 * Draws one of two composables when Compose invokes it with a Composer as the first argument. Kind
 * 0 shows OptionalText for a String target, and any other kind shows showTimeLeft for an
 * ActionHandler target, each with the stored delay. Each branch casts target to the type it needs,
 * so a mismatched target throws ClassCastException. Both branches return Unit.
 */
package app.ui.dropdown;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import app.sheets2.AppUtilsCompose;

import androidx.compose.ui.Modifier;

import actions.ActionHandler;

import util.UiHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Composable lambda; {@code kind} selects which content is drawn. */
public final class ActionLambda implements Function2 {
    public final int kind;
    public final Object target;
    public final long delay;

    public ActionLambda(Object target, long delay, int color, int kind) {
        this.kind = kind;
        this.target = target;
        this.delay = delay;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        int changed;
        Composer composer;
        switch (this.kind) {
            case 0: {
                composer = (Composer) p1;
                // The changed flags come from the constant 1 through the Compose runtime rather
                // than from the caller's second argument.
                changed = RecomposeScopeImplKt.updateChangedFlags(1);
                AppUtilsCompose.OptionalText((String) this.target, this.delay, Modifier.Companion, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                composer = (Composer) p1;
                changed = RecomposeScopeImplKt.updateChangedFlags(1);
                UiHelpers.showTimeLeft((ActionHandler) this.target, this.delay, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
