/*
 * Wraps a rendering call as a two-argument function that takes a Composer, so Compose can store it
 * and invoke it later. It captures a Modifier, a BadgeProductUiModel and an int at construction
 * and passes them, with the Composer, to JsonUtils.render on each invocation.
 */
package app.compose4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.util.json.JsonUtils;
import badge2.BadgeProductUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScopedInvoker implements Function2 {
    public final int kind;
    public final Modifier viewModel;
    public final BadgeProductUiModel scope;
    public final int index;

    public ScopedInvoker(Modifier modifier2, BadgeProductUiModel badgeProductUiModel, int i, int i2, int i3) {
        this.kind = i3;
        this.viewModel = modifier2;
        this.scope = badgeProductUiModel;
        this.index = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Every branch makes the same render call, so the result does not depend on kind; each
        // returns Unit.INSTANCE because Function2 must return a value.
        switch (this.kind) {
            case 0:
                JsonUtils.render(this.viewModel, this.scope, composer, RecomposeScopeImplKt.updateChangedFlags(1), this.index);
                return Unit.INSTANCE;
            case 1:
                JsonUtils.render(this.viewModel, this.scope, composer, RecomposeScopeImplKt.updateChangedFlags(1), this.index);
                return Unit.INSTANCE;
            default:
                JsonUtils.render(this.viewModel, this.scope, composer, RecomposeScopeImplKt.updateChangedFlags(1), this.index);
                return Unit.INSTANCE;
        }
    }
}
