package app.models.remote;

import org.jetbrains.annotations.NotNull;

import serialization.KSerializer;

public final class RemoteSerializerM {
    @NotNull
    public final KSerializer serializer() {
        return RemoteSerializerN.INSTANCE;
    }
}
