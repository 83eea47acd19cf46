/*
 * Companion behind ReceiptDataBase.Companion; serializer() returns the shared
 * PolymorphicTypeSerializer instance.
 */
package domestic.transfer.model;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class WidgetModelCompanion {

    @NotNull
    public final KSerializer serializer() {
        return PolymorphicTypeSerializer.Companion.getInstance();
    }

}
