package collections.immutable;

import javax.inject.Provider;

/**
 * Exposes a mutable field through javax.inject Provider; get returns its current value, which is
 * null after the no-argument constructor.
 */
public final class ValueHolder<T> implements Provider {
    public T t;

    public ValueHolder(T t) {
        this.t = t;
    }

    @Override // javax.inject.Provider
    public T get() {
        return this.t;
    }

    public ValueHolder() {
    }
}
