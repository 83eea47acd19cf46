/*
 * Holds process-wide shared objects: two Lazy values, each built from a FlowProvider, and a
 * mutable static AlipayBinding slot.
 */
package app.di.factories;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.badges.actions.AlipayBinding;

import app.enummap.FlowProvider;

import org.koin.core.Koin;

public abstract class ServiceLocator {
    public static final Lazy lazyFaceComponent;
    public static final Lazy lazyStore;
    public static AlipayBinding sharedStore;

    static {
        // LazyKt.lazy defers each provider until the first getValue call, which in its default
        // mode is synchronised, so later reads reuse one value.
        lazyStore = LazyKt.lazy(new FlowProvider(23));
        lazyFaceComponent = LazyKt.lazy(new FlowProvider(24));
    }

    /**
     * Throws ClassCastException if the provider yields something other than a Koin.
     */
    public static Koin getFaceComponent() {
        return (Koin) lazyFaceComponent.getValue();
    }
}
