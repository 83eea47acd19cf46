/*
 * Supplies serializer(), returning the singleton TransferSubscriptionExtDataSerializer for
 * kotlinx.serialization.
 */
package domestic.transfer.model;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class LabelModelHolder {

    @NotNull
    public final KSerializer serializer() {
        return TransferSubscriptionExtDataSerializer.INSTANCE;
    }

}
