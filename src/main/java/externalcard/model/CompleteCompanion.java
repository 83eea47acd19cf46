/*
 * Returns the KSerializer from Complete's own companion.
 */
package externalcard.model;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class CompleteCompanion {

    @NotNull
    public final KSerializer serializer() {
        return Complete.Companion.serializer();
    }
}
