/*
 * Renders an informer model as a composable when called with a Composer, returning Unit. The
 * variant decides whether it delegates to AccessibilityCompat's card, banner or row function. The
 * model, the modifier and the success and cancel callbacks pass through unchanged; the branches
 * differ only in how stepFlags reaches the callee.
 */
package app.flow.wiring;

import androidx.compose.ui.Modifier;
import app.ui.models.InformerUiModel;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import accessibility.AccessibilityCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FlowStepAction implements Function2 {

    // Selects which informer composable is rendered: 0 card, 1 banner, otherwise row
    public final int variant;

    public final Modifier navigator;

    public final Function0 onSuccess;

    public final Function0 onCancel;

    public final int stepFlags;

    public final InformerUiModel flow;

    /**
     * This constructor always selects the banner variant and stores stepFlags for the banner's
     * trailing argument.
     */
    public FlowStepAction(InformerUiModel flow, Modifier navigator, Function0 onSuccess, Function0 onCancel, int changedFlags, int stepFlags) {
        this.variant = 1;
        this.flow = flow;
        this.navigator = navigator;
        this.onSuccess = onSuccess;
        this.onCancel = onCancel;
        this.stepFlags = stepFlags;
    }

    /**
     * The trailing byte only makes this signature differ from the other constructor; here the
     * variant is taken as given.
     */
    public FlowStepAction(InformerUiModel flow, Modifier navigator, Function0 onSuccess, Function0 onCancel, int stepFlags, int variant, byte marker) {
        this.variant = variant;
        this.flow = flow;
        this.navigator = navigator;
        this.onSuccess = onSuccess;
        this.onCancel = onCancel;
        this.stepFlags = stepFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        switch (this.variant) {
            case 0: {
                // The changed mask is stepFlags with its lowest bit set, then passed through
                // updateChangedFlags; for stepFlags 6 that gives 7 before the update.
                int $changed2 = RecomposeScopeImplKt.updateChangedFlags(this.stepFlags | 1);
                InformerUiModel currentFlow = this.flow;
                AccessibilityCompat.informerCard(currentFlow, navigator, this.onSuccess, this.onCancel, $composer, $changed2);
                return Unit.INSTANCE;
            }
            case 1: {
                // The banner gets a fixed mask built from 1, and stepFlags goes separately as its
                // last argument rather than being merged into the mask.
                int $changed2 = RecomposeScopeImplKt.updateChangedFlags(1);
                InformerUiModel currentFlow = this.flow;
                AccessibilityCompat.informerBanner(currentFlow, navigator, this.onSuccess, this.onCancel, $composer, $changed2, this.stepFlags);
                return Unit.INSTANCE;
            }
            default: {
                int $changed2 = RecomposeScopeImplKt.updateChangedFlags(this.stepFlags | 1);
                InformerUiModel currentFlow = this.flow;
                AccessibilityCompat.informerRow(currentFlow, navigator, this.onSuccess, this.onCancel, $composer, $changed2);
                return Unit.INSTANCE;
            }
        }
    }
}
