/*
 * Companion accessor returning ProcessingState's lazy serializer, created on the first call and
 * reused afterwards.
 */
package app.serializers;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class FSerializerHolder {
    @NotNull
    public final KSerializer serializer() {
        return (KSerializer) ProcessingState.lazySerializer.getValue();
    }
}
