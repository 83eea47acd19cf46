package externalcard.model;

import org.jetbrains.annotations.NotNull;

import serialization.KSerializer;

public final class AddCardResponseWrapperCompanion {

    /**
     * Returns the shared singleton serializer; every call yields the same instance.
     */
    @NotNull
    public final KSerializer serializer() {
        return AddCardResponseWrapperSerializer.INSTANCE;
    }
}
