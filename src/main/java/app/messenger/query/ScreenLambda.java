/*
 * One Function2 class that serves two composable screens, chosen by kind: kind 0 redraws
 * BorderModifiers.TextArea and kind 1 redraws PermissionsScreenKt.PermissionScreen. Each
 * constructor fixes kind and stores its arguments in six Object-typed slots whose meaning depends
 * on kind. invoke casts the slots back to the types that screen expects and passes the Composer
 * plus a changed mask derived from 1.
 */
package app.messenger.query;

import textareas.BorderModifiers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Modifier;

import app.masking.ViewUtils;

import app.permissions4.PermissionScreenModelUi;

import textfield.TextArea2UiModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.text.KeyboardOptions;

public final class ScreenLambda implements Function2 {
    /**
     * Set only by the constructors, to 0 or 1; invoke treats every non-zero value as the
     * permission screen.
     */
    public final int kind;
    public final Object OnPasteClicked;
    public final Object onBackClick;
    public final Function1 onClearClicked;
    public final Object onTextChange;
    public final Object showForgotPasswordBottomSheet;
    public final Object viewState;

    /**
     * For kind 0, onTextChange holds the modifier, OnPasteClicked the text,
     * showForgotPasswordBottomSheet the model and onBackClick the keyboard options. onClearClicked
     * and viewState hold the two callbacks.
     */
    public ScreenLambda(Modifier.Companion modifier, String text, TextArea2UiModel textArea2Properties, KeyboardOptions textAreaLabelStrokeOut, Function1 onBackClick, Function1 onTextChange, int n) {
        this.kind = 0;
        this.onTextChange = modifier;
        this.OnPasteClicked = text;
        this.showForgotPasswordBottomSheet = textArea2Properties;
        this.onBackClick = textAreaLabelStrokeOut;
        this.onClearClicked = onBackClick;
        this.viewState = onTextChange;
    }

    /**
     * The slot layout differs from kind 0: the Function2 goes into onBackClick, the list into
     * viewState and the Function1 into onClearClicked.
     */
    public ScreenLambda(PermissionScreenModelUi model, Function0 showForgotPasswordBottomSheet, Function0 shouldShowRequestPermissionRationale, Function2 onClearClicked, List viewState, Function1 onBackClick, int n) {
        this.kind = 1;
        this.onTextChange = model;
        this.OnPasteClicked = showForgotPasswordBottomSheet;
        this.showForgotPasswordBottomSheet = shouldShowRequestPermissionRationale;
        this.onBackClick = onClearClicked;
        this.viewState = viewState;
        this.onClearClicked = onBackClick;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // The casts below must match the layout that this kind's constructor wrote; reading a slot
        // with the other kind's type throws ClassCastException.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) o;
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                Function1 onClearClicked = this.onClearClicked;
                Function1 viewState = (Function1) this.viewState;
                BorderModifiers.TextArea((Modifier.Companion) this.onTextChange, (String) this.OnPasteClicked, (TextArea2UiModel) this.showForgotPasswordBottomSheet, (KeyboardOptions) this.onBackClick, onClearClicked, viewState, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) o;
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                List viewState2 = (List) this.viewState;
                Function1 onClearClicked2 = this.onClearClicked;
                screens.PermissionsScreenKt.PermissionScreen((PermissionScreenModelUi) this.onTextChange, (Function0) this.OnPasteClicked, (Function0) this.showForgotPasswordBottomSheet, (Function2) this.onBackClick, viewState2, onClearClicked2, composer2, flags2);
                return Unit.INSTANCE;
            }
        }
    }
}
