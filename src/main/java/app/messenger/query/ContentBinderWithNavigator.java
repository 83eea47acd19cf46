package app.messenger.query;

import textareas.BorderModifiers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.json.MutableStateHolder;

import androidx.compose.ui.Modifier;

import androidx.compose.foundation.interaction.InteractionSource;

import textfield.AlertKind;
import textfield.TextArea2UiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.text.KeyboardOptions;

/**
 * Holds the arguments for one TextAreaBox call. The field names do not match the values they hold.
 */
public final class ContentBinderWithNavigator implements Function2 {
    public final Modifier developerOptionsOpen;
    public final Function1 errorText;
    public final TextAreaColors focusColor;
    public final AlertKind focusIndicatorColor;
    public final InteractionSource modifier;
    public final TextArea2UiModel onAutofill;
    public final Function1 onAutofillDataReceived;
    public final MutableStateHolder placeholderText;
    public final KeyboardOptions valueState;

    /**
     * n is ignored.
     */
    public ContentBinderWithNavigator(Modifier developerOptionsOpen, TextArea2UiModel onAutofill, InteractionSource modifier, MutableStateHolder placeholderText, AlertKind focusIndicatorColor, TextAreaColors focusColor, KeyboardOptions valueState, Function1 errorText, Function1 onAutofillDataReceived, int n) {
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
        // The changed flags are always computed from the constant 385. The second argument of
        // invoke is not used.
        int y = RecomposeScopeImplKt.updateChangedFlags(385);
        Modifier developerOptionsOpen = this.developerOptionsOpen;
        TextArea2UiModel onAutofill = this.onAutofill;
        InteractionSource modifier = this.modifier;
        MutableStateHolder placeholderText = this.placeholderText;
        AlertKind focusIndicatorColor = this.focusIndicatorColor;
        TextAreaColors focusColor = this.focusColor;
        KeyboardOptions valueState = this.valueState;
        Function1 errorText = this.errorText;
        Function1 onAutofillDataReceived = this.onAutofillDataReceived;
        BorderModifiers.TextAreaBox(developerOptionsOpen, onAutofill, modifier, placeholderText, focusIndicatorColor, focusColor, valueState, errorText, onAutofillDataReceived, composer, y);
        return Unit.INSTANCE;
    }
}
