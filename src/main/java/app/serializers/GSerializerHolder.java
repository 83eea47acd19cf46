/*
 * Companion accessor whose serializer() always returns the shared
 * CategoryResponseSerializer.INSTANCE.
 */
package app.serializers;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class GSerializerHolder {
    @NotNull
    public final KSerializer serializer() {
        return CategoryResponseSerializer.INSTANCE;
    }
}
