/*
 * Supplies serializer(), returning the singleton TransferStatusInfoModelSerializer for
 * kotlinx.serialization use.
 */
package domestic.transfer.model;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class ButtonModelHolder {

    @NotNull
    public final KSerializer serializer() {
        return TransferStatusInfoModelSerializer.INSTANCE;
    }

}
