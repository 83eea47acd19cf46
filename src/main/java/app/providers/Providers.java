package app.providers;

import kotlin.Lazy;
import kotlin.LazyKt;

import delegates.DelegatingAdapter;

import app.di13.ProviderFactory;

public abstract class Providers {

    /**
     * Both providers are created on first access; sharedPrefs stays null until assigned.
     */
    public static final Lazy mainProvider = LazyKt.lazy(new ProviderFactory(7));

    public static final Lazy extraProvider = LazyKt.lazy(new ProviderFactory(8));

    /** The second provider, under the name the JS barcode scan handler (app.qrscan.QrScanData) reads its container by. */
    public static final Lazy lazySecond = extraProvider;

    public static DelegatingAdapter sharedPrefs;
}
