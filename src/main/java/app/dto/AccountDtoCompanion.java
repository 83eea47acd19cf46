/*
 * Returns the kotlinx serializer of HistoryItemResponse, obtained from that class's own companion.
 */
package app.dto;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class AccountDtoCompanion {
    @NotNull
    public final KSerializer serializer() {
        return HistoryItemResponse.Companion.serializer();
    }
}
