/*
 * Companion accessor whose serializer() always returns the shared
 * DeleteSubscriptionRequestSerializer.INSTANCE object.
 */
package app.serializers;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class JSerializerHolder {
    @NotNull
    public final KSerializer serializer() {
        return DeleteSubscriptionRequestSerializer.INSTANCE;
    }
}
