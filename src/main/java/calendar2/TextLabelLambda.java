/*
 * Compose lambda that shows a count as text with an accessibility semantics action. When it cannot
 * skip, it builds a modifier and remembers a SemanticsAction keyed on title and context. It
 * attaches that action to the modifier and renders the count with the given colour and style.
 */
package calendar2;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.text.TextStyle;

import app.services.ui.SemanticsAction;

public final class TextLabelLambda implements Function2 {
    public final String title;
    public final Context context;
    public final TextStyle style;
    public final int count;
    public final long textColor;

    public TextLabelLambda(String title, Context context, int count, long textColor, TextStyle style) {
        this.title = title;
        this.context = context;
        this.count = count;
        this.textColor = textColor;
        this.style = style;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer)composerObject;
        Composer skippingComposer;
        // Skip when nothing changed and the composer allows skipping.
        if((((Number)changed).intValue() & 3) == 2 && (skippingComposer = composer).getSkipping()) {
            skippingComposer.skipToGroupEnd();
        }
        else {
            // The modifier is assembled from helper calls before semantics are added.
            androidx.compose.ui.Modifier modifier = androidx.compose.foundation.layout.c_2.q(androidx.compose.foundation.layout.c_2.k(androidx.compose.foundation.layout.b_2.j(androidx.compose.foundation.layout.c_2.c, 0.0F, 2, 1), 40), 2);
            Composer composerImpl = composer;
            // The replace group brackets the remembered value so that its slot stays in a stable
            // place in composition.
            composerImpl.startReplaceGroup(-9110749);
            // The non-short-circuit | makes both changed checks run on every pass, which keeps the
            // composer's recorded inputs in a fixed order.
            boolean inputsChanged = composerImpl.changed(this.title) | composerImpl.changedInstance(this.context);
            Object semantics = composerImpl.rememberedValue();
            // Reuse the remembered semantics action unless its inputs changed.
            if((inputsChanged) || semantics == Composer.Companion.getEmpty()) {
                semantics = new SemanticsAction(this.context, this.title);
                composerImpl.updateRememberedValue(semantics);
            }

            Function1 semanticsAction = (Function1)semantics;
            composerImpl.endReplaceGroup();
            // Semantics are merged with mergeDescendants false, so child semantics stay separate.
            modifier = SemanticsModifierKt.semantics(modifier, false, semanticsAction);
            // Example: a count of 12 is shown as "12" in textColor with the given style.
            B0.P0_2.b(String.valueOf(this.count), modifier, this.textColor, 0L, null, null, 0L, null, new J1.i_2(3), 0L, 0, false, 0, 0, this.style, composerImpl, 0, 0, 65016);
        }

        return Unit.INSTANCE;
    }
}
