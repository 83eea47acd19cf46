/*
 * Returns HistoryBaseResponseSerializer.INSTANCE as the kotlinx serializer for CardsResponse.
 */
package app.dto;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class CardsResponseCompanion {
    @NotNull
    public final KSerializer serializer() {
        return HistoryBaseResponseSerializer.INSTANCE;
    }
}
