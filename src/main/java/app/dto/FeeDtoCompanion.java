/*
 * Returns HistoryItemSerializer.INSTANCE as its kotlinx serializer.
 */
package app.dto;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class FeeDtoCompanion {
    @NotNull
    public final KSerializer serializer() {
        return HistoryItemSerializer.INSTANCE;
    }
}
