package ui.actions;

import F0.d_2;
import F0.l_2;

import R0.o_2;

import Xa.n_2;

import app.executors.UiHelpers;
import app.ui.inputmodel.MultiInputUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import v0.Y_2;
import v0.Z_2;

/**
 * Function2 lambda that renders UiHelpers.InputField with the captured arguments. The composer
 * arrives as the first argument and the second Integer is read but not used.
 */
public final class ActionInvoker implements Function2 {
    public final MultiInputUiModel state;
    public final o_2 navigator;
    public final Function1 onSuccess;
    public final Function1 onError;
    public final Function0 onRetry;
    public final Function2 content;
    public final Function2 onAction;
    public final int flags;
    public final String title;
    public final n_2 header;
    public final n_2 footer;
    public final Z_2 model;
    public final Y_2 config;

    public ActionInvoker(String str, MultiInputUiModel multiInputUiModel, o_2 modifier2, Z_2 model, Y_2 config, n_2 header, n_2 footer, Function1 function1, Function1 function12, Function0 function0, Function2 function22, Function2 function23, int i, int i2) {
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
        l_2 composer = (l_2) obj;
        ((Integer) obj2).intValue();
        // Always passes changed-flags built from 1 alone, so no captured bits are merged into the
        // recomposition flags.
        int iUpdateChangedFlags = d_2.Y(1);
        Function2 function2 = this.onAction;
        // The stored flags are passed through unchanged as the last InputField argument.
        int i = this.flags;
        UiHelpers.InputField(this.title, this.state, this.navigator, this.model, this.config, this.header, this.footer, this.onSuccess, this.onError, this.onRetry, this.content, function2, composer, iUpdateChangedFlags, i);
        return Unit.INSTANCE;
    }
}
