package app.di6;

import app.banners.BlockDecoder;

import modifiers.BorderModifiers;

import app.di.registry.KoinModule;

public abstract class NetworkModule {
    /**
     * The module is built once when this class loads.
     */
    public static final KoinModule httpClient = BorderModifiers.module(new BlockDecoder(16));
}
