package externalcard.model;

import org.jetbrains.annotations.NotNull;

import serialization.KSerializer;

public final class CompleteCompanion {

    /**
     * Returns the shared singleton serializer; every call yields the same instance.
     */
    @NotNull
    public final KSerializer serializer() {
        return CompleteSerializer.INSTANCE;
    }
}
