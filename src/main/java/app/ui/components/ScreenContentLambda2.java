/*
 * Two-argument callback that captures the content of one screen: title, subtitle, style, recipient
 * state, a PhonePatternUiModel, a list, a style modifier and three callbacks. Each invoke forwards
 * all of them, plus the caller's first argument, to android.support.v4.media.session.b_2.e and
 * returns Unit. The three callbacks keep their constructor order (limits info, callback, privacy
 * policy click) both when stored and when passed on.
 */
package app.ui.components;

import kotlin.jvm.functions.Function3;

import account.ScreenStyle;

import app.international.ui.RecipientUiModel;

import app.ui.model3.PhonePatternUiModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda2 implements Function2 {
    public final ScreenStyle $style;
    public final RecipientUiModel $state$inlined;
    public final PhonePatternUiModel $colorMapper$inlined;
    public final List $imageCodes$inlined;
    public final n_2 $styleModifier;
    public final String $subtitle;
    public final String $title;
    public final Function0 $callback$inlined;
    public final Function0 $limitsInfo$inlined;
    public final Function0 $onPrivacyPolicyClick$inlined;

    /**
     * Three Function0 arguments arrive in a row, so their order matters: swapping two callbacks at
     * the call site compiles fine but wires the wrong action.
     */
    public ScreenContentLambda2(String str, String str2, ScreenStyle screenStyle, RecipientUiModel recipientUiModel, PhonePatternUiModel phonePatternUiModel, List list, n_2 styleModifier, Function0 function0, Function0 function02, Function0 function03, int flags) {
        this.$title = str;
        this.$subtitle = str2;
        this.$style = screenStyle;
        this.$state$inlined = recipientUiModel;
        this.$colorMapper$inlined = phonePatternUiModel;
        this.$imageCodes$inlined = list;
        this.$styleModifier = styleModifier;
        this.$limitsInfo$inlined = function0;
        this.$callback$inlined = function02;
        this.$onPrivacyPolicyClick$inlined = function03;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be an F0.l_2 or this cast throws.
        final F0.l_2 composer = (F0.l_2) obj;
        // The second invoke argument is not read; the last value passed on is always F0.d_2.Y(1).
        int updatedFlags = F0.d_2.Y(1);
        android.support.v4.media.session.b_2.e(this.$title, this.$subtitle, this.$style, this.$state$inlined, this.$colorMapper$inlined, this.$imageCodes$inlined, this.$styleModifier, this.$limitsInfo$inlined, this.$callback$inlined, this.$onPrivacyPolicyClick$inlined, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
