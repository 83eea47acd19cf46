/*
 * Supplies serializer(), returning the singleton TransferSubscriptionModelSerializer for
 * kotlinx.serialization.
 */
package domestic.transfer.model;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class ToggleModelHolder {

    @NotNull
    public final KSerializer serializer() {
        return TransferSubscriptionModelSerializer.INSTANCE;
    }

}
