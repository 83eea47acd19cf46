package collections.immutable;

import app.inject.Provider;

public final class ValueHolder<T> implements Provider {
    public T t;

    public ValueHolder(T t) {
        this.t = t;
    }

    @Override // app.inject.Provider
    public T get() {
        return this.t;
    }

    /**
     * The no-arg form leaves t null, and get returns null until t is assigned.
     */
    public ValueHolder() {
    }
}
