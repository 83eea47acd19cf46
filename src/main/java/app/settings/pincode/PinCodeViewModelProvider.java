/*
 * Zero-argument function that builds a new PinCodeViewModel on every call;
 * ViewModelFactoryProvider hands it to ViewModelFactory.
 */
package app.settings.pincode;

import app.security.settings.PinCodeViewModel;

import kotlin.jvm.functions.Function0;

public final class PinCodeViewModelProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new PinCodeViewModel();
    }
}
