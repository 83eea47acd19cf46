/*
 * Gives callers the single BaseErrorExtSerializer instance as a KSerializer rather than creating
 * one.
 */
package base.error;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class BaseErrorExtCompanion {

    @NotNull
    public final KSerializer serializer() {
        return BaseErrorExtSerializer.INSTANCE;
    }
}
