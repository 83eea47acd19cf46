package app.dto;

import org.jetbrains.annotations.NotNull;

import serialization.KSerializer;

public final class AccountDtoCompanion {
    @NotNull
    public final KSerializer serializer() {
        return HistoryItemResponseSerializer.instance;
    }
}
