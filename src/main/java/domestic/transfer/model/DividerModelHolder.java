/*
 * Supplies serializer(), returning the singleton TransferInfoSerializer for kotlinx.serialization.
 */
package domestic.transfer.model;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class DividerModelHolder {

    @NotNull
    public final KSerializer serializer() {
        return TransferInfoSerializer.INSTANCE;
    }

}
