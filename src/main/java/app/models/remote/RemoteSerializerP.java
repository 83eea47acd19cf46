package app.models.remote;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

/**
 * Companion-style accessor that returns the BottomSheetDataSerializer singleton as the model's
 * kotlinx serializer.
 */
public final class RemoteSerializerP {
    @NotNull
    public final KSerializer serializer() {
        return accounts2.BottomSheetDataSerializer.INSTANCE;
    }
}
