/*
 * Companion behind PcmData.Companion; serializer() returns the singleton PcmSerializer.
 */
package domestic.transfer.model;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class TextModelCompanion {

    @NotNull
    public final KSerializer serializer() {
        return PcmSerializer.INSTANCE;
    }

}
