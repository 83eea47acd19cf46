/*
 * Draws a text label whose size depends on the focused and hasValue flags, styled from the app
 * theme. The label and both flags are fixed at construction. Each invoke sets a target of 16 when
 * neither flag is set and 12 otherwise, so focused with no value gives 12. That target goes with
 * i0.d_2.q(150, 6, null) to i0.g_2.b, and the float from the result's getValue() becomes the size
 * passed, with theme values, to P0_2.b.
 */
package app.ui.textfield;

import B0.P0_2;

import D1.A_2;

import F0.l_2;
import F0.p_2;

import app.call.status.UiHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProcessLabelContent implements Function2 {
    public final boolean focused;
    public final boolean hasValue;
    public final String label;

    /**
     * Arguments arrive as label, focused, hasValue, which is not the field order above.
     */
    public ProcessLabelContent(String label, boolean focused, boolean hasValue) {
        this.focused = focused;
        this.hasValue = hasValue;
        this.label = label;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        l_2 composer = (l_2) p1;
        p_2 composerImpl;
        // Same gate as ProcessButtonContent: low two bits equal to 2 and y() true means M() is
        // called and P0_2.b is not.
        if ((((Number) p2).intValue() & 3) == 2 && (composerImpl = (p_2) composer).y()) {
            composerImpl.M();
        } else {
            // the label shrinks while the field is focused or filled
            long fontSize = q8.b_2.I(4294967296L,
                    ((Number) i0.g_2.b(!this.focused && !hasValue ? 16.0F : 12.0F, i0.d_2.q(150, 6, null), composer, 3120, 20).getValue())
                    .floatValue());
            // fontFamily, fontWeight and letterSpacing come from the theme's typography and
            // textColor from its colors. getTheme is called once per property, and all four go
            // with fontSize into fixed positions of P0_2.b, while the remaining arguments are
            // zeros, nulls and false.
            D1.p_2 fontFamily = UiHelpers.getTheme(composer).typography.fontFamily;
            A_2 fontWeight = UiHelpers.getTheme(composer).typography.fontWeight;
            long letterSpacing = UiHelpers.getTheme(composer).typography.letterSpacing;
            long textColor = UiHelpers.getTheme(composer).colors.textColor;
            P0_2.b(label, null, 0L, fontSize, fontWeight, fontFamily, letterSpacing, null, null, textColor, 0, false, 0, 0, null, composer, 0, 0, 129814);
        }
        return Unit.INSTANCE;
    }
}
