/*
 * Composable lambda that stores the arguments of a text area call and replays them on invoke, with
 * the given Composer, into TextAreaFieldKt.TextAreaField. The captured values are a Modifier, the
 * TextArea2UiModel, an interaction source, a MutableState, the AlertKind to show, colors, keyboard
 * options and two callbacks.
 */
package app.messenger.query;

import textarea.TextAreaFieldKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.MutableState;

import androidx.compose.ui.Modifier;

import androidx.compose.foundation.interaction.MutableInteractionSource;

import textfield.AlertKind;
import textfield.TextArea2UiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.text.KeyboardOptions;

public final class ContentBinderWithNavigator implements Function2 {
    public final Modifier developerOptionsOpen;
    public final Function1 errorText;
    public final TextAreaColors focusColor;
    public final AlertKind focusIndicatorColor;
    public final MutableInteractionSource modifier;
    public final TextArea2UiModel onAutofill;
    public final Function1 onAutofillDataReceived;
    public final MutableState placeholderText;
    public final KeyboardOptions valueState;

    /**
     * Each argument goes into one field that invoke reads back. Match fields to TextAreaField
     * arguments by their position in that call rather than by their names.
     */
    public ContentBinderWithNavigator(Modifier developerOptionsOpen, TextArea2UiModel onAutofill, MutableInteractionSource modifier, MutableState placeholderText, AlertKind focusIndicatorColor, TextAreaColors focusColor, KeyboardOptions valueState, Function1 errorText, Function1 onAutofillDataReceived, int n) {
        this.developerOptionsOpen = developerOptionsOpen;
        this.onAutofill = onAutofill;
        this.modifier = modifier;
        this.placeholderText = placeholderText;
        this.focusIndicatorColor = focusIndicatorColor;
        this.focusColor = focusColor;
        this.valueState = valueState;
        this.errorText = errorText;
        this.onAutofillDataReceived = onAutofillDataReceived;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        // The changed mask passed to TextAreaField is derived from the constant 385 by
        // updateChangedFlags.
        int y = RecomposeScopeImplKt.updateChangedFlags(385);
        Modifier developerOptionsOpen = this.developerOptionsOpen;
        TextArea2UiModel onAutofill = this.onAutofill;
        MutableInteractionSource modifier = this.modifier;
        MutableState placeholderText = this.placeholderText;
        AlertKind focusIndicatorColor = this.focusIndicatorColor;
        TextAreaColors focusColor = this.focusColor;
        KeyboardOptions valueState = this.valueState;
        Function1 errorText = this.errorText;
        Function1 onAutofillDataReceived = this.onAutofillDataReceived;
        // The Composer follows the nine captured values and precedes the flags, matching
        // TextAreaField's parameter order; the second invoke argument is ignored.
        TextAreaFieldKt.TextAreaField(developerOptionsOpen, onAutofill, modifier, placeholderText, focusIndicatorColor, focusColor, valueState, errorText, onAutofillDataReceived, composer, y);
        return Unit.INSTANCE;
    }
}
