/*
 * Returns the shared RequestSerializer instance for kotlinx.serialization.
 */
package region.dtos;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class RequestCompanion {

    @NotNull
    public final KSerializer serializer() {
        return RequestSerializer.INSTANCE;
    }
}
