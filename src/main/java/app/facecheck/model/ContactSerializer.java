package app.facecheck.model;

import org.jetbrains.annotations.NotNull;

import serialization.ModelSerializer;

/**
 * Companion accessor returning the shared serializer singleton.
 */
public final class ContactSerializer {

    @NotNull
    public final ModelSerializer serializer() {
        return InternationalTransferDataSerializer.INSTANCE;
    }
}
