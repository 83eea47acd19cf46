/*
 * Companion accessor whose serializer() always returns the shared
 * RenameSubscriptionRequestSerializer.INSTANCE object.
 */
package app.serializers;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class MSerializerHolder {
    @NotNull
    public final KSerializer serializer() {
        return RenameSubscriptionRequestSerializer.INSTANCE;
    }
}
