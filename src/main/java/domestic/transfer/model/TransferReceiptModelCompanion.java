/*
 * Supplies serializer(), returning the singleton TransferReceiptSerializer for
 * kotlinx.serialization.
 */
package domestic.transfer.model;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class TransferReceiptModelCompanion {

    @NotNull
    public final KSerializer serializer() {
        return TransferReceiptSerializer.INSTANCE;
    }

}
