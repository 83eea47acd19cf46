/*
 * Zero-argument function returning a new ViewModelFactory backed by a new
 * PinCodeViewModelProvider, so each call yields a separate factory.
 */
package app.settings.pincode;

import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.core_utils.ViewModelFactory;

public final class ViewModelFactoryProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new ViewModelFactory(new PinCodeViewModelProvider());
    }
}
