/*
 * Two-argument callback that captures the content of one screen: title, subtitle, style, recipient
 * state, hint, onboarding flag, a style modifier and an action callback. On each invoke it hands
 * all of them, in that order, to ViewFinder.ScreenContent together with the caller's first
 * argument, then returns Unit.
 */
package app.ui.components;

import kotlin.jvm.functions.Function3;

import account.ScreenStyle;

import app.core2.ViewFinder;

import app.international.ui.RecipientUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    public final ScreenStyle $style;
    public final RecipientUiModel $state$inlined;
    public final n_2 $styleModifier;
    public final String $subtitle;
    public final String $title;
    public final String $hint$inlined;
    public final boolean $isOnboarding$inlined;
    public final Function0 $onAction$inlined;

    /**
     * The captured values are stored as given, with no null checks, and stay fixed for the life of
     * the instance.
     */
    public ScreenContentLambda(String str, String str2, ScreenStyle screenStyle, RecipientUiModel recipientUiModel, String str3, boolean isOnboarding, n_2 styleModifier, Function0 function0, int flags) {
        this.$title = str;
        this.$subtitle = str2;
        this.$style = screenStyle;
        this.$state$inlined = recipientUiModel;
        this.$hint$inlined = str3;
        this.$isOnboarding$inlined = isOnboarding;
        this.$styleModifier = styleModifier;
        this.$onAction$inlined = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be an F0.l_2 or this cast throws; it is forwarded to
        // ScreenContent unchanged.
        F0.l_2 composer = (F0.l_2) obj;
        // The second invoke argument is not read; the last value passed on comes from F0.d_2.Y(1)
        // on every call.
        int updatedFlags = F0.d_2.Y(1);
        ViewFinder.ScreenContent(this.$title, this.$subtitle, this.$style, this.$state$inlined, this.$hint$inlined, this.$isOnboarding$inlined, this.$styleModifier, this.$onAction$inlined, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
