/*
 * Supplies the kotlinx KSerializer for its type by returning the shared CurrencySerializer
 * instance.
 */
package app.currency;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class ItemCompanion {
    @NotNull
    public final KSerializer serializer() {
        return CurrencySerializer.INSTANCE;
    }
}
