package app.models.remote;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

/**
 * Companion-style accessor that returns the AccountDataSerializer singleton as this model's
 * kotlinx serializer.
 */
public final class RemoteSerializerB {
    @NotNull
    public final KSerializer serializer() {
        return AccountDataSerializer.INSTANCE;
    }
}
