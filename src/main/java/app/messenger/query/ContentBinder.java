/*
 * Composable lambda that replays a text area call. The constructor captures a modifier, a model,
 * two MutableStates, colors, keyboard options, two callbacks and a vertical alignment. invoke
 * forwards them with the Composer to BorderModifiers.TextAreaField. Each call passes the same
 * captured values, so Compose can re-run the lambda to redraw the field with unchanged inputs.
 */
package app.messenger.query;

import textareas.BorderModifiers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.MutableState;

import androidx.compose.ui.Modifier;

import textfield.TextArea2UiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.text.KeyboardOptions;

public final class ContentBinder implements Function2 {
    public final Modifier autofillTypes;
    public final KeyboardOptions focusColor;
    public final MutableState focusIndicatorColor;
    public final Function1 focusIndicatorLineThickness;
    public final Function1 minLines;
    public final MutableState onAutofillDataReceived;
    public final TextArea2UiModel unfocusedIndicatorColor;
    public final TextAreaColors unfocusedIndicatorLineThickness;
    public final int verticalAlignment;

    /**
     * Fields are filled by position, not by name: the seventh argument lands in minLines and the
     * eighth in focusIndicatorLineThickness. invoke reads them back in that same order.
     */
    public ContentBinder(Modifier autofillTypes, TextArea2UiModel unfocusedIndicatorColor, MutableState focusIndicatorColor, MutableState onAutofillDataReceived, TextAreaColors unfocusedIndicatorLineThickness, KeyboardOptions focusColor, Function1 onAutofillDataReceived2, Function1 focusIndicatorLineThickness, int flags, int verticalAlignment) {
        this.autofillTypes = autofillTypes;
        this.unfocusedIndicatorColor = unfocusedIndicatorColor;
        this.focusIndicatorColor = focusIndicatorColor;
        this.onAutofillDataReceived = onAutofillDataReceived;
        this.unfocusedIndicatorLineThickness = unfocusedIndicatorLineThickness;
        this.focusColor = focusColor;
        this.minLines = onAutofillDataReceived2;
        this.focusIndicatorLineThickness = focusIndicatorLineThickness;
        this.verticalAlignment = verticalAlignment;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // The first argument is the Composer; the second is never read.
        Composer composer = (Composer) o;
        // updateChangedFlags turns the constant 1 into the changed mask that TextAreaField
        // receives for this re-run.
        int y = RecomposeScopeImplKt.updateChangedFlags(1);
        Modifier autofillTypes = this.autofillTypes;
        TextArea2UiModel unfocusedIndicatorColor = this.unfocusedIndicatorColor;
        MutableState focusIndicatorColor = this.focusIndicatorColor;
        MutableState onAutofillDataReceived = this.onAutofillDataReceived;
        TextAreaColors unfocusedIndicatorLineThickness = this.unfocusedIndicatorLineThickness;
        KeyboardOptions focusColor = this.focusColor;
        Function1 onAutofillDataReceived2 = this.minLines;
        Function1 focusIndicatorLineThickness = this.focusIndicatorLineThickness;
        int verticalAlignment = this.verticalAlignment;
        // Arguments follow TextAreaField's parameter order: the composer and flags come after the
        // two callbacks, and verticalAlignment is last. Swapping the same-typed states or
        // callbacks here would still compile but would bind the wrong values.
        BorderModifiers.TextAreaField(autofillTypes, unfocusedIndicatorColor, focusIndicatorColor, onAutofillDataReceived, unfocusedIndicatorLineThickness, focusColor, onAutofillDataReceived2, focusIndicatorLineThickness, composer, y, verticalAlignment);
        return Unit.INSTANCE;
    }
}
