/*
 * Keeps eighteen values for ViewUtils.inputFieldLayout and replays that call on each invoke with a
 * fixed change mask, ignoring the second argument. ProcessStepContentBound computes the values at
 * the position after interactionSource and at the three positions after colors. This class passes
 * the booleans it was given in those positions instead. Its modifier, slots and both callbacks are
 * also passed unchanged: no padding, width or remembered wrapper is added here.
 */
package app.ui.textfield;

import B0.C0_2;

import E1.L_2;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import app.functions2.TriFunction;
import app.input.model.BaseInputUiModel;

import components.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;

public final class ProcessStepContentExtended implements Function2 {

    public final String stepId;
    public final BaseInputUiModel state;
    public final L_2 details;
    public final androidx.compose.foundation.interaction.InteractionSource interactionSource;
    public final boolean enabled;
    public final C0_2 leadingItem;
    public final C0_2 trailingItem;
    public final KeyboardOptions textStyle;
    public final KeyboardActions colors;
    public final boolean isBordered;
    public final boolean isShadowed;
    public final boolean isDivided;
    /**
     * Passed at the position that ProcessStepContentBound fills with its shape.
     */
    public final androidx.compose.foundation.shape.RoundedCornerShape transition;
    public final Modifier modifier;
    public final TriFunction startSlot;
    public final TriFunction endSlot;
    public final Function1 action;
    public final Function1 trailingIndicator;

    public ProcessStepContentExtended(String stepId, BaseInputUiModel state, L_2 details, androidx.compose.foundation.interaction.InteractionSource interactionSource, boolean enabled, C0_2 leadingItem, C0_2 trailingItem, KeyboardOptions textStyle, KeyboardActions colors, boolean isBordered, boolean isShadowed, boolean isDivided, androidx.compose.foundation.shape.RoundedCornerShape transition, Modifier modifier, TriFunction startSlot, TriFunction endSlot, Function1 action, Function1 trailingIndicator, int flags) {
        this.stepId = stepId;
        this.state = state;
        this.details = details;
        this.interactionSource = interactionSource;
        this.enabled = enabled;
        this.leadingItem = leadingItem;
        this.trailingItem = trailingItem;
        this.textStyle = textStyle;
        this.colors = colors;
        this.isBordered = isBordered;
        this.isShadowed = isShadowed;
        this.isDivided = isDivided;
        this.transition = transition;
        this.modifier = modifier;
        this.startSlot = startSlot;
        this.endSlot = endSlot;
        this.action = action;
        this.trailingIndicator = trailingIndicator;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // The mask is built from the constant 3073 on every invoke, so every call passes the same
        // value whatever the constructor received.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(3073);
        // The composer and mask follow the eighteen stored values, in the constructor's order.
        ViewUtils.inputFieldLayout(stepId, state, details, interactionSource, enabled, leadingItem, trailingItem, textStyle, colors, isBordered, isShadowed, isDivided, transition, modifier, startSlot, endSlot, action, trailingIndicator, composer, changed);
        return Unit.INSTANCE;
    }
}
