/*
 * Returns the shared RegionGroupSerializer instance for kotlinx.serialization.
 */
package region.dtos;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class RegionGroupCompanion {

    @NotNull
    public final KSerializer serializer() {
        return RegionGroupSerializer.INSTANCE;
    }
}
