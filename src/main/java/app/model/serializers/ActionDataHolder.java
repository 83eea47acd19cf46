/*
 * Gives access to TermsResponseWrapper's kotlinx serializer by delegating to that class's
 * Companion object.
 */
package app.model.serializers;

import org.jetbrains.annotations.NotNull;

public final class ActionDataHolder {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return TermsResponseWrapper.Companion.serializer();
    }
}
