package domestic.transfer.model;

import org.jetbrains.annotations.NotNull;

import serialization.KSerializer;

public final class ButtonModelHolder {

    /**
     * Returns the shared TransferStatusInfoModelSerializer instance on every call.
     */
    @NotNull
    public final KSerializer serializer() {
        return TransferStatusInfoModelSerializer.INSTANCE;
    }

}
