package externalcard.model;

import org.jetbrains.annotations.NotNull;

import kotlin.result.LazyValue;

import kotlinx.serialization.KSerializer;

public final class SecondSerializers {
    public SecondSerializers() {
    }

    /**
     * Resolves the serializer through Command's lazy holder, so it is created on first use.
     */
    @NotNull
    public final KSerializer serializer() {
        return (KSerializer) ((LazyValue) Command.lazySerializer).getValue();
    }
}
