/*
 * Gives access to TermResponse's kotlinx serializer by delegating to its Companion object.
 */
package app.model.serializers;

import org.jetbrains.annotations.NotNull;

public final class ScreenDataHolder {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return TermResponse.Companion.serializer();
    }
}
