/*
 * Returns the shared GetCategoryRequestSerializer.INSTANCE object whenever this companion is asked
 * for a serializer.
 */
package launch;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class GetCategoryRequestCompanion {
    @NotNull
    public final KSerializer serializer() {
        return GetCategoryRequestSerializer.INSTANCE;
    }
}
