package app.security.settings;

import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.core_utils.ViewModelFactory;

/**
 * Supplies a new ViewModelFactory on every call, each wrapping a new ViewModelProvider2.
 */
public final class ViewModelFactoryProvider implements Function0 {
    @Override
    public final Object invoke() {
        return new ViewModelFactory(new ViewModelProvider2());
    }
}
