/*
 * Gives access to the Currency serializer; serializer() returns CurrencySerializer.INSTANCE on
 * every call.
 */
package domestic.accounts.model;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class CurrencyCompanion {
    @NotNull
    public final KSerializer<Currency> serializer() {
        return CurrencySerializer.INSTANCE;
    }
}
