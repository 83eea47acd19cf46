/*
 * Creates a new PinCodeViewModel on every invoke call.
 */
package app.security.settings;

import kotlin.jvm.functions.Function0;

public final class ViewModelProvider2 implements Function0 {
    @Override
    public final Object invoke() {
        return new PinCodeViewModel();
    }
}
