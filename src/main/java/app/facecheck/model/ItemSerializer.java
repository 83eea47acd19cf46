package app.facecheck.model;

import org.jetbrains.annotations.NotNull;

import serialization.ModelSerializer;

/**
 * Companion accessor returning the shared serializer singleton.
 */
public final class ItemSerializer {

    @NotNull
    public final ModelSerializer serializer() {
        return ActionDataSerializer.INSTANCE;
    }
}
