/*
 * Accessor whose serializer() delegates to ValidateActionData's companion and returns that
 * serializer.
 */
package app.facecheck.model;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class DocumentSerializer {

    @NotNull
    public final KSerializer serializer() {
        return ValidateActionData.Companion.serializer();
    }
}
