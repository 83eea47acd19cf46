/*
 * Produces a subtitle string for an informer model on demand: either its description alone, or its
 * text and description joined by a space. When ViewUtils.shouldMask reports true for the context,
 * the chosen string goes through PatternMasker.mask before it is returned. Otherwise it is
 * returned as built.
 */
package app.flow.wiring;

import android.content.Context;

import app.common.TextUtils2;
import app.masking.PatternMasker;
import app.masking.ViewUtils;
import app.ui.models.InformerUiModel;

import kotlin.jvm.functions.Function0;

public final class SubtitleProvider implements Function0 {

    public final Context context;

    public final InformerUiModel flow;

    // 0 yields the description only, otherwise text and description joined
    public final int variant;

    public SubtitleProvider(Context context, InformerUiModel flow, int i) {
        this.variant = i;
        this.context = context;
        this.flow = flow;
    }

    @Override
    public final Object invoke() {
        String stringify;
        boolean isShift2;
        switch (this.variant) {
            case 0:
                Context context = this.context;
                InformerUiModel informerUiModel = this.flow;
                // The masking decision is made on every call, so it follows the context's current
                // answer rather than a value fixed at construction.
                isShift2 = ViewUtils.shouldMask(context);
                String description = informerUiModel.getDescription();
                if (isShift2) {
                    stringify = PatternMasker.mask(12, context, description, null);
                } else {
                    stringify = description;
                }
                return stringify;
            default:
                Context context2 = this.context;
                InformerUiModel informerUiModel2 = this.flow;
                isShift2 = ViewUtils.shouldMask(context2);
                String description2 = informerUiModel2.getDescription();
                String text = informerUiModel2.getText();
                if (isShift2) {
                    // Masking applies to the joined string, not to each part; text "A" and
                    // description "B" become "A B" before masking.
                    stringify = PatternMasker.mask(12, context2, TextUtils2.concat(text, " ", description2), null);
                } else {
                    stringify = TextUtils2.concat(text, " ", description2);
                }
                return stringify;
        }
    }
}
