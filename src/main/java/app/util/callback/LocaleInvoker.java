/*
 * A Function0 that holds a nullable Function1 and a LocaleUi together with a mode number, and
 * whose invoke ignores its caller's input and returns Unit.INSTANCE after the callback call.
 */
package app.util.callback;

import app.model.locale.LocaleUi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Passes the locale to the callback, if one is set; both modes do the same.
 */
public final class LocaleInvoker
        implements Function0 {

    /**
     * Fields
     */

    public final int mode;

    public final Function1 callback;

    public final LocaleUi locale;

    /**
     * Methods
     */

    public LocaleInvoker(Function1 function1,
                         LocaleUi localeUiModel,
                         int withIndex) {
        super();
        // Only the value 0 is singled out when invoke branches; any other value, such as 1 or -3,
        // takes the default branch.
        mode = withIndex;

        callback = function1;
        locale = localeUiModel;
    }

    @Override
    public final Object invoke() {
        // Mode 0 runs alternative1 and every other mode runs alternative0; both bodies are
        // identical, so the mode never changes the result.
        switch (mode) {
            case 0:
                alternative1();
                break;
            default:
                alternative0();
                break;
        }
        // Returning Unit.INSTANCE gives the Kotlin Function0 contract a non-null result whichever
        // branch ran.
        return Unit.INSTANCE;
    }

    private void alternative0() {
        Function1 function1 = callback;
        // A null callback turns the call into a no-op; the locale is not checked, so a null locale
        // is passed through to the callback unchanged.
        if (function1 != null) {
            function1.invoke(locale);
        }
    }

    private void alternative1() {
        Function1 function1 = callback;
        if (function1 != null) {
            function1.invoke(locale);
        }
    }
}
