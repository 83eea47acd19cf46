/*
 * Companion accessor returning SubscriptionType's lazy serializer, created on the first call and
 * reused afterwards.
 */
package app.serializers;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class DSerializerHolder {
    @NotNull
    public final KSerializer serializer() {
        return (KSerializer) SubscriptionType.lazySerializer.getValue();
    }
}
