package app.di14;

import app.accounts2.SwitchFunction;
import modifiers.BorderModifiers;
import app.di.registry.KoinModule;

public abstract class CachedResults {

    /**
     * Built once at class initialization and shared by every reader.
     */
    public static final KoinModule cachedValue = BorderModifiers.module(new SwitchFunction(2));

}
