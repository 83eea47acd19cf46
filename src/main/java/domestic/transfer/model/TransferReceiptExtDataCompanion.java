/*
 * Supplies serializer(), returning the singleton TransferReceiptExtDataSerializer for
 * kotlinx.serialization.
 */
package domestic.transfer.model;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class TransferReceiptExtDataCompanion {

    @NotNull
    public final KSerializer serializer() {
        return TransferReceiptExtDataSerializer.INSTANCE;
    }

}
