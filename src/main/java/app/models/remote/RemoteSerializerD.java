package app.models.remote;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

/**
 * Companion-style accessor that returns the kotlinx serializer for AccountType by asking its
 * companion.
 */
public final class RemoteSerializerD {
    @NotNull
    public final KSerializer serializer() {
        return AccountType.Companion.serializer();
    }
}
