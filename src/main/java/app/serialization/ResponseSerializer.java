/*
 * Returns the kotlinx.serialization serializer for UpdateTokenRequest, obtained through its
 * companion object.
 */
package app.serialization;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class ResponseSerializer {
    @NotNull
    public final KSerializer serializer() {
        return UpdateTokenRequest.Companion.serializer();
    }
}
