/*
 * Supplies serializer(), returning the EcomInfo companion's serializer for kotlinx.serialization.
 */
package domestic.transfer.model;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class RowModelHolder {

    @NotNull
    public final KSerializer serializer() {
        return EcomInfo.Companion.serializer();
    }

}
