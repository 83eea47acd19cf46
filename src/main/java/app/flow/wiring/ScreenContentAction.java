/*
 * Renders either an informer icon or a step row as a composable when called with a Composer,
 * returning Unit. Both constructors store into the same loosely typed fields: model holds the Step
 * or the InformerIcon, and fieldA holds the row's Function1 action or the icon's InformerSeverity.
 * invoke casts them back by variant, so variant must stay matched to what the chosen constructor
 * stored.
 */
package app.flow.wiring;

import android.os.Parcelable;

import androidx.compose.ui.Modifier;
import app.ui.models.InformerIcon;
import app.ui.models.InformerSeverity;
import app.stepper.Step;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import accessibility.AccessibilityCompat;
import app.json.JsonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentAction implements Function2 {

    // 0 renders an informer icon, otherwise a step row
    public final int variant;

    public final Modifier navigator;

    public final int resId;

    public final boolean enabled;

    public final Object fieldA;

    public final Parcelable model;

    /**
     * Step row constructor: sets variant 1, and resId is later passed as the row's second
     * argument.
     */
    public ScreenContentAction(Step step, int resId, boolean enabled, Modifier navigator, Function1 action, int elementFlags) {
        this.variant = 1;
        this.model = step;
        this.resId = resId;
        this.enabled = enabled;
        this.navigator = navigator;
        this.fieldA = action;
    }

    /**
     * Icon constructor: sets variant 0, and resId is later passed as the icon's final argument.
     */
    public ScreenContentAction(InformerIcon model, InformerSeverity fieldA, boolean enabled, Modifier navigator, int elementFlags, int resId) {
        this.variant = 0;
        this.model = model;
        this.fieldA = fieldA;
        this.enabled = enabled;
        this.navigator = navigator;
        this.resId = resId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                Composer $composer = (Composer) obj;
                // Both branches build the changed mask from the constant 1 alone, without any
                // stored flags.
                int $changed2 = RecomposeScopeImplKt.updateChangedFlags(1);
                Modifier modifier2 = this.navigator;
                int flags = this.resId;
                AccessibilityCompat.informerIcon((InformerIcon) this.model, (InformerSeverity) this.fieldA, this.enabled, modifier2, $composer, $changed2, flags);
                return Unit.INSTANCE;
            default:
                Composer $composer2 = (Composer) obj;
                int $changed4 = RecomposeScopeImplKt.updateChangedFlags(1);
                Parcelable parcelable = this.model;
                int i = this.resId;
                boolean z = this.enabled;
                Modifier modifier22 = this.navigator;
                Function1 action = (Function1) this.fieldA;
                int i2 = $changed4;
                JsonUtils.stepRow((Step) parcelable, i, z, modifier22, action, $composer2, i2);
                return Unit.INSTANCE;
        }
    }
}
