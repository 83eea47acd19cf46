/*
 * Accessor whose serializer() returns the single CustomButtonDataSerializer instance on every
 * call.
 */
package app.facecheck.model;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class StatusSerializer {

    @NotNull
    public final KSerializer serializer() {
        return CustomButtonDataSerializer.INSTANCE;
    }
}
