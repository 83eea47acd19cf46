/*
 * Keeps the arguments for ViewUtils.compactInputField and makes that call on every invoke,
 * ignoring the second argument. Both int masks passed on go through F0.d_2.Y: one is built from
 * the constant 1 and the other from the stored flags2.
 */
package app.ui.textfield;

import B0.C0_2;

import E1.L_2;

import F0.l_2;

import app.functions2.TriFunction;
import app.input.model.BaseInputUiModel;

import components.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProcessStepContentCompact implements Function2 {

    public final String stepId;
    public final BaseInputUiModel state;
    public final L_2 details;
    public final boolean enabled;
    public final C0_2 leadingItem;
    public final n0.k_2 interactionSource;
    public final boolean focused;
    public final boolean hasIcon;
    public final boolean hasDivider;
    public final u0.d_2 transition;
    public final TriFunction startSlot;
    public final TriFunction endSlot;
    public final Function2 slotContent;
    /**
     * Stored as given and converted by F0.d_2.Y on each invoke.
     */
    public final int flags2;

    public ProcessStepContentCompact(String stepId, BaseInputUiModel state, L_2 details, boolean enabled, C0_2 leadingItem, n0.k_2 interactionSource, boolean focused, boolean hasIcon, boolean hasDivider, u0.d_2 transition, TriFunction startSlot, TriFunction endSlot, Function2 slotContent, int flags, int flags2) {
        this.stepId = stepId;
        this.state = state;
        this.details = details;
        this.enabled = enabled;
        this.leadingItem = leadingItem;
        this.interactionSource = interactionSource;
        this.focused = focused;
        this.hasIcon = hasIcon;
        this.hasDivider = hasDivider;
        this.transition = transition;
        this.startSlot = startSlot;
        this.endSlot = endSlot;
        this.slotContent = slotContent;
        this.flags2 = flags2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        l_2 composer = (l_2) p1;
        // Both masks are recomputed on each invoke. The first depends on no stored field, so it
        // has the same value on every call.
        int changed = F0.d_2.Y(1);
        int defaults = F0.d_2.Y(flags2);
        // Arguments follow the constructor's order, without the two ints, and the composer comes
        // before the two masks.
        ViewUtils.compactInputField(stepId, state, details, enabled, leadingItem, interactionSource, focused, hasIcon, hasDivider, transition, startSlot, endSlot, slotContent, composer, changed, defaults);
        return Unit.INSTANCE;
    }
}
