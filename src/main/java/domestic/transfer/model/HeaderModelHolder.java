/*
 * Supplies serializer(), returning the TransferButtonExtData companion's serializer for
 * kotlinx.serialization.
 */
package domestic.transfer.model;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class HeaderModelHolder {

    @NotNull
    public final KSerializer serializer() {
        return TransferButtonExtData.Companion.serializer();
    }

}
