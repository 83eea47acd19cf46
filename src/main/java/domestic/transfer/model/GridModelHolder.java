/*
 * Supplies serializer(), returning the singleton TransferWidgetButtonModelSerializer for
 * kotlinx.serialization.
 */
package domestic.transfer.model;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class GridModelHolder {

    @NotNull
    public final KSerializer serializer() {
        return TransferWidgetButtonModelSerializer.INSTANCE;
    }

}
