/*
 * Companion accessor used by SimplePayload, returning SubscriptionInfoExtSimpleSerializer.INSTANCE
 * as its serializer.
 */
package app.serializers;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class TSerializerHolder {
    @NotNull
    public final KSerializer serializer() {
        return SubscriptionInfoExtSimpleSerializer.INSTANCE;
    }
}
