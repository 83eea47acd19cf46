package app.payment.accountinfo;

import org.jetbrains.annotations.NotNull;

import kotlin.result.LazyValue;
import serialization.ModelSerializer;

public final class LazySerializerAccessor {
    /**
     * The serializer comes from InformerData's lazy value, built on first use.
     */
    @NotNull
    public final ModelSerializer serializer() {
        return (ModelSerializer) ((LazyValue) InformerData.lazySerializer).getValue();
    }
}
