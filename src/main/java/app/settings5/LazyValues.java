package app.settings5;

import kotlin.result.LazyValue;
import runtime.Lazies;

import app.timer.ProviderFactory;

import bindings.CertificateReplyBinding;

public abstract class LazyValues {
    public static CertificateReplyBinding cachedPrefs;
    /**
     * Each value is created on first access by its factory and then reused.
     */
    public static final LazyValue lazyFirst = Lazies.lazy(new ProviderFactory(19));
    public static final LazyValue lazySecond = Lazies.lazy(new ProviderFactory(20));
}
