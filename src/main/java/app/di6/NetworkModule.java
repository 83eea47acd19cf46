/*
 * Holds one Koin module whose declarations are supplied by a BlockDecoder instance.
 */
package app.di6;

import app.banners.BlockDecoder;

import org.koin.dsl.ModuleDSLKt;

import org.koin.core.module.Module;

public abstract class NetworkModule {
    public static final Module httpClient = ModuleDSLKt.module(false, new BlockDecoder(16));
}
