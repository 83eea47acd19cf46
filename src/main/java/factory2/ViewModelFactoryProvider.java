/*
 * Function0 that returns a new ViewModelFactory on every call, each built around a fresh
 * ComponentFactoryProvider.
 */
package factory2;

import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.core_utils.ViewModelFactory;

public final class ViewModelFactoryProvider implements Function0 {

    @Override
    public final Object invoke() {
        return new ViewModelFactory(new ComponentFactoryProvider());
    }
}
