package calendar2;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import y1.O_2;

import app.services.ui.SemanticsAction;

/**
 * Composable body that draws count as text, with a semantics action built from title and context.
 */
public final class TextLabelLambda implements Function2 {
    public final String title;
    public final Context context;
    public final O_2 style;
    public final int count;
    public final long textColor;

    public TextLabelLambda(String title, Context context, int count, long textColor, O_2 style) {
        this.title = title;
        this.context = context;
        this.count = count;
        this.textColor = textColor;
        this.style = style;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        F0.l_2 composer = (F0.l_2)composerObject;
        F0.p_2 skippingComposer;
        // Skip when nothing changed and the composer allows skipping.
        if((((Number)changed).intValue() & 3) == 2 && (skippingComposer = (F0.p_2)composer).y()) {
            skippingComposer.M();
        }
        else {
            // The modifier chain receives literal 40 and 2 arguments; changing them changes the
            // text's layout.
            R0.o_2 modifier = androidx.compose.foundation.layout.c_2.q(androidx.compose.foundation.layout.c_2.k(androidx.compose.foundation.layout.b_2.j(androidx.compose.foundation.layout.c_2.c, 0.0F, 2, 1), 40), 2);
            F0.p_2 composerImpl = ((F0.p_2)composer);
            // S and p(false) open and close a group; they must stay paired so the remember slot
            // stays aligned.
            composerImpl.S(-9110749);
            // Non-short-circuit OR, so both f and h always run and record their inputs with the
            // composer.
            boolean inputsChanged = composerImpl.f(this.title) | composerImpl.h(this.context);
            Object semantics = composerImpl.H();
            // Reuse the remembered semantics action unless its inputs changed.
            if((inputsChanged) || semantics == F0.k_2.a) {
                semantics = new SemanticsAction(this.context, this.title);
                // Stores the new action in the slot so later recompositions with equal inputs
                // reuse it.
                composerImpl.b0(semantics);
            }

            Function1 semanticsAction = (Function1)semantics;
            composerImpl.p(false);
            modifier = w1.l_2.b(modifier, false, semanticsAction);
            B0.P0_2.b(String.valueOf(this.count), modifier, this.textColor, 0L, null, null, 0L, null, new J1.i_2(3), 0L, 0, false, 0, 0, this.style, composerImpl, 0, 0, 65016);
        }

        return Unit.INSTANCE;
    }
}
