package app.ui.textfield;

import B0.C0_2;

import E1.L_2;

import F0.c0_2;
import F0.p_2;

import R0.l_2;
import R0.o_2;

import app.functions2.TriFunction;
import app.input.model.BaseInputUiModel;
import app.input.model.ErrorState;
import app.input.model.InactiveState;
import app.input.model.ParcelableResult;

import components.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import o0.d0_2;

import v0.Y_2;
import v0.Z_2;

/**
 * Composable body that lays out an input field from the model status and an observed boolean value
 * state.
 */
public final class ProcessStepContentBound implements Function2 {

    public final c0_2 valueState;
    public final BaseInputUiModel state;
    public final l_2 modifier;
    public final String stepId;
    public final L_2 details;
    public final n0.k_2 interactionSource;
    public final C0_2 leadingItem;
    public final C0_2 trailingItem;
    public final Z_2 textStyle;
    public final Y_2 colors;
    public final boolean hasBorder;
    public final u0.d_2 shape;
    public final TriFunction startSlot;
    public final TriFunction endSlot;
    public final Function1 onValueChange;
    public final Function1 onAction;

    public ProcessStepContentBound(c0_2 valueState, BaseInputUiModel state, l_2 modifier, String stepId, L_2 details, n0.k_2 interactionSource, C0_2 leadingItem, C0_2 trailingItem, Z_2 textStyle, Y_2 colors, boolean hasBorder, u0.d_2 shape, TriFunction startSlot, TriFunction endSlot, Function1 onValueChange, Function1 onAction) {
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
        F0.l_2 composer = (F0.l_2) p1;
        p_2 composerImpl;
        // The body is skipped only when the low two bits equal 2 and the composer allows skipping.
        if ((((Number) p2).intValue() & 3) == 2 && (composerImpl = (p_2) composer).y()) {
            composerImpl.M();
        } else {
            boolean value = (Boolean) valueState.getValue();
            ParcelableResult status = state.status;
            // InactiveState disables the field, and ErrorState marks it as an error. Any other
            // status leaves it enabled and not in error.
            boolean enabled = !(status instanceof InactiveState);
            boolean isError = status instanceof ErrorState;
            o_2 fillModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0F);
            p_2 group = (p_2) composer;
            group.S(-1041090299);
            d0_2 padding;
            // dimension-based padding only when the model asks for it
            if (state.withPadding) {
                float top = Xg.l_2.o(2131165279, group, 0);
                float bottom = Xg.l_2.o(2131165276, group, 0);
                float start = Xg.l_2.o(2131165198, group, 0);
                // Start and end padding use the same dimension, so the horizontal insets are
                // symmetric.
                float end = Xg.l_2.o(2131165198, group, 0);
                padding = new d0_2(start, top, end, bottom);
            } else {
                float zero = 0;
                padding = new d0_2(zero, zero, zero, zero);
            }
            group.p(false);
            o_2 paddedModifier = androidx.compose.foundation.layout.b_2.g(fillModifier, padding);
            group.S(1266396599);
            // The wrapper is rebuilt only when onValueChange changes identity. Otherwise the
            // remembered instance is reused across recompositions.
            boolean changed = group.f(onValueChange);
            Object remembered = group.H();
            if (changed || remembered == F0.k_2.a) {
                remembered = new ProcessValueChange(0, valueState, onValueChange);
                group.b0(remembered);
            }
            Function1 valueChange = (Function1) remembered;
            group.p(false);
            // Note the argument order. The observed value goes into the enabled slot, and
            // status-derived enabled goes into the bordered slot.
            ViewUtils.inputFieldLayout(stepId, state, details, interactionSource, value, leadingItem, trailingItem, textStyle, colors, enabled, isError, hasBorder, shape, paddedModifier, startSlot, endSlot, valueChange, onAction, group, 3072);
        }
        return Unit.INSTANCE;
    }
}
