/*
 * Companion accessor used by ContentPayload, returning
 * SubscriptionInfoExtInvertedSerializer.INSTANCE as its serializer.
 */
package app.serializers;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class QSerializerHolder {
    @NotNull
    public final KSerializer serializer() {
        return SubscriptionInfoExtInvertedSerializer.INSTANCE;
    }
}
