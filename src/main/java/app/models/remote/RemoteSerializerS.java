package app.models.remote;

import org.jetbrains.annotations.NotNull;

import serialization.KSerializer;

public final class RemoteSerializerS {
    @NotNull
    public final KSerializer serializer() {
        return RemoteSerializerT.INSTANCE;
    }
}
