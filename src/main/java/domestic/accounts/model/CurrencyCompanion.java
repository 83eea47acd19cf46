package domestic.accounts.model;

import org.jetbrains.annotations.NotNull;

import xb.a_2;

/**
 * Gives the serializer for Currency, which is always the shared CurrencySerializer instance.
 */
public final class CurrencyCompanion {
    @NotNull
    public final a_2 serializer() {
        return CurrencySerializer.INSTANCE;
    }
}
