/*
 * Supplies serializer(), returning the singleton TransferStatusInfoExtDataSerializer for
 * kotlinx.serialization use.
 */
package domestic.transfer.model;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class TransferStatusInfoExtDataCompanion {

    @NotNull
    public final KSerializer serializer() {
        return TransferStatusInfoExtDataSerializer.INSTANCE;
    }

}
