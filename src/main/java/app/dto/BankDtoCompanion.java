/*
 * Returns the kotlinx serializer of HistoryItemRequest, obtained from that class's own companion.
 */
package app.dto;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class BankDtoCompanion {
    @NotNull
    public final KSerializer serializer() {
        return HistoryItemRequest.Companion.serializer();
    }
}
