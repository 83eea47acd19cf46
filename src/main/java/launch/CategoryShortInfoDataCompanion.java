/*
 * Returns the shared CategoryShortInfoDataSerializer.INSTANCE object whenever this companion is
 * asked for a serializer.
 */
package launch;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class CategoryShortInfoDataCompanion {
    @NotNull
    public final KSerializer serializer() {
        return CategoryShortInfoDataSerializer.INSTANCE;
    }
}
