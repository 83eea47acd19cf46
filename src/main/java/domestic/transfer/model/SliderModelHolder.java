/*
 * Supplies serializer(), returning the singleton TransferTransactionResponseSerializer for
 * kotlinx.serialization.
 */
package domestic.transfer.model;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class SliderModelHolder {

    @NotNull
    public final KSerializer serializer() {
        return TransferTransactionResponseSerializer.INSTANCE;
    }

}
