package ui.flow;

import androidx.compose.runtime.Composer;
import app.compose.ComposerUtils;
import app.ui.Modifier2;
import app.views.ScreenViews;
import app.widgets.Widgets;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * One composable callback; variant picks which of three render calls runs.
 */
public final class ComposeActionLambda implements Function2 {
    public final int variant;
    public final Modifier2 modifier;
    public final int changed;

    /**
     * Always uses variant 0; the defaults argument is ignored.
     */
    public ComposeActionLambda(Modifier2 modifier, int changed, int defaults) {
        this.variant = 0;
        this.modifier = modifier;
        this.changed = changed;
    }

    /**
     * The marker byte only keeps this signature apart from the three-int one.
     */
    public ComposeActionLambda(Modifier2 modifier, int changed, int variant, byte marker) {
        this.variant = variant;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (variant) {
            case 0: {
                // Variant 0 passes changed as a separate argument and computes flags from 1 alone.
                int flags = ComposerUtils.updateChangedFlags(1);
                Modifier2 modifier = this.modifier;
                Widgets.render(this.changed, flags, composer, modifier);
                return Unit.a;
            }
            case 1: {
                int flags = ComposerUtils.updateChangedFlags(this.changed | 1);
                ScreenViews.showContent(this.modifier, composer, flags);
                return Unit.a;
            }
            // Any variant other than 0 or 1 shows the placeholder.
            default: {
                int flags = ComposerUtils.updateChangedFlags(this.changed | 1);
                ScreenViews.showPlaceholder(this.modifier, composer, flags);
                return Unit.a;
            }
        }
    }
}
