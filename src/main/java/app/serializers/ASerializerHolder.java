/*
 * Companion accessor whose serializer() always returns the shared
 * SubscriptionResponseSerializer.INSTANCE.
 */
package app.serializers;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class ASerializerHolder {
    @NotNull
    public final KSerializer serializer() {
        return SubscriptionResponseSerializer.INSTANCE;
    }
}
