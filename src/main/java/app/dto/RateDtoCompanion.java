/*
 * Returns the kotlinx serializer of HistoryItemError, obtained from that class's own companion.
 */
package app.dto;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class RateDtoCompanion {
    @NotNull
    public final KSerializer serializer() {
        return HistoryItemError.Companion.serializer();
    }
}
