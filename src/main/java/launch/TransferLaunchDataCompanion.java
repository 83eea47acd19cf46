package launch;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

/**
 * Returns the shared TransferLaunchDataSerializer.INSTANCE, the serializer whose descriptor the
 * constructor uses in its missing-field error.
 */
public final class TransferLaunchDataCompanion {
    @NotNull
    public final KSerializer serializer() {
        return TransferLaunchDataSerializer.INSTANCE;
    }
}
