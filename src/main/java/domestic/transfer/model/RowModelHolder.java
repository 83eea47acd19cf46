package domestic.transfer.model;

import org.jetbrains.annotations.NotNull;

import serialization.KSerializer;

public final class RowModelHolder {

    /**
     * Returns the shared EcomInfoSerializer instance on every call.
     */
    @NotNull
    public final KSerializer serializer() {
        return EcomInfoSerializer.INSTANCE;
    }

}
