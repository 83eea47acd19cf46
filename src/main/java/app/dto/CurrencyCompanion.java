/*
 * Returns CurrencySerializer.INSTANCE as the kotlinx serializer for Currency.
 */
package app.dto;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class CurrencyCompanion {
    @NotNull
    public final KSerializer serializer() {
        return CurrencySerializer.INSTANCE;
    }
}
