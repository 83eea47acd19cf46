/*
 * Keeps every argument of ViewUtils.inputField so that the call can be replayed as Compose
 * content. Each invoke casts the first argument to a Composer and calls inputField with the stored
 * step id, state, modifier, keyboard options and actions, shape, expanded flag, two slot functions
 * and two content functions. The change mask it passes is derived from the stored flags. There is
 * no skip branch: the second argument is ignored, and every invoke makes the call.
 */
package app.ui.textfield;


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

public final class ProcessStepContent implements Function2 {
    public final String stepId;
    public final BaseInputUiModel state;
    public final Modifier.Companion modifier;
    public final KeyboardOptions textStyle;
    public final KeyboardActions colors;
    public final androidx.compose.foundation.shape.RoundedCornerShape shape;
    public final boolean expanded;
    public final TriFunction startSlot;
    public final TriFunction endSlot;
    public final Function1 rowContent;
    public final Function1 accessoryContent;
    /**
     * Stored as given; invoke sets bit 0 on it before converting it into the mask it passes on.
     */
    public final int flags;

    public ProcessStepContent(String stepId, BaseInputUiModel state, Modifier.Companion modifier, KeyboardOptions textStyle, KeyboardActions colors, androidx.compose.foundation.shape.RoundedCornerShape shape, boolean expanded, TriFunction startSlot, TriFunction endSlot, Function1 rowContent, Function1 accessoryContent, int flags) {
        this.stepId = stepId;
        this.state = state;
        this.modifier = modifier;
        this.textStyle = textStyle;
        this.colors = colors;
        this.shape = shape;
        this.expanded = expanded;
        this.startSlot = startSlot;
        this.endSlot = endSlot;
        this.rowContent = rowContent;
        this.accessoryContent = accessoryContent;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Bit 0 is forced on before updateChangedFlags, so stored flags of 4 become 5 on input.
        // The converted result is what inputField receives as its change mask.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        ViewUtils.inputField(stepId, state, modifier, textStyle, colors, shape, expanded, startSlot, endSlot, rowContent, accessoryContent, composer, changed);
        return Unit.INSTANCE;
    }
}
