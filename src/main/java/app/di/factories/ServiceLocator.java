package app.di.factories;

import Ia.j_2;
import Ia.k_2;

import app.badges.actions.AlipayBinding;

import app.enummap.FlowProvider;

import lanlerex.KoinScope;

/**
 * Holds lazily created shared components; each is built on first getValue, not at class load.
 */
public abstract class ServiceLocator {
    public static final j_2 lazyFaceComponent;
    public static final j_2 lazyStore;
    public static AlipayBinding sharedStore;

    static {
        lazyStore = k_2.b(new FlowProvider(23));
        lazyFaceComponent = k_2.b(new FlowProvider(24));
    }

    /**
     * Creates the face component on first call and returns the same instance afterwards.
     */
    public static KoinScope getFaceComponent() {
        return (KoinScope) lazyFaceComponent.getValue();
    }
}
