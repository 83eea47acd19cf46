/*
 * Companion accessor whose serializer() always returns the shared CategorySerializer.INSTANCE.
 */
package app.serializers;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class ESerializerHolder {
    @NotNull
    public final KSerializer serializer() {
        return CategorySerializer.INSTANCE;
    }
}
