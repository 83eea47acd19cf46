package app.dto;

import org.jetbrains.annotations.NotNull;

import serialization.KSerializer;

public final class FeeDtoCompanion {
    @NotNull
    public final KSerializer serializer() {
        return HistoryItemSerializer.instance;
    }
}
