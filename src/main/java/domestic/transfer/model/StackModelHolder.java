/*
 * Supplies serializer(), returning the singleton AppReviewSerializer for kotlinx.serialization.
 */
package domestic.transfer.model;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class StackModelHolder {

    @NotNull
    public final KSerializer serializer() {
        return AppReviewSerializer.INSTANCE;
    }

}
