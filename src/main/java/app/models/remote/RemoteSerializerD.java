package app.models.remote;

import app.core.registry.LazyHolder;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

/**
 * Returns the serializer held lazily by AccountType, built on first use.
 */
public final class RemoteSerializerD {
    @NotNull
    public final KSerializer serializer() {
        return (KSerializer) ((LazyHolder) AccountType.cachedSerializer).getValue();
    }
}
