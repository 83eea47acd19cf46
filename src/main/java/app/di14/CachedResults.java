package app.di14;

import app.accounts2.SwitchFunction;
import org.koin.dsl.ModuleDSLKt;
import org.koin.core.module.Module;

public abstract class CachedResults {

    /**
     * The single Koin module is built once, when the class loads, from a SwitchFunction(2)
     * declaration block.
     */
    public static final Module cachedValue = ModuleDSLKt.module(false, new SwitchFunction(2));

}
