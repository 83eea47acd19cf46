/*
 * Passes serializer requests on to AddCardRequest's own companion and returns the KSerializer it
 * gives.
 */
package externalcard.model;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class AddCardRequestCompanion {

    @NotNull
    public final KSerializer serializer() {
        return AddCardRequest.Companion.serializer();
    }
}
