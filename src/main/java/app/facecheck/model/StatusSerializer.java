package app.facecheck.model;

import org.jetbrains.annotations.NotNull;

import serialization.ModelSerializer;

/**
 * Companion accessor returning the shared serializer singleton; FaceCheckPayload uses it.
 */
public final class StatusSerializer {

    @NotNull
    public final ModelSerializer serializer() {
        return CustomButtonDataSerializer.INSTANCE;
    }
}
