/*
 * Zero-argument function that calls one of three static MainPageNativeFlow operations on the
 * stored flow and returns its result. Index 0 creates the logger, 1 opens the search screen, and
 * any other index opens the module screen.
 */
package app.mainpage;

import kotlin.jvm.functions.Function0;

import kz.garroro.feature_main_native.kkz_impl.flow.MainPageNativeFlow;

public final class MainPageFlowSupplier implements Function0 {
    public final int index;
    public final MainPageNativeFlow flow;

    public MainPageFlowSupplier(MainPageNativeFlow mainPageNativeFlow, int i2) {
        this.index = i2;
        this.flow = mainPageNativeFlow;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return MainPageNativeFlow.createLogger(this.flow);
            case 1:
                return MainPageNativeFlow.openSearchScreen(this.flow);
            default:
                return MainPageNativeFlow.openModuleScreen(this.flow);
        }
    }
}
