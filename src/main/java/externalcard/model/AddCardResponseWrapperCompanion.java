/*
 * Passes serializer requests on to AddCardResponseWrapper's companion and returns the KSerializer
 * it gives.
 */
package externalcard.model;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class AddCardResponseWrapperCompanion {

    @NotNull
    public final KSerializer serializer() {
        return AddCardResponseWrapper.Companion.serializer();
    }
}
