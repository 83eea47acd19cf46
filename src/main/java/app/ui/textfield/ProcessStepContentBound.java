/*
 * Builds the full-width, padded input field for a process step and routes its value changes
 * through a remembered wrapper. On invoke it reads the boolean held in valueState and derives
 * enabled and error from the model's status. It then picks padding from dimension resources or
 * zero and calls ViewUtils.inputFieldLayout with these values and the stored slots and callbacks.
 * onValueChange is wrapped in a ProcessValueChange together with valueState. The wrapper lives in
 * a remembered slot and is rebuilt only when the composer reports that onValueChange changed or
 * when nothing is stored there yet.
 */
package app.ui.textfield;

import B0.C0_2;

import E1.L_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import androidx.compose.ui.Modifier;

import app.functions2.TriFunction;
import app.input.model.BaseInputUiModel;
import app.input.model.ErrorState;
import app.input.model.InactiveState;
import app.input.model.ParcelableResult;

import components.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.layout.PaddingValues;
import layout.ComposeCalls;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;

public final class ProcessStepContentBound implements Function2 {

    /**
     * Must hold a non-null Boolean, because invoke unboxes its value with a direct cast.
     */
    public final MutableState valueState;
    public final BaseInputUiModel state;
    public final Modifier.Companion modifier;
    public final String stepId;
    public final L_2 details;
    public final androidx.compose.foundation.interaction.InteractionSource interactionSource;
    public final C0_2 leadingItem;
    public final C0_2 trailingItem;
    public final KeyboardOptions textStyle;
    public final KeyboardActions colors;
    public final boolean hasBorder;
    public final u0.d_2 shape;
    public final TriFunction startSlot;
    public final TriFunction endSlot;
    public final Function1 onValueChange;
    public final Function1 onAction;

    public ProcessStepContentBound(MutableState valueState, BaseInputUiModel state, Modifier.Companion modifier, String stepId, L_2 details, androidx.compose.foundation.interaction.InteractionSource interactionSource, C0_2 leadingItem, C0_2 trailingItem, KeyboardOptions textStyle, KeyboardActions colors, boolean hasBorder, u0.d_2 shape, TriFunction startSlot, TriFunction endSlot, Function1 onValueChange, Function1 onAction) {
        this.valueState = valueState;
        this.state = state;
        this.modifier = modifier;
        this.stepId = stepId;
        this.details = details;
        this.interactionSource = interactionSource;
        this.leadingItem = leadingItem;
        this.trailingItem = trailingItem;
        this.textStyle = textStyle;
        this.colors = colors;
        this.hasBorder = hasBorder;
        this.shape = shape;
        this.startSlot = startSlot;
        this.endSlot = endSlot;
        this.onValueChange = onValueChange;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        Composer composerImpl;
        // Skips only when the int's low two bits equal 2 and the composer reports skipping; then
        // skipToGroupEnd takes the place of all of the work below.
        if ((((Number) p2).intValue() & 3) == 2 && (composerImpl = composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            boolean value = (Boolean) valueState.getValue();
            ParcelableResult status = state.status;
            // Any status other than InactiveState counts as enabled, and only ErrorState counts as
            // an error, so an ErrorState status yields enabled true and isError true together.
            boolean enabled = !(status instanceof InactiveState);
            boolean isError = status instanceof ErrorState;
            Modifier fillModifier = androidx.compose.foundation.layout.SizeKt.fillMaxWidth(modifier, 1.0F);
            Composer group = composer;
            // The dimensionResource reads happen only inside this group, so the two padding
            // branches differ only within it.
            group.startReplaceGroup(-1041090299);
            PaddingValues padding;
            // dimension-based padding only when the model asks for it
            if (state.withPadding) {
                // Top, bottom and the horizontal sides come from three resources; start and end
                // read the same one, so left and right padding always match.
                float top = androidx.compose.ui.res.PrimitiveResources_androidKt.dimensionResource(2131165279, group, 0);
                float bottom = androidx.compose.ui.res.PrimitiveResources_androidKt.dimensionResource(2131165276, group, 0);
                float start = androidx.compose.ui.res.PrimitiveResources_androidKt.dimensionResource(2131165198, group, 0);
                float end = androidx.compose.ui.res.PrimitiveResources_androidKt.dimensionResource(2131165198, group, 0);
                // ComposeCalls.paddingValues takes start, top, end and bottom in that order, which
                // differs from the order of the reads above.
                padding = ComposeCalls.paddingValues(start, top, end, bottom);
            } else {
                float zero = 0;
                // Without withPadding, all four sides are zero and only the full-width modifier
                // has any effect.
                padding = ComposeCalls.paddingValues(zero, zero, zero, zero);
            }
            group.endReplaceGroup();
            // Padding is applied after fillMaxWidth, so it is taken out of the full width rather
            // than added to it.
            Modifier paddedModifier = androidx.compose.foundation.layout.PaddingKt.padding(fillModifier, padding);
            group.startReplaceGroup(1266396599);
            boolean changed = group.changed(onValueChange);
            Object remembered = group.rememberedValue();
            // Reuses the earlier wrapper unless onValueChange differs from the one seen last time
            // or the slot is still empty, as on the first composition.
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ProcessValueChange(0, valueState, onValueChange);
                group.updateRememberedValue(remembered);
            }
            Function1 valueChange = (Function1) remembered;
            group.endReplaceGroup();
            // The Boolean read from valueState during composition is passed, rather than the state
            // object, so a new value recomposes this content and reaches the field.
            ViewUtils.inputFieldLayout(stepId, state, details, interactionSource, value, leadingItem, trailingItem, textStyle, colors, enabled, isError, hasBorder, shape, paddedModifier, startSlot, endSlot, valueChange, onAction, group, 3072);
        }
        return Unit.INSTANCE;
    }
}
