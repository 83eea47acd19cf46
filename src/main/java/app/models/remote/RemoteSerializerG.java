package app.models.remote;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

/**
 * Companion-style accessor that returns the kotlinx serializer for ActionData by asking its
 * companion.
 */
public final class RemoteSerializerG {
    @NotNull
    public final KSerializer serializer() {
        return ActionData.Companion.serializer();
    }
}
