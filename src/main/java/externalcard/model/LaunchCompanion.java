package externalcard.model;

import org.jetbrains.annotations.NotNull;

import serialization.KSerializer;

public final class LaunchCompanion {

    /**
     * Returns the shared singleton serializer; every call yields the same instance.
     */
    @NotNull
    public final KSerializer serializer() {
        return LaunchSerializer.INSTANCE;
    }
}
