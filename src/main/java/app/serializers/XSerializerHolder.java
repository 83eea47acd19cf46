/*
 * Companion accessor whose serializer() always returns the shared
 * SubscriptionItemSerializer.INSTANCE.
 */
package app.serializers;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class XSerializerHolder {
    @NotNull
    public final KSerializer serializer() {
        return SubscriptionItemSerializer.INSTANCE;
    }
}
