/*
 * Returns the kotlinx serializer of HistorySearchItemRequest, obtained from that class's own
 * companion.
 */
package app.dto;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class LimitDtoCompanion {
    @NotNull
    public final KSerializer serializer() {
        return HistorySearchItemRequest.Companion.serializer();
    }
}
