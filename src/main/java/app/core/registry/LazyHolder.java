package app.core.registry;

import app.blocks2.BlockParser;
import app.di.registry.KoinModule;
import app.modifiers.BorderModifiers;

public abstract class LazyHolder {

    /**
     * Built once, when the class is first loaded.
     */
    public static final KoinModule lazyConfig = BorderModifiers.build(new BlockParser(11));
}
