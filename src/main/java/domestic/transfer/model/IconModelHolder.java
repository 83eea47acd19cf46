/*
 * Supplies serializer(), returning the singleton TransferInfoExtDataSerializer for
 * kotlinx.serialization.
 */
package domestic.transfer.model;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class IconModelHolder {

    @NotNull
    public final KSerializer serializer() {
        return TransferInfoExtDataSerializer.INSTANCE;
    }

}
