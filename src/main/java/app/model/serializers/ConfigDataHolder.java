/*
 * Gives access to OfferResponse's kotlinx serializer by delegating to its Companion object.
 */
package app.model.serializers;

import org.jetbrains.annotations.NotNull;

public final class ConfigDataHolder {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return OfferResponse.Companion.serializer();
    }
}
