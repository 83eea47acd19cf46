package domestic.transfer.model;

import org.jetbrains.annotations.NotNull;

import serialization.KSerializer;

public final class HeaderModelHolder {

    /**
     * Returns the shared TransferButtonExtDataSerializer instance on every call.
     */
    @NotNull
    public final KSerializer serializer() {
        return TransferButtonExtDataSerializer.INSTANCE;
    }

}
