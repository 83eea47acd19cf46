package app.dto;

import org.jetbrains.annotations.NotNull;

import serialization.KSerializer;

public final class CurrencyCompanion {
    @NotNull
    public final KSerializer serializer() {
        return CurrencySerializer.instance;
    }
}
