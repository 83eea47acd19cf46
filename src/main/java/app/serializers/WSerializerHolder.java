/*
 * Accessor that delegates to SubscriptionInfoExt.Companion's serializer() instead of naming a
 * serializer object.
 */
package app.serializers;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class WSerializerHolder {
    @NotNull
    public final KSerializer serializer() {
        return SubscriptionInfoExt.Companion.serializer();
    }
}
