/*
 * Companion-style accessor that returns the shared ConfirmActionDataSerializer instance for
 * kotlinx.serialization.
 */
package confirm2;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class ExtraSerializers {
    public ExtraSerializers() {
    }

    @NotNull
    public final KSerializer serializer() {
        return ConfirmActionDataSerializer.INSTANCE;
    }
}
