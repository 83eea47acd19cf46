package app.dto;

import org.jetbrains.annotations.NotNull;

import serialization.KSerializer;

public final class CardsResponseCompanion {
    @NotNull
    public final KSerializer serializer() {
        return HistoryBaseResponseSerializer.instance;
    }
}
