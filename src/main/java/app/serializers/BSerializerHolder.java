/*
 * Companion accessor whose serializer() always returns the shared CategoriesSerializer.INSTANCE.
 */
package app.serializers;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class BSerializerHolder {
    @NotNull
    public final KSerializer serializer() {
        return CategoriesSerializer.INSTANCE;
    }
}
