package app.models.remote;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

/**
 * Companion-style accessor returning the AlertSerializer singleton, the same serializer Alert uses
 * when it reports missing fields.
 */
public final class RemoteSerializerJ {
    @NotNull
    public final KSerializer serializer() {
        return accounts2.AlertSerializer.INSTANCE;
    }
}
