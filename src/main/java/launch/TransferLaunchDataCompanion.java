package launch;

import org.jetbrains.annotations.NotNull;

import serialization.ModelSerializer;

public final class TransferLaunchDataCompanion {
    @NotNull
    public final ModelSerializer serializer() {
        return TransferLaunchDataSerializer.instance;
    }
}
