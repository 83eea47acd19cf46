/*
 * Composable content lambda that forwards its captured arguments to UiHelpersCompose.inputField.
 * The constructor stores thirteen values, and invoke passes them back in the constructor's order,
 * followed by the composer, a changed mask and flags.
 */
package ui.actions;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function3;

import app.executors.UiHelpersCompose;
import app.ui.inputmodel.MultiInputUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;

/**
 * Function2 lambda that renders UiHelpersCompose.inputField with the captured arguments. The composer
 * arrives as the first argument and the second Integer is read but not used.
 */
public final class ActionInvoker implements Function2 {
    public final MultiInputUiModel state;
    public final Modifier navigator;
    public final Function1 onSuccess;
    public final Function1 onError;
    public final Function0 onRetry;
    public final Function2 content;
    public final Function2 onAction;
    public final int flags;
    public final String title;
    public final Function3 header;
    public final Function3 footer;
    public final KeyboardOptions model;
    public final KeyboardActions config;

    /**
     * Parameter order sets what each field means. The first Function1 becomes onSuccess and the
     * second onError, the two Function2 values become content and onAction, and i2 becomes flags.
     */
    public ActionInvoker(String str, MultiInputUiModel multiInputUiModel, Modifier modifier2, KeyboardOptions model, KeyboardActions config, Function3 header, Function3 footer, Function1 function1, Function1 function12, Function0 function0, Function2 function22, Function2 function23, int i, int i2) {
        this.title = str;
        this.state = multiInputUiModel;
        this.navigator = modifier2;
        this.model = model;
        this.config = config;
        this.header = header;
        this.footer = footer;
        this.onSuccess = function1;
        this.onError = function12;
        this.onRetry = function0;
        this.content = function22;
        this.onAction = function23;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The changed mask comes from the fixed value 1 rather than from any captured value, while
        // flags is forwarded untouched as the final argument.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        Function2 function2 = this.onAction;
        int i = this.flags;
        // Arguments are positional and must match inputField's parameter list. Swapping the two
        // Function1 or the two Function2 values would still compile but mix up their roles.
        UiHelpersCompose.inputField(this.title, this.state, this.navigator, this.model, this.config, this.header, this.footer, this.onSuccess, this.onError, this.onRetry, this.content, function2, composer, iUpdateChangedFlags, i);
        return Unit.INSTANCE;
    }
}
