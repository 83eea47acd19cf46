/*
 * Holds two lazily created values, from ProviderFactory 19 and 20, plus a mutable static
 * cachedPrefs slot.
 */
package app.settings5;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.timer.ProviderFactory;

import bindings.CertificateReplyBinding;

public abstract class LazyValues {
    public static CertificateReplyBinding cachedPrefs;
    public static final Lazy lazyFirst = LazyKt.lazy(new ProviderFactory(19));
    public static final Lazy lazySecond = LazyKt.lazy(new ProviderFactory(20));
}
