/*
 * Companion for Command. It returns the KSerializer held by Command.lazySerializer and creates it
 * on first access.
 */
package externalcard.model;

import org.jetbrains.annotations.NotNull;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;

public final class SecondSerializers {
    public SecondSerializers() {
    }

    @NotNull
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) Command.lazySerializer).getValue();
    }
}
