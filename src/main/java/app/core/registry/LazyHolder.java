/*
 * Builds a Koin module once, at class load, from a BlockParser constructed with the argument 11,
 * and exposes it as lazyConfig.
 */
package app.core.registry;

import app.blocks2.BlockParser;
import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class LazyHolder {

    public static final Module lazyConfig = ModuleDSLKt.module(false, new BlockParser(11));
}
