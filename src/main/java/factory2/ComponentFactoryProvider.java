/*
 * Function0 that returns a new CellSelectorViewModel on every call. The view model is built from
 * an AuthPathApi and an AccountTypeLookup, each made with a fixed argument.
 */
package factory2;

import app.core.init.AccountTypeLookup;

import app.appsettings.updater.AuthPathApi;
import app.cells.CellSelectorViewModel;

import kotlin.jvm.functions.Function0;

public final class ComponentFactoryProvider implements Function0 {

    @Override
    public final Object invoke() {
        return new CellSelectorViewModel(new AuthPathApi(4), new AccountTypeLookup(27));
    }
}
